/*
 * Refreshes the signed-in user's profile: getUserInfo sends the stored token with the fixed app id
 * through RequestGetUserInfo, unwraps the reply with ResponseBaseUtils and, on a success code,
 * copies the profile into ResponseUtils.
 */
package com.braletro.goteach.util;

import com.braletro.goteach.bean.ResponseUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.request.RequestGetUserInfo;

import okhttp3.Call;

public class LoginUtils {

    /**
     * Fetches the user of the stored token and keeps name, avatar, type and end date; the update
     * flag tells MyFragment to show them again.
     */
    public static void getUserInfo() {
        ReqUser reqUser = new ReqUser();
        reqUser.setAppId("goteach-jst");
        reqUser.setToken(ResponseUtils.getUserToken());
        RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
            // A failed request is ignored, so the stored profile stays as it was and the update
            // flag is not raised.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                String realResponse = ResponseBaseUtils.getRealResponse(response);
                // A reply without a success code also leaves every stored field unchanged.
                if (ResponseUtils.isSuccess(realResponse)) {
                    RespUserInfoBean.UserInfo data = new Gson().fromJson(realResponse, RespUserInfoBean.class).getData();
                    ResponseUtils.setUserName(data.getUserName());
                    ResponseUtils.setUserAvatar(data.getAvatar());
                    ResponseUtils.setUserType(data.getUserType());
                    ResponseUtils.setExpiresDate(data.getEndDate());
                    // The flag is set last, after all four fields, so anything that waits on it
                    // finds the new name, avatar, type and end date already stored.
                    ResponseUtils.setUserDataUpdate("1");
                }
            }
        });
    }
}
