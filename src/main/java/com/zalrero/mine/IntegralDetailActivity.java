/*
 * Shows one item that can be bought with points, using the id from the launching intent, and lets
 * the user pick a quantity, toggle a favourite and go on to the order confirmation screen.
 * onCreate reads the id, finds the views, then posts a signed request whose success callback
 * stores the parsed bean and fills the page. The quantity watcher and the add button read that
 * bean to cap the quantity at stock; while it is still null, only the lower bound of 1 applies.
 * The detail and favourite requests send the same parameter set and both open the login screen on
 * code "2".
 */
package com.zalrero.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.R;
import com.zalrero.bean.IntegralDetailBean;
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

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralDetailActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Holds the launching intent after onCreate; onClick replaces it with a new empty Intent on
     * every click, and only the buy branch fills and starts it.
     */
    private Intent intent;
    private WebView webView;
    private TextView tv_goods_name,tv_collection,tv_goods_id,tv_integral,goods_storage;
    private Button btn_now_buy;
    public ImageView img_goods,back;
    private EditText et_goods_num;
    private TextView tv_add,tv_remove;
    private Loading loadDialog;
    /**
     * Item id from the "id" extra, or null if the extra is absent; sent as pgoods_id by both
     * requests and forwarded to the confirmation screen.
     */
    private String id;
    /**
     * Stays null until the detail request returns code "0". The quantity checks read null as
     * unknown stock and then skip the upper limit.
     */
    private IntegralDetailBean integralDetailBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_detail);
        intent=getIntent();
        id = intent.getStringExtra("id");
        loadDialog = Loading.create(this);
        // initView must run first, because the response callback started by initData writes into
        // the views found there.
        initView();
        ////// 初始化数据
        initData();
    }
    ////// 初始化控件
    private void initView(){
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_collection = (TextView) findViewById(R.id.tv_collection);
        tv_goods_id = (TextView) findViewById(R.id.tv_goods_id);
        tv_integral = (TextView) findViewById(R.id.tv_integral);
        goods_storage = (TextView) findViewById(R.id.goods_storage);
        et_goods_num = (EditText) findViewById(R.id.et_goods_num);
        img_goods = (ImageView) findViewById(R.id.img_goods);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_remove = (TextView) findViewById(R.id.tv_remove);
        btn_now_buy = (Button) findViewById(R.id.btn_now_buy);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        webView.getSettings().setUseWideViewPort(true);
        // Scripts inside the item body HTML can run only with this on.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        // Together with the wide viewport, this scales the body page out so its full width fits
        // the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");						//设置编码格式
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        tv_collection.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        tv_remove.setOnClickListener(this);
        btn_now_buy.setOnClickListener(this);

        // Every edit, typed or set by code, passes through this watcher, which keeps the text a
        // number between 1 and the stock.
        et_goods_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // setText inside this watcher fires afterTextChanged again. Each reset ends on "1"
                // or the stock figure, which pass the checks, so the loop stops after at most two
                // extra calls.
                if (!(et_goods_num.getText().toString().equals(""))){
                    // A number too long for an int is replaced with "1".
                    try {
                        Integer.parseInt(et_goods_num.getText().toString());
                    } catch (NumberFormatException e) {
                        et_goods_num.setText("1");
                        return;
                    }
                    ///// 最小起订量不小于1
                    if (Integer.parseInt(et_goods_num.getText().toString())<1){
                        Toast.makeText(IntegralDetailActivity.this,"最小数量不能小于1哦",Toast.LENGTH_SHORT).show();
                        et_goods_num.setText("1");
                    }else if (integralDetailBean != null && Integer.parseInt(et_goods_num.getText().toString())>  Math.max(1, Integer.parseInt(integralDetailBean.getData().getPgoods_storage()))){
                        Toast.makeText(IntegralDetailActivity.this,"商品数量不能超过库存",Toast.LENGTH_SHORT).show();
                        et_goods_num.setText(integralDetailBean.getData().getPgoods_storage());
                    }
                }else {
                    Toast.makeText(IntegralDetailActivity.this,"商品数量不能为空",Toast.LENGTH_SHORT).show();
                    et_goods_num.setText("1");
                    // Puts the cursor after the "1" so the next digit typed is added after it.
                    et_goods_num.setSelection(et_goods_num.getText().toString().length());
                }
            }
        });
    }
    ////// 初始化数据
    private void initData(){
        HttpUtils httpUtils=new HttpUtils();
        RequestParams requestParams=new RequestParams();
        requestParams.addBodyParameter("pgoods_id",id);
        // Token and member id come from the shared preferences in Constant.SP and default to an
        // empty string when not stored.
        requestParams.addBodyParameter("token", Constant.SP.getString("token",""));
        requestParams.addBodyParameter("member_id", Constant.SP.getString("member_id",""));
        requestParams.addBodyParameter("native", "native");
        requestParams.addBodyParameter("timestamp", Constant.TIME);
        requestParams.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        requestParams.addBodyParameter("randomnum", "037744");
        // The sign is built from the same Constant.TIME value sent as timestamp and from the
        // device UUID string, so these fields have to stay consistent.
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        requestParams.addBodyParameter("sign", sign);
        // The dialog is dismissed in both onSuccess and onFailure, so every response path closes
        // it.
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1+ Constant.INTEGRAL_GOODS_DETAIL, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    // Appending "" turns a null result into the text "null", which JSONObject
                    // rejects with JSONException, so it ends in the catch below.
                    JSONObject jsonObject=new JSONObject(responseInfo.result+"");
                    // Code "2" sends the user to the login screen, "0" fills the page, and any
                    // other code shows the server's msg. A missing key throws JSONException, which
                    // is logged and shown as a toast.
                    if (jsonObject.getString("code").equals("2")){
                        Toast.makeText(IntegralDetailActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                        Intent intent_Login=new Intent(IntegralDetailActivity.this, AccountActivity.class);
                        startActivity(intent_Login);
                    }else  if (jsonObject.getString("code").equals("0")) {
                        // The same response text is parsed a second time with Gson into the bean.
                        // The JSONObject above is used only to read code and msg.
                        integralDetailBean = GsonUtils.fromJson(responseInfo.result+"",IntegralDetailBean.class);
                        tv_goods_name.setText(integralDetailBean.getData().getPgoods_name());
                        /// 是否收藏
                        if (integralDetailBean.getData().getIsfavo()==1){
                            tv_collection.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.collection1, 0, 0, 0);
                        }else {
                            tv_collection.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.collection, 0, 0, 0);
                        }
                        tv_goods_id.setText("商品ID:"+integralDetailBean.getData().getPgoods_id());
                        tv_integral.setText("积分"+integralDetailBean.getData().getPgoods_points());
                        goods_storage.setText("库存: "+integralDetailBean.getData().getPgoods_storage());
                        Glide.with(IntegralDetailActivity.this).
                                load(integralDetailBean.getData().getPgoods_image_max()).into(img_goods);
                        // With IMG_URL as the base, relative image and link paths in the body
                        // resolve against that server address.
                        webView.loadDataWithBaseURL(Constant.IMG_URL,getHtmlData(integralDetailBean.getData().getPgoods_body()),

                                "text/html","utf-8",null);
                    }else {
                        Toast.makeText(IntegralDetailActivity.this,""+jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(IntegralDetailActivity.this,"网络不好,请重试",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(IntegralDetailActivity.this,"网络不好,请重试",Toast.LENGTH_SHORT).show();
            }
        });
    }
    private String getHtmlData(String bodyHTML) {
        // The device-width viewport and the img max-width of 100% keep body images from running
        // wider than the screen.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    @Override
    public void onClick(View view) {
        intent=new Intent();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_collection:
                Collection();
                break;
            case R.id.tv_remove:
                // Example: text "1" gives 0 < 1, so a toast appears and the text stays the same.
                // Text "3" becomes "2". The new text also passes through the watcher.
                if (Integer.parseInt(et_goods_num.getText().toString())-1<1){
                    Toast.makeText(IntegralDetailActivity.this,"最小数量不能小于1哦",Toast.LENGTH_SHORT).show();
                }else {
                    et_goods_num.setText(String.valueOf(Integer.parseInt(et_goods_num.getText().toString())-1));
                }
                break;
            case R.id.tv_add:
                // Refuses to go above stock. For example, with stock "5" and text "5", 6 > 5 shows
                // the toast. Until the detail has loaded the stock is unknown and no limit applies.
                if (integralDetailBean != null && Integer.parseInt(et_goods_num.getText().toString())+1>Integer.parseInt(integralDetailBean.getData().getPgoods_storage())){
                    Toast.makeText(IntegralDetailActivity.this,"商品数量不能超过库存",Toast.LENGTH_SHORT).show();
                }else {
                    et_goods_num.setText(String.valueOf(Integer.parseInt(et_goods_num.getText().toString())+1));
                }
                break;
            case R.id.btn_now_buy:
                // Only text that is empty after trimming is refused here. The watcher has already
                // limited the range.
                if (et_goods_num.getText().toString().trim().length()>0){
                    intent.putExtra("goods_num",et_goods_num.getText().toString());
                    intent.putExtra("id",id);
                    intent.putExtra("goods_name",tv_goods_name.getText().toString());
                    // If the detail has not loaded, integralDetailBean is null. The exception is
                    // caught, so the screen still opens, just without the goods_img extra.
                    try {
                        intent.putExtra("goods_img",integralDetailBean.getData().getPgoods_image_max());
                    }catch (NullPointerException e){

                    }
                    // setClass returns the same intent, so the extras put above go with it.
                    startActivity(intent.setClass(this, ConfirmIntegralOrderActivity.class));
                }else {
                    Toast.makeText(this,"请选择兑换的数量",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    ////// 收藏
    private void Collection(){
        // Sends the same id, token, device and sign fields as initData, but to the favourite
        // endpoint.
        HttpUtils httpUtils=new HttpUtils();
        RequestParams requestParams=new RequestParams();
        requestParams.addBodyParameter("pgoods_id",id);
        requestParams.addBodyParameter("token", Constant.SP.getString("token",""));
        requestParams.addBodyParameter("member_id", Constant.SP.getString("member_id",""));
        requestParams.addBodyParameter("native", "native");
        requestParams.addBodyParameter("timestamp", Constant.TIME);
        requestParams.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        requestParams.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        requestParams.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1+Constant.COllECTION_INTEGRAL_GOODS, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(responseInfo.result+"");
                    if (jsonObject.getString("code").equals("2")){
                        Toast.makeText(IntegralDetailActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                        Intent intent_Login=new Intent(IntegralDetailActivity.this, AccountActivity.class);
                        startActivity(intent_Login);
                    }else  if (jsonObject.getString("code").equals("0")) {
                        // The icon depends on the exact message text: under code "0", "收藏成功" shows
                        // the filled icon, and any other message shows the empty one.
                        if (jsonObject.getString("msg").equals("收藏成功")){
                            tv_collection.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.collection1, 0, 0, 0);
                        }else {
                            tv_collection.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.collection, 0, 0, 0);
                        }
                        Toast.makeText(IntegralDetailActivity.this,""+jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(IntegralDetailActivity.this,""+jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // On network failure the icon keeps its previous state.
                loadDialog.dismiss();
                Toast.makeText(IntegralDetailActivity.this,"网络不好,请重试",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
