/*
 * Shows a filtered goods list. It reads filter extras from the intent and loads the category
 * index, then pages through the goods endpoint, with search suggestions, sort tabs, brand filters
 * and add-to-cart on top. initData runs once after initView and ends by calling GoodsList(true),
 * so the first goods page is requested only after the category request returns code 0. GoodsList
 * stores the parsed page in allGoodsBean and posts a message to mHandler. The handler flattens
 * each goods into one row per activity in datagoodsList and keeps only the visible rows in
 * goodsListBeanList, which CheckMore and CloseMore rebuild when a goods is expanded or collapsed.
 * Handlers that start a fresh query set curpage to 1 first, load-more increments it, and
 * onGoodsListFailed rolls a failed load-more back.
 */
package com.zalrero.KXY;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrero.adapter.AllBrandTextAdapter;
import com.zalrero.adapter.AllGoodsAdapter;
import com.zalrero.adapter.BigClassAdapter;
import com.zalrero.adapter.BigClassAdapter1;
import com.zalrero.adapter.BigClassGoodsHeadAdapter;
import com.zalrero.adapter.PopwindAdapter;
import com.zalrero.bean.AllGoodsBean;
import com.zalrero.bean.BigClassBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.bean.GoodsActBean;
import com.zalrero.dzy.bean.GoodsBean;
import com.zalrero.dzy.bean.MansongBean;
import com.zalrero.dzy.common.util.MessageUtil;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.dzy.presenter.BigClassPst;
import com.zalrero.qrdemo.QRScannerActivity;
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
import com.zalrero.dzy.common.comm.Constons;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类商品列表，按条件调用GoodsList接口
 */

