/*
 * Lets the user edit the business name, starting from the "business_name" extra, and save it to
 * the server. Finish rejects an empty field; otherwise the name is posted as member_name with the
 * stored token and member_id and the timestamp, device and signature fields. A reply code of "0"
 * closes the screen, "2" opens AccountActivity, and any other code shows the server message.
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

public class UpdateBusinessNameActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView back;
    public Button btn_finish;
    public EditText et_business_name;
    public Intent intent;
    public String business_name;
    private Loading loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_business_name);
        intent = getIntent();
        loadDialog = Loading.create(this);
        // Null when the extra is missing; TextView.setText treats null as empty text, so the field
        // then starts blank.
        business_name = intent.getStringExtra("business_name");
        initView();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        et_business_name = (EditText) findViewById(R.id.et_business_name);
        btn_finish = (Button) findViewById(R.id.btn_finish);

        et_business_name.setText(business_name);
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
                // Only zero length is rejected, so a name made only of spaces (length ≥ 1) is
                // still sent.
                if (et_business_name.getText().toString().length() == 0) {
                    Toast.makeText(UpdateBusinessNameActivity.this, "店铺名称不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    UpdateBusinessName();
                }
                break;
            default:
                break;
        }
    }

    private void UpdateBusinessName() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        // Read from the field when the request is built, so this is the edited text, not the
        // original extra.
        params.addBodyParameter("member_name", et_business_name.getText().toString());
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(UpdateBusinessNameActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        // The signature covers only Constant.TIME and the device UUID, so the new name does not
        // affect it.
        String sign = DeviceUuidFactory.getInstance(UpdateBusinessNameActivity.this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(UpdateBusinessNameActivity.this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.UPDATE_BUSINESS_NAME, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    // "2" is checked before "0", as in the mobile screens; this screen stays open
                    // under AccountActivity.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(UpdateBusinessNameActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(UpdateBusinessNameActivity.this, AccountActivity.class);
                        startActivity(intent);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // Finishes without calling setResult, so a caller that used
                        // startActivityForResult receives RESULT_CANCELED.
                        finish();
                        Toast.makeText(UpdateBusinessNameActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(UpdateBusinessNameActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure dismisses the dialog and keeps the edited name in the field
                // so it can be sent again.
                loadDialog.dismiss();
                Toast.makeText(UpdateBusinessNameActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
