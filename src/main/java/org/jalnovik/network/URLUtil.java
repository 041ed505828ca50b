package org.jalnovik.network;

/**
 * Interface constants are implicitly public static final. Both URLs end in a slash, as Retrofit
 * requires of a base URL.
 */
public interface URLUtil {
    /**
     * 服务器根地址
     */
    String SERVICE_BASEURI = "https://www.shop-service.example/app/index.php/";

    /**
     * 微信服务器请求地址
     */
    String WX_URL = "https://api.weixin.qq.com/sns/";

}
