package com.braletro.goteach.base.system;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.braletro.goteach.util.SharedPreferencesUtil;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Lays the screens out under a see-through status bar: each layout starts with a spacer view
 * (my_topbar) that setMyBarHeight sizes to the status-bar height stored by MainActivity.
 */
public class StatusBarUtil {

    public static void setNavbarColor(Activity activity) {
        ImmersionBar.with(activity).navigationBarColorInt(Color.WHITE).init();
    }

    public static void setStatusBar(Activity activity, int colorRes) {
        ImmersionBar.with(activity).statusBarColor(colorRes).statusBarDarkFont(true).init();
    }

    public static void setMyBarHeight(View bar, Context context) {
        if (bar == null) {
            return;
        }
        int height = Integer.parseInt(SharedPreferencesUtil.getString(context, "height", "0"));
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        params.height = height;
        bar.setLayoutParams(params);
    }
}
