// Stand-in for dueeeke DKVideoPlayer (not served on Maven Central): the controller layer over the video: its title and a play / pause tap.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;

public class StandardVideoController extends FrameLayout {
    private final TextView title;
    private final ImageView play;

    public StandardVideoController(Context context) {
        super(context);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(0x66000000);
        title.setPadding(24, 16, 24, 16);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        play = new ImageView(context);
        play.setImageResource(android.R.drawable.ic_media_play);
        addView(play, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // a tap plays, or pauses while playing
        setOnClickListener(v -> {
            if (getParent() instanceof VideoView) {
                if (isSelected()) {
                    ((VideoView) getParent()).pause();
                } else {
                    ((VideoView) getParent()).start();
                }
            }
        });
    }

    /** The video view marks the controller selected while it plays; the play sign shows otherwise. */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        play.setVisibility(selected ? View.GONE : View.VISIBLE);
    }

    /** Shows the title, replacing an earlier one; isLive picks live or on-demand controls in the library, both alike here. */
    public void addDefaultControlComponent(String title, boolean isLive) {
        this.title.setText(title);
    }
}
