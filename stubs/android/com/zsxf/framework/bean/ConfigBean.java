// Stand-in for the maker's framework (com.zsxf.framework), written from its callers: reply of config/list.
package com.zsxf.framework.bean;

import java.util.List;

public class ConfigBean {

    private String code;
    private String msg;
    private List<ConfigItem> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ConfigItem> getData() {
        return data;
    }

    public static class ConfigItem {

        private String configKey;
        private String configValue;

        public String getConfigKey() {
            return configKey;
        }

        public String getConfigValue() {
            return configValue;
        }
    }
}
