/*
 * Holds the values returned by a WeChat login: the access token, openid and unionid, and the
 * user's avatar URL and nickname. Each field is a String stored and returned unchanged, and null
 * until set.
 */
package com.zalrero.dzy.bean;

/**
 * WeChat login data: token, openid, unionid and the user's public profile.
 */
public class WxAuthBean {
    /**
     * Kept only in memory, as set. This class does not check or refresh the token, or track when
     * it expires.
     */
    private String accessToken;
    private String openId;
    private String unionId;
    private String headImgUrl;
    private String nickname;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
