// Stand-in for the maker's framework (com.zsxf.framework): reply of order/succList (paid orders), read by SuccOrderUtils.
package com.zsxf.framework.bean.resp;

import java.util.List;

public class RespSuccOrderBean {

    private String code;
    private String msg;
    private List<SuccOrder> data;

    public String getCode() {
        return code;
    }

    public List<SuccOrder> getData() {
        return data;
    }

    public static class SuccOrder {

        /** Masked on the server, e.g. "138****0000". */
        private String userName;
        private String productName;

        public String getUserName() {
            return userName;
        }

        public String getProductName() {
            return productName;
        }
    }
}
