/*
 * Main activity that shows WhiteNoiseFragment, opens the bed socket for the cached selection, and
 * runs player commands from BaseEvents on the main thread. The sleep countdown is one
 * self-rescheduling Runnable timed against the absolute uptime deadline stopAt, so late ticks do
 * not move the end.
 */
package com.belririo.meidelidongle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;

import com.belririo.meidelidongle.activity.base.BaseEvent;
import com.belririo.meidelidongle.activity.base.EventBusUtils;
import com.belririo.meidelidongle.activity.one.music.bean.EventbusMusicPlayState;
import com.belririo.meidelidongle.activity.one.music.fragment.WhiteNoiseFragment;
import com.belririo.meidelidongle.cache.UserDataCache;
import com.belririo.meidelidongle.util.socket2.SocketUtil;
import com.lzx.starrysky.StarrySky;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the white-noise screen, links to the selected bed, and carries out the player events:
 * 1004 next repeat mode (answered by 1011), 1005 sleep timer in ms (1010 each second with the
 * seconds left, 1009 at the end), 1006 timer off, 1007 play a list.
 */
public class MainActivity extends FragmentActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopAt;
    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            // Rounds up: with 2500 ms left, (2500 + 999) / 1000 = 3, so 3 is reported until a full
            // second has passed.
            long secondsLeft = (stopAt - SystemClock.uptimeMillis() + 999) / 1000;
            if (secondsLeft > 0) {
                EventBusUtils.sendEvent(new BaseEvent(1010, secondsLeft));
                // The next tick lands when the rounded count drops by one: with 2500 ms left it is
                // set for stopAt - 2000, where 2 seconds remain. The tick at stopAt itself
                // computes 0 and ends.
                handler.postAtTime(this, stopAt - (secondsLeft - 1) * 1000);
            } else {
                EventBusUtils.sendEvent(new BaseEvent(1009, ""));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new WhiteNoiseFragment()).commit();
        }
        UserDataCache.BedInfo bed = UserDataCache.getInstance().getSelectInfo();
        // Null when no bed has been selected; connect returns at once and connects on its own
        // thread.
        if (bed != null) SocketUtil.connect(bed.ip, bed.port);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops a pending tick so no 1009 or 1010 is posted after the activity is gone.
        handler.removeCallbacks(countdown);
        SocketUtil.close();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        switch (event.getCode()) {
            case 1004:
                int mode = StarrySky.with().getRepeatMode().getRepeatMode();
                // Cycles 100 → 200 → 300 → 100; any other value restarts at 100.
                int next = mode == 100 ? 200 : mode == 200 ? 300 : 100;
                StarrySky.with().setRepeatMode(next);
                EventBusUtils.sendEvent(new BaseEvent(1011, next));
                break;
            case 1005:
                // Cancels a running countdown first so two tick chains never run at once.
                handler.removeCallbacks(countdown);
                // The data must be a boxed Long; an Integer fails this cast with
                // ClassCastException.
                stopAt = SystemClock.uptimeMillis() + (long) event.getData();
                countdown.run();
                break;
            case 1006:
                handler.removeCallbacks(countdown);
                break;
            case 1007:
                EventbusMusicPlayState play = (EventbusMusicPlayState) event.getData();
                StarrySky.with().playMusic(play.songList, play.index);
                break;
        }
    }
}
