/*
 * Holds one prize entry as strings that are set field by field and read back unchanged. Nothing is
 * parsed, checked or defaulted, so each getter returns null until its setter has run.
 */
package com.zalrero.dzy.bean;

/**
 * One prize of the prize list, as text.
 */
public class JiangPinBean {
    private String time;
    private String image;
    private String title;
    /**
     * state and stateName are stored independently, and nothing here keeps the two consistent when
     * only one of them is set.
     */
    private String state;
    private String stateName;
    private String lId;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getlId() {
        return lId;
    }

    public void setlId(String lId) {
        this.lId = lId;
    }
}
