/*
 * Maps the member profile reply: data holds avatar, licence and tax details, names, mobile, a sex
 * code, bind state and shop area, class, range and detail text. Every field is a String with a
 * getter only, so any absent key reads as null.
 */
package com.zalrero.bean;

/**
 * Reply of memberinfo/memberinfo_index (SetActivity profile).
 */
public class MemberInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String member_avatar;
        private String business_license;
        private String shop_attract;
        private String tax_number;
        /**
         * The true name and the login name are separate fields, and either may be null on its own.
         */
        private String member_truename;
        private String member_name;
        private String member_mobile;
        /**
         * "1" is shown as male.
         */
        private String member_sex;
        /**
         * The bind state is text, so test it by string comparison, not as a boolean.
         */
        private String wxbind;
        private String areaname;
        /**
         * Shop class, range, detail and area are four independent text fields, and none is parsed
         * here.
         */
        private String shop_class;
        private String shop_range;
        private String shop_detail;
        private String shop_area;

        public String getMember_avatar() {
            return member_avatar;
        }

        public String getBusiness_license() {
            return business_license;
        }

        public String getShop_attract() {
            return shop_attract;
        }

        public String getTax_number() {
            return tax_number;
        }

        public String getMember_truename() {
            return member_truename;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getMember_mobile() {
            return member_mobile;
        }

        public String getMember_sex() {
            return member_sex;
        }

        public String getWxbind() {
            return wxbind;
        }

        public String getAreaname() {
            return areaname;
        }

        public String getShop_class() {
            return shop_class;
        }

        public String getShop_range() {
            return shop_range;
        }

        public String getShop_detail() {
            return shop_detail;
        }

        public String getShop_area() {
            return shop_area;
        }
    }
}
