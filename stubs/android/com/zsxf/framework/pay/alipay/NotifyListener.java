// Stand-in for the maker's framework (com.zsxf.framework): the outcome of an Alipay payment.
package com.zsxf.framework.pay.alipay;

public interface NotifyListener {

    void success(Object response);

    void error(Object response);
}
