/* Stand-in for StarrySky's RepeatMode: 100 loop the list, 200 repeat one, 300 random. */
package com.lzx.starrysky.control;

public class RepeatMode {
    private final int repeatMode;

    public RepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public int getRepeatMode() {
        return repeatMode;
    }
}
