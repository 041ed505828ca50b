/*
 * Holds one picker entry's name, id, depth and parent id as text. Each field stays null until its
 * setter runs.
 */
package com.zalrero.dzy.bean;

/**
 * One area (province, city, district or street) of the area picker, as text.
 */
public class AddrListBean {
    private String areaName;
    private String areaId;
    /**
     * Depth is text, so comparing levels needs parsing first.
     */
    private String areaDeep;
    private String areaParentId;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaDeep() {
        return areaDeep;
    }

    public void setAreaDeep(String areaDeep) {
        this.areaDeep = areaDeep;
    }

    /**
     * The parent id has a setter but no getter, so it can only be written through this class.
     */
    public void setAreaParentId(String areaParentId) {
        this.areaParentId = areaParentId;
    }
}
