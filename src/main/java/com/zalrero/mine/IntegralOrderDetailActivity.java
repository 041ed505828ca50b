/*
 * Loads one points order, using the id from the launching intent, and fills the order screen with
 * its number, state, recipient, address, creation time, item, quantity and total points. onCreate
 * finds the views, then posts a signed request, and the success callback reads each field straight
 * from the JSON. Code "2" opens the login screen and any other code other than "0" shows the
 * server message. The back button is the only click handled.
 */
package com.zalrero.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.R;
import com.zalrero.adapter.AboutAdapter;
import com.zalrero.bean.AboutBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.utils.DeviceUuidFactory;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralOrderDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private Intent intent;
    private TextView tv_order_id,tv_order_state,tv_name_phone,tv_address,tv_time,tv_goods_name,tv_goods_integral,tv_goods_num,tv_use_integral,no_why_tv;
    public ImageView img_goods_photo,back;
    private Loading loadDialog;
    /**
     * Order id from the "id" extra, sent as point_orderid.
     */
    private String id;
    private LinearLayout is_viz_why_layout;
    private ListView listView;
    private AboutAdapter aboutAdapter;
    private List<AboutBean.DataBean.ListBean> listBeans=new ArrayList<>();
    private AboutBean aboutBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_order_detail);
        intent=getIntent();
        id = intent.getStringExtra("id");
        loadDialog= Loading.create(this);
        initView();
        initData();
    }
    ////// 初始化控件
    @SuppressLint("CutPasteId")
    private void initView(){
        back = (ImageView) findViewById(R.id.back);
        tv_order_id = (TextView) findViewById(R.id.tv_order_id);
        tv_order_state = (TextView) findViewById(R.id.tv_order_state);
        tv_name_phone = (TextView) findViewById(R.id.tv_name_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_time = (TextView) findViewById(R.id.tv_time);
        img_goods_photo = (ImageView) findViewById(R.id.img_goods_photo);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_goods_integral = (TextView) findViewById(R.id.tv_goods_integral);
        tv_goods_num = (TextView) findViewById(R.id.tv_goods_num);
        tv_use_integral = (TextView) findViewById(R.id.tv_use_integral);
        no_why_tv = (TextView) findViewById(R.id.no_why_tv);
        // Holds the reason text. initData shows or hides it based on the order state.
        is_viz_why_layout = (LinearLayout) findViewById(R.id.is_viz_why_layout);
        back.setOnClickListener(this);
    }
    ////// 初始化数据
    private void initData(){
        HttpUtils httpUtils=new HttpUtils();
        RequestParams requestParams=new RequestParams();
        // Besides the order id, the fields match those sent by the item detail screen, including
        // the sign built from Constant.TIME and the device UUID.
        requestParams.addBodyParameter("point_orderid",id);
        requestParams.addBodyParameter("token", Constant.SP.getString("token",""));
        requestParams.addBodyParameter("member_id", Constant.SP.getString("member_id",""));
        requestParams.addBodyParameter("native", "native");
        requestParams.addBodyParameter("timestamp", Constant.TIME);
        requestParams.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        requestParams.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        requestParams.addBodyParameter("sign", sign);
        // Both callbacks dismiss the dialog, so it closes whether the request succeeds or fails.
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1+ Constant.INTEGRAL_DETAil, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(responseInfo.result+"");
                    if (jsonObject.getString("code").equals("2")){
                        Toast.makeText(IntegralOrderDetailActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                        Intent intent_Login=new Intent(IntegralOrderDetailActivity.this, AccountActivity.class);
                        startActivity(intent_Login);
                    }else  if (jsonObject.getString("code").equals("0")) {
                        // getJSONObject and getJSONArray throw JSONException when data, address or
                        // order_progress is missing.
                        JSONObject datajson=jsonObject.getJSONObject("data");
                        JSONObject addjson=datajson.getJSONObject("address");
                        // Only the first progress entry is read, and its date becomes the creation
                        // time. An empty array throws at index 0, and the views filled before that
                        // point keep their new text.
                        JSONObject progressjsonJSONObject=datajson.getJSONArray("order_progress").getJSONObject(0);
                        ////// 订单号
                        tv_order_id.setText("订单号:"+datajson.getString("point_ordersn"));
                        /// 状态
                        tv_order_state.setText(datajson.getString("point_orderstatetext"));
                        // A point_orderstate of "2" shows the reason layout with
                        // point_ordermessage. Any other state hides it.
                        if (datajson.getString("point_orderstate").equals("2")){
                            is_viz_why_layout.setVisibility(View.VISIBLE);
                            no_why_tv.setText(datajson.getString("point_ordermessage"));
                        }else {
                            is_viz_why_layout.setVisibility(View.GONE);
                        }
                        tv_name_phone.setText(addjson.getString("point_truename")+" "+addjson.getString("point_mobphone"));
                        // get returns an Object, so the date is added to the text through its
                        // string form.
                        tv_time.setText(progressjsonJSONObject.get("date")+"生成订单");
                        tv_goods_name.setText(datajson.getString("point_goodsname"));
                        // This is the per-item points value, shown with the currency sign.
                        tv_goods_integral.setText("¥"+datajson.getString("point_goodspoints"));
                        tv_goods_num.setText("X"+datajson.getString("point_goodsnum"));
                        // Total points are the per-item points times the quantity, each parsed as
                        // an int. For example, points "50" and quantity "3" give "150".
                        tv_use_integral.setText(""+(Integer.parseInt(datajson.getString("point_goodspoints"))*Integer.parseInt(datajson.getString("point_goodsnum"))));
                        // If the small image fails to load, Glide shows error_logo in its place.
                        Glide.with(IntegralOrderDetailActivity.this).load(datajson.getString("point_goodsimage_small")).error(R.mipmap.error_logo).into(img_goods_photo);
                        // The area info and the street address are joined with no separator
                        // between them.
                        tv_address.setText(addjson.getString("point_areainfo")+addjson.getString("point_address"));
                    }else {
                        Toast.makeText(IntegralOrderDetailActivity.this,""+jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A bad response is only logged, so the views keep their layout defaults or
                    // whatever was set before the error.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                // On network failure nothing is filled in, so the screen stays on its layout
                // defaults.
                Toast.makeText(IntegralOrderDetailActivity.this,"网络不好,请重试",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        intent=new Intent();
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
}
