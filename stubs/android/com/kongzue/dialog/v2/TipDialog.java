// Stand-in for Kongzue DialogV2 (not served on Maven Central): a short tip, shown as a Toast.
package com.kongzue.dialog.v2;

import android.content.Context;
import android.widget.Toast;

public class TipDialog {
    public static final int SHOW_TIME_LONG = 1;

    /** howLong: SHOW_TIME_LONG or short; type picks the icon in the library, a Toast has none. */
    public static void show(Context context, String tip, int howLong, int type) {
        Toast.makeText(context, tip, howLong == SHOW_TIME_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
