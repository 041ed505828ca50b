/*
 * Lists the member's saved bank cards and offers a footer button that opens AddBankActivity. The
 * list is requested in onResume, so it refreshes whenever the screen comes back, for instance
 * after a card is added. Each successful response clears listBeans before refilling it.
 * bankListAdapter holds that same list, so changes show after notifyDataSetChanged.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.zalrero.KXY.R;
import com.zalrero.adapter.BankListAdapter;
import com.zalrero.bean.BankBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.utils.DeviceUuidFactory;
import com.zalrero.utils.GsonUtils;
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

public class BankListActivity extends AppCompatActivity implements View.OnClickListener {
    public   View FootView;
    public   Button add_bank;
    public   ImageView back;
    public   ListView listView;
    public BankListAdapter bankListAdapter;
    private Loading loadDialog;
    public  BankBean bankBean;
    /**
     * Backing list for bankListAdapter. It is cleared and refilled on each load.
     */
    public  List<BankBean.DataBean.ListBean> listBeans = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banklist);
        loadDialog = Loading.create(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so a card added elsewhere shows up without
        // restarting this screen.
        initData();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        listView = (ListView) findViewById(R.id.listView);
        // Reuses the address footer layout and relabels its button. The button keeps the id
        // R.id.add_address, which is why onClick matches that id.
        FootView = getLayoutInflater().inflate(R.layout.item_address_foot, null);
        add_bank = (Button) FootView.findViewById(R.id.add_address);
        add_bank.setText("+添加银行卡");
        listView. addFooterView(FootView);

        add_bank.setOnClickListener(this);
        back.setOnClickListener(this);
    }
    private void initData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                Constant.URL1 + Constant.BANK_LIST,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        loadDialog.dismiss();
                            // Cleared on every successful response before the code is checked, so
                            // a reply with code "2" or an error code leaves the list empty. The
                            // adapter may still be null on the first load, hence the check.
                            listBeans.clear();
                            if (bankListAdapter != null) {
                                bankListAdapter.notifyDataSetChanged();
                            }
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                            if (jsonObject.getString("code").equals("2")) {//登陆过期,
                                Toast.makeText(BankListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                Intent intentLogin = new Intent(BankListActivity.this, AccountActivity.class);
                                startActivity(intentLogin);
                            } else if (jsonObject.getString("code").equals("0")) {//成功
                                bankBean = GsonUtils.fromJson(responseInfo.result + "", BankBean.class);
                                    // There is no empty-result branch. An empty list still creates
                                    // the adapter and shows just the footer.
                                    listBeans.addAll(bankBean.getData().getList());
                                    // The adapter is created on the first successful load and only
                                    // notified afterwards, since it already holds listBeans.
                                    if(bankListAdapter==null){
                                        bankListAdapter = new BankListAdapter(BankListActivity.this, listBeans);
                                        listView.setAdapter(bankListAdapter);
                                    }else {
                                        bankListAdapter.notifyDataSetChanged();
                                    }
                            }else {
                                Toast.makeText(BankListActivity.this,""+jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                            // A reply that is not JSON, or that lacks "code" or "msg", ends here
                            // with the network-error toast.
                            Toast.makeText(BankListActivity.this,"网络不好,请重试",Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        loadDialog.dismiss();
                        Toast.makeText(BankListActivity.this,"网络不好,请重试",Toast.LENGTH_SHORT).show();
                    }
                });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                    finish();
                break;
            case R.id.add_address:
                // A fresh Intent with no extras, unlike the address screen, which reuses its
                // launch Intent.
                Intent intent = new Intent();
                startActivity(intent.setClass(BankListActivity.this, com.zalrero.mine.AddBankActivity.class));
                break;
        }
    }
}
