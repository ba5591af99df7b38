/*
 * Stand-in for XPopup's BasePopupView: show() inflates getImplLayoutId() once, calls onCreate and
 * onShow, and lays the popup over the activity's window; dismiss() removes it and calls onDismiss.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public boolean shadowBg = true;
    public boolean touchOutside = true;
    protected int gravity = Gravity.CENTER;
    private View content;

    public BasePopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public BasePopupView show() {
        if (content == null) {
            content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            LayoutParams params = (LayoutParams) content.getLayoutParams();
            params.gravity = gravity;
            if (gravity == Gravity.FILL) params.width = params.height = LayoutParams.MATCH_PARENT;
            content.setClickable(true);
            addView(content);
            onCreate();
        }
        if (shadowBg) setBackgroundColor(0x80000000);
        setOnClickListener(v -> {
            if (touchOutside) dismiss();
        });
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        onShow();
        return this;
    }

    /**
     * Removes the popup and calls onDismiss at once in this stub. The XPopup library plays a
     * dismiss animation first and calls onDismiss after it.
     */
    public void dismiss() {
        if (getParent() == null) return;
        ((ViewGroup) getParent()).removeView(this);
        onDismiss();
    }
}
