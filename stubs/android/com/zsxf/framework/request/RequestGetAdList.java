// Stand-in for the maker's framework (com.zsxf.framework): asks an ad slot's materials (api/ad/codeList).
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqGetAdListBean;

public class RequestGetAdList {

    public static void getData(ReqGetAdListBean req, StringCallback callback) {
        RequestBase.post(RequestBase.BASE_URL + "ad/codeList", req, callback);
    }
}
