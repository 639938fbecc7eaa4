// Stand-in for the maker's framework (com.zsxf.framework), written from its callers: one membership product.
package com.zsxf.framework.bean;

public class RechageBean {

    private String productId;
    private String name;
    private String price;
    private String salePrice;
    private Integer signType;
    private String singleAmount;

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public Integer getSignType() {
        return signType;
    }

    public String getSingleAmount() {
        return singleAmount;
    }
}
