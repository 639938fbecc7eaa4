// Stand-in for the maker's framework (com.zsxf.framework): asks the membership products (api/product/list).
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqRechageBean;

public class RequestGetProductInfo {

    public static void getData(ReqRechageBean req, StringCallback callback) {
        RequestBase.post(RequestBase.BASE_URL + "product/list", req, callback);
    }
}
