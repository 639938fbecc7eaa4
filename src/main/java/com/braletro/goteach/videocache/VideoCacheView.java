package com.braletro.goteach.videocache;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.player.VideoView;

/**
 * The course player view (CourseDetailActivity's dk_player): the VideoView as it is.
 */
public class VideoCacheView extends VideoView {

    public VideoCacheView(Context context) {
        super(context);
    }

    public VideoCacheView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
