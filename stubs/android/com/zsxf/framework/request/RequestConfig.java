// Stand-in for the maker's framework (com.zsxf.framework): asks the server's config (api/config/list).
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqConfig;

public class RequestConfig {

    public static void getData(ReqConfig req, StringCallback callback) {
        RequestBase.post(RequestBase.BASE_URL + "config/list", req, callback);
    }
}
