/*
 * Shows a vertical list of goods parsed from a JSON response that is built into the fragment as a
 * string literal, inside a RefreshLayout whose pull-down refresh is off and whose bottom load-more
 * is on. onCreateView finds the views and calls initData once, and the load-more listener calls it
 * again. initData appends the parsed goods to one shared list, attaches a RecyclerAdapter on the
 * first successful load for each view, and turns load-more off when the response reports one page
 * or fewer. onActivityCreated then gives the RecyclerView its layout manager. The host activity
 * must implement SendMessageCommunitor, and the fragment needs an arguments Bundle.
 */
package com.zalrero.KXY;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zalrero.adapter.SencondKillListAdapter;
import com.zalrero.bean.SecondKillBean;
import com.zalrero.utils.GsonUtils;
import com.zalrero.view.LoadMoreListView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The framework calls these methods in a fixed order: onAttach, then onCreateView, then
 * onActivityCreated. Later steps depend on fields set by earlier ones: the activity callback is
 * set in onAttach, and recycler and mRefreshLayout are set in onCreateView before initData reads
 * them. listBeans, recyclerAdapter and mRefreshLayout are the state that initData and the
 * load-more callback share. All of them run on the main thread, so no locking is used.
 */
public class HomeFragment extends Fragment {
    private LoadMoreListView listView;
    /**
     * The one list of goods shown on screen. It is created with the fragment instance and never
     * cleared, so it outlives a destroyed view. If onCreateView runs a second time on the same
     * instance, initData appends the 9 embedded goods again, and the list grows from 9 to 18
     * entries. The same list object is handed to the adapter, and notifyDataSetChanged is later
     * called after appending to it.
     */
    private List<SecondKillBean.DataBean.GoodsListBean> listBeans = new ArrayList<>();
    private SencondKillListAdapter sencondKillListAdapter;
    private int lastVisibleItem;
    /**
     * Holds the result of getArguments from onCreateView. The only key read from it is "message".
     */
    private Bundle bundle;
    private SecondKillBean.DataBean.GoodsListBean listBean;
    /**
     * The Gson-mapped form of the most recent successful response. Each call to initData replaces
     * it.
     */
    private SecondKillBean secondKillBean;
    /**
     * The RecyclerView from the current view. A new view brings a new instance, which has no
     * adapter and no layout manager until initData and onActivityCreated give it them.
     */
    private RecyclerView recycler;
    /**
     * Null means the current RecyclerView has no adapter yet. initData uses this to choose between
     * creating and attaching an adapter and just notifying the existing one. onCreateView resets
     * it for each new view.
     */
    private RecyclerAdapter recyclerAdapter;
    /**
     * The refresh container around the list. initData calls finishLoadmore and setEnableLoadmore
     * on it, so it must be assigned before the first call to initData.
     */
    private RefreshLayout mRefreshLayout;

    /**
     * Builds the view and loads the first page synchronously, before the view is returned. The
     * order matters: both views are looked up first, load-more is enabled next, and then initData
     * may turn it off again. The load-more listener is registered last. The RecyclerView has an
     * adapter when this returns, but no layout manager yet.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {

         // attachToRoot is false because the fragment framework adds the returned view to the
         // container itself. Passing true would make inflate return the container instead of the
         // fragment's own layout.
         View  view = inflater.inflate(R.layout.fragment_home, container, false);
        // Only the view with id recycler in fragment_home is used for the list.
        recycler = (RecyclerView)view. findViewById(R.id.recycler);
        // RefreshLayout is an interface, so the widget with id refreshLayout must implement it.
        // Otherwise this cast throws ClassCastException.
        mRefreshLayout = (RefreshLayout)view. findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(false);//禁用刷新
        // This must run before initData, which can switch load-more off again. With the embedded
        // page_total of 1, the last state after onCreateView is off. If these two steps were
        // swapped, load-more would stay on even though there is only one page.
        mRefreshLayout.setEnableLoadmore(true);//启用加载
        // getArguments returns null when the fragment was created without setArguments, and the
        // "message" lookup below then throws NullPointerException. So callers must supply a
        // Bundle, even an empty one.
        bundle = getArguments();
        // A recreated view has a new RecyclerView, so the adapter must be attached to it again.
        recyclerAdapter = null;
        // Runs after recycler and mRefreshLayout are assigned, because initData calls methods on
        // both. It appends the 9 embedded goods and attaches the adapter. It also disables
        // load-more, since page_total is 1.
        initData();
        // Bundle.getString returns null when the key "message" is absent, so the field can hold
        // null.
        message = bundle.getString("message");
        // Each load-more pull calls initData again, which appends the same embedded page to
        // listBeans without clearing or de-duplicating it. The page holds 9 goods, so the list has
        // 9 entries after the first load, 18 after one pull and 27 after two. initData reads
        // page_total and turns load-more off once no further page remains.
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            // The SmartRefresh library calls this when the user pulls up at the bottom while
            // load-more is enabled. The first initData run has already disabled load-more for the
            // embedded data, because page_total 1 is at most 1. So with that data this callback is
            // reached only if load-more is enabled again after onCreateView.
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // initData first ends the load-more indicator for this pull, and then appends
                // another copy of the parsed goods to listBeans. A run that fails to parse or
                // returns a non-zero code leaves the list unchanged.
                initData();
            }
        });
        // The returned view has an adapter attached but no layout manager. onActivityCreated adds
        // one afterwards.
        return view;
    }
/**
 * The host activity, seen through the callback interface. onAttach assigns it, so it is null
 * before the fragment is attached.
 */
SendMessageCommunitor sendMessage;

    /**
     * Callback contract between the fragment and its host. onAttach requires the host activity to
     * implement it.
     */
    public interface SendMessageCommunitor{
        /**
         * Takes a single string to pass from the fragment to the host.
         */
        public void sendMessage(String message);

    }

