/*
 * Shows a store activity's goods in a two-column grid, paged by POST to ORDER_MEET_DETAIL.
 * Becoming visible or a matching keyword event resets to page 1 and calls initData with the
 * loading dialog; load-more checks page_total from the last successful reply before advancing
 * curpage. requestSeq is bumped for each page-1 request and replies carrying an older value are
 * dropped, while the list itself is only cleared once a page-1 reply succeeds. Events are acted on
 * only when their court matches this fragment's onItem argument.
 */
package com.zalrero.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalrero.KXY.R;
import com.zalrero.adapter.OrderMeetDetailGoodsAdapter;
import com.zalrero.adapter.RecyclerOrderMeetDetailAdapter;
import com.zalrero.bean.OrderMeetDetailBean;
import com.zalrero.bean.SecondKillBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.utils.DeviceUuidFactory;
import com.zalrero.utils.GsonUtils;
import com.zalrero.utils.MessageOrderMeetDetail;
import com.zalrero.view.NoSlidingGridView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderMeetDetailFragment extends JCNetFragment implements View.OnTouchListener {

    private boolean flag = false;
    private boolean bannerflag = false;
    private Loading loadDialog;
    private RefreshLayout mRefreshLayout;
    private ArrayList<OrderMeetDetailBean.DataBean.ActivityListBean> FragmentAllDataList;
    private String activity_id;
    private Intent intent;
    private SecondKillBean secondKillBean;
    private String URL;
    private String gc_id;
    private NoSlidingGridView goods_grid_view;
    private ImageView net_status;
    String message;
    private int lastVisibleItem;
    private String catId;
    private String is_kxy;
    private int curpage = 1;
    /**
     * Backing list shared with the adapter; cleared and appended in place so the single adapter
     * instance keeps seeing it.
     */
    private List<OrderMeetDetailBean.DataBean.GoodsListBean> goodsListBeanList = new ArrayList<>();
    private RecyclerView recycler;
    private RecyclerOrderMeetDetailAdapter orderMeetDetailAdapter;
    private OrderMeetDetailBean orderMeetDetailBean;
    private OrderMeetDetailGoodsAdapter orderMeetDetailGoodsAdapter;
    private String store_id;
    private String onItem;
    private String inkeyword = "";
    private RecyclerOrderMeetDetailAdapter recyclerOrderMeetDetailAdapter;
    /**
     * Counts page-1 requests; a reply is used only if the value captured at send time still
     * matches, so an older page-1 reply arriving after a newer one is ignored.
     */
    private int requestSeq;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views, dialog and EventBus registration are made once per instance and the cached
        // rootView is reused on later calls.
        if (rootView == null) {
            EventBus.getDefault().register(this);
            rootView = inflater.inflate(R.layout.fragment_order_meet_detail, container, false);
            loadDialog = Loading.create(getActivity());
            goods_grid_view = (NoSlidingGridView) rootView.findViewById(R.id.goods_grid_view);
            recycler = (RecyclerView) rootView.findViewById(R.id.recycler);
            mRefreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadmore(true);
        }
        // Arguments are read on every call; newInstance supplies only catId, so store_id and
        // onItem come only from arguments set elsewhere.
        Bundle args = getArguments();
        store_id = args.getString("store_id");
        onItem = args.getString("onItem");
        catId = args.getString("catId");
        //加载更多
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more relies on orderMeetDetailBean from an earlier successful response.
                // With page_total 3 and curpage 3, it stops without asking for page 4.
                if (orderMeetDetailBean == null || curpage >= orderMeetDetailBean.getData().getPage_total()) {
                    mRefreshLayout.finishLoadmore();
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    curpage++;
                    initData(false);
                }
            }
        });
        return rootView;
    }

    public static OrderMeetDetailFragment newInstance(OrderMeetDetailBean.DataBean.ActivityListBean userChannel) {
        Bundle args = new Bundle();
        // The activity's mansong id is stored as catId and later sent to the server as
        // activity_id.
        args.putString("catId", userChannel.getMansong_id() + "");
        OrderMeetDetailFragment tabFragment = new OrderMeetDetailFragment();
        tabFragment.setArguments(args);
        return tabFragment;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            // Each time the fragment becomes visible it requests page 1 again with the
            // loading dialog.
            curpage = 1;
            initData(true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Two columns, scrolling vertically; attached here after onCreateView has found recycler.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onDestroy() {
        // Unregisters from the bus after super; sticky events are left in place.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the signed POST body for store_id, catId as activity_id, keyword and curpage, then
     * sends it; callers set curpage before calling.
     */
    private void initData(final boolean isShowLoadDialog) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("store_id", store_id);
        params.addBodyParameter("inkeyword", inkeyword);
        params.addBodyParameter("curpage", curpage + "");
        params.addBodyParameter("activity_id", catId);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(getActivity()).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        // The signature uses the same Constant.TIME sent as timestamp and the device UUID sent as
        // deviceid.
        String sign = DeviceUuidFactory.getInstance(getActivity()).getSign(Constant.TIME, DeviceUuidFactory.getInstance(getActivity()).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        // Only page-1 requests start a new sequence; load-more replies share the current one.
        if (curpage == 1) requestSeq++;
        final int seq = requestSeq;
        //网络请求数据
        if (isShowLoadDialog) loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.ORDER_MEET_DETAIL, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // The dialog and spinner are closed before the staleness check so discarded
                // replies still stop them.
                loadDialog.dismiss();
                mRefreshLayout.finishLoadmore();
                // Drops superseded page-1 replies and replies after the fragment has detached.
                if (seq != requestSeq || getActivity() == null) {
                    return;
                }
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(responseInfo.result + "");
                    if (jsonObject.getString("code").equals("0")) {
                        orderMeetDetailBean = GsonUtils.fromJson(responseInfo.result + "", OrderMeetDetailBean.class);
                        // Unlike a clear before sending, clearing here keeps the old items on
                        // screen until a fresh first page actually arrives with code "0".
                        if (curpage == 1) {
                            goodsListBeanList.clear();
                            if (orderMeetDetailAdapter != null) orderMeetDetailAdapter.notifyDataSetChanged();
                        }
                        if (orderMeetDetailBean != null) {
                            // The adapter is created on the first non-empty page and only notified
                            // after that.
                            if (orderMeetDetailBean.getData().getGoods_list().size() > 0) {
                                goodsListBeanList.addAll(orderMeetDetailBean.getData().getGoods_list());
                                //适配器
                                if (orderMeetDetailAdapter == null) {
                                    orderMeetDetailAdapter = new RecyclerOrderMeetDetailAdapter(getActivity(), goodsListBeanList);
                                    recycler.setAdapter(orderMeetDetailAdapter);
                                } else {
                                    orderMeetDetailAdapter.notifyDataSetChanged();
                                }
                            } else if (goodsListBeanList.size() > 0) {//已经有数据啦
                                curpage--;
                            }
                        }
                    } else if (jsonObject.getString("code").equals("2")) {//未登录
                        Toast.makeText(getActivity(), jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(getActivity(), AccountActivity.class);
                        getActivity().startActivity(intentLogin);
                    } else {
                        // Other codes roll back the page so the next load-more repeats it.
                        if (curpage > 1) curpage--;
                        Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (curpage > 1) curpage--;
                    Toast.makeText(getActivity(), "网络不好,请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                // Rolls the page back; the dialog and spinner close even if the fragment has
                // detached, but the Toast needs an activity.
                if (curpage > 1) curpage--;
                mRefreshLayout.finishLoadmore();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络不好,请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 监听Event，按关键字刷新列表或回到顶部
     *
     * @param messageEvent eventbus传值bean
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageOrderMeetDetail(MessageOrderMeetDetail messageEvent) {
        // court is compared as text with onItem, so only the fragment whose tab matches reacts.
        // "nodata" clears the keyword and reloads page 1 immediately, while an empty message
        // clears it without reloading.
        if (onItem.equals(messageEvent.court + "")) {
            if (messageEvent.message.equals("变形金刚")) {
                recycler.smoothScrollToPosition(0);
            } else if (messageEvent.message.equals("nodata")) {
                inkeyword = "";
                curpage = 1;
                initData(true);
            } else if (messageEvent.message.length() > 0) {
                inkeyword = messageEvent.message;
                curpage = 1;
                initData(true);
            } else {
                inkeyword = "";
            }
        }
    }
}
