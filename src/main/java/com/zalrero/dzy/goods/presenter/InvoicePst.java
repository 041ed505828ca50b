/*
 * Manages a user's invoice records through a remote goods service: it loads the list, adds and
 * updates two kinds of entry, and deletes one. One kind is a title with a default flag; the other
 * is a six-field record. The three dialogs built in initDialog call back into conFirm, vatMessage
 * and btnYes, which choose the request to send. Each request shows the shared loading dialog and
 * is kept in its own Call field. onResponse works out which request answered by comparing the
 * returned call with those fields, then posts the outcome to the caller's Handler as a what code
 * plus an object.
 */
package com.zalrero.dzy.goods.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import com.zalrero.constant.Constant;
import com.zalrero.dzy.bean.InvoiceBean;
import com.zalrero.dzy.bean.ResultInvoiceBean;
import com.zalrero.dzy.bean.UpdateInvoInfo;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.myinterface.ClickInterface;
import com.zalrero.dzy.common.util.MessageUtil;
import com.zalrero.dzy.common.widget.InvoiceDialog;
import com.zalrero.dzy.common.widget.InvoiceTwoDialog;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.common.widget.TiShiDialog;
import com.zalrero.helper.AppMD5Util;
import com.zalrero.utils.DeviceUuidFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jalnovik.network.component.GoodsComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance receives every Retrofit result, the loading dialog's dismissal and the confirm
 * events of all three dialogs, so all of them share the fields below.
 */
public class InvoicePst implements Callback<JSONObject>, DialogInterface.OnDismissListener, ClickInterface {
    private InvoiceDialog invoiceDialog;
    private InvoiceTwoDialog invoiceTwoDialog;
    private Context context;
    private TiShiDialog tiShiDialog;
    /**
     * Every outcome reaches the caller here through MessageUtil.uiMessage: REQUEST_SUCCESS,
     * REQUESTTWO_SUCCESS, REQUESTTHREE_SUCCESS, REQUESTFOUR_SUCCESS, 10003, PARAMETER_ERROR or
     * PARAMETER_GOLOGIN.
     */
    public Handler handler;
    private Loading loadDialog;
    private GoodsComponent build;
    /**
     * There is one field per request kind. onResponse compares the returned call against these by
     * identity, and onDismiss cancels and clears them. Starting the same kind of request again
     * replaces the stored call.
     */
    private Call<JSONObject> dataCall;
    private Call<JSONObject> addCall;
    private Call<JSONObject> addTwoCall;
    private Call<JSONObject> upCall;
    private Call<JSONObject> upTwoCall;
    private Call<JSONObject> deleteCall;

    public InvoicePst(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        loadDialog = Loading.create(context);
        // Registering this as the dismiss listener ties the loading dialog to request cancellation
        // in onDismiss.
        loadDialog.setOnDismissListener(this);
        build = GoodsComponent.builder(context).build();
    }

    /**
     * Must run before showDialog, showTwoDialog or showTishiDialog, because those methods
     * dereference these dialog fields.
     */
    public void initDialog(){
        invoiceDialog = new InvoiceDialog(context);
        invoiceDialog.setClicklistener(this);

        invoiceTwoDialog = new InvoiceTwoDialog(context);
        invoiceTwoDialog.setClicklistener(this);

        tiShiDialog = new TiShiDialog(context);
        tiShiDialog.setClicklistener(this);
    }

    public void showDialog(int showType,boolean isClick,String titleStr){
        invoiceDialog.setAccountTitle(titleStr);
        invoiceDialog.setChangYong(isClick);
        invoiceDialog.setType(showType);
        invoiceDialog.show();
    }

    public void showTwoDialog(int showType,String name,String code,String addr,String phone,String bankName,String bankCode){
        invoiceTwoDialog.setType(showType);
        invoiceTwoDialog.dataInfo(name,code,addr,phone,bankName,bankCode);
        invoiceTwoDialog.show();
    }

