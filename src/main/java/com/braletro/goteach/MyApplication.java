/*
 * Sets up the shared libraries when the process starts, then asks the server for the app's config
 * and stores each returned key/value pair in SPUtils. The reply is handled in a callback after
 * onCreate has returned, so SPUtils keeps the values from an earlier successful load until a new
 * one succeeds, and a failed request leaves them untouched.
 */
package com.braletro.goteach;

import android.app.Application;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.braletro.goteach.bean.ResponseUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.request.RequestConfig;

import okhttp3.Call;

/**
 * The start: sets up the libraries and loads the server's config list into SPUtils, one entry per
 * key, where InitAdConfig and the screens read it.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before loadConfig, whose SPUtils calls rely on the application registered here.
        Utils.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        loadConfig();
    }

    private void loadConfig() {
        ReqConfig params = new ReqConfig();
        params.setAppId("goteach-jst");
        // Falls back to a fixed channel name when none has been stored yet.
        params.setChannelNumber(SPUtils.getInstance().getString(Constants.APP_CHANNEL_NO, "Umeng"));
        params.setAppCode("1.1.0");
        RequestConfig.getData(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e(e, "config not loaded");
            }

            @Override
            public void onResponse(String response, int id) {
                // Unwraps the reply before the code check, because isSuccess reads "code" from the
                // unwrapped JSON.
                String realResponse = ResponseBaseUtils.getRealResponse(response);
                if (ResponseUtils.isSuccess(realResponse)) {
                    ConfigBean configBean = new Gson().fromJson(realResponse, ConfigBean.class);
                    for (ConfigBean.ConfigItem item : configBean.getData()) {
                        // Each key is stored as it stands, so a key repeated in the list ends up
                        // with its last value.
                        SPUtils.getInstance().put(item.getConfigKey(), item.getConfigValue());
                    }
                }
            }
        });
    }
}
