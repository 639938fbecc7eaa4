// Stand-in for the maker's framework (com.zsxf.framework), written from its callers: reply of ad/codeList.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.AdBean;

public class RespAdBean {

    private String code;
    private String msg;
    private AdBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public AdBean getData() {
        return data;
    }
}
