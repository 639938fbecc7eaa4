// Stand-in for the maker's framework (com.zsxf.framework), written from its callers: request of product/list.
package com.zsxf.framework.bean.req;

public class ReqRechageBean {

    private String productCode;
    private String appId;

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
