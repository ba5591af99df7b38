/*
 * Shows a small popup attached to another view, with a text and an arrow-like image. Optional
 * content replaces the text. A positive leftWidth shifts the image horizontally and sets a bottom
 * margin. Tapping the text closes the popup.
 */
package com.belririo.meidelidongle.util.xpopup.snore;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belririo.meidelidongle.R;
import com.belririo.meidelidongle.util.socket2.HexUtils;
import com.lxj.xpopup.core.AttachPopupView;

public class SnoreAttachPopup extends AttachPopupView {

    String content;
    /**
     * -1 by default. Only a positive value moves the image, so the one- and two-argument
     * constructors leave it where the layout puts it.
     */
    int leftWidth = -1;

    public SnoreAttachPopup(Context context) {
        super(context);
    }

    public SnoreAttachPopup(Context context, String content) {
        super(context);
        this.content = content;
    }

    public SnoreAttachPopup(Context context, String content,int leftWidth) {
        super(context);
        this.content = content;
        this.leftWidth = leftWidth;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv = findViewById(R.id.tv);
        ImageView iv = findViewById(R.id.iv);
        // Null or empty content keeps whatever text the layout already sets.
        if (!TextUtils.isEmpty(content)) tv.setText(content);
        if(leftWidth > 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv.getLayoutParams();
            // dip2px gives whole pixels, so the halving is integer. A converted value of 61
            // halves to 30, and leftWidth 200 then gives a margin of 170. bottomMargin is set in
            // raw pixels.
            layoutParams.leftMargin = leftWidth - HexUtils.dip2px(getContext(), 20.0F) / 2;
            layoutParams.bottomMargin = 10;
            iv.setLayoutParams(layoutParams);
        }

        // The text is the only view given a click handler here, and tapping it closes the popup.
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_snore_attach;
    }

}
