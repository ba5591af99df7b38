/*
 * Bottom sheet with hour and minute pickers; either button closes it and calls the listener with
 * the total minutes. Callers tell confirm from cancel by the reported view.
 */
package com.belririo.meidelidongle.out.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.belririo.meidelidongle.R;
import com.lxj.xpopup.core.BottomPopupView;

/** Custom sleep timer: hour and minute pickers. Both buttons report the clicked view and the minutes. */
public class CustomizationTimeBottomPopup extends BottomPopupView {
    private final String confirm;
    private final String cancel;
    /**
     * Required: both buttons call it without a null check.
     */
    private final OnPopClickListener listener;

    public CustomizationTimeBottomPopup(Context context, String confirm, String cancel, OnPopClickListener listener) {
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
        NumberPickerView npHour = findViewById(R.id.npHour);
        NumberPickerView npMinute = findViewById(R.id.npMinute);
        tvCancel.setText(cancel);
        tvConfirm.setText(confirm);
        // Top values are 23 and 59, so the largest total is 23 × 60 + 59 = 1439 minutes.
        npHour.setMaxValue(23);
        npMinute.setMaxValue(59);
        // Total minutes: 1 hour and 5 minutes give 1 × 60 + 5 = 65.
        OnClickListener report = v -> {
            // The popup is dismissed before the listener runs.
            dismiss();
            listener.onPopClick(v, npHour.getValue() * 60 + npMinute.getValue());
        };
        tvCancel.setOnClickListener(report);
        // Shared with cancel, so the listener must check v's id before acting.
        tvConfirm.setOnClickListener(report);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_time;
    }
}
