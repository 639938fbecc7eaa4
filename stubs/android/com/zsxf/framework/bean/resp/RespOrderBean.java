// Stand-in for the maker's framework (com.zsxf.framework), written from its callers: reply of order/add (the unpaid order and its pay parameters).
package com.zsxf.framework.bean.resp;

public class RespOrderBean {

    private String code;
    private String msg;
    private OrderInfo data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public OrderInfo getData() {
        return data;
    }

    public static class OrderInfo {

        private String outTradeNo;
        private String prepayid;
        /** H5 pay page; empty when the order is paid in an app. */
        private String mwebUrl;
        private String payDomain;
        // WeChat app pay parameters (PayReq)
        private String partnerid;
        private String noncestr;
        private String timestamp;
        private String packageValue;
        private String sign;

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getMwebUrl() {
            return mwebUrl;
        }

        public String getPayDomain() {
            return payDomain;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getSign() {
            return sign;
        }
    }
}
