package com.zalrero.dzy.bean;

/**
 * One label of the store home page (store_label_list[]), as text.
 */
public class MerchantGridBean {
    private String text;
    private String image;
    private String id;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setId(String id) {
        this.id = id;
    }
}
