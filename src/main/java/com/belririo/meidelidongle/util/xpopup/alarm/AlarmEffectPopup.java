/*
 * Shows a bottom sheet with a one-column picker of alarm effects and reports the chosen row. The
 * highVip flag picks which string array fills the picker. The starting index is preselected when
 * it fits that array. On confirm, the picker's value goes to the OnPopClickListener.
 */
package com.belririo.meidelidongle.util.xpopup.alarm;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.belririo.meidelidongle.R;
import com.belririo.meidelidongle.util.JsonHelp;
import com.belririo.meidelidongle.util.LogUtil;
import com.lxj.xpopup.core.BottomPopupView;

public class AlarmEffectPopup extends BottomPopupView {
    boolean hasTitle = true;
    String confirm = "确定";
    String cancel = "取消";
    private OnPopClickListener listener;
    TextView tvCancel;
    TextView tvConfirm;
    NumberPickerView np;
    int index = 0;
    /**
     * Chooses the picker entries: alarm_effect2 when true, alarm_effect otherwise. A reported
     * position must therefore be read against the same array.
     */
    boolean highVip = false;

    public AlarmEffectPopup(Context context, int index, boolean highVip, String confirm, String cancel, OnPopClickListener listener) {
        super(context);
        this.index = index;
        this.highVip = highVip;
        this.confirm = confirm;
        this.cancel = cancel;
        this.listener = listener;
    }

    public AlarmEffectPopup(Context context, OnPopClickListener listener) {
        super(context);
        this.listener = listener;
    }

    public interface OnPopClickListener {
        void onPopClick(View v, int position);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvCancel = findViewById(R.id.tvCancel);
        tvConfirm = findViewById(R.id.tvConfirm);
        np = findViewById(R.id.np);
        tvCancel.setText(cancel);
        tvConfirm.setText(confirm);
        np.refreshByNewDisplayedValues(getResources().getStringArray(highVip ? R.array.alarm_effect2 : R.array.alarm_effect));
        // Logs the loaded entries as JSON and their count.
        LogUtil.e("==test==" + JsonHelp.toJson(np.getDisplayedValues()));
        LogUtil.e("==test==" + np.getDisplayedValues().length);
        // An index past the end of the chosen array is ignored and the picker keeps its default
        // row. A valid index for one array may fall outside the other.
        if (index < np.getDisplayedValues().length) {
            np.setValue(index);
        }

        findViewById(R.id.tvCancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tvConfirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, confirm neither dismisses nor reports.
                if (listener != null) {
                    dismiss();
                    listener.onPopClick(v, np.getValue());
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_alarm_effect;
    }
}
