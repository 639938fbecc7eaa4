// Stand-in for Tencent YSDK (not served on Maven Central): plain; a play-time notice.
package com.tencent.ysdk.module.antiaddiction.model;

public class AntiAddictRet {
    public String msg = "";
}
