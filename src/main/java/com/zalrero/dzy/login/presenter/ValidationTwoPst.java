/*
 * Validates account details from the caller and submits them in one signed request (oldNextTwo),
 * posting validation errors and the server result to the caller's Handler through MessageUtil.
 * nextToTwo shows the loading dialog and keeps the Call in TwoCall. onResponse and onFailure
 * dismiss the dialog, and onDismiss cancels the stored call if it is still set. The flow matches
 * ValidationThreePst, minus the SMS step and the new-phone and code fields, and success is
 * reported with REQUEST_SUCCESS.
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
import com.zalrero.utils.DeviceUuidFactory;

import java.util.Date;
import java.util.Random;

import org.json.JSONObject;
import org.jalnovik.network.component.LoginComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 验证码工具类
 */

public class ValidationTwoPst implements Callback<JSONObject>, DialogInterface.OnDismissListener {

    /**
     * Any dismissal of this dialog triggers onDismiss and so cancels TwoCall.
     */
    private Loading loadDialog;
    private LoginComponent build;
    public Handler handler;
    private Context context;
    /**
     * The only pending call; onResponse compares it by reference, and it is cleared after a
     * cancel.
     */
    private Call<JSONObject> TwoCall;

    public ValidationTwoPst(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        loadDialog = Loading.create(context);
        loadDialog.setOnDismissListener(this);
        build = LoginComponent.builder(context)
                .build();
    }

    /**
     * 提交验证信息
     * @param phone  手机号
     * @param password 密码
     */
    public void nextToTwo(String phone, String password, String defaultRecipientsName,
                            String taxNumber, String memberTruename, String mName, String identityCode, int resultType) {
        // Both remain empty for a resultType other than 1, 2 or 3, which also skips the extra
        // field checks.
        String authFlag = "";
        String memberLevel = "";
        // Checking stops at the first failure, which posts one PARAMETER_ERROR message and sends
        // no request.
        if (ExampleUtil.isEmpty(phone)) {
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "手机号不能为空");
        } else if (!ExampleUtil.isMobile(phone)) {
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "请输入正确的手机号");
        } else if (ExampleUtil.isEmpty(password)) {
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "密码不能为空");
        } else {
                // Type 1 sends authFlag "0" and level "1", type 2 sends "1" and "1", and type 3
                // sends "0" and "3", each only after its own required fields pass.
                if (resultType == 1) {
                    authFlag = "0";
                    memberLevel = "1";
                    if (ExampleUtil.isEmpty(defaultRecipientsName)) {
                        MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "默认收件姓名不能为空");
                        return;
                    }
                } else if (resultType == 2) {
                    authFlag = "1";
                    memberLevel = "1";
                    if (ExampleUtil.isEmpty(taxNumber)) {
                        MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "营业执照编号不能为空");
                        return;
                    }
                    if (ExampleUtil.isEmpty(memberTruename)) {
                        MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "法人代表姓名不能为空");
                        return;
                    }
                } else if (resultType == 3) {
                    authFlag = "0";
                    memberLevel = "3";
                    if (ExampleUtil.isEmpty(mName)) {
                        MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "真实姓名不能为空");
                        return;
                    }
                    if (ExampleUtil.isEmpty(identityCode)) {
                        MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "身份证号不能为空");
                        return;
                    }
                }

                // The range is 100000..999998; for example, nextInt returning 899998 gives 999998,
                // the largest possible value.
                Random r = new Random();
                //随机数
                int randomnum = r.nextInt(899999) + 100000;
                //时间戳
                long dateTime = new Date().getTime();
                //设备ID（分辨是哪个设备过来的）
                String deviceId = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();

                //com.zalrero.KXY + 设备ID + 时间戳 + 随机数 拼接后取MD5作为签名
                String str = "com.zalrero.KXY" + deviceId + dateTime+randomnum;
                // The request carries the same random number, timestamp and device ID as decimal
                // strings, matching the signed text exactly.
                String sign = AppMD5Util.getMD5(str);

                loadDialog.show();
                // Overwriting TwoCall means onResponse and onDismiss act only on the latest
                // request.
                TwoCall = build.oldNextTwo(phone, password, defaultRecipientsName, taxNumber, memberTruename,
                        mName, identityCode, authFlag, memberLevel, String.valueOf(randomnum), String.valueOf(dateTime), deviceId, sign,
                        this);
            }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Cancelling and clearing the call means a late reply to it no longer passes the reference
        // check in onResponse.
        if (TwoCall != null) {
            TwoCall.cancel();
            TwoCall = null;
        }
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        loadDialog.dismiss();
        try {
            // A reply to any call other than the stored one only dismisses the dialog and posts
            // nothing.
            if (call == TwoCall) {
                JSONObject body = response.body();
                int code = body.getInt("code");
                // Codes other than 0 and 1 post no message.
                if (code == 0) {
                    MessageUtil.uiMessage(handler, Constons.REQUEST_SUCCESS);
                } else if (code == 1) {
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, body.getString("msg"));
                }
            }
        } catch (Exception e) {
            // Reached on a null body or a missing "code" or "msg" key, and reported as a parse
            // failure.
            e.printStackTrace();
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "解析失败");
        }
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        // Every failure of the call gets the same generic network message.
        loadDialog.dismiss();
        MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "网络连接失败");

    }
}