    /**
     * Set together by showTishiDialog and read later when the user confirms: deleteId by
     * deleteInvoice, and deletePstion by the delete branch of onResponse.
     */
    private String deleteId;
    private int deletePstion;

    /**
     * Must precede the btnYes confirmation, since deleteInvoice sends whatever deleteId holds at
     * that moment.
     */
    public void showTishiDialog(String ivId,String dialogTitle,int position){
        deleteId = ivId;
        deletePstion = position;
        tiShiDialog.setTitleStr(dialogTitle);
        tiShiDialog.setConStr("是否删除发票！！！");
        tiShiDialog.show();
    }

    /**
     * upIvoId is the id sent by the update path (type 2) of conFirm and vatMessage, so
     * setUpIvoInfo has to be called before either dialog confirms an edit.
     */
    private String upIvoId;
    private int upPstion;
    public void setUpIvoInfo(String upIvoId,int upPstion){
        this.upIvoId = upIvoId;
        this.upPstion = upPstion;
    }



    public void getInvoiceData(){
        // Token and member_id come from shared preferences; a missing key is sent as an empty
        // string.
        String token = Constant.SP.getString("token", "");

        Random random = new Random();
        // Every request signs the same way. A nonce from nextInt(899999) + 100000 always lies in
        // 100000..999998, so it has six digits. The fixed prefix, device UUID, epoch millis and
        // nonce are concatenated and MD5-hashed. For UUID U, time T and nonce 123456, the hashed
        // text is prefix + U + T + "123456". The nonce, time and UUID are also sent as separate
        // parameters.
        int randomnum = random.nextInt(899999) + 100000;

        Date nowTime = new Date();
        long dateTime = nowTime.getTime();
        String uuid = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String signKeyBegin = "SIGN_KEY_PLACEHOLDER";  //前缀固定
        String signKeyEnd = signKeyBegin+uuid+dateTime+randomnum;
        String sign = AppMD5Util.getMD5(signKeyEnd);
        // Shown before the call is queued; onResponse and onFailure both dismiss it, and any
        // dismissal runs onDismiss.
        loadDialog.show();
        dataCall = build.getInvoiceData(
                token,
                Constant.SP.getString("member_id", ""),
                String.valueOf(randomnum),
                String.valueOf(dateTime),
                uuid,
                sign,this);
    }

    /**
     * All three values are passed through unchanged; conFirm calls this with state "1" and
     * isDefault "1" or "0".
     */
    public void addInvoice(String state,String isDefault,String title){
        String token = Constant.SP.getString("token", "");

        Random random = new Random();
        int randomnum = random.nextInt(899999) + 100000;

        Date nowTime = new Date();
        long dateTime = nowTime.getTime();
        String uuid = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String signKeyBegin = "SIGN_KEY_PLACEHOLDER";  //前缀固定
        String signKeyEnd = signKeyBegin+uuid+dateTime+randomnum;
        String sign = AppMD5Util.getMD5(signKeyEnd);
        loadDialog.show();
        addCall = build.addInvoiceData(
                state,
                isDefault,
                title,
                token,
                Constant.SP.getString("member_id", ""),
                String.valueOf(randomnum),
                String.valueOf(dateTime),
                uuid,
                sign,this);
    }

