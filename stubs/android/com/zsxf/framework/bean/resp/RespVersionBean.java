// Stand-in for the maker's framework (com.zsxf.framework): reply of version/check, read by UpdateChecker.
package com.zsxf.framework.bean.resp;

public class RespVersionBean {

    private String code;
    private String msg;
    private VersionInfo data;

    public String getCode() {
        return code;
    }

    public VersionInfo getData() {
        return data;
    }

    public static class VersionInfo {

        /** "1" when a newer version than the asked appCode exists, else "0". */
        private String updateFlag;
        private String appCode;
        private String updateDesc;
        private String downloadUrl;

        public String getUpdateFlag() {
            return updateFlag;
        }

        public String getAppCode() {
            return appCode;
        }

        public String getUpdateDesc() {
            return updateDesc;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
