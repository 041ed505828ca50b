/*
 * Second registration screen: collects a password, merchant name, invitation code and address for
 * the phone number passed in by the previous screen, and submits them through the RregiNextStrpPst
 * presenter. The presenter is given mHandler, and the what codes handled there fill the address,
 * show toasts, or on success record the outcome and close the screen. onCreate binds views first,
 * then init builds the presenter, then initData asks it for data, so the presenter exists before
 * any click uses it.
 */
package com.zalrero.dzy.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrero.KXY.R;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.MessageUtil;
import com.zalrero.dzy.common.util.SharedPreferencesUtils;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.login.presenter.RregiNextStrpPst;

/**
 * 注册下一步
 */

public class RegiNextStepAct extends Activity {

    @Bind(R.id.back_img)
    ImageView backImg;                  //返回
    @Bind(R.id.img_clear_mobile)
    ImageView imgClearMobile;           //密码显示
    @Bind(R.id.merchants_name)
    EditText merchantsName;             //输入商户名称
    @Bind(R.id.merchants_code)
    EditText merchantsCode;             //邀请码
    @Bind(R.id.merchants_addr_details)  //商户地址详情
            EditText merchantsAddrDetails;
    @Bind(R.id.btn_login)
    TextView btnLogin;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.pwd_login_layout)
    LinearLayout pwdLoginLayout;
    @Bind(R.id.regi_pwd)                //登录密码
    EditText regiPwd;
    @Bind(R.id.merchants_addr)          //商户地址
    TextView merchantsAddr;

    private RregiNextStrpPst rregiNextStrpPst; //presenter
    /**
     * Built on the main thread, so handleMessage runs there whatever thread posts. Messages that
     * arrive after destruction are ignored because the view fields may already be unbound.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isDestroyed()) {
                switch (msg.what) {
                    // Result 10001 makes RegisteredUserAct finish as well. The com.zalrero.home
                    // broadcast is sent and six preference flags are set to "1" before this screen
                    // closes.
                    case Constons.REQUEST_SUCCESS://注册成功
                        setResult(10001);
                        Intent intent = new Intent();
                        intent.setAction("com.zalrero.home");
                        sendBroadcast(intent);  //发送广播
                        SharedPreferencesUtils.setParam(RegiNextStepAct.this, "isGoImgOne", "1");
                        SharedPreferencesUtils.setParam(RegiNextStepAct.this, "isGoImgTwo", "1");
                        SharedPreferencesUtils.setParam(RegiNextStepAct.this, "isGoImgThree", "1");
                        SharedPreferencesUtils.setParam(RegiNextStepAct.this, "isGoImgFour", "1");
                        SharedPreferencesUtils.setParam(RegiNextStepAct.this, "isGoImgFive", "1");
                        SharedPreferencesUtils.setParam(RegiNextStepAct.this, "isSendRegId", "1");
                        finish();
                        break;

                    // This success code only triggers the presenter's parsingListData; the screen
                    // changes nothing itself.
                    case Constons.REQUESTTWO_SUCCESS:
                        rregiNextStrpPst.parsingListData(0, "");
                        break;
                    case Constons.REQUESTTHREE_SUCCESS: //商户地址
                        // msg.obj must be a String or the cast throws. The text set here is what
                        // btn_login later submits as the address.
                        String addrStr = (String) msg.obj;
                        merchantsAddr.setText(addrStr);
                        break;

                    case Constons.PARAMETER_ERROR://提示文字
                        String message = (String) msg.obj;
                        ToastUtils.makeText(RegiNextStepAct.this, message);
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regi_next_step);
        // Binding must come before init, which sets the password field's input type.
        ButterKnife.bind(this);
        init();
        initData();
    }

    /**
     * 初始化数据
     */
    public void init() {
        //接收手机号码
        String phone = getIntent().getStringExtra("phone");
        //现设置成密文显示
        regiPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The phone is null if the extra is absent. The presenter receives it together with
        // mHandler.
        rregiNextStrpPst = new RregiNextStrpPst(this, phone, mHandler);
        rregiNextStrpPst.newDilog();
    }

    public void initData() {
        // Depends on init having created the presenter; called earlier, it would throw a
        // NullPointerException.
        rregiNextStrpPst.reqData();
    }

    @OnClick({R.id.back_img, R.id.img_clear_mobile, R.id.merchants_addr, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.img_clear_mobile:
                // Worked case: init leaves the type at
                // TYPE_CLASS_TEXT|TYPE_TEXT_VARIATION_PASSWORD (0x81). The first tap takes the
                // second branch to 0x80 with the visible icon, and the next tap returns to 0x81
                // with the gone icon. Any other type matches neither branch, and the tap does
                // nothing.
                int etType = regiPwd.getInputType();//获取现有ET输入类型
                if (etType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {//显示 换隐藏

                    regiPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    imgClearMobile.setImageResource(R.mipmap.gone);
                } else if (etType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {//隐藏 换显示

                    regiPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    imgClearMobile.setImageResource(R.mipmap.visible);
                }
                break;
            case R.id.btn_login:
                // Registration is submitted only while the checkbox is ticked. The five texts go
                // unchecked, in the order password, name, code, address, address details.
                if (checkbox.isChecked()) {
                    rregiNextStrpPst.startRegistered(regiPwd.getText().toString(), merchantsName.getText().toString(), merchantsCode.getText().toString(), merchantsAddr.getText().toString(), merchantsAddrDetails.getText().toString());
                } else {
                    // The prompt goes to MessageUtil with PARAMETER_ERROR, the what code the
                    // handler shows as a toast.
                    MessageUtil.uiMessage(mHandler, Constons.PARAMETER_ERROR, "请勾选《快销易用户条款》");
                }
                break;
            // merchantsAddr is a TextView, so the address is not typed. It changes only through
            // REQUESTTHREE_SUCCESS, and a tap here opens the presenter's dialog.
            case R.id.merchants_addr://商户地址
                rregiNextStrpPst.showDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, which is why the handler checks isDestroyed before
        // using them.
        ButterKnife.unbind(this);
    }
}
