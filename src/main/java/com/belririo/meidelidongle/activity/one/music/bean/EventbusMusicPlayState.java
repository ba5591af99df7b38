/*
 * Final-field pair carried as the data of MainActivity's play-list event.
 */
package com.belririo.meidelidongle.activity.one.music.bean;

import com.lzx.starrysky.SongInfo;

import java.util.List;

/** Data of event 1007: play songList from index. */
public class EventbusMusicPlayState {
    public final List<SongInfo> songList;
    /**
     * Index into songList of the song to start.
     */
    public final int index;

    public EventbusMusicPlayState(List<SongInfo> songList, int index) {
        this.songList = songList;
        this.index = index;
    }
}
