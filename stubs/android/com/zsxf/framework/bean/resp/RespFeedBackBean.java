// Stand-in for the maker's framework (com.zsxf.framework), written from its callers: reply of feedback/get.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.FeedBackBean;

import java.util.List;

public class RespFeedBackBean {

    private String code;
    private String msg;
    private List<FeedBackBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<FeedBackBean> getData() {
        return data;
    }
}
