// Stand-in for the maker's framework (com.zsxf.framework), written from its callers: the code and msg every reply carries.
package com.zsxf.framework.bean;

public class RespCommon {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
