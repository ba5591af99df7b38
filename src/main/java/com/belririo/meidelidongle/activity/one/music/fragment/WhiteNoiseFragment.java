/*
 * Shows white-noise sounds in five tabbed pages, each a three-column grid, and controls a
 * StarrySky player from them. initData asks the presenter for the category lists. Both the success
 * and failure callbacks pass them to processMusicList, which builds a matching SongInfo list per
 * category and installs the pager adapter. A playback-state observer and notifyDialogItem mark the
 * playing item in the category stored in MusicCache and refresh every page's adapter. Buttons send
 * coded BaseEvents through EventBusUtils, and receiveEvent handles the codes that come back.
 * listList and songList share the same page index and item order, so one index addresses both.
 */
package com.belririo.meidelidongle.activity.one.music.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.belririo.meidelidongle.R;
import com.belririo.meidelidongle.activity.base.BaseEvent;
import com.belririo.meidelidongle.activity.base.BaseMvpFragment;
import com.belririo.meidelidongle.activity.base.EventBusUtils;
import com.belririo.meidelidongle.activity.one.config.BedBindActivity;
import com.belririo.meidelidongle.activity.one.config.ConnectOneActivity;
import com.belririo.meidelidongle.activity.one.music.adapter.WhiteNoiseAdapter;
import com.belririo.meidelidongle.activity.one.music.bean.AlbumBean;
import com.belririo.meidelidongle.activity.one.music.bean.EventbusMusicPlayState;
import com.belririo.meidelidongle.activity.one.music.bean.MusicResponse;
import com.belririo.meidelidongle.activity.one.music.bean.RecommendMusic;
import com.belririo.meidelidongle.cache.MusicCache;
import com.belririo.meidelidongle.cache.UserDataCache;
import com.belririo.meidelidongle.common.Tool;
import com.belririo.meidelidongle.contract.MusicContract;
import com.belririo.meidelidongle.model.http.EmptyObj;
import com.belririo.meidelidongle.out.popup.CustomizationTimeBottomPopup;
import com.belririo.meidelidongle.out.popup.TimeBottomPopup;
import com.belririo.meidelidongle.presenter.MusicPresenter;
import com.belririo.meidelidongle.util.CommonUtils;
import com.belririo.meidelidongle.util.LogUtil;
import com.belririo.meidelidongle.util.UIHelper;
import com.belririo.meidelidongle.util.socket2.SocketUtil;
import com.belririo.meidelidongle.util.xpopup.ConfirmPopup;
import com.belririo.meidelidongle.util.xpopup.ConfirmSingleHasTitlePopup;
import com.lxj.xpopup.XPopup;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.control.RepeatMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Of the MusicContract.View callbacks, only the two music-list callbacks do any work; the others
 * are left empty.
 */
public class WhiteNoiseFragment extends BaseMvpFragment<MusicContract.Presenter> implements MusicContract.View{
    @BindView(R.id.vp_data_viewpager)
    ViewPager vp2;
    @BindView(R.id.tabLayout)
    SegmentTabLayout tabLayout;
    @BindView(R.id.btnPlayMode)
    ImageView btnPlayMode;
    @BindView(R.id.btnPlayState)
    ImageView btnPlayState;
    @BindView(R.id.tvTime)
    TextView tvTime;

