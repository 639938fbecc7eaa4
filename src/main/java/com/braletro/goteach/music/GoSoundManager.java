/*
 * Loads two stone sounds into a SoundPool once, at construction, and plays them on request through
 * a SparseIntArray that maps each sound constant to its SoundPool id.
 */
package com.braletro.goteach.music;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.braletro.goteach.R;

/**
 * Stone sounds through a SoundPool: playSound(5) for a black stone, playSound(6) for a white one.
 */
public class GoSoundManager {

    public static final int SOUND_BLACK = 5;
    public static final int SOUND_WHITE = 6;

    private final SoundPool soundPool;
    private final SparseIntArray soundIds = new SparseIntArray();

    public GoSoundManager(Context context) {
        // Two streams let a black and a white click overlap.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(2)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        soundIds.put(SOUND_BLACK, soundPool.load(context, R.raw.stone_black, 1));
        soundIds.put(SOUND_WHITE, soundPool.load(context, R.raw.stone_white, 1));
    }

    /**
     * Plays SOUND_BLACK or SOUND_WHITE; other values play nothing.
     */
    public void playSound(int sound) {
        // SparseIntArray.get gives 0 for an unknown key, and SoundPool load ids are nonzero, so 0
        // means no such sound.
        int id = soundIds.get(sound);
        if (id != 0) {
            // Full volume on both channels, priority 1, no loop, normal rate.
            soundPool.play(id, 1f, 1f, 1, 0, 1f);
        }
    }
}
