/* Stand-in for StarrySky's RepeatMode: 100 loop the list, 200 repeat one, 300 random. */
package com.lzx.starrysky.control;

public class RepeatMode {
    private final int repeatMode;
    private final boolean loop;

    public RepeatMode(int repeatMode, boolean loop) {
        this.repeatMode = repeatMode;
        this.loop = loop;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public boolean isLoop() {
        return loop;
    }
}
