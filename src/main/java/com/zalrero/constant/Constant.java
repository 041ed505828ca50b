/*
 * Holds static state for the whole process: the server base addresses, the relative endpoint
 * paths, and the shared HTTP client, preferences and Gson handles. The string fields get their
 * values when the class loads, and each of the three base addresses goes through URLUtil.server.
 * The client, preferences, editor and Gson fields have no initializer and stay null until
 * something assigns them. HttpRequest sends every request through HTTPCLIENT, and NetCallBack
 * writes through EDITOR, so both must be set before either class is used. All fields are public,
 * static and non-final, so any code can reassign them at run time.
 */
package com.zalrero.constant;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;

import org.jalnovik.network.URLUtil;

/**
 * Has only static members and is never instantiated for its data; every reader goes through the
 * class name.
 */
public class Constant {

    /**
     * CONTENT and CONTENT1 have no initializer, so they read null until a caller assigns them.
     */
    public static String CONTENT;
    public static String CONTENT1;
    /**
     * Fixed string value; nothing in this class reads or changes it.
     */
    public static String TIME="1559563598";
    /**
     * URL1 ends with a slash and URL does not, and most endpoint paths below start without one.
     * Which base a path is appended to therefore decides whether the joined address has a
     * separator between them.
     */
    public static String URL1=URLUtil.server("https://www.store.example/App/index.php/");
    public static String URL=URLUtil.server("https://www.store.example/wap");
    /**
     * IMG_URL holds only the host, with no path and no trailing slash.
     */
    public static String IMG_URL=URLUtil.server("https://www.store.example");
    /**
     * Every HttpRequest helper calls through this client. It is null until assigned, so a request
     * made before that throws a NullPointerException.
     */
    public static AsyncHttpClient HTTPCLIENT;
    /**
     * SP and EDITOR are read here as a pair. NetCallBack writes "login" and "clear" through EDITOR
     * when a response carries code 1001, so EDITOR must be assigned before the first response
     * arrives.
     */
    public static SharedPreferences SP;
    public static SharedPreferences.Editor EDITOR;
    /**
     * Shared Gson handle; it is null until assigned.
     */
    public static Gson GSON;
    /**
     * From here to the end, each value is a bare relative path with no host or scheme.
     */
    public static String LOGIN="login/index";//登陆
    public static String WX_LOGIN="index/wxlogin";//微信登陆
    public static String LOGOUT="login/login_out";//退出
    public static String INFO_LIST="article/info_lists";//首页文章列表
    public static String REGISTER="login/register_step2";//注册
    public static String WECHAT_BIND="memberinfo/bind_wx";//绑定微信
    public static String WECHAT_UNBIND="memberinfo/weixinunbind";//微信解绑
    public static String REGISTER_DATA="login/all_select_data";//注册初始化
    public static String SEND_SMS="login/send_code";//发送验证码
    public static String CATEGORY="category/ajax_all_cate";//分类
    public static String CATEGORY_SHOW="category/get_cate_show";//分类详情
    public static String UPDATE_APP="login/android_verify_update";//升级
    public static String FORGET_PWD="login/find_password";//忘记密码
    public static String LOGIN_SMS="login/login_sms";//快信登陆
   public static String MEMBER_INDEX="member/member_index";//个人中心
    public static String HOME_INDEX="index/index";//首页
    public static String DEALER_LIST="index/ajax_stores";//经销商列表
   public static String HOT_GOODS="index/ajax_hot_goods";//热门商品
    public static String HOME_BRAND="index/ajax_brands";//首页品牌
    public static String DEALER_COllECTION="member_favorites/favoritesstore";//经销商收藏
    public static String CART_ADD="cart/add";//添加购物车
    public static String CART_COUNT="goods/cart_count";//商品购物车数量
    public static String STORE_CLASS_LIST="show_store/index";//商家分类及banner图
    public static String STORE_GOODS_LIST="show_store/ajax_goods_all";//商家商品列表
    public static String GOODS_DETAIL="goods/index";//商品详情分类
    public static String GOODS_EVALUATE="goods/ajax_sorce_list";//商品评价列表
    public static String GOODS_COLLECTION="member_favorites/favoritesgoods";//商品收藏
    public static String ALL_GOODS="category/ajax_index";//全部商品分类
    public static String AJAX_DYNAMIC="show_store/ajax_dynamic";//推荐新品
    public static String MEMBER_INFO="memberinfo/memberinfo_index";//个人信息
    public static String UPDATE_HEAD="memberinfo/member_edithead";//更新头像
    public static String CART_INDEX="cart/index";//购物车列表
    public static String GOODS_NUM_UPDATE="cart/update";////购物车商品数量更新
    public static String BATCH_DEL="cart/batch_del";//批量删除购物车
    public static String ADD_CONLLECTION="cart/move_in_collect";//购物车加入收藏
    public static String CART_DELETE="cart/del";//删除购物车商品
    public static String ARTICLE_LIST="article/lists";//文章列表
    public static String CATEGORY_INDEX="category/index";//分类
    /**
     * NEWS_GOODS holds the same path as AJAX_DYNAMIC. The two are separate fields, so editing one
     * leaves the other unchanged.
     */
    public static String NEWS_GOODS="show_store/ajax_dynamic";//新品推荐
    public static String DOUBLE_TWELVE="show_store/ajax_hotsale";//热卖商品
    /**
     * GOODS_ALL holds the same path as STORE_GOODS_LIST; changing either does not change its twin.
     */
    public static String GOODS_ALL="show_store/ajax_goods_all";//全部产品
    public static String UPDATE_BUSINESS_NAME="memberinfo/save_memberinfo";//修改昵称
    public static String OLD_MOBILE_CODE="memberinfo/change_mobile_allow";//原手机验证码是否正确
    public static String BIND_NEW_MOBILE="memberinfo/bind_mobile";//绑定新手机
    public static String UPDATE_AREA="memberinfo/application_area";//修改区域
    public static String ADDRESS_LIST="memberaddr/member_address";//地址列表
    public static String ADD_ADDRESS="memberaddr/add_address";//添加地址
    public static String DELETE_ADDRESS="memberaddr/delete_address";//删除地址
    public static String EDIT_ADDRESS="memberaddr/edit_address";//修改地址
    public static String SET_DEFAULT_ADDRESS="memberaddr/set_default";//设置默认地址
    public static String INVOICE_LIST="membervat/vat_index";//发票列表
    public static String ADD_VAT_INVOICE="membervat/add_vat";//添加增值税发票
    /**
     * ADD_VAT_INVOICE and ADD_INVOICE share one path, and so do UPDATE_INVOICE and
     * UPDATE_VAT_INVOICE. Each is still a separate field, so a path change must be made in both.
     */
    public static String ADD_INVOICE="membervat/add_vat";//添加内税发票
    public static String UPDATE_INVOICE="membervat/edit_inv";//修改内税发票
    public static String UPDATE_VAT_INVOICE="membervat/edit_inv";//修改增值发票
    public static String DELETE_INVOICE="membervat/delete_inv";//删除发票
    public static String UPDATE_LOGIN_PWD="memberinfo/change_password";//修改登陆密码
    public static String UPDATE_PAY_PWD="memberinfo/change_pay_password";//修改支付密码
    public static String FIND_PAY_PWD="memberinfo/forget_pay_password";//忘记支付密码
public static String MY_WALLET="predeposit/pd_index";//我的钱包
    public static String BANK_LIST="predeposit/bank_lists";//绑定银行卡列表
    public static String MY_BANK_LIST="predeposit/application";//我的银行卡
    public static String ADD_BANK_CARD="predeposit/save_bank";//添加银行卡
    public static String BANK_NAME="predeposit/add_bank";//银行名
    public static String WALLET_LIST="predeposit/pd_log_list";//钱包列表
    public static String RED_ENVELOPE="membercoupon/red_packet";//红包
    public static String COUPON_LIST="membercoupon/coupon_list";//优惠券列表
    public static String UPDATE_ORDER_ADDRESS="buy/save_order_address";//修改订单地址
    public static String INFO_COLLECTION_LIST="member_favorites/favoritesarticle";//文章收藏列表
    public static String GET_CACH="predeposit/save_applicaion";//提现
    public static String CASH_LIST="predeposit/pd_cash_list";//提现列表
    public static String PAYMENT_DETAIL="predeposit/index";//提现详情
    public static String STORES_DIS="index/stores_dis";//经销商最新通知
    public static String ABOUT_INDEX="document/index";//关于
    public static String DELETE_HISTORY="membergoodsbrowse/del";//删除浏览
    public static String FEEDBACK_DELETE="memberinform/delete";//删除意见反馈
    public static String HELP="article/help";//常见帮助
    public static String HELP2="article/helplist";//帮助详情
    public static String FEED_BACK="memberinform/save_inform";//意见反馈
    public static String FEED_BACK_LIST="memberinform/lists";//意见反馈列表
    public static String FEED_BACK_DETAIL="memberinform/detail";//意见反馈
    public static String COMMENT_LIST="show_store/store_comment";//商家评论列表
    public static String STORE_OTHER="memberinfo/edit_manage";//商家其他设置
    public static String BUSINESS_MSG="membersms/ajax_lists";//商家消息
    public static String SEND_BUSINESS_MSG="membersms/start_talk_friend";//发送商家消息
    public static String SYSTEM_MSG="message/ajax_index";//系统消息
    public static String DELETE_SYSTEM_MSG="message/delete";//删除系统消息
    public static String DELETE_BUSINESS_MSG="membersms/delete";//删除商家消息
    public static String TALK_LIST="membersms/talk";//聊天列表
    public static String BUY_STEP1="buy/buy_step1";//购物车到确认订单
    public static String BUY_STEP2="buy/buy_step2";//确认订单页
    public static String BUY_STEP3="buy/android_step2";//商品详情到提交订单
    public static String RECHARGE_ADD="predeposit/recharge_add";//充值
    public static String BUY_STORE_COUPON_LIST="buy/store_coupon_list";//商户优惠券列表
    public static String BUY_PAY="buy/pay";//确认支付
    public static String SAVE_REPLAY="memberinform/save_replay";//意见反馈回复
    public static String BUY_PD_PAY="buy/pd_pay";//充值支付
    public static String PAY_ORDER="payment/deposit_order";//订单支付
    public static String ORDER_LIST="memberorder/ajax_index";//订单列表
    public static String ORDER_AGAIN="memberorder/again_order";//再次购买
    public static String CANCE_HBORDER="memberorder/cancel_pay_merge";//取消合并订单
    public static String CHANGE_ORDER_STATE="memberorder/change_state";//修改订单状态
    public static String ORDER_COMMENT="memberorder/comment";//订单评价
    public static String ORDER_DETAIL="memberorder/show_order";//订单详情
    public static String INTEGRAL_INDEX="member/intergral_index";//积分首页
    public static String INTEGRAL_GOODS_LIST="member/goods_lists";//商品积分列表
    public static String INTEGRAL_LIST="member/intergral_list";//积分列表
    public static String INTEGRAL_GOODS_DETAIL="pointprod/pinfo";//商品积分
    public static String COllECTION_INTEGRAL_GOODS="pointprod/favoritespgoods";//商品积分收藏
    public static String INTEGRAL_BUY="pointprod/point_step1";//商品积分购买
    public static String INTEGRAL_BUY1="pointprod/point_step2";//商品积分购买1
    public static String INTEGRAL_ORDER_LIST="pointorder/ajax_orderlist";//积分订单列表
    public static String INTEGRAL_DETAil="pointorder/order_info";//积分订单详情
    public static String BACK_CASH="memberrefund/add_refund_all";//退款
    public static String CANCEL_REFUND="memberrefund/cancel_refund";//取消申请退款
    public static String ORDER_REFUND_LIST="memberrefund/ajax_index";//退款列表
    public static String REFUND_DETAIL="memberrefund/refund_order";//退款详情
    public static String CASE_TYPE="memberrefund/case_type";//退款
    public static String COMMIT_CUSTOM="memberrefund/ask_admin";//商家介入
    /**
     * REFUND_AGAIN has the same path as BACK_CASH; both fields must be kept in step if that
     * endpoint moves.
     */
    public static String REFUND_AGAIN="memberrefund/add_refund_all";//再次申请退款
    public static String REFUND_GOODS="memberrefund/add_refund";//退货
    public static String CANCEL_COLLECTION="member_favorites/delfavorites";//取消收藏
    /**
     * ALIPAY and WXPAY are the only paths here that begin with a slash. UrlManager builds its own
     * ALIPAY and WXPAY by appending these same path texts to its URL, which has no trailing slash.
     */
    public static String ALIPAY="/index/alipay";//支付宝回调
    public static String WXPAY="/index/wxpay";//微信回调
    /**
     * This is the only path here that starts with an upper-case letter; keep the case as written,
     * since URL paths can be case-sensitive.
     */
    public static String BIND_MOBILE="Connect_wx/bind_save";//绑定手机号
    public static String GO_WEB="index/check_port";//是否跳转web
    public static String USER_LICENSE="member/ajax_img";//营业执照
    public static String USER_FACADE_PHOTO="member/register_perfect_info";//门店照
    public static String DELETE_USER="memberinfo/del_user";//注销用户
    public static String USER_SIGN="member/member_signin";//签到
    public static String MEMBERORDER_UPDATE="memberorder/updateIid";//修改个推clientId
    public static String DISCOVER_INDEX="discover/index";//小活家
    public static String GET_RED_EVALUATE="discover/get_coupon";//小活家免费得保单
    public static String RED_EVALUATE_DETAIL="discover/cash_coupon_detail";//保单详情
    public static String RED_EVALUATE_HISTORY="discover/cash_coupon_log";//历史保单
    public static String DEALER_COUPON="index/get_dealer_coupon";//经销商免费得优惠券
    public static String COUPON_GOODS_LIST="category/ajax_coupon_goods_list";//优惠券 商品列表
    public static String HOME_POPUP_WIONDOW="index/windowpop";//首页弹窗
    public static String AJAX_STORES_DIS="index/ajax_stores_dis";//首页弹窗 跳转文章
    public static String SECOND_KILL_ACTIVITY="index/second_kill_activity";//秒杀列表
    public static String AJAX_SECOND_KILL_ACTIVITY="index/ajax_second_kill_activity";///秒杀详情
    public static String ORDER_MEET="activity/activity_jiangjin";//保单上会
    public static String ORDER_MEET_DETAIL="activity/jiangjin_detail";//保单上会详情
    public static String ORDER_MEET_GET_COUPON="membercoupon/get_store_coupon";//保单上会 领取优惠券
    public static String HOME_ACTIVITY_COUPON="index/group_activity_list";//首页集团活动
    public static String ACTIVITY_BOTTOM_LIST="index/ajax_group_activity_bottom_list";//首页集团活动底部
    public static String ACTIVITY_TOP_LIST="index/ajax_group_activity_top_list";//首页集团活动头部

}
