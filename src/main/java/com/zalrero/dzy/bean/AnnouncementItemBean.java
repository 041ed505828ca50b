/*
 * Holds one notice as text fields that are filled through setters and read back through getters
 * for display. A field that was never set stays null, so the display code has to allow for a
 * missing image, title or time.
 */
package com.zalrero.dzy.bean;

/**
 * One store notice of the notice list (article/ajax_store_notice lists[]), all text.
 */
public class AnnouncementItemBean {
    private String addPerson;
    private String articleContent;
    private String articleTitle;
    private String articleId;
    private String desc;
    /**
     * Kept as the server's text; no date parsing happens here.
     */
    private String addTime;
    /**
     * Image reference text, null when the notice was built without one.
     */
    private String articleImg;

    /**
     * addPerson and articleId have setters only, so they are written here but cannot be read back
     * through this class.
     */
    public void setAddPerson(String addPerson) {
        this.addPerson = addPerson;
    }

    public String getArticleContent() {
        return articleContent;
    }

    public void setArticleContent(String articleContent) {
        this.articleContent = articleContent;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getArticleImg() {
        return articleImg;
    }

    public void setArticleImg(String articleImg) {
        this.articleImg = articleImg;
    }
}
