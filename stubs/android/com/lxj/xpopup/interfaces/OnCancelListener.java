// Stand-in for XPopup (not served on Maven Central): the confirm popup's Cancel callback.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
