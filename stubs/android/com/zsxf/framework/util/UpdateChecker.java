// Stand-in for the maker's framework (com.zsxf.framework): asks the server (api/version/check) and offers the download only when a newer version exists.
package com.zsxf.framework.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqVersion;
import com.zsxf.framework.bean.resp.RespVersionBean;
import com.zsxf.framework.request.RequestBase;

import okhttp3.Call;

public class UpdateChecker {

    private final Context context;
    private final ReqVersion reqVersion;

    private UpdateChecker(Context context, ReqVersion reqVersion) {
        this.context = context;
        this.reqVersion = reqVersion;
    }

    public static UpdateChecker getInstance(Context context, ReqVersion reqVersion) {
        return new UpdateChecker(context, reqVersion);
    }

    public void checkForUpdates() {
        RequestBase.post(RequestBase.BASE_URL + "version/check", reqVersion, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                String json = ResponseBaseUtils.getRealResponse(response);
                if (json == null) {
                    return;
                }
                RespVersionBean resp = new Gson().fromJson(json, RespVersionBean.class);
                if (resp != null && "0".equals(resp.getCode()) && resp.getData() != null
                        && "1".equals(resp.getData().getUpdateFlag())) {
                    showDialog(resp.getData());
                }
            }
        });
    }

    private void showDialog(RespVersionBean.VersionInfo info) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + info.getAppCode())
                .setMessage(info.getUpdateDesc())
                .setPositiveButton("立即更新", (dialog, which) -> {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getDownloadUrl())));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
