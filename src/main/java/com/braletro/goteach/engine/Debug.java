package com.braletro.goteach.engine;

import android.util.Log;

/**
 * Logs engine output while a game runs.
 */
public class Debug {

    private static final String TAG = "GoEngine";

    /**
     * Logs the five highest rates with their points, as "x,y=rate".
     */
    public static void printRate(float[] rate) {
        StringBuilder sb = new StringBuilder("best:");
        boolean[] used = new boolean[rate.length];
        for (int n = 0; n < 5; n++) {
            int best = -1;
            for (int i = 0; i < rate.length; i++) {
                if (!used[i] && rate[i] > 0 && (best < 0 || rate[i] > rate[best])) {
                    best = i;
                }
            }
            if (best < 0) {
                break;
            }
            used[best] = true;
            sb.append(' ').append(best % Feature48.SIZE).append(',').append(best / Feature48.SIZE)
                    .append('=').append(String.format(java.util.Locale.US, "%.3f", rate[best]));
        }
        Log.d(TAG, sb.toString());
    }

    /**
     * Logs the flat index y * 19 + x of every point, one board row a line.
     */
    public static void printPos() {
        for (int y = 0; y < Feature48.SIZE; y++) {
            StringBuilder sb = new StringBuilder();
            for (int x = 0; x < Feature48.SIZE; x++) {
                sb.append(String.format(java.util.Locale.US, "%4d", y * Feature48.SIZE + x));
            }
            Log.d(TAG, sb.toString());
        }
    }
}
