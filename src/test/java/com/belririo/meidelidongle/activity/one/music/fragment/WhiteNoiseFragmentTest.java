/*
 * Robolectric tests that start MainActivity against a local music API server, and in the bed tests
 * a local TCP bed server. They drive the white-noise screen by clicks and popup buttons. Each
 * helper idles the main looper after acting, so posted callbacks and EventBus deliveries run
 * before the assertions. The assertions read the fragment's package-visible fields and StarrySky's
 * player state.
 */
package com.belririo.meidelidongle.activity.one.music.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.belririo.meidelidongle.MainActivity;
import com.belririo.meidelidongle.R;
import com.belririo.meidelidongle.activity.one.config.BedBindActivity;
import com.belririo.meidelidongle.activity.one.config.ConnectOneActivity;
import com.belririo.meidelidongle.cache.MusicCache;
import com.belririo.meidelidongle.cache.UserDataCache;
import com.belririo.meidelidongle.util.socket2.SocketUtil;
import com.belririo.meidelidongle.util.xpopup.ConfirmPopup;
import com.belririo.meidelidongle.util.xpopup.ConfirmSingleHasTitlePopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lzx.starrysky.StarrySky;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.BedServer;
import standin.MusicApiServer;

@RunWith(RobolectricTestRunner.class)
public class WhiteNoiseFragmentTest {
    /**
     * Static so StartApp can stop it too. It is null when the music API is not started, which
     * close checks before stopping.
     */
    static HttpServer music;
    static ActivityController<MainActivity> controller;
    /**
     * Set by open and read by the static helpers, so tests drive one screen at a time.
     */
    static WhiteNoiseFragment f;
    BedServer bed;

    /** Signs in user 7, selects a bed at bedPort (if any), binds a bed (if bound), and opens the app. */
    static WhiteNoiseFragment open(boolean musicUp, Integer bedPort, boolean bound) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Listens on the port of the app's own music_base_url so the presenter's request reaches
        // it; without it the fetch fails.
        if (musicUp) music = MusicApiServer.start(Uri.parse(app.getString(R.string.music_base_url)).getPort());
        SharedPreferences.Editor prefs = app.getSharedPreferences(UserDataCache.PREFS, 0).edit()
                .putString(UserDataCache.USER, "{\"id\":7}");
        // Loopback bed at bedPort; MainActivity.onCreate connects to it on its own thread.
        if (bedPort != null) prefs.putString(UserDataCache.SELECT_INFO, "{\"ip\":\"127.0.0.1\",\"port\":" + bedPort + "}");
        // Any non-empty array makes getBindBedsSize return 1.
        if (bound) prefs.putString(UserDataCache.BIND_BEDS, "[{\"ip\":\"127.0.0.1\"}]");
        // commit writes synchronously, so the activity created next reads these values.
        prefs.commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        f = (WhiteNoiseFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        // The music fetch answers from a background thread, so this polls until the pager adapter
        // has been set.
        waitUntil(() -> f.myPagerAdapter != null);
        return f;
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about ten seconds, idling the main looper each round so
        // posted callbacks run.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static void tapItem(int page, int item) {
        f.vp2.setCurrentItem(page);
        idle();
        // Only some pages exist as RecyclerView children, so the loop picks the one showing this
        // page's adapter. The item must be laid out, or the holder is null.
        for (int i = 0; i < f.vp2.getChildCount(); i++) {
            RecyclerView rv = (RecyclerView) f.vp2.getChildAt(i);
            if (rv.getAdapter() == f.map.get(page)) click(rv.findViewHolderForAdapterPosition(item).itemView);
        }
    }

    static BasePopupView popup() {
        ViewGroup decor = (ViewGroup) f.requireActivity().getWindow().getDecorView();
        // Popups are looked for as the last child of the decor view; anything else gives null.
        View top = decor.getChildAt(decor.getChildCount() - 1);
        return top instanceof BasePopupView ? (BasePopupView) top : null;
    }

    static void pick(int pickerId, int value, int buttonId) {
        BasePopupView p = popup();
        ((NumberPicker) p.findViewById(pickerId)).setValue(value);
        click(p.findViewById(buttonId));
    }

    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static String playing() {
        return StarrySky.with().getNowPlayingSongId();
    }

    @After
    public void close() throws Exception {
        // Destroying the activity stops its countdown and closes the bed socket before the next
        // test.
        controller.destroy();
        if (music != null) music.stop(0);
        if (bed != null) bed.close();
        music = null;
    }

