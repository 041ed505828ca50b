/*
 * Shows one store's page: a header with credit scores, showcase images and follow state, then tabs
 * for goods, comments and store details, with consult, licence, add-to-cart and follow actions.
 * onCreate reads store_id and an optional state from the launch intent, and initData loads the
 * store info and class tree. initData then fires the first GoodsList request; GoodsList,
 * Comment_List, Add_Cart and DealerCollection each post signed form parameters with xUtils and
 * update shared lists and adapters in their callbacks. Each goods' activity rows are flattened
 * into datagoodsList, while goodsListBeanList holds only the rows currently shown, and CheckMore
 * and CloseMore expand or collapse one goods. curpage and comment_page are raised before a
 * load-more request and stepped back when it fails. Search suggestions come from BusinessPst and
 * arrive through mHandler.
 */
package com.zalrero.KXY;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zalrero.adapter.BrandTextAdapter;
import com.zalrero.adapter.BusinessDetailAdapter;
import com.zalrero.adapter.BusinessGoodsAdapter;
import com.zalrero.adapter.CommentAdapter;
import com.zalrero.adapter.PopwindAdapter;
import com.zalrero.bean.BusinessClassBean;
import com.zalrero.bean.BusinessGoodsBean;
import com.zalrero.bean.CommentBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.adapter.StoreAddrImgAdapter;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.common.widget.SpaceItemCrossDecoration;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.dzy.presenter.BusinessPst;
import com.zalrero.mine.ConsultBusinessActivity;
import com.zalrero.utils.DeviceUuidFactory;
import com.zalrero.utils.GsonUtils;
import com.zalrero.view.LoadMoreListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zalrero.dzy.common.comm.Constons;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener: onClick switches on the view id of the views registered in
 * initView, and a registered view with no matching case does nothing when tapped.
 */
