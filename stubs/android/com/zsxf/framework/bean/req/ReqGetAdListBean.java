// Stand-in for the maker's framework (com.zsxf.framework), written from its callers: request of ad/codeList.
package com.zsxf.framework.bean.req;

public class ReqGetAdListBean {

    private String code;
    private String appId;

    public void setCode(String code) {
        this.code = code;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
