// Stand-in for the maker's framework (com.zsxf.framework): asks a page of a category's videos (api/video/list).
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqVideoBean;

public class RequestGetVideo {

    public static void getData(ReqVideoBean req, StringCallback callback) {
        RequestBase.post(RequestBase.BASE_URL + "video/list", req, callback);
    }
}