public class BusinessActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView back,img_business_certify_photo,img_business_photo;
    private TextView tv_commonly_add, tv_work_server, tv_commonly_content,tv_activity_content,tv_store_name;

    private LinearLayout lly_business_page, lly1, lly2, lly3, lly4,search_data;
    private TextView tv_all, tv_new, tv_hot, hot_price_other, tv_commonly_photo, tv_send_business,tv_price,tv_more_brand;
    private View view_goods, view_expired, view_business;
    private ImageView img_clear_et,img_search, img_go_shop, img_follow_me;
    private ExpandableListView expandAbleListView;
    private LinearLayout lly_expandable, lly_gone_visibility, lly_gridView;
    private ListView pop_list_view;
    private TextView pop_layout_is_null;
    private GridView gridview;
    private LoadMoreListView load_more_listView,listView;
    private Intent intent;
    private Loading loadDialog;
    private TextView tv_goods, tv_expired, tv_business,tv_create_time,tv_min_price;
    private ArrayList<String> titleList = new ArrayList<>();
    /**
     * Second-level goods classes flattened from every first-level class in the store-class
     * response, in response order. Backs the expandable class list and carries its selected and
     * open flags.
     */
    private List<BusinessClassBean.DataBean.GoodsClassListBean.ChildBeanX> groupList = new ArrayList<>();
    /**
     * Rows the goods adapter shows: datagoodsList filtered down to rows whose goods_visibility is
     * true. It holds the same objects, so flags changed through datagoodsList are seen here too.
     */
    private List<BusinessGoodsBean.DataBean.StoreGoodsListBean.ActivityBean> goodsListBeanList = new ArrayList<>();
    /**
     * Every activity row of every loaded page in load order, hidden rows included. Each row's
     * activitynum is an index into this list, so it is cleared only by a page-1 reload, together
     * with goodsListBeanList.
     */
    private List<BusinessGoodsBean.DataBean.StoreGoodsListBean.ActivityBean> datagoodsList = new ArrayList<>();
    /**
     * Brands bound to the brand grid: the first four when the store has more than four and the
     * grid is collapsed, otherwise all of them.
     */
    private List<BusinessGoodsBean.DataBean.StoreBrandBean> brandBeanList = new ArrayList<>();
    /**
     * All brands from the latest goods response that carried brands; used to rebuild brandBeanList
     * when the grid is expanded, collapsed or tapped.
     */
    private List<BusinessGoodsBean.DataBean.StoreBrandBean> allbrandBeanList = new ArrayList<>();
    private BusinessPst businessPst;
    private BusinessClassBean businessClassBean;
    private BusinessGoodsBean businessGoodsBean;
    private CommentBean commentBean;
    private BusinessDetailAdapter businessDetailAdapter;
    private BusinessGoodsAdapter businessGoodsAdapter;
    private BrandTextAdapter brandTextAdapter;
    private PopwindAdapter popwindAdapter;
    private CommentAdapter commentAdapter;
    private EditText et_search;
    private View CommentHeadView,HeadView;
    private TextView  tv_all_credit, tv_service_credit, tv_credit_percent,tv_delivery_credit;
    private RatingBar rb_service_credit,rb_delivery_credit;
    /**
     * flag tracks whether the sort panel is open; follow_flag mirrors the follow icon; hot_flag
     * and price_flag pick the direction of their sort; more_brand_flag tracks whether the brand
     * grid is expanded.
     */
    private boolean flag = false,follow_flag = false,hot_flag,more_brand_flag,price_flag;
    /**
     * sort, cid, type and bid are sent as filters by GoodsList, and a value that is still null is
     * passed through as it is. store_id comes from the launch intent and is sent with every store
     * request.
     */
    private String url,store_id,sort,state,cid,type,bid,scoretype;
    /**
     * select is the current tab (1 goods, 3 comments, 4 store info); positions is the tapped brand
     * index; curpage and comment_page are 1-based page numbers for goods and comments.
     */
    private int select = 1,positions = 0,curpage = 1,comment_page = 1;
    /**
     * Licence popup, built on first use and then reused.
     */
    private PopupWindow window;
    private RecyclerView store_addr_imgs;
    private StoreAddrImgAdapter storeAddrImgAdapter;
    /**
     * Showcase image URLs for the horizontal strip; storeAddrImgAdapter reads this same list
     * instance.
     */
    private List<String> addrImgLists;
    /**
     * Suggestion strings shown in pop_list_view. PopwindAdapter was given this instance, so its
     * contents are replaced in place rather than the field being reassigned.
     */
    private List<String> listData;
    /**
     * Endpoint path chosen by switchClass; kept for every later page and filter request until
     * switchClass is called again.
     */
    private String getUrl = null;
    /**
     * True only while a picked suggestion is written into et_search, so that write does not send a
     * new suggestion request.
     */
    private boolean fillingSuggestion = false;
    /**
     * Comments collected across pages; cleared when comment_page is 1.
     */
    private List<CommentBean.DataBean.EvalGoodsListBean> list = new ArrayList<>();
    /**
     * Built with the no-argument constructor, so messages are handled on the looper of the thread
     * that creates the activity; BusinessPst posts its suggestion results and errors here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Results can arrive after the activity has been destroyed; returning early keeps the
            // handler from touching views that are gone.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case Constons.REQUESTSEVEN_SUCCESS:
                    // The presenter sends a List<String> as msg.obj for this code; the cast is
                    // unchecked.
                    List<String> resultList = (List<String>) msg.obj;
                    if (listData != null && listData.size() > 0) {
                        listData.clear();
                    }
                    // Adds into the existing instance so popwindAdapter, which holds it, sees the
                    // new data.
                    listData.addAll(resultList);
                    // An empty result hides both the panel and the list, so typing that yields no
                    // match closes the dropdown.
                    if (listData.size() > 0) {
                        search_data.setVisibility(View.VISIBLE);
                        pop_list_view.setVisibility(View.VISIBLE);
                    } else {
                        search_data.setVisibility(View.GONE);
                        pop_list_view.setVisibility(View.GONE);
                    }
                    popwindAdapter.notifyDataSetChanged();
                    break;
                case Constons.PARAMETER_ERROR:
                    // For this code msg.obj is expected to be the text to show.
                    String message = (String) msg.obj;
                    ToastUtils.makeText(BusinessActivity.this, message);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because the request callbacks write into the views
        // and adapters it sets up.
        setContentView(R.layout.activity_business);
        initView();
        // Kept in a field: onClick later reuses this same Intent object, changing its class and
        // extras, to start other screens.
        intent = getIntent();
        // Created before initData, which shows it as soon as the first request starts.
        loadDialog = Loading.create(this);
        store_id = intent.getStringExtra("store_id");
        try {
            // A null state means the extra was absent, and initData then takes its default class
            // branch.
            state = intent.getStringExtra("state");
        } catch (Exception e) {
        }
        initData();
    }

    private void initView() {
        // Looks up views, builds the comment header and the image strip, registers every listener,
        // and creates BusinessPst with the suggestion adapter; it starts no network request
        // itself.
        back = (ImageView) findViewById(R.id.back);
        tv_commonly_add = (TextView) findViewById(R.id.tv_commonly_add);
        store_addr_imgs = findViewById(R.id.store_addr_imgs);
        tv_work_server = (TextView) findViewById(R.id.tv_work_server);
        tv_commonly_content = (TextView) findViewById(R.id.tv_commonly_content);
        lly_business_page = (LinearLayout) findViewById(R.id.lly_business_page);
        hot_price_other = (TextView) findViewById(R.id.hot_price_other);
        tv_activity_content = (TextView) findViewById(R.id.tv_activity_content);
        img_go_shop = (ImageView)findViewById(R.id.img_go_shop);
        img_business_certify_photo = (ImageView)findViewById(R.id.img_business_certify_photo);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_new = (TextView) findViewById(R.id.tv_new);
        tv_hot = (TextView) findViewById(R.id.tv_hot);
        search_data = (LinearLayout)findViewById(R.id.search_data);
        pop_list_view = (ListView)findViewById(R.id.pop_list_layout);
        pop_layout_is_null = (TextView)findViewById(R.id.pop_layout_is_null);
        tv_commonly_photo = findViewById(R.id.tv_commonly_photo);
        tv_send_business = findViewById(R.id.tv_send_business);
        tv_price = (TextView)findViewById(R.id.tv_price);
        img_clear_et = (ImageView)findViewById(R.id.img_clear_et);
        img_search = (ImageView)findViewById(R.id.img_search);
        et_search = (EditText)findViewById(R.id.et_search);
        gridview = (GridView)findViewById(R.id.gridview);
        img_business_photo = (ImageView)findViewById(R.id.img_business_photo);
        tv_store_name = (TextView)findViewById(R.id.tv_store_name);
        tv_goods = (TextView) findViewById(R.id.tv_goods);
        lly_gridView = (LinearLayout) findViewById(R.id.lly_gridView);
        lly_expandable = (LinearLayout) findViewById(R.id.lly_expandable);
        tv_expired = (TextView) findViewById(R.id.tv_expired);
        tv_business = (TextView) findViewById(R.id.tv_business);
        view_goods = findViewById(R.id.view_goods);
        tv_create_time = (TextView)findViewById(R.id.tv_create_time);
        tv_min_price = (TextView) findViewById(R.id.tv_min_price);
        view_expired = findViewById(R.id.view_expired);
        view_business = findViewById(R.id.view_business);
        listView = (LoadMoreListView) findViewById(R.id.listView);
        //comment head
        CommentHeadView = View.inflate(this, R.layout.item_comment_head, null);
        tv_all_credit = (TextView) CommentHeadView.findViewById(R.id.tv_all_credit);
        tv_service_credit = (TextView)CommentHeadView.findViewById(R.id.tv_service_credit);
        tv_credit_percent = (TextView)CommentHeadView.findViewById(R.id.tv_credit_percent);
        tv_delivery_credit = (TextView)CommentHeadView.findViewById(R.id.tv_delivery_credit);
        rb_service_credit = (RatingBar)CommentHeadView.findViewById(R.id.rb_service_credit);
        rb_delivery_credit = (RatingBar)CommentHeadView.findViewById(R.id.rb_delivery_credit);
        listView.addHeaderView(CommentHeadView);
        //img
        addrImgLists = new ArrayList<>();
        storeAddrImgAdapter = new StoreAddrImgAdapter(BusinessActivity.this, addrImgLists);
        LinearLayoutManager shoopLayoutManager = new LinearLayoutManager(BusinessActivity.this);
        // Horizontal, so showcase images scroll sideways in a single row.
        shoopLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        store_addr_imgs.setLayoutManager(shoopLayoutManager);
        store_addr_imgs.setAdapter(storeAddrImgAdapter);
        store_addr_imgs.addItemDecoration(new SpaceItemCrossDecoration(20));

        lly1 = (LinearLayout) findViewById(R.id.lly1);
        lly2 = (LinearLayout) findViewById(R.id.lly2);
        lly3 = (LinearLayout) findViewById(R.id.lly3);
        lly4 = (LinearLayout) findViewById(R.id.lly4);
        tv_more_brand = (TextView)findViewById(R.id.tv_more_brand);
        lly_gone_visibility = (LinearLayout) findViewById(R.id.lly_gone_visibility);
        load_more_listView = (LoadMoreListView) findViewById(R.id.load_more_listView);
        expandAbleListView = (ExpandableListView) findViewById(R.id.expandAbleListView);
        img_follow_me = (ImageView)findViewById(R.id.img_follow_me);
        // Tapping the empty-result text closes the suggestion panel without touching the search
        // text.
        pop_layout_is_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search_data.setVisibility(View.GONE);
            }
        });
        // Keeps the class list as an accordion: expanding one group collapses every other group.
        expandAbleListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // The count is read on each expansion, so it follows whatever adapter is set at
                // that moment.
                int count = expandAbleListView.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < count; i++) {
                    if (groupPosition != i) {
                        expandAbleListView.collapseGroup(i);
                    }
                }
            }
        });
        back.setOnClickListener(this);
        tv_commonly_photo.setOnClickListener(this);
        img_follow_me.setOnClickListener(this);
        lly1.setOnClickListener(this);
        lly2.setOnClickListener(this);
        lly3.setOnClickListener(this);
        lly4.setOnClickListener(this);
        img_clear_et.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_new.setOnClickListener(this);
        tv_hot.setOnClickListener(this);
        tv_price.setOnClickListener(this);
        img_search.setOnClickListener(this);
        tv_send_business.setOnClickListener(this);
        img_go_shop.setOnClickListener(this);
        img_business_certify_photo.setOnClickListener(this);
        tv_activity_content.setOnClickListener(this);
        // Load-more for goods: the next page is requested with the current filters and appended to
        // the list.
        load_more_listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request; GoodsList(false) steps it back on failure. From page
                // 2, curpage becomes 3, and if that call fails it returns to 2, so the next scroll
                // retries page 3.
                curpage++;
                GoodsList(false);
            }
        });
        // Load-more for comments, with the same raise-then-roll-back paging as goods.
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                comment_page++;
                Comment_List();
            }
        });
        // Brand tap: selects that brand, collapses the grid and reloads goods from page 1 filtered
        // by it.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembered so GoodsList can highlight this index when it rebuilds the grid from
                // the response.
                positions = position;
                curpage = 1;
                // Marks only the tapped item. brandBeanList and allbrandBeanList hold the same
                // objects, so the flags also show up in the full list.
                for(int i=0;i<brandBeanList.size();i++){
                    if(i==position){
                        brandBeanList.get(i).setFlag(true);
                    }else{
                        brandBeanList.get(i).setFlag(false);
                    }
                }
                    // Tapping a brand always leaves the grid collapsed, with the indicator set
                    // back to its collapsed icon.
                    more_brand_flag=false;
                    tv_more_brand.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.up_yellow, 0);

                    // Read before brandBeanList is cleared below; moving this after the clear
                    // would index an empty list.
                    bid = brandBeanList.get(position).getBrand_id();
                // Empties the visible rows at once so old goods are not shown while the filtered
                // page loads.
                if (goodsListBeanList.size() > 0) {
                    goodsListBeanList.clear();
                    if (businessGoodsAdapter != null) {
                        businessGoodsAdapter.notifyDataSetChanged();
                    }
                }
                // Rebuilds the collapsed grid from the full list: the first four brands, or all of
                // them when there are four or fewer.
                brandBeanList.clear();
                if (allbrandBeanList.size() > 4) {
                    for (int i = 0; i < 4; i++) {
                        brandBeanList.add(allbrandBeanList.get(i));
                    }
                }else{
                    for(int i=0;i<allbrandBeanList.size();i++){
                        brandBeanList.add(allbrandBeanList.get(i));
                    }
                }
                if(brandTextAdapter!=null){
                    brandTextAdapter.notifyDataSetChanged();
                }

                GoodsList(true);
            }
        });
        tv_more_brand.setOnClickListener(this);
        // position indexes goodsListBeanList, the visible rows, because the goods adapter is built
        // on that list and this ListView has no header.
        load_more_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any exception while building the intent is swallowed, so a bad row simply opens
                // nothing.
                try {
                    Gson gson = new Gson();
                    Intent intent = new Intent();
                    intent.putExtra("goods_id", goodsListBeanList.get(position).getGoods_id());
                    intent.putExtra("activity_id",goodsListBeanList.get(position).getActivity_id());
                    intent.putExtra("state", "1");
                    // Request code 6; onActivityResult reacts only to the result code, not to this
                    // request code.
                    startActivityForResult(intent.setClass(BusinessActivity.this, GoodsDetailActivity.class), 6);
                } catch (Exception e) {

                }
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while there is text to clear.
                if (et_search.getText().length() == 0) {
                    img_clear_et.setVisibility(View.GONE);
                } else {
                    img_clear_et.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the box, asks BusinessPst for suggestions, except
                // the write made when a suggestion is picked. Results come back through mHandler.
                if (!fillingSuggestion) {
                    businessPst.reqInputData(et_search.getText().toString());
                }
            }
        });
        // Created after the watcher is registered; the watcher reads businessPst only when the
        // text changes, which does not happen inside initView.
        listData = new ArrayList<>();
        // The presenter gets mHandler so it can post results back to this activity.
        businessPst = new BusinessPst(this, mHandler);
        popwindAdapter = new PopwindAdapter(BusinessActivity.this, listData);
        pop_list_view.setAdapter(popwindAdapter);
        pop_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The flag brackets setText because setText calls afterTextChanged at once, and
                // without it picking a suggestion would trigger another lookup.
                fillingSuggestion = true;
                et_search.setText(listData.get(i));
                fillingSuggestion = false;
                // Moves the cursor to the end of the filled text.
                et_search.setSelection(et_search.getText().length());
                // Hides the panel, then opens BigClassActivity with the chosen text; this store's
                // own goods list is not reloaded.
                search_data.setVisibility(View.GONE);

                Intent intent = new Intent(BusinessActivity.this, BigClassActivity.class);
                intent.putExtra("content", et_search.getText().toString());
                startActivity(intent);
            }
        });
    }

    /**
     * Posts a goods id, activity id and quantity to the cart endpoint. Code "0" broadcasts
     * com.zalrero.shopp.add and toasts msg; code "2" toasts msg and opens AccountActivity; any
     * other code only toasts msg.
     */
    public void Add_Cart(String id, String activity_id, String minnum) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // An empty string is sent when no token is stored.
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("goods_id", id);
        params.addBodyParameter("quantity", minnum);

        params.addBodyParameter("native", "native");
        // Every request here appends the same native, timestamp, deviceid, randomnum and sign
        // fields; sign is computed by DeviceUuidFactory from the same Constant.TIME sent as
        // timestamp and from the device UUID.
        params.addBodyParameter("timestamp",Constant.TIME);
        params.addBodyParameter("activity_id",activity_id);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum","037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        // Shown before send and dismissed first thing in both callbacks, so it closes on success,
        // server error and network failure alike.
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.CART_ADD, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    // code is compared as a string; a response missing code or msg throws
                    // JSONException, which is only printed after the dialog is already gone.
                    if (jsonObject.getString("code").equals("0")) {
                        Intent intent = new Intent();
                        intent.setAction("com.zalrero.shopp.add");
                        // Other screens listening for this action can refresh their cart after a
                        // successful add.
                        sendBroadcast(intent);
                        Toast.makeText(BusinessActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(BusinessActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(BusinessActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else {
                        Toast.makeText(BusinessActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(BusinessActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches one page of this store's comments at comment_page and appends it to list; the first
     * success creates CommentAdapter and binds it to listView.
     */
    public void Comment_List() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("store_id", store_id);
        params.addBodyParameter("scoretype", scoretype);
        params.addBodyParameter("curpage", "" + comment_page);
        // A page-1 request empties the list before sending, so the comments tab starts blank
        // rather than mixing old and new pages.
        if(comment_page == 1){
            list.clear();
            if (commentAdapter != null) {
                commentAdapter.notifyDataSetChanged();
            }
        }

        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp",Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum","037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.COMMENT_LIST, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                // Resets the load-more footer before parsing, so it is released even when the body
                // turns out to be an error code.
                listView.onLoadMoreComplete();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    if (jsonObject.getString("code").equals("0")) {
                        commentBean = GsonUtils.fromJson(responseInfo.result + "", CommentBean.class);
                        // An empty page adds nothing but still refreshes the adapter below.
                        if (commentBean.getData().getEval_goods_list().size() > 0) list.addAll(commentBean.getData().getEval_goods_list());
                        // Created lazily on the first successful page, after the header was
                        // attached in initView.
                        if (commentAdapter == null) {
                            commentAdapter = new CommentAdapter(BusinessActivity.this, list);
                            listView.setAdapter(commentAdapter);
                        } else {
                            commentAdapter.notifyDataSetChanged();
                        }
                    } else if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(BusinessActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(BusinessActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else {
                        // A non-zero, non-login code gives the page number back, so the next
                        // load-more asks for the same page: page 3 failing returns comment_page to
                        // 2, and the next scroll requests 3 again.
                        comment_page--;
                        Toast.makeText(BusinessActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                // Network failure rolls back the page number just as a server error does.
                comment_page--;
                listView.onLoadMoreComplete();
                Toast.makeText(BusinessActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads store info, credit scores, follow state and the class tree, fills the header and class
     * list, then triggers the first goods request.
     */
    private void initData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("store_id", store_id);
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));

        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp",Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum","037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.STORE_CLASS_LIST, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();

                // A null result from GsonUtils shows a generic data-error toast and nothing else
                // is filled in.
                businessClassBean = GsonUtils.fromJson(responseInfo.result + "", BusinessClassBean.class);
                if (businessClassBean == null) {
                    Toast.makeText(BusinessActivity.this, "数据出现问题了", Toast.LENGTH_SHORT).show();
                } else if (businessClassBean.getCode() == 0) {
                    // Fills the comment header from store credit: overall average, service and
                    // delivery scores as text and as RatingBar values, and the percentage with a %
                    // suffix.
                    tv_all_credit.setText(businessClassBean.getData().getStore_info().getStore_credit_average()+"");
                    tv_service_credit.setText(businessClassBean.getData().getStore_info().getStore_credit().getStore_servicecredit().getCredit()+"");
                    tv_credit_percent.setText(businessClassBean.getData().getStore_info().getStore_credit_percent()+"%");
                    tv_delivery_credit.setText(businessClassBean.getData().getStore_info().getStore_credit().getStore_deliverycredit().getCredit()+"");
                    rb_service_credit.setRating((float) businessClassBean.getData().getStore_info().getStore_credit().getStore_servicecredit().getCredit());
                    rb_delivery_credit.setRating((float) businessClassBean.getData().getStore_info().getStore_credit().getStore_deliverycredit().getCredit());
                    tv_activity_content.setText(businessClassBean.getData().getStore_info().getMansong_type_name());
                    // Flattens second-level classes into groupList; classes A(a1, a2), B(no
                    // children), C(c1) give [a1, a2, c1], and first-level classes are never added
                    // themselves.
                    if (businessClassBean.getData().getGoods_class_list().size() > 0) {
                        for (int i = 0; i < businessClassBean.getData().getGoods_class_list().size(); i++) {
                            if (businessClassBean.getData().getGoods_class_list() != null && businessClassBean.getData().getGoods_class_list().get(i).get_child() != null && businessClassBean.getData().getGoods_class_list().get(i).get_child().size() > 0) {
                                for (int j = 0; j < businessClassBean.getData().getGoods_class_list().get(i).get_child().size(); j++) {
                                    groupList.add(businessClassBean.getData().getGoods_class_list().get(i).get_child().get(j));
                                }
                            }
                        }
                    }

                    // Showcase images are appended and the adapter refreshed; a null or empty
                    // store_mien leaves the strip empty.
                    if(businessClassBean.getData().getStore_info().getStore_mien()!=null&&businessClassBean.getData().getStore_info().getStore_mien().size()>0){
                        for(int i=0;i<businessClassBean.getData().getStore_info().getStore_mien().size();i++){
                            addrImgLists.add(businessClassBean.getData().getStore_info().getStore_mien().get(i));
                        }
                    }
                    storeAddrImgAdapter.notifyDataSetChanged();
                    // With a state extra, goods are first requested with type "1", and the first
                    // class whose type is "1" is marked selected and open; the loop stops at that
                    // match.
                    if (state != null) {
                        type = "1";
                        // GoodsList only queues an asynchronous request, so the flag loop below
                        // still runs before its callback.
                        GoodsList(true);
                        for (int i = 0; i < groupList.size(); i++) {
                            if (groupList.get(i).getType() != null&&groupList.get(i).getType().equals("1")) {
                                groupList.get(i).setFlag(true);
                                groupList.get(i).setOpen_flag(true);
                                break;
                            }
                        }
                    } else {
                        // Without state, the first class is marked selected, if there is one, and
                        // type stays as it is.
                        if (groupList.size() > 0) groupList.get(0).setFlag(true);
                        GoodsList(true);
                    }
                    // isfavo 1 sets the followed icon and follow_flag; any other value sets the
                    // unfollowed pair, and DealerCollection toggles from there.
                    if(businessClassBean.getData().getIsfavo()==1){
                        img_follow_me.setImageDrawable(getResources().getDrawable(R.mipmap.is_follow));
                        follow_flag=true;
                    }else{
                        img_follow_me.setImageDrawable(getResources().getDrawable(R.mipmap.follow_me));
                        follow_flag=false;
                    }
                    tv_store_name.setText(businessClassBean.getData().getStore_info().getStore_company_name());
                    // Address, working time, description and creation time are set only when
                    // present, so a missing field leaves the view's layout default.
                    if(businessClassBean.getData().getStore_info().getCompany_createtime()!=null){
                        tv_create_time.setText("成立时间:"+businessClassBean.getData().getStore_info().getCompany_createtime());
                    }
                    tv_min_price.setText("起 售 额："+businessClassBean.getData().getStore_info().getO_amount()+"元");
                    // Glide exceptions are swallowed; a failed load shows error_logo through
                    // .error().
                    try {
                        Glide.with(BusinessActivity.this).load(businessClassBean.getData().getStore_info().getStore_avatar()).error(R.mipmap.error_logo).into(img_business_photo);
                    } catch (Exception e) {

                    }
                    if(businessClassBean.getData().getStore_info().getStore_address()!=null){
                        tv_commonly_add.setText("公司地址:"+businessClassBean.getData().getStore_info().getStore_address());
                    }
                    if(businessClassBean.getData().getStore_info().getStore_workingtime()!=null){
                        tv_work_server.setText("服务时间:"+businessClassBean.getData().getStore_info().getStore_workingtime());
                    }
                    if(businessClassBean.getData().getStore_info().getStore_description()!=null){
                        tv_commonly_content.setText("简介："+businessClassBean.getData().getStore_info().getStore_description());
                    }
                    // Created after the flags are set, so the list's first render shows the
                    // selected and open class; the adapter also gets expandAbleListView itself.
                    if (businessDetailAdapter == null) {
                        businessDetailAdapter = new BusinessDetailAdapter(BusinessActivity.this, groupList, expandAbleListView);
                        expandAbleListView.setAdapter(businessDetailAdapter);
                    } else {
                        businessDetailAdapter.notifyDataSetChanged();
                    }
                } else if (businessClassBean.getCode() == 2) {
                    Toast.makeText(BusinessActivity.this, businessClassBean.getMsg(), Toast.LENGTH_SHORT).show();
                    Intent intentLogin = new Intent(BusinessActivity.this, AccountActivity.class);
                    startActivity(intentLogin);
                } else {
                    Toast.makeText(BusinessActivity.this, businessClassBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(BusinessActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests one page of goods with the current filters and merges it into the lists.
     * isShowLoadDialog is true for fresh loads at page 1 and false for load-more, and it also
     * decides whether curpage is rolled back on failure.
     */
    private void GoodsList(final boolean isShowLoadDialog) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // getUrl is set by switchClass. null, the literal text "null" and empty all fall back to the
        // default store goods endpoint.
        if (getUrl != null && !getUrl.equals("null") && !getUrl.equals("")) {
            url = getUrl;
        } else {
            url = Constant.STORE_GOODS_LIST;
        }

        // The keyword is read from et_search on every call, so text typed but not submitted also
        // applies to sort, brand, class and load-more requests.
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("store_id", store_id);
        params.addBodyParameter("bid", bid);
        params.addBodyParameter("sort", sort);
        params.addBodyParameter("type", type);
        params.addBodyParameter("cid", cid);
        params.addBodyParameter("inkeyword", et_search.getText().toString());
        params.addBodyParameter("curpage", String.valueOf(curpage));

        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp",Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum","037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        // Load-more calls skip the dialog, and the list footer shows progress instead.
        if (isShowLoadDialog) loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                // Resets the load-more footer before parsing, whatever the outcome.
                load_more_listView.onLoadMoreComplete();
                businessGoodsBean = GsonUtils.fromJson(responseInfo.result + "", BusinessGoodsBean.class);
                if (businessGoodsBean == null) {
                    Toast.makeText(BusinessActivity.this, "数据出现问题了", Toast.LENGTH_SHORT).show();
                } else if (businessGoodsBean.getCode() == 0) {
                    // Page 1 replaces both lists, and later pages append to them; activitynum
                    // values stay valid across appends because they are computed from
                    // datagoodsList's size as rows are added.
                    if (curpage==1) {
                        datagoodsList.clear();
                        goodsListBeanList.clear();
                    }

                    // The brand grid is rebuilt only when the response carries brands; otherwise
                    // the previous grid stays as it was.
                    if (businessGoodsBean.getData().getStore_brand() != null&&businessGoodsBean.getData().getStore_brand().size()>0) {
                        if(brandBeanList.size()>0){
                            brandBeanList.clear();
                        }
                        if(allbrandBeanList.size()>0){
                            allbrandBeanList.clear();
                        }
                        // More than four brands: the more button is shown and only the first four
                        // go into the grid.
                        if (businessGoodsBean.getData().getStore_brand() != null && businessGoodsBean.getData().getStore_brand().size() > 4) {
                            tv_more_brand.setVisibility(View.VISIBLE);
                            for (int i = 0; i < 4; i++) {
                                brandBeanList.add(businessGoodsBean.getData().getStore_brand().get(i));
                            }
                            // The remembered brand is highlighted only if it is among the four
                            // shown; a brand tapped at index 6 while expanded gets no highlight
                            // after the reload.
                            if (positions < 4) {
                                brandBeanList.get(positions).setFlag(true);
                            }
                        }else{
                            tv_more_brand.setVisibility(View.GONE);
                            brandBeanList.addAll(businessGoodsBean.getData().getStore_brand());
                            // Four or fewer brands: an index past the end throws, the exception is
                            // swallowed and no brand is highlighted.
                            try {
                                brandBeanList.get(positions).setFlag(true);
                            }catch (Exception e){

                            }

                        }

                        // The full list is refilled on every brand-carrying response, so expanding
                        // the grid shows the latest brands.
                        allbrandBeanList.addAll(businessGoodsBean.getData().getStore_brand());
                        if (brandTextAdapter == null) {
                            brandTextAdapter = new BrandTextAdapter(BusinessActivity.this, brandBeanList);
                            gridview.setAdapter(brandTextAdapter);
                        } else {
                            brandTextAdapter.notifyDataSetChanged();
                        }
                    }
                    // Turns each goods into one row per activity, copies the goods-level fields
                    // onto every row, and then filters the visible rows.
                    if (businessGoodsBean.getData().getStore_goods_list().size() > 0) {
                        for (int i = 0; i < businessGoodsBean.getData().getStore_goods_list().size(); i++) {
                            for (int j = 0; j < businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().size(); j++) {
                                // With two or more activities, the first row starts visible with
                                // first_position, the last row hidden with last_position and
                                // middle rows hidden; a lone activity is visible with neither
                                // position flag. Every row starts with first_visibility true and
                                // last_visibility false, which is the collapsed state CheckMore
                                // and CloseMore switch between.
                                if (j == 0 && businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().size() > 1) {
                                    businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).setFirst_position(true);
                                    businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).setLast_position(false);
                                    businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).setGoods_visibility(true);
                                    businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).setFirst_visibility(true);
                                    businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).setLast_visibility(false);
                                } else if (j == businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().size() - 1 && businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().size() > 1) {
                                    businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).setFirst_position(false);
                                    businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).setLast_position(true);
                                    businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).setGoods_visibility(false);
                                    businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).setFirst_visibility(true);
                                    businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).setLast_visibility(false);
                                } else if (businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().size() == 1) {
                                    businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).setFirst_position(false);
                                    businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).setLast_position(false);
                                    businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).setGoods_visibility(true);
                                    businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).setFirst_visibility(true);
                                    businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).setLast_visibility(false);
                                } else {
                                    businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).setFirst_position(false);
                                    businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).setLast_position(false);
                                    businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).setGoods_visibility(false);
                                    businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).setFirst_visibility(true);
                                    businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).setLast_visibility(false);
                                }
                                // activitynum is the position of the goods' first row in datagoodsList.
                                // CheckMore and CloseMore use it to find all rows that belong to
                                // one goods.
                                businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).setActivitynum(datagoodsList.size() - j);
                                // Goods-level fields are copied onto each activity row so the
                                // adapter can draw any row from that row alone.
                                businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).setGoods_name(businessGoodsBean.getData().getStore_goods_list().get(i).getGoods_name());
                                businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).setStore_name(businessGoodsBean.getData().getStore_goods_list().get(i).getStore_name());
                                businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).setUnit_name(businessGoodsBean.getData().getStore_goods_list().get(i).getUnit_name());
                                businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).setGoods_barcode(businessGoodsBean.getData().getStore_goods_list().get(i).getGoods_barcode());
                                businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).setGoods_id(businessGoodsBean.getData().getStore_goods_list().get(i).getGoods_id());
                                businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).setGoods_image(businessGoodsBean.getData().getStore_goods_list().get(i).getGoods_image());
                                businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).setGoods_mininum(businessGoodsBean.getData().getStore_goods_list().get(i).getGoods_mininum());
                                businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).setGoods_price(businessGoodsBean.getData().getStore_goods_list().get(i).getGoods_price());
                                // A row whose act has a label keeps its own carton price;
                                // otherwise it takes the goods-level carton price.
                                if(businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).getAct().getActivity_label()!=null) {
                                    businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).setCarton_price(businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).getCarton_price());
                                }else{
                                    businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j).setCarton_price(businessGoodsBean.getData().getStore_goods_list().get(i).getCarton_price());
                                }
                                // The same row object goes into both lists, so later flag changes
                                // made through datagoodsList reach the adapter's list.
                                datagoodsList.add(businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j));
                                goodsListBeanList.add(businessGoodsBean.getData().getStore_goods_list().get(i).getActivity_list().get(j));
                            }
                        }
                        // Walks backwards so each removal shifts only indices already visited: for
                        // [v, h, h, v] it removes index 2 and then 1, leaving [v, v].
                        for (int i = goodsListBeanList.size() - 1; i > -1; i--) {
                            if (!goodsListBeanList.get(i).isGoods_visibility()) {
                                goodsListBeanList.remove(i);
                            }
                        }
                        // The adapter is created on the first page with goods and refreshed after
                        // that; it keeps the goodsListBeanList instance, so that list is only
                        // mutated, never replaced.
                        if (businessGoodsAdapter == null) {
                            businessGoodsAdapter = new BusinessGoodsAdapter(BusinessActivity.this, goodsListBeanList);
                            load_more_listView.setAdapter(businessGoodsAdapter);
                        } else {
                            businessGoodsAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page only toasts; curpage keeps the value it was given, and the
                        // rows already loaded stay.
                        Toast.makeText(BusinessActivity.this, "暂无商品", Toast.LENGTH_SHORT).show();
                    }
                } else if (businessGoodsBean.getCode() == 2) {
                    // A false isShowLoadDialog means this was a load-more, so the page raised by
                    // onLoadMore is given back.
                    if (!isShowLoadDialog) curpage--;
                    Toast.makeText(BusinessActivity.this, businessGoodsBean.getMsg(), Toast.LENGTH_SHORT).show();
                    Intent intentLogin = new Intent(BusinessActivity.this, AccountActivity.class);
                    startActivity(intentLogin);
                } else {
                    if (!isShowLoadDialog) curpage--;
                    Toast.makeText(BusinessActivity.this, businessGoodsBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                // The rollback depends on isShowLoadDialog alone; fresh loads already set curpage
                // to 1 before calling, so they have nothing to undo.
                if (!isShowLoadDialog) curpage--;
                load_more_listView.onLoadMoreComplete();
                Toast.makeText(BusinessActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Expands one goods: activity_position is the activitynum shared by its rows. With rows at
     * indices 5, 6, 7 and activitynum 5, all three become visible with first_visibility false, row
     * 7 also gets last_visibility true, and the visible list is rebuilt.
     */
    public void CheckMore(int activity_position) {
        for (int i = 0; i < datagoodsList.size(); i++) {
            if (datagoodsList.get(i).getActivitynum() == activity_position) {
                datagoodsList.get(i).setGoods_visibility(true);
                datagoodsList.get(i).setFirst_visibility(false);
                if (datagoodsList.get(i).isLast_position()) {
                    datagoodsList.get(i).setLast_visibility(true);
                }
            }
        }
        // The visible list is rebuilt from datagoodsList instead of rows being inserted, which
        // keeps rows in load order; it is cleared in place because the adapter holds this
        // instance.
        goodsListBeanList.clear();
        goodsListBeanList.addAll(datagoodsList);
        for (int i = goodsListBeanList.size() - 1; i > -1; i--) {
            if (!goodsListBeanList.get(i).isGoods_visibility()) {
                goodsListBeanList.remove(i);
            }
        }
        if (businessGoodsAdapter != null) {
            businessGoodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Collapses one goods back to its first row. Rows of a goods were appended one after another,
     * so the first match in datagoodsList order is that goods' first row.
     */
    public void CloseMore(int activity_position) {
        // cc becomes 1 once the first matching row has been kept visible; every later match is
        // hidden.
        int cc = 0;
        for (int i = 0; i < datagoodsList.size(); i++) {
            if (datagoodsList.get(i).getActivitynum() == activity_position) {
                if (cc == 0) {
                    cc = 1;
                    datagoodsList.get(i).setGoods_visibility(true);
                } else {
                    datagoodsList.get(i).setGoods_visibility(false);
                }
                // Every row of the goods returns to the collapsed markers: first_visibility true,
                // and last_visibility false on the last row.
                datagoodsList.get(i).setFirst_visibility(true);
                if (datagoodsList.get(i).isLast_position()) {
                    datagoodsList.get(i).setLast_visibility(false);
                }
            }
        }
        goodsListBeanList.clear();
        goodsListBeanList.addAll(datagoodsList);
        for (int i = goodsListBeanList.size() - 1; i > -1; i--) {
            if (!goodsListBeanList.get(i).isGoods_visibility()) {
                goodsListBeanList.remove(i);
            }
        }
        if (businessGoodsAdapter != null) {
            businessGoodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends a follow request for this store (fid is store_id). The request carries no current
     * state; on code "0" the icon and follow_flag are flipped locally, and on any other result
     * they stay unchanged.
     */
    private void DealerCollection() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("fid",store_id);
        params.addBodyParameter("token",Constant.SP.getString("token",""));
        params.addBodyParameter("member_id",Constant.SP.getString("member_id",""));

        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp",Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum","037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.DEALER_COllECTION, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    if (jsonObject.getString("code").equals("0")) {
                        if(follow_flag){
                            img_follow_me.setImageDrawable(getResources().getDrawable(R.mipmap.follow_me));
                        }else{
                            img_follow_me.setImageDrawable(getResources().getDrawable(R.mipmap.is_follow));
                        }
                        follow_flag = !follow_flag;
                    } else if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(BusinessActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(BusinessActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else {
                        Toast.makeText(BusinessActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(BusinessActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_clear_et:
                // Clearing the text also fires the TextWatcher, which hides the clear icon and
                // sends a suggestion request for the empty text.
                et_search.setText("");
                break;
            case R.id.img_search:
                // Search applies the typed keyword through GoodsList, which reads et_search
                // itself, and closes the suggestion panel.
                curpage = 1;
                search_data.setVisibility(View.GONE);
                GoodsList(true);
                break;
            case R.id.tv_all:
                // Sort code "0"; the tapped label takes the highlight color and the other three
                // are dimmed.
                sort = "0";
                curpage = 1;
                tv_all.setTextColor(getResources().getColor(R.color.default_bg));
                tv_new.setTextColor(getResources().getColor(R.color.text_color1));
                tv_hot.setTextColor(getResources().getColor(R.color.text_color1));
                tv_price.setTextColor(getResources().getColor(R.color.text_color1));
                // Visible rows are emptied at once; datagoodsList is left until the page-1
                // response clears it.
                if (goodsListBeanList.size() > 0) {
                    goodsListBeanList.clear();
                    if (businessGoodsAdapter != null) {
                        businessGoodsAdapter.notifyDataSetChanged();
                    }
                }
                GoodsList(true);
                break;
            case R.id.tv_new:
                // Sort code "5", handled like the "0" case.
                sort = "5";
                curpage = 1;
                tv_all.setTextColor(getResources().getColor(R.color.text_color1));
                tv_new.setTextColor(getResources().getColor(R.color.default_bg));
                tv_hot.setTextColor(getResources().getColor(R.color.text_color1));
                tv_price.setTextColor(getResources().getColor(R.color.text_color1));
                if (goodsListBeanList.size() > 0) {
                    goodsListBeanList.clear();
                    if (businessGoodsAdapter != null) {
                        businessGoodsAdapter.notifyDataSetChanged();
                    }
                }
                GoodsList(true);
                break;
            case R.id.tv_hot:
                // Alternates between codes "2" (down arrow) and "1" (up arrow); the first tap
                // gives "2". The price arrow icon is reset to up, but price_flag is not changed.
                hot_flag = !hot_flag;
                if(hot_flag){
                    tv_hot.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.down, 0);
                    sort = "2";
                }else{
                    tv_hot.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.up, 0);
                    sort = "1";
                }
                curpage = 1;
                tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.up, 0);
                tv_all.setTextColor(getResources().getColor(R.color.text_color1));
                tv_new.setTextColor(getResources().getColor(R.color.text_color1));
                tv_hot.setTextColor(getResources().getColor(R.color.default_bg));
                tv_price.setTextColor(getResources().getColor(R.color.text_color1));
                if (goodsListBeanList.size() > 0) {
                    goodsListBeanList.clear();
                    if (businessGoodsAdapter != null) {
                        businessGoodsAdapter.notifyDataSetChanged();
                    }
                }
                GoodsList(true);
                break;
            case R.id.tv_price:
                // Alternates between codes "4" (down arrow) and "3" (up arrow), starting with "4";
                // the hot arrow icon is reset to up, but hot_flag is not changed.
                tv_hot.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.up, 0);
                price_flag = !price_flag;
                if(price_flag){
                    sort = "4";
                    tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.down, 0);
                }else{
                    tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.up, 0);
                    sort = "3";
                }
                curpage = 1;
                tv_all.setTextColor(getResources().getColor(R.color.text_color1));
                tv_new.setTextColor(getResources().getColor(R.color.text_color1));
                tv_hot.setTextColor(getResources().getColor(R.color.text_color1));
                tv_price.setTextColor(getResources().getColor(R.color.default_bg));
                if (goodsListBeanList.size() > 0) {
                    goodsListBeanList.clear();
                    if (businessGoodsAdapter != null) {
                        businessGoodsAdapter.notifyDataSetChanged();
                    }
                }
                GoodsList(true);
                break;
            case R.id.tv_more_brand:
                // Acts only when more than three brands are loaded; the more button itself is
                // visible only when there are more than four.
                if(allbrandBeanList!=null&&allbrandBeanList.size()>3) {
                    more_brand_flag = !more_brand_flag;
                    if (more_brand_flag) {
                        tv_more_brand.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.down_yellow, 0);
                    } else {
                        tv_more_brand.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.up_yellow, 0);
                    }
                    brandBeanList.clear();
                    if(more_brand_flag) {
                        // Expanded: all brands are shown and the one whose id equals bid is
                        // flagged; the index i is valid in brandBeanList because addAll has just
                        // copied the same order.
                        brandBeanList.addAll(allbrandBeanList);
                        for(int i=0;i<allbrandBeanList.size();i++){
                            if(allbrandBeanList.get(i).getBrand_id().equals(bid)){
                                brandBeanList.get(i).setFlag(true);
                            }
                        }
                    }else{
                        // Collapsed: the first four brands are shown again when there are more
                        // than four.
                        if (allbrandBeanList.size() > 4) {
                            for (int i = 0; i < 4; i++) {
                                brandBeanList.add(allbrandBeanList.get(i));
                            }
                        }
                    }
                    // Called with no null check; this branch requires loaded brands, and the
                    // response that loaded them also set brandTextAdapter.
                    brandTextAdapter.notifyDataSetChanged();
                }

                break;
            case R.id.img_go_shop:
                // Broadcasts com.zalrero.tshopp, then finishes with result 66666; screens that
                // started this one with onActivityResult like the one below pass 66666 up and
                // finish too.
                Intent intentt = new Intent();
                intentt.setAction("com.zalrero.tshopp");
                sendBroadcast(intentt);
                setResult(66666);
                finish();
                break;
            case R.id.img_business_certify_photo:
                // Dims the window first; the popup's dismiss listener restores it.
                lighton();
                ShowLicencePopwindow();

                break;
            case R.id.img_follow_me:
                // Following needs login flag "1"; otherwise the launch intent object is reused to
                // open AccountActivity, so its extras go along.
                if (Constant.SP.getString("login", "").equals("1")) {
                    DealerCollection();
                }else{
                    startActivity(intent.setClass(this,AccountActivity.class));
                }
                break;
            case R.id.lly1:
                // Goods tab: shows the brand grid and class list, hides the store page, and
                // underlines the goods label.
                select = 1;
                lly_gridView.setVisibility(View.VISIBLE);
                lly_expandable.setVisibility(View.VISIBLE);
                lly_business_page.setVisibility(View.GONE);
                tv_goods.setTextColor(getResources().getColor(R.color.black));
                tv_expired.setTextColor(getResources().getColor(R.color.text_color));
                tv_business.setTextColor(getResources().getColor(R.color.text_color));
                view_goods.setVisibility(View.VISIBLE);
                view_expired.setVisibility(View.GONE);
                view_business.setVisibility(View.GONE);
                break;
            case R.id.lly2:
                // The sort panel toggles only on the goods tab; on the other tabs a toast is shown
                // instead.
                if (select == 1) {
                    flag = !flag;
                    if (flag) {
                        hot_price_other.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.up_yellow, 0);
                        lly_gone_visibility.setVisibility(View.VISIBLE);
                    } else {
                        lly_gone_visibility.setVisibility(View.GONE);
                        hot_price_other.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.down_yellow, 0);
                    }
                } else {
                    Toast.makeText(this, "只有商品才能选择排序", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.lly3:
                // Comments tab: hides goods and store panels and closes the sort panel, resetting
                // flag so the next goods-tab toggle opens it.
                select = 3;
                flag = false;
                lly_gridView.setVisibility(View.GONE);
                lly_expandable.setVisibility(View.GONE);
                lly_business_page.setVisibility(View.GONE);
                lly_gone_visibility.setVisibility(View.GONE);
                tv_goods.setTextColor(getResources().getColor(R.color.text_color));
                tv_expired.setTextColor(getResources().getColor(R.color.black));
                tv_business.setTextColor(getResources().getColor(R.color.text_color));

                view_goods.setVisibility(View.GONE);
                view_expired.setVisibility(View.VISIBLE);
                view_business.setVisibility(View.GONE);
                // Opening the comments tab starts again from page 1.
                comment_page = 1;
                Comment_List();
                break;
            case R.id.lly4:
                lly_gridView.setVisibility(View.GONE);
                lly_expandable.setVisibility(View.GONE);
                lly_business_page.setVisibility(View.VISIBLE);
                // Store-info tab: shows lly_business_page, hides goods panels and closes the sort
                // panel.
                select = 4;
                flag = false;
                lly_gone_visibility.setVisibility(View.GONE);
                tv_goods.setTextColor(getResources().getColor(R.color.text_color));
                tv_expired.setTextColor(getResources().getColor(R.color.text_color));
                tv_business.setTextColor(getResources().getColor(R.color.black));
                view_goods.setVisibility(View.GONE);
                view_expired.setVisibility(View.GONE);
                view_business.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_commonly_photo:
                // Same action as the certificate image: dim the window and show the licence popup.
                lighton();
                ShowLicencePopwindow();
                break;
            case R.id.tv_send_business:
                if (Constant.SP.getString("login", "").equals("1")) {
                    // store_id is put on the reused launch intent before its class is switched to
                    // ConsultBusinessActivity; without login it goes to AccountActivity after a
                    // toast.
                    intent.putExtra("store_id",store_id);
                    startActivity(intent.setClass(this, ConsultBusinessActivity.class));
                } else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(intent.setClass(this, AccountActivity.class));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 66666) {
            setResult(66666);
            finish();
        }
    }

    /**
     * Switches the goods view to another class: url becomes the endpoint for this and later
     * requests, brand is cleared to "", the brand highlight goes back to index 0, and page 1 is
     * loaded. A null, "null" or empty url makes GoodsList use STORE_GOODS_LIST.
     */
    public void switchClass(String url, String cids, String types) {
        getUrl = url;
        cid = cids;
        bid = "";
        type = types;
        positions = 0;
        curpage = 1;
        GoodsList(true);
    }

    private void ShowLicencePopwindow() {
        // Built only once: the licence URL is read when the popup is first created, so later calls
        // reuse the image loaded then.
        if (window == null) {
            // 加载popupWindow的布局文件
            View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_business_img, null);
            // 创建一个PopuWidow对象
            window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // This ImageView is local to the popup layout and is a different view from the field
            // of the same name in the activity header.
            ImageView img_business_photo = (ImageView) view.findViewById(R.id.img_business_photo);
            // 使其聚集
            window.setFocusable(true);
            // 设置允许在外点击消失
            ColorDrawable dw = new ColorDrawable(0x00000000);
            // A transparent background together with outside-touchable lets a tap outside the
            // popup dismiss it.
            window.setBackgroundDrawable(dw);
            window.setOutsideTouchable(true);
            try {
                // Exceptions are swallowed, so the popup still opens when businessClassBean is not
                // loaded yet, just without the licence image.
                Glide.with(this).load(businessClassBean.getData().getStore_info().getStore_licence()).error(R.mipmap.error_logo).into(img_business_photo);
            } catch (Exception e){

            }
            window.setAnimationStyle(R.anim.popwindows_bottom_show);
        }
        // A new listener replaces the old one on each call; it restores full brightness whenever
        // the popup closes.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff();
            }
        });
        // If it is already showing, it is closed and brightness is restored before it is shown
        // again.
        if (window.isShowing()) {
            window.dismiss();
            lightoff();
        }
        // The anchor view only supplies the window token; Gravity.CENTER with zero offsets centers
        // the popup in the window.
        window.showAtLocation((View) findViewById(R.id.tv_commonly_photo), Gravity.CENTER,0,0);
    }

    /**
     * 恢复亮度
     *
     */
    private void lightoff() {
        // Setting window alpha to 1 makes the whole activity window fully opaque again; it is
        // called from the popup's dismiss listener.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
    }

    /**
     * 调暗
     *
     */
    private void lighton() {
        // Half alpha fades the activity window behind the popup; it is called just before
        // ShowLicencePopwindow, which undoes it on dismiss.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
    }
}
