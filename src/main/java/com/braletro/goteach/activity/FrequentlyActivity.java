package com.braletro.goteach.activity;

import com.braletro.goteach.R;

/**
 * FAQ and agreement pages: loads the "url" extra when "frequentlyBoole" is true, else shows the
 * plain FAQ from strings.
 */
public class FrequentlyActivity extends WebViewActivity {

    @Override
    protected void loadPage() {
        if (getIntent().getBooleanExtra("frequentlyBoole", false)) {
            loadUrl(getIntent().getStringExtra("url"));
        } else {
            showText(R.string.pages_faq_title, R.string.pages_faq_text);
        }
    }
}
