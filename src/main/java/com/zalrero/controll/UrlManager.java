/*
 * Builds absolute addresses from two bases. API paths are appended to URL, each starting with a
 * slash. Query strings of the form m=...&a=... are appended to HTML_LINK, which ends in "?". Every
 * field is static and computed once at class load in declaration order, so each derived field
 * keeps the base value it saw then; reassigning URL or HTML_LINK later does not change them.
 */
package com.zalrero.controll;

import org.jalnovik.network.URLUtil;

public class UrlManager {
    /**
     * MAIN_URL ends with a slash and is a separate base from URL; no field here is built from it.
     */
    public static String MAIN_URL = URLUtil.server("https://www.store.example/wap/");
    /**
     * URL has no trailing slash, which is why every API path appended below starts with one.
     */
    public static String URL = URLUtil.server("https://www.market.example/App/index.php");
    public static String BRANDS_URL = URL + "/goods/index";
    public static String WEXIN_LOGIN = URL + "/index/wxlogin";
    public static String QQ_LOGIN = URL + "/index/qqlogin";
    //所有商家
    public static String ALL_PRODUCTS = URL + "/store/store";
    public static String SIGN = URL + "/pgoods/sign";
    public static String P_GOODS = URL + "/pgoods/index";
    //全部商品（分类）
    public static String GOODS = URL + "/store/search";
    //商品
    public static String PROMOTION = URL + "/goods/promotion";
    //商家促销
    public static String STORE_PROMOTION = URL + "/store/promotion";
    //商家收藏
    public static String STORE_FAVORITE = URL + "/store/favorite";
    public static String ALIPAY = URL + "/index/alipay";
    public static String WXPAY = URL + "/index/wxpay";
    public static String GOODS_SHARE = URL + "/goods/share";
    //热销
    public static String HOT_SALE = URL + "/goods/hotsale";
    public static String IS_LOGIN = URL + "/index/islogin";
    public static String HTML_LINK = URLUtil.server("https://www.market.example/wap/index.php?");
    /**
     * loged=1 is part of most page links here, but MALL_JF and LOGIN do not include it.
     */
    public static String INTEGRAL_RULE = HTML_LINK + "m=document&a=index&code=score&loged=1";
    /**
     * Fields ending in goods_id= or store_id= expect the id to be appended directly; for example,
     * GOODS_DETAIL + "42" ends with goods_id=42.
     */
    public static String GOODS_DETAIL = HTML_LINK + "m=goods&a=index&loged=1&goods_id=";
    public static String MALL_JF = HTML_LINK + "m=member_points&a=index";
    public static String GOODS_FL = HTML_LINK + "m=show_store&a=goods_class&loged=1&store_id=";
    public static String CONTACT_SJ = HTML_LINK + "m=member_sms&a=start_talk_friend&loged=1&store_id=";
    public static String SHOP_MESSAGE = HTML_LINK + "m=member_sms&a=lists&loged=1";
    /**
     * SHOP_SEARCH holds exactly the same query as SHOP_MESSAGE.
     */
    public static String SHOP_SEARCH = HTML_LINK + "m=member_sms&a=lists&loged=1";
    public static String HOME = HTML_LINK + "m=index&a=index&loged=1";
    public static String SHOP_CAR = HTML_LINK + "m=cart&a=index&loged=1";
    public static String MINE_CENTER = HTML_LINK + "m=member&a=index&loged=1";
    //登录
    public static String LOGIN = HTML_LINK + "m=login";
    public static String BACK = URLUtil.server("https://www.market.example/wap/index.php");

    public static String TYPE = HTML_LINK + "m=category&a=all&loged=1";

    //积分

    public static   String POINTPROD= URLUtil.server("https://www.market.example/wap/index.php?m=pointprod&a=pinfo&loged=1&goods_id=");

}