    MyPagerAdapter myPagerAdapter;
    /**
     * The length of this array sets the page count in MyPagerAdapter. A tab index, a page index
     * and an outer index into listList or songList all mean the same category.
     */
    String[] mTitles = {"全部","雨声","自然","生活","动物"};
    /**
     * Replaced as a whole by processMusicList. The isChecked flags on its items hold which item is
     * shown as playing.
     */
    ArrayList<ArrayList<RecommendMusic>> listList =new ArrayList<>();
    /**
     * Built in step with listList, with the same outer and inner order, so that
     * songList.get(p).get(i) is the song for listList.get(p).get(i).
     */
    ArrayList<ArrayList<SongInfo>> songList =new ArrayList<>();
    /**
     * Category last read from MusicCache by notifyDialogItem. It is compared with the visible page
     * to choose a start index.
     */
    int songPosition =0;
    /**
     * Index of the page currently visible, set by onPageSelected; it starts at 0, matching the
     * initial page.
     */
    int songPositionPlaying =0;
    boolean isStopMusic =false;
    /**
     * Index, inside the marked category, of the last item seen playing. It is used as the start
     * index when that category's list is (re)started; another page's list starts at 0.
     */
    int songPlaying =0;
    /**
     * Maps a page index to the adapter last created for that page. An entry is overwritten when
     * the page is rebuilt; destroyItem does not remove it.
     */
    Map<Integer,WhiteNoiseAdapter> map = new HashMap<>();
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_white_noise;
    }

    @Override
    public MusicContract.Presenter initPresenter() {
        return new MusicPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState, @NonNull View contentView, @Nullable Bundle bundle) {
        tabLayout.setTabData(mTitles);
        // Tab and pager are kept in step both ways: a tab selection moves the pager, and a page
        // change moves the tab.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp2.setCurrentItem(position);
            }
            @Override
            public void onTabReselect(int position) {

            }
        });
        vp2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                // Recording the visible page here is what lets the play and sleep buttons start
                // the list the user is looking at.
                songPositionPlaying = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vp2.setCurrentItem(0);
        // Sets both button icons from the player's state at the time the view is built, before any
        // playback event arrives.
        repeatMode();
    }

    @Override
    protected void initData() {
        super.initData();
        // The loading dialog is dismissed in both getMusicListSuccess and getMusicListFail, so
        // each request closes it once.
        showLoadingDialog("");
        mPresenter.getMusicList(UserDataCache.getInstance().getUser().id);
        // The observer is bound to this fragment as its owner and maps each stage string to icon
        // changes and re-marking.
        StarrySky.with().playbackState().observe(this,
                stage -> {
                    switch (stage.getStage()){
                        case "PLAYING":
                            btnPlayState.setImageResource(R.mipmap.img_music_suspend);
                            isStopMusic=true;
                            // PLAYING both swaps the icon and re-marks, since a new song may have
                            // begun.
                            notifyDialogItem(StarrySky.with().getNowPlayingSongId());
                            break;
                        case "SWITCH":
                            // SWITCH only re-marks the grid; the play-state icon is left as it is.
                            notifyDialogItem(StarrySky.with().getNowPlayingSongId());
                            break;
                        case "PAUSE":
                            btnPlayState.setImageResource(R.mipmap.img_music_play);
                            break;
                        // Idle shows the play icon only while isStopMusic is set. PLAYING sets it,
                        // and an item click clears it.
                        case "IDLE":
                            if(isStopMusic){
                                btnPlayState.setImageResource(R.mipmap.img_music_play);
                            }
                            break;
                    }
                });
    }

    /**
     * Maps the player's repeat mode to an icon: 100 is loop, 300 is random and 200 is single, the
     * same mapping receiveEvent uses for 1011. Any other value leaves the icon unchanged.
     */
    private void repeatMode(){
        RepeatMode repeatMode = StarrySky.with().getRepeatMode();
        switch (repeatMode.getRepeatMode()){
            case 100:
                btnPlayMode.setImageResource(R.mipmap.img_music_loop);
                break;
            case 300:
                btnPlayMode.setImageResource(R.mipmap.img_music_random);
                break;
            case 200:
                btnPlayMode.setImageResource(R.mipmap.img_music_single);
                break;
        }
        if(StarrySky.with().isPlaying()){
            btnPlayState.setImageResource(R.mipmap.img_music_suspend);
        }else{
            btnPlayState.setImageResource(R.mipmap.img_music_play);
        }

    }
    /**
     * Marks at most one item in the cached category. An item is checked only if its music_id
     * equals the parsed id and the player is playing; every other item in that list is unchecked.
     * For example, with category 2, id "15" and index 3 holding music_id 15 while playing, index 3
     * is checked and songPlaying becomes 3. If the player is paused, all items are unchecked and
     * songPlaying keeps its old value. Lists of other categories are not touched. The id must
     * parse as an int, which holds for ids built from music_id.
     */
    private void notifyDialogItem(String currentPlayId) {
        songPosition = MusicCache.getInstance().getMusicPosition();
        if(!currentPlayId.isEmpty()) {
            // A cached category beyond the loaded lists, such as before loading or after an empty
            // response, skips marking but still refreshes.
            if (listList.size() > songPosition) {
                for (int i = 0; i < listList.get(songPosition).size(); i++) {
                    if(listList.get(songPosition).get(i).music_id==Integer.parseInt(currentPlayId)) {
                        if(StarrySky.with().isPlaying()) {
                            listList.get(songPosition).get(i).setChecked(true);
                            songPlaying = i;
                        }else{
                            listList.get(songPosition).get(i).setChecked(false);
                        }
                    }else{
                        listList.get(songPosition).get(i).setChecked(false);
                    }
                }
            }
        }
        // Every adapter is refreshed, not only the cached category's, because a check may have
        // moved away from another page.
        for (Map.Entry<Integer, WhiteNoiseAdapter> entry : map.entrySet()) {
            entry.getValue().notifyDataSetChanged();
        }
    }



    @OnClick({R.id.btnPlayMode,R.id.btnPlayState, R.id.iv_last, R.id.iv_next,R.id.llAsleep})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btnPlayMode:
                // The icon is not changed here; receiveEvent's 1011 case sets it from the mode it
                // is given.
                EventBusUtils.sendEvent(new BaseEvent(1004, ""));
                break;
            case R.id.btnPlayState:
                // Three-way toggle: paused resumes, playing pauses, and anything else starts the
                // visible page's list, if it has one, at songPlaying through event 1007. The
                // category is stored so later marking looks in the right list.
                if (StarrySky.with().isPaused()){
                    StarrySky.with().restoreMusic();
                }else if(StarrySky.with().isPlaying()){
                    StarrySky.with().pauseMusic();
                }else if(songList.size()>songPositionPlaying){
                    // Worked example: visible page 1 with cached category 1 and songPlaying 4
                    // starts at index 4, while visible page 2 starts at index 0.
                    EventBusUtils.sendEvent(new BaseEvent(1007,
                            new EventbusMusicPlayState(songList.get(songPositionPlaying), songPositionPlaying==songPosition?songPlaying:0)));
                    MusicCache.getInstance().setMusicPosition(songPositionPlaying);
                }
                break;
            case R.id.iv_last:
                StarrySky.with().skipToPrevious();
                break;
            case R.id.iv_next:
                StarrySky.with().skipToNext();
                break;
            // When SocketUtil reports no connection, one of two popups is shown and the method
            // returns before singleSend. Either popup can still start app-only playback. When
            // connected, the same playback steps run and then singleSend is called.
            case R.id.llAsleep:
                if (!SocketUtil.isConnecting()) {
                    if (UserDataCache.getInstance().getSelectInfo() != null) {
                        new XPopup.Builder(requireContext())
                                .asCustom(new ConfirmSingleHasTitlePopup(requireContext(), false,
                                        "wifi连接失败", "可能原因如下：\n1.WiFi未连接；\n2.床配网WiFi与手机当前连接WiFi不一致；" +
                                        "\n3.WiFi信号不稳定；\n4.WiFi处于5G频段下，需将WiFi频段设置为2.4G；" +
                                        "\n5.智能电动床未通电，检查床是否异常。"
                                        , "我知道了", new ConfirmSingleHasTitlePopup.OnPopClickListener() {
                                    @Override
                                    public void onPopClick(View view) {
                                        // Sends the same timer event the time picker sends, with
                                        // 720000 ms, which is 12 minutes at the picker's 60 * 1000
                                        // per minute.
                                        EventBusUtils.sendEvent(new BaseEvent(1005, 720000L));
                                        if (StarrySky.with().isPaused()){
                                            StarrySky.with().restoreMusic();
                                        }else if(StarrySky.with().isPlaying()){
                                            // While playing, the visible page's list is started
                                            // only if getPlayList() is not equal to it, so a press
                                            // while that list plays leaves it running.
                                            if(songList.size()>songPositionPlaying && !StarrySky.with().getPlayList().equals(songList.get(songPositionPlaying))){
                                                EventBusUtils.sendEvent(new BaseEvent(1007,
                                                        new EventbusMusicPlayState(songList.get(songPositionPlaying), songPositionPlaying==songPosition?songPlaying:0)));
                                                MusicCache.getInstance().setMusicPosition(songPositionPlaying);
                                            }
                                        }else if(songList.size()>songPositionPlaying){
                                                EventBusUtils.sendEvent(new BaseEvent(1007,
                                                        new EventbusMusicPlayState(songList.get(songPositionPlaying), songPositionPlaying==songPosition?songPlaying:0)));
                                            MusicCache.getInstance().setMusicPosition(songPositionPlaying);
                                        }
                                    }
                                })).show();
                    } else {
                        new XPopup.Builder(requireContext()).hasShadowBg(true).dismissOnTouchOutside(true)
                                .asCustom(new ConfirmPopup(requireContext(),"智能电动床未连接", "您的智能电动床尚未连接，只能App播放音乐，床无法启动助眠哦", "去连接", "取消", new ConfirmPopup.OnPopClickListener() {
                                    @Override
                                    public void onPopClick(View view) {
                                        // Confirm opens the bed-binding screen when the user has
                                        // bound beds, or the connection screen otherwise. Cancel
                                        // falls back to the timer and playback steps used
                                        // elsewhere in this method.
                                        if (view.getId() == R.id.tvConfirm) {
                                            if (UserDataCache.getInstance().getBindBedsSize() > 0) {
                                                UIHelper.toActivityCommon(mActivity, BedBindActivity.class);
                                            } else {
                                                UIHelper.toActivityCommon(mActivity, ConnectOneActivity.class);
                                            }
                                        }else if(view.getId()==R.id.tvCancel){
                                            EventBusUtils.sendEvent(new BaseEvent(1005, 720000L));
                                            if (StarrySky.with().isPaused()){
                                                StarrySky.with().restoreMusic();
                                            }else if(StarrySky.with().isPlaying()){
                                                if(songList.size()>songPositionPlaying && !StarrySky.with().getPlayList().equals(songList.get(songPositionPlaying))){
                                                    EventBusUtils.sendEvent(new BaseEvent(1007,
                                                            new EventbusMusicPlayState(songList.get(songPositionPlaying), songPositionPlaying==songPosition?songPlaying:0)));
                                                    MusicCache.getInstance().setMusicPosition(songPositionPlaying);
                                                }
                                            }else if(songList.size()>songPositionPlaying){
                                                EventBusUtils.sendEvent(new BaseEvent(1007,
                                                        new EventbusMusicPlayState(songList.get(songPositionPlaying), songPositionPlaying==songPosition?songPlaying:0)));
                                                MusicCache.getInstance().setMusicPosition(songPositionPlaying);
                                            }
                                        }
                                    }
                                })).show();
                    }

                    return;
                }
                // Connected path: starts the 12-minute timer, then resumes, restarts or starts
                // playback by the same three-way rule as the popups.
                EventBusUtils.sendEvent(new BaseEvent(1005, 720000L));
                if (StarrySky.with().isPaused()){
                    StarrySky.with().restoreMusic();
                }else if(StarrySky.with().isPlaying()){
                    if(songList.size()>songPositionPlaying && !StarrySky.with().getPlayList().equals(songList.get(songPositionPlaying))){
                        EventBusUtils.sendEvent(new BaseEvent(1007,
                                new EventbusMusicPlayState(songList.get(songPositionPlaying), songPositionPlaying==songPosition?songPlaying:0)));
                        MusicCache.getInstance().setMusicPosition(songPositionPlaying);
                    }
                }else if(songList.size()>songPositionPlaying){
                    EventBusUtils.sendEvent(new BaseEvent(1007,
                            new EventbusMusicPlayState(songList.get(songPositionPlaying), songPositionPlaying==songPosition?songPlaying:0)));
                    MusicCache.getInstance().setMusicPosition(songPositionPlaying);
                }
                // Sent only on the connected path, after playback has been dealt with.
                SocketUtil.singleSend(1073741824);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tvTime})
    public void clicked(){
        // The picker reports minutes. A positive value starts a timer, 0 cancels it and clears the
        // label, and a negative value opens the custom picker.
        new XPopup.Builder(requireContext()).asCustom(new TimeBottomPopup(requireContext(), "确定", "取消", new TimeBottomPopup.OnPopClickListener(){
            @Override
            public void onPopClick(View view, int minute) {
                LogUtil.e("=========定时"+minute);
                if(minute>0){
                    // The cast applies to minute before multiplying, so the product is computed in
                    // long; for example, 30 becomes 1800000 ms.
                    EventBusUtils.sendEvent(new BaseEvent(1005, (long) minute*60*1000));
                }else if(minute==0){
                    EventBusUtils.sendEvent(new BaseEvent(1006, ""));
                    tvTime.setText("");
                }else{
                    showCustomPopup();
                }

            }
        }) ).show();
    }
    /**
     * Only the confirm view acts. A negative minute is ignored here, unlike in the first picker.
     */
    private void showCustomPopup(){
        new XPopup.Builder(requireContext()).asCustom(new CustomizationTimeBottomPopup(requireContext(), "确定", "取消", new CustomizationTimeBottomPopup.OnPopClickListener(){
            @Override
            public void onPopClick(View view, int minute) {
                // Clicks from views other than confirm change nothing.
                if(view.getId()==R.id.tvConfirm) {
                    if (minute == 0) {
                        EventBusUtils.sendEvent(new BaseEvent(1006, ""));
                        tvTime.setText("");
                    } else if (minute > 0) {
                        EventBusUtils.sendEvent(new BaseEvent(1005, (long) minute * 60 * 1000));
                    }
                }

            }
        }) ).show();
    }
    @Override
    protected void receiveEvent(BaseEvent event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            // 1009 clears the countdown label, stops the player, refreshes both icons and
            // re-marks, the last only while a play list exists.
            case 1009:
                tvTime.setText("");
                StarrySky.with().stopMusic();
                repeatMode();
                // Guarded so notifyDialogItem runs only when the player holds a list.
                if(StarrySky.with().getPlayList().size()>0) {
                    notifyDialogItem(StarrySky.with().getNowPlayingSongId());
                }
                break;
            case 1010:
                // The cast requires the event data to be a Long. The seconds left are scaled to
                // milliseconds before formatting.
                long seconds = (long) event.getData();
                tvTime.setText(CommonUtils.getTimeChiness(seconds*1000)+"后停止播放");
                break;
            case 1011:
                // The event data must be an Integer, which the cast unboxes; modes other than 100,
                // 200 and 300 leave the icon as it is.
                int mode = (int) event.getData();
                switch (mode){
                    case 100:
                        btnPlayMode.setImageResource(R.mipmap.img_music_loop);
                        break;
                    case 300:
                        btnPlayMode.setImageResource(R.mipmap.img_music_random);
                        break;
                    case 200:
                        btnPlayMode.setImageResource(R.mipmap.img_music_single);
                        break;
                }
                break;
        }

    }

    @Override
    public void getRecommendMusicSuccess(MusicResponse response) {

    }

    @Override
    public void getRecommendMusicFail(String fail) {

    }

    @Override
    public void addUserFavoriteMusicFail(String msg) {

    }

    @Override
    public void deleteUserFavoriteMusicFail(String msg) {

    }


    @Override
    public void getUserFavoriteHasSuccess(boolean isFavorite) {

    }

    @Override
    public void getUserFavoriteMusicListSuccess(ArrayList<RecommendMusic> list) {

    }

    @Override
    public void getUserFavoriteMusicListFail(String fail) {

    }

    @Override
    public void getMusicListSuccess(ArrayList<ArrayList<RecommendMusic>> response) {
        dismissLoadingDialog();
        processMusicList(response);
    }

    @Override
    public void getMusicListFail(int code, ArrayList<ArrayList<RecommendMusic>> response) {
        dismissLoadingDialog();
        processMusicList(response);
    }

    /**
     * Rebuilds songList from the new listList and replaces the pager adapter, so every page is
     * rebuilt against the new data. A null response becomes an empty list, which gives empty
     * pages.
     */
    private void processMusicList(ArrayList<ArrayList<RecommendMusic>> response) {
        listList = response;
        if(listList==null){
            listList = new ArrayList<>();
        }
        // Cleared first so that songList ends with exactly one entry per category in listList.
        songList.clear();
        for (ArrayList<RecommendMusic> list : listList){
            ArrayList<SongInfo> songs = new ArrayList<>();
            for(RecommendMusic music : list){
                SongInfo info = new SongInfo();
                info.setSongId(String.valueOf(music.music_id));
                // The cast applies before multiplying, so duration is scaled by 1000 in long; for
                // example, 90 becomes 90000.
                info.setDuration((long) music.duration*1000);
                info.setSongUrl(music.music_url);
                info.setSongName(music.music_name);
                info.setSongCover(music.img_url);
                info.setFavorite(music.is_favorite);
                // Every song built here is flagged as white noise.
                info.setWhiteNoise(true);
                songs.add(info);
            }

            songList.add(songs);
        }
        // A new adapter is made on each load. Its pages register new adapters in map as they are
        // instantiated.
        myPagerAdapter = new MyPagerAdapter(requireContext());
        vp2.setAdapter(myPagerAdapter);

        // Marks the playing item right away when the player already holds a list, such as when
        // returning to the screen during playback.
        if(StarrySky.with().getPlayList().size()>0) {
            notifyDialogItem(StarrySky.with().getNowPlayingSongId());
        }

    }


    @Override
    public void addUserFavoriteAlbumSuccess(EmptyObj response) {

    }

    @Override
    public void addUserFavoriteAlbumFail(String msg) {

    }

    @Override
    public void deleteUserFavoriteAlbumSuccess(EmptyObj response) {

    }

    @Override
    public void deleteUserFavoriteAlbumFail(String msg) {

    }

    @Override
    public void getUserFavoriteAlbumListSuccess(ArrayList<AlbumBean> response) {

    }

    @Override
    public void getUserFavoriteAlbumListFail(String msg) {

    }

    /**
     * Builds one RecyclerView page per title. The page view itself is the key object, so
     * isViewFromObject is an identity check and destroyItem removes that same view.
     */
    class MyPagerAdapter extends PagerAdapter {

        private Context context;

        public MyPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // A vertical grid of three columns per page.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(layoutManager);
            // Uses an empty list when nothing has loaded; otherwise the page shows the category at
            // its own index.
            WhiteNoiseAdapter adapter = new WhiteNoiseAdapter(context,listList.size()>0?listList.get(position):new ArrayList<>());
            adapter.setType(position);
            // With clipToPadding off and 120dp of bottom padding, items scroll through the padded
            // area instead of being clipped at its edge.
            recyclerView.setClipToPadding(false);
            recyclerView.setPadding(0,0,0,Tool.dp2px(context,120));
            recyclerView.setAdapter(adapter);
            // Registered so that notifyDialogItem and the click handler can refresh this page.
            map.put(position,adapter);
            // songIndex is the item's place in this page's category list. Tapping the already
            // checked item does nothing.
            adapter.addItemClickListener((v,music, songIndex) -> {
                // Only one item across all pages is ever checked, so every category's flags are
                // cleared before the tapped item is checked.
                if(!listList.get(position).get(songIndex).isChecked){
                    for(ArrayList<RecommendMusic> list:listList){
                        for (RecommendMusic recommendMusic : list) {
                            recommendMusic.isChecked = false;
                        }
                    }
                    listList.get(position).get(songIndex).setChecked(true);
                    // The category is stored before playback starts, so that notifyDialogItem, run
                    // from the observer, reads the right list.
                    MusicCache.getInstance().setMusicPosition(position);
                    // Plays the matching SongInfo list starting at the tapped index, which is
                    // valid because songList mirrors listList.
                    StarrySky.with().playMusic(songList.get(position),songIndex);
                    map.forEach((key, itemAdapter) -> {
                        itemAdapter.notifyDataSetChanged();
                    });
                    // Cleared so that a later IDLE stage leaves the play-state icon alone until
                    // PLAYING sets the flag again.
                    isStopMusic=false;
                }

            });
            // The view added here is the object returned, which destroyItem later removes.
            container.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
