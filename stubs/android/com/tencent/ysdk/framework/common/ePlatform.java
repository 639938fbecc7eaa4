// Stand-in for Tencent YSDK (not served on Maven Central): plain; the sign-in platforms.
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    None, QQ, WX, Guest
}
