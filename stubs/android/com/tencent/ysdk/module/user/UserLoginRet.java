// Stand-in for Tencent YSDK (not served on Maven Central): plain; a sign-in result.
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    /** 0 is success. */
    public int flag;
    public String open_id = "";
}
