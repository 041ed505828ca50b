/*
 * Hosts five tab pages in a TabHost and keeps a row of five TextView buttons in step with the
 * selected page by recoloring their text and swapping their top icons. On creation it builds the
 * tab intents, wires the click listeners, starts a server version check, registers a broadcast
 * receiver, and reads a "status" extra that can preselect the cart or mine tab. Broadcasts are
 * turned into messages for the main-thread Handler, which either switches tabs or passes a push
 * registration id to the presenter. The cart and mine tabs open only when the shared preference
 * "login" equals "1"; otherwise the account screen is started. A second back release within two
 * seconds finishes the activity.
 */
package com.zalrero.KXY;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.util.MessageUtil;
import com.zalrero.dzy.common.util.SharedPreferencesUtils;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.goods.ShoppingCartAct;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.dzy.presenter.MainTabPst;
import com.zalrero.utils.DeviceUuidFactory;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zalrero.dzy.common.comm.Constons;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MainTabActivity extends TabActivity {
    Context context;
    private TabHost tabHost;
    private TextView tab_home;
    private TextView tab_category;
    private TextView tab_found;
    private TextView tab_car;
    private TextView tab_mine;
    private Intent oneTab;
    private Intent twoTab;
    private Intent threeTab;
    private Intent fourTab;
    private Intent fiveTab;
    /**
     * Launch extra read in onCreate; "3" preselects the cart tab and "4" preselects the mine tab.
     * Any other value, or null, leaves the first tab showing.
     */
    private String status = null;
    /**
     * One Intent shared by every jump to AccountActivity; setClass changes this object in place
     * and returns it, so each start reuses the same instance.
     */
    private Intent intent = new Intent();
    private Loading loadDialog;
    private MainTabPst mainTabPst;
    private MessageBrocast messageBrocast;
    String s_time;
    String e_time;
    String link_href;
    String link_img;
    String icon_img;
    private DownloadManager downloadManager;
    /**
     * Server-reported version string; the downloaded package file name is built as version +
     * "kxy.apk", so "12" gives "12kxy.apk".
     */
    private String version;
    /**
     * Request code passed with REQUEST_INSTALL_PACKAGES permission requests and matched again in
     * onRequestPermissionsResult.
     */
    public static int MY_PERMISSIONS_REQUEST_INSTALL_PACKAGES;
    private PopupWindow window;
    private Dialog dialog;
    private String content;
    /**
     * Download path from the update response; the dialog button opens the path argument it was
     * given rather than reading this field.
     */
    private String apkurl;
    private String isupdate;
    /**
     * 点击间隔时间
     */
    private static final int MIN_CLICK_DELAY_TIME = 2000;
    /**
     * 上一次按下返回键的时间
     */
    private long oldTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must exist before listeners are attached, tab intents must
        // exist before tabs are added, and loadDialog must exist before GetUpdateInfo shows it.
        // tabHost is only assigned in setTabIntent, so the status handling below must come after
        // that call.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        context = this;
        initView();
        loadDialog = Loading.create(this);
        initTabIntent();
        setListeners();
        setTabIntent();
        GetUpdateInfo();
        // Receives the home, cart and registration-id actions and forwards them to the handler.
        messageBrocast = new MessageBrocast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalrero.home");
        filter.addAction("com.zalrero.tshopp");
        filter.addAction("com.zalrero.registid");
        registerReceiver(messageBrocast, filter);
        // The presenter gets the same handler that the receiver posts to. Posted messages run only
        // after onCreate returns, so mainTabPst is set before any message that uses it.
        mainTabPst = new MainTabPst(this, handler);
        try {
            // getStringExtra returns null when the extra is absent; any exception here is
            // swallowed and status stays null.
            status = this.getIntent().getStringExtra("status");
        } catch (Exception e) {

        }
        if (status != null) {
            if (status.equals("3")) {
                // A user who is not logged in is sent to the account screen, and the TabHost stays
                // on its first tab.
                if (!Constant.SP.getString("login", "").equals("1")) {
                    startActivity(intent.setClass(this, AccountActivity.class));
                } else {
                    // Selects the cart page and highlights its button with the default_bg color
                    // and the car1 icon, resetting the other four buttons.
                    tabHost.setCurrentTabByTag("fourTab");
                    tab_category.setTextColor(getResources().getColor(R.color.text_color));
                    tab_home.setTextColor(getResources().getColor(R.color.text_color));
                    tab_car.setTextColor(getResources().getColor(R.color.default_bg));
                    tab_found.setTextColor(getResources().getColor(R.color.text_color));
                    tab_mine.setTextColor(getResources().getColor(R.color.text_color));
                    tab_category.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.category, 0, 0);
                    tab_home.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home, 0, 0);
                    tab_found.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.found, 0, 0);
                    tab_car.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.car1, 0, 0);
                    tab_mine.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.mine, 0, 0);
                    if (Constant.SP.getString("tag4", "").equals("1")) {

                    }
                }
            } else if (status.equals("4")) {
                if (!Constant.SP.getString("login", "").equals("1")) {
                    // Same login gate as the cart case.
                    startActivity(intent.setClass(this, AccountActivity.class));
                } else {
                    if (Constant.SP.getString("tag5", "").equals("1")) {

                    }
                    // Selects the mine page and highlights its button with default_bg and the
                    // mine1 icon.
                    tabHost.setCurrentTabByTag("fiveTab");
                    tab_category.setTextColor(getResources().getColor(R.color.text_color));
                    tab_home.setTextColor(getResources().getColor(R.color.text_color));
                    tab_found.setTextColor(getResources().getColor(R.color.text_color));
                    tab_car.setTextColor(getResources().getColor(R.color.text_color));
                    tab_mine.setTextColor(getResources().getColor(R.color.default_bg));
                    tab_category.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.category, 0, 0);
                    tab_home.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home, 0, 0);
                    tab_found.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.found, 0, 0);
                    tab_car.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.car, 0, 0);
                    tab_mine.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.mine1, 0, 0);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binds the push id only when the "isSendRegId" parameter is "1" and the user is logged
        // in. The cast relies on getParam returning the String default for this key.
        if (((String) SharedPreferencesUtils.getParam(MainTabActivity.this, "isSendRegId", ""))
                .equals("1") && Constant.SP.getString("login", "").equals("1")) {

            // An empty registration id means JPush has no id yet, so it is initialised instead of
            // binding. Otherwise the current id is sent through the presenter.
            if (JPushInterface.getRegistrationID(MainTabActivity.this).equals("")) {
                JPushInterface.init(MainTabActivity.this);
            } else {
                mainTabPst.bindRegistId(JPushInterface.getRegistrationID(MainTabActivity.this));
            }
        }
    }

    /**
     * Looks up the five tab buttons; setListeners and all recoloring code depend on these fields.
     */
    private void initView() {
        tab_home = (TextView) findViewById(R.id.tv_home);
        tab_category = (TextView) findViewById(R.id.tv_category);
        tab_found = (TextView) findViewById(R.id.tv_found);
        tab_car = (TextView) findViewById(R.id.tv_car);
        tab_mine = (TextView) findViewById(R.id.tv_mine);
    }

    /**
     * Each Intent becomes the content of one tab; setTabIntent reads them, so this must run first.
     */
    private void initTabIntent() {
        //首页
        oneTab = new Intent(this, HomeActivity.class);
        //分类
        twoTab = new Intent(this, CategoryActivity.class);
        //发现
        threeTab = new Intent(this, FoundActivity.class);
        //购物车
        fourTab = new Intent(this, ShoppingCartAct.class);
        //我的
        fiveTab = new Intent(this, MineActivity.class);
    }

    /**
     * The tags "oneTab" to "fiveTab" are the keys that setCurrentTabByTag uses throughout this
     * class. The indicators are never seen because the TextViews act as the visible buttons. The
     * first added tab is the one shown at start.
     */
    private void setTabIntent() {
        tabHost = getTabHost();
        tabHost.addTab(tabHost.newTabSpec("oneTab").setContent(oneTab).setIndicator("oneTab"));
        tabHost.addTab(tabHost.newTabSpec("twoTab").setContent(twoTab).setIndicator("twoTab"));
        tabHost.addTab(tabHost.newTabSpec("threeTab").setContent(threeTab).setIndicator("threeTab"));
        tabHost.addTab(tabHost.newTabSpec("fourTab").setContent(fourTab).setIndicator("fourTab"));
        tabHost.addTab(tabHost.newTabSpec("fiveTab").setContent(fiveTab).setIndicator("fiveTab"));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 10000 is only logged; no other result is handled.
        if (resultCode == 10000) {
            Log.e("hhhhh", "准备退出2");
        }
    }

    /**
     * The index given to each listener chooses its switch case: 0 home, 1 category, 2 found, 3
     * cart, 4 mine.
     */
    private void setListeners() {
        tab_home.setOnClickListener(new MyOnClickListener(0));
        tab_category.setOnClickListener(new MyOnClickListener(1));
        tab_found.setOnClickListener(new MyOnClickListener(2));
        tab_car.setOnClickListener(new MyOnClickListener(3));
        tab_mine.setOnClickListener(new MyOnClickListener(4));
    }

    /**
     * Each case selects one tab by tag and marks its button with the default_bg color and a
     * highlighted icon (home1, category1, found_yellow, car1 or mine1). The other buttons go back
     * to text_color and their plain icons.
     */
    private class MyOnClickListener implements View.OnClickListener {

        /**
         * Fixed at construction; it selects the switch case in onClick.
         */
        private int index;

        private MyOnClickListener(int i) {
            this.index = i;
        }

        @Override
        public void onClick(View v) {
            switch (index) {
                case 0:
                    tabHost.setCurrentTabByTag("oneTab");
                    tab_home.setTextColor(getResources().getColor(R.color.default_bg));
                    tab_category.setTextColor(getResources().getColor(R.color.text_color));
                    tab_found.setTextColor(getResources().getColor(R.color.text_color));
                    tab_car.setTextColor(getResources().getColor(R.color.text_color));
                    tab_mine.setTextColor(getResources().getColor(R.color.text_color));
                    tab_home.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home1, 0, 0);
                    tab_category.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.category, 0, 0);
                    tab_found.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.found, 0, 0);
                    tab_car.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.car, 0, 0);
                    tab_mine.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.mine, 0, 0);
                    break;
                case 1:
                    tabHost.setCurrentTabByTag("twoTab");
                    tab_category.setTextColor(getResources().getColor(R.color.default_bg));
                    tab_home.setTextColor(getResources().getColor(R.color.text_color));
                    tab_car.setTextColor(getResources().getColor(R.color.text_color));
                    tab_found.setTextColor(getResources().getColor(R.color.text_color));
                    tab_mine.setTextColor(getResources().getColor(R.color.text_color));
                    tab_category.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.category1, 0, 0);
                    tab_home.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home, 0, 0);
                    tab_found.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.found, 0, 0);
                    tab_car.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.car, 0, 0);
                    tab_mine.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.mine, 0, 0);
                    break;
                case 2:
                    tabHost.setCurrentTabByTag("threeTab");
                    tab_category.setTextColor(getResources().getColor(R.color.text_color));
                    tab_home.setTextColor(getResources().getColor(R.color.text_color));
                    tab_car.setTextColor(getResources().getColor(R.color.text_color));
                    tab_found.setTextColor(getResources().getColor(R.color.default_bg));
                    tab_mine.setTextColor(getResources().getColor(R.color.text_color));
                    tab_category.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.category, 0, 0);
                    tab_home.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home, 0, 0);
                    tab_found.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.found_yellow, 0, 0);
                    tab_car.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.car, 0, 0);
                    tab_mine.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.mine, 0, 0);
                    break;
                case 3:
                    // If reading the login flag or switching tabs throws, the user is sent to the
                    // account screen instead.
                    try {
                        if (!Constant.SP.getString("login", "").equals("1")) {
                            startActivity(intent.setClass(MainTabActivity.this, AccountActivity.class));
                        } else {
                            tabHost.setCurrentTabByTag("fourTab");
                            tab_category.setTextColor(getResources().getColor(R.color.text_color));
                            tab_home.setTextColor(getResources().getColor(R.color.text_color));
                            tab_car.setTextColor(getResources().getColor(R.color.default_bg));
                            tab_found.setTextColor(getResources().getColor(R.color.text_color));
                            tab_found.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.found, 0, 0);
                            tab_mine.setTextColor(getResources().getColor(R.color.text_color));
                            tab_category.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.category, 0, 0);
                            tab_home.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home, 0, 0);
                            tab_car.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.car1, 0, 0);
                            tab_mine.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.mine, 0, 0);
                        }
                    } catch (Exception e) {
                        startActivity(intent.setClass(MainTabActivity.this, AccountActivity.class));
                    }

                    break;
                case 4:
                    // Same login gate and fallback as the cart case, aimed at the mine tab.
                    try {
                        if (!Constant.SP.getString("login", "").equals("1")) {
                            startActivity(intent.setClass(MainTabActivity.this, AccountActivity.class));
                        } else {
                            tabHost.setCurrentTabByTag("fiveTab");
                            tab_category.setTextColor(getResources().getColor(R.color.text_color));
                            tab_home.setTextColor(getResources().getColor(R.color.text_color));
                            tab_car.setTextColor(getResources().getColor(R.color.text_color));
                            tab_found.setTextColor(getResources().getColor(R.color.text_color));
                            tab_mine.setTextColor(getResources().getColor(R.color.default_bg));
                            tab_found.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.found, 0, 0);
                            tab_category.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.category, 0, 0);
                            tab_home.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home, 0, 0);
                            tab_car.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.car, 0, 0);
                            tab_mine.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.mine1, 0, 0);
                        }
                    } catch (Exception e) {
                        startActivity(intent.setClass(MainTabActivity.this, AccountActivity.class));
                    }

                    break;
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled;
        // Only non-down events, in practice the key release, are checked for the back key. Down
        // events and all other keys go to the default dispatch.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {//判断返回键是否记录
                long currentTime = System.currentTimeMillis();//获取当前系统时间
                // Example: oldTime 0 and a release at 10000 ms gives a difference of 10000 ms, so
                // the toast shows and oldTime becomes 10000. A release at 11500 ms gives 1500 ms,
                // which is below 2000, so the activity finishes. A release at 12500 ms instead
                // gives 2500 ms and shows the toast again.
                if ((currentTime - oldTime) < MIN_CLICK_DELAY_TIME) {//对两次的时间差和点击间隔时间进行对比。
                    finish();
                } else {

                    Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
                    oldTime = currentTime;//oldTime为上一次按下返回键的时间。
                }
                // Returning true consumes the back release, so the default back handling never
                // sees it.
                handled = true;
            } else {
                handled = super.dispatchKeyEvent(event);
            }
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    /**
     * Returns the installed versionCode as text, for example 7 becomes "7". If the package lookup
     * fails it returns a fixed message string instead.
     */
    String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            return info.versionCode + "";
        } catch (Exception e) {
            e.printStackTrace();
            return "没发现新版本";
        }
    }

    /**
     * 获取服务端版本号
     */
    private void GetUpdateInfo() {
        // Posts a form to Constant.URL1 + Constant.UPDATE_APP with the installed versionName, the
        // device UUID, Constant.TIME and a sign computed from that timestamp and the UUID. The
        // loading dialog is shown before sending and dismissed in both callbacks.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        PackageManager pm = getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.addBodyParameter("apk_version_number", pi.versionName + "");
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        // The sign is computed from the same timestamp and device UUID that are sent in the body.
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.UPDATE_APP, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(objectResponseInfo.result + "");
                    // A top-level code "2" shows the server message and opens the account screen.
                    // Top-level codes other than "0" and "2" are ignored.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(MainTabActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(MainTabActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Inside data, code "3" means no update, so nothing is shown. Any other
                        // code stores version, path and the top-level msg, then shows the dialog
                        // with that code.
                        if (!data.getString("code").equals("3")) {
                            version = data.getString("version");
                            apkurl = data.getString("path");
                            // The dialog text comes from the top-level msg, not from data, and it
                            // must be stored before dialog_update_version runs because that method
                            // reads content.
                            content = jsonObject.getString("msg");
                            dialog_update_version(data.getString("code"), data.getString("path"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
            }
        });
    }

    /**
     * 显示更新版本提示框
     * code 1 强制更新 3 不更新
     * path apk 下载地址
     */
    private void dialog_update_version(String code, final String path) {
        // Code "1" makes the dialog non-cancelable, so back presses and outside touches cannot
        // close it. For other codes it can be dismissed.
        dialog = new Dialog(this);
        if (code.equals("1")) {
            dialog.setCancelable(false);
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_update_version, null);
        Button dialog_btn = (Button) view.findViewById(R.id.dialog_btn);
        // The button hands path to whatever app handles ACTION_VIEW for that URI, and it does not
        // dismiss the dialog.
        dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(path);
                intent.setData(content_url);
                startActivity(intent);
            }
        });
        TextView tv_update_content = (TextView) view.findViewById(R.id.tv_update_content);
        tv_update_content.setText(content);
        // requestFeature has to be called before setContentView, otherwise the Window throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The transparent background lets the inflated layout define the visible shape of the
        // dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Showing a dialog for an activity that is finishing can fail because its window is going
        // away, so the dialog is skipped in that case.
        if (!MainTabActivity.this.isFinishing()) {

            dialog.show();
        }
    }

    /**
     * android 8.0 判断安装权限
     */
    private void checkIsAndroidO() {
        // On Android O and later, both the runtime permission state and canRequestPackageInstalls
        // are checked. Each check either requests REQUEST_INSTALL_PACKAGES with
        // MY_PERMISSIONS_REQUEST_INSTALL_PACKAGES or calls installApk. Older versions install
        // straight away.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int selfPermissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.REQUEST_INSTALL_PACKAGES);
            if (selfPermissionState != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                        MY_PERMISSIONS_REQUEST_INSTALL_PACKAGES);
            } else {
                installApk();
            }
            boolean b = this.getPackageManager().canRequestPackageInstalls();
            if (b) {
                //有安装权限
                installApk();
            } else {
                //没有安装权限，提示用户去打开
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                        MY_PERMISSIONS_REQUEST_INSTALL_PACKAGES);
            }
        } else {
            installApk();
        }
    }

    public boolean filesExists() {
        // As a side effect, the expected file name is saved under "ApkName" before the check. With
        // version "12" it saves "12kxy.apk".
        Constant.EDITOR.putString("ApkName", version + "kxy.apk");
        Constant.EDITOR.apply();
        boolean flag = false;
        try {
            // Checks for the file under /sdcard/KXY; an exception leaves flag false.
            File f = new File("/sdcard/KXY", version + "kxy.apk");
            flag = f.exists();
        } catch (Exception e) {

        }
        return flag;
    }

    /**
     * 安装APK
     */
    public void installApk() {
        // Expects the package at /sdcard/KXY/<version>kxy.apk, so version must already be set from
        // the update response.
        File apkFile = new File("/sdcard/KXY", version + "kxy.apk");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, "com.zalrero.KXY.fileProvider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Before N, a plain file URI is passed, and NEW_TASK lets the installer start in its
            // own task.
            intent.setDataAndType(Uri.parse("file://" + "/sdcard/KXY/" + version + "kxy.apk"), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
    }

    //申请权限
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denied install-permission request, judged by the first result, shows a "Permission
        // Denied" toast. An empty result array skips both checks.
        if (requestCode == MY_PERMISSIONS_REQUEST_INSTALL_PACKAGES && grantResults.length > 0
                && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
        }
        // For request code 1, a denial only queries the rationale state and shows nothing.
        if (requestCode == INSTALL_PACKAGES_REQUESTCODE && grantResults.length > 0
                && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.REQUEST_INSTALL_PACKAGES);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * Request code compared in onRequestPermissionsResult.
     */
    private static final int INSTALL_PACKAGES_REQUESTCODE = 1;

    /**
     * Created during construction on the main thread, so messages run on the UI thread, after
     * whatever posted them has returned. Messages that arrive after destruction are skipped, so
     * destroyed views and the presenter are not touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isDestroyed()) {
                switch (msg.what) {
                    // 切换到首页
                    case Constons.BACK_HOME:
                        tabHost.setCurrentTabByTag("oneTab");
                        tab_home.setTextColor(getResources().getColor(R.color.default_bg));
                        tab_category.setTextColor(getResources().getColor(R.color.text_color));
                        tab_found.setTextColor(getResources().getColor(R.color.text_color));
                        tab_car.setTextColor(getResources().getColor(R.color.text_color));
                        tab_mine.setTextColor(getResources().getColor(R.color.text_color));
                        tab_home.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home1, 0, 0);
                        tab_category.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.category, 0, 0);
                        tab_found.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.found, 0, 0);
                        tab_car.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.car, 0, 0);
                        tab_mine.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.mine, 0, 0);
                        break;
                    // 切换到购物车
                    case Constons.BACK_SHOPPING:
                        tabHost.setCurrentTabByTag("fourTab");
                        tab_category.setTextColor(getResources().getColor(R.color.text_color));
                        tab_home.setTextColor(getResources().getColor(R.color.text_color));
                        tab_car.setTextColor(getResources().getColor(R.color.default_bg));
                        tab_found.setTextColor(getResources().getColor(R.color.text_color));
                        tab_found.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.found, 0, 0);
                        tab_mine.setTextColor(getResources().getColor(R.color.text_color));
                        tab_category.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.category, 0, 0);
                        tab_home.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home, 0, 0);
                        tab_car.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.car1, 0, 0);
                        tab_mine.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.mine, 0, 0);
                        break;
                    // 上传广播传来的推送注册 id
                    case Constons.BACK_GETREGISTID:
                        // The id comes from the "regId" broadcast extra and is null if the sender
                        // left that extra out.
                        String regId = (String) msg.obj;
                        mainTabPst.bindRegistId(regId);
                        break;
                    // 上传 JPush 当前的注册 id
                    case Constons.PARAMETER_ERROR:
                        // Here the id is read from JPush at handling time instead of being taken
                        // from the message.
                        mainTabPst.bindRegistId(JPushInterface.getRegistrationID(MainTabActivity.this));
                        break;
                }
            }
        }
    };

    /**
     * Maps each of the three registered actions to a handler message, so the tab switching and
     * binding happen in handleMessage. An unknown action does nothing, and an exception such as a
     * null action is printed and dropped.
     */
    class MessageBrocast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            try {
                String action = intent.getAction();
                if (action.equals("com.zalrero.home")) {
                    MessageUtil.uiMessage(handler, Constons.BACK_HOME);
                } else if (action.equals("com.zalrero.tshopp")) {
                    MessageUtil.uiMessage(handler, Constons.BACK_SHOPPING);
                } else if (action.equals("com.zalrero.registid")) {
                    String regId = intent.getStringExtra("regId");
                    MessageUtil.uiMessage(handler, Constons.BACK_GETREGISTID, regId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; without it the destroyed activity's receiver
        // stays registered and keeps posting to the handler.
        unregisterReceiver(messageBrocast);
    }
}
