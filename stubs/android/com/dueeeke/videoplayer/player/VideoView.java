// Stand-in for dueeeke DKVideoPlayer (not served on Maven Central): plays a URL through android.media.MediaPlayer on a SurfaceView.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Plays the URL through one MediaPlayer, created on the first start and prepared asynchronously,
 * and draws it on a child SurfaceView whose holder is attached whenever the surface and the player
 * both exist. The flag playWhenReady, set through playing() by start, pause, release and
 * completion, decides whether preparing ends in playback, and it is copied onto the controller's
 * selected state. The flag prepared holds back start and pause until preparing ends. Any error
 * releases the player, so the next start prepares the URL afresh.
 */
public class VideoView extends FrameLayout implements SurfaceHolder.Callback {
    private static final String TAG = "VideoView";
    private final SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private View controller;
    private MediaPlayer player;
    private boolean prepared;
    private boolean playWhenReady;
    private boolean enableAudioFocus = true;
    private String url;
    private final AudioManager.OnAudioFocusChangeListener focusListener = change -> {
        if (change == AudioManager.AUDIOFOCUS_LOSS) {
            pause();
        }
    };

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The source for the next start from idle; a playing source goes on until release. */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setEnableAudioFocus(boolean enableAudioFocus) {
        this.enableAudioFocus = enableAudioFocus;
    }

    /** Puts the controller over the video, in place of the one before. */
    public void setVideoController(View controller) {
        if (this.controller == controller) {
            return;
        }
        if (this.controller != null) {
            removeView(this.controller);
        }
        if (controller != null && controller.getParent() != null) {
            ((ViewGroup) controller.getParent()).removeView(controller);
        }
        this.controller = controller;
        if (controller != null) {
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setSelected(playWhenReady);
        }
    }

    /** Starts the URL from idle, or resumes a paused source. Errors are logged and leave it idle. */
    public void start() {
        if (player != null) {
            playing(true);
            if (prepared && !player.isPlaying()) {
                player.start();
            }
            return;
        }
        if (url == null || url.isEmpty()) {
            Log.e(TAG, "start: no url");
            return;
        }
        playing(true);
        if (enableAudioFocus) {
            audioManager().requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (playWhenReady) {
                mp.start();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            Log.e(TAG, "play error " + what + "/" + extra + ": " + url);
            release();
            return true;
        });
        player.setOnCompletionListener(mp -> playing(false));
        try {
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + url, e);
            release();
        }
    }

    public void pause() {
        playing(false);
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    /** Stops and frees the player; the next start plays the URL from the beginning. */
    public void release() {
        playing(false);
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
        audioManager().abandonAudioFocus(focusListener);
    }

    /** Whether the source is to play; the controller shows it (selected while playing). */
    private void playing(boolean on) {
        playWhenReady = on;
        if (controller != null) {
            controller.setSelected(on);
        }
    }

    private AudioManager audioManager() {
        return (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
