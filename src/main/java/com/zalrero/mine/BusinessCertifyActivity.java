/*
 * Loads a merchant's record into a form, lets the user edit it, pick list values, choose an
 * address and attach a license and a facade photo, then posts the form back. onCreate fires two
 * independent POSTs: GetData supplies picker options and the address JSON that parsingListData
 * feeds to TheCityDialog, while initData("") fills the fields, the address IDs and state. Pickers,
 * the photo dialog, the address dialog and submit open only when state is 10, 2 or 4. Photo
 * uploads and the license-field lookup run through CameraPst, whose results return as mHandler
 * messages that set the image flags checked before initData("1") submits.
 */
package com.zalrero.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrero.KXY.R;
import com.zalrero.adapter.OtherAdapter;
import com.zalrero.bean.BusinessCertifyBean;
import com.zalrero.bean.RegisterBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.bean.AddrListBean;
import com.zalrero.dzy.bean.IdentifyCamera;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.BitmapUtils;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.common.widget.PersonalPortraitDialog;
import com.zalrero.dzy.common.widget.TheCityDialog;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.dzy.presenter.CameraPst;
import com.zalrero.utils.DeviceUuidFactory;
import com.zalrero.utils.GsonUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import win.smartown.android.library.certificateCamera.CameraActivity;

/**
 * Acts as its own listener three ways: view clicks arrive in onClick, the photo-source choice from
 * PersonalPortraitDialog arrives in onDialogItemClick, and TheCityDialog calls back into conFirm
 * and upListData.
 */
public class BusinessCertifyActivity extends AppCompatActivity implements View.OnClickListener, PersonalPortraitDialog.OnDialogItemClicklistener, TheCityDialog.ClickListenerInterface {
    //店招名称
    public EditText et_business_name;
    //营业执照
    public TextView et_license_name;
    //邀请人编号
    public EditText et_user_code;
    //统一信用代码
    public EditText et_business_code;
    //法人
    public EditText et_legal_person;
    //商户所在商圈区
    public TextView tv_business_district;
    //商户销售渠道
    public TextView tv_distribution_channel;
    //商户经营模式
    public TextView tv_management_model;
    //商户面积
    public TextView tv_store_area;
    //街道大区
    public TextView tv_street_big;
    //详细地址
    public EditText et_detailed_address;
    public ImageView back;
    /**
     * Tapping either image opens ShowPhoto with the URL currently held in businessCertifyBean, so
     * after an upload the enlarged view shows the new picture.
     */
    public ImageView img_license, img_facade_photo;
    //商户认证信息
    private BusinessCertifyBean businessCertifyBean;
    /**
     * These buttons set cameraType and open the photo-source dialog, but only in the editable
     * states; on Android M and later they first require camera and storage permission.
     */
    private Button btn_business_license, btn_business_facade_photo;
    //提交审核按钮
    private Button btn_commit;
    //注册页-返回的数据
    private RegisterBean registerBean;
    //认证状态
    private int state = 0;
    /**
     * Popup for the enlarged image; ShowPhoto builds a new PopupWindow on every call and stores
     * the latest one here.
     */
    public PopupWindow window;
    /**
     * Shows the server's check_info text for every state except 10, where it is hidden.
     */
    public TextView tv_state;
    //清除按钮
    private ImageView img_clear_name, img_clear_code, img_clear_license_name;
    //dialog
    private PersonalPortraitDialog personalPortraitDialog;
    /**
     * One loading dialog shared by GetData and initData; each request shows it, and both its
     * success and failure callbacks dismiss it.
     */
    private Loading loadDialog;
    private Intent intent;
    /**
     * Built in initView with mHandler, so every result it produces comes back to this activity as
     * a Handler message rather than a direct callback.
     */
    private CameraPst cameraPst;
    //当前点击相机的类型（营业执照 门口)
    private int cameraType = 0;
    /**
     * Both flags start false (boolean fields default to false even without the initializer).
     * initData sets them from the stored URLs and the upload message sets them to true; submit
     * refuses while either is false.
     */
    private boolean hasLicenseImg, hasFacadeImg = false;
    /**
     * Request code 1, used by both the photo-button permission request and requestPermissions().
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 1;

    /**
     * Local variables named path in onActivityResult and MyAsyncTask shadow this field, so those
     * methods never read it.
     */
    private static String path = "/sdcard/kxy/";
    /**
     * Holds the chosen province, city, area and street IDs; initData seeds it from the loaded
     * record and btn_commit reads the IDs back from it just before validating.
     */
    private TheCityDialog theCityDialog;
    //保存获取的省份ID,城市ID,区域ID,以及街道ID
    private String cityId, areaId, proId, addrId;
    /**
     * One list shared by all four pickers: each tap clears and refills it, and the popup's adapter
     * is built over this same instance, so a selected position indexes whichever options were
     * loaded last.
     */
    private List<String> datalist = new ArrayList<>();
    private int FLAG;
    /**
     * Address rows for one level, rebuilt by parsingListData and passed to TheCityDialog after
     * each rebuild.
     */
    private List<AddrListBean> list;

