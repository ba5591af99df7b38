/*
 * ConfirmPopup variant with the cancel button hidden, so only confirm reaches the listener. The
 * content text is aligned by contentCenter.
 */
package com.belririo.meidelidongle.util.xpopup;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.belririo.meidelidongle.R;

/** ConfirmPopup with the confirm button alone; contentCenter centres the text, else it starts at the left. */
public class ConfirmSingleHasTitlePopup extends ConfirmPopup {
    private final boolean contentCenter;

    public ConfirmSingleHasTitlePopup(Context context, boolean contentCenter, String title, String content, String confirm, OnPopClickListener listener) {
        super(context, title, content, confirm, null, listener);
        this.contentCenter = contentCenter;
    }

    /**
     * A subtype so callers can name this class's listener; any lambda for it also fits
     * ConfirmPopup.
     */
    public interface OnPopClickListener extends ConfirmPopup.OnPopClickListener {
    }

    @Override
    protected void onCreate() {
        // Runs the parent's text and handler setup first, then adjusts the views it filled.
        super.onCreate();
        findViewById(R.id.tvCancel).setVisibility(GONE);
        ((TextView) findViewById(R.id.tvContent)).setGravity(contentCenter ? Gravity.CENTER : Gravity.START);
    }
}
