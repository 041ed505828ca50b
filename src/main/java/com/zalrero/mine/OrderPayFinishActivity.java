/*
 * Shows the paid amount and the order numbers after payment, then after two seconds opens the
 * order list and closes itself. The order_id extra is read as a JSON array of strings, and the
 * back key is held off while the page waits.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.dzy.common.adapter.PayYesAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 *  支付成功后订单显示页面
 */
public class OrderPayFinishActivity extends AppCompatActivity {

    public TextView tv_price;
    public RecyclerView pay_yes_list;
    public Intent intent;
    /**
     *  订单号
     */
    public String order_id;

    /**
     *  支付金额
     */
    public String price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay_finish);
        intent = getIntent();
        order_id = intent.getStringExtra("order_id");
        price = intent.getStringExtra("price");
        initView();
    }

    /**
     *  初始化
     */
    private void initView() {
        tv_price = (TextView) findViewById(R.id.tv_price);
        pay_yes_list = (RecyclerView) findViewById(R.id.pay_yes_list);
        tv_price.setText(price);

        List<String> list = new ArrayList<>();
        try {
            // order_id must hold the text of a JSON array; if parsing fails, the entries read so
            // far are still shown.
            JSONArray jsonArray = new JSONArray(order_id);
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.getString(i));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        pay_yes_list.setLayoutManager(new LinearLayoutManager(this));
        PayYesAdapter payYesAdapter = new PayYesAdapter(this, list);
        pay_yes_list.setAdapter(payYesAdapter);
        // After 2000 ms the order list opens with state 0 and integral_order "2", and this screen
        // finishes so the user does not come back to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("state", 0);
                intent.putExtra("integral_order", "2");
                startActivity(intent.setClass(OrderPayFinishActivity.this, OrderListActivity.class));
                finish();
            }
        }, 2000);
    }

    //再次点击返回键无效的方法
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back-key releases are consumed while key-down events pass on. Since Activity handles
        // back on release, pressing back does nothing on this screen.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
