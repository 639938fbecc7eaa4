/*
 * Declares an activity that takes all of its behavior from WXCallbackActivity.
 */
package com.braletro.goteach.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
