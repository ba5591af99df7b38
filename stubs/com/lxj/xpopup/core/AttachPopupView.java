/* Stand-in for XPopup's AttachPopupView: a BasePopupView laid out at Gravity.CENTER. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public abstract class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
        gravity = Gravity.CENTER;
    }
}
