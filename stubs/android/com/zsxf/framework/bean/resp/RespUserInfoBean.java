// Stand-in for the maker's framework (com.zsxf.framework), written from its callers: reply of user/get.
package com.zsxf.framework.bean.resp;

public class RespUserInfoBean {

    private String code;
    private String msg;
    private UserInfo data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UserInfo getData() {
        return data;
    }

    public static class UserInfo {

        private String userName;
        private String avatar;
        /** "1" is a member type; any other value is not. */
        private String userType;
        /** Membership end date. */
        private String endDate;

        public String getUserName() {
            return userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUserType() {
            return userType;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}
