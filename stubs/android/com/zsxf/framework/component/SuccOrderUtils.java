// Stand-in for the maker's framework (com.zsxf.framework): shows the paid orders (api/order/succList) in a ViewFlipper, which stays hidden when there are none.
package com.zsxf.framework.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqOrderBean;
import com.zsxf.framework.bean.resp.RespSuccOrderBean;
import com.zsxf.framework.request.RequestBase;

import okhttp3.Call;

public class SuccOrderUtils {

    public static void getSuccOrderList(ReqOrderBean req, Context context, ViewFlipper flipper) {
        RequestBase.post(RequestBase.BASE_URL + "order/succList", req, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                String json = ResponseBaseUtils.getRealResponse(response);
                RespSuccOrderBean resp = json == null ? null : new Gson().fromJson(json, RespSuccOrderBean.class);
                if (resp == null || !"0".equals(resp.getCode()) || resp.getData() == null || resp.getData().isEmpty()) {
                    return;
                }
                flipper.removeAllViews();
                for (RespSuccOrderBean.SuccOrder order : resp.getData()) {
                    TextView text = new TextView(context);
                    text.setText("用户" + order.getUserName() + " 开通了" + order.getProductName());
                    text.setTextColor(Color.GRAY);
                    text.setGravity(Gravity.CENTER_VERTICAL);
                    flipper.addView(text);
                }
                flipper.setFlipInterval(3000);
                flipper.setVisibility(View.VISIBLE);
                flipper.startFlipping();
            }
        });
    }
}
