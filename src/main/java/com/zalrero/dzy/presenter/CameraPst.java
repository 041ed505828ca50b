/*
 * Uploads a photo as a Base64 data URI, and sends an image string from which the server returns
 * name, person, reg_num and address fields; results go to the caller's Handler. requestImage reads
 * and encodes the file, then sends it in the first or second image slot of reqImg depending on
 * reqType. reqOcrBl shows the loading dialog and sends its image string. Both requests share this
 * callback, so onResponse matches the Call against imgCall and ocrCall. showLoading and unLoading
 * let the caller drive the dialog, and dismissing the dialog cancels both pending calls.
 */
package com.zalrero.dzy.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Base64;

import com.zalrero.constant.Constant;
import com.zalrero.dzy.bean.IdentifyCamera;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.MessageUtil;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.helper.AppMD5Util;
import com.zalrero.utils.DeviceUuidFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.Random;

import org.json.JSONObject;
import org.jalnovik.network.component.BasisComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CameraPst implements Callback<JSONObject>, DialogInterface.OnDismissListener {

    private Context context;
    private Loading loadDialog;
    private Call<JSONObject> imgCall;
    private Call<JSONObject> ocrCall;
    private BasisComponent build;
    public Handler handler;

    public CameraPst(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        loadDialog = Loading.create(context);
        loadDialog.setOnDismissListener(this);
        build = BasisComponent.builder(context).build();
    }

    /**
     * reqType 1 puts the encoded file in the first image argument and 2 puts it in the second,
     * leaving the other empty. Any other value sends nothing. This method does not show the
     * loading dialog; it only dismisses it when the file cannot be read.
     */
    public void requestImage(File file, int reqType){
        String token = Constant.SP.getString("token","");
        String memberId = Constant.SP.getString("member_id","");

        Random random = new Random();
        int randomnum = random.nextInt(899999) + 100000;
        long dateTime = new Date().getTime();
        String deviceId = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String sign = AppMD5Util.getMD5("com.zalrero.KXY"+deviceId+dateTime+randomnum);
        String baseFile = fileToBase64(file);
        // A null result means the file could not be read. The dialog is dismissed and an
        // image-read failure is posted without sending any request.
        if(baseFile == null){
            loadDialog.dismiss();
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"图片读取失败");
            return;
        }
        if(reqType == 1){
            imgCall = build.reqImg(baseFile,"",token,memberId,String.valueOf(randomnum),String.valueOf(dateTime),deviceId,sign,this);
        }else if (reqType == 2){
            imgCall = build.reqImg("",baseFile,token,memberId,String.valueOf(randomnum),String.valueOf(dateTime),deviceId,sign,this);
        }
    }

    public void reqOcrBl(String image){
        String token = Constant.SP.getString("token","");
        String memberId = Constant.SP.getString("member_id","");

        Random random = new Random();
        int randomnum = random.nextInt(899999) + 100000;
        long dateTime = new Date().getTime();
        String deviceId = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String sign = AppMD5Util.getMD5("com.zalrero.KXY"+deviceId+dateTime+randomnum);

        loadDialog.show();
        ocrCall = build.reqOcrBl(image,token,memberId,String.valueOf(randomnum),String.valueOf(dateTime),deviceId,sign,this);
    }

    /**
     * Reads the file with a single read whose buffer is sized by available(). The Base64 text
     * always gets a PNG data-URI header, whatever the file's real format. Base64.DEFAULT wraps
     * lines, so the text contains newlines. Returns null if opening or reading throws. The stream
     * is closed in finally, and close errors are ignored.
     */
    public String fileToBase64(File file){
        String base64 = null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[in.available()];
            int length = in.read(bytes);
            base64 = "data:image/png;base64,"+Base64.encodeToString(bytes,0,length,Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try{
                if(in != null){
                    in.close();
                }
            }catch (Exception e){
            }
        }
        return base64;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if(imgCall != null){
            imgCall.cancel();
            imgCall = null;
        }
        if(ocrCall != null){
            ocrCall.cancel();
            ocrCall = null;
        }
    }

    /**
     * Lets the caller show the dialog, for example before requestImage, which does not show it
     * itself.
     */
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
            // On an image call, code 0 posts data.image as a string under REQUESTSEVEN_SUCCESS.
            if(call==imgCall){
                JSONObject body = response.body();
                int code = body.getInt("code");
                if(code == 0){
                    JSONObject jsonObject = body.getJSONObject("data");
                    MessageUtil.uiMessage(handler,Constons.REQUESTSEVEN_SUCCESS,jsonObject.getString("image"));
                }else if(code == 1){
                    MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,body.getString("msg"));
                } else if (code == 2) {
                    MessageUtil.uiMessage(handler,Constons.PARAMETER_GOLOGIN,body.getString("msg"));
                }
            }else if(call == ocrCall){
                JSONObject body = response.body();
                int code = body.getInt("code");
                if(code == 0){
                    JSONObject jsonObject = body.getJSONObject("data");
                    IdentifyCamera identifyCamera = new IdentifyCamera();
                    // Without a name key, the IdentifyCamera is still posted with its fields
                    // unset. With a name key, person, reg_num and address must all be present, or
                    // the catch runs.
                    if(jsonObject.has("name")){
                        identifyCamera.setName(jsonObject.getString("name"));
                        identifyCamera.setPerson(jsonObject.getString("person"));
                        identifyCamera.setRegNum(jsonObject.getString("reg_num"));
                        identifyCamera.setAddress(jsonObject.getString("address"));
                    }
                    MessageUtil.uiMessage(handler,Constons.REQUEST_SUCCESS,identifyCamera);
                }else if(code == 1){
                    MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,body.getString("msg"));
                } else if (code == 2) {
                    MessageUtil.uiMessage(handler,Constons.PARAMETER_GOLOGIN,body.getString("msg"));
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
        // A cancelled call, such as one cancelled by dismissing the dialog, posts nothing. Other
        // failures post the network-failure message.
        if(call.isCanceled()){
            return;
        }
        MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"网络连接失败");
    }
}
