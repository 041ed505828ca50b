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

    /**
     * Where the system property kxy.server is set, its root takes the place of the url's scheme
     * and host, the path kept; unset, the url stays.
     */
    static String server(String url) {
        String root = System.getProperty("kxy.server");
        return root == null ? url : url.replaceFirst("^https?://[^/]+", root);
    }

}
