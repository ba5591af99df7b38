/*
 * Rounds dp × density to pixels: 10 dp at density 1.5 gives 15.
 */
package com.belririo.meidelidongle.util.socket2;

import android.content.Context;

public class HexUtils {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
