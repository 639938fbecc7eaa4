// Stand-in for the maker's framework (com.zsxf.framework), written from its callers: request of video/list.
package com.zsxf.framework.bean.req;

public class ReqVideoBean {

    private String appId;
    private String categoryId;
    private String videoType;
    private String pageIndex;
    private String pageSize;
    private String orderBy;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }
}
