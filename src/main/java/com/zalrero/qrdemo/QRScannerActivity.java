package com.zalrero.qrdemo;

/*
 * Stand-in: the camera is a device, so the barcode / QR scan itself is not done here. The screen
 * takes the code the user types or pastes into et_code as the scanned text; "确定" hands it on as
 * a real scan result would be.
 */

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrero.KXY.BigClassActivity;
import com.zalrero.KXY.R;

/**
 * 扫一扫。Extra "state": "3" (BigClassActivity, request code 7) returns RESULT_OK with the code in
 * "content"; any other state ("1" from HomeActivity) opens BigClassActivity searching for it.
 */
public class QRScannerActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView back;
    public TextView tv_title_name;
    public EditText et_code;
    public Button btn_confirm;
    private String state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scanner);
        state = getIntent().getStringExtra("state");
        back = (ImageView) findViewById(R.id.back);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        et_code = (EditText) findViewById(R.id.et_code);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        tv_title_name.setText("扫一扫");
        back.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_confirm:
                String content = et_code.getText().toString().trim();
                if (content.length() == 0) {
                    Toast.makeText(QRScannerActivity.this, "请输入条形码或二维码内容", Toast.LENGTH_SHORT).show();
                    break;
                }
                if ("3".equals(state)) {
                    Intent data = new Intent();
                    data.putExtra("content", content);
                    setResult(RESULT_OK, data);
                } else {
                    Intent intent = new Intent(QRScannerActivity.this, BigClassActivity.class);
                    intent.putExtra("content", content);
                    startActivity(intent);
                }
                finish();
                break;
        }
    }
}
