package com.braletro.goteach.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Answers "com.complete" (the music track ended) by asking PlayingMusicServices to play again.
 */
public class MyBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PlayingMusicServices.ACTION_COMPLETE.equals(intent.getAction())) {
            Intent play = new Intent(context, PlayingMusicServices.class);
            play.putExtra("type", PlayingMusicServices.PLAY);
            context.startService(play);
        }
    }
}
