/*
 * Checks an existing account's phone and password as the first verification step and reports which
 * follow-up state the account is in. nextToOne validates the input, sends one signed request and
 * keeps its Call, so closing the loading dialog can cancel it. onResponse turns member_level and
 * auth_flag from the reply into a small status number for the screen. Errors and network failures
 * come back as text messages on the same Handler.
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

import java.security.SecureRandom;
import java.util.Date;
import java.util.Random;

import org.json.JSONObject;
import org.jalnovik.network.component.LoginComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
* 验证第一步
* */
public class ValidationOnePst implements Callback<JSONObject>, DialogInterface.OnDismissListener{

    private Context context;

    private Loading loadDialog;
    private LoginComponent build;
    public Handler handler;

    /**
     * The single pending call: matched in onResponse and cancelled when the loading dialog is
     * dismissed.
     */
    private Call<JSONObject> oneCall;

    public ValidationOnePst(Context mContext, Handler uiHandler){
        this.context     = mContext;
        this.handler     = uiHandler;

        loadDialog = Loading.create(mContext);
        loadDialog.setOnDismissListener(this);

        build = LoginComponent.builder(mContext).build();
    }

    /*
    * 验证第一步
    * */
    public void nextToOne(String phone, String pwd){
        // Stops at the first failing check; the password is only checked for emptiness.
        if (ExampleUtil.isEmpty(phone)){
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "手机号不能为空");
            return;
        }

        if (!ExampleUtil.isMobile(phone)){
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "请输入正确的手机号");
            return;
        }

        if (ExampleUtil.isEmpty(pwd)){
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "密码不能为空");
            return;
        }

        // Six-digit nonce 100000–999998; the sign hashes a fixed prefix, the device UUID, the
        // timestamp and the nonce.
        Random rand     = new SecureRandom();
        int randomnum   = rand.nextInt(899999) + 100000;
        long temptime   = new Date().getTime();
        String deUiId   = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String sign     = AppMD5Util.getMD5("com.zalrero.KXY" + deUiId + temptime + randomnum);

        loadDialog.show();
        oneCall = build.oldNextOne(phone, pwd, String.valueOf(randomnum), String.valueOf(temptime), deUiId, sign, this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (oneCall != null){
            oneCall.cancel();
            oneCall = null;
        }
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        loadDialog.dismiss();
        try {
            if (call == oneCall){
                JSONObject datas = response.body();
                int code = datas.getInt("code");
                if (code == 0){
                    /*
                    * 根据会员等级（member_level）和认证标志（auth_flag）确定验证状态
                    * */
                    int registerStatus = 0;
                    // A missing data, member_level or auth_flag key throws and becomes the
                    // parse-failure message.
                    JSONObject data    = datas.getJSONObject("data");
                    String memberLevel = data.getString("member_level");
                    String authFlag    = data.getString("auth_flag");
                    // Level "1" with flag "0" gives 1, level "1" with flag "1" gives 2, level "3"
                    // gives 3; any other pair, such as level "2" or level "1" with flag "2", stays
                    // 0.
                    if (memberLevel.equals("1")){
                        if (authFlag.equals("0")){
                            registerStatus = 1;
                        }else if (authFlag.equals("1")){
                            registerStatus = 2;
                        }
                    }else if (memberLevel.equals("3")){
                        registerStatus = 3;
                    }
                    // The status travels with REQUEST_SUCCESS, so the screen receives 0 when no
                    // rule matched.
                    MessageUtil.uiMessage(handler, Constons.REQUEST_SUCCESS, registerStatus);

                }else if (code == 1){
                    // Code 1 shows the server's msg text; any other code sends nothing.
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
        // Any transport failure dismisses the loader and shows a generic network-failure text.
        loadDialog.dismiss();
        MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "网络连接失败");
    }
}
