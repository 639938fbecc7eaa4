// Stand-in for the maker's framework (com.zsxf.framework), written from its callers: request of user/get, user/logOff and login.
package com.zsxf.framework.bean.req;

public class ReqUser {

    private String appId;
    private String token;
    private String phone;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
