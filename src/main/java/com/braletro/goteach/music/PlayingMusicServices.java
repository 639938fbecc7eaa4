package com.braletro.goteach.music;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.braletro.goteach.R;

/**
 * Background music of the game screen. The "type" extra says what to do: 1 play, 2 pause,
 * 3 stop (ManualActivity's PLAT_MUSIC, PAUSE_MUSIC, STOP_MUSIC). When the track ends it sends the
 * broadcast "com.complete", which MyBroadCastReceiver answers by playing again.
 */
public class PlayingMusicServices extends Service implements MediaPlayer.OnCompletionListener {

    public static final int PLAY = 1;
    public static final int PAUSE = 2;
    public static final int STOP = 3;
    public static final String ACTION_COMPLETE = "com.complete";

    private MediaPlayer mediaPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        switch (intent == null ? 0 : intent.getIntExtra("type", 0)) {
            case PLAY:
                if (mediaPlayer == null) {
                    // create returns null when the track cannot be prepared; then nothing plays.
                    mediaPlayer = MediaPlayer.create(this, R.raw.bg_music);
                    if (mediaPlayer == null) {
                        break;
                    }
                    mediaPlayer.setOnCompletionListener(this);
                }
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
                break;
            case PAUSE:
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                break;
            case STOP:
                release();
                stopSelf();
                break;
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Intent intent = new Intent(ACTION_COMPLETE);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
