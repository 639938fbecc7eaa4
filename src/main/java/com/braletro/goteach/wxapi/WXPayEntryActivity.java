/*
 * Receives the result of a payment made through the IWXAPI. The activity creates the API handle
 * with the configured app id and passes its launch intent, and any later intent, to handleIntent,
 * which dispatches to onReq or onResp. onResp logs the response. For pay responses it shows a
 * prompt that matches the error code, sets the result and finishes, and only a successful payment
 * also calls ResponseUtils.updateLogin.
 */
package com.braletro.goteach.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.braletro.goteach.bean.ResponseUtils;
import com.kongzue.dialog.v2.DialogSettings;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zsxf.framework.pay.InitPayConfig;

import me.leefeng.promptlibrary.PromptDialog;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXPayEntryActivity";
    private IWXAPI api;

    private PromptDialog promptDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // api must be created before handleIntent runs here and before onNewIntent can run, since
        // both use it.
        api = WXAPIFactory.createWXAPI(this, InitPayConfig.WECHAT_APP_ID);
        api.handleIntent(getIntent(), this);

        // These are static DialogSettings fields, so the change applies process-wide and not just
        // to this activity.
        DialogSettings.use_blur = true;
        DialogSettings.style = 2;
        DialogSettings.tip_theme = 1;
        DialogSettings.dialog_theme = 0;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent consistent with the intent that is about to
        // be handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.e(TAG, "Sam = " + baseResp.toString());
        // A new PromptDialog is built for every response, replacing any earlier one held in the
        // field.
        promptDialog = new PromptDialog(this);

        // Responses of any other type are ignored: no prompt is shown, no result is set and the
        // activity is not finished here.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_COMM:
                    Logger.e(TAG, "======支付失败======");
                    promptDialog.showError("支付失败");
                    setResult(RESULT_OK);
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    Logger.d(TAG, "======支付成功======");
                    promptDialog.showSuccess("支付成功");
                    // Every branch sets RESULT_OK, so the outcome is not carried by the result code.
                    setResult(RESULT_OK);
                    // Runs only in the success branch, after the result is set and before finish.
                    ResponseUtils.updateLogin();
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    Logger.e(TAG, "======支付失败======");
                    promptDialog.showError("支付失败");
                    setResult(RESULT_OK);
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Logger.e(TAG, "======支付失败======");
                    promptDialog.showError("支付失败");
                    setResult(RESULT_OK);
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Logger.d(TAG, "======支付取消======");
                    promptDialog.showInfo("支付取消");
                    setResult(RESULT_OK);
                    finish();
                    break;
                // Any error code not matched above falls here and is handled the same way as the
                // failure cases.
                default:
                    Logger.e(TAG, "======支付失败======");
                    promptDialog.showError("支付失败");
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
