/*
 * Creates or edits a VAT invoice record for the signed-in member. The launching intent decides the
 * mode: a non-null "flag" extra means edit, which prefills the six fields from the extras and
 * sends the update endpoint with inv_id. Finish only proceeds when the terms checkbox is ticked.
 * It then posts the field text, a fixed inv_state and the token, device, random and sign fields,
 * closing the screen on code "0" and opening the login screen on code "2".
 */
package com.zalrero.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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

import java.security.SecureRandom;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AddInvoiceVatActivity extends AppCompatActivity implements View.OnClickListener {


    private ImageView back;
    private EditText et_company_name;
    private EditText et_tax_player_code;
    private EditText et_register_address;
    private EditText et_register_mobile;
    private EditText et_bank;
    private EditText et_bank_num;
    private CheckBox checkBox;
    private Button btn_finish;
    private Intent intent;
    /**
     * Only whether this is null matters: it switches initView to prefill mode and AddVatInvoice to
     * the update endpoint.
     */
    private String flag;
    /**
     * Sent as inv_id only in edit mode; in add mode it is never read.
     */
    private String invoice_id;
    private String company;
    private String code;
    private String reg_address;
    private String reg_phone;
    private String bank;
    private String bank_num;
    private Loading loadDialog;
    /**
     * Reassigned on every submit from the current mode, so it never keeps a value from an earlier
     * request.
     */
    private String url;//请求链接

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vat_invoice);
        intent = getIntent();
        loadDialog = Loading.create(this);
        // An extra missing from the intent leaves its field null; in add mode all of them go
        // unused.
        try {
            flag = intent.getStringExtra("flag");
            invoice_id = intent.getStringExtra("invoice_id");
            company = intent.getStringExtra("company");
            code = intent.getStringExtra("code");
            reg_address = intent.getStringExtra("reg_address");
            reg_phone = intent.getStringExtra("reg_phone");
            bank = intent.getStringExtra("bank");
            bank_num = intent.getStringExtra("bank_num");
        } catch (NullPointerException ignored) {
        }
        initView();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        et_company_name = (EditText) findViewById(R.id.et_company_name);
        et_tax_player_code = (EditText) findViewById(R.id.et_tax_player_code);
        et_register_address = (EditText) findViewById(R.id.et_register_address);
        et_register_mobile = (EditText) findViewById(R.id.et_register_mobile);
        et_bank = (EditText) findViewById(R.id.et_bank);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        et_bank_num = (EditText) findViewById(R.id.et_bank_num);
        // Prefills only in edit mode; in add mode the fields keep their layout defaults.
        if (flag != null) {
            et_company_name.setText(company);
            et_tax_player_code.setText(code);
            et_register_address.setText(reg_address);
            et_register_mobile.setText(reg_phone);
            et_bank.setText(bank);
            et_bank_num.setText(bank_num);
        }
        btn_finish = (Button) findViewById(R.id.btn_finish);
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
                // Submission requires the terms checkbox; no field is checked for emptiness or
                // format, so blank fields are sent as empty strings.
                if (checkBox.isChecked()) {
                    AddVatInvoice();
                } else {
                    Toast.makeText(this, "请阅读并同意发票条款", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    //添加/编辑增票发票记录
    private void AddVatInvoice() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // The update request carries inv_id to name the record, while both modes send the same
        // invoice fields.
        if (flag == null) {
            url = Constant.ADD_VAT_INVOICE;
        } else {
            url = Constant.UPDATE_VAT_INVOICE;
            params.addBodyParameter("inv_id", invoice_id);
        }
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        String member_id = Constant.SP.getString("member_id", "");
        params.addBodyParameter("member_id", member_id);
        params.addBodyParameter("inv_state", "2");//2：增票
        // Values come from the EditTexts at submit time, so the user's edits replace the prefilled
        // extras.
        params.addBodyParameter("inv_company", et_company_name.getText().toString());
        params.addBodyParameter("inv_code", et_tax_player_code.getText().toString());
        params.addBodyParameter("inv_reg_addr", et_register_address.getText().toString());
        params.addBodyParameter("inv_reg_phone", et_register_mobile.getText().toString());
        params.addBodyParameter("inv_reg_bname", et_bank.getText().toString());
        params.addBodyParameter("inv_reg_baccount", et_bank_num.getText().toString());
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        String randomstr = randomNum();
        params.addBodyParameter("randomnum", randomstr);
        // Like the bank screen, the sign depends only on Constant.TIME and the device UUID.
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(AddInvoiceVatActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(AddInvoiceVatActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // finish() only schedules the close, so the server's msg still shows
                        // afterwards.
                        finish();
                        Toast.makeText(AddInvoiceVatActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AddInvoiceVatActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(AddInvoiceVatActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Returns a zero-padded six-digit string from 0 to 999999, e.g. 38 becomes "000038".
     */
    private static String randomNum() {
        return String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
    }
}
