/*
 * Sends a text message together with a base64-encoded image to the server for a given store and
 * id, and reports the result to the Handler. reqUestImage reads the file, builds the signature and
 * stores the Call in sendCall, and onResponse parses only that Call's reply. Callers drive the
 * loading dialog through showLoading and unLoading, and dismissing it cancels the pending call.
 * Cancelled calls are not reported as network failures.
 */
package com.zalrero.dzy.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Base64;

import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.MessageUtil;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.helper.AppMD5Util;
import com.zalrero.utils.DeviceUuidFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.Date;

import org.json.JSONObject;
import org.jalnovik.network.component.BasisComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendMessagePst implements Callback<JSONObject>, DialogInterface.OnDismissListener{

    private Context context;
    public Handler handler;
    private BasisComponent build;
    private Call<JSONObject> sendCall;
    private Loading loadDialog;


    public SendMessagePst(Context context, Handler handler){
        this.context = context;
        this.handler = handler;
        loadDialog = Loading.create(context);
        loadDialog.setOnDismissListener(this);
        build = BasisComponent.builder(context).build();
    }

    public void reqUestImage(File file,String message,String storeId,String mid){
        String token=Constant.SP.getString("token","");
        String member_id = Constant.SP.getString("member_id","");
        SecureRandom random = new SecureRandom();
        // Six-digit value from 100000 to 999998; for example 500 becomes 100500.
        int randomnum = random.nextInt(899999) + 100000;
        long dateTime = new Date().getTime();
        String device_info  =  DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        // MD5 over the fixed prefix, device id, time and random number in that order.
        String sign = AppMD5Util.getMD5("com.zalrero.KXY" + device_info + dateTime + randomnum);
        String base64Str = fileToBase64(file);
        // Null means reading failed: the dialog is closed, since the caller may have shown it, and
        // no request is sent. A null file returns "", which passes this check and is sent as an
        // empty image.
        if (base64Str == null) {
            loadDialog.dismiss();
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"图片读取失败");
            return;
        }
        sendCall = build.sendMsg(mid, storeId, message, base64Str,token, member_id, String.valueOf(randomnum), String.valueOf(dateTime), device_info, sign, this);
    }

    /**
     * Returns "" for a null file, null when opening or reading throws, and otherwise a data URI
     * with a PNG prefix whatever the actual file type.
     */
    public String fileToBase64(File file) {
        String base64 = null;
        InputStream in = null;
        if(file==null){
            return "";
        }else {
            try {
                in = new FileInputStream(file);
                // available() sizes the buffer and a single read fills it; length is what that
                // read returned, so only those bytes are encoded.
                byte[] bytes = new byte[in.available()];
                int length = in.read(bytes);
                // Base64.DEFAULT wraps long output with line breaks, so the encoded part contains
                // newlines.
                base64 = "data:image/png;base64," + Base64.encodeToString(bytes, 0, length, Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Close failures are swallowed so they cannot replace the result already computed.
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                    }
                }
            }
            return base64;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancelling here also triggers onFailure with a cancelled Call, which returns without an
        // error message.
        if(sendCall!=null){
            sendCall.cancel();
            sendCall = null;
        }
    }

    public void showLoading(){
        loadDialog.show();
    }

    public void unLoading(){
        loadDialog.dismiss();
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        loadDialog.dismiss();
        try {
            if(call == sendCall){
                JSONObject json = response.body();
                // Code 0 sends success with no payload, 1 forwards the server message as an error,
                // 2 asks for login; other codes send nothing.
                int code = json.getInt("code");
                if(code == 0){  //成功
                    MessageUtil.uiMessage(handler,Constons.REQUESTSEVEN_SUCCESS);
                }else if(code == 1){ //失败
                    MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,json.getString("msg"));
                }else if(code == 2){ //验证失败
                    MessageUtil.uiMessage(handler,Constons.PARAMETER_GOLOGIN,json.getString("msg"));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"解析失败");
        }
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        loadDialog.dismiss();
        // Cancellation only comes from onDismiss in this class, so it is not reported as a network
        // failure.
        if(call.isCanceled()){
            return;
        }
        MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"网络连接失败");
    }
}
