package com.braletro.goteach.activity;

/**
 * Privacy policy / user agreement: the configured URL for the "keyword" extra, under "title".
 */
public class CommentActivity extends WebViewActivity {

    @Override
    protected void loadPage() {
        loadConfigUrl(getIntent().getStringExtra("keyword"));
    }
}
