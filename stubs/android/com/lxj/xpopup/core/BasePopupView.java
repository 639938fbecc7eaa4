// Stand-in for XPopup (not served on Maven Central): a popup, here an Android Dialog shown on demand.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.view.WindowManager;

public class BasePopupView {
    protected final Dialog dialog;
    private final boolean touchThrough;

    public BasePopupView(Dialog dialog, boolean touchThrough) {
        this.dialog = dialog;
        this.touchThrough = touchThrough;
    }

    public BasePopupView show() {
        if (touchThrough && dialog.getWindow() != null) {
            // Touches outside the popup go on to the screen below.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
        dialog.show();
        return this;
    }
}
