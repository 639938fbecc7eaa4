/*
 * Collects the string names of remote configuration entries, fixed application and ad-slot
 * identifiers, and short tag strings for ad types. The dotted app.* constants and the index_*
 * constants are names to look up, while the ad-type tags are values such an entry may hold.
 */
package com.braletro.goteach.constants;

/**
 * Every member is a public static final String, so the class keeps no state and is reached only
 * through its constants.
 */
public class ConfigKey {
    // 应用appId
    public static final String MY_APP_ID = "goteach-jst";
    // 穿山甲开屏广告位id
    public static final String CSJ_SplashAdId = "YOUR_CSJ_SPLASH_AD_ID";
    // 穿山甲应用Id
    public static final String CSJ_APP_ID = "YOUR_CSJ_APP_ID";
    // 穿山甲激励视频广告位id
    public static final String CSJ_RewardVideoAdId = "YOUR_CSJ_REWARD_VIDEO_AD_ID";
    // 穿山甲抽屉广告位id
    public static final String CSJ_DrawFeedAdId = "";
    // 穿山甲插屏广告位id
    public static final String CSJ_InsertAdId = "YOUR_CSJ_INSERT_AD_ID";
    /**
     * Each *_SWITCH constant holds only the name of an entry. The on or off state comes from
     * wherever that entry is read, not from this class.
     */
    public static final String APP_GAME_SWITCH = "app.game.switch";//游戏开关
    public static final String APP_ACTIVITY_SWITCH = "app.activity.switch";//答题开关
    /**
     * Constants.appPayTypeFlag and Constants.appAdSwitchFlag are fixed values that live apart from
     * whatever APP_PAY_SWITCH and APP_AD_SWITCH map to.
     */
    public static final String APP_PAY_SWITCH = "app.pay.switch";//福利票开关
    public static final String APP_COUPON_SWITCH = "app.coupon.switch";//辅导券开关
    public static final String APP_AD_SWITCH = "app.ad.switch";//广告开关
    /**
     * APP_AD_TYPE names the entry that carries an ad-type tag. Constants.appAdTypeFlag holds the
     * same text as AD_CSJ in this class.
     */
    public static final String APP_AD_TYPE = "app.ad.type";//广告类型

    // 热门
    public static final String INDEX_HOT = "index_hot";
    // 好课推荐
    public static final String INDEX_TEACH = "index_teach";
    // 精彩采集
    public static final String INDEX_CAI = "index_cai";

    // 入群提示开关
    public static final String APP_QQ_GROUP_SWITCH = "app.qq.group.switch";
    // 协议
    public static final String APP_PROTOCOL_URL = "app.protocol.url";
    // 隐私政策地址
    public static final String APP_PRIVACY_URL = "app.privacy.url";
    // 联系地址
    public static final String APP_CONTACT_URL = "app.contact.url";
    // 联系-QQ群
    public static final String APP_CONTACT_QQ_URL = "app.contact.qq.url";
    // 广点通广告类型
    public static final String AD_GDT = "gdtad";
    // 穿山甲广告类型
    public static final String AD_CSJ = "csjad";
    // 快手广告类型
    public static final String AD_KS = "ksad";

    // 渠道1
    public static final String APP_CHANNEL_NO = "app_channel_no";
    // 渠道2
    public static final String APP_AOID = "app_aoid";

}
