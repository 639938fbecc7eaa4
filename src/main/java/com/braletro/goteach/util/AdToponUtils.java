package com.braletro.goteach.util;

import android.app.Activity;
import android.content.Context;

import com.orhanobut.logger.Logger;

/**
 * Stand-in for the ad network's loader (the ad network is not rebuilt here): it logs the request
 * and shows nothing.
 */
public class AdToponUtils {

    private final String tag;

    public AdToponUtils(Activity activity, Context context, String tag) {
        this.tag = tag;
    }

    public void getPlatformAd(String placementId) {
        Logger.d("ad requested by " + tag + " for placement " + placementId + "; no ad network here");
    }
}
