// Stand-in for the maker's framework (com.zsxf.framework): which pay ways are ready and the WeChat app id.
package com.zsxf.framework.pay;

public class InitPayConfig {

    /** Alipay (its stand-in answers unpaid). */
    public static boolean ALI_INIT_FLAG = true;
    /** WeChat app pay through the WeChat SDK. */
    public static boolean WX_INIT_FLAG = true;
    /** WeChat H5 pay (PayWebBaseActivity). */
    public static boolean WX_H5_INIT_FLAG = true;

    public static String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
}
