/*
 * Shows a full-screen snore reminder with a back button, a checkbox and a next button. Next saves
 * the snore tip flag if the box is ticked, calls the listener with this popup, and then dismisses.
 */
package com.belririo.meidelidongle.util.xpopup.snore;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.belririo.meidelidongle.R;
import com.belririo.meidelidongle.cache.UserDataCache;
import com.lxj.xpopup.impl.FullScreenPopupView;

public class SnoreRemindPopup extends FullScreenPopupView {
    private OnClickListener listener;
    private Button btNext;
    private CheckBox ivCheck;
    private ImageView ivBack;


    public SnoreRemindPopup(Context context, OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(SnoreRemindPopup popup, View view);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        btNext = findViewById(R.id.btNext);
        ivCheck = findViewById(R.id.ivCheck);
        ivBack = findViewById(R.id.ivBack);
        // Back only dismisses, without saving the flag or calling the listener.
        ivBack.setOnClickListener(view -> dismiss());
        btNext.setOnClickListener(view -> {
            // The snore tip flag is only ever set to true here. Leaving the box unchecked does not
            // clear an earlier value.
            if(ivCheck.isChecked()) {
                UserDataCache.getInstance().setSnoreTip(true);
            }
            // The listener runs before dismiss and receives this popup, so it can still act on the
            // popup while it is shown.
            listener.onClick(this, view);
            dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_snore_remind;
    }
}
