// Stand-in for Umeng share (not served on Maven Central): not rebuilt; the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
