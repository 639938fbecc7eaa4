package com.braletro.goteach.bean;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.braletro.goteach.Constants;
import com.braletro.goteach.util.LoginUtils;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The signed-in user as kept in SPUtils: token, name, avatar, user type ("1" = member) and the
 * membership's end date as the server sends it.
 */
public class ResponseUtils {

    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    /** True when the server's reply (already unwrapped) carries code 0. */
    public static boolean isSuccess(String json) {
        try {
            return new JSONObject(json).optInt("code", -1) == 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isLogin() {
        return !StringUtils.isEmpty(getUserToken());
    }

    public static String getUserToken() {
        return SPUtils.getInstance().getString(Constants.LOGIN_TOKEN);
    }

    public static void setUserToken(String token) {
        SPUtils.getInstance().put(Constants.LOGIN_TOKEN, token);
    }

    public static void setUserName(String name) {
        SPUtils.getInstance().put(Constants.USER_NAME, name);
    }

    public static void setUserAvatar(String avatar) {
        SPUtils.getInstance().put(Constants.USER_AVATAR, avatar);
    }

    public static void setUserType(String userType) {
        SPUtils.getInstance().put(Constants.USER_TYPE, userType);
    }

    public static void setExpiresDate(String endDate) {
        SPUtils.getInstance().put(Constants.EXPIRES_DATE, endDate);
    }

    /** A member is user type "1" whose end date is still ahead. */
    public static boolean isVipUser() {
        Date end = parseExpiresDate();
        return "1".equals(SPUtils.getInstance().getString(Constants.USER_TYPE))
                && end != null && end.after(new Date());
    }

    public static String getExpiresDate(String pattern) {
        Date end = parseExpiresDate();
        return end == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(end);
    }

    /** Days left until the end date, a begun day counting as one, as text; "0" once it has passed or when there is none. */
    public static String getExpiresDateDays() {
        Date end = parseExpiresDate();
        long left = end == null ? 0 : end.getTime() - System.currentTimeMillis();
        long day = TimeUnit.DAYS.toMillis(1);
        return String.valueOf(Math.max(0, (left + day - 1) / day));
    }

    private static Date parseExpiresDate() {
        String value = SPUtils.getInstance().getString(Constants.EXPIRES_DATE);
        for (String pattern : DATE_PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(value);
            } catch (ParseException | NullPointerException e) {
                // try the next pattern
            }
        }
        return null;
    }

    public static void loginOut() {
        SPUtils sp = SPUtils.getInstance();
        sp.remove(Constants.LOGIN_TOKEN);
        sp.remove(Constants.USER_NAME);
        sp.remove(Constants.USER_AVATAR);
        sp.remove(Constants.USER_TYPE);
        sp.remove(Constants.EXPIRES_DATE);
    }

    public static void setUserDataUpdate(String flag) {
        SPUtils.getInstance().put(Constants.USER_DATA_UPDATE, flag);
    }

    public static boolean isUserDataUpdate() {
        return "1".equals(SPUtils.getInstance().getString(Constants.USER_DATA_UPDATE));
    }

    public static void clearUserDataUpdate() {
        SPUtils.getInstance().remove(Constants.USER_DATA_UPDATE);
    }

    /** Refreshes the stored user from the server while a token is kept. */
    public static void updateLogin() {
        if (isLogin()) {
            LoginUtils.getUserInfo();
        }
    }
}
