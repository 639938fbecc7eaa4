package com.braletro.goteach.activity;

import com.braletro.goteach.R;

/**
 * The auto-renewal agreement as plain text, used when no agreement URL is configured.
 */
public class AutoActivity extends WebViewActivity {

    @Override
    protected void loadPage() {
        showText(R.string.pages_auto_title, R.string.pages_auto_text);
    }
}
