// Stand-in for the maker's framework (com.zsxf.framework), written from its callers: one video of a category.
package com.zsxf.framework.bean;

public class VideoInfoBean {

    private String title;
    private String coverImage;
    private String link;
    private String author;
    private String sourceLink;
    private String duration;
    private String upVote;
    private String params1;

    public String getTitle() {
        return title;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getLink() {
        return link;
    }

    public String getAuthor() {
        return author;
    }

    public String getSourceLink() {
        return sourceLink;
    }

    public String getDuration() {
        return duration;
    }

    public String getUpVote() {
        return upVote;
    }

    public String getParams1() {
        return params1;
    }
}
