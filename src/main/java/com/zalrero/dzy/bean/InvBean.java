/*
 * Plain holder of three text values with getters and setters and no checks, each null until set.
 */
package com.zalrero.dzy.bean;

/**
 * Default invoice of the order (inv_info of buy_step1), as text.
 */
public class InvBean {
    private String content;
    private String invId;
    /**
     * State as text, so code that tests it compares strings and allows for null.
     */
    private String invState;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getInvId() {
        return invId;
    }

    public void setInvId(String invId) {
        this.invId = invId;
    }

    public String getInvState() {
        return invState;
    }

    public void setInvState(String invState) {
        this.invState = invState;
    }
}
