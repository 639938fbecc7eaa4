// Stand-in for the maker's framework (com.zsxf.framework), written from its callers: a video's title and duration.
package com.zsxf.framework.bean;

public class VideoExtBean {

    private String title;
    private String duration;

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }
}
