/*
 * Bundles unionid, headimgurl and nickname values in the nested Bind_infoBean, which exposes
 * setters only.
 */
package com.zalrero.bean;

public class BindMobileBean {

    public static class Bind_infoBean {

        private String unionid;
        private String headimgurl;
        private String nickname;

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
