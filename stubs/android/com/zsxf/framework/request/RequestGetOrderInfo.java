// Stand-in for the maker's framework (com.zsxf.framework): places an order (api/order/add).
package com.zsxf.framework.request;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqOrderBean;

public class RequestGetOrderInfo {

    public static void getData(ReqOrderBean req, StringCallback callback) {
        RequestBase.post(RequestBase.BASE_URL + "order/add", req, callback);
    }
}
