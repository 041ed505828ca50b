/*
 * Shows the signed-in member's saved delivery addresses and lets them add one, delete one or mark
 * one as default, each through a signed POST request. onCreate reads the launch extras and wires
 * the views once. onResume then reloads the list from the server each time the screen comes back,
 * so an address added in AddAddressActivity appears on return. listBeans is the one list shared
 * with the adapter: the load replaces its contents, while the delete and default-setting callbacks
 * edit it in place and notify the adapter without refetching. Each request sends the same token,
 * member_id, timestamp, deviceid and sign fields, and each reply is routed by its "code" field.
 */
package com.zalrero.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.zalrero.KXY.R;
import com.zalrero.adapter.AddressListAdapter;
import com.zalrero.bean.AddressBean;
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

/**
 * 地址管理
 */

public class AddressListActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The Intent this screen was launched with. It is kept and later reused, with more extras
     * added, to open AddAddressActivity.
     */
    public Intent intent;
    public  String address;
    /**
     * Only stored here, but it still reaches AddAddressActivity because the launch Intent is
     * reused there.
     */
    public  String order_detail;
    /**
     * Passed to the adapter together with address when the adapter is created.
     */
    public  String remove_gone;
    public Button add_address;
    public Button nodata_add;
    public View FootView;
    public ImageView back;
    public ListView listView;
    public AddressListAdapter addressListAdapter;
    public AddressBean addressBean;
    /**
     * Backing list for addressListAdapter. The adapter is given this same object, so edits here
     * appear once notifyDataSetChanged is called.
     */
    public List<AddressBean.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Shown before each request and dismissed first in both the success and the failure callbacks.
     */
    private Loading loadDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        intent = getIntent();
        loadDialog = Loading.create(this);
        // getStringExtra returns null when an extra is absent, so address, order_detail and
        // remove_gone may each be null.
        address= intent.getStringExtra("address");
        try {
            order_detail= intent.getStringExtra("order_detail");
        }catch (Exception e){

        }
        try {
             remove_gone= intent.getStringExtra("remove_gone");
        }catch (Exception e){

        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list after returning from another
        // screen. The success callback clears the old rows first, so a reload does not duplicate
        // them.
        initData();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        listView = (ListView) findViewById(R.id.listView);
        nodata_add = (Button) findViewById(R.id.nodata_add);
        // Inflated with no parent and added as the list footer, so its add button sits below the
        // last address and is hidden along with the ListView when the list is hidden.
        FootView = getLayoutInflater().inflate(R.layout.item_address_foot, null);
        add_address = (Button) FootView.findViewById(R.id.add_address);
        listView.addFooterView(FootView);

        nodata_add.setOnClickListener(this);
        add_address.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Both add buttons lead to the same screen in add mode.
            case R.id.nodata_add:
                // The launch Intent itself is retargeted, so AddAddressActivity receives every
                // extra this screen was started with, plus "address" and "flag" set to "add".
                intent.putExtra("address",address);
                intent.putExtra("flag","add");
                startActivity(intent.setClass(AddressListActivity.this,AddAddressActivity.class));
                break;
            case R.id.add_address:
                intent.putExtra("address",address);
                intent.putExtra("flag","add");
                startActivity(intent.setClass(AddressListActivity.this,AddAddressActivity.class));
                break;
        }
    }
    /**
     * Fetches the address list and rebuilds listBeans from the reply. It runs on every onResume.
     */
    private void initData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Missing preferences default to empty strings, so the request is still sent with a blank
        // token or member_id, and the server's reply decides the outcome.
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        // The sign is derived from the same Constant.TIME that is sent as timestamp and from the
        // device UUID as a string, so those fields must stay in step with it.
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                Constant.URL1 + Constant.ADDRESS_LIST,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        loadDialog.dismiss();
                        // listBeans only holds rows after the adapter has been created below, so
                        // the adapter is non-null whenever this branch runs.
                        if(listBeans.size()>0){
                            listBeans.clear();
                            addressListAdapter.notifyDataSetChanged();
                        }
                        try {
                            // getString throws JSONException when "code" or "msg" is absent, so a
                            // reply lacking either goes to the catch and shows the network-error
                            // toast.
                            JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                            // Code "2" opens AccountActivity for a fresh login without finishing
                            // this screen. Code "0" is success, and any other code only shows the
                            // server's msg.
                            if (jsonObject.getString("code").equals("2")) {//登陆过期,
                                Toast.makeText(AddressListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                Intent intentLogin = new Intent(AddressListActivity.this, AccountActivity.class);
                                startActivity(intentLogin);
                            } else if (jsonObject.getString("code").equals("0")) {//成功
                                addressBean = GsonUtils.fromJson(responseInfo.result + "", AddressBean.class);
                                if(addressBean.getData().getList().size()>0){
                                    listView.setVisibility(View.VISIBLE);
                                    listBeans.addAll(addressBean.getData().getList());
                                    // The check flag is derived from is_default. An entry with
                                    // is_default "1" is checked, and any other value, such as "0",
                                    // leaves it unchecked.
                                    for (int i = 0; i < listBeans.size(); i++) {
                                        if(listBeans.get(i).getIs_default().equals("1")){
                                            listBeans.get(i).setCheck(true);
                                        }else {
                                            listBeans.get(i).setCheck(false);
                                        }
                                    }
                                    // The adapter is created on the first non-empty result and
                                    // reused afterwards, since it already holds listBeans.
                                    if(addressListAdapter==null){
                                        addressListAdapter = new AddressListAdapter(AddressListActivity.this,listBeans,remove_gone,address);
                                        listView.setAdapter(addressListAdapter);
                                    }else {
                                        addressListAdapter.notifyDataSetChanged();
                                    }
                                }else {
                                    // An empty result hides the ListView. Because listBeans was
                                    // cleared above, the old rows do not come back if a later load
                                    // shows the list again.
                                    listView.setVisibility(View.GONE);
                                    Toast.makeText(AddressListActivity.this,"暂无数据哦",Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                Toast.makeText(AddressListActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                            Toast.makeText(AddressListActivity.this,"网络不好,请重试",Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        loadDialog.dismiss();
                        Toast.makeText(AddressListActivity.this,"网络不好,请重试",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Asks for confirmation before deleting the address with the given id. Only the positive
     * button sends the delete request.
     */
    public void showNormalDialog(final String addres_id){
        // With listBeans empty, no dialog appears and a toast is shown instead.
        if(listBeans.size()>0){
            AlertDialog.Builder normalDialog =
                    new AlertDialog.Builder(this);
            normalDialog.setMessage("是否删除?");
            normalDialog.setPositiveButton("删除",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Delete_Address(addres_id);
                        }
                    });
            // The negative listener does nothing, so that button only closes the dialog.
            normalDialog.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                normalDialog.show();
        }else {
            Toast.makeText(AddressListActivity.this,"该商铺暂无联系方式",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 设置默认收货地址
     * @param addres_id
     */
    public void Set_Default_Address(String addres_id,final int position){
        // Asks the server to make addres_id the default address and, on success, updates listBeans
        // locally instead of reloading. position must be that same address's index in listBeans; a
        // stale index marks the wrong row or throws.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("address_id",addres_id);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                Constant.URL1 + Constant.SET_DEFAULT_ADDRESS,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        loadDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                            if (jsonObject.getString("code").equals("2")) {//登陆过期,
                                Toast.makeText(AddressListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                Intent intentLogin = new Intent(AddressListActivity.this, AccountActivity.class);
                                startActivity(intentLogin);
                            } else if (jsonObject.getString("code").equals("0")) {//成功
                                // Resets every row before marking one, so exactly one entry ends
                                // up default. For example, with three rows and position 2, rows 0
                                // and 1 become unchecked with is_default "0", and row 2 becomes
                                // checked with "1".
                                for (int i = 0; i <listBeans.size() ; i++) {
                                    listBeans.get(i).setCheck(false);
                                    listBeans.get(i).setIs_default("0");
                                }
                                listBeans.get(position).setCheck(true);
                                listBeans.get(position).setIs_default("1");
                                addressListAdapter.notifyDataSetChanged();
                                Toast.makeText(AddressListActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(AddressListActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                            }
                        }catch (JSONException e){
                            // Unlike the list load, a malformed reply here is only logged and
                            // shows no toast.
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        loadDialog.dismiss();
                        Toast.makeText(AddressListActivity.this,"网络不好,请重试",Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * 删除地址
     * @param addres_id
     */
    private void Delete_Address(final String addres_id) {
        // Sends the delete request for addres_id. On success it edits listBeans in place rather
        // than reloading the list.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("address_id", addres_id);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                Constant.URL1 + Constant.DELETE_ADDRESS,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        loadDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                            if (jsonObject.getString("code").equals("2")) {//登陆过期,
                                Toast.makeText(AddressListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                Intent intentLogin = new Intent(AddressListActivity.this, AccountActivity.class);
                                startActivity(intentLogin);
                            } else if (jsonObject.getString("code").equals("0")) {//成功
                                // Removes rows whose address_id equals the deleted id, then
                                // notifies the adapter. The server list is not fetched again.
                                for (int i = 0; i <listBeans.size() ; i++) {
                                    if(listBeans.get(i).getAddress_id().equals(addres_id)){
                                        listBeans.remove(listBeans.get(i));
                                    }
                                }
                                addressListAdapter.notifyDataSetChanged();
                                Toast.makeText(AddressListActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(AddressListActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                            }
                        }catch (JSONException e){
                            // As with setting the default, a malformed reply is only logged.
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        loadDialog.dismiss();
                        Toast.makeText(AddressListActivity.this,"网络不好,请重试",Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
