/*
 * Holds shared static values: full endpoint strings for the remote API, key names under which
 * user, video and setting entries are stored or looked up, a few fixed flag values, and one
 * mutable list. Nothing here computes anything, and callers read the fields directly. Several key
 * strings repeat those in ConfigKey, so a change to one class usually needs the same change in the
 * other.
 */
package com.braletro.goteach;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    /**
     * This is the only mutable field. It is a single ArrayList, created when the class loads and
     * seen by all code that reads Constants.list. Its elements are untyped Objects, and the class
     * does no locking around it, so any rule on filling, clearing or concurrent access lies with
     * the callers.
     */
    public static List<Object> list = new ArrayList<>();

    public static final String config = "http://api.service.example:8088/api/config/list";

    public static final String orderInfo = "http://api.service.example:8088/api/order/add";

    public static final String product_info = "http://api.service.example:8088/api/product/list";

    /**
     * Root of the endpoints. Every full endpoint string in this class starts with this same
     * prefix, so moving to another host or port means editing each of them, not just this field.
     */
    public static final String BASE_URL = "http://api.service.example:8088/";

    public static final String order_notify = "http://api.service.example:8088/api/order/notify";

    public static final String CHECK_MOBILE = "http://api.service.example:8088/api/order/checkMobile";

    public static final String CHECK_COUPON = "http://api.service.example:8088/api/coupon/check";

    public static final String user_info = "http://api.service.example:8088/api/user/get";

    public static final String videoData = "http://api.service.example:8088/api/video/list";

    public static final String login = "http://api.service.example:8088/api/login";

    public static final String deviceAdd = "http://api.service.example:8088/api/device/add";

    public static final String feedbackAdd = "http://api.service.example:8088/api/feedback/add";

    public static final String FEEDBACK_GET = "http://api.service.example:8088/api/feedback/get";

    public static final String AD_CODE_LIST = "http://api.service.example:8088/api/ad/codeList";

    /**
     * USER_NAME through LOGIN_TOKEN name entries rather than hold data. A stored value is reached
     * only through its key string, so changing a string here makes values saved under the old key
     * unreachable.
     */
    public static final String USER_NAME = "user_name";

    public static final String USER_AVATAR = "user_avatar";

    public static final String DAT_ASSETS_PATH = "book.dat";

    // 广告开关
    public static final String appAdSwitchFlag = "-1";

    public static final String EXPIRES_DATE = "expires_date";

    public static final String USER_TYPE = "user_type";

    public static final String USER_DATA_UPDATE = "user_data_update";

    public static final String APP_RECOMMEND_SWITCH = "app.recommend.switch";// 推荐开关

    public static final String LOGIN_TOKEN = "login_token";

    /**
     * From coverImage to videoWatchTimes, each key's text equals its own field name. Renaming a
     * field does not change the string it holds, and changing the string does not rename the
     * field.
     */
    public static final String coverImage = "coverImage";

    public static final String sourceTitle = "sourceTitle";

    public static final String sourceUrl = "sourceUrl";

    public static final String sourceItemId = "sourceItemId";

    public static final String sourceItemName = "sourceItemName";

    public static final String sourceDuration = "sourceDuration";

    public static final String sourceViews = "sourceViews";

    public static final String sourceDesc = "sourceDesc";

    public static final String fromType = "fromType";

    public static final String videoWatchTimes = "videoWatchTimes";

    // 广告类型
    public static final String appAdTypeFlag = "csjad";

    // 福利票开关
    public static final String appPayTypeFlag = "-1";

    /**
     * zc holds the same string as ConfigKey.APP_PRIVACY_URL, and xy the same as
     * ConfigKey.APP_PROTOCOL_URL, so both classes must be edited together.
     */
    public static final String zc = "app.privacy.url";

    public static final String xy = "app.protocol.url";

    public static final String appFirstStart = "appFirstStart";

    // 来源标识符

    public static final String APP_CHANNEL_NO = "app_channel_no";// 使用的渠道名称
    /**
     * APP_CHANNEL_NO matches ConfigKey.APP_CHANNEL_NO. This APP_AOID string differs from
     * ConfigKey.APP_AOID, so the two APP_AOID constants are not interchangeable.
     */
    public static final String APP_AOID = "app_coid";
}
