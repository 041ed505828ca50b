package com.zalrero.dzy.bean;

import java.util.List;

/**
 * Delivery time of one store with the goods images shown beside it.
 */
public class PeiSongBean {
    private String time;
    private List<String> imgPath;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<String> getImgPath() {
        return imgPath;
    }

    public void setImgPath(List<String> imgPath) {
        this.imgPath = imgPath;
    }
}
