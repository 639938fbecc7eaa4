/*
 * Collects a contact, which must be a phone number or an email, plus a feedback text, checks both,
 * and sends them with device and app details to the feedback service. Taps on the back icon, the
 * history link and the submit button all go through one onClick. Submit runs the checks in
 * submitFeedBack, which schedules sendMsg 500 ms later. sendMsg builds a ReqFeedBack and shows a
 * spinner; a zero code in the answer clears both fields and opens FeedBackResultActivity. Empty
 * answers, non-zero codes and request errors show the same failure notice.
 */
package com.braletro.goteach.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.braletro.goteach.R;
import com.braletro.goteach.base.DeviceUuidFactory;
import com.braletro.goteach.base.system.StatusBarUtil;
import com.braletro.goteach.bean.ResponseUtils;
import com.braletro.goteach.util.EmptyUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqFeedBack;
import com.zsxf.framework.request.RequsetFeedBack;
import com.zsxf.framework.util.ValidUtils;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * One listener serves the back icon, the history link and the submit button.
 */
public class FeedBackActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "FeedBackActivity";

    private ImageView ivBack;

    private TextView tv_history;

    private Context context;

    private EditText feedbackContact;
    private EditText feedbackComment;

    private TextView feedbackSubmit;


    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this,R.color.color_00000000);

        context = this;
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tv_history = findViewById(R.id.tv_history);
        tv_history.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar),this);

        feedbackContact = findViewById(R.id.feedback_contact);
        feedbackComment = findViewById(R.id.feedback_comment);

        feedbackSubmit = findViewById(R.id.feedback_submit);
        feedbackSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.tv_history:
                startActivity(new Intent(this, FeedBackResultActivity.class));
                break;
            case R.id.feedback_submit:
                submitFeedBack();
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure: contact present, contact valid as a
     * phone or an email by ValidUtils, then comment present. For example, "abc" fails the second
     * check.
     */
    private void submitFeedBack() {
        Log.d("submitFeedBack -- ", "=====");
        if (TextUtils.isEmpty(feedbackContact.getText())) {
            promptDialog.showError("联系方式不能为空");
            return;
        }
        String contact = feedbackContact.getText().toString();
        if ((!ValidUtils.isPhone(contact)) && (!ValidUtils.isEmail(contact))) {
            promptDialog.showError("请输入正确的联系方式");
            return;
        }
        if (TextUtils.isEmpty(feedbackComment.getText())) {
            promptDialog.showError("意见描述不能为空");
            return;
        }
        // The send is delayed 500 ms on a Handler of the current thread's looper; each tap that
        // passes the checks queues its own send.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                sendMsg();
            }
        }, 500);
    }

    private void sendMsg() {
        try {
            promptDialog.showLoading("提交中...");
            ReqFeedBack feedBack = new ReqFeedBack();
            feedBack.setApp_id("goteach-jst");
            feedBack.setPhone_num(feedbackContact.getText().toString());
            feedBack.setFeed_back(feedbackComment.getText().toString());
            // The imei field carries the device UUID from DeviceUuidFactory, turned into a string.
            feedBack.setImei(String.valueOf(DeviceUuidFactory.getInstance(FeedBackActivity.this).getDeviceUuid()));

            feedBack.setAppId("goteach-jst");
            feedBack.setToken(ResponseUtils.getUserToken());
            // Uses the stored app channel number, with a fixed fallback when none is saved.
            feedBack.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            feedBack.setAppCode("1.1.0");
            Log.d(TAG, "----------");

            RequsetFeedBack.addData(feedBack, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    promptDialog.dismiss();
                    promptDialog.showError("反馈失败");
                    Log.e(TAG, "errr:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int i) {
                    promptDialog.dismiss();
                    String real_resp = ResponseBaseUtils.getRealResponse(response);
                    Log.e(TAG, "resp : " + real_resp);

                    if (EmptyUtils.isEmpty(real_resp)) {
                        promptDialog.showError("反馈失败");
                    } else {
                        // The body is parsed as a generic JsonObject and its "code" is read as an
                        // int; only 0 counts as success.
                        JsonObject jsonObject = new Gson().fromJson(real_resp, JsonObject.class);
                        int code = jsonObject.get("code").getAsInt();
                        if (code == 0) {
                            promptDialog.showSuccess("反馈成功");
                            // Both fields are cleared before the result screen opens, so coming
                            // back shows an empty form.
                            feedbackContact.setText("");
                            feedbackComment.setText("");
                            Intent intent = new Intent(context, FeedBackResultActivity.class);
                            startActivity(intent);
                        } else {
                            promptDialog.showError("反馈失败");
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions while building or queuing the request land here and show the same failure
            // notice.
            promptDialog.showError("反馈失败");
        }
    }
}
