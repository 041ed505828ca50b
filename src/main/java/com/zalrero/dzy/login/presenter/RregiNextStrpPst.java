/*
 * Runs the second registration step. reqData downloads the area tables, a TheCityDialog lets the
 * user pick province, city, district and street, and startRegistered submits the account with the
 * chosen ids. The dialog calls upListData for each level, which filters the cached area JSON into
 * a shared list and hands it back; it calls conFirm once a choice is complete. Order matters:
 * newDilog must run before parsingListData or startRegistered, and lists fill only after reqData
 * has succeeded. Results and picks reach the screen as Handler messages, and a successful
 * registration also stores the login data.
 */
package com.zalrero.dzy.login.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.zalrero.constant.Constant;
import com.zalrero.dzy.bean.AddrListBean;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.ExampleUtil;
import com.zalrero.dzy.common.util.MessageUtil;
import com.zalrero.dzy.common.util.SharedPreferencesUtils;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.common.widget.TheCityDialog;
import com.zalrero.helper.AppMD5Util;
import com.zalrero.utils.DeviceUuidFactory;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jalnovik.network.component.LoginComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * 注册第二步
 * */
public class RregiNextStrpPst implements Callback<JSONObject>, DialogInterface.OnDismissListener, TheCityDialog.ClickListenerInterface{

    private Context context;
    public Handler handler;
    /**
     * Phone number from the first step, sent with the registration form.
     */
    private String phone;

    private Loading loadDialog;             // 加载动画dialog
    private LoginComponent build;

    private Call<JSONObject> dataCall;
    private Call<JSONObject> regiCall;
    /**
     * The data.area object from a successful reqData; while it is null, parsingListData does
     * nothing.
     */
    private JSONObject addrListData = null;
    private TheCityDialog theCityDialog;    // 选择地址dialog
    /**
     * One list reused for every level: cleared and refilled on each parse, then handed to the
     * dialog.
     */
    private List<AddrListBean> list;

    public RregiNextStrpPst(Context mContext, String _phone, Handler uiHandler){
        this.context     = mContext;
        this.handler     = uiHandler;
        this.phone       = _phone;

        loadDialog = Loading.create(mContext);
        loadDialog.setOnDismissListener(this);

        build = LoginComponent.builder(mContext).build();
        list  = new ArrayList<>();
    }

    /*
     * 请求数据
     * */
    public void reqData(){
        // Same signed parameters as the other requests: six-digit nonce 100000–999998, millisecond
        // time, device UUID, and the MD5 of prefix, UUID, time and nonce.
        Random rand        = new SecureRandom();
        int randomnum      = rand.nextInt(899999) + 100000;
        long temptime      = new Date().getTime();
        String deUiId      = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String sign        = AppMD5Util.getMD5("com.zalrero.KXY" + deUiId + temptime + randomnum);

        loadDialog.show();
        dataCall = build.reqData(String.valueOf(randomnum), String.valueOf(temptime), deUiId, sign, this);
    }

    /*
     * 初始化选择区域dialog
     * */
    public void newDilog(){
        // Creates a fresh dialog on each call and registers this object for its picks; the dialog
        // getters used later throw if this has not run.
        theCityDialog = new TheCityDialog(context);
        theCityDialog.setClicklistener(this);
    }

    /*
    * 显示dialog
    * */
    public void showDialog(){
        theCityDialog.show();
    }

