package com.braletro.goteach.util;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.ysdk.api.YSDKApi;

/**
 * Keeps the YSDK sign-in state for the Play tab and shows the play-time notices.
 */
public class CMUtil {

    public static boolean isLogin = false;

    public static void initYSListener() {
        YSDKApi.setUserListener(ret -> isLogin = ret.flag == 0);
    }

    public static void initGameCMListener(Activity activity) {
        YSDKApi.setAntiAddictListener(ret -> Toast.makeText(activity, ret.msg, Toast.LENGTH_LONG).show());
    }
}
