/*
 * Shared constants for the app: int codes that tag request results and navigation or photo steps,
 * plus file names and the app's folder under external storage. Every field is implicitly public
 * static final. The int and string literals are compile-time constants, so they are copied into
 * the classes that use them, and changing a value means rebuilding those classes.
 */
package com.zalrero.dzy.common.comm;

import android.os.Environment;

public interface Constons {

    int PARAMETER_ERROR = 8000;       //参数有误
    int PARAMETER_GOLOGIN = 8001;     //跳转到登录


    /**
     * The numbered success codes run from 10000 to 10015, but 10003 is taken by BACKMONEY_SUCCESS
     * below, and the code after 10002 is 10004.
     */
    int REQUEST_SUCCESS = 10000;       //回调成功1
    int REQUESTTWO_SUCCESS = 10001;       //回调成功2
    int REQUESTTHREE_SUCCESS = 10002;       //回调成功3
    int REQUESTFOUR_SUCCESS = 10004;       //回调成功4
    int REQUESTFIVE_SUCCESS = 10005;       //回调成功5
    int REQUESTSEX_SUCCESS = 10006;       //回调成功6
    int REQUESTSEVEN_SUCCESS = 10007;       //回调成功7
    int REQUESTENGIT_SUCCESS = 10008;       //回调成功8
    int REQUESTNIGET_SUCCESS = 10009;       //回调成功9
    int REQUESTTEN_SUCCESS = 10010;       //回调成功10
    int REQUESTELEVEN_SUCCESS = 10011;       //回调成功11
    int REQUESTTWELVE_SUCCESS = 10012;       //回调成功12
    int REQUESTTHIRTEEN_SUCCESS = 10013;       //回调成功13
    int REQUESTFOURTEEN_SUCCESS = 10014;       //回调成功14
    int REQUESTFIVETEEN_SUCCESS = 10015;       //回调成功15
    int BACKMONEY_SUCCESS = 10003;

    int BACK_PAGE = 9000;
    int BACK_HOME = 9001; //切换首页
    int BACK_SHOPPING = 9002; //切换购物车
    int BACK_GETREGISTID = 9003; //拿到推送id 登陆推送到服务器

    int WXBACK = 9003; //微信登陆回调
    int WXBINDBACK = 9004; //微信绑定登陆回调
    int SHOPPINGSAMEGOODS = 9005; //同一页面加入购物车

    /**
     * Unlike the literals, this path is worked out at run time, once, when the interface is first
     * initialised. It is the external storage root with "/zalrero" appended.
     */
    String FILE_BASE_PATH = Environment.getExternalStorageDirectory() + "/zalrero";

    String EXTRA_PORTRAIT = "EXTRA_PORTRAIT";
    String EXTRA_PORTRAIT_CLIP = "EXTRA_PORTRAIT_CLIP";

    int GOPHOTO = 9002;


    String WX_ID = "YOUR_WX_APP_ID";
    String WX_SERET = "YOUR_WX_APP_SECRET";

    String FILE_PORTRAIT_NANE = "business_lice.png";

    String FILE_TUIKUANG_IMAGE = "tuikuang_image.png";

    String FILE_USER_IMAGE = "user_image.png";

    /**
     * These hex values are 500, 501 and 502 in decimal.
     */
    int RESULT_PERSONALINFO_PHONE = 0x1F4;              // 相册
    int RESULT_PERSONALINFO_CAMEIA = 0x1F5;            // 相机
    int RESULT_PERSONALINFO_CLIP_BITMAP = 0x1F6;     //　保存后裁剪图片

    int BROCASY_COMBBACK = 30000;
    int BROCASY_ADDBACK = 30001;

}
