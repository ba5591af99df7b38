/*
 * Shows a bottom sheet of seven tappable rows, each backed by one slot of a boolean array, and
 * returns the array on confirm. onCreate finds the rows and their check icons and draws each icon
 * from its flag. It then gives every row a handler that flips the flag and redraws the icon. The
 * array is the only state shared by these handlers and the confirm button, which passes the same
 * array to the OnPopClickListener.
 */
package com.belririo.meidelidongle.util.xpopup.alarm;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belririo.meidelidongle.R;
import com.lxj.xpopup.core.BottomPopupView;

public class AlarmCycle2Popup extends BottomPopupView {
    String confirm = "确定";
    String cancel = "取消";
    private OnPopClickListener listener;
    TextView tvCancel;
    TextView tvConfirm;
    /**
     * One flag per row, where cycle[n] pairs with rl_n and iv_n. The two-argument constructor
     * starts with all seven cleared.
     */
    boolean[] cycle = new boolean[]{false, false, false, false, false, false, false};
    public AlarmCycle2Popup(Context context, OnPopClickListener listener) {
        super(context);
        this.listener = listener;
    }
    public AlarmCycle2Popup(Context context, boolean[] cycle, String confirm, String cancel, OnPopClickListener listener) {
        super(context);
        // The caller's array is stored, not copied, so each toggle below writes straight into it,
        // even if the popup is later cancelled.
        this.cycle = cycle;
        this.confirm = confirm;
        this.cancel = cancel;
        this.listener = listener;
    }

    public interface OnPopClickListener {
        void onPopClick(View v, boolean[] booleans);
    }

    /**
     * Tappable rows. Each one toggles the flag with the same index.
     */
    RelativeLayout rl_0;
    RelativeLayout rl_1;
    RelativeLayout rl_2;
    RelativeLayout rl_3;
    RelativeLayout rl_4;
    RelativeLayout rl_5;
    RelativeLayout rl_6;
    /**
     * Check icons. Each shows the selected or unselected image for the flag with the same index.
     */
    ImageView iv_0;
    ImageView iv_1;
    ImageView iv_2;
    ImageView iv_3;
    ImageView iv_4;
    ImageView iv_5;
    ImageView iv_6;

    @Override
    protected void onCreate() {
        super.onCreate();
        tvCancel = findViewById(R.id.tvCancel);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvCancel.setText(cancel);
        tvConfirm.setText(confirm);

        rl_0 = findViewById(R.id.rl_0);
        rl_1 = findViewById(R.id.rl_1);
        rl_2 = findViewById(R.id.rl_2);
        rl_3 = findViewById(R.id.rl_3);
        rl_4 = findViewById(R.id.rl_4);
        rl_5 = findViewById(R.id.rl_5);
        rl_6 = findViewById(R.id.rl_6);

        iv_0 = findViewById(R.id.iv_0);
        iv_1 = findViewById(R.id.iv_1);
        iv_2 = findViewById(R.id.iv_2);
        iv_3 = findViewById(R.id.iv_3);
        iv_4 = findViewById(R.id.iv_4);
        iv_5 = findViewById(R.id.iv_5);
        iv_6 = findViewById(R.id.iv_6);
        // Initial icons are drawn only for an array of exactly seven entries. Any other length
        // leaves them unset here.
        if (cycle.length == 7) {
            iv_0.setImageResource(cycle[0] ? R.mipmap.icon_check_select2 : R.mipmap.icon_check_unselect2);
            iv_1.setImageResource(cycle[1] ? R.mipmap.icon_check_select2 : R.mipmap.icon_check_unselect2);
            iv_2.setImageResource(cycle[2] ? R.mipmap.icon_check_select2 : R.mipmap.icon_check_unselect2);
            iv_3.setImageResource(cycle[3] ? R.mipmap.icon_check_select2 : R.mipmap.icon_check_unselect2);
            iv_4.setImageResource(cycle[4] ? R.mipmap.icon_check_select2 : R.mipmap.icon_check_unselect2);
            iv_5.setImageResource(cycle[5] ? R.mipmap.icon_check_select2 : R.mipmap.icon_check_unselect2);
            iv_6.setImageResource(cycle[6] ? R.mipmap.icon_check_select2 : R.mipmap.icon_check_unselect2);
        }

        // Each row handler flips its flag and redraws its icon in the same step, so the checkmark
        // matches the array. For example, tapping rl_2 twice returns cycle[2] to its starting
        // value.
        rl_0.setOnClickListener(v -> {
            cycle[0] = !cycle[0];
            iv_0.setImageResource(cycle[0] ? R.mipmap.icon_check_select2 : R.mipmap.icon_check_unselect2);
        });

        rl_1.setOnClickListener(v -> {
            cycle[1] = !cycle[1];
            iv_1.setImageResource(cycle[1] ? R.mipmap.icon_check_select2 : R.mipmap.icon_check_unselect2);
        });

        rl_2.setOnClickListener(v -> {
            cycle[2] = !cycle[2];
            iv_2.setImageResource(cycle[2] ? R.mipmap.icon_check_select2 : R.mipmap.icon_check_unselect2);
        });

        rl_3.setOnClickListener(v -> {
            cycle[3] = !cycle[3];
            iv_3.setImageResource(cycle[3] ? R.mipmap.icon_check_select2 : R.mipmap.icon_check_unselect2);
        });

        rl_4.setOnClickListener(v -> {
            cycle[4] = !cycle[4];
            iv_4.setImageResource(cycle[4] ? R.mipmap.icon_check_select2 : R.mipmap.icon_check_unselect2);
        });

        rl_5.setOnClickListener(v -> {
            cycle[5] = !cycle[5];
            iv_5.setImageResource(cycle[5] ? R.mipmap.icon_check_select2 : R.mipmap.icon_check_unselect2);
        });

        rl_6.setOnClickListener(v -> {
            cycle[6] = !cycle[6];
            iv_6.setImageResource(cycle[6] ? R.mipmap.icon_check_select2 : R.mipmap.icon_check_unselect2);
        });

        // Cancel only dismisses. Toggles already made stay in the cycle array.
        findViewById(R.id.tvCancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tvConfirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm dismisses and then hands over the same array instance, not a copy.
                // Without a listener it does nothing and the sheet stays open.
                if(listener != null) {
                    dismiss();
                    listener.onPopClick(v, cycle);
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_alarm_cycle2;
    }
}
