// Stand-in for the maker's framework (com.zsxf.framework): asks the token's user (api/user/get) or deregisters it (api/user/logOff).
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUser;

public class RequestGetUserInfo {

    public static void getUserInfo(ReqUser req, StringCallback callback) {
        RequestBase.post(RequestBase.BASE_URL + "user/get", req, callback);
    }

    public static void userLogOff(ReqUser req, StringCallback callback) {
        RequestBase.post(RequestBase.BASE_URL + "user/logOff", req, callback);
    }
}
