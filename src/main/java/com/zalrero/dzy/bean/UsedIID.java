package com.zalrero.dzy.bean;

/**
 * One inviter id the user used before (fre_used_iid[] of buy_step1).
 */
public class UsedIID {
    private String inviterId;
    private String mName;

    public String getInviterId() {
        return inviterId;
    }

    public void setInviterId(String inviterId) {
        this.inviterId = inviterId;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }
}
