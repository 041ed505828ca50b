/*
 * Fetches search keyword suggestions and home index data through signed requests and passes the
 * results to the caller's Handler. Both request methods store their Call in the shared searchCall
 * field, so a newer request replaces the older one and only the reply whose Call matches it is
 * parsed. The loading dialog is shown only for the index request; dismissing it cancels whichever
 * call is current, and both the success and failure paths close it.
 */
package com.zalrero.dzy.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.MessageUtil;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.helper.AppMD5Util;
import com.zalrero.utils.DeviceUuidFactory;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jalnovik.network.component.BasisComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePst implements Callback<JSONObject>, DialogInterface.OnDismissListener{

    private Context context;
    public Handler handler;
    private BasisComponent build;
    private Call<JSONObject> searchCall;
    private Loading loadDialog;


    public HomePst(Context context,Handler handler){
        this.context = context;
        this.handler = handler;
        loadDialog = Loading.create(context);
        loadDialog.setOnDismissListener(this);
        build = BasisComponent.builder(context).build();
    }

    public void reqInputData(String keyWords){
        SecureRandom random = new SecureRandom();
        // Always six digits: nextInt gives 0 to 899998, so 7 becomes 100007.
        int randomnum = random.nextInt(899999) + 100000;
        long dateTime = new Date().getTime();
        String device_info  =  DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        // MD5 over the fixed prefix, device id, time and random number in this order; the three
        // values are also sent separately.
        String sign = AppMD5Util.getMD5("com.zalrero.KXY" + device_info + dateTime + randomnum);
        // Overwrites searchCall, so a reply to an earlier search or index request no longer
        // matches in onResponse.
        searchCall = build.reqSearchData(keyWords,String.valueOf(randomnum), String.valueOf(dateTime), device_info, sign,this);
    }

    public void reqIndexData(){
        SecureRandom random = new SecureRandom();
        int randomnum = random.nextInt(899999) + 100000;
        long dateTime = new Date().getTime();
        String device_info  =  DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String sign = AppMD5Util.getMD5("com.zalrero.KXY" + device_info + dateTime + randomnum);
        String token = Constant.SP.getString("token", "");
        String member_id = Constant.SP.getString("member_id", "");
        // The dialog is shown before the call starts so that dismissing it can cancel the request
        // through onDismiss.
        loadDialog.show();
        searchCall  = build.indexData(member_id,token,String.valueOf(randomnum), String.valueOf(dateTime), device_info, sign, this);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancel and clear together, so a reply that still arrives is ignored by the Call
        // comparison.
        if(searchCall!=null){
            searchCall.cancel();
            searchCall = null;
        }
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        try {
            if(call == searchCall){
                JSONObject json = response.body();
                // Both request kinds are parsed the same way, which expects data.skey_list on
                // success; codes other than 0 and 1 send nothing.
                int code = json.getInt("code");
                if(code == 0){  //成功
                    JSONObject data = json.getJSONObject("data");
                    JSONArray jsonArr = data.getJSONArray("skey_list");
                    List<String> resultList = new ArrayList<>();
                    // Copies the JSON array into a list of strings in order, so ["a","b"] becomes
                    // a two-element list; an empty array still sends an empty list.
                    for (int i = 0; i < jsonArr.length() ; i++) {
                        resultList.add(jsonArr.getString(i));
                    }
                    MessageUtil.uiMessage(handler,Constons.REQUESTSEVEN_SUCCESS,resultList);
                }else if(code == 1){ //失败
                    MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,json.getString("msg"));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"解析失败");
        }
        // Placed after the try block so the dialog closes whether parsing succeeded, failed or the
        // Call did not match.
        loadDialog.dismiss();
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        loadDialog.dismiss();
        // The only cancel in this class is in onDismiss, so a cancelled call is treated as
        // intended and no error is shown.
        if(call.isCanceled()){
            return;
        }
        MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"网络连接失败");
    }
}
