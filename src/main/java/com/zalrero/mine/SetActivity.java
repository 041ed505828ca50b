/*
 * Shows the signed-in member's shop and user settings and edits them. On every resume it posts a
 * signed profile request and fills the rows from the reply, and taps on rows open child screens,
 * popups or signed update requests. Each request this class sends carries token and member_id from
 * Constant.SP plus timestamp, device id and sign; a reply code of "2" opens AccountActivity and
 * "0" means success. A new head photo goes through the permission check, PersonalPortraitDialog,
 * the camera or gallery result and MyAsyncTask, then SetUserInfoPst uploads it and mHandler shows
 * what comes back. The shared window field holds the current photo, delete or sex popup, and
 * lighton/lightoff dim and restore the screen around it.
 */
package com.zalrero.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrero.KXY.MainTabActivity;
import com.zalrero.KXY.R;
import com.zalrero.adapter.Other1Adapter;
import com.zalrero.bean.MemberInfoBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.BitmapUtils;
import com.zalrero.dzy.common.util.SharedPreferencesUtils;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.common.widget.PersonalPortraitDialog;
import com.zalrero.dzy.goods.InvoiceAct;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.dzy.presenter.SetUserInfoPst;
import com.zalrero.utils.DeviceUuidFactory;
import com.zalrero.utils.GsonUtils;
import com.zalrero.view.RoundImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置
 */
public class SetActivity extends AppCompatActivity implements View.OnClickListener, PersonalPortraitDialog.OnDialogItemClicklistener {
    /**
     * The four shop-attribute labels. initData fills them from the profile, and ShowPopwindowOther
     * and UpdateStore overwrite them after a pick from the list.
     */
    public TextView tv_business_range;
    public TextView tv_business_class;
    public TextView tv_business_detail;
    public TextView tv_business_area;
    public LinearLayout lly_facade_photo;
    public RoundImageView riv_head_photo;
    public LinearLayout lly_sex;
    public LinearLayout lly_business_code;
    public LinearLayout lly_address;
    public LinearLayout lly_bind;
    public LinearLayout lly_address_manager;
    public LinearLayout lly_invoice;
    public LinearLayout lly_pwd_manage;
    public LinearLayout lly_delete_user;
    public LinearLayout lly_about_kxy;
    public LinearLayout lly_business_head;
    public RoundImageView riv_facade_photo;
    public RoundImageView riv_license;
    public TextView tv_logout;
    public LinearLayout lly_business;
    public TextView tv_business_code;
    public LinearLayout lly_legal_person;
    public TextView tv_legal_person;
    public LinearLayout lly_business_name;
    public LinearLayout lly_phone;
    public TextView tv_sex;
    public TextView tv_phone;
    public TextView tv_business_name;
    public TextView tv_address;
    public TextView tv_business_head;
    public TextView tv_address_manager;
    public LinearLayout lly_license;
    /**
     * Stays null until initData gets a reply with code "0". The lly_business tap checks it before
     * opening certification, and ShowPhotoPopwindow reads it inside a try block.
     */
    public MemberInfoBean memberInfoBean;
    /**
     * Shared by ShowPhotoPopwindow, ShowDeleteUser and ShowSexPopwindow, each of which puts a new
     * popup here. Inner listeners read this field when clicked, so they dismiss whichever popup
     * was stored last.
     */
    public PopupWindow window;
    public LinearLayout lly_business_district;
    public LinearLayout lly_distribution_channel;
    public LinearLayout lly_management_model;
    public LinearLayout lly_store_area;
    /**
     * Backs the Other1Adapter list in ShowPopwindowOther. An item click reads the picked string
     * straight from this list at the clicked position.
     */
    private List<String> datalist = new ArrayList<>();
    /**
     * Created in onCreate. Every request below shows it before sending, and both the success and
     * failure callbacks dismiss it.
     */
    private Loading loadDialog;
    public ImageView back;
    /**
     * Text form of the profile's wxbind value, passed to UserBindActivity as "wx_bind". It stays
     * null until a profile reply arrives.
     */
    private String WXbind;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult, so both sides must
     * use the same value.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 1;
    /**
     * Replaced at the start of every onClick, so extras put on it by an earlier tap do not carry
     * over.
     */
    private Intent intent;
    private SetUserInfoPst setUserInfoPst;
    private PersonalPortraitDialog personalPortraitDialog;
    /**
     * Set by cropPhoto to head.jpg under path; UCrop writes the cropped image to this location.
     */
    private Uri destinationUri;
    private static String path = "/sdcard/kxy/";
    /**
     * The handler is created while the activity is constructed on the main thread, so messages
     * posted by SetUserInfoPst are handled on that thread and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages can arrive after the activity has been destroyed. Glide refuses to start a
            // load for a destroyed activity, so such messages are dropped.
            if (!isDestroyed()) {
                switch (msg.what) {//获取消息数据
                    // Both cases expect msg.obj to be a String; any other type would throw
                    // ClassCastException at the cast below.
                    case Constons.PARAMETER_ERROR:
                    case Constons.PARAMETER_GOLOGIN:
                        //提示信息（8001: 登录过期）
                        String message = (String) msg.obj;
                        ToastUtils.makeText(SetActivity.this, message);
                        break;
                    case Constons.REQUESTSEVEN_SUCCESS:
                        //修改成功之后
                        String resultImg = (String) msg.obj;
                        // Disk and memory caching are both off, so the image is fetched again even
                        // if its address matches an earlier load. idd_round_img is shown if the
                        // load fails.
                        Glide.with(SetActivity.this).load(resultImg).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).centerCrop().error(R.mipmap.idd_round_img).into(riv_head_photo);
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        // initView must run before anything else touches the view fields, since they are null
        // until findViewById assigns them.
        initView();
        loadDialog = Loading.create(this);
        // The presenter gets mHandler, so its upload results and error texts come back through
        // handleMessage.
        setUserInfoPst = new SetUserInfoPst(this, mHandler);

        personalPortraitDialog = PersonalPortraitDialog.create(this);
        // With this activity as listener, a choice in the dialog lands in onDialogItemClick:
        // position 0 opens the camera and 1 the gallery.
        personalPortraitDialog.setOnDialogItemClicklistener(this);

    }

    /**
     * Binds every view field to its activity_set id. Only the views registered below reach
     * onClick; the rest are used for display, or like lly_management_model as a popup anchor.
     */
    private void initView() {
        //back
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);

