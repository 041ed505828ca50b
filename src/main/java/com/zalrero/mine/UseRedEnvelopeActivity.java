/*
 * Shows a paged, sortable and searchable list of goods for a red-envelope (coupon) offer, filtered
 * by values passed in the starting Intent. onCreate reads those filters, wires the views in
 * initView and requests page 1 through GoodsList. GoodsList posts every filter together with the
 * search text, the sort code and curpage, then appends the returned goods to goodsBeanList, the
 * list the adapter displays. Sort buttons, the search icon and scrolling to the end all change
 * sort or curpage and call GoodsList again. Tapping an item opens its detail screen, and a 66666
 * result from there is passed back up and this screen closes.
 */
package com.zalrero.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrero.KXY.GoodsDetailActivity;
import com.zalrero.KXY.MainTabActivity;
import com.zalrero.KXY.R;
import com.zalrero.adapter.UseRedEnvelopeAdapter;
import com.zalrero.bean.UseRedEnvelopeBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.utils.DeviceUuidFactory;
import com.zalrero.utils.GsonUtils;
import com.zalrero.view.LoadMoreListView;
import com.zalrero.view.NoScrollListView;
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

public class UseRedEnvelopeActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout lly_business_page, lly_expandable;

    private ImageView back, img_clear_et, img_search,img_go_shop;

    private TextView tv_business, tv_expired, tv_goods, tv_all, tv_new, tv_hot, tv_price;

    private LoadMoreListView load_more_listView;

    private NoScrollListView head_listView;

    private EditText et_search;

    private boolean flag = false;

    /**
     * Toggled by the hot sort button and starts false, so the first tap sends sort "2" and the
     * next sends "1"; the price button resets only the arrow icon, not this flag.
     */
    private boolean hot_flag;

    private View view_business, view_expired, view_goods, HeadView;

    /**
     * Toggled by the price button and starts false, so the first tap sends sort "4" and the next
     * sends "3"; the hot button resets only the arrow icon, not this flag.
     */
    private boolean price_flag=false;

    /**
     * Request filters sent as-is by GoodsList; sort stays unset until a sort button is tapped, so
     * the first request from onCreate carries no chosen sort.
     */
    private String store_id, brand_id, sort, content, mandis, gc_1, gc_2,gc_3,activity,activity_id;

    private int positions = 0;
    private Intent intent;
    /**
     * The same instance is handed to the adapter, so changes here show on screen once the adapter
     * is notified; pages are appended in the order they arrive.
     */
    private List<UseRedEnvelopeBean.DataBean.GoodsBean> goodsBeanList=new ArrayList<>();

    /**
     * Created lazily on the first response that carries goods, so it is null until then.
     */
    private UseRedEnvelopeAdapter useRedEnvelopeAdapter;

    private UseRedEnvelopeBean useRedEnvelopeBean;

    private Loading loadDialog;

    /**
     * One-based page number for the next request; reset to 1 by search and sort, raised by
     * load-more and lowered again when a page fails.
     */
    private int curpage=1;

    private TextView hot_price_other;

    private LinearLayout lly_gone_visibility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_red_envelope);
        // Views must exist before GoodsList runs, since it reads et_search and drives
        // load_more_listView.
        initView();
        intent = getIntent();
        // Created before the first request because GoodsList shows this dialog straight away.
        loadDialog = Loading.create(this);
        try {
            // Each extra is read on its own, so a missing one leaves only that filter null and the
            // rest still apply.
            activity_id=intent.getStringExtra("activity_id");
        } catch (Exception e) {
        }
        try {
            activity=intent.getStringExtra("activity");
        } catch (Exception e) {
        }
        try {
            store_id = intent.getStringExtra("store_id");
        } catch (Exception e) {
        }
        try {
            mandis= intent.getStringExtra("mandis");
        } catch (Exception e) {
        }
        try {
            brand_id=intent.getStringExtra("brand_id");
        } catch (Exception e) {
        }
        try {
            gc_1= intent.getStringExtra("gc_1");
        } catch (Exception e) {
        }
        try {
            gc_2= intent.getStringExtra("gc_2");
        } catch (Exception e) {
        }
        try {
            gc_3=intent.getStringExtra("gc_3");
        } catch (Exception e) {
        }
        // The first page is requested with the filters just read and the default sort.
        GoodsList();
    }

    /**
     * Looks up the views and installs the listeners; the load-more, search and item-click
     * listeners all work through goodsBeanList and curpage.
     */
    @SuppressLint("CutPasteId")
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        HeadView = View.inflate(this, R.layout.item_no_loadlistview, null);
        head_listView = (NoScrollListView) HeadView.findViewById(R.id.head_listView);
        lly_business_page=(LinearLayout)findViewById(R.id.lly_business_page);
        hot_price_other=(TextView)findViewById(R.id.hot_price_other);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_new = (TextView) findViewById(R.id.tv_new);
        tv_hot = (TextView) findViewById(R.id.tv_hot);
        tv_price = (TextView) findViewById(R.id.tv_price);
        img_clear_et = (ImageView) findViewById(R.id.img_clear_et);
        img_search = (ImageView) findViewById(R.id.img_search);
        et_search=(EditText)findViewById(R.id.et_search);
        tv_goods = (TextView) findViewById(R.id.tv_goods);
        lly_expandable = (LinearLayout) findViewById(R.id.lly_expandable);
        tv_expired = (TextView) findViewById(R.id.tv_expired);
        tv_business = (TextView) findViewById(R.id.tv_business);
        view_goods = findViewById(R.id.view_goods);
        view_expired = findViewById(R.id.view_expired);
        view_business = findViewById(R.id.view_business);
        img_go_shop=(ImageView)findViewById(R.id.img_go_shop);
        lly_gone_visibility=(LinearLayout)findViewById(R.id.lly_gone_visibility);
        load_more_listView = (LoadMoreListView) findViewById(R.id.load_more_listView);
        load_more_listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request; if it fails, the failure callback lowers
                // it again so the next scroll asks for the same page.
                curpage++;
                GoodsList();
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the search box holds text; this reads
                // et_search directly rather than the passed sequence.
                if (et_search.getText().length()==0){
                    img_clear_et.setVisibility(View.GONE);
                }else {
                    img_clear_et.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        back.setOnClickListener(this);
        img_clear_et.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_new.setOnClickListener(this);
        tv_hot.setOnClickListener(this);
        tv_price.setOnClickListener(this);
        img_search.setOnClickListener(this);
        img_go_shop.setOnClickListener(this);

        load_more_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Intent intent = new Intent();
                    // The row position indexes goodsBeanList directly; a position outside the list
                    // throws and the click is ignored.
                    intent.putExtra("goods_id",goodsBeanList.get(position).getGoods_id());
                    // Request code 6 is not checked in onActivityResult, which reacts to the
                    // result code alone.
                    startActivityForResult(intent.setClass(UseRedEnvelopeActivity.this, GoodsDetailActivity.class),6);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Posts every filter, the search text, sort and curpage, then appends the response to
     * goodsBeanList on success; it is the single loader for the first page, later pages and
     * re-sorts.
     */
    private void GoodsList() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("store_id", store_id);
        params.addBodyParameter("activity_id", activity_id);
        params.addBodyParameter("brand_id", brand_id);
        params.addBodyParameter("gc_1",gc_1);
        params.addBodyParameter("gc_2", gc_2);
        params.addBodyParameter("gc_3", gc_3);
        params.addBodyParameter("activity",activity);
        params.addBodyParameter("mandis", mandis);
        params.addBodyParameter("sort", sort);
        // The keyword is read at send time, so typing without tapping search only takes effect on
        // the next load.
        params.addBodyParameter("inkeyword", et_search.getText().toString());
        params.addBodyParameter("curpage",curpage+"");
        // A request for the first page replaces the current list
        if (goodsBeanList.size()>0){
            if (curpage==1){
                goodsBeanList.clear();
                // Reaching here means the list already holds goods, which only happens after the
                // success path has created the adapter, so the adapter is not null.
                useRedEnvelopeAdapter.notifyDataSetChanged();
            }
        }
        // Session values come from shared preferences; an empty string is sent when no login is
        // stored.
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("native","native");
        params.addBodyParameter("timestamp",Constant.TIME);
        params.addBodyParameter("deviceid",DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum","037744");
        // The signature is derived from Constant.TIME and the device UUID, the same pair sent as
        // timestamp and deviceid, so those three fields must stay consistent.
        String sign= DeviceUuidFactory.getInstance(this).getSign(Constant.TIME,""+DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign",sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.COUPON_GOODS_LIST, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                // The load-more state is released before parsing so another page can be requested
                // whatever the outcome.
                load_more_listView.onLoadMoreComplete();
                // A response that does not parse into the bean yields null and is reported in the
                // first branch.
                useRedEnvelopeBean = GsonUtils.fromJson("" + responseInfo.result, UseRedEnvelopeBean.class);
                if (useRedEnvelopeBean == null) {
                    Toast.makeText(UseRedEnvelopeActivity.this, "数据解析错误", Toast.LENGTH_SHORT).show();
                } else if (useRedEnvelopeBean.getCode() == 2) {
                    // Code 2: the session is no longer valid, go back to login
                    if (curpage > 1) curpage--;
                    Toast.makeText(UseRedEnvelopeActivity.this,useRedEnvelopeBean.getMsg(),Toast.LENGTH_SHORT).show();
                    Intent intentLogin= new Intent(UseRedEnvelopeActivity.this, AccountActivity.class);
                    startActivity(intentLogin);
                } else if (useRedEnvelopeBean.getData()!=null && useRedEnvelopeBean.getData().getGoods_list()!=null) {
                    // New goods are appended; a first-page request has already been emptied,
                    // either in GoodsList or by the sort handler before the call.
                    goodsBeanList.addAll(useRedEnvelopeBean.getData().getGoods_list());
                    // The first successful load creates and attaches the adapter; later loads only
                    // notify it, because it already holds this same list.
                    if (useRedEnvelopeAdapter==null){
                        useRedEnvelopeAdapter=new UseRedEnvelopeAdapter(UseRedEnvelopeActivity.this, goodsBeanList);
                        load_more_listView.setAdapter(useRedEnvelopeAdapter);
                    }else {
                        useRedEnvelopeAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(UseRedEnvelopeActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                // Lowering the page undoes the increment from onLoadMore, e.g. a failed page 3
                // leaves curpage at 2 and the next scroll retries 3; page 1 stays 1.
                if (curpage > 1) curpage--;
                load_more_listView.onLoadMoreComplete();
                Toast.makeText(UseRedEnvelopeActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==66666){
            setResult(66666);
            this.finish();
        }
    }
    /**
     * Posts a cart addition for one goods id and quantity with the same session, device and
     * signature fields as GoodsList, and reports the server message as a toast.
     */
    public void Add_Cart(final String id, final String minnum) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token",Constant.SP.getString("token",""));
        params.addBodyParameter("member_id",Constant.SP.getString("member_id",""));
        params.addBodyParameter("goods_id",id);
        params.addBodyParameter("quantity",minnum);
        params.addBodyParameter("native","native");
        params.addBodyParameter("timestamp",Constant.TIME);
        params.addBodyParameter("deviceid",DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum","037744");
        String sign= DeviceUuidFactory.getInstance(this).getSign(Constant.TIME,""+DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign",sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.CART_ADD, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    // The code is compared as a string; a response without code or msg throws
                    // JSONException and only its stack trace is printed.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(UseRedEnvelopeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin= new Intent(UseRedEnvelopeActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    }else if (jsonObject.getString("code").equals("0")) {
                        Toast.makeText(UseRedEnvelopeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }else {
                       Toast.makeText(UseRedEnvelopeActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(UseRedEnvelopeActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Sort buttons set the sort code, reset to page 1, empty the list and reload, highlighting
        // the tapped button with default_bg and greying the others.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_clear_et:
                et_search.setText("");
                break;
            case R.id.img_search:
                curpage=1;
                GoodsList();
                break;
            case R.id.tv_all:
                sort = "0";
                curpage=1;
                tv_all.setTextColor(getResources().getColor(R.color.default_bg));
                tv_new.setTextColor(getResources().getColor(R.color.text_color1));
                tv_hot.setTextColor(getResources().getColor(R.color.text_color1));
                tv_price.setTextColor(getResources().getColor(R.color.text_color1));
                // The list is emptied here without notifying the adapter; GoodsList then finds it
                // empty, skips its own clear and the adapter refreshes when the response arrives.
                if (goodsBeanList.size()>0){
                    goodsBeanList.clear();
                }
                GoodsList();
                break;
            case R.id.tv_new:
                sort = "5";
                curpage=1;
                tv_all.setTextColor(getResources().getColor(R.color.text_color1));
                tv_new.setTextColor(getResources().getColor(R.color.default_bg));
                tv_hot.setTextColor(getResources().getColor(R.color.text_color1));
                tv_price.setTextColor(getResources().getColor(R.color.text_color1));
                if (goodsBeanList.size()>0){
                    goodsBeanList.clear();
                }
                GoodsList();
                break;

            case R.id.tv_hot:
                // Each tap flips the direction, so repeated taps alternate between sort "2" and
                // "1" with the arrow icon following.
                hot_flag=!hot_flag;
                curpage=1;
                if (hot_flag){
                    tv_hot.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.down, 0);
                    sort = "2";
                }else {
                    tv_hot.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.up, 0);
                    sort = "1";
                }
                if (goodsBeanList.size()>0){
                    goodsBeanList.clear();
                }
                // Only the price arrow icon is reset; price_flag keeps its value, so the next
                // price tap continues from its previous direction.
                tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.up, 0);
                tv_all.setTextColor(getResources().getColor(R.color.text_color1));
                tv_new.setTextColor(getResources().getColor(R.color.text_color1));
                tv_hot.setTextColor(getResources().getColor(R.color.default_bg));
                tv_price.setTextColor(getResources().getColor(R.color.text_color1));
                GoodsList();
                break;

            case R.id.tv_price:
                // Only the hot arrow icon is reset here; hot_flag is left as it was.
                tv_hot.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.up, 0);
                price_flag=!price_flag;
                if (price_flag){
                    sort = "4";
                    tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.down, 0);
                }else {
                    tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.up, 0);
                    sort = "3";
                }
                if (goodsBeanList.size()>0){
                    goodsBeanList.clear();
                }
                // The page is reset after the list is cleared but before the request, so GoodsList
                // sends page 1.
                curpage=1;
                tv_all.setTextColor(getResources().getColor(R.color.text_color1));
                tv_new.setTextColor(getResources().getColor(R.color.text_color1));
                tv_hot.setTextColor(getResources().getColor(R.color.text_color1));
                tv_price.setTextColor(getResources().getColor(R.color.default_bg));
                GoodsList();
                break;
            case R.id.img_go_shop:
                Intent intent=new Intent();
                // MainTabActivity receives status "3" as a string extra; how it uses the value is
                // decided there.
                intent.putExtra("status","3");
                startActivity(intent.setClass(this, MainTabActivity.class));
                break;
        }
    }
}
