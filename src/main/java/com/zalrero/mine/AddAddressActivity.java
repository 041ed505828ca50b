/*
 * Edits a shipping address form and posts it to either the add or the edit endpoint. The caller's
 * flag extra selects the mode. Add mode pre-fills the phone from Constant.SP and the area from the
 * address extra. Other flag values read name, phone, detail, default flag and address_id from
 * extras and fill the form. Add_Address later uses whether name was set to pick the endpoint, and
 * the checkbox listener keeps is_default in step, so the fields set in onCreate drive the request.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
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

public class AddAddressActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView back;
    private Intent intent;
    private EditText et_name, et_mobile, et_detail_address;
    private Loading loadDialog;
    private Button btn_finish;
    private String address;
    private TextView tv_area, tv_title;
    private CheckBox checkbox;
    /**
     * Sent as is_default. It holds 1 or 0 once the checkbox listener has run, and in edit mode it
     * starts from the is_default extra.
     */
    private String is_default = "0";

    /**
     * Filled only in edit mode; name staying null is what makes Add_Address call the add endpoint.
     */
    private String name, mobile, detail_address, address_id;

    private String url;

    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        intent = getIntent();
        address = intent.getStringExtra("address");
        // flag is dereferenced here and in initView, so callers must pass it. It is read before
        // initView because initView sets the title from it.
        flag = intent.getStringExtra("flag");
        loadDialog = Loading.create(AddAddressActivity.this);
        initView();
        if (flag.equals("add")) {
            et_mobile.setText(Constant.SP.getString("mobile", ""));
            tv_area.setText(address);
        } else {
            try {
                name = intent.getStringExtra("name");
                mobile = intent.getStringExtra("mobile");
                detail_address = intent.getStringExtra("detail_address");
                is_default = intent.getStringExtra("is_default");
                address_id = intent.getStringExtra("address_id");

            } catch (NullPointerException e) {
            }

            // The form is filled only when a name extra was passed; is_default must also be
            // present then, since it is compared with 1.
            if (name != null) {
                et_name.setText(name);
                et_mobile.setText(mobile);
                et_detail_address.setText(detail_address);
                // The checkbox listener is attached in initView, so checking the box here also
                // sets is_default to 1.
                if (is_default.equals("1")) {
                    checkbox.setChecked(true);
                } else {
                    checkbox.setChecked(false);
                }

            }

        }
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        tv_title = (TextView) findViewById(R.id.tv_title);

        et_name = (EditText) findViewById(R.id.et_name);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_detail_address = (EditText) findViewById(R.id.et_detail_address);
        tv_area = (TextView) findViewById(R.id.tv_area);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        btn_finish = (Button) findViewById(R.id.btn_finish);

        // In update mode the area text and title are set here; add mode sets the area in onCreate
        // instead.
        if (flag.equals("update")) {
            tv_area.setText(address);
            tv_title.setText("修改收货地址");
        }

        back.setOnClickListener(this);
        btn_finish.setOnClickListener(this);

        // Keeps is_default in step with the checkbox: ticking it sends 1, clearing it sends 0.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    is_default = "1";
                } else {
                    is_default = "0";
                }

            }
        });


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_finish:
                Add_Address();
                break;
        }

    }

    private void Add_Address() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();

        // The endpoint follows name rather than flag: only when a name extra was read does the
        // request go to the edit endpoint with address_id.
        if (name == null) {//点击添加
            url = Constant.ADD_ADDRESS;
        } else {//点击修改
            url = Constant.EDIT_ADDRESS;
            params.addBodyParameter("address_id", address_id);
        }

        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        // The three text fields are read at click time, so edits made after onCreate are sent; the
        // area shown in tv_area is not part of the request.
        params.addBodyParameter("true_name", et_name.getText().toString());
        params.addBodyParameter("address", et_detail_address.getText().toString());
        params.addBodyParameter("mob_phone", et_mobile.getText().toString());
        params.addBodyParameter("is_default", is_default);
        params.addBodyParameter("native", "native");

        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(AddAddressActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        // Signed like the app's other requests, from the shared timestamp and the device UUID
        // text.
        String sign = DeviceUuidFactory.getInstance(AddAddressActivity.this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(AddAddressActivity.this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);

        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    // Code 2 opens AccountActivity. Code 0 closes the screen and shows the server
                    // message as a toast, and other codes only show msg.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(AddAddressActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(AddAddressActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        finish();
                        Toast.makeText(AddAddressActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AddAddressActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged; the dialog was already dismissed and the
                    // form stays open.
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();

                Toast.makeText(AddAddressActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
