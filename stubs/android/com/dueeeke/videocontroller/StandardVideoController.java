// Stand-in for dueeeke DKVideoPlayer (not served on Maven Central): the controller layer over the video, showing its title.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StandardVideoController extends FrameLayout {
    private final TextView title;

    public StandardVideoController(Context context) {
        super(context);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(0x66000000);
        title.setPadding(24, 16, 24, 16);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /** Shows the title, replacing an earlier one; isLive picks live or on-demand controls in the library, both alike here. */
    public void addDefaultControlComponent(String title, boolean isLive) {
        this.title.setText(title);
    }
}
