/*
 * Converts dp to whole pixels by delegating to HexUtils.dip2px.
 */
package com.belririo.meidelidongle.common;

import android.content.Context;

import com.belririo.meidelidongle.util.socket2.HexUtils;

public class Tool {
    public static int dp2px(Context context, int dp) {
        return HexUtils.dip2px(context, dp);
    }
}
