/*
 * Starts an activity by class through a plain explicit Intent without extras.
 */
package com.belririo.meidelidongle.util;

import android.app.Activity;
import android.content.Intent;

public class UIHelper {
    public static void toActivityCommon(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }
}
