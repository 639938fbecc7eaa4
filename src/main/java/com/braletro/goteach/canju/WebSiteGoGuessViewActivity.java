/*
 * Plays one puzzle in a WebView that hosts a bundled page, and can step through a list of puzzles.
 * The intent extras replace the default record, tips, section, list and index. When the page
 * finishes loading, those values are injected by calling the page's loadData through a javascript:
 * URL. The page reports back through GoJSInvokeClass. On finished, the activity either ends the
 * run or, if the user continues, loads the next list item into the same page via goNextPlay. On
 * tip, it either opens ReChangeActivity or tells the page to run onClickPlayNext.
 * myWebChromeClient moves fullscreen custom views into video_fullView and back.
 */
package com.braletro.goteach.canju;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braletro.goteach.R;
import com.braletro.goteach.activity.ReChangeActivity;
import com.braletro.goteach.bean.ResponseUtils;
import com.braletro.goteach.config.InitAdConfig;
import com.braletro.goteach.base.system.StatusBarUtil;
import com.kongzue.dialog.v2.SelectDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WebSiteGoGuessViewActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "WebSiteGoGuessViewActivity";
    private RelativeLayout top_title_line;
    private View mybar;
    private ImageView ivBack;
    private WebView webCommonView;
    private TextView titleView;
    private ProgressDialog waitdialog = null;
    private FrameLayout video_fullView;  //这是一个full屏幕的布局container
    private Context context;
    private List<ItemBean> dataList = new ArrayList<ItemBean>();
    /**
     * Default game record for loadData, used when no "content" extra arrives.
     */
    private String content = "(;GM[1]AP[StoneBase:SGFParser.3.0.1]SZ[19]CA[gb2312]HA[0]AB[br][bq][cq][dr][cs][ap][cn][dn][do][dp][fo]AW[bp][cp][co][bo][bn][cm][dm][dq][eq][er][hq]LB[em:A][ho:B];B[em];W[el];B[fm])";
    private String tips = "【黑】先";
    private String sgfSection = "3";
    /**
     * Index of the current puzzle within dataList. It stays -1 when no "position" extra arrives.
     */
    private int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_website_view);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        context = this;
        initView();
    }

    //---------------------浏览器代码
    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        top_title_line = findViewById(R.id.top_title_line);
        ivBack.setOnClickListener(this);
        mybar = findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(mybar, this);

        // 创建ProgressDialog对象
        waitdialog = new ProgressDialog(this);
        //设置对话框标题
        waitdialog.setTitle("提示");
        //设置对话框内容
        waitdialog.setMessage("页面加载中...");
        //表示对话框持续时间不能确定
        waitdialog.setIndeterminate(true);
        //设置对话框是否可以取消
        waitdialog.setCancelable(true);

        titleView = findViewById(R.id.web_view_title);
        video_fullView = findViewById(R.id.video_fullView);
        webCommonView = findViewById(R.id.web_common_view);
        // Any exception, for example a NumberFormatException from a non-numeric "position", lands
        // in the catch. That skips the remaining steps, including setData, so the page is not
        // loaded.
        try {
            String title = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }

            String contentExtra = getIntent().getStringExtra("content");
            if (!TextUtils.isEmpty(contentExtra)) {
                content = contentExtra;
            }

            String tipsExtra = getIntent().getStringExtra("tips");
            if (!TextUtils.isEmpty(tipsExtra)) {
                tips = tipsExtra;
            }

            String section = getIntent().getStringExtra("sgfSection");
            if (!TextUtils.isEmpty(section)) {
                sgfSection = section;
            }

            String jsonData = getIntent().getStringExtra("jsonData");
            // dataList starts empty, so this branch runs on creation. The list is replaced only
            // when the "jsonData" extra is non-empty.
            if (dataList == null || dataList.size() == 0) {
                if (!StringUtils.isEmpty(jsonData)) {
                    Type type = new TypeToken<List<ItemBean>>() {
                    }.getType();
                    dataList = new Gson().fromJson(jsonData, type);
                }
            }
            String index = getIntent().getStringExtra("position");
            if (!StringUtils.isEmpty(index)) {
                position = Integer.valueOf(index);
            }

            String url = getIntent().getStringExtra("url");
            url = "file:///android_asset/goguess/index.html";
            if (!StringUtils.isEmpty(url)) {
                setData(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setData(String url) {

        webCommonView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
                //证书有误时不继续加载
                sslErrorHandler.cancel();
            }

            // Returning true after loading the URL here keeps link navigation inside this WebView.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //设置返回值为true表示仍然在原有WebView中进行加载页面
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                waitdialog.dismiss();
                // JSONObject.quote wraps each value in double quotes and escapes quotes,
                // backslashes and control characters, so any SGF text forms a valid JS string
                // argument. This runs after every finished page load, so navigation re-injects the
                // current values.
                webCommonView.loadUrl("javascript:(function(){ loadData(" + JSONObject.quote(content) + "," + JSONObject.quote(tips) + "," + JSONObject.quote(sgfSection) + ");})();");
            }
        });
        WebSettings webSettings = webCommonView.getSettings();
        webSettings.setSupportZoom(true); // 设置可以支持缩放
        // Needed both for the injected javascript: calls and for the page to reach the
        // GoJSInvokeClass bridge.
        webSettings.setJavaScriptEnabled(true);
        //是否启用内置缩放装置
        webSettings.setBuiltInZoomControls(false);
        //是否使用viewport的宽度,默认false
        webSettings.setUseWideViewPort(true);
        //设置是否使用overview mode加载页面,当页面宽度>webView宽度，就缩小内容以适应屏
        webSettings.setLoadWithOverviewMode(true);
        // 禁用/启用内容访问 URL
        webSettings.setAllowContentAccess(true);
        //设置是否启用应用缓存
        webSettings.setAppCacheEnabled(true);
        //是否允许JavaScript打开新窗口，默认false
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //是否启用DOMStorage api,默认false
        webSettings.setDomStorageEnabled(true);
        //是否支持多窗口,默认false
        webSettings.setSupportMultipleWindows(true);
        //是否可以利用plugin标签，比如html5播放视频是否可以直接播放,默认false
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);

        //设置H5页面是否禁用  缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //使用默认缓存策略
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Shows full-screen video (custom views) for the page.
        xwebchromeclient = new myWebChromeClient();
        // The chrome client is what receives fullscreen requests; see myWebChromeClient.
        webCommonView.setWebChromeClient(xwebchromeclient);


        //JS 通过 com.braletro.goteach.canju.GoJSInvokeClass 回调本地方法
        webCommonView.addJavascriptInterface(new GoJSInvokeClass(context, new GoJSInvokeClass.GoJsListener() {
            @Override
            public void success(int code, String data) {
                Log.d(TAG, "success = " + data);
            }

            @Override
            public void finished(int code, String data) {
                Log.d(TAG, "finished = " + data);
                // Shows the completion dialog when the current index is the last one. For example,
                // with 5 items and position 4, 4 == 5 - 1. With no list and position -1, -1 == 0 -
                // 1, so a single puzzle also ends here. The dialog cannot be cancelled, so one of
                // its buttons must be chosen.
                if (position == dataList.size() - 1) {
                    SelectDialog.show(context, "温馨提示", "恭喜你，已经完成所有练习！",
                            "确定", (dialog, which) -> supportFinishAfterTransition(),
                            "退出", (dialog, which) -> supportFinishAfterTransition()).setCanCancel(false);
                } else {
                    SelectDialog.show(context, "温馨提示", "成功完成，继续进行下一关？",
                            "继续", (dialog, which) -> {
                                // The index is advanced before loading, so a later finished call
                                // compares against the new position.
                                position++;
                                goNextPlay(position);
                            }, "退出", ((dialog, which) -> supportFinishAfterTransition())).setCanCancel(false);
                }
            }

            @Override
            public void error(int code, String data) {
                Log.d(TAG, "error = " + data);
            }

            @Override
            public void tip() {
                // When the pay flag is on and the user is not a VIP, a tip sends the user to
                // ReChangeActivity. Otherwise the page is asked to run onClickPlayNext.
                if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()) {
                    startActivity(new Intent(WebSiteGoGuessViewActivity.this, ReChangeActivity.class));
                } else {
                    webCommonView.loadUrl("javascript:(function(){ onClickPlayNext();})();");
                }
            }

        }), "GoJSInvokeClass");
        // The bridge is registered before this load, so page scripts can see the GoJSInvokeClass
        // object once the page runs.
        webCommonView.loadUrl(url);//加载需要显示的网页
    }

    /**
     * Swaps in another puzzle without reloading the page, by calling loadData directly and
     * updating the title. An out-of-range index does nothing; for example, with 5 items, position
     * 5 is ignored.
     */
    public void goNextPlay(int position) {
        if (dataList != null && dataList.size() > position) {
            ItemBean itemBean = dataList.get(position);
            String title = itemBean.getName();
            String content = itemBean.getContent();
            String tips = itemBean.getTips();
            String sgfSection = itemBean.getSgfSection();
            titleView.setText(title);
            webCommonView.loadUrl("javascript:(function(){ loadData(" + JSONObject.quote(content) + "," + JSONObject.quote(tips) + "," + JSONObject.quote(sgfSection) + ");})();");
        }

    }


    ///----- 内嵌全屏处理
    private View xCustomView;
    /**
     * The current fullscreen view and its callback are shared between onShowCustomView and
     * onHideCustomView. inCustomView reports on that same state.
     */
    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    private myWebChromeClient xwebchromeclient;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through the WebView's own history first, and finishes the activity only when
        // there is none.
        if (webCommonView.canGoBack()) {
            webCommonView.goBack();
        } else {
            supportFinishAfterTransition();
        }

    }

    public boolean inCustomView() {
        return (xCustomView != null);
    }

    /**
     * 设置横屏显示
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape, window fullscreen is forced on; in portrait, it is forced off. This pairs
        // with the orientation requests made in myWebChromeClient.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    /**
     * Inner class, so it changes the activity's views and orientation directly.
     */
    public class myWebChromeClient extends WebChromeClient {

        private View xprogressvideo;

        // 播放网络视频时全屏会被调用的方法
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // The WebView is hidden and landscape is requested even when a custom view is already
            // shown. In that case, the new view is declined at once through its callback.
            webCommonView.setVisibility(View.INVISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (xCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            video_fullView.addView(view);
            xCustomView = view;
            xCustomViewCallback = callback;
            top_title_line.setVisibility(View.GONE);
            mybar.setVisibility(View.GONE);
            if (BarUtils.isNavBarVisible(getWindow())) {
                BarUtils.setNavBarVisibility(getWindow(), false);
            }
        }

        // 视频播放退出全屏会被调用的
        @Override
        public void onHideCustomView() {
            // Does nothing unless onShowCustomView stored a view. The state is cleared before the
            // stored callback is acknowledged, and the hidden views are then restored.
            if (xCustomView == null) {
                return;
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Hide the custom view.
            xCustomView.setVisibility(View.GONE);
            // Remove the custom view from its container.
            video_fullView.removeView(xCustomView);
            xCustomView = null;
            // Call the saved callback to ack the view is now hidden
            xCustomViewCallback.onCustomViewHidden();
            // Restore the old views
            webCommonView.setVisibility(View.VISIBLE);
            top_title_line.setVisibility(View.VISIBLE);
            mybar.setVisibility(View.VISIBLE);
            if (!BarUtils.isNavBarVisible(getWindow())) {
                BarUtils.setNavBarVisibility(getWindow(), true);
            }
        }

        // 视频加载时进程loading
        @Override
        public View getVideoLoadingProgressView() {
            if (xprogressvideo == null) {
                LayoutInflater.from(WebSiteGoGuessViewActivity.this);
            }
            return xprogressvideo;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        webCommonView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webCommonView.onResume();
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the superclass teardown.
        webCommonView.destroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
