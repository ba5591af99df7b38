/* Stand-in for the XPopup library (com.lxj.xpopup), which no registry serves: the builder options the app calls. */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    public static class Builder {
        private boolean shadowBg = true;
        private boolean touchOutside = true;

        public Builder(Context context) {
        }

        public Builder hasShadowBg(boolean shadowBg) {
            this.shadowBg = shadowBg;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean touchOutside) {
            this.touchOutside = touchOutside;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.shadowBg = shadowBg;
            popup.touchOutside = touchOutside;
            return popup;
        }
    }
}
