// Stand-in for the maker's framework (com.zsxf.framework): Alipay billing, not rebuilt: every payment answers unpaid (error to the listener).
package com.zsxf.framework.pay.alipay;

import android.app.Activity;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.resp.RespOrderBean;
import com.zsxf.framework.request.RequestBase;

import java.util.Collections;

import okhttp3.Call;

public class AlipayUtils {

    private final Activity activity;
    private final NotifyListener listener;

    public AlipayUtils(Activity activity, NotifyListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * No Alipay here: the order stays unpaid and the listener hears an error on the main thread.
     */
    public void startPay(RespOrderBean orderBean, RechageBean rechageBean) {
        activity.runOnUiThread(() -> listener.error("unpaid"));
    }

    /**
     * Tells the server (api/order/notify) that the app finished paying this order; the server
     * decides whether it is paid.
     */
    public static void notifyOrder(String prepayid) {
        RequestBase.post(RequestBase.BASE_URL + "order/notify", Collections.singletonMap("prepayid", prepayid), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
    }
}
