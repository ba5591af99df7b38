/*
 * Shows a bottom sheet with a picker filled from the level string array and returns the selected
 * row. The constructor stores a level. onCreate maps it to a picker row, and the confirm button
 * dismisses and passes the current row to the OnClickListener.
 */
package com.belririo.meidelidongle.util.xpopup.snore;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.belririo.meidelidongle.R;
import com.lxj.xpopup.core.BottomPopupView;

public class LevelBottomPopup extends BottomPopupView {

    /**
     * Level given by the caller. Values 1 to 4 map to picker rows and other values fall to the
     * default row.
     */
    private int level = 0;
    NumberPickerView npLevel;
    TextView tvCancel;
    TextView tvConfirm;

    private Context context;
    private OnClickListener listener;

    public LevelBottomPopup(Context context, int level, OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.level = level;
        this.context = context;
    }

    public interface OnClickListener {
        void onClick(View view, int position);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvCancel = findViewById(R.id.tvCancel);
        tvConfirm = findViewById(R.id.tvConfirm);
        npLevel = findViewById(R.id.npLevel);

        String[] levels = getResources().getStringArray(R.array.level);
        npLevel.refreshByNewDisplayedValues(levels);
        // Levels 1 to 4 select rows 0 to 3, and any other level, such as 0 or 7, selects row 4.
        // For example, level 3 opens on row 2.
        switch (level) {
            case 1:
                npLevel.setValue(0);
                break;
            case 2:
                npLevel.setValue(1);
                break;
            case 3:
                npLevel.setValue(2);
                break;
            case 4:
                npLevel.setValue(3);
                break;
            default:
                npLevel.setValue(4);
                break;
        }

        tvCancel.setOnClickListener(view -> {
            dismiss();
        });
        // Reports the zero-based picker row, not the level number. Under the mapping above, row 2
        // corresponds to level 3.
        tvConfirm.setOnClickListener(view -> {
            dismiss();
            listener.onClick(view, npLevel.getValue());
        });
    }


    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_bottom_level;
    }


}
