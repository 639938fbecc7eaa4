/*
 * Runs WXPayEntryActivity under Robolectric with an intent built like the one WeChat sends back
 * after a payment, and checks how the activity handles a success and a cancellation. Each test
 * signs in a number of its own and then creates the activity with the intent from fromWeChat. It
 * then checks the latest toast, that the activity is finishing, and that it returned RESULT_OK.
 * Last, it checks whether ResponseUtils reports the user data as updated: the success test waits
 * through TestMyApplication.idleUntil until it does, and the cancel test idles for a fixed time
 * and expects it not to.
 */
package com.braletro.goteach.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.SPUtils;
import com.braletro.goteach.TestAccounts;
import com.braletro.goteach.TestMyApplication;
import com.braletro.goteach.bean.ResponseUtils;
import com.braletro.goteach.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /** The intent WeChat starts WXPayEntryActivity with to report a payment, checksum included. */
    private static Intent fromWeChat(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // toBundle writes the response's fields, errCode among them, into the extras, so the
        // activity reads the chosen code the same way it would read a real answer.
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        return new Intent().putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                // the SDK's own checksum over content, version and package
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, Build.SDK_INT, "com.tencent.mm"));
    }


    @Test
    public void paidAnswerSaysSoRefreshesTheUserAndFinishes() {
        TestAccounts.signIn("13700000011");
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class,
                fromWeChat(BaseResp.ErrCode.ERR_OK)).create().get();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // the user is asked again; the server has no payment, so no member
        TestMyApplication.idleUntil(ResponseUtils::isUserDataUpdate);
        // The expected name ends in the last four digits of the number signed in at the start of
        // the test.
        assertEquals("棋友0011", SPUtils.getInstance().getString("user_name"));
        assertFalse(ResponseUtils.isVipUser());
    }

    @Test
    public void cancelledAnswerSaysSoAndFinishesWithoutRefresh() {
        TestAccounts.signIn("13700000012");
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class,
                fromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL)).create().get();
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A cancelled payment should start no refresh, so there is no event to wait for. The test
        // idles for 300 ms of wall time instead, which gives a refresh that was started by mistake
        // time to show before the check.
        long end = System.currentTimeMillis() + 300;
        TestMyApplication.idleUntil(() -> System.currentTimeMillis() > end);
        assertFalse(ResponseUtils.isUserDataUpdate());
    }
}