    /**
     * vatMessage calls this with state "2" and the six values entered in the second dialog.
     */
    public void addInvoiceTwo(String state,String name,String code,String addr,String phone,String bankName,String bankCode){
        String token = Constant.SP.getString("token", "");

        Random random = new Random();
        int randomnum = random.nextInt(899999) + 100000;

        Date nowTime = new Date();
        long dateTime = nowTime.getTime();
        String uuid = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String signKeyBegin = "SIGN_KEY_PLACEHOLDER";  //前缀固定
        String signKeyEnd = signKeyBegin+uuid+dateTime+randomnum;
        String sign = AppMD5Util.getMD5(signKeyEnd);
        loadDialog.show();
        addTwoCall = build.addInvoiceTwo(
                state,
                name,
                code,
                addr,
                phone,
                bankName,
                bankCode,
                token,
                Constant.SP.getString("member_id", ""),
                String.valueOf(randomnum),
                String.valueOf(dateTime),
                uuid,
                sign,this);
    }
    /**
     * These hold the values from the latest upInvoice call so that the success branch of
     * onResponse can report them. A second call made before the first answers overwrites them.
     */
    private String upDf;
    private String upTitle;
    public void upInvoice(String ivId,String state,String isDefault,String title){
        String token = Constant.SP.getString("token", "");
        upDf = isDefault;
        upTitle = title;
        Random random = new Random();
        int randomnum = random.nextInt(899999) + 100000;

        Date nowTime = new Date();
        long dateTime = nowTime.getTime();
        String uuid = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String signKeyBegin = "SIGN_KEY_PLACEHOLDER";  //前缀固定
        String signKeyEnd = signKeyBegin+uuid+dateTime+randomnum;
        String sign = AppMD5Util.getMD5(signKeyEnd);
        loadDialog.show();
        upCall = build.upInvoiceData(
                ivId,
                state,
                isDefault,
                title,
                token,
                Constant.SP.getString("member_id", ""),
                String.valueOf(randomnum),
                String.valueOf(dateTime),
                uuid,
                sign,this);
    }
    /**
     * Copies of the last upInvoiceTwo arguments, echoed back in the UpdateInvoInfo on success.
     */
    private String name;
    private String code;
    private String addr;
    private String phone;
    private String bankName;
    private String bankCode;

    public void upInvoiceTwo(String ivId,String state,String name,String code,String addr,String phone,String bankName,String bankCode){
        this.name = name;
        this.code = code;
        this.addr = addr;
        this.phone = phone;
        this.bankName = bankName;
        this.bankCode = bankCode;
        Random random = new Random();
        int randomnum = random.nextInt(899999) + 100000;
        String token = Constant.SP.getString("token", "");
        Date nowTime = new Date();
        long dateTime = nowTime.getTime();
        String uuid = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String signKeyBegin = "SIGN_KEY_PLACEHOLDER";  //前缀固定
        String signKeyEnd = signKeyBegin+uuid+dateTime+randomnum;
        String sign = AppMD5Util.getMD5(signKeyEnd);
        loadDialog.show();
        upTwoCall = build.upInvoiceTwo(
                ivId,
                state,
                name,
                code,
                addr,
                phone,
                bankName,
                bankCode,
                token,
                Constant.SP.getString("member_id", ""),
                String.valueOf(randomnum),
                String.valueOf(dateTime),
                uuid,
                sign,this);
    }

