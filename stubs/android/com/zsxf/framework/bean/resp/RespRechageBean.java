// Stand-in for the maker's framework (com.zsxf.framework), written from its callers: reply of product/list.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.RechageBean;

import java.util.List;

public class RespRechageBean {

    private String code;
    private String msg;
    private List<RechageBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<RechageBean> getData() {
        return data;
    }
}
