/*
 * Shows the goods of an order to be reviewed, with a footer where the user sets a star rating and
 * writes a comment, then posts that review. onCreate turns the JSON array in the "data" extra into
 * a list. initView drops the entries that carry a "free" field and binds the rest, and the submit
 * button sends the rating, the text and the first entry's order id. Only a "0" reply closes the
 * screen.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrero.KXY.R;
import com.zalrero.adapter.OrderEvaluatedAdapter;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.bean.OrderEvaluationBean;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好物评价
 */

public class OrderEvaluatedActivity extends AppCompatActivity implements View.OnClickListener {

    public ListView listView;
    public ImageView back;
    public View FootView;//尾布局
    public RatingBar rb_start;//评分
    public EditText et_content;
    public TextView tv_num;
    public Button btn_evaluated;//提交评价
    /**
     * Rating sent as score. It starts at 5 and follows the rating bar; as a float it is sent with
     * a decimal, so 4 becomes "4.0".
     */
    public float bar_num = 5;
    public Intent intent;
    private Loading loadDialog;
    private List<OrderEvaluationBean> DataList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_evaluated);
        intent = getIntent();
        loadDialog = Loading.create(OrderEvaluatedActivity.this);
        DataList = new ArrayList<>();
        // Each array element needs goods_image, goods_name and order_id, while "free" is copied
        // only when present. Any parse error stops the loop and keeps the entries added before it.
        String intentJsonStr = intent.getStringExtra("data");
        try {
            JSONArray jsonArray = new JSONArray(intentJsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                OrderEvaluationBean orderEvaluationBean = new OrderEvaluationBean();
                if (jsonObject.has("free")) {
                    orderEvaluationBean.setFree(jsonObject.getString("free"));
                }
                orderEvaluationBean.setGoodsImage(jsonObject.getString("goods_image"));
                orderEvaluationBean.setGoodsName(jsonObject.getString("goods_name"));
                orderEvaluationBean.setOrderId(jsonObject.getString("order_id"));
                DataList.add(orderEvaluationBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
    }

    //初始化
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        listView = (ListView) findViewById(R.id.listView);
        // The rating bar, text box, counter and button live in the footer layout, so they are
        // looked up on the inflated footer rather than on the activity.
        FootView = getLayoutInflater().inflate(R.layout.foot_order_evaluated, null);
        rb_start = (RatingBar) FootView.findViewById(R.id.rb_start);
        et_content = (EditText) FootView.findViewById(R.id.et_content);
        btn_evaluated = (Button) FootView.findViewById(R.id.btn_evaluated);
        tv_num = (TextView) FootView.findViewById(R.id.tv_num);
        listView.addFooterView(FootView);
        back.setOnClickListener(this);
        btn_evaluated.setOnClickListener(this);
        // Removes the entries that have a "free" value. i steps back after each removal so that
        // the element shifted into slot i is checked too. Example: with [A(free), B], A is
        // removed, i goes to -1 and then 0, and B is checked.
        for (int i = 0; i < DataList.size(); i++) {
            if (DataList.get(i).getFree() != null) {
                DataList.remove(i);
                i--;
            }
        }
        // The adapter gets the filtered list, so only entries without "free" are shown, and the
        // first of them supplies the order id on submit.
        OrderEvaluatedAdapter orderEvaluatedAdapter = new OrderEvaluatedAdapter(OrderEvaluatedActivity.this, DataList);
        listView.setAdapter(orderEvaluatedAdapter);
        //评分
        rb_start.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                rb_start.setRating(rating);
                // Keeps the latest rating for CommitEvaluation to send.
                bar_num = rating;
            }
        });
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many of 70 characters are left; for example, 12 typed characters show
                // "58/70".
                tv_num.setText((70 - s.length()) + "/" + 70);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_evaluated://提交评价
                CommitEvaluation();
                break;
        }
    }


    /**
     * 进行网络请求（提交评价）
     */
    private void CommitEvaluation() {
        // If every entry was filtered out there is no order id to send, so nothing is posted.
        if (DataList.isEmpty()) {
            return;
        }
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        // The comment is sent as typed, including empty text.
        params.addBodyParameter("comment", et_content.getText().toString());
        params.addBodyParameter("score", bar_num + "");
        params.addBodyParameter("order_id", DataList.get(0).getOrderId());
        params.addBodyParameter("native", "native");

        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.ORDER_COMMENT, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    // Code "2" shows the message and opens the login screen; any code other than
                    // "0" only shows the message.
                    if ((jsonObject.getString("code")).equals("2")) {
                        Toast.makeText(OrderEvaluatedActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(OrderEvaluatedActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if ((jsonObject.getString("code")).equals("0")) {
                        Toast.makeText(OrderEvaluatedActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        // Only a "0" reply closes the screen. Other codes and failures keep the
                        // rating and text so the user can try again.
                        finish();
                    } else {
                        Toast.makeText(OrderEvaluatedActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(OrderEvaluatedActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
