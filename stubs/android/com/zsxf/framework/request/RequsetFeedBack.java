// Stand-in for the maker's framework (com.zsxf.framework): sends feedback (api/feedback/add) and asks its history (api/feedback/get).
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqFeedBack;

public class RequsetFeedBack {

    public static void addData(ReqFeedBack req, StringCallback callback) {
        RequestBase.post(RequestBase.BASE_URL + "feedback/add", req, callback);
    }

    public static void getData(ReqFeedBack req, StringCallback callback) {
        RequestBase.post(RequestBase.BASE_URL + "feedback/get", req, callback);
    }
}