    /**
     * Takes the id from the deleteId field rather than a parameter; if showTishiDialog was never
     * called, that field is still null.
     */
    public void deleteInvoice(){
        Random random = new Random();
        int randomnum = random.nextInt(899999)+100000;

        Date nowTime = new Date();
        long dateTime = nowTime.getTime();
        String uuid = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String signKeyBegin = "SIGN_KEY_PLACEHOLDER";  //前缀固定
        String signKeyEnd = signKeyBegin+uuid+dateTime+randomnum;
        String sign = AppMD5Util.getMD5(signKeyEnd);
        String token = Constant.SP.getString("token","");
        loadDialog.show();
        deleteCall = build.deleteInvoiceData(
                deleteId,
                token,
                Constant.SP.getString("member_id",""),
                String.valueOf(randomnum),
                String.valueOf(dateTime),
                uuid,
                sign,
                this
        );
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancels and forgets each stored call. onResponse and onFailure also dismiss the loading
        // dialog, so this can run after a normal completion; cancelling a call that has already
        // completed changes nothing for it.
        if (dataCall != null){
            dataCall.cancel();
            dataCall = null;
        }
        if (addCall != null){
            addCall.cancel();
            addCall = null;
        }
        if (addTwoCall != null){
            addTwoCall.cancel();
            addTwoCall = null;
        }
        if (upCall != null){
            upCall.cancel();
            upCall = null;
        }
        if (upTwoCall != null){
            upTwoCall.cancel();
            upTwoCall = null;
        }
        if (deleteCall != null){
            deleteCall.cancel();
            deleteCall = null;
        }
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        // Dismissed first so the spinner closes whichever branch runs, including the exception
        // path.
        loadDialog.dismiss();
        try {
            // Dispatch is by call identity; a call that matches no stored field posts nothing.
            if (call == dataCall){
                Log.e("sfadqweqweqq",response.body().toString());
                JSONObject jsonObject = response.body();
                // Code 0 means success. Code 1 posts PARAMETER_ERROR with msg, and code 2 posts
                // PARAMETER_GOLOGIN with msg; any other code posts nothing. A null body or a
                // missing key throws into the catch below.
                int code = jsonObject.getInt("code");
                if (code == 0){
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    // Entries in data.add carry the bank and registration fields and never start
                    // selected. Entries in data.common carry a title and is_default.
                    JSONArray addInvoArray = jsonObject1.getJSONArray("add");
                    JSONArray commonInvoArray = jsonObject1.getJSONArray("common");
                    ResultInvoiceBean resultInvoiceBean = new ResultInvoiceBean();
                    List<InvoiceBean> commList =new ArrayList<>();
                    List<InvoiceBean> addList =new ArrayList<>();
                    for (int i = 0; i < addInvoArray.length(); i++) {
                        JSONObject addJson = addInvoArray.getJSONObject(i);
                        InvoiceBean invoiceBean = new InvoiceBean();
                        invoiceBean.setInvRegBname(addJson.getString("inv_reg_bname"));
                        invoiceBean.setInvState(addJson.getString("inv_state"));
                        invoiceBean.setInvCode(addJson.getString("inv_code"));
                        invoiceBean.setInvCompany(addJson.getString("inv_company"));
                        invoiceBean.setInvRegBaccount(addJson.getString("inv_reg_baccount"));
                        invoiceBean.setInvRegAddr(addJson.getString("inv_reg_addr"));
                        invoiceBean.setInvId(addJson.getString("inv_id"));
                        invoiceBean.setClick(false);
                        invoiceBean.setInvRegPhone(addJson.getString("inv_reg_phone"));
                        addList.add(invoiceBean);
                    }
                    for (int j = 0; j < commonInvoArray.length(); j++) {
                        JSONObject commJson = commonInvoArray.getJSONObject(j);
                        InvoiceBean invoiceBean = new InvoiceBean();
                        invoiceBean.setInvState(commJson.getString("inv_state"));
                        invoiceBean.setInvId(commJson.getString("inv_id"));
                        invoiceBean.setInvTitle(commJson.getString("inv_title"));
                        invoiceBean.setIsDefault(commJson.getString("is_default"));
                        // Only the exact string "1" preselects an entry; "0" or any other value
                        // leaves it unselected.
                        if (commJson.getString("is_default").equals("1")){
                            invoiceBean.setClick(true);
                        }else {
                            invoiceBean.setClick(false);
                        }
                        commList.add(invoiceBean);
                    }
                    resultInvoiceBean.setAddList(addList);
                    resultInvoiceBean.setCommonList(commList);
                    // The Handler receives both lists together in one ResultInvoiceBean.
                    MessageUtil.uiMessage(handler, Constons.REQUEST_SUCCESS,resultInvoiceBean);
                }else if (code == 1){
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR,jsonObject.getString("msg"));
                }else if (code == 2){
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_GOLOGIN,jsonObject.getString("msg"));
                }
            }else if (call == addCall){
                JSONObject jsonObject = response.body();
                int code = jsonObject.getInt("code");
                if (code == 0){
                    MessageUtil.uiMessage(handler, Constons.REQUESTTWO_SUCCESS);
                }else if (code == 1){
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR,jsonObject.getString("msg"));
                }else if (code == 2){
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_GOLOGIN,jsonObject.getString("msg"));
                }
            }else if (call == addTwoCall){
                JSONObject jsonObject = response.body();
                int code = jsonObject.getInt("code");
                if (code == 0){
                    MessageUtil.uiMessage(handler, Constons.REQUESTFOUR_SUCCESS);
                }else if (code == 1){
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR,jsonObject.getString("msg"));
                }else if (code == 2){
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_GOLOGIN,jsonObject.getString("msg"));
                }
            }else if (call == upCall){
                JSONObject jsonObject = response.body();
                int code = jsonObject.getInt("code");
                if (code == 0){
                    // Reports the values captured when upInvoice was called, not anything read
                    // from the response body.
                    UpdateInvoInfo updateInvoInfo = new UpdateInvoInfo();
                    updateInvoInfo.setInvoDf(upDf);
                    updateInvoInfo.setInvoTitle(upTitle);
                    MessageUtil.uiMessage(handler, Constons.REQUESTTHREE_SUCCESS,updateInvoInfo);
                }else if (code == 1){
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR,jsonObject.getString("msg"));
                }else if (code == 2){
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_GOLOGIN,jsonObject.getString("msg"));
                }
            }else if (call == upTwoCall){
                JSONObject jsonObject = response.body();
                int code = jsonObject.getInt("code");
                if (code == 0){
                    UpdateInvoInfo updateInvoInfo = new UpdateInvoInfo();
                    updateInvoInfo.setName(name);
                    // this.code is required because the local int code read from the response
                    // shadows the field.
                    updateInvoInfo.setCode(this.code);
                    updateInvoInfo.setAddr(addr);
                    updateInvoInfo.setPhone(phone);
                    updateInvoInfo.setBankName(bankName);
                    updateInvoInfo.setBankCode(bankCode);
                    // Uses the same what code as the title update; here only the six record fields
                    // are filled into the UpdateInvoInfo.
                    MessageUtil.uiMessage(handler, Constons.REQUESTTHREE_SUCCESS,updateInvoInfo);
                }else if (code == 1){
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR,jsonObject.getString("msg"));
                }else if (code == 2){
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_GOLOGIN,jsonObject.getString("msg"));
                }
            }else if (call == deleteCall){
                JSONObject jsonObject = response.body();
                int code = jsonObject.getInt("code");
                if (code == 0){
                    // On success, the list position saved by showTishiDialog is posted under the
                    // literal what 10003, boxed as an Integer.
                    MessageUtil.uiMessage(handler, 10003,Integer.valueOf(deletePstion));
                }else if (code == 1){
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR,jsonObject.getString("msg"));
                }else if (code == 2){
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_GOLOGIN,jsonObject.getString("msg"));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            // Any JSON or null failure in the branches above ends up here and posts a generic
            // parse-failure message.
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR,"解析失败");
        }
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        loadDialog.dismiss();
        // A transport failure, including a call cancelled through onDismiss, posts a generic
        // connection-failure message.
        MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR,"网络连接失败");
    }

    @Override
    public void conFirm(boolean isDf,String ivoStr,int type) {
        // isDf chooses isDefault "1" or "0", and state is always "1" on this path. Type 1 adds a
        // new entry, type 2 updates the entry set by setUpIvoInfo, and any other type does
        // nothing.
        if (type==1){
            if (isDf){
                addInvoice("1","1",ivoStr);
            }else {
                addInvoice("1","0",ivoStr);
            }
        }else if (type==2){
            if (isDf){
                upInvoice(upIvoId,"1","1",ivoStr);
            }else {
                upInvoice(upIvoId,"1","0",ivoStr);
            }
        }
    }

    @Override
    public void vatMessage(String name, String code, String addr, String phone, String bankName, String bankCode,int type) {
        // Follows the same type rule as conFirm, but with state "2" and the six fields.
        if (type==1){
            addInvoiceTwo("2",name,code,addr,phone,bankName,bankCode);
        }else if (type==2){
            upInvoiceTwo(upIvoId,"2",name,code,addr,phone,bankName,bankCode);
        }
    }

    @Override
    public void btnYes() {
        // Confirmation from the delete prompt; it sends the delete request for the id stored by
        // showTishiDialog.
        deleteInvoice();
    }
}
