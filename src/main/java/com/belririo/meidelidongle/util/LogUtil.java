/*
 * Writes error messages to Logcat under one fixed app tag.
 */
package com.belririo.meidelidongle.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "meidelidongle";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