    /**
     * The order is needed: list and theCityDialog must exist before GetData and initData are sent,
     * because their success callbacks write into both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_certify);
        intent = getIntent();
        // Created before initView and the requests, since GetData and initData show it
        // immediately.
        loadDialog = Loading.create(this);
        initView();
        list = new ArrayList<>();
        newDilog();
        GetData();
        //初始化请求结果值
        initData("");

    }

    /**
     * Binds every view, creates the photo-source dialog and CameraPst, and registers text watchers
     * and click listeners; it must run before either request so their callbacks find non-null
     * views.
     */
    private void initView() {


        /**
         * 返回按钮
         */
        back = (ImageView) findViewById(R.id.back);

        /**
         * 营业执照名称
         */
        et_license_name = (TextView) findViewById(R.id.et_license_name);

        /**
         * 邀请人编号
         */
        et_user_code = (EditText) findViewById(R.id.et_user_code);

        /**
         * 营业执照名称清除按钮
         */
        img_clear_license_name = (ImageView) findViewById(R.id.img_clear_license_name);


        /**
         * 营业执照按钮图片
         */
        img_license = (ImageView) findViewById(R.id.img_license);
        /**
         * 门口照片图片
         */
        img_facade_photo = (ImageView) findViewById(R.id.img_facade_photo);

        /**
         * 营业执照拍照按钮
         */
        btn_business_license = (Button) findViewById(R.id.btn_business_license);
        /**
         * 门口拍照按钮
         */
        btn_business_facade_photo = (Button) findViewById(R.id.btn_business_facade_photo);

        /**
         * 商户所在商圈区
         */
        tv_business_district = (TextView) findViewById(R.id.tv_business_district);

        /**
         * 商户销售渠道
         */
        tv_distribution_channel = (TextView) findViewById(R.id.tv_distribution_channel);
        /**
         * 商户经营模式
         */
        tv_management_model = (TextView) findViewById(R.id.tv_management_model);
        /**
         * 商户面积
         */
        tv_store_area = (TextView) findViewById(R.id.tv_store_area);
        /**
         * 街道大区
         */
        tv_street_big = (TextView) findViewById(R.id.tv_street_big);
        /**
         * 店招名称
         */
        et_business_name = (EditText) findViewById(R.id.et_business_name);
        /**
         * 统一信用代码
         */
        et_business_code = (EditText) findViewById(R.id.et_business_code);
        /**
         * 法人
         */
        et_legal_person = (EditText) findViewById(R.id.et_legal_person);

        /**
         * 详细地址
         */
        et_detailed_address = (EditText) findViewById(R.id.et_detailed_address);
        /**
         * 提交按钮
         */
        btn_commit = (Button) findViewById(R.id.btn_commit);
        /**
         * 显示状态 （待审核，审核失败，重新登入）
         */
        tv_state = (TextView) findViewById(R.id.tv_state);
        /**
         * 店招名称清除按钮
         */
        img_clear_name = (ImageView) findViewById(R.id.img_clear_name);
        /**
         * 统一信用代码清除按钮
         */
        img_clear_code = (ImageView) findViewById(R.id.img_clear_code);
        /**
         * 选择
         */
        personalPortraitDialog = PersonalPortraitDialog.create(this);
        /**
         * 相机
         */
        personalPortraitDialog.setOnDialogItemClicklistener(this);
        // mHandler is a field initializer, so it is already assigned when onCreate reaches this
        // point.
        cameraPst = new CameraPst(this, mHandler);
        /**
         * 营业执照名称输入框
         */
        et_license_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clear icons appear only in states 10, 2 or 4 and only for non-empty text; any
                // other state hides all three. initData assigns state before it fills the fields,
                // so the loaded values already trigger this check under the new state.
                if (state == 10 || state == 2 || state == 4) {
                    if (et_license_name.getText().length() == 0) {
                        img_clear_license_name.setVisibility(View.GONE);
                    } else {
                        img_clear_license_name.setVisibility(View.VISIBLE);
                    }
                } else {
                    img_clear_name.setVisibility(View.GONE);
                    img_clear_code.setVisibility(View.GONE);
                    img_clear_license_name.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /**
         * 店招名称输入框
         */
        et_business_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the license watcher, here driving the shop-name clear icon.
                if (state == 10 || state == 2 || state == 4) {
                    if (et_business_name.getText().length() == 0) {
                        img_clear_name.setVisibility(View.GONE);
                    } else {
                        img_clear_name.setVisibility(View.VISIBLE);
                    }
                } else {
                    img_clear_name.setVisibility(View.GONE);
                    img_clear_code.setVisibility(View.GONE);
                    img_clear_license_name.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        /**
         * 统一信用代码输入框
         */
        et_business_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule again for the credit-code field; the non-editable branch hides all
                // three icons, not only this field's.
                if (state == 10 || state == 2 || state == 4) {
                    /**
                     * 统一信用代码清除按钮
                     */
                    if (et_business_code.getText().length() == 0) {
                        img_clear_code.setVisibility(View.GONE);

                    } else {
                        img_clear_code.setVisibility(View.VISIBLE);
                    }
                } else {
                    img_clear_name.setVisibility(View.GONE);
                    img_clear_code.setVisibility(View.GONE);
                    img_clear_license_name.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /**
         * 提交按钮
         */
        btn_commit.setOnClickListener(this);
        /**
         * 营业执照点击按钮
         */
        btn_business_license.setOnClickListener(this);

        /**
         * 门口照片点击按钮
         */
        btn_business_facade_photo.setOnClickListener(this);
        /**
         * 街道
         */
        tv_street_big.setOnClickListener(this);
        /**
         * 返回按钮
         */
        back.setOnClickListener(this);

        /**
         * 商圈点击按钮
         */
        tv_business_district.setOnClickListener(this);

        /**
         * 销售渠道点击按钮
         */
        tv_distribution_channel.setOnClickListener(this);

        /**
         *经营模式点击按钮
         */
        tv_management_model.setOnClickListener(this);

        /**
         *面积点击按钮
         */
        tv_store_area.setOnClickListener(this);
        /**
         * 清除
         */
        img_clear_name.setOnClickListener(this);
        img_clear_code.setOnClickListener(this);

        img_license.setOnClickListener(this);
        img_facade_photo.setOnClickListener(this);

        img_clear_license_name.setOnClickListener(this);
    }


    /**
     * 获取认证信息，is_submit 为 "1" 时提交认证资料
     */
    private void initData(String is_submit) {
        // Serves both fetching and submitting: with is_submit "1" the form values are added and a
        // code-0 reply closes the activity; any other argument loads the record and fills the
        // form. Both paths post to the same endpoint.
        final HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Missing preference values are sent as empty strings rather than being left out.
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        // equals is called on is_submit, so the argument must not be null; onCreate passes "" and
        // btn_commit passes "1".
        if (is_submit.equals("1")) {
            params.addBodyParameter("form_submit", "1");
            params.addBodyParameter("member_name", et_business_name.getText().toString());
            params.addBodyParameter("license_name",et_license_name.getText().toString());
            params.addBodyParameter("tax_number", et_business_code.getText().toString());
            params.addBodyParameter("member_truename", et_legal_person.getText().toString());
            params.addBodyParameter("shop_class", tv_business_district.getText().toString());
            params.addBodyParameter("shop_range", tv_distribution_channel.getText().toString());
            params.addBodyParameter("shop_detail", tv_management_model.getText().toString());
            params.addBodyParameter("shop_area", tv_store_area.getText().toString());
            // These four IDs come from theCityDialog, copied in btn_commit just before this call.
            params.addBodyParameter("member_provinceid", proId);
            params.addBodyParameter("member_cityid", cityId);
            params.addBodyParameter("member_areaid", areaId);
            params.addBodyParameter("member_streetid", addrId);
            params.addBodyParameter("inviter_id", et_user_code.getText().toString());
            params.addBodyParameter("address", et_detailed_address.getText().toString());
        }
        // Timestamp, device id, random number and sign are built exactly as in GetData; the sign
        // is computed from Constant.TIME and the device UUID string.
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", "" + DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");//随机数
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.USER_FACADE_PHOTO, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseInfo.result + "");
                    // Code is compared as a string; "2" toasts the message and opens
                    // AccountActivity without finishing this one.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(BusinessCertifyActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(BusinessCertifyActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // The submit path reuses the fetch callback, so is_submit decides whether
                        // a code-0 reply means "saved" or "here is the record".
                        if (is_submit.equals("1")) {
                            setResult(66666);
                            finish();
                            Toast.makeText(BusinessCertifyActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();

                        } else {
                            // state is taken from is_authentication and controls every editable
                            // check from here on; nothing else in this class reassigns it.
                            businessCertifyBean = GsonUtils.fromJson(responseInfo.result + "", BusinessCertifyBean.class);
                            state = businessCertifyBean.getData().getIs_authentication();
                            // An auth_time that is present, non-empty and not the literal text
                            // "null" hides the inviter field; otherwise the field stays visible so
                            // a code can be entered.
                            if (businessCertifyBean.getData().getAuth_time() != null && !businessCertifyBean.getData().getAuth_time().equals("") && !businessCertifyBean.getData().getAuth_time().equals("null")) {
                                et_user_code.setVisibility(View.GONE);
                            } else {
                                et_user_code.setVisibility(View.VISIBLE);
                            }
                            // The same three-way emptiness test prefills the inviter code when the
                            // server has one.
                            if (businessCertifyBean.getData().getInviter_id() != null && !businessCertifyBean.getData().getInviter_id().equals("") && !businessCertifyBean.getData().getInviter_id().equals("null")) {
                                et_user_code.setText(businessCertifyBean.getData().getInviter_id());
                            }
                            // In non-editable states the five text fields lose focusability so
                            // they cannot be typed into; nothing in this class turns focusability
                            // back on.
                            if (state == 10 || state == 2 || state == 4) {

                            } else {
                                et_business_name.setFocusable(false);
                                et_business_code.setFocusable(false);
                                et_legal_person.setFocusable(false);
                                et_detailed_address.setFocusable(false);
                                et_license_name.setFocusable(false);
                            }
                            if (state == 10) {
                                tv_state.setVisibility(View.GONE);
                            } else {
                                tv_state.setVisibility(View.VISIBLE);
                                // Any exception from setting check_info is swallowed so the rest
                                // of the form still fills.
                                try {
                                    tv_state.setText(businessCertifyBean.getData().getCheck_info());
                                } catch (Exception e) {
                                }

                                // In state 2 the submit button is relabelled, but it submits
                                // through the same btn_commit path.
                                if (state == 2) {
                                    btn_commit.setText("重新认证");
                                }
                            }
                            tv_business_district.setText(businessCertifyBean.getData().getShop_class());
                            tv_distribution_channel.setText(businessCertifyBean.getData().getShop_range());
                            tv_management_model.setText(businessCertifyBean.getData().getShop_detail());
                            tv_store_area.setText(businessCertifyBean.getData().getShop_area());
                            tv_street_big.setText(businessCertifyBean.getData().getAreainfo());
                            et_business_name.setText(businessCertifyBean.getData().getMember_name());
                            et_license_name.setText(businessCertifyBean.getData().getLicense_name());
                            et_business_code.setText(businessCertifyBean.getData().getTax_number());
                            et_legal_person.setText(businessCertifyBean.getData().getMember_truename());
                            et_detailed_address.setText(businessCertifyBean.getData().getAddress());
                            // The stored IDs go both into these fields and into theCityDialog;
                            // because btn_commit reads them back from the dialog, an untouched
                            // address is still submitted.
                            proId = businessCertifyBean.getData().getMember_provinceid();
                            cityId = businessCertifyBean.getData().getMember_cityid();
                            areaId = businessCertifyBean.getData().getMember_areaid();
                            addrId = businessCertifyBean.getData().getMember_streetid();
                            theCityDialog.setProId(proId);
                            theCityDialog.setCityId(cityId);
                            theCityDialog.setAreaId(areaId);
                            theCityDialog.setAddrId(addrId);
                            // A URL counts as present only when longer than 5 characters: for
                            // example "" (0) or "null" (4) gives false, while any real image URL
                            // gives true.
                            if (businessCertifyBean.getData().getBusiness_license().length() > 5) {
                                hasLicenseImg = true;
                            } else {
                                hasLicenseImg = false;
                            }
                            if (businessCertifyBean.getData().getShop_attract().length() > 5) {
                                hasFacadeImg = true;
                            } else {
                                hasFacadeImg = false;
                            }
                            // skipMemoryCache stops Glide from serving an older copy from memory;
                            // the error placeholder covers blank or broken URLs.
                            Glide.with(BusinessCertifyActivity.this).load(businessCertifyBean.getData().getBusiness_license()).skipMemoryCache(true).dontAnimate().centerCrop().error(R.mipmap.error_logo).into(img_license);
                            Glide.with(BusinessCertifyActivity.this).load(businessCertifyBean.getData().getShop_attract()).skipMemoryCache(true).dontAnimate().centerCrop().error(R.mipmap.error_logo).into(img_facade_photo);
                        }
                    } else {
                        // Codes other than "0" and "2" show the server's message and change
                        // nothing.
                        Toast.makeText(BusinessCertifyActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                    // Any exception after parsing, such as a failure while reading the bean, falls
                    // back to toasting the server's msg.
                    try {
                        Toast.makeText(BusinessCertifyActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure only hides the loading dialog; the form stays as it was and no
                // message is shown.
                loadDialog.dismiss();
            }
        });
    }


    /**
     * Receives CameraPst results on the main thread; the isDestroyed check drops messages that
     * arrive after the activity is gone, so no views of a destroyed activity are touched.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                // msg.obj is a String message from CameraPst, shown as a toast.
                case Constons.PARAMETER_ERROR:
                    String message = (String) msg.obj;
                    ToastUtils.makeText(BusinessCertifyActivity.this, message);
                    break;
                // Same handling as the code-"2" replies: the message is shown and AccountActivity
                // is started over this one.
                case Constons.PARAMETER_GOLOGIN:
                    String noLogin = (String) msg.obj;
                    ToastUtils.makeText(BusinessCertifyActivity.this, noLogin);
                    Intent intentLogin = new Intent(BusinessCertifyActivity.this, AccountActivity.class);
                    startActivity(intentLogin);
                    break;
                // Result of reqOcrBl: four fields are overwritten with the values read from the
                // license image, replacing whatever the user had typed.
                case Constons.REQUEST_SUCCESS:
                    IdentifyCamera identifyCamera = (IdentifyCamera) msg.obj;
                    et_license_name.setText(identifyCamera.getName());
                    et_legal_person.setText(identifyCamera.getPerson());
                    et_business_code.setText(identifyCamera.getRegNum());
                    et_detailed_address.setText(identifyCamera.getAddress());

                    break;
                // msg.obj is the URL of the uploaded image. cameraType decides whether it
                // becomes the license (1, which also triggers OCR) or the facade photo (2); any
                // other value drops it.
                case Constons.REQUESTSEVEN_SUCCESS:
                    String imgStr = (String) msg.obj;
                    //区分点击营业执照还是门口照片
                    //营业执照
                    if (cameraType == 1) {
                        hasLicenseImg = true;
                        // Storing the new URL in the bean lets a later tap on the image open
                        // ShowPhoto with the fresh upload.
                        businessCertifyBean.getData().setBusiness_license(imgStr);
                        // Both memory and disk caching are turned off so a replacement image is
                        // never shown from a stale cache entry.
                        Glide.with(BusinessCertifyActivity.this).load(imgStr).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).centerCrop().error(R.mipmap.error_logo).into(img_license);
                        //请求接口得到营业执照的信息
                        cameraPst.reqOcrBl(imgStr);//Bl:business license
                        //门口
                    } else if (cameraType == 2) {
                        hasFacadeImg = true;
                        // Same pattern for the facade photo; unlike the license branch, no field
                        // lookup follows.
                        businessCertifyBean.getData().setShop_attract(imgStr);
                        Glide.with(BusinessCertifyActivity.this).load(imgStr).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).centerCrop().error(R.mipmap.error_logo).into(img_facade_photo);
                    }
                    break;
            }
        }
    };

    /**
     * The "area" object from GetData's reply; parsingListData does nothing while it is null, that
     * is, until GetData succeeds.
     */
    private JSONObject addrListData = null;

    /**
     * Every registered view routes here by id; most branches act only in states 10, 2 or 4, the
     * clear icons use their own test.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_license:
                // Reads businessCertifyBean, which is set only once initData's fetch has
                // succeeded.
                ShowPhoto(businessCertifyBean.getData().getBusiness_license());

                break;
            case R.id.btn_business_license:
                // Below Android M permissions are granted at install, so only the state check
                // applies. From M on, a missing permission triggers the request instead of the
                // dialog, and the button must be tapped again after granting.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (state == 10 || state == 2 || state == 4) {
                        // cameraType must be set before the dialog opens: onDialogItemClick and
                        // the upload message both read it to pick the capture path and the image
                        // slot.
                        cameraType = 1;
                        personalPortraitDialog.show();
                    }
                } else {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            ) {
                        if (state == 10 || state == 2 || state == 4) {
                            cameraType = 1;
                            personalPortraitDialog.show();
                        }
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CAMERA);
                    }
                }

                break;
            case R.id.img_facade_photo:
                ShowPhoto(businessCertifyBean.getData().getShop_attract());
                break;

            case R.id.btn_business_facade_photo:
                // Unlike the license button, the facade button checks state before asking for
                // permissions, so outside the editable states it neither requests permissions nor
                // opens the dialog.
                if (state == 10 || state == 2 || state == 4) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        if (state == 10 || state == 2 || state == 4) {
                            cameraType = 2;
                            personalPortraitDialog.show();
                        }
                    } else {
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                ) {
                            if (state == 10 || state == 2 || state == 4) {
                                cameraType = 2;
                                personalPortraitDialog.show();
                            }
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CAMERA);
                        }
                    }

                }
                break;
            case R.id.img_clear_name:
                // Clearing is refused only for states 0, 1 and 3, a different test from the 10/2/4
                // check elsewhere; the icons are made visible only in 10, 2 and 4 by the watchers.
                if (state != 0 && state != 1 && state != 3) {
                    et_business_name.setText("");
                }
                break;
            case R.id.img_clear_license_name:
                if (state != 0 && state != 1 && state != 3) {
                    et_license_name.setText("");
                }
                break;

            case R.id.img_clear_code:
                if (state != 0 && state != 1 && state != 3) {
                    et_business_code.setText("");
                }
                break;
            case R.id.tv_business_district:

                // Each picker refills datalist from its own registerBean list and opens the popup
                // with a flag: 1 business district, 2 channel, 3 model, 4 area. An empty list
                // shows "暂无数据" instead of an empty popup.
                if (state == 10 || state == 2 || state == 4) {
                    if (datalist != null) {
                        datalist.clear();
                    }
                    datalist.addAll(registerBean.getData().getShop_class());
                    if (datalist.size() > 0) {
                        ShowPopwindowOther(1);
                    } else {
                        ToastUtils.makeText(BusinessCertifyActivity.this, "暂无数据");
                    }
                }
                break;
            case R.id.tv_distribution_channel:

                if (state == 10 || state == 2 || state == 4) {
                    if (datalist != null) {
                        datalist.clear();
                    }
                    datalist.addAll(registerBean.getData().getShop_range());
                    if (datalist.size() > 0) {
                        ShowPopwindowOther(2);
                    } else {
                        ToastUtils.makeText(BusinessCertifyActivity.this, "暂无数据");
                    }
                }
                break;
            case R.id.tv_management_model:

                if (state == 10 || state == 2 || state == 4) {
                    if (datalist != null) {
                        datalist.clear();
                    }
                    datalist.addAll(registerBean.getData().getShop_detail());
                    if (datalist.size() > 0) {
                        ShowPopwindowOther(3);
                    } else {
                        ToastUtils.makeText(BusinessCertifyActivity.this, "暂无数据");
                    }
                }
                break;
            case R.id.tv_store_area:
                if (state == 10 || state == 2 || state == 4) {

                    if (datalist != null) {
                        datalist.clear();
                    }
                    datalist.addAll(registerBean.getData().getShop_area());
                    if (datalist.size() > 0) {
                        ShowPopwindowOther(4);
                    } else {
                        ToastUtils.makeText(BusinessCertifyActivity.this, "暂无数据");
                    }
                }
                break;
            case R.id.tv_street_big:

                // Opens the address dialog; the selection comes back through conFirm and
                // upListData.
                if (state == 10 || state == 2 || state == 4) {
                    showDialog();
                }
                break;
            case R.id.btn_commit:
                //state = 0,3 ,1不可点击 4,2
                if (state == 10 || state == 2 || state == 4) {
                    // The IDs are refreshed from the dialog first, so a new address picked there
                    // replaces the loaded one.
                    proId = theCityDialog.getProId();
                    cityId = theCityDialog.getCityId();
                    areaId = theCityDialog.getAreaId();
                    addrId = theCityDialog.getAddrId();

                    // Checks run in form order and stop at the first failure; with an empty shop
                    // name and an empty credit code, only the shop-name message is shown.
                    if (et_business_name.getText().length() < 1) {
                        Toast.makeText(this, "店招名称不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (et_license_name.getText().length() < 1) {
                        Toast.makeText(this, "营业执照名称不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (et_business_code.getText().length() < 1) {
                        Toast.makeText(this, "统一社会信用代码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (et_legal_person.getText().length() < 1) {
                        Toast.makeText(this, "法人不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (tv_business_district.getText().length() < 1) {
                        Toast.makeText(this, "商户所在商圈不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (tv_distribution_channel.getText().length() < 1) {
                        Toast.makeText(this, "商户销售渠道不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (tv_management_model.getText().length() < 1) {
                        Toast.makeText(this, "商户经营模式不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (tv_store_area.getText().length() < 1) {
                        Toast.makeText(this, "商户面积不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Each ID must be non-null and non-empty; the loaded record or the dialog must
                    // have supplied all four.
                    if (proId == null || proId.equals("")) {
                        Toast.makeText(this, "省份不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (cityId == null || cityId.equals("")) {
                        Toast.makeText(this, "城市不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (areaId == null || areaId.equals("")) {
                        Toast.makeText(this, "区域不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (addrId == null || addrId.equals("")) {
                        Toast.makeText(this, "街道不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // hasLicenseImg and hasFacadeImg become true either from a stored URL in initData or from a
                    // fresh upload in the 10007 message. Both are required before submitting.
                    if (!hasLicenseImg) {
                        Toast.makeText(this, "营业执照不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!hasFacadeImg) {
                        Toast.makeText(this, "商户门口照片不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // All checks passed: initData("1") sends the form and, on code "0", closes the
                    // activity.
                    initData("1");
                } else {
                    // Any state other than 10, 2 or 4 only shows this toast.
                    Toast.makeText(this, "正在审核中..", Toast.LENGTH_SHORT).show();
                }
                break;

        }

    }


    /**
     * On Android M and later, asks for seven permissions at once if any one of them is missing;
     * below M it does nothing.
     */
    public void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.REQUEST_INSTALL_PACKAGES) != PackageManager.PERMISSION_GRANTED

                    ) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES}, MY_PERMISSIONS_REQUEST_CAMERA);
            }

        }
    }

    /**
     * Request codes that let onActivityResult tell a gallery pick (500) from a system-camera
     * capture (501).
     */
    private static final int REQUEST_IMAGE_CROP_PHONE = 500;
    private static final int REQUEST_IMAGE_CROP_CAMERA = 501;

    /**
     * Creates the address dialog and registers this activity for its callbacks; onCreate calls it
     * before initData, whose callback writes IDs into the dialog.
     */
    public void newDilog() {
        theCityDialog = new TheCityDialog(this);
        theCityDialog.setClicklistener(this);
    }

    public void showDialog() {
        theCityDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_CROP_PHONE) {
                Uri uri = data.getData();
                cameraPst.showLoading();
                new MyAsyncTask().execute("1", uri);
            } else if (requestCode == REQUEST_IMAGE_CROP_CAMERA) {
                cameraPst.showLoading();
                new MyAsyncTask().execute("2");
            }
        } else if (requestCode == 19 && resultCode == 20) {
            //证件相机返回的结果
            String path = CameraActivity.getResult(data);
            if (!TextUtils.isEmpty(path)) {
                cameraPst.showLoading();
                cameraPst.requestImage(new File(path), cameraType);
            }

        }
        // The superclass is called for every result, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //查看大图
    private void ShowPhoto(String url) {
        lighton();
        LayoutInflater factory2 = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = factory2.inflate(R.layout.item_business_img, null);
        window = new PopupWindow(view, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        ImageView img_business_photo = (ImageView) view.findViewById(R.id.img_business_photo);
        window.setFocusable(true);
        // A background drawable is set so outside touches can dismiss the popup; the colour is
        // fully transparent.
        ColorDrawable dw = new ColorDrawable(0x00);
        window.setBackgroundDrawable(dw);
        window.setOutsideTouchable(true);
        try {
            Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).centerCrop().error(R.mipmap.error_logo).into(img_business_photo);
        } catch (Exception E) {
        }

        window.setAnimationStyle(R.anim.popwindows_bottom_show);
        //添加pop窗口关闭事件
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                lightoff();
            }
        });

        if (window.isShowing()) {
            window.dismiss();
            //关闭后恢复原有透明度
            lightoff();
        }
        // The back button's view is used only for its window; Gravity.CENTER with zero offsets
        // places the popup in the screen centre.
        window.showAtLocation((View) findViewById(R.id.back), Gravity.CENTER, 0, 0);
    }

    //恢复窗口透明度
    private void lightoff() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
    }

    private void lighton() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
    }


    public Uri createUri() {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getApplicationContext(), "com.zalrero.MyFileProvider", createFile());
        } else {
            uri = Uri.fromFile(createFile());
        }
        return uri;
    }


    /**
     * Always returns the same file name in the same folder, creating the folder if needed; camera
     * output, compressed output and upload all share this one file, so a newer capture overwrites
     * the previous one.
     */
    public File createFile() {
        File file = new File(Constons.FILE_BASE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, "business_lice.png");
    }

    /**
     * 拍照
     */
    private boolean clickCamera() {
        try {
            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, createUri());
            startActivityForResult(intent, REQUEST_IMAGE_CROP_CAMERA);
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.makeText(this, "无法打开相机");
        }
        return true;
    }

    /**
     * 图片库选取图片
     */
    private boolean clickPhone() {
        // Results arrive in onActivityResult under code 500, where the returned Uri is resolved to
        // a file path by MyAsyncTask.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_IMAGE_CROP_PHONE);//启动系统图库进行取图片显示
        return true;
    }

    //相机按钮监听器
    @Override
    public void onDialogItemClick(int position) {
        // Position 0 takes a new photo: for the license it opens the certificate camera (result
        // handled in the 19/20 branch), for the facade the system camera (code 501). Position 1
        // opens the gallery for either image.
        if (position == 0) {//拍照
            if (cameraType == 1) {
                CameraActivity.openCertificateCamera(this, 3);
            } else if (cameraType == 2) {
                //点击门口照片
                clickCamera();
            }
        } else if (position == 1) {
            clickPhone();
        }
    }


    /**
     * Turns one level of addrListData into AddrListBean rows for the city dialog. upType 0 lists
     * every province, 1 to 3 keep only rows whose area_parent_id equals areaId, and 4 yields an
     * empty list.
     */
    public void parsingListData(int upType, String areaId) {
        if (addrListData != null) {
            // The same list instance is cleared and reused, so the dialog always receives this one
            // object, refilled.
            if (list != null && list.size() > 0) {
                list.clear();
            }
            JSONArray addrs = null;
            try {
                // For an upType outside 0 to 4 no array is chosen, and the exception handler ends
                // the call before setListData.
                if (upType == 0) {
                    addrs = addrListData.getJSONArray("province");
                } else if (upType == 1) {
                    addrs = addrListData.getJSONArray("city");
                } else if (upType == 2) {
                    addrs = addrListData.getJSONArray("area");
                } else if (upType == 3) {
                    addrs = addrListData.getJSONArray("street");
                } else if (upType == 4) {
                    addrs = new JSONArray();
                }
                for (int i = 0; i < addrs.length(); i++) {
                    AddrListBean addrListBean = new AddrListBean();
                    if (upType == 1 || upType == 2 || upType == 3) {
                        // Example: with upType 1 and the chosen province's id as areaId, only
                        // cities whose area_parent_id equals that id are kept.
                        if (addrs.getJSONObject(i).getString("area_parent_id").equals(areaId)) {

                            addrListBean.setAreaName(addrs.getJSONObject(i).getString("area_name"));
                            addrListBean.setAreaId(addrs.getJSONObject(i).getString("area_id"));
                            addrListBean.setAreaDeep(addrs.getJSONObject(i).getString("area_deep"));
                            addrListBean.setAreaParentId(addrs.getJSONObject(i).getString("area_parent_id"));
                            list.add(addrListBean);
                        }
                    } else {
                        addrListBean.setAreaName(addrs.getJSONObject(i).getString("area_name"));
                        addrListBean.setAreaId(addrs.getJSONObject(i).getString("area_id"));
                        addrListBean.setAreaDeep(addrs.getJSONObject(i).getString("area_deep"));
                        addrListBean.setAreaParentId(addrs.getJSONObject(i).getString("area_parent_id"));
                        list.add(addrListBean);
                    }
                }
                // At street level an empty result calls setItemAreaName instead of leaving the
                // dialog without further handling.
                if (upType == 3) {
                    if (list.size() == 0) {
                        theCityDialog.setItemAreaName();
                    }
                }
                theCityDialog.setListData(list);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void conFirm(String proStr, String cityStr, String areaStr, String addrStr) {
        // Only the displayed text is set here, as "province-city-area-street"; the IDs stay in the
        // dialog until btn_commit reads them.
        tv_street_big.setText(proStr + "-" + cityStr + "-" + areaStr + "-" + addrStr);
    }

    @Override
    public void upListData(int upType, String areaId) {
        // The dialog asks for the next level after a selection; this forwards to parsingListData
        // with the parent id.
        parsingListData(upType, areaId);
    }

    /**
     * 异步处理图片压缩
     */
    class MyAsyncTask extends AsyncTask<Object, Object, Boolean> {
        @Override
        protected Boolean doInBackground(Object[] objects) {
            String data = (String) objects[0];
            //因为不管是从拍照还是相册取到的if方式不一样。导致处理方式也不同
            String path = "";
            // For "2" the source and the destination are the same file, so the decoded bitmap is
            // written back over its own source.
            if (data.equals("1")) {
                path = BitmapUtils.getRealPathFromURI(BusinessCertifyActivity.this, (Uri) objects[1]);
            } else if (data.equals("2")) {
                path = createFile().getPath();
            }
            try {
                //压缩图片
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                BitmapUtils.loadBitmap(bitmap, createFile(), 50);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception during decode or write makes onPostExecute hide the loading state
                // and ask the user to retry.
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // cameraType is read when the task finishes, not when it started. It must not
            // change while a compression is running, or the upload is routed to the other image
            // slot.
            if (!result) {
                cameraPst.unLoading();
                ToastUtils.makeText(BusinessCertifyActivity.this, "图片处理失败,请重试");
                return;
            }
            // Uploads the compressed file; the reply comes back to mHandler and is routed to the
            // license or the facade slot by cameraType.
            cameraPst.requestImage(createFile(), cameraType);
        }
    }


    /**
     * 网络请求-获取注册页数据
     */
    private void GetData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", "" + DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");//随机数
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.REGISTER_DATA, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                // registerBean is parsed before the code is checked, so it is set whenever this
                // callback runs, even for a code-"2" reply.
                registerBean = GsonUtils.fromJson(responseInfo.result + "", RegisterBean.class);
                try {
                    JSONObject body = new JSONObject(responseInfo.result.toString());
                    // The first check compares code as a string, the second reads it as an int; a
                    // code-0 reply then loads the address data.
                    if (body.getString("code").equals("2")) {
                        Toast.makeText(BusinessCertifyActivity.this, body.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(BusinessCertifyActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (body.getInt("code") == 0) {
                        JSONObject data = body.getJSONObject("data");
                        addrListData = data.getJSONObject("area");
                        // Fills the dialog with the province list, the first step of the
                        // province-city-area-street selection.
                        parsingListData(0, "");
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
            }
        });

    }

    /**
     * 其他View控件Dialog显示
     */
    private void ShowPopwindowOther(final int ShopFlag) {
        //由layout文件创建一个View对象
        View view = getLayoutInflater().inflate(R.layout.item_listview, null);

        // Full width but fixed height, so longer option lists scroll inside it.
        final PopupWindow otherpopupWindow = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, 500);
        LinearLayout lly_title = (LinearLayout) view.findViewById(R.id.lly_title);
        ListView listView = (ListView) view.findViewById(R.id.listView);

        //让标题隐藏
        lly_title.setVisibility(View.GONE);
        //定义listAdapter
        OtherAdapter otherAdapter = new OtherAdapter(this, datalist);
        listView.setAdapter(otherAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                switch (ShopFlag) {
                    case 1:
                        otherpopupWindow.dismiss();
                        //商圈
                        tv_business_district.setText("" + datalist.get(position));
                        break;
                    case 2:
                        otherpopupWindow.dismiss();
                        tv_distribution_channel.setText("" + datalist.get(position));
                        break;
                    case 3:
                        otherpopupWindow.dismiss();
                        tv_management_model.setText("" + datalist.get(position));
                        break;
                    case 4:
                        otherpopupWindow.dismiss();
                        tv_store_area.setText("" + datalist.get(position));
                        break;
                }
            }
        });

        // The background drawable is needed for outside touches to dismiss the popup; focusable
        // lets it take key events such as back.
        otherpopupWindow.setBackgroundDrawable(new BitmapDrawable());
        otherpopupWindow.setFocusable(true);
        otherpopupWindow.setOutsideTouchable(true);
        otherpopupWindow.update();

        // Anchors the popup directly below the field that opened it.
        switch (ShopFlag) {
            case 1:
                otherpopupWindow.showAsDropDown(tv_business_district);
                break;
            case 2:
                otherpopupWindow.showAsDropDown(tv_distribution_channel);
                break;
            case 3:
                otherpopupWindow.showAsDropDown(tv_management_model);
                break;
            case 4:
                otherpopupWindow.showAsDropDown(tv_store_area);
                break;
            case 5:
                break;
        }
    }
}
