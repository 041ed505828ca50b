/*
 * Drives the password-recovery screen. reqSms validates the phone and picture captcha, then asks
 * the server to send an SMS code. reqSign validates the whole form and submits the new password.
 * Both build the same signed parameters, show the loading dialog and pass this object as the
 * Retrofit callback, keeping the returned Call in a field. onResponse tells the two replies apart
 * by comparing against those fields, and dismissing the loading dialog cancels any call still
 * held. Every result reaches the screen only as a message on the supplied Handler.
 */
package com.zalrero.dzy.login.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.ExampleUtil;
import com.zalrero.dzy.common.util.MessageUtil;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.helper.AppMD5Util;
import com.zalrero.utils.CodeUtil;
import com.zalrero.utils.DeviceUuidFactory;

import java.security.SecureRandom;
import java.util.Date;
import java.util.Random;

import org.json.JSONObject;
import org.jalnovik.network.component.LoginComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
* 找回密码
* */
public class RetrievePwdPst implements Callback<JSONObject>, DialogInterface.OnDismissListener{

    private Context context;
    private String phone;

    /**
     * Loading indicator shown while a request runs; this object is its dismiss listener, so
     * closing it cancels the outstanding calls.
     */
    private Loading loadDialog;
    private LoginComponent build;
    public Handler handler;

    /**
     * Kept so onResponse can identify which request answered and onDismiss can cancel it; set back
     * to null after cancelling.
     */
    private Call<JSONObject> signSms;
    private Call<JSONObject> signSubmit;

    public RetrievePwdPst(Context mContext, Handler uiHandler){
        this.context     = mContext;
        this.handler     = uiHandler;

        loadDialog = Loading.create(mContext);
        loadDialog.setOnDismissListener(this);

        build = LoginComponent.builder(mContext).build();
    }

    /*
     * 发送验证码
     * */
    public void reqSms(String _phone, String _code){
        // Checks run in a fixed order and stop at the first failure, so the screen gets one error
        // text per attempt.
        if (ExampleUtil.isEmpty(_phone)){
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "手机号不能为空");
            return;
        }

        if (!ExampleUtil.isMobile(_phone)){
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "请输入正确的手机号码");
            return;
        }

        if(ExampleUtil.isEmpty(_code)){
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "验证码不能为空");
            return;
        }

        // Exact, case-sensitive match against the captcha held by CodeUtil; reqSign compares the
        // same value ignoring case.
        if (!_code.equals(CodeUtil.getInstence().getCode())){
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "请输入正确的图形验证码");
            return;
        }

        Random rand = new SecureRandom();
        // nextInt(899999) yields 0 to 899998, so the nonce is always six digits, from 100000 to
        // 999998.
        int randomnum = rand.nextInt(899999) + 100000;
        long temptime = new Date().getTime();
        String deUiId = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        // MD5 over a fixed prefix, the device UUID, the millisecond timestamp and the nonce,
        // joined without separators; the nonce, timestamp and UUID are sent alongside the sign as
        // plain parameters.
        String sign = AppMD5Util.getMD5("com.zalrero.KXY" + deUiId + temptime + randomnum);

        loadDialog.show();
        // The phone, the captcha text and the literal "3" go to identify together with the signed
        // parameters.
        signSms = build.identify(_phone, _code, "3", String.valueOf(randomnum), String.valueOf(temptime), deUiId, sign, this);
    }

    /*
     * 提交
     * */
    public void reqSign(String _phone, String imgCode, String reqCodeSms, String onePwd, String twoPwd){
        if (ExampleUtil.isEmpty(_phone)){
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "手机号不能为空");
            return;
        }

        if (!ExampleUtil.isMobile(_phone)){
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "请输入正确的手机号码");
            return;
        }

        if(ExampleUtil.isEmpty(imgCode)){
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "验证码不能为空");
            return;
        }

        if (!imgCode.equalsIgnoreCase(CodeUtil.getInstence().getCode())){
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "请输入正确的图形验证码");
            return;
        }

        if(ExampleUtil.isEmpty(reqCodeSms)){
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "验证码不能为空");
            return;
        }

        if(ExampleUtil.isEmpty(onePwd)){
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "密码不能为空");
            return;
        }

        if(ExampleUtil.isEmpty(twoPwd)){
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "确认密码不能为空");
            return;
        }

        // Only equality of the two entries is checked; no length or strength rule is applied here.
        if (!onePwd.equals(twoPwd)){
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "两次输入密码不一致");
            return;
        }

        Random rand = new SecureRandom();
        int randomnum = rand.nextInt(899999) + 100000;
        long temptime = new Date().getTime();
        String deUiId = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String sign = AppMD5Util.getMD5("com.zalrero.KXY" + deUiId + temptime + randomnum);

        loadDialog.show();
        // The picture captcha is checked locally and not sent; the SMS code and the first password
        // go to findPassword.
        signSubmit = build.findPassword(_phone, reqCodeSms, onePwd, String.valueOf(randomnum), String.valueOf(temptime), deUiId, sign, this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closing the loading dialog cancels whichever request is still pending and clears its
        // field.
        if (signSms != null){
            signSms.cancel();
            signSms = null;
        }

        if (signSubmit != null){
            signSubmit.cancel();
            signSubmit = null;
        }
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        loadDialog.dismiss();
        try {
            // Identity comparison with the stored Call picks the branch; a reply matching neither
            // field sends no message.
            if (call == signSms){
                // A null body or a missing code or msg key throws here and lands in the catch,
                // which reports a parse failure.
                JSONObject datas = response.body();
                int code = datas.getInt("code");
                // Only codes 0 and 1 are handled; any other code leaves the screen without a
                // message.
                if (code == 0){
                    MessageUtil.uiMessage(handler, Constons.REQUEST_SUCCESS);

                }else if (code == 1){
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, datas.getString("msg"));

                }
            }else if (call == signSubmit){
                JSONObject datas = response.body();
                int code = datas.getInt("code");
                if (code == 0){
                    MessageUtil.uiMessage(handler, Constons.REQUESTTWO_SUCCESS);

                }else if (code == 1){
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, datas.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "解析失败");
        }
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        // Any transport failure shows the same network-failure text, whichever request it was.
        loadDialog.dismiss();
        MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "网络连接失败");
    }
}
