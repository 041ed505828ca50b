/*
 * Turns a JSON array string into PeiSongBean objects, each holding a peisong_time value and a list
 * of image path strings. It also holds a loading dialog and a goods-service client. Its Retrofit
 * callbacks only close the dialog and, on failure, post a connection error to the Handler.
 */
package com.zalrero.dzy.goods.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.zalrero.constant.Constant;
import com.zalrero.dzy.bean.PeiSongBean;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.MessageUtil;
import com.zalrero.dzy.common.widget.Loading;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jalnovik.network.component.GoodsComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PeiSongTimePst implements Callback<JSONObject>, DialogInterface.OnDismissListener {
    private Context context;
    public Handler handler;
    private String token;
    private Loading loadDialog; //加载Dialog
    private GoodsComponent build; //商品接口

    public PeiSongTimePst(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        // The token is read once here, so later changes in preferences are not seen by this
        // instance.
        token = Constant.SP.getString("token","");

        loadDialog = Loading.create(context);
        loadDialog.setOnDismissListener(this);
        build = GoodsComponent.builder(context).build();
    }

    /**
     * Each element needs a peisong_time string and a gridview_list array, whose items become the
     * image paths. Input that is not a JSON array returns null. A malformed element stops parsing
     * and returns only the entries built before it.
     */
    public List<PeiSongBean> getListData(String str){
        JSONArray jsonArray = null;
        List<PeiSongBean> list = null;
        try {
            jsonArray = new JSONArray(str);
            list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                    JSONArray jsonArray1 = jsonObject.getJSONArray("gridview_list");
                    PeiSongBean peiSongBean =new PeiSongBean();
                    List<String> strList = new ArrayList<>();
                    for (int j = 0; j < jsonArray1.length(); j++) {
                        strList.add(jsonArray1.getString(j)); //图片
                    }
                    peiSongBean.setTime(jsonObject.getString("peisong_time"));
                    peiSongBean.setImgPath(strList);
                    list.add(peiSongBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        // Only closes the spinner; nothing is posted to the Handler on success.
        loadDialog.dismiss();
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        loadDialog.dismiss();
        MessageUtil.uiMessage(handler, Constons.PARAMETER_ERROR,"网络连接失败");
    }
}
