/*
 * Centre dialog whose two buttons share one click handler. The handler dismisses the popup, then
 * hands the clicked view to the listener, which tells confirm from cancel by its id.
 */
package com.belririo.meidelidongle.util.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belririo.meidelidongle.R;
import com.lxj.xpopup.core.CenterPopupView;

/** Centre dialog with a title, a text and two buttons; a button dismisses and reports the clicked view. */
public class ConfirmPopup extends CenterPopupView {
    private final String title;
    private final String content;
    private final String confirm;
    /**
     * May be null, as ConfirmSingleHasTitlePopup passes; TextView then shows empty text.
     */
    private final String cancel;
    /**
     * Required: the click handler calls it without a null check.
     */
    private final OnPopClickListener listener;

    public ConfirmPopup(Context context, String title, String content, String confirm, String cancel, OnPopClickListener listener) {
        super(context);
        this.title = title;
        this.content = content;
        this.confirm = confirm;
        this.cancel = cancel;
        this.listener = listener;
    }

    public interface OnPopClickListener {
        void onPopClick(View view);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        ((TextView) findViewById(R.id.tvContent)).setText(content);
        TextView tvConfirm = findViewById(R.id.tvConfirm);
        TextView tvCancel = findViewById(R.id.tvCancel);
        tvConfirm.setText(confirm);
        tvCancel.setText(cancel);
        // One handler for both buttons keeps dismissing and reporting the same for each.
        OnClickListener report = v -> {
            dismiss();
            listener.onPopClick(v);
        };
        tvConfirm.setOnClickListener(report);
        tvCancel.setOnClickListener(report);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_confirm;
    }
}
