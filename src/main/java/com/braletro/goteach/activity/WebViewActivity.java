package com.braletro.goteach.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.braletro.goteach.R;
import com.braletro.goteach.base.system.StatusBarUtil;

/**
 * Loads in a WebView the URL that the server's config (kept in SPUtils) gives for the "configKey"
 * extra, under the "title" extra. Subclasses change where the page comes from in loadPage().
 */
public class WebViewActivity extends AppCompatActivity {

    protected WebView webView;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pages_web);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        titleView = findViewById(R.id.pages_title);
        titleView.setText(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.pages_web);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this page, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        loadPage();
    }

    protected void loadPage() {
        loadConfigUrl(getIntent().getStringExtra("configKey"));
    }

    /** Loads the URL stored under the config key; shows "暂无内容" when there is none. */
    protected void loadConfigUrl(String key) {
        loadUrl(TextUtils.isEmpty(key) ? null : SPUtils.getInstance().getString(key));
    }

    protected void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            showText(0, R.string.pages_no_url);
        } else {
            webView.loadUrl(url);
        }
    }

    /** Hides the WebView and shows a text from strings; titleRes 0 keeps the current title. */
    protected void showText(int titleRes, int textRes) {
        if (titleRes != 0) {
            titleView.setText(titleRes);
        }
        webView.setVisibility(View.GONE);
        findViewById(R.id.pages_text_box).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.pages_text)).setText(textRes);
    }

    @Override
    public void onBackPressed() {
        if (webView.getVisibility() == View.VISIBLE && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
