/*
 * Runs the settings screen: rows for reviews, cache, account deletion, logout, policy pages, a
 * recommendation switch and a filing label. Most rows are routed through the onClick switch on
 * view id, while the switch, the filing label and the two list rows have their own listeners.
 * Account deletion goes from a confirm dialog to logOff, a server request, and then a local logout
 * in the callback. Logout goes from logOut to tipLoginOut to loginOut, which clears local login
 * state and finishes the activity. The deletion and logout rows are shown only when a user is
 * logged in.
 */
package com.braletro.goteach.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.braletro.goteach.R;
import com.braletro.goteach.bean.ResponseUtils;
import com.braletro.goteach.config.InitAdConfig;
import com.kongzue.dialog.v2.SelectDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.component.EvaluateDialogUtil;
import com.zsxf.framework.request.RequestGetUserInfo;

import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class SetActivity extends AppCompatActivity implements View.OnClickListener {

    //注销账号
    private LinearLayout remove_container;
    //退出登录
    private LinearLayout login_out_container;
    private TextView unregistered;
    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.touming).autoDarkModeEnable(true).init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null ) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Created before setContentView; the layout is set only after the bar and dialog setup.
        promptDialog = new PromptDialog(this);
        setContentView(R.layout.activity_set_main);
        initView();

    }


    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        //去评论
        findViewById(R.id.comment_container).setOnClickListener(this);
        //清理缓存
        findViewById(R.id.clear_cache_container).setOnClickListener(this);
        remove_container = findViewById(R.id.remove_container);
        remove_container.setOnClickListener(this);
        //退出登录
        login_out_container = findViewById(R.id.login_out_container);
        login_out_container.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView version_txt = findViewById(R.id.version_txt);
        // Shows a fixed version string, the same literal MainActivity sends as the app code when
        // it checks for updates.
        version_txt.setText("1.1.0");

        findViewById(R.id.ll_zc).setOnClickListener(this);
        findViewById(R.id.ll_xy).setOnClickListener(this);

        // Visibility reflects the login state when the screen opens; logOff and loginOut hide both
        // rows again.
        if (ResponseUtils.isLogin()) {
            remove_container.setVisibility(View.VISIBLE);
            login_out_container.setVisibility(View.VISIBLE);
        } else {
            remove_container.setVisibility(View.GONE);
            login_out_container.setVisibility(View.GONE);
        }

        SwitchCompat switcher = findViewById(R.id.switcher);
        if (InitAdConfig.isOpenRecommendFlag()) {
            switcher.setChecked(true);
        }else {
            switcher.setChecked(false);
        }
        // A click listener runs after the switch has toggled, so isChecked already holds the new
        // state. Checked stores "0" under the switch key and unchecked stores "1".
        switcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(switcher.isChecked()){
                    SPUtils.getInstance().put("app.recommend.switch", "0");
                }else {
                    SPUtils.getInstance().put("app.recommend.switch", "1");
                }
            }
        });
        unregistered = findViewById(R.id.Unregistered);
        // A missing or empty stored value falls back to the default label text.
        String s = SPUtils.getInstance().getString("app.filing.switch");
        if (!StringUtils.isEmpty(s)) {
            unregistered.setText(s);
        } else {
            unregistered.setText("未备案");
        }
        unregistered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the fixed filing-registry address in whichever app handles ACTION_VIEW for
                // it.
                Uri uri = Uri.parse("https://beian.miit.gov.cn/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            }
        });
        findViewById(R.id.ll_list_privacy).setOnClickListener(view -> {
            // WebViewActivity receives a "configKey" extra here, while the policy rows below pass
            // CommentActivity a "keyword" extra.
            startActivity(new Intent(this, WebViewActivity.class).putExtra("configKey", "app.personal.info").putExtra("title", "个人信息清单"));
        });
        findViewById(R.id.ll_list_sdk).setOnClickListener(v -> {
            startActivity(new Intent(this, WebViewActivity.class).putExtra("configKey", "app.sdk.table").putExtra("title", "SDK共享清单"));
        });
    }


    @Override
    public void onClick(View view) {


        switch (view.getId()) {
            case R.id.remove_container:
                // Checks login again before confirming; if no user is logged in, the click does
                // nothing.
                if (ResponseUtils.isLogin()) {
                    SelectDialog.show(this, "温馨提示", "您确定要注销吗？", "确定",
                            (dialog, which) -> logOff(),
                            "取消",
                            (dialog, which) -> {
                            }).setCanCancel(true);
                }
                break;
            case R.id.login_out_container:
                logOut();
                break;
            case R.id.clear_cache_container:
                clearCache();
                break;
            case R.id.comment_container:
                toComment();
                break;
            case R.id.iv_back:
                finish();
                break;

            case R.id.ll_zc:
                Intent intent_privacy = new Intent(this, CommentActivity.class);
                intent_privacy.putExtra("title", "隐私政策");
                intent_privacy.putExtra("keyword", "app.privacy.url");
                startActivity(intent_privacy);
                break;

            case R.id.ll_xy:
                Intent intent_agreement = new Intent(this, CommentActivity.class);
                intent_agreement.putExtra("title", "用户协议");
                intent_agreement.putExtra("keyword", "app.protocol.url");
                startActivity(intent_agreement);
                break;
            default:
        }
    }


    /**
     *  注销
     */
    public void logOff() {

        // The local logout runs once the server has deleted the account. A failed request leaves
        // the user logged in and says so.
        try {
            // The request carries the stored token and the fixed app id. Everything after it
            // happens asynchronously in the callback, so the catch only covers building and
            // sending the request.
            ReqUser reqUserBase = new ReqUser();
            reqUserBase.setToken(ResponseUtils.getUserToken());
            reqUserBase.setAppId("goteach-jst");
            RequestGetUserInfo.userLogOff(reqUserBase, new StringCallback(){
                @Override
                public void onError(Call call, Exception e, int i) {
                    Toast.makeText(SetActivity.this, "注销失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String s, int i) {
                    // The raw body is first unwrapped by getRealResponse, and isSuccess then
                    // decides the outcome on that unwrapped value.
                    if (!ResponseUtils.isSuccess(ResponseBaseUtils.getRealResponse(s))) {
                        Toast.makeText(SetActivity.this, "注销失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Unlike loginOut, the screen stays open after deletion; only the rows are
                    // hidden.
                    ResponseUtils.loginOut();
                    //标记用户数据已变化
                    ResponseUtils.setUserDataUpdate("1");
                    remove_container.setVisibility(View.GONE);
                    login_out_container.setVisibility(View.GONE);
                    // Also revokes the stored WEIXIN authorization. Every listener callback is
                    // empty, so whether the revocation succeeds has no effect here.
                    UMShareAPI.get(SetActivity.this).deleteOauth(SetActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }
                        @Override
                        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

                        }
                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                        }
                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {


                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出登录
     */
    public void logOut() {
        // Without a logged-in user no dialog appears.
        if (ResponseUtils.isLogin()) {
            tipLoginOut("您确定要退出吗？");

        }
    }

    private void tipLoginOut(String msg) {
        SelectDialog.show(this, "温馨提示", msg, "确定",
                (dialog, which) -> {
                    loginOut();
                },
                "取消",
                (dialog, which) -> {
                }).setCanCancel(true);
    }

    /**
     * Local state only: no server request is sent, and the activity finishes after the flag is
     * set.
     */
    public void loginOut() {
        remove_container.setVisibility(View.GONE);
        login_out_container.setVisibility(View.GONE);
        ResponseUtils.loginOut();
        //标记用户数据已变化
        ResponseUtils.setUserDataUpdate("1");
        finish();

    }

    /**
     * 清理缓存
     */
    public void clearCache() {
        // A no-argument Handler posts to the current thread's looper, the main thread here, so the
        // toast appears about 2000 ms later.
        new Handler().postDelayed(() -> {
            Toast.makeText(this, "清理成功", Toast.LENGTH_SHORT).show();
        }, 2000);

    }

    public void toComment() {
        // With the flag on, the user chooses between the rating dialog and the feedback screen;
        // with it off, the feedback screen opens directly.
        if (InitAdConfig.isOpenFlag()) {
            SelectDialog.show(this, "温馨提示", "动动手给应用打个分吧！", "立即评价",
                    (dialog, which) -> {
                        EvaluateDialogUtil.showEvaluateDialog(this, null);
                    },
                    "我要吐槽",
                    (dialog, which) -> {
                        startActivity(new Intent(this, FeedBackActivity.class));
                    }).setCanCancel(true);
        } else {
            startActivity(new Intent(this, FeedBackActivity.class));
        }
    }
}
