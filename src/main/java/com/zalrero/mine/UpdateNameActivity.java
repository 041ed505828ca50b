/*
 * Lets the user change a display name and submit it to the server. onCreate reads the current name
 * from the launching intent, creates the loading dialog and calls initView, which prefills the
 * field and wires both buttons to onClick. Pressing finish runs a non-empty check and then
 * UpdateName, which posts a signed request. The reply's code picks the outcome: go to
 * AccountActivity, close this screen, or stay and show the server message.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalrero.KXY.R;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改商家名称
 */
public class UpdateNameActivity extends AppCompatActivity implements View.OnClickListener {

    public Intent intent;
    public ImageView back;
    public EditText et_name;
    public Button btn_finish;
    public String name;
    private Loading loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_name);
        intent = getIntent();
        // The name passed in by the caller under the "name" extra prefills the field in initView.
        // If the extra is absent, the field starts empty.
        name = intent.getStringExtra("name");
        loadDialog = Loading.create(this);
        initView();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        et_name = (EditText) findViewById(R.id.et_name);
        btn_finish = (Button) findViewById(R.id.btn_finish);
        et_name.setText(name);
        btn_finish.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_finish:
                // Only an empty field is rejected. A name made only of spaces passes and is sent
                // exactly as typed.
                if (et_name.getText().toString().length() == 0) {
                    Toast.makeText(this, "名称不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    UpdateName();
                }
                break;
        }
    }

    private void UpdateName() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Token and member id come from Constant.SP with an empty-string default, so the request
        // is still sent with blank values if they were never stored.
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("member_truename", et_name.getText().toString());
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(UpdateNameActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        // The sign is computed from Constant.TIME and the device UUID, which are the same values
        // sent as timestamp and deviceid. Those three fields have to stay in step.
        String sign = DeviceUuidFactory.getInstance(UpdateNameActivity.this).getSign(Constant.TIME,
                "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        // The dialog is shown before sending and dismissed first in both callbacks, so it closes
        // whether the reply parses or not.
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.UPDATE_BUSINESS_NAME, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject("" + responseInfo.result);
                    // Code "2" shows the server message and opens AccountActivity without
                    // finishing this screen, so this screen stays beneath it.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(UpdateNameActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(UpdateNameActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // Code "0" closes the screen and shows the server message. Nothing is
                        // handed back to the caller as a result.
                        finish();
                        Toast.makeText(UpdateNameActivity.this, ""+jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other code shows the message and leaves the form open so the user
                        // can try again.
                        Toast.makeText(UpdateNameActivity.this, ""+jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    // Reached when the body is not JSON or lacks code or msg. The dialog is
                    // already closed and no toast is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure closes the dialog and asks the user to retry.
                loadDialog.dismiss();
                Toast.makeText(UpdateNameActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
