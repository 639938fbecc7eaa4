package com.braletro.goteach.canju;

import java.util.List;

/**
 * One entry of assets/goguess/data/*.json, read with Gson: a category (name + subList) or a puzzle
 * (name, content = SGF, tips, sgfSection = part of the board the page shows).
 */
public class ItemBean {

    private String name;
    private String content;
    private String tips;
    private String sgfSection;
    private List<ItemBean> subList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getSgfSection() {
        return sgfSection;
    }

    public void setSgfSection(String sgfSection) {
        this.sgfSection = sgfSection;
    }

    public List<ItemBean> getSubList() {
        return subList;
    }

    public void setSubList(List<ItemBean> subList) {
        this.subList = subList;
    }
}
