// Stand-in for XPopup (not served on Maven Central): the confirm popup's Confirm callback.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
