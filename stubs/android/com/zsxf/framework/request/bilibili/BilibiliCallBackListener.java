// Stand-in for the maker's framework (com.zsxf.framework): answer of RequestBilibili.getPlayUrl.
package com.zsxf.framework.request.bilibili;

public interface BilibiliCallBackListener {

    /** json: the unwrapped reply, {"code":0,"msg":..,"data":"<play url>"}. */
    void success(String json);

    void fail(String error);
}
