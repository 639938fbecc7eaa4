package com.braletro.goteach.bean;

/**
 * Posted on EventBus; MainActivity answers any EventMsg by returning to the first tab.
 */
public class EventMsg {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
