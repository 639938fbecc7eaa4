// Stand-in for the maker's framework (com.zsxf.framework): the H5 pay page in a WebView; billing is not rebuilt, so it never reports a payment.
package com.zsxf.framework.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Collections;

public class PayWebBaseActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        title.setPadding(pad, pad, pad, pad);
        root.addView(title);

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http")) {
                    return false;
                }
                // weixin:// and other app schemes go to their app
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    Toast.makeText(PayWebBaseActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        String url = getIntent().getStringExtra("url");
        String domain = getIntent().getStringExtra("domain");
        if (TextUtils.isEmpty(domain)) {
            webView.loadUrl(url);
        } else {
            // H5 pay checks the Referer against the merchant's registered domain
            webView.loadUrl(url, Collections.singletonMap("Referer", domain));
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