    @Test
    public void opensFiveCategoryPagesFromTheMusicApi() throws Exception {
        open(true, null, false);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(5, f.vp2.getAdapter().getCount());
        // Page sizes the local music API serves: 12, then four pages of 3.
        int[] sizes = {12, 3, 3, 3, 3};
        for (int i = 0; i < 5; i++) assertEquals(sizes[i], f.listList.get(i).size());
        assertEquals(12, f.map.get(0).getItemCount());
        assertEquals("4", f.songList.get(2).get(0).getSongId());
    }

    @Test
    public void failedFetchBuildsEmptyPages() throws Exception {
        open(false, null, false);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(5, f.vp2.getAdapter().getCount());
        // The failed fetch still gives five pages, and the first has no items.
        assertEquals(0, f.map.get(0).getItemCount());
        click(f.btnPlayState);
        click(f.requireView().findViewById(R.id.llAsleep));
        click(popup().findViewById(R.id.tvCancel));
        // With no songs, cancelling the no-bed popup still sets the 12-minute label (720000 ms),
        // but nothing plays.
        assertEquals("12分00秒后停止播放", f.tvTime.getText().toString());
        assertFalse(StarrySky.with().isPlaying());
    }

    @Test
    public void tabsAndPagesFollowEachOther() throws Exception {
        open(true, null, false);
        click(((ViewGroup) f.tabLayout.getChildAt(0)).getChildAt(2));
        assertEquals(2, f.vp2.getCurrentItem());
        f.vp2.setCurrentItem(4);
        assertEquals(4, f.tabLayout.getCurrentTab());
        assertEquals(4, f.songPositionPlaying);
    }

    @Test
    public void tappingAnItemChecksItAloneAndPlaysItsPage() throws Exception {
        open(true, null, false);
        tapItem(1, 2);
        // The tapped item is checked, its page is recorded in MusicCache and handed to the player,
        // and the play button shows the suspend icon.
        assertTrue(f.listList.get(1).get(2).isChecked);
        assertEquals(1, MusicCache.getInstance().getMusicPosition());
        assertEquals(f.songList.get(1), StarrySky.with().getPlayList());
        assertEquals("3", playing());
        assertEquals(R.mipmap.img_music_suspend, icon(f.btnPlayState));
        tapItem(3, 0);
        // Checking is single across pages: tapping on page 3 unchecks the item on page 1.
        assertFalse(f.listList.get(1).get(2).isChecked);
        assertTrue(f.listList.get(3).get(0).isChecked);
        assertEquals("7", playing());
    }

    @Test
    public void playButtonStartsPausesAndResumes() throws Exception {
        open(true, null, false);
        f.vp2.setCurrentItem(4);
        // With nothing loaded, play starts the shown page's list; further clicks pause and resume.
        click(f.btnPlayState);
        assertEquals(f.songList.get(4), StarrySky.with().getPlayList());
        assertTrue(StarrySky.with().isPlaying());
        click(f.btnPlayState);
        assertTrue(StarrySky.with().isPaused());
        assertEquals(R.mipmap.img_music_play, icon(f.btnPlayState));
        click(f.btnPlayState);
        assertTrue(StarrySky.with().isPlaying());
    }

    @Test
    public void previousAndNextMoveThroughTheList() throws Exception {
        open(true, null, false);
        tapItem(0, 0);
        click(f.requireView().findViewById(R.id.iv_next));
        assertEquals("2", playing());
        View last = f.requireView().findViewById(R.id.iv_last);
        click(last);
        click(last);
        // Two steps back from song 2 wrap round to song 12, the last of page 0.
        assertEquals("12", playing());
    }

    @Test
    public void playModeCyclesThroughTheHandler() throws Exception {
        // Set before open, so the first icon shows the player's existing mode, random.
        StarrySky.with().setRepeatMode(300);
        open(true, null, false);
        assertEquals(R.mipmap.img_music_random, icon(f.btnPlayMode));
        int[] modes = {100, 200, 300};
        int[] icons = {R.mipmap.img_music_loop, R.mipmap.img_music_single, R.mipmap.img_music_random};
        // Each click goes through MainActivity's 1004 handler, 300 → 100 → 200 → 300, and the 1011
        // answer sets the icon.
        for (int i = 0; i < 3; i++) {
            click(f.btnPlayMode);
            assertEquals(modes[i], StarrySky.with().getRepeatMode().getRepeatMode());
            assertEquals(icons[i], icon(f.btnPlayMode));
        }
    }

