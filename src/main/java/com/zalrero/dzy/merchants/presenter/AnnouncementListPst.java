/*
 * Fetches a store's announcement list one page at a time and reports the result to the UI through
 * the supplied Handler. getData builds signed request parameters, shows the loading dialog and
 * starts the call through StoreComponent, with this object as the callback. onResponse turns the
 * JSON "lists" array into AnnouncementItemBean objects or passes on the server's message, and
 * onFailure reports a network error. Dismissing the loading dialog cancels the pending call, and
 * onResponse handles a response only if it comes from the currently stored call.
 */
package com.zalrero.dzy.merchants.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import com.zalrero.constant.Constant;
import com.zalrero.dzy.bean.AnnouncementItemBean;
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
import org.jalnovik.network.component.StoreComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnnouncementListPst implements Callback<JSONObject>,DialogInterface.OnDismissListener {
    private Context context;
    public Handler handler;
    private Loading loadDialog;
    /**
     * The one request in flight: each getData call replaces it, and onDismiss clears it, so a
     * response from a replaced or cleared call matches nothing in onResponse.
     */
    private Call<JSONObject> dataCall;
    private StoreComponent build;


    public AnnouncementListPst(Context context, Handler handler){
        this.context = context;
        this.handler = handler;
        loadDialog = Loading.create(context);
        loadDialog.setOnDismissListener(this);
        build = StoreComponent.builder(context).build();
    }

    public void getData(String storeId,String page){
        String token = Constant.SP.getString("token", "");
        // nextInt(899999) returns 0 to 899998, so adding 100000 gives 100000 to 999999, always a
        // six-digit nonce.
        int randomnum = new SecureRandom().nextInt(899999) + 100000;
        long dateTime = new Date().getTime();
        String deviceId = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        // The MD5 input is the fixed prefix, device UUID, millisecond timestamp and nonce, joined
        // in that order; the same nonce, timestamp and device id are also passed as separate
        // parameters, so they must be the values used here.
        String sign = AppMD5Util.getMD5("com.zalrero.KXY" + deviceId + dateTime + randomnum);
        loadDialog.show();
        // The token and member_id come from Constant.SP and are sent as "" when they are not
        // stored.
        dataCall = build.getAncementData(storeId,page, token,Constant.SP.getString("member_id", ""),String.valueOf(randomnum),
                String.valueOf(dateTime),deviceId, sign, this);
    }


    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The null check covers a dismissal when no request was started or one was already
        // cleared; nulling the field makes a later response fail the identity check in onResponse.
        if (dataCall != null) {
            dataCall.cancel();
            dataCall = null;
        }
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        loadDialog.dismiss();
        try{

            // Responses are matched by reference, so a call started earlier and since replaced or
            // cancelled is ignored.
            if (call == dataCall){
                JSONObject body = response.body();
                Log.e("asasdqwqqqqasdq",body.toString());
                // Code 0 means success, 1 sends the server's msg as a parameter error, and 2 sends
                // it as a go-to-login message; any other code sends nothing to the handler.
                int code = body.getInt("code");
                if (code == 0){
                    JSONObject data = body.getJSONObject("data");

                    List<AnnouncementItemBean> aibList = new ArrayList<>();
                    JSONArray list = data.getJSONArray("lists");
                    // Every element must have all seven keys, because getString throws if one is
                    // missing, and that discards the whole page in favour of the parse error
                    // below; an empty array still sends an empty list.
                    for (int i = 0;i<list.length();i++){
                        JSONObject jsonObject = list.getJSONObject(i);
                        AnnouncementItemBean announcementItemBean = new AnnouncementItemBean();
                        announcementItemBean.setAddPerson(jsonObject.getString("add_person"));
                        announcementItemBean.setArticleContent(jsonObject.getString("article_content"));
                        announcementItemBean.setArticleTitle(jsonObject.getString("article_title"));
                        announcementItemBean.setArticleId(jsonObject.getString("article_id"));
                        announcementItemBean.setDesc(jsonObject.getString("desc"));
                        announcementItemBean.setAddTime(jsonObject.getString("add_time"));
                        announcementItemBean.setArticleImg(jsonObject.getString("article_img"));
                        aibList.add(announcementItemBean);
                    }

                    MessageUtil.uiMessage(handler, Constons.REQUEST_SUCCESS,aibList);
                }else if (code == 1){
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, body.getString("msg"));
                }else if (code == 2){
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_GOLOGIN, body.getString("msg"));
                }
            }

        }catch (Exception e){
            // This also catches a null body or a missing "code", "data" or "lists" key, so any
            // malformed reply reaches the UI as a single parameter error with a fixed text.
            e.printStackTrace();
            MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"解析失败");
        }
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        // This does not check which call failed, so the dialog is closed and the error is sent for
        // any failed request.
        loadDialog.dismiss();
        MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR,"网络连接失败");
    }
}
