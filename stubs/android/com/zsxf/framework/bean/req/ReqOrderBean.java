// Stand-in for the maker's framework (com.zsxf.framework), written from its callers: request of order/add and order/succList.
package com.zsxf.framework.bean.req;

public class ReqOrderBean {

    private String appId;
    private String token;
    private String channelNumber;
    private String productId;
    private Integer payType;
    private String pageIndex;
    private String pageSize;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