    /**
     * This overload takes an Activity. In the support library, onAttach(Context) calls it when the
     * host is an Activity, so it still runs on attach. It comes before onCreateView, so the
     * callback is in place before any view exists.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException at attach time if the host activity does not
        // implement SendMessageCommunitor. The fragment then fails immediately instead of later.
        sendMessage=(SendMessageCommunitor)activity;
    }

    /**
     * The framework recreates fragments by reflection through a public no-argument constructor,
     * for example after a configuration change. So this constructor must stay public and take no
     * parameters. Input reaches the fragment through the arguments Bundle that onCreateView reads.
     */
    public HomeFragment() {

    }
/**
 * Set in onCreateView from the "message" argument. It is null when the key is missing.
 */
String message;
    /**
     * Runs after onCreateView, so recycler already points to the new view's RecyclerView. At this
     * point initData has already attached the adapter. RecyclerView lays out no children until it
     * has a layout manager, so rows first appear once this step runs.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // A new LinearLayoutManager is created for each new view because each view has a new
        // RecyclerView. A layout manager can belong to only one RecyclerView. Its default
        // orientation is vertical.
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Parses the built-in response and merges its goods into the list. The JSON has an integer
     * code (0), a msg string, and a data object. data holds active_info, an eight_goods_class
     * array of 8 entries, a goods_list array of 9 entries and an integer page_total of 1. Only
     * code, msg, page_total and goods_list are used here, and the rest is mapped by Gson without
     * being read. Each call parses the same text again, so repeated calls add the same 9 goods
     * each time.
     */
    private void initData() {
        // 本地模拟的秒杀接口数据
        String json = "{\n" +
                "    \"code\": 0,\n" +
                "    \"data\": {\n" +
                "        \"active_info\": {\n" +
                "            \"activity_end_date\": \"1548432000\",\n" +
                "            \"activity_preheat_date\": \"1548172800\",\n" +
                "            \"activity_start_date\": \"1548172800\",\n" +
                "            \"background\": \"ec1c19\",\n" +
                "            \"now_time\": 1548387659,\n" +
                "            \"seckill_background_color\": \"\",\n" +
                "            \"wap_banner\": \"http://192.168.1.166/data/upload/shop/activity/06015579982665386.jpg\"\n" +
                "        },\n" +
                "        \"eight_goods_class\": [\n" +
                "            {\n" +
                "                \"gc_id\": \"1238\",\n" +
                "                \"img\": \"WAP_RESOURCE_SITE_URL/img/sore-brand-food.png\",\n" +
                "                \"name\": \"零食-酒水\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"gc_id\": \"1238\",\n" +
                "                \"img\": \"WAP_RESOURCE_SITE_URL/img/sore-brand-oil.png\",\n" +
                "                \"name\": \"粮油-副食\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"gc_id\": \"1066\",\n" +
                "                \"img\": \"WAP_RESOURCE_SITE_URL/img/sore-brand-tissue.png\",\n" +
                "                \"name\": \"个人-护理\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"gc_id\": \"1065\",\n" +
                "                \"img\": \"WAP_RESOURCE_SITE_URL/img/sore-brand-wash.png\",\n" +
                "                \"name\": \"居家-日用\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"gc_id\": \"1209\",\n" +
                "                \"img\": \"WAP_RESOURCE_SITE_URL/img/sore-brand-baby.png\",\n" +
                "                \"name\": \"母婴-儿童\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"gc_id\": \"1156\",\n" +
                "                \"img\": \"WAP_RESOURCE_SITE_URL/img/sore-brand-tool.png\",\n" +
                "                \"name\": \"厨房-用具\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"gc_id\": \"1143\",\n" +
                "                \"img\": \"WAP_RESOURCE_SITE_URL/img/sore-brand-sweep.png\",\n" +
                "                \"name\": \"清洁-工具\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"gc_id\": \"1235\",\n" +
                "                \"img\": \"WAP_RESOURCE_SITE_URL/img/sore-brand-towel.png\",\n" +
                "                \"name\": \"家具-家纺\"\n" +
                "            }\n" +
                "        ],\n" +
                "        \"goods_list\": [\n" +
                "            {\n" +
                "                \"activity_detail_state\": \"1\",\n" +
                "                \"area\": \"广东 深圳市 龙岗区 坂田街道\",\n" +
                "                \"areaid_1\": \"0\",\n" +
                "                \"areaid_2\": \"0\",\n" +
                "                \"brand_area_id\": \"5\",\n" +
                "                \"brand_id\": \"375\",\n" +
                "                \"color_id\": \"0\",\n" +
                "                \"evaluation_count\": \"0\",\n" +
                "                \"evaluation_good_star\": \"5\",\n" +
                "                \"g_bulk\": \"385*222*145\",\n" +
                "                \"g_carton\": \"24\",\n" +
                "                \"g_unit\": \"7\",\n" +
                "                \"g_weight\": \"10.00\",\n" +
                "                \"g_weight2\": \"2块\",\n" +
                "                \"gc_id\": \"1083\",\n" +
                "                \"gc_id_1\": \"1065\",\n" +
                "                \"gc_id_2\": \"1077\",\n" +
                "                \"gc_id_3\": \"1083\",\n" +
                "                \"goods_activity_price\": \"7.00\",\n" +
                "                \"goods_activity_vipprice\": \"0.00\",\n" +
                "                \"goods_addtime\": \"1499249341\",\n" +
                "                \"goods_barcode\": \"6902312304347\",\n" +
                "                \"goods_click\": \"15\",\n" +
                "                \"goods_code\": \"19729844\",\n" +
                "                \"goods_collect\": \"0\",\n" +
                "                \"goods_commend\": \"0\",\n" +
                "                \"goods_commonid\": \"138\",\n" +
                "                \"goods_edittime\": \"1548231325\",\n" +
                "                \"goods_freight\": \"0.00\",\n" +
                "                \"goods_id\": \"8\",\n" +
                "                \"goods_image\": \"http://192.168.1.166/data/upload/shop/store/goods/1/1_05781559543911795.jpg\",\n" +
                "                \"goods_jingle\": \"\",\n" +
                "                \"goods_marketprice\": \"8.20\",\n" +
                "                \"goods_mininum\": \"12\",\n" +
                "                \"goods_name\": \"榄菊康涤健康除菌洗衣皂202g*2个装【24组/箱】\",\n" +
                "                \"goods_price\": \"8.20\",\n" +
                "                \"goods_promotion_price\": \"0.00\",\n" +
                "                \"goods_promotion_type\": \"0\",\n" +
                "                \"goods_salenum\": \"60\",\n" +
                "                \"goods_serial\": \"\",\n" +
                "                \"goods_sn\": \"1704011\",\n" +
                "                \"goods_sort\": \"1\",\n" +
                "                \"goods_spec\": \"\",\n" +
                "                \"goods_state\": \"1\",\n" +
                "                \"goods_stcids\": \"\",\n" +
                "                \"goods_storage\": \"928\",\n" +
                "                \"goods_storage_alarm\": \"0\",\n" +
                "                \"goods_vat\": \"0\",\n" +
                "                \"goods_verify\": \"1\",\n" +
                "                \"goods_weight\": \"0\",\n" +
                "                \"have_gift\": \"0\",\n" +
                "                \"id\": \"2083\",\n" +
                "                \"info\": \"\",\n" +
                "                \"is_appoint\": \"0\",\n" +
                "                \"is_del\": \"1\",\n" +
                "                \"is_fcode\": \"0\",\n" +
                "                \"is_goodsnum_times\": \"2\",\n" +
                "                \"is_own_shop\": \"0\",\n" +
                "                \"is_presell\": \"0\",\n" +
                "                \"is_virtual\": \"0\",\n" +
                "                \"lt_num_tow\": \"120\",\n" +
                "                \"pid\": \"12\",\n" +
                "                \"storage\": \"12\",\n" +
                "                \"store_id\": \"4\",\n" +
                "                \"store_name\": \"示例商行总库\",\n" +
                "                \"stree_id\": \"45085\",\n" +
                "                \"subsidy\": \"0.00\",\n" +
                "                \"total_storage\": \"12\",\n" +
                "                \"transport_id\": \"0\",\n" +
                "                \"unit_name\": \"组\",\n" +
                "                \"virtual_indate\": \"0\",\n" +
                "                \"virtual_limit\": \"0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"activity_detail_state\": \"1\",\n" +
                "                \"area\": \"广东 深圳市 龙岗区 坂田街道\",\n" +
                "                \"areaid_1\": \"0\",\n" +
                "                \"areaid_2\": \"0\",\n" +
                "                \"brand_area_id\": \"5\",\n" +
                "                \"brand_id\": \"375\",\n" +
                "                \"color_id\": \"0\",\n" +
                "                \"evaluation_count\": \"0\",\n" +
                "                \"evaluation_good_star\": \"5\",\n" +
                "                \"g_bulk\": \"385*222*145\",\n" +
                "                \"g_carton\": \"24\",\n" +
                "                \"g_unit\": \"7\",\n" +
                "                \"g_weight\": \"10.00\",\n" +
                "                \"g_weight2\": \"2块\",\n" +
                "                \"gc_id\": \"1083\",\n" +
                "                \"gc_id_1\": \"1065\",\n" +
                "                \"gc_id_2\": \"1077\",\n" +
                "                \"gc_id_3\": \"1083\",\n" +
                "                \"goods_activity_price\": \"7.00\",\n" +
                "                \"goods_activity_vipprice\": \"0.00\",\n" +
                "                \"goods_addtime\": \"1499249341\",\n" +
                "                \"goods_barcode\": \"6902312304347\",\n" +
                "                \"goods_click\": \"15\",\n" +
                "                \"goods_code\": \"19729844\",\n" +
                "                \"goods_collect\": \"0\",\n" +
                "                \"goods_commend\": \"0\",\n" +
                "                \"goods_commonid\": \"138\",\n" +
                "                \"goods_edittime\": \"1548231325\",\n" +
                "                \"goods_freight\": \"0.00\",\n" +
                "                \"goods_id\": \"8\",\n" +
                "                \"goods_image\": \"http://192.168.1.166/data/upload/shop/store/goods/1/1_05781559543911795.jpg\",\n" +
                "                \"goods_jingle\": \"\",\n" +
                "                \"goods_marketprice\": \"8.20\",\n" +
                "                \"goods_mininum\": \"12\",\n" +
                "                \"goods_name\": \"sdfsdfsdfsdfd\",\n" +
                "                \"goods_price\": \"8.20\",\n" +
                "                \"goods_promotion_price\": \"0.00\",\n" +
                "                \"goods_promotion_type\": \"0\",\n" +
                "                \"goods_salenum\": \"60\",\n" +
                "                \"goods_serial\": \"\",\n" +
                "                \"goods_sn\": \"1704011\",\n" +
                "                \"goods_sort\": \"1\",\n" +
                "                \"goods_spec\": \"\",\n" +
                "                \"goods_state\": \"1\",\n" +
                "                \"goods_stcids\": \"\",\n" +
                "                \"goods_storage\": \"928\",\n" +
                "                \"goods_storage_alarm\": \"0\",\n" +
                "                \"goods_vat\": \"0\",\n" +
                "                \"goods_verify\": \"1\",\n" +
                "                \"goods_weight\": \"0\",\n" +
                "                \"have_gift\": \"0\",\n" +
                "                \"id\": \"2083\",\n" +
                "                \"info\": \"\",\n" +
                "                \"is_appoint\": \"0\",\n" +
                "                \"is_del\": \"1\",\n" +
                "                \"is_fcode\": \"0\",\n" +
                "                \"is_goodsnum_times\": \"2\",\n" +
                "                \"is_own_shop\": \"0\",\n" +
                "                \"is_presell\": \"0\",\n" +
                "                \"is_virtual\": \"0\",\n" +
                "                \"lt_num_tow\": \"120\",\n" +
                "                \"pid\": \"12\",\n" +
                "                \"storage\": \"12\",\n" +
                "                \"store_id\": \"4\",\n" +
                "                \"store_name\": \"示例商行总库\",\n" +
                "                \"stree_id\": \"45085\",\n" +
                "                \"subsidy\": \"0.00\",\n" +
                "                \"total_storage\": \"12\",\n" +
                "                \"transport_id\": \"0\",\n" +
                "                \"unit_name\": \"组\",\n" +
                "                \"virtual_indate\": \"0\",\n" +
                "                \"virtual_limit\": \"0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"activity_detail_state\": \"1\",\n" +
                "                \"area\": \"广东 深圳市 龙岗区 坂田街道\",\n" +
                "                \"areaid_1\": \"0\",\n" +
                "                \"areaid_2\": \"0\",\n" +
                "                \"brand_area_id\": \"5\",\n" +
                "                \"brand_id\": \"375\",\n" +
                "                \"color_id\": \"0\",\n" +
                "                \"evaluation_count\": \"0\",\n" +
                "                \"evaluation_good_star\": \"5\",\n" +
                "                \"g_bulk\": \"385*222*145\",\n" +
                "                \"g_carton\": \"24\",\n" +
                "                \"g_unit\": \"7\",\n" +
                "                \"g_weight\": \"10.00\",\n" +
                "                \"g_weight2\": \"2块\",\n" +
                "                \"gc_id\": \"1083\",\n" +
                "                \"gc_id_1\": \"1065\",\n" +
                "                \"gc_id_2\": \"1077\",\n" +
                "                \"gc_id_3\": \"1083\",\n" +
                "                \"goods_activity_price\": \"7.00\",\n" +
                "                \"goods_activity_vipprice\": \"0.00\",\n" +
                "                \"goods_addtime\": \"1499249341\",\n" +
                "                \"goods_barcode\": \"6902312304347\",\n" +
                "                \"goods_click\": \"15\",\n" +
                "                \"goods_code\": \"19729844\",\n" +
                "                \"goods_collect\": \"0\",\n" +
                "                \"goods_commend\": \"0\",\n" +
                "                \"goods_commonid\": \"138\",\n" +
                "                \"goods_edittime\": \"1548231325\",\n" +
                "                \"goods_freight\": \"0.00\",\n" +
                "                \"goods_id\": \"8\",\n" +
                "                \"goods_image\": \"http://192.168.1.166/data/upload/shop/store/goods/1/1_05781559543911795.jpg\",\n" +
                "                \"goods_jingle\": \"\",\n" +
                "                \"goods_marketprice\": \"8.20\",\n" +
                "                \"goods_mininum\": \"12\",\n" +
                "                \"goods_name\": \"一度大枪啥感觉了感觉对方是国家\",\n" +
                "                \"goods_price\": \"8.20\",\n" +
                "                \"goods_promotion_price\": \"0.00\",\n" +
                "                \"goods_promotion_type\": \"0\",\n" +
                "                \"goods_salenum\": \"60\",\n" +
                "                \"goods_serial\": \"\",\n" +
                "                \"goods_sn\": \"1704011\",\n" +
                "                \"goods_sort\": \"1\",\n" +
                "                \"goods_spec\": \"\",\n" +
                "                \"goods_state\": \"1\",\n" +
                "                \"goods_stcids\": \"\",\n" +
                "                \"goods_storage\": \"928\",\n" +
                "                \"goods_storage_alarm\": \"0\",\n" +
                "                \"goods_vat\": \"0\",\n" +
                "                \"goods_verify\": \"1\",\n" +
                "                \"goods_weight\": \"0\",\n" +
                "                \"have_gift\": \"0\",\n" +
                "                \"id\": \"2083\",\n" +
                "                \"info\": \"\",\n" +
                "                \"is_appoint\": \"0\",\n" +
                "                \"is_del\": \"1\",\n" +
                "                \"is_fcode\": \"0\",\n" +
                "                \"is_goodsnum_times\": \"2\",\n" +
                "                \"is_own_shop\": \"0\",\n" +
                "                \"is_presell\": \"0\",\n" +
                "                \"is_virtual\": \"0\",\n" +
                "                \"lt_num_tow\": \"120\",\n" +
                "                \"pid\": \"12\",\n" +
                "                \"storage\": \"12\",\n" +
                "                \"store_id\": \"4\",\n" +
                "                \"store_name\": \"示例商行总库\",\n" +
                "                \"stree_id\": \"45085\",\n" +
                "                \"subsidy\": \"0.00\",\n" +
                "                \"total_storage\": \"12\",\n" +
                "                \"transport_id\": \"0\",\n" +
                "                \"unit_name\": \"组\",\n" +
                "                \"virtual_indate\": \"0\",\n" +
                "                \"virtual_limit\": \"0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"activity_detail_state\": \"1\",\n" +
                "                \"area\": \"广东 深圳市 龙岗区 坂田街道\",\n" +
                "                \"areaid_1\": \"0\",\n" +
                "                \"areaid_2\": \"0\",\n" +
                "                \"brand_area_id\": \"5\",\n" +
                "                \"brand_id\": \"375\",\n" +
                "                \"color_id\": \"0\",\n" +
                "                \"evaluation_count\": \"0\",\n" +
                "                \"evaluation_good_star\": \"5\",\n" +
                "                \"g_bulk\": \"385*222*145\",\n" +
                "                \"g_carton\": \"24\",\n" +
                "                \"g_unit\": \"7\",\n" +
                "                \"g_weight\": \"10.00\",\n" +
                "                \"g_weight2\": \"2块\",\n" +
                "                \"gc_id\": \"1083\",\n" +
                "                \"gc_id_1\": \"1065\",\n" +
                "                \"gc_id_2\": \"1077\",\n" +
                "                \"gc_id_3\": \"1083\",\n" +
                "                \"goods_activity_price\": \"7.00\",\n" +
                "                \"goods_activity_vipprice\": \"0.00\",\n" +
                "                \"goods_addtime\": \"1499249341\",\n" +
                "                \"goods_barcode\": \"6902312304347\",\n" +
                "                \"goods_click\": \"15\",\n" +
                "                \"goods_code\": \"19729844\",\n" +
                "                \"goods_collect\": \"0\",\n" +
                "                \"goods_commend\": \"0\",\n" +
                "                \"goods_commonid\": \"138\",\n" +
                "                \"goods_edittime\": \"1548231325\",\n" +
                "                \"goods_freight\": \"0.00\",\n" +
                "                \"goods_id\": \"8\",\n" +
                "                \"goods_image\": \"http://192.168.1.166/data/upload/shop/store/goods/1/1_05781559543911795.jpg\",\n" +
                "                \"goods_jingle\": \"\",\n" +
                "                \"goods_marketprice\": \"8.20\",\n" +
                "                \"goods_mininum\": \"12\",\n" +
                "                \"goods_name\": \"阿拉兵\",\n" +
                "                \"goods_price\": \"8.20\",\n" +
                "                \"goods_promotion_price\": \"0.00\",\n" +
                "                \"goods_promotion_type\": \"0\",\n" +
                "                \"goods_salenum\": \"60\",\n" +
                "                \"goods_serial\": \"\",\n" +
                "                \"goods_sn\": \"1704011\",\n" +
                "                \"goods_sort\": \"1\",\n" +
                "                \"goods_spec\": \"\",\n" +
                "                \"goods_state\": \"1\",\n" +
                "                \"goods_stcids\": \"\",\n" +
                "                \"goods_storage\": \"928\",\n" +
                "                \"goods_storage_alarm\": \"0\",\n" +
                "                \"goods_vat\": \"0\",\n" +
                "                \"goods_verify\": \"1\",\n" +
                "                \"goods_weight\": \"0\",\n" +
                "                \"have_gift\": \"0\",\n" +
                "                \"id\": \"2083\",\n" +
                "                \"info\": \"\",\n" +
                "                \"is_appoint\": \"0\",\n" +
                "                \"is_del\": \"1\",\n" +
                "                \"is_fcode\": \"0\",\n" +
                "                \"is_goodsnum_times\": \"2\",\n" +
                "                \"is_own_shop\": \"0\",\n" +
                "                \"is_presell\": \"0\",\n" +
                "                \"is_virtual\": \"0\",\n" +
                "                \"lt_num_tow\": \"120\",\n" +
                "                \"pid\": \"12\",\n" +
                "                \"storage\": \"12\",\n" +
                "                \"store_id\": \"4\",\n" +
                "                \"store_name\": \"示例商行总库\",\n" +
                "                \"stree_id\": \"45085\",\n" +
                "                \"subsidy\": \"0.00\",\n" +
                "                \"total_storage\": \"12\",\n" +
                "                \"transport_id\": \"0\",\n" +
                "                \"unit_name\": \"组\",\n" +
                "                \"virtual_indate\": \"0\",\n" +
                "                \"virtual_limit\": \"0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"activity_detail_state\": \"1\",\n" +
                "                \"area\": \"广东 深圳市 龙岗区 坂田街道\",\n" +
                "                \"areaid_1\": \"0\",\n" +
                "                \"areaid_2\": \"0\",\n" +
                "                \"brand_area_id\": \"5\",\n" +
                "                \"brand_id\": \"375\",\n" +
                "                \"color_id\": \"0\",\n" +
                "                \"evaluation_count\": \"0\",\n" +
                "                \"evaluation_good_star\": \"5\",\n" +
                "                \"g_bulk\": \"385*222*145\",\n" +
                "                \"g_carton\": \"24\",\n" +
                "                \"g_unit\": \"7\",\n" +
                "                \"g_weight\": \"10.00\",\n" +
                "                \"g_weight2\": \"2块\",\n" +
                "                \"gc_id\": \"1083\",\n" +
                "                \"gc_id_1\": \"1065\",\n" +
                "                \"gc_id_2\": \"1077\",\n" +
                "                \"gc_id_3\": \"1083\",\n" +
                "                \"goods_activity_price\": \"7.00\",\n" +
                "                \"goods_activity_vipprice\": \"0.00\",\n" +
                "                \"goods_addtime\": \"1499249341\",\n" +
                "                \"goods_barcode\": \"6902312304347\",\n" +
                "                \"goods_click\": \"15\",\n" +
                "                \"goods_code\": \"19729844\",\n" +
                "                \"goods_collect\": \"0\",\n" +
                "                \"goods_commend\": \"0\",\n" +
                "                \"goods_commonid\": \"138\",\n" +
                "                \"goods_edittime\": \"1548231325\",\n" +
                "                \"goods_freight\": \"0.00\",\n" +
                "                \"goods_id\": \"8\",\n" +
                "                \"goods_image\": \"http://192.168.1.166/data/upload/shop/store/goods/1/1_05781559543911795.jpg\",\n" +
                "                \"goods_jingle\": \"\",\n" +
                "                \"goods_marketprice\": \"8.20\",\n" +
                "                \"goods_mininum\": \"12\",\n" +
                "                \"goods_name\": \"2342423423423423*2个装【24组/箱】\",\n" +
                "                \"goods_price\": \"8.20\",\n" +
                "                \"goods_promotion_price\": \"0.00\",\n" +
                "                \"goods_promotion_type\": \"0\",\n" +
                "                \"goods_salenum\": \"60\",\n" +
                "                \"goods_serial\": \"\",\n" +
                "                \"goods_sn\": \"1704011\",\n" +
                "                \"goods_sort\": \"1\",\n" +
                "                \"goods_spec\": \"\",\n" +
                "                \"goods_state\": \"1\",\n" +
                "                \"goods_stcids\": \"\",\n" +
                "                \"goods_storage\": \"928\",\n" +
                "                \"goods_storage_alarm\": \"0\",\n" +
                "                \"goods_vat\": \"0\",\n" +
                "                \"goods_verify\": \"1\",\n" +
                "                \"goods_weight\": \"0\",\n" +
                "                \"have_gift\": \"0\",\n" +
                "                \"id\": \"2083\",\n" +
                "                \"info\": \"\",\n" +
                "                \"is_appoint\": \"0\",\n" +
                "                \"is_del\": \"1\",\n" +
                "                \"is_fcode\": \"0\",\n" +
                "                \"is_goodsnum_times\": \"2\",\n" +
                "                \"is_own_shop\": \"0\",\n" +
                "                \"is_presell\": \"0\",\n" +
                "                \"is_virtual\": \"0\",\n" +
                "                \"lt_num_tow\": \"120\",\n" +
                "                \"pid\": \"12\",\n" +
                "                \"storage\": \"12\",\n" +
                "                \"store_id\": \"4\",\n" +
                "                \"store_name\": \"示例商行总库\",\n" +
                "                \"stree_id\": \"45085\",\n" +
                "                \"subsidy\": \"0.00\",\n" +
                "                \"total_storage\": \"12\",\n" +
                "                \"transport_id\": \"0\",\n" +
                "                \"unit_name\": \"组\",\n" +
                "                \"virtual_indate\": \"0\",\n" +
                "                \"virtual_limit\": \"0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"activity_detail_state\": \"1\",\n" +
                "                \"area\": \"广东 深圳市 龙岗区 坂田街道\",\n" +
                "                \"areaid_1\": \"0\",\n" +
                "                \"areaid_2\": \"0\",\n" +
                "                \"brand_area_id\": \"5\",\n" +
                "                \"brand_id\": \"375\",\n" +
                "                \"color_id\": \"0\",\n" +
                "                \"evaluation_count\": \"0\",\n" +
                "                \"evaluation_good_star\": \"5\",\n" +
                "                \"g_bulk\": \"385*222*145\",\n" +
                "                \"g_carton\": \"24\",\n" +
                "                \"g_unit\": \"7\",\n" +
                "                \"g_weight\": \"10.00\",\n" +
                "                \"g_weight2\": \"2块\",\n" +
                "                \"gc_id\": \"1083\",\n" +
                "                \"gc_id_1\": \"1065\",\n" +
                "                \"gc_id_2\": \"1077\",\n" +
                "                \"gc_id_3\": \"1083\",\n" +
                "                \"goods_activity_price\": \"7.00\",\n" +
                "                \"goods_activity_vipprice\": \"0.00\",\n" +
                "                \"goods_addtime\": \"1499249341\",\n" +
                "                \"goods_barcode\": \"6902312304347\",\n" +
                "                \"goods_click\": \"15\",\n" +
                "                \"goods_code\": \"19729844\",\n" +
                "                \"goods_collect\": \"0\",\n" +
                "                \"goods_commend\": \"0\",\n" +
                "                \"goods_commonid\": \"138\",\n" +
                "                \"goods_edittime\": \"1548231325\",\n" +
                "                \"goods_freight\": \"0.00\",\n" +
                "                \"goods_id\": \"8\",\n" +
                "                \"goods_image\": \"http://192.168.1.166/data/upload/shop/store/goods/1/1_05781559543911795.jpg\",\n" +
                "                \"goods_jingle\": \"\",\n" +
                "                \"goods_marketprice\": \"8.20\",\n" +
                "                \"goods_mininum\": \"12\",\n" +
                "                \"goods_name\": \"榄菊543545345345】\",\n" +
                "                \"goods_price\": \"8.20\",\n" +
                "                \"goods_promotion_price\": \"0.00\",\n" +
                "                \"goods_promotion_type\": \"0\",\n" +
                "                \"goods_salenum\": \"60\",\n" +
                "                \"goods_serial\": \"\",\n" +
                "                \"goods_sn\": \"1704011\",\n" +
                "                \"goods_sort\": \"1\",\n" +
                "                \"goods_spec\": \"\",\n" +
                "                \"goods_state\": \"1\",\n" +
                "                \"goods_stcids\": \"\",\n" +
                "                \"goods_storage\": \"928\",\n" +
                "                \"goods_storage_alarm\": \"0\",\n" +
                "                \"goods_vat\": \"0\",\n" +
                "                \"goods_verify\": \"1\",\n" +
                "                \"goods_weight\": \"0\",\n" +
                "                \"have_gift\": \"0\",\n" +
                "                \"id\": \"2083\",\n" +
                "                \"info\": \"\",\n" +
                "                \"is_appoint\": \"0\",\n" +
                "                \"is_del\": \"1\",\n" +
                "                \"is_fcode\": \"0\",\n" +
                "                \"is_goodsnum_times\": \"2\",\n" +
                "                \"is_own_shop\": \"0\",\n" +
                "                \"is_presell\": \"0\",\n" +
                "                \"is_virtual\": \"0\",\n" +
                "                \"lt_num_tow\": \"120\",\n" +
                "                \"pid\": \"12\",\n" +
                "                \"storage\": \"12\",\n" +
                "                \"store_id\": \"4\",\n" +
                "                \"store_name\": \"示例商行总库\",\n" +
                "                \"stree_id\": \"45085\",\n" +
                "                \"subsidy\": \"0.00\",\n" +
                "                \"total_storage\": \"12\",\n" +
                "                \"transport_id\": \"0\",\n" +
                "                \"unit_name\": \"组\",\n" +
                "                \"virtual_indate\": \"0\",\n" +
                "                \"virtual_limit\": \"0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"activity_detail_state\": \"1\",\n" +
                "                \"area\": \"广东 深圳市 龙岗区 坂田街道\",\n" +
                "                \"areaid_1\": \"0\",\n" +
                "                \"areaid_2\": \"0\",\n" +
                "                \"brand_area_id\": \"5\",\n" +
                "                \"brand_id\": \"375\",\n" +
                "                \"color_id\": \"0\",\n" +
                "                \"evaluation_count\": \"0\",\n" +
                "                \"evaluation_good_star\": \"5\",\n" +
                "                \"g_bulk\": \"430*237*145\",\n" +
                "                \"g_carton\": \"24\",\n" +
                "                \"g_unit\": \"7\",\n" +
                "                \"g_weight\": \"11.40\",\n" +
                "                \"g_weight2\": \"2块\",\n" +
                "                \"gc_id\": \"1083\",\n" +
                "                \"gc_id_1\": \"1065\",\n" +
                "                \"gc_id_2\": \"1077\",\n" +
                "                \"gc_id_3\": \"1083\",\n" +
                "                \"goods_activity_price\": \"7.00\",\n" +
                "                \"goods_activity_vipprice\": \"0.00\",\n" +
                "                \"goods_addtime\": \"1499249383\",\n" +
                "                \"goods_barcode\": \"6902312304255\",\n" +
                "                \"goods_click\": \"16\",\n" +
                "                \"goods_code\": \"25829182\",\n" +
                "                \"goods_collect\": \"2\",\n" +
                "                \"goods_commend\": \"0\",\n" +
                "                \"goods_commonid\": \"137\",\n" +
                "                \"goods_edittime\": \"1548231349\",\n" +
                "                \"goods_freight\": \"0.00\",\n" +
                "                \"goods_id\": \"9\",\n" +
                "                \"goods_image\": \"http://192.168.1.166/data/upload/shop/store/goods/1/1_05781557107351437.jpg\",\n" +
                "                \"goods_jingle\": \"\",\n" +
                "                \"goods_marketprice\": \"8.80\",\n" +
                "                \"goods_mininum\": \"12\",\n" +
                "                \"goods_name\": \"榄菊康涤健康洗柠檬洗衣皂230g*2个装【24组/箱】\",\n" +
                "                \"goods_price\": \"8.80\",\n" +
                "                \"goods_promotion_price\": \"0.00\",\n" +
                "                \"goods_promotion_type\": \"0\",\n" +
                "                \"goods_salenum\": \"60\",\n" +
                "                \"goods_serial\": \"\",\n" +
                "                \"goods_sn\": \"1704021\",\n" +
                "                \"goods_sort\": \"1\",\n" +
                "                \"goods_spec\": \"\",\n" +
                "                \"goods_state\": \"1\",\n" +
                "                \"goods_stcids\": \"\",\n" +
                "                \"goods_storage\": \"1152\",\n" +
                "                \"goods_storage_alarm\": \"0\",\n" +
                "                \"goods_vat\": \"0\",\n" +
                "                \"goods_verify\": \"1\",\n" +
                "                \"goods_weight\": \"0\",\n" +
                "                \"have_gift\": \"0\",\n" +
                "                \"id\": \"2083\",\n" +
                "                \"info\": \"\",\n" +
                "                \"is_appoint\": \"0\",\n" +
                "                \"is_del\": \"1\",\n" +
                "                \"is_fcode\": \"0\",\n" +
                "                \"is_goodsnum_times\": \"2\",\n" +
                "                \"is_own_shop\": \"0\",\n" +
                "                \"is_presell\": \"0\",\n" +
                "                \"is_virtual\": \"0\",\n" +
                "                \"lt_num_tow\": \"12\",\n" +
                "                \"pid\": \"12\",\n" +
                "                \"storage\": \"12\",\n" +
                "                \"store_id\": \"4\",\n" +
                "                \"store_name\": \"示例商行总库\",\n" +
                "                \"stree_id\": \"45085\",\n" +
                "                \"subsidy\": \"0.00\",\n" +
                "                \"total_storage\": \"12\",\n" +
                "                \"transport_id\": \"0\",\n" +
                "                \"unit_name\": \"组\",\n" +
                "                \"virtual_indate\": \"0\",\n" +
                "                \"virtual_limit\": \"0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"activity_detail_state\": \"1\",\n" +
                "                \"area\": \"广东 深圳市 龙岗区 坂田街道\",\n" +
                "                \"areaid_1\": \"0\",\n" +
                "                \"areaid_2\": \"0\",\n" +
                "                \"brand_area_id\": \"5\",\n" +
                "                \"brand_id\": \"375\",\n" +
                "                \"color_id\": \"0\",\n" +
                "                \"evaluation_count\": \"0\",\n" +
                "                \"evaluation_good_star\": \"5\",\n" +
                "                \"g_bulk\": \"430*237*145\",\n" +
                "                \"g_carton\": \"24\",\n" +
                "                \"g_unit\": \"7\",\n" +
                "                \"g_weight\": \"11.40\",\n" +
                "                \"g_weight2\": \"2块\",\n" +
                "                \"gc_id\": \"1083\",\n" +
                "                \"gc_id_1\": \"1065\",\n" +
                "                \"gc_id_2\": \"1077\",\n" +
                "                \"gc_id_3\": \"1083\",\n" +
                "                \"goods_activity_price\": \"6.00\",\n" +
                "                \"goods_activity_vipprice\": \"0.00\",\n" +
                "                \"goods_addtime\": \"1499249422\",\n" +
                "                \"goods_barcode\": \"6902312303951\",\n" +
                "                \"goods_click\": \"12\",\n" +
                "                \"goods_code\": \"82026772\",\n" +
                "                \"goods_collect\": \"1\",\n" +
                "                \"goods_commend\": \"0\",\n" +
                "                \"goods_commonid\": \"136\",\n" +
                "                \"goods_edittime\": \"1548140685\",\n" +
                "                \"goods_freight\": \"0.00\",\n" +
                "                \"goods_id\": \"10\",\n" +
                "                \"goods_image\": \"http://192.168.1.166/data/upload/shop/store/goods/1/1_05781558900475590.jpg\",\n" +
                "                \"goods_jingle\": \"\",\n" +
                "                \"goods_marketprice\": \"7.50\",\n" +
                "                \"goods_mininum\": \"12\",\n" +
                "                \"goods_name\": \"榄菊康涤健康洗椰油皂230g*2个装【24组/箱】\",\n" +
                "                \"goods_price\": \"7.50\",\n" +
                "                \"goods_promotion_price\": \"0.00\",\n" +
                "                \"goods_promotion_type\": \"0\",\n" +
                "                \"goods_salenum\": \"0\",\n" +
                "                \"goods_serial\": \"\",\n" +
                "                \"goods_sn\": \"1704020\",\n" +
                "                \"goods_sort\": \"1\",\n" +
                "                \"goods_spec\": \"\",\n" +
                "                \"goods_state\": \"1\",\n" +
                "                \"goods_stcids\": \"\",\n" +
                "                \"goods_storage\": \"988\",\n" +
                "                \"goods_storage_alarm\": \"0\",\n" +
                "                \"goods_vat\": \"0\",\n" +
                "                \"goods_verify\": \"1\",\n" +
                "                \"goods_weight\": \"0\",\n" +
                "                \"have_gift\": \"0\",\n" +
                "                \"id\": \"2083\",\n" +
                "                \"info\": \"\",\n" +
                "                \"is_appoint\": \"0\",\n" +
                "                \"is_del\": \"1\",\n" +
                "                \"is_fcode\": \"0\",\n" +
                "                \"is_goodsnum_times\": \"1\",\n" +
                "                \"is_own_shop\": \"0\",\n" +
                "                \"is_presell\": \"0\",\n" +
                "                \"is_virtual\": \"0\",\n" +
                "                \"lt_num_tow\": \"12\",\n" +
                "                \"pid\": \"12\",\n" +
                "                \"storage\": \"12\",\n" +
                "                \"store_id\": \"4\",\n" +
                "                \"store_name\": \"示例商行总库\",\n" +
                "                \"stree_id\": \"45085\",\n" +
                "                \"subsidy\": \"0.00\",\n" +
                "                \"total_storage\": \"12\",\n" +
                "                \"transport_id\": \"0\",\n" +
                "                \"unit_name\": \"组\",\n" +
                "                \"virtual_indate\": \"0\",\n" +
                "                \"virtual_limit\": \"0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"activity_detail_state\": \"1\",\n" +
                "                \"area\": \"广东 深圳市 龙岗区 坂田街道\",\n" +
                "                \"areaid_1\": \"0\",\n" +
                "                \"areaid_2\": \"0\",\n" +
                "                \"brand_area_id\": \"6\",\n" +
                "                \"brand_id\": \"375\",\n" +
                "                \"color_id\": \"0\",\n" +
                "                \"evaluation_count\": \"0\",\n" +
                "                \"evaluation_good_star\": \"5\",\n" +
                "                \"g_bulk\": \"780*330*120\",\n" +
                "                \"g_carton\": \"6\",\n" +
                "                \"g_unit\": \"11\",\n" +
                "                \"g_weight\": \"9.30\",\n" +
                "                \"g_weight2\": \"1.5kg\",\n" +
                "                \"gc_id\": \"1082\",\n" +
                "                \"gc_id_1\": \"1065\",\n" +
                "                \"gc_id_2\": \"1077\",\n" +
                "                \"gc_id_3\": \"1082\",\n" +
                "                \"goods_activity_price\": \"10.00\",\n" +
                "                \"goods_activity_vipprice\": \"0.00\",\n" +
                "                \"goods_addtime\": \"1499249474\",\n" +
                "                \"goods_barcode\": \"6902312301896\",\n" +
                "                \"goods_click\": \"22\",\n" +
                "                \"goods_code\": \"65461156\",\n" +
                "                \"goods_collect\": \"0\",\n" +
                "                \"goods_commend\": \"0\",\n" +
                "                \"goods_commonid\": \"135\",\n" +
                "                \"goods_edittime\": \"1548140573\",\n" +
                "                \"goods_freight\": \"0.00\",\n" +
                "                \"goods_id\": \"11\",\n" +
                "                \"goods_image\": \"http://192.168.1.166/data/upload/shop/store/goods/1/1_05781561656564259.jpg\",\n" +
                "                \"goods_jingle\": \"\",\n" +
                "                \"goods_marketprice\": \"13.50\",\n" +
                "                \"goods_mininum\": \"6\",\n" +
                "                \"goods_name\": \"榄菊康涤冷水速洁洗衣粉1.5kg【6包/袋】\",\n" +
                "                \"goods_price\": \"13.50\",\n" +
                "                \"goods_promotion_price\": \"0.00\",\n" +
                "                \"goods_promotion_type\": \"0\",\n" +
                "                \"goods_salenum\": \"0\",\n" +
                "                \"goods_serial\": \"\",\n" +
                "                \"goods_sn\": \"1505001\",\n" +
                "                \"goods_sort\": \"1\",\n" +
                "                \"goods_spec\": \"\",\n" +
                "                \"goods_state\": \"1\",\n" +
                "                \"goods_stcids\": \"\",\n" +
                "                \"goods_storage\": \"88\",\n" +
                "                \"goods_storage_alarm\": \"0\",\n" +
                "                \"goods_vat\": \"0\",\n" +
                "                \"goods_verify\": \"1\",\n" +
                "                \"goods_weight\": \"0\",\n" +
                "                \"have_gift\": \"0\",\n" +
                "                \"id\": \"2083\",\n" +
                "                \"info\": \"\",\n" +
                "                \"is_appoint\": \"0\",\n" +
                "                \"is_del\": \"1\",\n" +
                "                \"is_fcode\": \"0\",\n" +
                "                \"is_goodsnum_times\": \"2\",\n" +
                "                \"is_own_shop\": \"0\",\n" +
                "                \"is_presell\": \"0\",\n" +
                "                \"is_virtual\": \"0\",\n" +
                "                \"lt_num_tow\": \"12\",\n" +
                "                \"pid\": \"12\",\n" +
                "                \"storage\": \"12\",\n" +
                "                \"store_id\": \"4\",\n" +
                "                \"store_name\": \"示例商行总库\",\n" +
                "                \"stree_id\": \"45085\",\n" +
                "                \"subsidy\": \"0.00\",\n" +
                "                \"total_storage\": \"12\",\n" +
                "                \"transport_id\": \"0\",\n" +
                "                \"unit_name\": \"包\",\n" +
                "                \"virtual_indate\": \"0\",\n" +
                "                \"virtual_limit\": \"0\"\n" +
                "            }\n" +
                "        ],\n" +
                "        \"page_total\": 1\n" +
                "    },\n" +
                "    \"msg\": \"成功!\"\n" +
                "}";
        // Called before parsing, so the load-more indicator stops even if parsing fails below.
        // That keeps a failed load from spinning forever. On the first call from onCreateView no
        // load is in progress.
        mRefreshLayout.finishLoadmore();
        // The org.json view of the response, used only for the status fields code, msg and
        // page_total. The typed goods come from the Gson mapping below.
        JSONObject jsonObject;
        // A JSONException thrown by any step in this block jumps to the catch below. Any items
        // already appended by then stay in listBeans.
        try {
            // Throws JSONException if the text is not a valid JSON object. In that case nothing is
            // appended, and no adapter is attached to the current view.
            jsonObject = new JSONObject("" + json);
            // org.json's getString turns the numeric code 0 into the text "0", so this comparison
            // matches the embedded response. A missing "code" key throws JSONException instead of
            // choosing the Toast branch.
            if (jsonObject.getString("code").equals("0")) {
                // The same text is mapped a second time, now into the SecondKillBean tree, to get
                // typed goods objects. Parsing with org.json above is needed only for the three
                // status fields.
                secondKillBean = GsonUtils.fromJson("" + json, SecondKillBean.class);
                // Appends, never replaces. After the first call the list holds 9 goods, and after
                // a second call on the same instance it holds 18. ArrayList.addAll needs a
                // non-null collection, so the mapped goods_list must be present.
                listBeans.addAll(secondKillBean.getData().getGoods_list());
                // With the embedded page_total of 1, the test is 1 <= 1, so load-more is switched
                // off after the first load. A value of 2 would leave it on for another pull. A
                // missing page_total throws JSONException after the goods were appended, and then
                // the adapter step below is skipped.
                if (jsonObject.getJSONObject("data").getInt("page_total") <= 1) {
                    mRefreshLayout.setEnableLoadmore(false);
                }
                // The first successful load for each view creates the adapter and attaches it to
                // the RecyclerView. Later loads only notify the existing adapter. onCreateView
                // resets recyclerAdapter to null so that a new view gets an adapter too.
                if (recyclerAdapter == null) {
                    // The field is assigned inside the setAdapter call, so the next call to
                    // initData sees it as non-null. The adapter receives the shared listBeans
                    // list.
                    recycler.setAdapter(recyclerAdapter = new RecyclerAdapter(getActivity(), listBeans, "1"));
                } else {
                    // Asks for a full rebind without item-level changes, so appended rows appear
                    // without a new adapter. Existing rows are redrawn as well.
                    recyclerAdapter.notifyDataSetChanged();
                }
            } else {
                // Reached only when code is not "0". It shows the server's msg text as a short
                // Toast, and it leaves listBeans and the load-more setting unchanged. The embedded
                // response has code 0, so it never takes this branch.
                Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Failures are only written to the log. The list keeps whatever was appended before
            // the exception, and the user sees no message.
            e.printStackTrace();
        }
    }

}