        //商铺信息*********************************************************************************************
        lly_facade_photo = (LinearLayout) findViewById(R.id.lly_facade_photo);
        riv_facade_photo = (RoundImageView) findViewById(R.id.riv_facade_photo);
        lly_license = (LinearLayout) findViewById(R.id.lly_license);
        riv_license = (RoundImageView) findViewById(R.id.riv_license);
        tv_logout = (TextView) findViewById(R.id.tv_logout);
        lly_business_code = (LinearLayout) findViewById(R.id.lly_business_code);
        tv_business_code = (TextView) findViewById(R.id.tv_business_code);
        lly_legal_person = (LinearLayout) findViewById(R.id.lly_legal_person);
        tv_legal_person = (TextView) findViewById(R.id.tv_legal_person);
        lly_delete_user = (LinearLayout) findViewById(R.id.lly_delete_user);
        lly_business = (LinearLayout) findViewById(R.id.lly_business);
        lly_about_kxy = (LinearLayout) findViewById(R.id.lly_about_kxy);


        //用户信息*********************************************************************************************
        riv_head_photo = (RoundImageView) findViewById(R.id.riv_head_photo);
        lly_business_head = (LinearLayout) findViewById(R.id.lly_business_head);
        lly_business_name = (LinearLayout) findViewById(R.id.lly_business_name);
        lly_phone = (LinearLayout) findViewById(R.id.lly_phone);
        lly_sex = (LinearLayout) findViewById(R.id.lly_sex);
        lly_address = (LinearLayout) findViewById(R.id.lly_address);
        lly_bind = (LinearLayout) findViewById(R.id.lly_bind);
        lly_address_manager = (LinearLayout) findViewById(R.id.lly_address_manager);
        lly_invoice = (LinearLayout) findViewById(R.id.lly_invoice);
        tv_business_name = (TextView) findViewById(R.id.tv_business_name);
        lly_pwd_manage = (LinearLayout) findViewById(R.id.lly_pwd_manage);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_address = (TextView) findViewById(R.id.tv_address);
        lly_business_district = (LinearLayout) findViewById(R.id.lly_business_district);
        lly_distribution_channel = (LinearLayout) findViewById(R.id.lly_distribution_channel);
        lly_management_model = (LinearLayout) findViewById(R.id.lly_management_model);
        lly_store_area = (LinearLayout) findViewById(R.id.lly_store_area);
        tv_address_manager = (TextView) findViewById(R.id.tv_address_manager);
        tv_business_class = (TextView) findViewById(R.id.tv_business_class);
        tv_business_range = (TextView) findViewById(R.id.tv_business_range);
        tv_business_detail = (TextView) findViewById(R.id.tv_business_detail);
        tv_business_area = (TextView) findViewById(R.id.tv_business_area);