public class BigClassActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView back, img_go_shop;
    private TextView tv_red_title;
    private View HeadView;
    private LoadMoreListView load_more_listView;
    private EditText et_search;
    private NoScrollListView head_listView;
    private RecyclerView class_recycler, class_recycler1;
    private View goods_view, view_goods, view_expired, view_business;
    private BigClassBean bigClassBean;
    private AllGoodsBean allGoodsBean;
    private LinearLayout lly_expandable, lly_hot, lly_price, lly_gridView, lly_business_page, lly_gone_visibility;
    private TextView tv_more_brand, tv_expired, tv_business, tv_goods, pop_layout_is_null, hot_price_other;
    private TextView tv_all, tv_new, tv_hot, tv_price;
    private BigClassAdapter bigClassAdapter;
    private BigClassAdapter1 bigClassAdapter1;
    private AllGoodsAdapter allGoodsAdapter;
    private ImageView img_hot, img_search, img_price, img_clear_et, zing;
    private ArrayList<String> titleList = new ArrayList<>();
    /**
     * Top-level categories from the category index, shown in class_recycler. The first entry is
     * flagged as selected once loaded.
     */
    private List<BigClassBean.DataBean.ClassListBean> classList = new ArrayList<>();
    /**
     * Children of the selected top-level category, shown in class_recycler1. switchClass clears
     * and refills this same list when another category is chosen.
     */
    private List<BigClassBean.DataBean.ClassListBean.ChildBean> classList1 = new ArrayList<>();

    /**
     * Rows the goods adapter is built over: the entries of datagoodsList whose goods_visibility is
     * true, in the same order. It is cleared and refilled in place after each page and after each
     * expand or collapse, never reassigned.
     */
    private List<AllGoodsBean.DataBean.GoodsListBean.ActivityBean> goodsListBeanList = new ArrayList<>();
    /**
     * Every activity row of every loaded page, visible or hidden, in load order. CheckMore and
     * CloseMore filter it back into goodsListBeanList. It is cleared only when page 1 is reloaded,
     * or when an empty page 1 arrives while the adapter exists.
     */
    private List<AllGoodsBean.DataBean.GoodsListBean.ActivityBean> datagoodsList = new ArrayList<>();

    /**
     * Brands the grid shows: the first four of allbrandBeanList when collapsed, or all of them
     * when expanded. Both lists are filled from the same response list, so they hold the same
     * brand objects and a flag set through either one shows in both.
     */
    private List<BigClassBean.DataBean.BrandBean> brandBeanList = new ArrayList<>();
    /**
     * Full brand list from the category index, in server order. Grid index i is therefore also
     * index i here, expanded or collapsed.
     */
    private List<BigClassBean.DataBean.BrandBean> allbrandBeanList = new ArrayList<>();
    /**
     * Store entries from page 1 of the goods response, shown in the header list above the goods
     * rows.
     */
    private List<AllGoodsBean.DataBean.StoreListBean> storeListBeanList = new ArrayList<>();
    private GridView gridview;
    private AllBrandTextAdapter allBrandTextAdapter;
    /**
     * 1-based page number sent as curpage. Load-more increments it, and every new query sets it
     * back to 1 before calling GoodsList.
     */
    private int curpage = 1;
    /**
     * more_brand_flag is true while the brand grid is expanded. price_flag alternates the price
     * sort between "4" when true and "3" when false.
     */
    private boolean flag = false, more_brand_flag = false, price_flag = false;
    /**
     * Alternates the hot sort between "2" when true and "1" when false. It starts false, so the
     * first tap sends "2".
     */
    private boolean hot_flag;
    /**
     * Filter values carried into requests. bid, cid, store_id, act_id, type and content start from
     * intent extras and may be null. cid is later replaced by the category index and by
     * switchClass, and bid by a brand tap. sort stays null until a sort tab is tapped.
     */
    private String bid, cid, parent_id, state, store_id, sort, content, type, act_id;
    /**
     * Index of the selected brand in the grid. initData flags the brand at this index when it
     * builds the grid, a brand tap stores its index here, and switchClass resets it to 0.
     */
    private int positions = 0;
    private Loading loadDialog;
    private BigClassGoodsHeadAdapter bigClassGoodsHeadAdapter;
    private Intent intent;
    /**
     * Other activities of the goods being added to the cart. Each Add_Cart call rebuilds it, and
     * it is handed to bigClassPst.showSameDialog when the server answers code 1.
     */
    List<GoodsBean> resultList;
    /**
     * Search suggestions shown by popwindAdapter. It is created in initView before bigClassPst,
     * and each suggestion result clears and refills it in place.
     */
    private List<String> listData;
    private PopwindAdapter popwindAdapter;
    private LinearLayout search_data;
    private boolean fillingSuggestion = false;
    private ListView pop_list_view;
    private BigClassPst bigClassPst;
    /**
     * Created during construction on the main thread, so handleMessage runs there. It receives
     * results from BigClassPst, which is given this handler in initView, and from GoodsList
     * through MessageUtil. Messages that arrive after the activity is destroyed are dropped by the
     * isDestroyed check.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isDestroyed()) {
                switch (msg.what) {
                    // Server-side parameter error: show the message string carried in msg.obj.
                    case Constons.PARAMETER_ERROR:
                        String message = (String) msg.obj;
                        ToastUtils.makeText(BigClassActivity.this, message);
                        break;
                    // Login required: show the message and open the account screen. This screen is
                    // not finished, so it is still there when the user comes back.
                    case Constons.PARAMETER_GOLOGIN:
                        String noLogin = (String) msg.obj;
                        ToastUtils.makeText(BigClassActivity.this, noLogin);
                        Intent intent = new Intent(BigClassActivity.this, AccountActivity.class);
                        startActivity(intent);
                        break;
                    // A goods page that GoodsList parsed into allGoodsBean. A null bean means the
                    // Gson parse produced nothing, and only the toast is shown.
                    case Constons.REQUESTENGIT_SUCCESS:
                        if (allGoodsBean == null) {
                            Toast.makeText(BigClassActivity.this, "数据解析错误", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Non-empty page. Each goods is flattened into one row per activity, so a
                        // goods with several activities becomes several rows of which only the
                        // first starts visible.
                        if (allGoodsBean.getData().getGoods_list().size() > 0) {
                            Log.e("aqqweqweqw", "11111111111111111");
                            // Page 1 replaces earlier results, while later pages append to both
                            // lists.
                            if (goodsListBeanList.size() > 0 && curpage == 1) {
                                Log.e("aqqweqweqw", "2222222222222222222");
                                goodsListBeanList.clear();
                                datagoodsList.clear();
                            }
                            for (int i = 0; i < allGoodsBean.getData().getGoods_list().size(); i++) {
                                // goodsNum is read before this goods adds any rows, so all rows of
                                // one goods share it. Example: page 1 holds goods A with three
                                // activities and goods B with one; A's rows get 0 and B's row gets
                                // 3.
                                int goodsNum = datagoodsList.size();
                                for (int j = 0; j < allGoodsBean.getData().getGoods_list().get(i).getActivity_list().size(); j++) {
                                    // First of several activities: the visible head row of the
                                    // goods, marked first_position.
                                    if (j == 0 && allGoodsBean.getData().getGoods_list().get(i).getActivity_list().size() > 1) {
                                        allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j).setFirst_position(true);
                                        allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j).setLast_position(false);
                                        allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j).setGoods_visibility(true);
                                        allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j).setFirst_visibility(true);
                                        allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j).setLast_visibility(false);
                                    } else if (j == allGoodsBean.getData().getGoods_list().get(i).getActivity_list().size() - 1 && allGoodsBean.getData().getGoods_list().get(i).getActivity_list().size() > 1) {
                                        allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j).setFirst_position(false);
                                        allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j).setLast_position(true);
                                        allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j).setGoods_visibility(false);
                                        allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j).setFirst_visibility(true);
                                        allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j).setLast_visibility(false);
                                    } else if (allGoodsBean.getData().getGoods_list().get(i).getActivity_list().size() == 1) {
                                        allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j).setFirst_position(false);
                                        allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j).setLast_position(false);
                                        allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j).setGoods_visibility(true);
                                        allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j).setFirst_visibility(true);
                                        allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j).setLast_visibility(false);
                                    } else {
                                        allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j).setFirst_position(false);
                                        allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j).setLast_position(false);
                                        allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j).setGoods_visibility(false);
                                        allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j).setFirst_visibility(true);
                                        allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j).setLast_visibility(false);
                                    }
                                    // activitynum holds the row count of datagoodsList before this
                                    // goods, unique across pages. CheckMore and CloseMore match
                                    // rows by this value to expand or collapse one goods.
                                    allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j).setActivitynum(goodsNum);
                                    // Goods-level fields are copied onto each activity row,
                                    // because the detail click and Add_Cart read goods id, name,
                                    // image, price and unit straight from the row.
                                    allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j).setGoods_name(allGoodsBean.getData().getGoods_list().get(i).getGoods_name());
                                    allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j).setStore_name(allGoodsBean.getData().getGoods_list().get(i).getStore_name());
                                    allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j).setUnit_name(allGoodsBean.getData().getGoods_list().get(i).getUnit_name());
                                    allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j).setGoods_barcode(allGoodsBean.getData().getGoods_list().get(i).getGoods_barcode());
                                    allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j).setGoods_id(allGoodsBean.getData().getGoods_list().get(i).getGoods_id());
                                    allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j).setGoods_image(allGoodsBean.getData().getGoods_list().get(i).getGoods_image());
                                    allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j).setGoods_mininum(allGoodsBean.getData().getGoods_list().get(i).getGoods_mininum());
                                    allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j).setGoods_price(allGoodsBean.getData().getGoods_list().get(i).getGoods_price());
                                    // With several activities each row keeps its own carton price.
                                    // A single activity takes the goods' carton price instead.
                                    if (allGoodsBean.getData().getGoods_list().get(i).getActivity_list().size() > 1) {
                                        allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j).setCarton_price(allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j).getCarton_price());
                                    } else {
                                        allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j).setCarton_price(allGoodsBean.getData().getGoods_list().get(i).getCarton_price());
                                    }
                                    // The same row object goes into both lists. Visibility set
                                    // later through datagoodsList is therefore what the rebuilt
                                    // goodsListBeanList filters on.
                                    datagoodsList.add(allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j));
                                    goodsListBeanList.add(allGoodsBean.getData().getGoods_list().get(i).getActivity_list().get(j));
                                }
                            }
                            // Walks backwards so that each removal does not shift the indices
                            // still to be checked. In the example above, goodsListBeanList ends
                            // with A's first row followed by B's row.
                            for (int k = goodsListBeanList.size() - 1; k > -1; k--) {
                                if (goodsListBeanList.get(k).isGoods_visibility() == false) {
                                    goodsListBeanList.remove(k);
                                }
                            }
                            // The adapter is built once over goodsListBeanList. Later pages and
                            // toggles only notify it, because the list object itself is never
                            // replaced.
                            if (allGoodsAdapter == null) {
                                allGoodsAdapter = new AllGoodsAdapter(BigClassActivity.this, goodsListBeanList);
                                load_more_listView.setAdapter(allGoodsAdapter);
                            } else {
                                allGoodsAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty page 1 clears whatever the previous query showed. An empty
                            // later page leaves the list unchanged and only shows the toast.
                            if (curpage == 1 && allGoodsAdapter != null) {
                                goodsListBeanList.clear();
                                datagoodsList.clear();
                                allGoodsAdapter.notifyDataSetChanged();
                            }
                            Toast.makeText(BigClassActivity.this, "暂无更多商品", Toast.LENGTH_SHORT).show();
                        }
                        // Store list handling runs only for page 1, so load-more pages leave the
                        // header list as it is.
                        if (curpage == 1) {
                            if (allGoodsBean.getData().getStore_list() != null && allGoodsBean.getData().getStore_list().size() > 0) {
                                tv_red_title.setVisibility(View.VISIBLE);
                                if (storeListBeanList.size() > 0) {
                                    storeListBeanList.clear();
                                }
                                storeListBeanList.addAll(allGoodsBean.getData().getStore_list());
                                if (bigClassGoodsHeadAdapter == null) {
                                    bigClassGoodsHeadAdapter = new BigClassGoodsHeadAdapter(BigClassActivity.this, storeListBeanList);
                                    head_listView.setAdapter(bigClassGoodsHeadAdapter);
                                } else {
                                    bigClassGoodsHeadAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (storeListBeanList.size() > 0) {
                                    storeListBeanList.clear();
                                }
                                // The header adapter is created or notified even when the store
                                // list is empty, so stores from an earlier query disappear along
                                // with the red title.
                                if (bigClassGoodsHeadAdapter == null) {
                                    bigClassGoodsHeadAdapter = new BigClassGoodsHeadAdapter(BigClassActivity.this, storeListBeanList);
                                    head_listView.setAdapter(bigClassGoodsHeadAdapter);
                                } else {
                                    bigClassGoodsHeadAdapter.notifyDataSetChanged();
                                }
                                tv_red_title.setVisibility(View.GONE);
                            }
                        }
                        break;
                    // Suggestion strings for the search box from BigClassPst. The panel is shown
                    // only when at least one suggestion came back.
                    case Constons.REQUESTSEVEN_SUCCESS:
                        // This local resultList holds suggestion strings and hides the GoodsBean
                        // field of the same name inside this case.
                        List<String> resultList = (List<String>) msg.obj;
                        if (listData != null && listData.size() > 0) {
                            listData.clear();
                        }
                        listData.addAll(resultList);
                        if (listData.size() > 0) {
                            search_data.setVisibility(View.VISIBLE);
                        } else {
                            search_data.setVisibility(View.GONE);
                        }
                        popwindAdapter.notifyDataSetChanged();
                        break;
                    case Constons.REQUESTFIVETEEN_SUCCESS://加入购物车成功
                        ToastUtils.makeText(BigClassActivity.this, "加入购物车成功!");
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. loadDialog must exist before initData shows it, and the extras must
        // be read before initView puts content in the search box and before initData and GoodsList
        // send bid, cid and the other filters.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_class);
        intent = getIntent();
        loadDialog = Loading.create(this);
        resultList = new ArrayList<>();
        // Each extra is read on its own. An absent extra leaves its field null, and GoodsList then
        // leaves out store_id, act_id or type.
        try {
            content = intent.getStringExtra("content");
        } catch (Exception e) {

        }
        try {
            store_id = intent.getStringExtra("store_id");
        } catch (Exception e) {

        }
        try {
            state = intent.getStringExtra("state");
        } catch (Exception e) {

        }
        try {
            parent_id = intent.getStringExtra("parent_id");
        } catch (Exception e) {

        }
        try {
            cid = intent.getStringExtra("cid");
        } catch (Exception e) {

        }
        try {
            bid = intent.getStringExtra("bid");
        } catch (Exception e) {

        }
        try {
            act_id = intent.getStringExtra("act_id");
        } catch (Exception e) {

        }
        try {
            type = intent.getStringExtra("type");
        } catch (Exception e) {

        }
        initView();
        initData();
    }

    /**
     * Binds views and listeners, attaches the store header to the goods list, and creates the
     * suggestion presenter with its adapter.
     */
    @SuppressLint("CutPasteId")
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        load_more_listView = (LoadMoreListView) findViewById(R.id.load_more_listView);
        // The header holds the store list. Adding it as a list header shifts goods positions by
        // one, which the item click below offsets.
        HeadView = View.inflate(this, R.layout.item_no_loadlistview, null);
        tv_red_title = (TextView) HeadView.findViewById(R.id.tv_red_title);
        head_listView = (NoScrollListView) HeadView.findViewById(R.id.head_listView);
        load_more_listView.addHeaderView(HeadView);
        class_recycler = (RecyclerView) findViewById(R.id.class_recycler);
        class_recycler1 = (RecyclerView) findViewById(R.id.class_recycler1);
        goods_view = findViewById(R.id.goods_view);
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        class_recycler.setLayoutManager(ms);
        LinearLayoutManager ms1 = new LinearLayoutManager(this);
        ms1.setOrientation(LinearLayoutManager.HORIZONTAL);
        class_recycler1.setLayoutManager(ms1);
        lly_business_page = (LinearLayout) findViewById(R.id.lly_business_page);
        lly_price = (LinearLayout) findViewById(R.id.lly_price);
        img_price = (ImageView) findViewById(R.id.img_price);
        zing = (ImageView) findViewById(R.id.zing);
        hot_price_other = (TextView) findViewById(R.id.hot_price_other);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_new = (TextView) findViewById(R.id.tv_new);
        tv_hot = (TextView) findViewById(R.id.tv_hot);
        img_hot = (ImageView) findViewById(R.id.img_hot);
        lly_hot = (LinearLayout) findViewById(R.id.lly_hot);
        tv_price = (TextView) findViewById(R.id.tv_price);
        img_clear_et = (ImageView) findViewById(R.id.img_clear_et);
        img_search = (ImageView) findViewById(R.id.img_search);
        et_search = (EditText) findViewById(R.id.et_search);
        search_data = (LinearLayout) findViewById(R.id.search_data);
        // The intent's search text is written before the TextWatcher is added, so it triggers no
        // suggestion request. That request would otherwise run before bigClassPst exists.
        if (content != null) {
            et_search.setText(content);
            et_search.setSelection(content.length());
            img_clear_et.setVisibility(View.VISIBLE);
        } else {
            img_clear_et.setVisibility(View.GONE);
        }
        gridview = (GridView) findViewById(R.id.gridview);
        tv_goods = (TextView) findViewById(R.id.tv_goods);
        pop_layout_is_null = (TextView) findViewById(R.id.pop_layout_is_null);

        lly_gridView = (LinearLayout) findViewById(R.id.lly_gridView);
        lly_expandable = (LinearLayout) findViewById(R.id.lly_expandable);
        tv_expired = (TextView) findViewById(R.id.tv_expired);
        tv_business = (TextView) findViewById(R.id.tv_business);
        view_goods = findViewById(R.id.view_goods);
        view_expired = findViewById(R.id.view_expired);
        view_business = findViewById(R.id.view_business);
        img_go_shop = (ImageView) findViewById(R.id.img_go_shop);
        tv_more_brand = (TextView) findViewById(R.id.tv_more_brand);
        lly_gone_visibility = (LinearLayout) findViewById(R.id.lly_gone_visibility);
        pop_list_view = (ListView) findViewById(R.id.pop_list_layout);
        pop_layout_is_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_data.setVisibility(View.GONE);
            }
        });
        // Opens the scanner with request code 7. A RESULT_OK reply carrying content is handled in
        // onActivityResult as a new search from page 1.
        zing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BigClassActivity.this, QRScannerActivity.class);
                intent.putExtra("state", "3");
                startActivityForResult(intent, 7);
            }
        });
        // Load-more asks for the next page without the loading dialog. Passing false is also what
        // lets onGoodsListFailed roll curpage back if that page fails.
        load_more_listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                curpage = curpage + 1;
                GoodsList(false);
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_search.getText().length() == 0) {
                    img_clear_et.setVisibility(View.GONE);
                } else {
                    img_clear_et.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_search.getText().toString().equals("")) {
                    search_data.setVisibility(View.GONE);
                }
                // fillingSuggestion suppresses exactly one suggestion request, the one caused by writing a
                // picked suggestion into the box, and is cleared by it. Every other change
                // requests suggestions, including clearing the box and setting scanned text.
                if(!fillingSuggestion){
                    bigClassPst.reqInputData(et_search.getText().toString());
                } else {
                    fillingSuggestion = false;
                }
            }
        });

        back.setOnClickListener(this);
        img_clear_et.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_new.setOnClickListener(this);
        lly_hot.setOnClickListener(this);
        lly_price.setOnClickListener(this);
        img_search.setOnClickListener(this);
        img_go_shop.setOnClickListener(this);
        // Brand tap: selects one brand, collapses the grid back to at most four, and starts a new
        // query filtered by that brand.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // positions records the tapped index, and curpage resets because this is a new
                // query.
                positions = position;
                curpage = 1;
                for (int i = 0; i < allbrandBeanList.size(); i++) {
                    allbrandBeanList.get(i).setFlag(false);
                }
                // Setting the flag through allbrandBeanList reaches the grid because brandBeanList
                // holds the same objects, and in both grid states grid index i is allbrandBeanList
                // index i.
                allbrandBeanList.get(position).setFlag(true);
                more_brand_flag = false;
                // Tapping a brand always collapses the grid, so more_brand_flag and the arrow icon
                // are reset together.
                tv_more_brand.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.up_yellow, 0);
                // bid must be read before brandBeanList is cleared on the next line.
                bid = brandBeanList.get(position).getBrand_id() + "";
                brandBeanList.clear();
                if (allbrandBeanList.size() > 4) {
                    for (int i = 0; i < 4; i++) {
                        brandBeanList.add(allbrandBeanList.get(i));
                    }
                } else {
                    for (int i = 0; i < allbrandBeanList.size(); i++) {
                        brandBeanList.add(allbrandBeanList.get(i));
                    }
                }
                if (allBrandTextAdapter != null) {
                    allBrandTextAdapter.notifyDataSetChanged();
                }
                GoodsList(true);
            }
        });
        tv_more_brand.setOnClickListener(this);
        // position counts the header view, so position 1 maps to goodsListBeanList index 0. A tap
        // on the header gives index -1, and the catch absorbs the resulting exception, so nothing
        // opens. The detail screen uses request code 6, and its 66666 result is handled in
        // onActivityResult.
        load_more_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Intent intent = new Intent();
                    intent.putExtra("activity_id", goodsListBeanList.get(position - 1).getActivity_id());
                    intent.putExtra("goods_id", goodsListBeanList.get(position - 1).getGoods_id());
                    startActivityForResult(intent.setClass(BigClassActivity.this, GoodsDetailActivity.class), 6);
                } catch (Exception e) {
                }
            }
        });
        listData = new ArrayList<>();
        // Created after listData and before its adapter. The TextWatcher above calls it on every
        // edit from now on.
        bigClassPst = new BigClassPst(this, mHandler);
        popwindAdapter = new PopwindAdapter(this, listData);
        pop_list_view.setAdapter(popwindAdapter);
        pop_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Set before setText, so the TextWatcher skips the suggestion request for this one
                // change. The picked text is then searched from page 1.
                fillingSuggestion = true;
                et_search.setText(listData.get(i));
                et_search.setSelection(et_search.getText().length());
                search_data.setVisibility(View.GONE);
                curpage = 1;
                GoodsList(true);
            }
        });
    }

    /**
     * Loads the category index once at start. A code 0 reply fills either the category bars or the
     * brand grid and then requests the first goods page. Any other outcome shows a message, and no
     * goods are loaded.
     */
    private void initData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        // bid and cid are still the intent extras at this point, possibly null.
        params.addBodyParameter("bid", bid);
        params.addBodyParameter("cid", cid);
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        // A network failure only dismisses the dialog and shows a toast, and no goods request
        // follows.
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.CATEGORY_INDEX, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    // Code "0" is checked on the raw JSON before Gson parsing. Code "2" means
                    // login is required and opens the account screen.
                    if (jsonObject.getString("code").equals("0")) {
                        bigClassBean = GsonUtils.fromJson(responseInfo.result + "", BigClassBean.class);
                        if (bigClassBean != null) {
                            if (bigClassBean.getCode() == 0) {
                                try {
                                    // The first category's id replaces cid, so the first goods
                                    // request is filtered by it. With no categories, the exception
                                    // is absorbed and cid keeps its intent value.
                                    cid = bigClassBean.getData().getClass_list().get(0).getGc_id();
                                } catch (Exception e) {

                                }
                                et_search.setHint(bigClassBean.getData().getPlaceholder());
                                // With categories, the two category bars are filled and both the
                                // brand grid and goods_view are hidden. Without categories,
                                // goods_view is shown and brands fill the grid instead.
                                if (bigClassBean.getData().getClass_list() != null && bigClassBean.getData().getClass_list().size() > 0) {
                                    // classList is appended to rather than replaced. initData runs
                                    // once, so the list starts empty here.
                                    classList.addAll(bigClassBean.getData().getClass_list());
                                    if (bigClassAdapter == null) {
                                        bigClassAdapter = new BigClassAdapter(BigClassActivity.this, classList);
                                        class_recycler.setAdapter(bigClassAdapter);
                                    } else {
                                        bigClassAdapter.notifyDataSetChanged();
                                    }
                                    if (bigClassBean.getData().getClass_list().get(0).getChild() != null) {
                                        classList1.addAll(bigClassBean.getData().getClass_list().get(0).getChild());
                                    }
                                    if (bigClassAdapter1 == null) {
                                        bigClassAdapter1 = new BigClassAdapter1(BigClassActivity.this, classList1);
                                        class_recycler1.setAdapter(bigClassAdapter1);
                                    } else {
                                        bigClassAdapter1.notifyDataSetChanged();
                                    }
                                    // Marks the first category, whose id became cid above, and its
                                    // first child as selected.
                                    classList.get(0).setFlag(true);
                                    if (classList.get(0).getChild() != null && !classList.get(0).getChild().isEmpty()) {
                                        classList.get(0).getChild().get(0).setFlag(true);
                                    }
                                    lly_gridView.setVisibility(View.GONE);
                                    goods_view.setVisibility(View.GONE);
                                } else {
                                    goods_view.setVisibility(View.VISIBLE);
                                    if (bigClassBean.getData().getBrand() != null && bigClassBean.getData().getBrand().size() > 0) {
                                        lly_gridView.setVisibility(View.VISIBLE);
                                        if (brandBeanList.size() > 0) {
                                            brandBeanList.clear();
                                        }
                                        if (allbrandBeanList.size() > 0) {
                                            allbrandBeanList.clear();
                                        }
                                        // More than four brands: show four and make the more
                                        // toggle visible. Example: with six brands and positions
                                        // 0, brand 0 is flagged, and brands 4 and 5 appear only
                                        // after expanding.
                                        if (bigClassBean.getData().getBrand() != null && bigClassBean.getData().getBrand().size() > 4) {
                                            tv_more_brand.setVisibility(View.VISIBLE);
                                            for (int i = 0; i < 4; i++) {
                                                brandBeanList.add(bigClassBean.getData().getBrand().get(i));
                                            }
                                            // If positions is past the four shown entries, no
                                            // brand is flagged here.
                                            if (positions < 4) {
                                                brandBeanList.get(positions).setFlag(true);
                                            }
                                        } else {
                                            tv_more_brand.setVisibility(View.GONE);
                                            brandBeanList.addAll(bigClassBean.getData().getBrand());
                                            brandBeanList.get(positions).setFlag(true);
                                        }
                                        // Filling allbrandBeanList from the same source list means
                                        // both brand lists share the same objects.
                                        allbrandBeanList.addAll(bigClassBean.getData().getBrand());
                                        // A bid from the intent overrides the positions flag.
                                        // Among the brands shown, only the one whose id equals bid
                                        // stays flagged.
                                        if (bid != null) {
                                            for (int i = 0; i < brandBeanList.size(); i++) {
                                                if (bid.equals(brandBeanList.get(i).getBrand_id())) {
                                                    brandBeanList.get(i).setFlag(true);
                                                } else {
                                                    brandBeanList.get(i).setFlag(false);
                                                }
                                            }
                                        }
                                        if (allBrandTextAdapter == null) {
                                            allBrandTextAdapter = new AllBrandTextAdapter(BigClassActivity.this, brandBeanList);
                                            gridview.setAdapter(allBrandTextAdapter);
                                        } else {
                                            allBrandTextAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        lly_gridView.setVisibility(View.GONE);
                                    }
                                }
                                // When neither bid nor cid is set after the steps above, the brand
                                // grid is hidden even if brands were returned.
                                if (bid == null && cid == null) {
                                    lly_gridView.setVisibility(View.GONE);
                                }
                                // The first goods page is requested only from here, after the
                                // category index succeeds, so it carries the cid set above.
                                GoodsList(true);
                            } else {
                                Toast.makeText(BigClassActivity.this, bigClassBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(BigClassActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(BigClassActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else {
                        Toast.makeText(BigClassActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(BigClassActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests one goods page with the current filters: bid, sort, cid, the search text and
     * curpage, plus store_id, act_id and type only when non-null. isShowLoadDialog is false only
     * for load-more. The callbacks pass its inverse to onGoodsListFailed, so only a failed
     * load-more rolls curpage back.
     */
    public void GoodsList(final boolean isShowLoadDialog) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("bid", bid);
        params.addBodyParameter("sort", sort);
        params.addBodyParameter("cid", cid);
        if (store_id != null) {
            params.addBodyParameter("store_id", store_id);
        }
        if (act_id != null) {
            Log.e("act_idact_id", act_id);
            params.addBodyParameter("act_id", act_id);
        }
        if (type != null) {
            params.addBodyParameter("type", type);
        }
        // The keyword is read from the box at send time, so a sort, brand or category change keeps
        // the current search text.
        params.addBodyParameter("inkeyword", et_search.getText().toString());
        params.addBodyParameter("curpage", curpage + "");
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        // The sign is derived from the shared timestamp and the device id, the same way as in the
        // other requests here.
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        if (isShowLoadDialog) {
            loadDialog.show();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.ALL_GOODS, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    if (jsonObject.getString("code").equals("0")) {
                        // The load-more state is completed here on code 0. Other codes and network
                        // failure complete it through onGoodsListFailed.
                        load_more_listView.onLoadMoreComplete();
                        // allGoodsBean is shared with mHandler, which reads it when the posted
                        // message is handled on the main thread.
                        allGoodsBean = GsonUtils.fromJson(responseInfo.result + "", AllGoodsBean.class);
                        MessageUtil.uiMessage(mHandler, Constons.REQUESTENGIT_SUCCESS);
                    } else if (jsonObject.getString("code").equals("2")) {
                        onGoodsListFailed(!isShowLoadDialog);
                        Toast.makeText(BigClassActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(BigClassActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else {
                        onGoodsListFailed(!isShowLoadDialog);
                        Toast.makeText(BigClassActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                onGoodsListFailed(!isShowLoadDialog);
                Toast.makeText(BigClassActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Undoes the load-more increment so that the same page is asked for again. Example: page 2 is
     * showing, a scroll sets curpage to 3, and the request fails; curpage returns to 2, and the
     * next scroll asks for 3 again. A fresh query leaves curpage at 1.
     */
    private void onGoodsListFailed(boolean isLoadMore) {
        if (isLoadMore && curpage > 1) {
            curpage = curpage - 1;
        }
        load_more_listView.onLoadMoreComplete();
    }
    //展开收起

    /**
     * @param activity_position 展开对应位置数据
     */
    public void CheckMore(int activity_position) {
        // Expands one goods. Every row whose activitynum equals activity_position becomes visible,
        // first_visibility turns off, and the last row's last_visibility turns on. Example: with
        // A's rows at activitynum 0, CheckMore(0) makes all three of A's rows show.
        Log.e("asfqweqweqqeq", datagoodsList.size() + "-----------");
        for (int i = 0; i < datagoodsList.size(); i++) {
            if (datagoodsList.get(i).getActivitynum() == activity_position) {
                datagoodsList.get(i).setGoods_visibility(true);
                datagoodsList.get(i).setFirst_visibility(false);
                if (datagoodsList.get(i).isLast_position()) {
                    datagoodsList.get(i).setLast_visibility(true);
                }
            }
        }
        // Rebuilding from datagoodsList keeps load order across pages and drops every row that is
        // still hidden, including those of other collapsed goods.
        goodsListBeanList.clear();
        goodsListBeanList.addAll(datagoodsList);
        for (int k = goodsListBeanList.size() - 1; k > -1; k--) {
            if (goodsListBeanList.get(k).isGoods_visibility() == false) {
                goodsListBeanList.remove(k);
            }
        }
        if (allGoodsAdapter != null) {
            allGoodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @param activity_position 收起对应位置数据
     */
    public void CloseMore(int activity_position) {
        // Collapses one goods. cc records that the first matching row has been seen. Rows go into
        // datagoodsList in activity order, so that row is the goods' head and stays visible while
        // the rest are hidden. Example: CloseMore(0) leaves only A's first row.
        int cc = 0;
        for (int i = 0; i < datagoodsList.size(); i++) {
            if (datagoodsList.get(i).getActivitynum() == activity_position) {
                if (cc == 0) {
                    cc = 1;
                    datagoodsList.get(i).setGoods_visibility(true);
                } else {
                    datagoodsList.get(i).setGoods_visibility(false);
                }
                // first_visibility goes back on and the last row's last_visibility goes off,
                // undoing what CheckMore set.
                datagoodsList.get(i).setFirst_visibility(true);
                if (datagoodsList.get(i).isLast_position()) {
                    datagoodsList.get(i).setLast_visibility(false);
                }
            }
        }
        // The same rebuild as in CheckMore, so both methods leave goodsListBeanList equal to the
        // visible rows of datagoodsList.
        goodsListBeanList.clear();
        goodsListBeanList.addAll(datagoodsList);
        for (int k = goodsListBeanList.size() - 1; k > -1; k--) {
            if (goodsListBeanList.get(k).isGoods_visibility() == false) {
                goodsListBeanList.remove(k);
            }
        }
        if (allGoodsAdapter != null) {
            allGoodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @param id         商品id
     * @param minnum     起订数
     * @param activity_id 活动id
     */
    public void Add_Cart(final String id, final String activity_id, final String minnum) {
        // resultList collects the other activities of goods id from goodsListBeanList, so only
        // rows currently shown count, and the hidden rows of a collapsed goods are left out. The
        // parameters come in the order id, activity_id, then minnum.
        if (resultList != null && resultList.size() > 0) {
            resultList.clear();
        }
        for (int i = 0; i < goodsListBeanList.size(); i++) {
            if (id.equals(goodsListBeanList.get(i).getGoods_id())) {
                if (!activity_id.equals(goodsListBeanList.get(i).getActivity_id())) {
                    GoodsBean goodsBean = new GoodsBean();
                    goodsBean.setActivityId(goodsListBeanList.get(i).getActivity_id());
                    goodsBean.setLtNum(goodsListBeanList.get(i).getLt_num());
                    goodsBean.setActivityPrice(goodsListBeanList.get(i).getActivity_price());
                    goodsBean.setStorage(goodsListBeanList.get(i).getStorage());
                    goodsBean.setGoodsImage(goodsListBeanList.get(i).getGoods_image());
                    goodsBean.setGoodsName(goodsListBeanList.get(i).getGoods_name());
                    goodsBean.setGoodsPrice(goodsListBeanList.get(i).getGoods_price());
                    goodsBean.setGoodsBarcode(goodsListBeanList.get(i).getGoods_barcode());
                    goodsBean.setGoodsId(goodsListBeanList.get(i).getGoods_id());
                    goodsBean.setGoodsMininum(goodsListBeanList.get(i).getGoods_mininum());
                    goodsBean.setUnitName(goodsListBeanList.get(i).getUnit_name());
                    goodsBean.setCartonPrice(goodsListBeanList.get(i).getCarton_price());
                    AllGoodsBean.DataBean.GoodsListBean.ActivityBean.ActBean actBeanX = goodsListBeanList.get(i).getAct();
                    AllGoodsBean.DataBean.GoodsListBean.ActivityBean.ManBean manBeanX = goodsListBeanList.get(i).getMan();
                    GoodsActBean goodsActBean = new GoodsActBean();
                    MansongBean mansongBean = new MansongBean();
                    // Labels default to empty strings. Label and colour are copied only when the
                    // row's act or man bean carries a label.
                    goodsActBean.setActivityLabel("");
                    mansongBean.setActivityLabel("");
                    if (actBeanX != null) {
                        if (actBeanX.getActivity_label() != null) {
                            goodsActBean.setActivityLabel(actBeanX.getActivity_label());
                            goodsActBean.setLabelColor(actBeanX.getApp_color());
                        }
                    }
                    if (manBeanX != null) {
                        if (manBeanX.getActivity_label() != null) {
                            mansongBean.setActivityLabel(manBeanX.getActivity_label());
                            mansongBean.setLabelColor(manBeanX.getApp_color());
                        }
                    }
                    goodsBean.setGoodsActBean(goodsActBean);
                    goodsBean.setMansongBean(mansongBean);
                    resultList.add(goodsBean);
                }
            }
        }
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("goods_id", id);
        // The minimum order quantity is sent as the quantity to add.
        params.addBodyParameter("quantity", minnum);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("activity_id", activity_id);
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.CART_ADD, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    // Code 0 sends the com.zalrero.shopp.add broadcast to any receiver registered
                    // for that action, then shows the message. Code 1 passes resultList and the
                    // server message to bigClassPst.showSameDialog.
                    if (jsonObject.getString("code").equals("0")) {
                        Intent intent = new Intent();
                        intent.setAction("com.zalrero.shopp.add");
                        sendBroadcast(intent);
                        Toast.makeText(BigClassActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.getString("code").equals("1")) {
                        String sameMessage = jsonObject.getString("msg");
                        bigClassPst.showSameDialog(resultList, sameMessage);
                    } else if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(BigClassActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(BigClassActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else {
                        Toast.makeText(BigClassActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(BigClassActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 店铺关注
     */
    private void DealerCollection() {
        // Posts store_id as fid to the collection endpoint. A code 0 reply stays silent, code 2
        // opens login, and any other code shows the message. In the code shown it is reached only
        // from the img_follow_me case in onClick.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("fid", store_id);
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.DEALER_COllECTION, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    if (!jsonObject.getString("code").equals("0")) {
                        if (jsonObject.getString("code").equals("2")) {
                            Toast.makeText(BigClassActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            Intent intentLogin = new Intent(BigClassActivity.this, AccountActivity.class);
                            startActivity(intentLogin);
                        } else {
                            Toast.makeText(BigClassActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(BigClassActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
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
                // Clearing the box goes through the TextWatcher, which hides the suggestion panel.
                // The goods list is not reloaded until a search.
                et_search.setText("");
                break;
            case R.id.img_search:
                // Search from page 1 with the current box text and filters, closing the suggestion
                // panel first.
                curpage = 1;
                search_data.setVisibility(View.GONE);
                GoodsList(true);
                break;
            //综合
            case R.id.tv_all:
                // Each sort tab highlights its own label, greys the other three, and reloads from
                // page 1.
                sort = "0";
                tv_all.setTextColor(getResources().getColor(R.color.default_bg));
                tv_new.setTextColor(getResources().getColor(R.color.text_color1));
                tv_hot.setTextColor(getResources().getColor(R.color.text_color1));
                tv_price.setTextColor(getResources().getColor(R.color.text_color1));
                curpage = 1;
                GoodsList(true);
                break;
            //最新
            case R.id.tv_new:
                sort = "5";
                tv_all.setTextColor(getResources().getColor(R.color.text_color1));
                tv_new.setTextColor(getResources().getColor(R.color.default_bg));
                tv_hot.setTextColor(getResources().getColor(R.color.text_color1));
                tv_price.setTextColor(getResources().getColor(R.color.text_color1));
                curpage = 1;
                GoodsList(true);
                break;
            //热门
            case R.id.lly_hot:
                // hot_flag keeps its own state, so taps alternate "2" and "1", starting with "2".
                // The price icon is reset to up, but price_flag is not, so the next price tap
                // continues from its previous state.
                hot_flag = !hot_flag;
                if (hot_flag) {
                    img_hot.setImageResource(R.mipmap.down);
                    sort = "2";
                } else {
                    img_hot.setImageResource(R.mipmap.up);
                    sort = "1";
                }
                img_price.setImageResource(R.mipmap.up);
                tv_all.setTextColor(getResources().getColor(R.color.text_color1));
                tv_new.setTextColor(getResources().getColor(R.color.text_color1));
                tv_hot.setTextColor(getResources().getColor(R.color.default_bg));
                tv_price.setTextColor(getResources().getColor(R.color.text_color1));
                curpage = 1;
                GoodsList(true);
                break;
            //价格
            case R.id.lly_price:
                // Example: a first price tap sets price_flag true and sends "4". A hot tap in
                // between leaves price_flag true, so the next price tap sends "3" with the up
                // icon.
                img_hot.setImageResource(R.mipmap.up);
                price_flag = !price_flag;
                if (price_flag) {
                    sort = "4";
                    img_price.setImageResource(R.mipmap.down);
                } else {
                    img_price.setImageResource(R.mipmap.up);
                    sort = "3";
                }
                tv_all.setTextColor(getResources().getColor(R.color.text_color1));
                tv_new.setTextColor(getResources().getColor(R.color.text_color1));
                tv_hot.setTextColor(getResources().getColor(R.color.text_color1));
                tv_price.setTextColor(getResources().getColor(R.color.default_bg));
                curpage = 1;
                GoodsList(true);
                break;
            case R.id.tv_more_brand:
                // The toggle does nothing when there are three brands or fewer.
                if (allbrandBeanList == null || allbrandBeanList.size() <= 3) {
                    return;
                }
                more_brand_flag = !more_brand_flag;
                if (more_brand_flag) {
                    tv_more_brand.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.down_yellow, 0);
                } else {
                    tv_more_brand.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.up_yellow, 0);
                }
                brandBeanList.clear();
                if (more_brand_flag) {
                    // Expanded: all brands are shown, and the brand matching bid is flagged again.
                    brandBeanList.addAll(allbrandBeanList);
                    for (int i = 0; i < allbrandBeanList.size(); i++) {
                        if (bid != null) {
                            if (bid.equals(allbrandBeanList.get(i).getBrand_id())) {
                                brandBeanList.get(i).setFlag(true);
                            }
                        }
                    }
                } else {
                    // Collapsed: back to the first four of more than four. They are the same
                    // objects, so their flags carry over.
                    if (allbrandBeanList.size() > 4) {
                        for (int i = 0; i < 4; i++) {
                            brandBeanList.add(allbrandBeanList.get(i));
                        }
                    }
                }
                allBrandTextAdapter.notifyDataSetChanged();
                break;
            // Sends the com.zalrero.tshopp broadcast, then finishes with result code 66666, the
            // code onActivityResult passes upward when a child returns it.
            case R.id.img_go_shop:
                Intent intent = new Intent();
                intent.setAction("com.zalrero.tshopp");
                sendBroadcast(intent);
                setResult(66666);
                finish();
                break;
            case R.id.img_follow_me:
                DealerCollection();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 66666 result from a child is passed on to this screen's caller, and this screen
        // closes. RESULT_OK from any request, the scanner's included, is taken as a new search
        // text and searched from page 1.
        if (resultCode == 66666) {
            setResult(66666);
            finish();
        } else if (resultCode == RESULT_OK) {
            content = data.getStringExtra("content");
            et_search.setText(content);
            curpage = 1;
            GoodsList(true);
        }
    }

    /**
     * 切换分类；position 不为 999999 时刷新该大类下的小类
     *
     * @param cids 分类id
     */
    public void switchClass(String cids, int position) {
        // When position is not 999999, it indexes the class list from the category index. That
        // category's children then replace classList1, with the first child flagged. With 999999
        // the child bar is left as is.
        if (position != 999999) {
            // classList1 is cleared in place because bigClassAdapter1 was built over it.
            classList1.clear();
            if (bigClassBean.getData().getClass_list().get(position).getChild() != null) {
                classList1.addAll(bigClassBean.getData().getClass_list().get(position).getChild());
                if (!classList1.isEmpty()) {
                    classList1.get(0).setFlag(true);
                }
            }
            // bigClassAdapter1 is created only in initData's category branch, so this path needs
            // the category index to have returned classes first.
            bigClassAdapter1.notifyDataSetChanged();
        }
        // cid is applied, the brand selection index is reset to 0, and page 1 is requested with
        // the loading dialog.
        cid = cids;
        positions = 0;
        curpage = 1;
        GoodsList(true);
    }
}
