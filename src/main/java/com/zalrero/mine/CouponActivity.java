/*
 * Lists the user's coupons under three tabs, each mapped to a state value sent with the request,
 * and loads more pages as the list reaches its end. initData posts curpage and state and appends
 * each returned page to couponListBeans, which backs CouponAdapter. Tapping a tab restyles the
 * headers, sets state and restarts at page 1. An older request may still be running when the list
 * restarts, so listGeneration tags each request and replies meant for an earlier list are ignored.
 * A 66666 result delivered to onActivityResult becomes this screen's own result before it
 * finishes.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrero.KXY.R;
import com.zalrero.adapter.CouponAdapter;
import com.zalrero.bean.CouponBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.utils.DeviceUuidFactory;
import com.zalrero.utils.GsonUtils;
import com.zalrero.view.LoadMoreListView;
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

public class CouponActivity extends AppCompatActivity implements View.OnClickListener{
    public ImageView back;
    public LinearLayout lly1_not_used;
    public LinearLayout lly_used;
    public LinearLayout lly_expired;
    public TextView tv_not_used;
    public TextView tv_used;
    public TextView tv_expired;
    public View view_not_used;
    public View view_used;
    public View view_expired;
    public LoadMoreListView listView;
    /**
     * Page of the most recent request; load-more raises it before the request, and errors lower it
     * again.
     */
    private int curpage =1;
    /**
     * "1", "2" or "3" for the not-used, used and expired tabs; onClick sets it before reloading.
     */
    private String state ="1";
    private CouponBean couponBean;
    private List<CouponBean.DataBean.CouponListBean> couponListBeans = new ArrayList<>();
    private CouponAdapter couponAdapter;
    private Loading loadDialog;
    /**
     * Counts restarts of the list at page 1, so replies for an earlier list can be told apart.
     */
    private int listGeneration;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        initView();
        loadDialog = Loading.create(this);
        initData(true);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The same code is set as this screen's result, so whichever screen started this one
        // receives it too.
        if(resultCode==66666){
            setResult(66666);
            finish();
        }
    }

    private void initView() {
        back = (ImageView)findViewById(R.id.back);
        tv_not_used = (TextView)findViewById(R.id.tv_not_used);
        tv_used = (TextView)findViewById(R.id.tv_used);
        tv_expired = (TextView)findViewById(R.id.tv_expired);
        view_not_used=findViewById(R.id.view_not_used);
        view_used=findViewById(R.id.view_used);
        listView = (LoadMoreListView)findViewById(R.id.listView);
        view_expired=findViewById(R.id.view_expired);
        lly1_not_used =(LinearLayout)findViewById(R.id.lly1);
        lly_used =(LinearLayout)findViewById(R.id.lly2);
        lly_expired =(LinearLayout)findViewById(R.id.lly3);
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Reaching the end of the list requests the next page without the loading dialog.
                curpage++;
                initData(false);
            }
        });
        lly1_not_used.setOnClickListener(this);
        lly_used.setOnClickListener(this);
        lly_expired.setOnClickListener(this);
        back.setOnClickListener(this);
    }
    private void initData(boolean isShowLoadDialog) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token",""));
        params.addBodyParameter("member_id",Constant.SP.getString("member_id",""));
        params.addBodyParameter("curpage",""+curpage);
        params.addBodyParameter("state",state);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, ""+DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign",sign);
        // Page 1 starts a new list: the generation is raised so replies to any earlier request get
        // dropped, and old rows are removed before the request goes out.
        if(curpage==1){
            listGeneration++;
            if(couponListBeans.size()>0){
                couponListBeans.clear();
                if(couponAdapter!=null){
                    couponAdapter.notifyDataSetChanged();
                }
            }
        }
        if(isShowLoadDialog) {
            loadDialog.show();
        }
        // Captured for each request. With listGeneration at 1, loading page 3 and then tapping the
        // used tab raises it to 2; the late page-3 reply then sees 1 != 2 and returns without
        // adding old coupons to the new tab.
        final int generation = listGeneration;
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1+Constant.COUPON_LIST, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                if(generation!=listGeneration){
                    return;
                }
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(""+responseInfo.result);
                    // Code 2 is handled as a login problem: the message is shown and the login
                    // screen opened, leaving the list and curpage as they are.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(CouponActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(CouponActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    }else if(jsonObject.getString("code").equals("0")){
                        couponBean = GsonUtils.fromJson(""+responseInfo.result,CouponBean.class);
                        // Pages are appended in request order, so each newer page goes below the
                        // rows already shown.
                        couponListBeans.addAll(couponBean.getData().getCoupon_list());
                        // The adapter is created once around couponListBeans; later pages only
                        // notify it, since it shares the same list.
                        if(couponAdapter==null){
                            couponAdapter = new CouponAdapter(CouponActivity.this,couponListBeans);
                            listView.setAdapter(couponAdapter);
                        }else{
                            couponAdapter.notifyDataSetChanged();
                        }
                    }else{
                        // Undoes the increment so the next load-more asks for this page again.
                        curpage--;
                        Toast.makeText(CouponActivity.this,""+jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e){
                    // A body that is not JSON, or one without a code or msg field, is handled like
                    // a network failure.
                    e.printStackTrace();
                    curpage--;
                    Toast.makeText(CouponActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                if(generation!=listGeneration){
                    return;
                }
                loadDialog.dismiss();
                curpage--;
                Toast.makeText(CouponActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each tab highlights its own label and underline, greys the other two, then reloads from
        // page 1 with its state and the loading dialog shown.
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.lly1:
                tv_not_used.setTextColor(getResources().getColor(R.color.default_bg));
                tv_used.setTextColor(getResources().getColor(R.color.text_color1));
                tv_expired.setTextColor(getResources().getColor(R.color.text_color1));
                view_not_used.setVisibility(View.VISIBLE);
                view_used.setVisibility(View.GONE);
                view_expired.setVisibility(View.GONE);
                state="1";
                curpage =1;
                initData(true);
                break;
            case R.id.lly2:
                tv_not_used.setTextColor(getResources().getColor(R.color.text_color1));
                tv_used.setTextColor(getResources().getColor(R.color.default_bg));
                tv_expired.setTextColor(getResources().getColor(R.color.text_color1));
                view_not_used.setVisibility(View.GONE);
                view_used.setVisibility(View.VISIBLE);
                view_expired.setVisibility(View.GONE);
                state="2";
                curpage =1;
                initData(true);
                break;
            case R.id.lly3:
                tv_not_used.setTextColor(getResources().getColor(R.color.text_color1));
                tv_used.setTextColor(getResources().getColor(R.color.text_color1));
                tv_expired.setTextColor(getResources().getColor(R.color.default_bg));
                view_not_used.setVisibility(View.GONE);
                view_used.setVisibility(View.GONE);
                view_expired.setVisibility(View.VISIBLE);
                state="3";
                curpage =1;
                initData(true);
                break;
        }
    }
}
