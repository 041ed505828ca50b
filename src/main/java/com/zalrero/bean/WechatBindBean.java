package com.zalrero.bean;

/**
 * The WeChat profile sent as the "bind_info" JSON by UserBindActivity. It is the same object as
 * BindMobileBean.Bind_infoBean (unionid, nickname, headimgurl), which WxBindActivity and
 * WxEntryPresenter send under the same name, so it adds nothing of its own. Gson writes the
 * inherited fields.
 */
public class WechatBindBean extends BindMobileBean.Bind_infoBean {
}
