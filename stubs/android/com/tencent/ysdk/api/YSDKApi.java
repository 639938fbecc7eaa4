// Stand-in for Tencent YSDK (not served on Maven Central): plain; guest sign-in succeeds at once; no play-time limit is reached.
package com.tencent.ysdk.api;

import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.UUID;

public class YSDKApi {
    private static final String TAG = "YSDKApi";
    private static UserListener userListener;
    private static AntiAddictListener antiAddictListener;
    private static String guestId;

    public static void init() {
        Log.d(TAG, "init");
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    /** Kept for play-time notices; with no real-name data here none is ever sent. */
    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    /** Guest: success (flag 0) with this run's guest id; QQ and WeChat are not on this device (flag -1). */
    public static void login(ePlatform platform) {
        UserLoginRet ret = new UserLoginRet();
        if (platform == ePlatform.Guest) {
            if (guestId == null) {
                guestId = "guest_" + UUID.randomUUID();
            }
            ret.flag = 0;
            ret.open_id = guestId;
        } else {
            ret.flag = -1;
        }
        if (userListener != null) {
            userListener.OnLoginNotify(ret);
        }
    }

    public static void setAntiAddictGameStart() {
        Log.d(TAG, "game start, play-time listener " + (antiAddictListener != null ? "set" : "not set"));
    }
}
