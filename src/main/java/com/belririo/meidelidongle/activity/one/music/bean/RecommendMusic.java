package com.belririo.meidelidongle.activity.one.music.bean;

/** One music item of the music API; isChecked marks the item shown as playing. */
public class RecommendMusic {
    public int music_id;
    public String music_name;
    public String music_url;
    public String img_url;
    /** Length in seconds. */
    public int duration;
    public boolean is_favorite;
    public boolean isChecked;

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
