// Stand-in for the maker's framework (com.zsxf.framework), written from its callers: one ad slot's materials.
package com.zsxf.framework.bean;

import java.util.List;

public class AdBean {

    private List<AdMaterialBean> dataList;

    public List<AdMaterialBean> getDataList() {
        return dataList;
    }
}
