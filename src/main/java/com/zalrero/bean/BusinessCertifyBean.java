/*
 * Holds a two-level result: an integer code and a nested DataBean whose fields are all plain
 * properties with getters and setters. Callers fill the outer object, then reach the details
 * through getData(); nothing is computed, validated or copied on the way in or out. Every DataBean
 * field is a String except is_authentication, which is an int, so unset strings read as null while
 * that flag reads as 0.
 */
package com.zalrero.bean;

public class BusinessCertifyBean {

    /**
     * Primitive int, so an instance that never had setCode called reports 0 rather than null, and
     * callers cannot tell an unset code from an explicit 0.
     */
    private int code;
    /**
     * Null until setData is called; getData() then returns that null, so callers must check it
     * before reading any detail field.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the stored DataBean itself, not a copy, so setters called on the result change this
     * object's state.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created on its own without an enclosing
     * BusinessCertifyBean and attached later with setData.
     */
    public static class DataBean {

        /**
         * Every String field here starts as null, and ids and numbers are kept as text, so any
         * numeric use needs parsing by the caller, with null or non-numeric values handled there.
         */
        private String license_name;
        private String id;
        private String member_id;
        private String member_name;
        private String tax_number;
        private String business_license;
        private String shop_attract;
        private String verifier_state;
        private String shop_class;
        private String shop_range;
        private String shop_detail;
        private String shop_area;
        private String member_truename;
        private String member_cityid;
        private String member_provinceid;
        private String member_areainfo;
        private String detailed_address;
        private String member_streetid;
        private String member_areaid;
        private String address;
        /**
         * The only non-String field: it defaults to 0 and is read and written as an int, while
         * verifier_state is a String, so code comparing the two needs different checks for each.
         */
        private int is_authentication;
        private String areainfo;

        /**
         * inviter_id, auth_time and check_info are declared apart from the other fields but behave
         * the same way: plain Strings, null until set.
         */
        private String  inviter_id;
        private String  auth_time;
        private String check_info;

        public String getInviter_id() {
            return inviter_id;
        }

        /**
         * Stores the argument as given; no setter in this class checks for null, trims or
         * validates format.
         */
        public void setInviter_id(String inviter_id) {
            this.inviter_id = inviter_id;
        }

        public String getAuth_time() {
            return auth_time;
        }

        public void setAuth_time(String auth_time) {
            this.auth_time = auth_time;
        }

        public String getLicense_name() {
            return license_name;
        }

        public void setLicense_name(String license_name) {
            this.license_name = license_name;
        }

        public int getIs_authentication() {
            return is_authentication;
        }

        public void setIs_authentication(int is_authentication) {
            this.is_authentication = is_authentication;
        }

        public String getCheck_info() {
            return check_info;
        }

        public void setCheck_info(String check_info) {
            this.check_info = check_info;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public String getTax_number() {
            return tax_number;
        }

        public void setTax_number(String tax_number) {
            this.tax_number = tax_number;
        }

        public String getBusiness_license() {
            return business_license;
        }

        public void setBusiness_license(String business_license) {
            this.business_license = business_license;
        }

        public String getShop_attract() {
            return shop_attract;
        }

        public void setShop_attract(String shop_attract) {
            this.shop_attract = shop_attract;
        }

        public String getVerifier_state() {
            return verifier_state;
        }

        public void setVerifier_state(String verifier_state) {
            this.verifier_state = verifier_state;
        }

        public String getShop_class() {
            return shop_class;
        }

        public void setShop_class(String shop_class) {
            this.shop_class = shop_class;
        }

        public String getShop_range() {
            return shop_range;
        }

        public void setShop_range(String shop_range) {
            this.shop_range = shop_range;
        }

        public String getShop_detail() {
            return shop_detail;
        }

        public void setShop_detail(String shop_detail) {
            this.shop_detail = shop_detail;
        }

        public String getShop_area() {
            return shop_area;
        }

        public void setShop_area(String shop_area) {
            this.shop_area = shop_area;
        }

        public String getMember_areainfo() {
            return member_areainfo;
        }

        public void setMember_areainfo(String member_areainfo) {
            this.member_areainfo = member_areainfo;
        }

        public String getDetailed_address() {
            return detailed_address;
        }

        public void setDetailed_address(String detailed_address) {
            this.detailed_address = detailed_address;
        }

        public String getMember_truename() {
            return member_truename;
        }

        public void setMember_truename(String member_truename) {
            this.member_truename = member_truename;
        }

        public String getMember_streetid() {
            return member_streetid;
        }

        public void setMember_streetid(String member_streetid) {
            this.member_streetid = member_streetid;
        }

        public String getMember_areaid() {
            return member_areaid;
        }

        public void setMember_areaid(String member_areaid) {
            this.member_areaid = member_areaid;
        }

        public String getMember_cityid() {
            return member_cityid;
        }

        public void setMember_cityid(String member_cityid) {
            this.member_cityid = member_cityid;
        }

        public String getMember_provinceid() {
            return member_provinceid;
        }

        public void setMember_provinceid(String member_provinceid) {
            this.member_provinceid = member_provinceid;
        }

        public String getAreainfo() {
            return areainfo;
        }

        public void setAreainfo(String areainfo) {
            this.areainfo = areainfo;
        }

        public String getAddress() {
            return address;
        }

        /**
         * Sets address only; it is independent of detailed_address, areainfo and member_areainfo,
         * which each keep their own value.
         */
        public void setAddress(String address) {
            this.address = address;
        }
    }
}
