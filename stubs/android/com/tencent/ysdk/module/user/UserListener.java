// Stand-in for Tencent YSDK (not served on Maven Central): plain; told of each sign-in result.
package com.tencent.ysdk.module.user;

public interface UserListener {
    void OnLoginNotify(UserLoginRet ret);
}
