package com.braletro.goteach.activity;

import com.braletro.goteach.R;

/**
 * How the Play screen plays, as plain text.
 */
public class HelpActivity extends WebViewActivity {

    @Override
    protected void loadPage() {
        showText(R.string.pages_help_title, R.string.pages_help_text);
    }
}
