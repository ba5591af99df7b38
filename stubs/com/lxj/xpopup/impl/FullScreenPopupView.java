/* Stand-in for XPopup's FullScreenPopupView: a BasePopupView that fills the window. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.core.BasePopupView;

public abstract class FullScreenPopupView extends BasePopupView {
    public FullScreenPopupView(Context context) {
        super(context);
        gravity = Gravity.FILL;
    }
}
