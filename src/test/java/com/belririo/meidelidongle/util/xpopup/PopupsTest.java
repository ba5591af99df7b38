/*
 * Robolectric tests that show the app's alarm, snore and level popups through the XPopup builder
 * over a real FragmentActivity, click their widgets by id and check what the popup displays, what
 * its callback receives and whether it left the window. The field reported is the shared sink for
 * every position callback. JUnit makes a new test instance for each method, so each test gets a
 * fresh activity and starts with reported at -1. The last test checks that two ViewModelProvider
 * lookups on one activity share a SelectDateViewModel, so a date set through one reaches an
 * observer of the other.
 */
package com.belririo.meidelidongle.util.xpopup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.belririo.meidelidongle.R;
import com.belririo.meidelidongle.cache.UserDataCache;
import com.belririo.meidelidongle.util.socket2.HexUtils;
import com.belririo.meidelidongle.util.xpopup.alarm.AlarmCycle1Popup;
import com.belririo.meidelidongle.util.xpopup.alarm.AlarmCycle2Popup;
import com.belririo.meidelidongle.util.xpopup.alarm.AlarmEffectPopup;
import com.belririo.meidelidongle.util.xpopup.snore.LevelBottomPopup;
import com.belririo.meidelidongle.util.xpopup.snore.SnoreAttachPopup;
import com.belririo.meidelidongle.util.xpopup.snore.SnoreRemindPopup;
import com.belririo.meidelidongle.viewmodel.SelectDateViewModel;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopupsTest {
    /**
     * setup() drives the activity through create, start and resume, so LiveData observers
     * registered on it are active at once.
     */
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    /**
     * -1 means no callback has fired yet, because every real position the popups report is 0 or
     * more.
     */
    int reported = -1;

    /**
     * Uses the builder's default options and returns the shown popup, so tests can look up its
     * widgets with findViewById.
     */
    BasePopupView show(BasePopupView popup) {
        return new XPopup.Builder(activity).asCustom(popup).show();
    }

    static NumberPicker picker(View popup, int id) {
        return popup.findViewById(id);
    }

    @Test
    public void alarmCycle1ReportsThePickedPositionAndCancelCloses() {
        BasePopupView p = show(new AlarmCycle1Popup(activity, 2, "确定", "取消", (v, position) -> reported = position));
        NumberPicker np = picker(p, R.id.np);
        assertArrayEquals(activity.getResources().getStringArray(R.array.alarm_cycle1), np.getDisplayedValues());
        // The constructor's position argument becomes the picker's starting value.
        assertEquals(2, np.getValue());
        np.setValue(3);
        p.findViewById(R.id.tvConfirm).performClick();
        assertEquals(3, reported);
        // Confirm reports the picker's current value, not the starting one, and then detaches the
        // popup from the window.
        assertNull(p.getParent());
        p = show(new AlarmCycle1Popup(activity, 1, "确定", "取消", (v, position) -> reported = position));
        p.findViewById(R.id.tvCancel).performClick();
        assertNull(p.getParent());
        // Cancel closes without calling back, so reported still holds the 3 from the first popup.
        assertEquals(3, reported);
    }

    @Test
    public void alarmCycle2RowsToggleTheCallersDays() {
        // The popup edits this array itself. rl_2 flips index 2 once, and rl_6 flips index 6
        // twice, which brings it back to false.
        boolean[] days = new boolean[7];
        List<boolean[]> got = new ArrayList<>();
        BasePopupView p = show(new AlarmCycle2Popup(activity, days, "确定", "取消", (v, cycle) -> got.add(cycle)));
        p.findViewById(R.id.rl_2).performClick();
        p.findViewById(R.id.rl_6).performClick();
        p.findViewById(R.id.rl_6).performClick();
        assertArrayEquals(new boolean[]{false, false, true, false, false, false, false}, days);
        // The Robolectric shadow of the drawable tells which mipmap each row's icon was loaded
        // from.
        assertEquals(R.mipmap.icon_check_select2, shadowOf(((ImageView) p.findViewById(R.id.iv_2)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_check_unselect2, shadowOf(((ImageView) p.findViewById(R.id.iv_6)).getDrawable()).getCreatedFromResId());
        p.findViewById(R.id.tvConfirm).performClick();
        // Confirm hands back the caller's own array, not a copy.
        assertSame(days, got.get(0));
    }

    @Test
    public void alarmEffectListDependsOnHighVip() {
        BasePopupView p = show(new AlarmEffectPopup(activity, 3, true, "确定", "取消", (v, position) -> reported = position));
        assertArrayEquals(activity.getResources().getStringArray(R.array.alarm_effect2), picker(p, R.id.np).getDisplayedValues());
        p.findViewById(R.id.tvConfirm).performClick();
        assertEquals(3, reported);
        p = show(new AlarmEffectPopup(activity, 3, false, "确定", "取消", (v, position) -> reported = position));
        assertEquals(2, picker(p, R.id.np).getDisplayedValues().length);
        p.findViewById(R.id.tvConfirm).performClick();
        // Without high VIP only two effects are offered, and confirming reports 0 even though 3
        // was passed in.
        assertEquals(0, reported);
    }

    @Test
    public void levelMapsToPickerPosition() {
        BasePopupView p = show(new LevelBottomPopup(activity, 3, (v, position) -> reported = position));
        assertEquals(5, picker(p, R.id.npLevel).getDisplayedValues().length);
        p.findViewById(R.id.tvConfirm).performClick();
        // The popup reports level minus one: level 3 gives position 2.
        assertEquals(2, reported);
        p = show(new LevelBottomPopup(activity, 0, (v, position) -> reported = position));
        // Level 0 selects value 4, the last of the five entries.
        assertEquals(4, picker(p, R.id.npLevel).getValue());
    }

    @Test
    public void snoreAttachShowsTextMovesArrowAndClosesOnTap() {
        BasePopupView p = show(new SnoreAttachPopup(activity, "翻身提示", 200));
        TextView tv = p.findViewById(R.id.tv);
        assertEquals("翻身提示", tv.getText().toString());
        LinearLayout.LayoutParams arrow = (LinearLayout.LayoutParams) p.findViewById(R.id.iv).getLayoutParams();
        // The arrow's left margin is the given offset minus half of 20dp in pixels. If
        // dip2px(activity, 20) returns 40, the margin is 200 - 20 = 180.
        assertEquals(200 - HexUtils.dip2px(activity, 20) / 2, arrow.leftMargin);
        tv.performClick();
        assertNull(p.getParent());
        // The one-argument constructor still fills the text with something non-empty.
        assertFalse(((TextView) show(new SnoreAttachPopup(activity)).findViewById(R.id.tv)).getText().toString().isEmpty());
    }

    @Test
    public void snoreRemindStoresTheTipOnlyWhenTicked() {
        SharedPreferences prefs = activity.getSharedPreferences(UserDataCache.PREFS, 0);
        List<SnoreRemindPopup> got = new ArrayList<>();
        BasePopupView p = show(new SnoreRemindPopup(activity, (popup, v) -> got.add(popup)));
        p.findViewById(R.id.btNext).performClick();
        // With the box unticked, Next writes no SNORE_TIP key but still passes the popup itself to
        // the callback and closes it.
        assertFalse(prefs.contains(UserDataCache.SNORE_TIP));
        assertSame(p, got.get(0));
        assertNull(p.getParent());
        p = show(new SnoreRemindPopup(activity, (popup, v) -> got.add(popup)));
        ((CheckBox) p.findViewById(R.id.ivCheck)).setChecked(true);
        p.findViewById(R.id.btNext).performClick();
        assertTrue(prefs.getBoolean(UserDataCache.SNORE_TIP, false));
        p = show(new SnoreRemindPopup(activity, (popup, v) -> got.add(popup)));
        // Back closes the popup without calling back, so only the two Next clicks are counted.
        p.findViewById(R.id.ivBack).performClick();
        assertNull(p.getParent());
        assertEquals(2, got.size());
    }

    @Test
    public void selectedDateReachesAnotherCallersObserver() {
        // Both providers use the same activity as the owner, so they return one shared instance.
        SelectDateViewModel picker = new ViewModelProvider(activity).get(SelectDateViewModel.class);
        SelectDateViewModel calendar = new ViewModelProvider(activity).get(SelectDateViewModel.class);
        List<String> seen = new ArrayList<>();
        calendar.getSelectDate().observe(activity, seen::add);
        // Nothing is delivered while the LiveData holds no value.
        assertTrue(seen.isEmpty());
        // setValue on the main thread delivers at once to the resumed activity's observer.
        picker.getSelectDate().setValue("2026-12-18");
        assertEquals("2026-12-18", seen.get(0));
    }
}