    /*
     * 解析list集合数据
     *      _______
     *      @Param upType：判断解析集合，
     *      @Param pid   ：上一步选中的对象区域编号
     * */
    public void parsingListData(int upType, String pid){
        if (addrListData != null) {
            // Clearing first means each level shows only its own entries, never leftovers from the
            // previous level.
            if (list != null && list.size() > 0) {
                list.clear();
            }
            try {
                JSONArray addrDatas = null;
                if (upType == 0) {                                          // 省份
                    addrDatas = addrListData.getJSONArray("province");
                } else if (upType == 1) {                                   // 市区
                    addrDatas = addrListData.getJSONArray("city");
                } else if (upType == 2) {                                   // 片区
                    addrDatas = addrListData.getJSONArray("area");
                } else if (upType == 3) {                                   // 街道
                    addrDatas = addrListData.getJSONArray("street");
                } else if (upType == 4) {
                    // Level 4 yields an empty array, so the dialog receives an empty list.
                    addrDatas = new JSONArray();
                }

                // An upType outside 0–4 leaves addrDatas null; length() then throws, the catch
                // prints it, and the dialog is not updated.
                for (int i = 0; i < addrDatas.length(); i++) {
                    AddrListBean addrListBean = new AddrListBean();
                    if (upType == 0){
                        addrListBean.setAreaName(addrDatas.getJSONObject(i).getString("area_name"));
                        addrListBean.setAreaId(addrDatas.getJSONObject(i).getString("area_id"));
                        addrListBean.setAreaDeep(addrDatas.getJSONObject(i).getString("area_deep"));
                        addrListBean.setAreaParentId(addrDatas.getJSONObject(i).getString("area_parent_id"));
                        list.add(addrListBean);

                    }else if (upType == 1 || upType == 2 || upType == 3){
                        // Child levels keep only entries whose area_parent_id equals pid; with pid
                        // "11", the city level keeps only cities whose parent id is "11".
                        if (addrDatas.getJSONObject(i).getString("area_parent_id").equals(pid)){
                            addrListBean.setAreaName(addrDatas.getJSONObject(i).getString("area_name"));
                            addrListBean.setAreaId(addrDatas.getJSONObject(i).getString("area_id"));
                            addrListBean.setAreaDeep(addrDatas.getJSONObject(i).getString("area_deep"));
                            addrListBean.setAreaParentId(addrDatas.getJSONObject(i).getString("area_parent_id"));
                            list.add(addrListBean);
                        }
                    }
                }

                // 如果街道没有数据，则设置默认区域名称
                if (upType == 3 && list.size() == 0){
                    // This runs before setListData, so the dialog gets the default name and then
                    // an empty list.
                    theCityDialog.setItemAreaName();
                }

                theCityDialog.setListData(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * 开始注册
     * */
    public void startRegistered(String pwd, String name, String code, String addr, String addrDetails){
        // Ids are read from the dialog before any check, so a null theCityDialog throws here,
        // outside any catch.
        String provinceId = theCityDialog.getProId();
        String cityId     = theCityDialog.getCityId();
        String areaId     = theCityDialog.getAreaId();
        String streetId = theCityDialog.getAddrId();

        // Password and street text are checked first, then the four ids from province down; name,
        // code and addrDetails go out unchecked.
        if (ExampleUtil.isEmpty(pwd)){
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "请输入密码");
            return;
        }

        if (ExampleUtil.isEmpty(addr)){
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "请填写街道信息");
            return;
        }

        if (ExampleUtil.isEmpty(provinceId)){
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "请选择省份");
            return;
        }

        if (ExampleUtil.isEmpty(cityId)){
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "请选择市区");
            return;
        }

        if (ExampleUtil.isEmpty(areaId)){
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "请选择片区");
            return;
        }

        if (ExampleUtil.isEmpty(streetId)){
            MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "请选择街道");
            return;
        }

        Random rand        = new SecureRandom();
        int randomnum      = rand.nextInt(899999) + 100000;
        long temptime      = new Date().getTime();
        String deUiId      = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        String sign        = AppMD5Util.getMD5("com.zalrero.KXY" + deUiId + temptime + randomnum);

        loadDialog.show();
        // The phone from the constructor is sent with the form values, the four picked ids and the
        // signed parameters.
        regiCall = build.regiSubmit(phone, pwd, code, name, provinceId, cityId, areaId, streetId, addr, addrDetails, String.valueOf(randomnum), String.valueOf(temptime), deUiId, sign, this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closing the loading dialog cancels any pending area or registration request and clears
        // its field.
        if (dataCall != null){
            dataCall.cancel();
            dataCall = null;
        }

        if (regiCall != null){
            regiCall.cancel();
            regiCall = null;
        }
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        loadDialog.dismiss();
        try {
            if (call == dataCall){
                JSONObject datas = response.body();
                int code = datas.getInt("code");
                if (code == 0){
                    // Only the area object is kept for parsingListData; the screen is signalled
                    // with REQUESTTWO_SUCCESS.
                    addrListData = datas.getJSONObject("data").getJSONObject("area");
                    MessageUtil.uiMessage(handler, Constons.REQUESTTWO_SUCCESS);

                }else if (code == 1){
                    MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, datas.getString("msg"));
                }

            }else if (call == regiCall){
                JSONObject datas = response.body();
                int code = datas.getInt("code");
                if (code == 0){
                    JSONObject data = datas.getJSONObject("data");

                    // All three keys are read before anything is stored, so a missing one ends in
                    // the parse-failure message with nothing saved.
                    String memberLevel = data.getString("member_level");
                    String token = data.getString("token");
                    String memberId = data.getString("member_id");
                    SharedPreferencesUtils.setParam(context,"memberLevel", memberLevel);

                    // The token, the member id and login flag "1" are put and committed before the
                    // success message is sent.
                    Constant.EDITOR.putString("token", token);
                    Constant.EDITOR.putString("member_id", memberId);
                    Constant.EDITOR.putString("login", "1");
                    Constant.EDITOR.commit();

                    MessageUtil.uiMessage(handler, Constons.REQUEST_SUCCESS);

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
        loadDialog.dismiss();
        // A transport failure of either call gives the same network-failure text.
        MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR, "网络连接失败");
    }

    @Override
    public void conFirm(String proStr, String cityStr, String areaStr, String addrStr) {
        // Joins the four picked names with hyphens; province A, city B, district C and street D
        // become "A-B-C-D", sent with REQUESTTHREE_SUCCESS.
        MessageUtil.uiMessage(handler, Constons.REQUESTTHREE_SUCCESS, proStr + "-" + cityStr + "-" + areaStr + "-" + addrStr);
    }

    @Override
    public void upListData(int upType, String pid) {
        // The dialog calls this when a level needs its list; upType picks the level and pid is the
        // id chosen one level up.
        parsingListData(upType, pid);
    }
}
