/*
 * Loads the user's prize list from the server and reports the outcome to the caller's Handler
 * through MessageUtil messages. getInfo builds a signed request and shows the loading dialog. The
 * request's Call is kept in dataCall, and this object receives the Retrofit callbacks for it.
 * Dismissing the loading dialog cancels and forgets that call, and onResponse acts only on the
 * call still held, so replies from a cancelled or replaced request are dropped. A separate prompt
 * dialog, TiShiDialog, has this object as its click listener, and btnYes forwards to the Handler.
 */
package com.zalrero.dzy.userinfo.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import com.zalrero.constant.Constant;
import com.zalrero.dzy.bean.JiangPinBean;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.myinterface.ClickInterface;
import com.zalrero.dzy.common.util.MessageUtil;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.common.widget.TiShiDialog;
import com.zalrero.helper.AppMD5Util;
import com.zalrero.utils.DeviceUuidFactory;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jalnovik.network.component.UserComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPrizePst implements Callback<JSONObject> ,DialogInterface.OnDismissListener,ClickInterface{

    private Context context;
    private Call<JSONObject> dataCall;
    public Handler handler;
    private Loading loadDialog;
    private UserComponent build;


    private TiShiDialog tiShiDialog;

    /**
     * Both dialogs are wired back to this object: the prompt for its clicks and the loading dialog
     * for its dismissal, which is what lets closing the loader cancel the request.
     */
    public MyPrizePst(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        tiShiDialog = new TiShiDialog(context);
        tiShiDialog.setClicklistener(this);
        loadDialog=Loading.create(context);
        loadDialog.setOnDismissListener(this);

        build = UserComponent.builder(context).build();
    }

    public void showDialog() {
        tiShiDialog.setTitleStr("去兑换");
        tiShiDialog.setConStr("兑换奖品需要先认证商户\n确认去认证吗");
        tiShiDialog.show();
    }

    /**
     * curpage is passed through unchanged as the page argument; token and member_id come from
     * Constant.SP, with an empty string when missing.
     */
    public void getInfo(String curpage) {

        String token = Constant.SP.getString("token","");
        Random random = new SecureRandom();
        // nextInt(899999) yields 0 to 899998, so adding 100000 gives a six-digit value from 100000
        // to 999998.
        int randomBase = random.nextInt(899999);
        int randomnum = randomBase + 100000;
        long time = new Date().getTime();
        String deviceid = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();

        String secret="com.zalrero.KXY";
        // The sign is the MD5 of a fixed prefix, the device id, the millisecond time and the
        // random number, joined in that order. The same time and random number are also sent as
        // separate fields, so they must match the signed string.
        String signStr = secret+deviceid+time+randomnum;
        String sign= AppMD5Util.getMD5(signStr);

        loadDialog.show();
        // The returned Call is stored so that onDismiss can cancel it and onResponse can recognise
        // it.
        dataCall = build.reqJiangPinData(token,Constant.SP.getString("member_id", ""),curpage,randomnum+"",time+"",deviceid,sign,this);
    }

    /**
     * conFirm and vatMessage are left empty; only btnYes does anything here.
     */
    @Override
    public void conFirm(boolean isDf, String ivoStr, int type) {

    }

    @Override
    public void vatMessage(String name, String code, String addr, String phone, String bankName, String bankCode, int type) {

    }

    @Override
    public void btnYes() {
        // Confirming the prompt only notifies the Handler; no request is made here.
        MessageUtil.uiMessage(handler,Constons.REQUESTTWO_SUCCESS);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Clearing dataCall makes any later reply for that call fail the identity check in
        // onResponse.
        if (dataCall != null){
            dataCall.cancel();
            dataCall = null;
        }
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        loadDialog.dismiss();
        try {
            // Identity check: a reply for any call other than the one currently stored is ignored,
            // including after onDismiss has cleared it.
            if (call == dataCall){
                JSONObject bean = response.body();

                Log.e("asasdqwqqqqasdq", bean.toString());
                int code = bean.getInt("code");

                // Codes: 0 carries data, 1 an error message, and 2 a message that sends the user
                // to log in. Any other code posts nothing.
                if (code == 0) {
                    JSONObject jsondata = bean.getJSONObject("data");
                    JSONObject jsonaddress = jsondata.getJSONObject("address");
                    JSONArray list = jsondata.getJSONArray("list");

                    List<JiangPinBean> listdatas = new ArrayList<>();
                    // An empty list still reaches the Handler, as an empty List.
                    for (int i = 0; i < list.length(); i++) {

                        JSONObject jsonlist = list.getJSONObject(i);

                        JiangPinBean jiangPinBean = new JiangPinBean();
                        jiangPinBean.setImage(jsonlist.getString("src"));
                        jiangPinBean.setTitle(jsonlist.getString("goods_name"));
                        jiangPinBean.setTime(jsonlist.getString("get_lottery_time"));
                        jiangPinBean.setState(jsonlist.getString("state"));
                        jiangPinBean.setStateName(jsonlist.getString("state_name"));
                        jiangPinBean.setlId(jsonlist.getString("l_id"));

                        listdatas.add(jiangPinBean);
                    }
                    // The address object is posted before the list, and only when it contains
                    // address_id.
                    if (jsonaddress.has("address_id")) {
                        MessageUtil.uiMessage(handler,Constons.REQUESTTHREE_SUCCESS,jsonaddress);
                    }

                    MessageUtil.uiMessage(handler,Constons.REQUEST_SUCCESS,listdatas);
                }else if (code == 1) {
                    //提示错误的信息
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, bean.getString("msg"));
                }else if (code == 2) {
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_GOLOGIN, bean.getString("msg"));
                }
            }
        }catch (Exception e){
            // Any parsing failure, such as a missing key or a null body, becomes a single
            // PARAMETER_ERROR message with fixed text.
            e.printStackTrace();
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR,  "解析失败");
        }
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        loadDialog.dismiss();
        MessageUtil.uiMessage(handler,Constons.PARAMETER_ERROR, "网络连接失败");
    }
}
