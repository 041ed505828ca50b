package com.zalrero.KXY;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.util.SharedPreferencesUtils;
import com.zalrero.helper.AppMD5Util;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's Application (named in the manifest). onCreate sets up what every screen uses:
 * Constant.SP / Constant.EDITOR on the app's preferences file (the one SharedPreferencesUtils
 * uses too), Constant.GSON, Constant.HTTPCLIENT for controll.HttpRequest, and push, whose
 * registration id MainTabActivity uploads after login.
 */
public class Application extends android.app.Application {

    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Constant.SP = getSharedPreferences(SharedPreferencesUtils.FILE_NAME, Context.MODE_PRIVATE);
        Constant.EDITOR = Constant.SP.edit();
        Constant.GSON = new Gson();
        Constant.HTTPCLIENT = new AsyncHttpClient();
        JPushInterface.init(this);
    }

    /**
     * The Wi-Fi MAC address sent as "mark", or "" when there is none. Newer Android versions give
     * every app the same "02:00:00:00:00:00".
     */
    public static String getMacAddress() {
        WifiManager wifiManager = (WifiManager) instance.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getMacAddress() == null) {
            return "";
        }
        return info.getMacAddress();
    }

    /**
     * MD5 of value as 32 lowercase hex digits (the "sign" of the pay and sign-in calls).
     */
    public static String md5(String value) {
        return AppMD5Util.getMD5(value);
    }
}
