package com.zalrero.dzy.myservice;

import cn.jpush.android.service.JCommonService;

/**
 * 自定义极光推送服务
 */
public class PushService extends JCommonService {
}
