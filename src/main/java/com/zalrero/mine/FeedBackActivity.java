/*
 * Collects user feedback: the user picks one of four fixed categories from a popup, types content
 * and submits it. initView fills datalist with the category labels, and ShowPopwindow turns the
 * chosen position into the type field. CommitFeedBack then posts the type, content and login
 * details with the device, timestamp and sign fields. A reply with code "0" opens
 * FeedBackListActivity and code "2" opens AccountActivity. The header link opens the list
 * directly.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrero.KXY.R;
import com.zalrero.adapter.Other1Adapter;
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

public class FeedBackActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView back;
    public LinearLayout lly_feed_type;
    public TextView tv_feed_back_type, tv_my_feed_back;
    public EditText et_content;
    public Button btn_finish;
    /**
     * The category number sent to the server is the list position plus one, so "1" to "4". It is
     * null until a category is picked.
     */
    public String type;
    private Loading loadDialog;
    /**
     * Order matters here, because a label's index decides the type number sent for it.
     */
    public List<String> datalist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        initView();
        // Created after initView. This is safe because it is only used from CommitFeedBack, which runs
        // on a click.
        loadDialog = Loading.create(this);
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        lly_feed_type = (LinearLayout) findViewById(R.id.lly_feed_type);
        tv_my_feed_back = (TextView) findViewById(R.id.tv_my_feed_back);
        tv_feed_back_type = (TextView) findViewById(R.id.tv_feed_back_type);
        et_content = (EditText) findViewById(R.id.et_content);
        btn_finish = (Button) findViewById(R.id.btn_finish);


        back.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
        lly_feed_type.setOnClickListener(this);
        tv_my_feed_back.setOnClickListener(this);
        et_content.setOnClickListener(this);

        // The first label becomes type "1" and the last becomes "4".
        datalist.add("功能反馈");
        datalist.add("商品反馈");
        datalist.add("服务反馈");
        datalist.add("其他反馈");


    }

    /**
     * Runs on each tap of btn_finish and sends type and the content text as they stand.
     */
    private void CommitFeedBack() {
        //提交反馈
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();

        params.addBodyParameter("type", type);
        params.addBodyParameter("content", et_content.getText().toString());
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));

        params.addBodyParameter("native", "native");
        // Device, timestamp and random fields, plus a sign computed from the same timestamp and
        // device id.
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);

        loadDialog.show();

        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.FEED_BACK, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    // Code "2" shows the message and opens AccountActivity, code "0" opens the
                    // feedback list, and any other code only shows the message.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(FeedBackActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(FeedBackActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        Intent intent = new Intent();
                        // This screen is not finished here, so it stays underneath the list, and
                        // going back returns to the form as it was left.
                        startActivity(intent.setClass(FeedBackActivity.this, FeedBackListActivity.class));
                        Toast.makeText(FeedBackActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(FeedBackActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A reply that is not JSON, or lacks code or msg, is only logged. The dialog
                    // was already dismissed above.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(FeedBackActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //选择反馈类型的弹窗
    private void ShowPopwindow() {
        // Dims the window to half opacity until the popup closes.
        lighton();
        View view = getLayoutInflater().inflate(R.layout.item_listview, null);
        final PopupWindow otherpopupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        Other1Adapter other1Adapter = new Other1Adapter(FeedBackActivity.this, datalist);

        listView.setAdapter(other1Adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_feed_back_type.setText(datalist.get(position));
                // Position 0 gives "1" and position 3 gives "4". The + operators apply left to
                // right, so the number is added before the string is joined.
                type = position + 1 + "";
                // Opacity is restored here and again by the dismiss listener. Setting alpha to 1
                // twice changes nothing more.
                lightoff();
                otherpopupWindow.dismiss();
            }
        });
        // A background drawable together with focusable and outside-touchable lets an outside
        // touch, or the back key, close the popup.
        otherpopupWindow.setBackgroundDrawable(new BitmapDrawable());
        otherpopupWindow.setFocusable(true);
        otherpopupWindow.setOutsideTouchable(true);
        otherpopupWindow.update();
        otherpopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                lightoff();
            }
        });

        if (otherpopupWindow.isShowing()) {
            otherpopupWindow.dismiss();
            lightoff();
        }
        // The type row supplies only the window to attach to, and the popup itself shows centered.
        otherpopupWindow.showAtLocation((View) findViewById(R.id.lly_feed_type), Gravity.CENTER, 0, 0);
    }


    private void lightoff() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }


    private void lighton() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_finish:
                CommitFeedBack();
                break;
            case R.id.lly_feed_type:
                ShowPopwindow();
                break;
            case R.id.tv_my_feed_back:
                // Opens the same screen the success reply opens, without submitting anything.
                Intent intent = new Intent();
                startActivity(intent.setClass(FeedBackActivity.this, FeedBackListActivity.class));
                break;
        }
    }
}
