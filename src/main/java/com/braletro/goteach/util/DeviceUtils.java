/*
 * Reports this device to the server in a single call: addDevice builds a string map of the fixed
 * app id, the id from DeviceUuidFactory, the build model and the stored channel number, then posts
 * it to Constants.deviceAdd.
 */
package com.braletro.goteach.util;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.SPUtils;
import com.braletro.goteach.Constants;
import com.braletro.goteach.base.DeviceUuidFactory;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.request.RequestBase;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class DeviceUtils {

    /** Reports this install (its id, model and channel) to the server once per start. */
    public static void addDevice(Context context) {
        Map<String, String> device = new HashMap<>();
        device.put("appId", "goteach-jst");
        device.put("imei", String.valueOf(DeviceUuidFactory.getInstance(context).getDeviceUuid()));
        device.put("model", Build.MODEL);
        // When no channel number has been stored yet, the fixed fallback text is sent in its
        // place.
        device.put("channelNumber", SPUtils.getInstance().getString(Constants.APP_CHANNEL_NO, "Umeng"));
        // Both callbacks are empty, so an error or any reply is dropped and addDevice itself never
        // retries.
        RequestBase.post(Constants.deviceAdd, device, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
    }
}
