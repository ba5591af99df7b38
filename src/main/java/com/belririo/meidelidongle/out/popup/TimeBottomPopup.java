/*
 * Bottom sheet with one picker over the time_picker strings. Confirm maps the picked index to
 * minutes and calls the listener; cancel just closes.
 */
package com.belririo.meidelidongle.out.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.belririo.meidelidongle.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * Sleep timer picker over the time_picker array. Confirm reports 0 for off, the minutes of a
 * preset, or -1 for custom.
 */
public class TimeBottomPopup extends BottomPopupView {
    /**
     * Indexed by picker value, so its order and length must match time_picker: index 1 gives 15,
     * index 4 gives -1.
     */
    private static final int[] MINUTES = {0, 15, 30, 60, -1};
    private final String confirm;
    private final String cancel;
    /**
     * Required: confirm calls it without a null check.
     */
    private final OnPopClickListener listener;

    public TimeBottomPopup(Context context, String confirm, String cancel, OnPopClickListener listener) {
        super(context);
        this.confirm = confirm;
        this.cancel = cancel;
        this.listener = listener;
    }

    public interface OnPopClickListener {
        void onPopClick(View view, int minute);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvCancel = findViewById(R.id.tvCancel);
        TextView tvConfirm = findViewById(R.id.tvConfirm);
        NumberPickerView np = findViewById(R.id.np);
        tvCancel.setText(cancel);
        tvConfirm.setText(confirm);
        // The displayed strings only label positions; getValue still returns the index.
        np.refreshByNewDisplayedValues(getResources().getStringArray(R.array.time_picker));
        // Cancel never calls the listener.
        tvCancel.setOnClickListener(v -> dismiss());
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            // Dismissed first; an index beyond the array throws ArrayIndexOutOfBoundsException.
            listener.onPopClick(v, MINUTES[np.getValue()]);
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_picker;
    }
}
