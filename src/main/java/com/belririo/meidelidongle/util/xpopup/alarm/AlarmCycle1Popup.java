/*
 * Shows a bottom sheet with a one-column picker filled from the alarm_cycle1 string array and
 * reports the chosen row. A caller can give a starting index and button labels. onCreate loads the
 * picker and preselects that index. The confirm button then passes the picker's current value to
 * the OnPopClickListener.
 */
package com.belririo.meidelidongle.util.xpopup.alarm;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.belririo.meidelidongle.R;
import com.lxj.xpopup.core.BottomPopupView;

public class AlarmCycle1Popup extends BottomPopupView {
    boolean hasTitle = true;
    String confirm = "确定";
    String cancel = "取消";
    private OnPopClickListener listener;
    TextView tvCancel;
    TextView tvConfirm;
    NumberPickerView np;
    /**
     * Starting row. It is 0 by default, so the two-argument constructor opens on the first entry.
     */
    int index = 0;
    public AlarmCycle1Popup(Context context, int index, String confirm, String cancel, OnPopClickListener listener) {
        super(context);
        this.index = index;
        this.confirm = confirm;
        this.cancel = cancel;
        this.listener = listener;
    }
    public AlarmCycle1Popup(Context context, OnPopClickListener listener) {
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
        np.refreshByNewDisplayedValues(getResources().getStringArray(R.array.alarm_cycle1));
        // An index past the end of the array is ignored and the picker keeps its default row. For
        // example, index 5 with three entries leaves it unchanged.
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
                // With no listener, confirm neither dismisses nor reports, so the sheet stays open
                // until cancel is pressed.
                if(listener != null) {
                    dismiss();
                    listener.onPopClick(v, np.getValue());
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_alarm_cycle1;
    }
}
