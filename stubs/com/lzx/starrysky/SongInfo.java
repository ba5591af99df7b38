/* Stand-in for StarrySky's SongInfo (the player library is not served): the song fields the app sets. */
package com.lzx.starrysky;

/**
 * Only songId has a getter in this stub, while the library's SongInfo exposes every field it lets
 * you set.
 */
public class SongInfo {
    private String songId = "";
    private String songUrl;
    private String songName;
    private String songCover;
    private long duration;
    private boolean favorite;
    private boolean whiteNoise;

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setSongCover(String songCover) {
        this.songCover = songCover;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setWhiteNoise(boolean whiteNoise) {
        this.whiteNoise = whiteNoise;
    }
}
