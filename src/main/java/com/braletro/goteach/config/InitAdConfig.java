/*
 * Answers four feature switches by reading strings that SPUtils' default store holds under fixed
 * keys; a switch counts as on only when its value is exactly "0".
 */
package com.braletro.goteach.config;

import com.blankj.utilcode.util.SPUtils;
import com.braletro.goteach.Constants;
import com.braletro.goteach.constants.ConfigKey;

/**
 * Reads the server's switches that MyApplication stored in SPUtils; "0" means on.
 */
public class InitAdConfig {

    public static boolean isOpenFlag() {
        return isOn(ConfigKey.APP_AD_SWITCH);
    }

    public static boolean isOpenGameFlag() {
        return isOn(ConfigKey.APP_GAME_SWITCH);
    }

    public static boolean isOpenPayFlag() {
        return isOn(ConfigKey.APP_PAY_SWITCH);
    }

    public static boolean isOpenRecommendFlag() {
        return isOn(Constants.APP_RECOMMEND_SWITCH);
    }

    /**
     * A missing key or any other value reads as off, since equals on the literal is false for
     * everything but "0", null included.
     */
    private static boolean isOn(String key) {
        return "0".equals(SPUtils.getInstance().getString(key));
    }
}
