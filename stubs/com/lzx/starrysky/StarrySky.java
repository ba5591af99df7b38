/*
 * Stand-in for the StarrySky music player, which no registry serves. It keeps the queue, the
 * current index, the state and the repeat mode, and reports state changes through playbackState()
 * asynchronously, as a player service does. It renders no sound: that is the device's part.
 */
package com.lzx.starrysky;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lzx.starrysky.control.RepeatMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StarrySky {
    public static class PlaybackStage {
        private final String stage;

        PlaybackStage(String stage) {
            this.stage = stage;
        }

        public String getStage() {
            return stage;
        }
    }

    private static StarrySky player = new StarrySky();
    private final MutableLiveData<PlaybackStage> playbackState = new MutableLiveData<>();
    private final Random random = new Random();
    private List<SongInfo> playList = new ArrayList<>();
    private int index;
    private String state = "IDLE";
    private RepeatMode repeatMode = new RepeatMode(100);

    /** One player per application process. */
    public static void init(Application application) {
        // The application argument is ignored in this stub; the library's init uses it to set up
        // its playback service.
        player = new StarrySky();
    }

    public static StarrySky with() {
        return player;
    }

    public MutableLiveData<PlaybackStage> playbackState() {
        return playbackState;
    }

    private void setState(String state, String stage) {
        this.state = state;
        playbackState.postValue(new PlaybackStage(stage));
    }

    public void playMusic(List<SongInfo> songs, int index) {
        if (songs.isEmpty()) return;
        playList = new ArrayList<>(songs);
        this.index = index < songs.size() ? index : 0;
        setState("PLAYING", "PLAYING");
    }

    public void pauseMusic() {
        if (isPlaying()) setState("PAUSE", "PAUSE");
    }

    public void restoreMusic() {
        if (isPaused()) setState("PLAYING", "PLAYING");
    }

    public void stopMusic() {
        setState("IDLE", "IDLE");
    }

    public void skipToNext() {
        skip(1);
    }

    public void skipToPrevious() {
        skip(-1);
    }

    private void skip(int step) {
        int size = playList.size();
        if (size == 0) return;
        if (repeatMode.getRepeatMode() == 300 && size > 1) {
            index = (index + 1 + random.nextInt(size - 1)) % size;
        } else {
            index = (index + step + size) % size;
        }
        setState("PLAYING", "SWITCH");
    }

    public boolean isPlaying() {
        return state.equals("PLAYING");
    }

    public boolean isPaused() {
        return state.equals("PAUSE");
    }

    public List<SongInfo> getPlayList() {
        return playList;
    }

    public String getNowPlayingSongId() {
        return playList.isEmpty() ? "" : playList.get(index).getSongId();
    }

    public RepeatMode getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = new RepeatMode(repeatMode);
    }
}