        //onclick
        lly_business_head.setOnClickListener(this);
        lly_phone.setOnClickListener(this);
        lly_sex.setOnClickListener(this);
        lly_invoice.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        lly_address_manager.setOnClickListener(this);
        riv_head_photo.setOnClickListener(this);
        lly_pwd_manage.setOnClickListener(this);
        lly_delete_user.setOnClickListener(this);
        lly_bind.setOnClickListener(this);
        lly_business.setOnClickListener(this);
        lly_about_kxy.setOnClickListener(this);
    }

    /**
     * Runs on first show and again each time the user returns from a child screen, so edits made
     * there appear without a manual refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //加载数据
        initData();
    }

    @Override
    public void onClick(View v) {
        // A fresh Intent for every tap; cases put their extras and target class on it before
        // starting.
        intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                //返回
                finish();
                break;
            case R.id.riv_head_photo:
                ShowPhotoPopwindow();
                break;
            case R.id.lly_business:
                //认证信息
                if (memberInfoBean != null) {
                    // onActivityResult does not check request code 6. There, only a result code of
                    // 66666 finishes this screen, and onResume reloads the profile on return in
                    // any case.
                    startActivityForResult(intent.setClass(this, BusinessCertifyActivity.class), 6);
                }
                break;
            case R.id.lly_business_head:
                //上传头像
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    personalPortraitDialog.show();
                } else {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        personalPortraitDialog.show();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CAMERA);
                    }
                }
                break;
            case R.id.lly_phone:
                //修改联系方式
                intent.putExtra("business_mobile", tv_phone.getText().toString());
                startActivityForResult(intent.setClass(this, UpdateBusinessMobileActivity.class), 6);
                break;
            case R.id.lly_sex:
                //修改性别
                ShowSexPopwindow();
                break;
            case R.id.lly_address_manager:
                //地址管理
                intent.putExtra("address", tv_address.getText().toString());
                startActivity(intent.setClass(this, AddressListActivity.class));
                break;
            // This block declares its own intent, which hides the field. It starts InvoiceAct with
            // state "99" under request code 4, which onActivityResult does not match.
            case R.id.lly_invoice: {
                //发票设置
                Intent intent = new Intent(SetActivity.this, InvoiceAct.class);
                intent.putExtra("state", "99");
                startActivityForResult(intent, 4);
                break;
            }
            case R.id.lly_pwd_manage:
                //密码管理
                startActivity(this.intent.setClass(this, PwdManageActivity.class));
                break;
            case R.id.lly_bind:
                //用户绑定
                intent.putExtra("wx_bind", WXbind);
                startActivity(this.intent.setClass(this, UserBindActivity.class));
                break;
            case R.id.lly_delete_user:
                //注销用户
                ShowDeleteUser();
                break;
            case R.id.lly_about_kxy:
                //关于
                startActivity(this.intent.setClass(this, AboutActivity.class));
                break;
            case R.id.tv_logout:
                //退出
                Logout();
                break;
        }
    }

    /**
     * Sends a signed logout request. On code "2" it shows the message and opens AccountActivity
     * while this screen stays open. On "0", and on any other code, it clears the stored login,
     * sends two broadcasts, resets two preference flags and finishes. A JSONException is only
     * printed, and nothing is cleared.
     */
    private void Logout() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        // The device UUID string sent here is the same one passed to getSign below.
        params.addBodyParameter("deviceid", "" + DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        // The sign is computed from the same Constant.TIME sent as timestamp and the device UUID
        // text sent as deviceid. If either field changes, the sign must change with it.
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.LOGOUT, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    // Concatenating with "" turns a null result into the text "null". JSONObject
                    // rejects that with a JSONException, which the catch below takes.
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    // getString throws JSONException when "code" is missing, so such a reply falls
                    // into the catch, and the dialog has already been dismissed.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(SetActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(SetActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        //清除数据
                        Constant.EDITOR.putString("login", "2");
                        Constant.EDITOR.putString("token", "");
                        Constant.EDITOR.putString("member_id", "");
                        Constant.EDITOR.commit();
                        //发送广播
                        Intent intent = new Intent();
                        intent.setAction("com.zalrero.home");
                        sendBroadcast(intent);
                        Intent intentaa = new Intent();
                        intentaa.setAction("com.zalrero.shopp.add");
                        sendBroadcast(intentaa);

                        //重置 isGoImgOne / isGoImgTwo
                        SharedPreferencesUtils.setParam(SetActivity.this, "isGoImgOne", "1");
                        SharedPreferencesUtils.setParam(SetActivity.this, "isGoImgTwo", "1");


                        finish();
                    } else {
                        //清除数据
                        Constant.EDITOR.putString("login", "2");
                        Constant.EDITOR.putString("token", "");
                        Constant.EDITOR.putString("member_id", "");
                        Constant.EDITOR.commit();
                        //发送广播
                        Intent intent = new Intent();
                        intent.setAction("com.zalrero.home");
                        sendBroadcast(intent);
                        Intent intentaa = new Intent();
                        intentaa.setAction("com.zalrero.shopp.add");
                        sendBroadcast(intentaa);

                        //重置 isGoImgOne / isGoImgTwo
                        SharedPreferencesUtils.setParam(SetActivity.this, "isGoImgOne", "1");
                        SharedPreferencesUtils.setParam(SetActivity.this, "isGoImgTwo", "1");

                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(SetActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void ShowPhotoPopwindow() {
        // Dims the screen first; the dismiss listener below undoes this however the popup closes.
        lighton();
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_business_img, null);
        window = new PopupWindow(view,
                android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        ImageView img_business_photo;

        img_business_photo = (ImageView) view.findViewById(R.id.img_business_photo);

        window.setFocusable(true);
        // A transparent background drawable is set because PopupWindow on older platforms needs
        // one before outside touches or the back key can dismiss it.
        ColorDrawable dw = new ColorDrawable(0X00000000);
        window.setBackgroundDrawable(dw);
        window.setOutsideTouchable(true);// 设置非PopupWindow区域可触摸
        // If memberInfoBean or its data is still null, the exception is swallowed and the image
        // view stays empty.
        try {
            Glide.with(this).load(memberInfoBean.getData().getMember_avatar()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(this.getResources().getDrawable(R.mipmap.logo)).into(img_business_photo);
        } catch (Exception e1) {

        }

        // 设置popWindow的显示和消失动画
        window.setAnimationStyle(R.anim.popwindows_bottom_show);
        // Runs on every dismissal, including an outside touch or the back key, so the screen is
        // always restored to full opacity.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff();
            }
        });
        if (window.isShowing()) {
            window.dismiss();
            lightoff();
        }
        // The back view only provides the window token. Gravity.CENTER with zero offsets centres
        // the popup on the screen.
        window.showAtLocation((View) findViewById(R.id.back), Gravity.CENTER, 0, 0);
    }

    /**
     * Shows a confirm/cancel popup. Confirm starts the account deletion request and closes the
     * popup; cancel only closes it.
     */
    private void ShowDeleteUser() {
        lighton();
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_delete_user, null);
        window = new PopupWindow(view,
                android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView tv_confirm, tv_cancel;

        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        window.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0X00000000);
        window.setBackgroundDrawable(dw);
        window.setOutsideTouchable(true);// 设置非PopupWindow区域可触摸

        // 设置popWindow的显示和消失动画
        window.setAnimationStyle(R.anim.popwindows_bottom_show);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DeleteUser only starts an asynchronous request, so the popup closes at once
                // while loadDialog shows progress.
                DeleteUser();
                window.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff();
            }
        });
        if (window.isShowing()) {
            window.dismiss();
            lightoff();
        }
        window.showAtLocation((View) findViewById(R.id.back), Gravity.CENTER, 0, 0);
    }


    /**
     * ShopFlag picks the attribute: 1 range, 2 class, 3 detail, 4 area. For example, flag 2 and a
     * tap on position 3 set tv_business_class to datalist.get(3) and call UpdateStore(2, that
     * string), which posts shop_class. For a flag outside 1–4 a tap only restores the screen and
     * the popup stays open.
     */
    private void ShowPopwindowOther(final int ShopFlag) {
        View view = getLayoutInflater().inflate(R.layout.item_listview, null);
        final PopupWindow otherpopupWindow = new PopupWindow(view,
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);


        tv_cancel.setVisibility(View.VISIBLE);
        Other1Adapter other1Adapter = new Other1Adapter(this, datalist);
        listView.setAdapter(other1Adapter);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otherpopupWindow.dismiss();
                lightoff();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                switch (ShopFlag) {

                    case 1:
                        otherpopupWindow.dismiss();
                        // The label changes before the server replies. If the update fails, the
                        // picked text stays until initData reloads the profile.
                        UpdateStore(1, datalist.get(position));
                        tv_business_range.setText("" + datalist.get(position));
                        break;
                    case 2:
                        otherpopupWindow.dismiss();
                        tv_business_class.setText("" + datalist.get(position));
                        UpdateStore(2, datalist.get(position));
                        break;
                    case 3:
                        otherpopupWindow.dismiss();
                        UpdateStore(3, datalist.get(position));
                        tv_business_detail.setText("" + datalist.get(position));
                        break;
                    case 4:
                        otherpopupWindow.dismiss();
                        UpdateStore(4, datalist.get(position));
                        tv_business_area.setText("" + datalist.get(position));
                        break;

                }
                lightoff();
            }
        });

        // A background drawable is needed here too, so that outside touches can dismiss the popup.
        otherpopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置popWindow弹出窗体可点击
        otherpopupWindow.setFocusable(true);
        // 设置popWindow弹出窗体点击空白处消失
        otherpopupWindow.setOutsideTouchable(true);
        // Applies the focus and touch settings made above to the popup.
        otherpopupWindow.update();
        otherpopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff();
            }
        });
        if (otherpopupWindow.isShowing()) {
            otherpopupWindow.dismiss();
            lightoff();
        }
        // lly_management_model only provides the window token; Gravity.BOTTOM puts the popup at
        // the bottom of the screen.
        otherpopupWindow.showAtLocation((View) findViewById(R.id.lly_management_model), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Fetches the member profile with the standard signed body. On code "0" it parses the whole
     * reply into memberInfoBean, loads three images and fills the text rows. Code "2" opens
     * AccountActivity, and any other code shows the server message.
     */
    private void initData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", "" + DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.MEMBER_INFO, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(SetActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(SetActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // The full reply body, not just its data object, is parsed into the bean.
                        // memberInfoBean is replaced only on this success path.
                        memberInfoBean = GsonUtils.fromJson("" + responseInfo.result, MemberInfoBean.class);

                        // Avatar, licence and shop-front images load with caching off, so a
                        // changed picture at an unchanged address still shows.
                        Glide.with(SetActivity.this).load(memberInfoBean.getData().getMember_avatar()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.mipmap.idd_round_img).into(riv_head_photo);
                        Glide.with(SetActivity.this).load(memberInfoBean.getData().getBusiness_license()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.mipmap.error_logo).into(riv_license);
                        Glide.with(SetActivity.this).load(memberInfoBean.getData().getShop_attract()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.mipmap.error_logo).into(riv_facade_photo);


                        // Each label is set in its own try block, so an exception while reading
                        // one field still lets the later ones fill.
                        try {
                            tv_business_code.setText(memberInfoBean.getData().getTax_number());
                        } catch (Exception e) {

                        }
                        try {
                            tv_legal_person.setText(memberInfoBean.getData().getMember_truename());
                        } catch (Exception e) {

                        }
                        try {
                            tv_business_name.setText(memberInfoBean.getData().getMember_name());
                        } catch (Exception e) {

                        }
                        try {
                            tv_phone.setText(memberInfoBean.getData().getMember_mobile());
                        } catch (Exception e) {

                        }
                        try {
                            // "1" shows 男 and any other value, such as "0", shows 女. A null
                            // member_sex throws, the catch takes it, and the label keeps its
                            // earlier text.
                            if (memberInfoBean.getData().getMember_sex().equals("1")) {
                                tv_sex.setText("男");
                            } else {
                                tv_sex.setText("女");
                            }
                        } catch (Exception e) {

                        }
                        // Not guarded. String concatenation turns a null wxbind into the text
                        // "null", which is then passed to UserBindActivity.
                        WXbind=""+memberInfoBean.getData().getWxbind();
                        try {
                            tv_address.setText(memberInfoBean.getData().getAreaname());
                        } catch (Exception e) {

                        }
                        try {
                            tv_business_class.setText(memberInfoBean.getData().getShop_class());
                        } catch (Exception e) {

                        }
                        try {
                            tv_business_range.setText(memberInfoBean.getData().getShop_range());
                        } catch (Exception e) {

                        }
                        try {
                            tv_business_detail.setText(memberInfoBean.getData().getShop_detail());
                        } catch (Exception e) {

                        }
                        try {
                            tv_business_area.setText(memberInfoBean.getData().getShop_area());
                        } catch (Exception e) {

                        }


                    } else {
                        Toast.makeText(SetActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(SetActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts one shop attribute chosen by flag: 1 shop_range, 2 shop_class, 3 shop_detail, 4
     * shop_area. Any other flag sends the request with no attribute field. On code "0" the
     * matching label is set again to content.
     */
    private void UpdateStore(final int flag, final String content) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        switch (flag) {

            case 1:
                //商圈范围
                params.addBodyParameter("shop_range", content);
                break;
            case 2:
                //经营类别
                params.addBodyParameter("shop_class", content);
                break;
            case 3:
                //经营风格
                params.addBodyParameter("shop_detail", content);
                break;
            case 4:
                //面积区间
                params.addBodyParameter("shop_area", content);
                break;
        }
        // Signing fields go after the attribute field. The sign depends only on time and device
        // id, so the chosen content does not affect it.
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", "" + DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.STORE_OTHER, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(SetActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(SetActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // The success message comes from the server, and the label below is then
                        // set to the content that was sent.
                        Toast.makeText(SetActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        switch (flag) {

                            case 1:
                                //商圈范围
                                tv_business_range.setText(content);
                                break;
                            case 2:
                                //经营类别
                                tv_business_class.setText(content);
                                break;
                            case 3:
                                //经营风格
                                tv_business_detail.setText(content);

                                break;
                            case 4:
                                //面积区间
                                tv_business_area.setText(content);
                                break;
                        }
                    } else {
                        Toast.makeText(SetActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(SetActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Posts the signed account deletion request. On code "0" it restarts MainTabActivity in a
     * cleared task. This path writes nothing to preferences; Logout is where the stored login is
     * cleared.
     */
    private void DeleteUser() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", "" + DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.DELETE_USER, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(SetActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(SetActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        Intent intent = new Intent();
                        // FLAG_ACTIVITY_CLEAR_TASK works only together with NEW_TASK. It finishes
                        // every activity in the task, including this one, before MainTabActivity
                        // starts.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent.setClass(SetActivity.this, MainTabActivity.class));
                        Toast.makeText(SetActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(SetActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(SetActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the sex picker at the bottom of the screen. Boy sends "1", girl sends "0", and cancel
     * only closes the popup.
     */
    private void ShowSexPopwindow() {
        lighton();
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_sex, null);
        TextView btn_pop_boy, btn_pop_girl, btn_pop_cancel;

        btn_pop_boy = (TextView) view.findViewById(R.id.btn_pop_boy);
        btn_pop_girl = (TextView) view.findViewById(R.id.btn_pop_girl);
        btn_pop_cancel = (TextView) view.findViewById(R.id.btn_pop_cancel);

        btn_pop_boy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These listeners read the window field when clicked, so they reach this popup
                // even though it is created further down. lightoff here and again in the dismiss
                // listener only sets the same opacity twice.
                window.dismiss();
                lightoff();
                Update_Sex("1");
            }
        });
        btn_pop_girl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                lightoff();
                Update_Sex("0");
            }
        });
        btn_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                lightoff();
            }
        });

        // Created after the listeners are attached; that works because the listeners look up the
        // field when clicked.
        window = new PopupWindow(view,
                android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        window.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0X00000000);
        window.setBackgroundDrawable(dw);
        window.setOutsideTouchable(true);// 设置非PopupWindow区域可触摸

        // 设置popWindow的显示和消失动画
        window.setAnimationStyle(R.anim.popwindows_bottom_show);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff();
            }
        });
        if (window.isShowing()) {
            window.dismiss();
            lightoff();
        }
        // Gravity.BOTTOM with zero offsets puts the picker at the bottom edge; the back view only
        // provides the window token.
        window.showAtLocation((View) findViewById(R.id.back), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void lightoff() {
        // Alpha 1 makes the activity window fully opaque again. Calling it when the screen is not
        // dimmed changes nothing visible.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
    }

    private void lighton() {
        // Alpha 0.5 makes the whole activity window half transparent behind the popup. Each
        // popup's dismiss listener calls lightoff to undo it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
    }

    /**
     * 平移裁剪
     */
    public void cropPhoto(Uri uri) {
        // The crop is written to head.jpg under path, replacing any earlier crop of the same name.
        destinationUri = Uri.fromFile(new File(path, "head.jpg"));
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.default_bg));
        options.setStatusBarColor(getResources().getColor(R.color.default_bg));
        options.setHideBottomControls(true);
        // 100 is the highest JPEG quality, so UCrop compresses the saved crop as little as
        // possible.
        options.setCompressionQuality(100);
        // The crop is locked to a square. withMaxResultSize scales larger results down, so a
        // 2000×2000 crop is saved at 800×800. start(this) returns the result to this activity's
        // onActivityResult.
        UCrop.of(uri, destinationUri).withAspectRatio(1, 1).withMaxResultSize(800, 800).withOptions(options).start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child returning 66666 finishes this screen. The checks below still run, but they only
        // act on RESULT_OK.
        if (resultCode == 66666) {
            finish();
        }
        if (resultCode == RESULT_OK) {
            // The gallery request comes from clickPhone and the camera request from clickCamera.
            if (requestCode == Constons.RESULT_PERSONALINFO_PHONE) {
                // A gallery pick returns a content Uri. It goes to MyAsyncTask with "1", which
                // turns it into a file path in the background.
                Uri uri = data.getData();
                setUserInfoPst.showLoading();
                new MyAsyncTask().execute("1", uri);
            } else if (requestCode == Constons.RESULT_PERSONALINFO_CAMEIA) {
                setUserInfoPst.showLoading();
                // The camera already wrote to the createFile() location through EXTRA_OUTPUT, so
                // "2" needs no Uri and data is not read.
                new MyAsyncTask().execute("2");
            }
        }

        // Passing the call on to the base class lets it deliver results meant for fragments.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only grantResults[0], the camera entry, is checked. A grant changes nothing here; the
        // user has to tap the head row again to open the dialog.
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            // Request for camera permission.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                // Permission request was denied.
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Reads the file into a buffer sized by available() and Base64-encodes the bytes that one read
     * returned. An empty file gives an empty string; a missing file or any read error gives null.
     * The stream is closed in finally on every path.
     */
    public String fileToBase64(File file) {
        String base64 = null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[in.available()];
            int length = in.read(bytes);
            base64 = Base64.encodeToString(bytes, 0, length, Base64.DEFAULT);
        } catch (Exception e) {
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
            }
        }
        return base64;
    }

    /**
     * Posts member_sex to the UPDATE_BUSINESS_NAME endpoint. On code "0" the label comes from the
     * sex argument: "1" shows 男 and anything else shows 女.
     */
    private void Update_Sex(final String sex) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("member_sex", sex);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", "" + DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.UPDATE_BUSINESS_NAME, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(SetActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(SetActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        if (sex.equals("1")) {
                            tv_sex.setText("男");
                        } else {
                            tv_sex.setText("女");
                        }
                        Toast.makeText(SetActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SetActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(SetActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    public Uri createUri() {
        Uri photoUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //android7.0及以上使用FileProvider共享文件
            photoUri = FileProvider.getUriForFile(getApplicationContext(), "com.zalrero.MyFileProvider", createFile());
        } else {
            photoUri = Uri.fromFile(createFile());
        }
        return photoUri;
    }

    /**
     * 创建头像图片文件
     *
     * @return File对象
     */
    public File createFile() {
        // Every call gives the same user_image.png under FILE_BASE_PATH and creates the directory
        // if needed. Camera output, the recompressed image and the upload all share this one path,
        // so each new photo overwrites the last.
        File file = new File(Constons.FILE_BASE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, "user_image" + ".png");
    }


    private boolean clickCamera() {
        try {
            Intent getCameraImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full image to the createFile() location
            // instead of returning a small image in the result intent.
            getCameraImage.putExtra(MediaStore.EXTRA_OUTPUT, createUri());
            // An exception here, for example when no camera app can handle the intent, is logged
            // and shown to the user, and the method still returns true.
            startActivityForResult(getCameraImage, Constons.RESULT_PERSONALINFO_CAMEIA);
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.makeText(this, "无法打开相机");
        }
        return true;
    }

    /**
     * Opens the system image picker; unlike clickCamera it has no try block around
     * startActivityForResult.
     */
    private boolean clickPhone() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // ACTION_PICK returns a content Uri in data.getData(), which onActivityResult reads.
        startActivityForResult(intent, Constons.RESULT_PERSONALINFO_PHONE);
        return true;
    }

    /**
     * Positions other than 0 and 1 do nothing.
     */
    @Override
    public void onDialogItemClick(int position) {
        if (position == 0) {
            clickCamera();
        } else if (position == 1) {
            clickPhone();
        }
    }

    /**
     * Receives "1" with a gallery Uri, or "2" alone for a camera shot. In the background it
     * resolves the source path, decodes it and writes the result through BitmapUtils.loadBitmap to
     * the createFile() location. It returns false if an exception is thrown.
     */
    class MyAsyncTask extends AsyncTask<Object, Object, Boolean> {
        @Override
        protected Boolean doInBackground(Object[] objects) {
            // execute's varargs arrive as this array: index 0 is the source tag, and index 1 holds
            // the Uri only for "1".
            String data = (String) objects[0];
            String path = "";
            if (data.equals("1")) {
                path = BitmapUtils.getRealPathFromURI(SetActivity.this, (Uri) objects[1]);
            } else if (data.equals("2")) {
                // In the camera case the source and destination are the same file, so the decoded
                // bitmap is written back over the photo it came from.
                path = createFile().getPath();
            }
            try {
                // BitmapFactory.decodeFile returns null instead of throwing when it cannot decode
                // the path, so that case reaches loadBitmap with a null bitmap.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                BitmapUtils.loadBitmap(bitmap, createFile(), 50);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread. On failure it hides the loading indicator the presenter
            // showed and asks the user to retry.
            if (!result) {
                setUserInfoPst.unLoading();
                Toast.makeText(SetActivity.this, "图片处理失败,请重试", Toast.LENGTH_SHORT).show();
                return;
            }
            // The upload sends the file createFile() names. mHandler's 10007 case then
            // shows the returned image in riv_head_photo.
            setUserInfoPst.reqUestImage(createFile());
        }
    }
}
