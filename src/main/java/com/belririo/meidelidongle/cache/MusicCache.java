package com.belririo.meidelidongle.cache;

/** The category (page index) of the list last handed to the player. */
public class MusicCache {
    private static final MusicCache INSTANCE = new MusicCache();
    private int musicPosition;

    public static MusicCache getInstance() {
        return INSTANCE;
    }

    public int getMusicPosition() {
        return musicPosition;
    }

    public void setMusicPosition(int musicPosition) {
        this.musicPosition = musicPosition;
    }
}
