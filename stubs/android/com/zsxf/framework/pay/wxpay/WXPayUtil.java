// Stand-in for the maker's framework (com.zsxf.framework): WeChat app pay through the real WeChat SDK (says so when WeChat is not installed).
package com.zsxf.framework.pay.wxpay;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.resp.RespOrderBean;
import com.zsxf.framework.pay.InitPayConfig;

public class WXPayUtil {

    private static Context appContext;
    private static IWXAPI api;

    public static void registerApp(Context context) {
        appContext = context.getApplicationContext();
        api = WXAPIFactory.createWXAPI(appContext, InitPayConfig.WECHAT_APP_ID, true);
        api.registerApp(InitPayConfig.WECHAT_APP_ID);
    }

    /**
     * Sends the order's pay request to WeChat; its answer comes back to WXPayEntryActivity.
     */
    public static void startPay(RespOrderBean orderBean, RechageBean rechageBean) {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(appContext, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        RespOrderBean.OrderInfo info = orderBean.getData();
        PayReq req = new PayReq();
        req.appId = InitPayConfig.WECHAT_APP_ID;
        req.partnerId = info.getPartnerid();
        req.prepayId = info.getPrepayid();
        req.nonceStr = info.getNoncestr();
        req.timeStamp = info.getTimestamp();
        req.packageValue = info.getPackageValue();
        req.sign = info.getSign();
        api.sendReq(req);
    }
}