    @Test
    public void presetTimerCountsDownAndStopsTheMusic() throws Exception {
        open(true, null, false);
        tapItem(0, 0);
        click(f.tvTime);
        pick(R.id.np, 1, R.id.tvConfirm);
        assertEquals("15分00秒后停止播放", f.tvTime.getText().toString());
        // idleFor advances the looper clock, running the per-second ticks: after 5 of 15 minutes,
        // 600 seconds remain.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals("10分00秒后停止播放", f.tvTime.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        // At the end the label clears, playback stops and the checked item is unchecked.
        assertEquals("", f.tvTime.getText().toString());
        assertFalse(StarrySky.with().isPlaying());
        assertFalse(f.listList.get(0).get(0).isChecked);
    }

    @Test
    public void timerOffClearsTheLabelAndCancels() throws Exception {
        open(true, null, false);
        tapItem(0, 0);
        click(f.tvTime);
        pick(R.id.np, 1, R.id.tvConfirm);
        click(f.tvTime);
        // Index 0 means off: the label clears and music still plays after 20 minutes, so the
        // countdown was cancelled.
        pick(R.id.np, 0, R.id.tvConfirm);
        assertEquals("", f.tvTime.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        assertTrue(StarrySky.with().isPlaying());
    }

    @Test
    public void customTimerStartsOnConfirmOnly() throws Exception {
        open(true, null, false);
        click(f.tvTime);
        pick(R.id.np, 4, R.id.tvConfirm);
        // Index 4 maps to -1 and opens the hour and minute popup. Its cancel also reports minutes,
        // yet must close the popup without starting a timer.
        pick(R.id.npHour, 1, R.id.tvCancel);
        assertEquals(null, popup());
        assertEquals("", f.tvTime.getText().toString());
        click(f.tvTime);
        pick(R.id.np, 4, R.id.tvConfirm);
        ((NumberPicker) popup().findViewById(R.id.npMinute)).setValue(5);
        pick(R.id.npHour, 1, R.id.tvConfirm);
        // 1 hour 5 minutes is 65 minutes, 3900000 ms, shown with the hour part.
        assertEquals("1小时05分00秒后停止播放", f.tvTime.getText().toString());
    }

    /**
     * End state shared by the three sleep-aid paths: a 12-minute timer and page 0 playing.
     */
    static void assertSleepAidStarted() {
        assertEquals("12分00秒后停止播放", f.tvTime.getText().toString());
        assertEquals(f.songList.get(0), StarrySky.with().getPlayList());
        assertTrue(StarrySky.with().isPlaying());
    }

    @Test
    public void sleepAidWithTheBedConnectedSendsTheBedCommand() throws Exception {
        bed = new BedServer();
        open(true, bed.getPort(), false);
        // The socket connects on its own thread, so the click waits for it.
        waitUntil(SocketUtil::isConnecting);
        click(f.requireView().findViewById(R.id.llAsleep));
        // Waits until the bed server has read command 1073741824 as one int.
        waitUntil(() -> bed.commands.contains(1073741824));
        assertSleepAidStarted();
    }

    @Test
    public void sleepAidWithTheSelectedBedOfflineShowsWifiHelp() throws Exception {
        // No server is started on port 1, so the selected bed is not connected.
        open(true, 1, false);
        click(f.requireView().findViewById(R.id.llAsleep));
        // A selected but unconnected bed brings the single-button help popup; confirming still
        // starts the aid.
        assertTrue(popup() instanceof ConfirmSingleHasTitlePopup);
        click(popup().findViewById(R.id.tvConfirm));
        assertSleepAidStarted();
    }

    @Test
    public void sleepAidWithNoBedCanStillPlay() throws Exception {
        open(true, null, false);
        click(f.requireView().findViewById(R.id.llAsleep));
        // No selected bed brings the two-button popup; cancelling still starts the aid.
        assertTrue(popup() instanceof ConfirmPopup);
        click(popup().findViewById(R.id.tvCancel));
        assertSleepAidStarted();
    }

    @Test
    public void goConnectOpensBindingOrConnecting() throws Exception {
        open(true, null, true);
        View asleep = f.requireView().findViewById(R.id.llAsleep);
        click(asleep);
        click(popup().findViewById(R.id.tvConfirm));
        // With a bound bed stored, confirming opens BedBindActivity.
        assertEquals(BedBindActivity.class.getName(), shadowOf(f.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        // Committed synchronously so the next click sees no bound beds and opens
        // ConnectOneActivity instead.
        RuntimeEnvironment.getApplication().getSharedPreferences(UserDataCache.PREFS, 0).edit().remove(UserDataCache.BIND_BEDS).commit();
        click(asleep);
        click(popup().findViewById(R.id.tvConfirm));
        assertEquals(ConnectOneActivity.class.getName(), shadowOf(f.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
