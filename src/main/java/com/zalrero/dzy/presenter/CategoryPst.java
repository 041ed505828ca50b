/*
 * Sends a keyword search and passes the returned skey_list strings to the caller's Handler. Each
 * request is signed with the device UUID, the current time and a random nonce. Only the reply
 * whose Call is still held in searchCall is parsed. Dismissing the loading dialog cancels that
 * call and clears the field.
 */
package com.zalrero.dzy.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.MessageUtil;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.helper.AppMD5Util;
import com.zalrero.utils.DeviceUuidFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jalnovik.network.component.BasisComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryPst implements Callback<JSONObject>, DialogInterface.OnDismissListener {

    private Context context;
    private Loading loadDialog;
    private Call<JSONObject> searchCall;
    private BasisComponent build;
    public Handler handler;

    public CategoryPst(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        loadDialog = Loading.create(context);
        loadDialog.setOnDismissListener(this);
        build = BasisComponent.builder(context).build();
    }


    /**
     * The nonce comes from nextInt(899999) + 100000; a draw of 0 gives 100000 and a draw of 899998
     * gives 999998. The MD5 sign covers the fixed prefix, device UUID, time and nonce,
     * concatenated in that order. The sign, time and nonce are sent with the keyword.
     */
    public void reqInputData(String inputData){
        Random random = new Random();
        int randomnum = random.nextInt(899999) + 100000;
        long dateTime = new Date().getTime();
        String deviceId = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String sign = AppMD5Util.getMD5("com.zalrero.KXY"+deviceId+dateTime+randomnum);
        searchCall = build.reqSearchData(inputData,String.valueOf(randomnum),String.valueOf(dateTime),deviceId,sign,this);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if(searchCall != null){
            searchCall.cancel();
            searchCall = null;
        }
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        try {
            // A stale reply, whose Call is no longer searchCall, skips all handling.
            if(call == searchCall){
                JSONObject body = response.body();
                Log.e("asfadfqeq",body.toString());
                int code = body.getInt("code");
                // Code 0 posts the strings under REQUESTSEVEN_SUCCESS and code 1 posts the server
                // msg as an error. Any other code posts nothing.
                if(code == 0){
                    JSONObject jsonObject = body.getJSONObject("data");
                    JSONArray jsonArray = jsonObject.getJSONArray("skey_list");
                    List<String> resultList = new ArrayList<>();
                    // Keeps the server's order; an empty array still posts an empty list.
                    for(int i=0;i<jsonArray.length();i++){
                        resultList.add(jsonArray.getString(i));
                    }
                    MessageUtil.uiMessage(handler,Constons.REQUESTSEVEN_SUCCESS,resultList);
                }else if(code == 1){
                    MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,body.getString("msg"));
                }
            }
        }catch (Exception e){
            // A null body or a missing code, data or skey_list key ends here with the
            // parse-failure message.
            e.printStackTrace();
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"解析失败");
        }
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        // Every failure posts the network-failure message, including a call cancelled by
        // dismissing the dialog.
        MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"网络连接失败");
    }


}
