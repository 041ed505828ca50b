/*
 * Shows one category's paged store list in a RecyclerView. Pages come from a signed POST request,
 * and event-bus messages drive search and scroll-to-top. The category id arrives through the
 * arguments built by newInstance. Page 1 is requested whenever the fragment becomes visible or a
 * keyword message arrives, and each load-more gesture requests the next page. curpage, inkeyword
 * and requestSeq are shared between the request builder and its callback. storeListBeanList is the
 * same list the adapter reads, so clearing it and notifying the adapter empties the screen.
 */
package com.zalrero.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zalrero.KXY.R;
import com.zalrero.adapter.RecyclerOrderMeetAdapter;
import com.zalrero.bean.OrderMeetBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.utils.DeviceUuidFactory;
import com.zalrero.utils.GsonUtils;
import com.zalrero.utils.MessageWrap;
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

public class OrderMeetFragment extends JCNetFragment {
    /**
     * Page number sent to the server. It starts at 1, is raised before each load-more, and is
     * lowered again when that page brings nothing, so a failed or empty page is asked for again
     * next time.
     */
    private int curpage = 1;
    private RecyclerView recycler;
    private RecyclerOrderMeetAdapter orderMeetRecyclerAdapter;
    private OrderMeetBean orderMeetBean;
    private List<OrderMeetBean.DataBean.StoreListBean> storeListBeanList = new ArrayList<>();

    private RefreshLayout mRefreshLayout;

    private String catId;
    private Loading loadDialog;

    private String inkeyword="";
    /**
     * Generation counter for page-1 loads. Each page-1 request raises it, and a callback whose
     * captured value no longer matches drops its result, so a reply to an older search cannot mix
     * into the list of a newer one.
     */
    private int requestSeq;
    private boolean flag=false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is built and the event bus registered only on the first call; later calls reuse
        // rootView, so the bus registration is not repeated.
        if (rootView == null) {

            EventBus.getDefault().register(this);

            rootView = inflater.inflate(R.layout.fragment_order_meet, container, false);
            recycler = (RecyclerView) rootView.findViewById(R.id.recycler);
            loadDialog = Loading.create(getActivity());

            recycler.setItemAnimator(new DefaultItemAnimator());

            mRefreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadmore(true);//启用加载

        }
        // Set on each call. Load-more bumps the page first, so with curpage at 3 the request asks
        // for page 4, without the loading dialog.
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                curpage++;
                initData(false);
            }
        });
        Bundle bundle = getArguments();
        // Without arguments catId is the empty string and is still sent as gc_id.
        catId = (bundle != null ? bundle.getString("catId") : "");

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    }


    @Override
    public void onDestroy() {
        // Drops every sticky event on the default bus, not only this fragment's, before
        // unregistering the subscriber.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 按分类创建页面
     *
     * @param class1 分类
     * @return 新的页面
     */
    public static OrderMeetFragment newInstance(OrderMeetBean.DataBean.ClassListBean class1) {
        Bundle args = new Bundle();
        // The category id is stored as text under catId, which onCreateView reads back.
        args.putString("catId", "" + class1.getGc_id());
        OrderMeetFragment f = new OrderMeetFragment();
        f.setArguments(args);
        return f;
    }


    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Reloads from page 1 each time the fragment becomes visible, with the current keyword.
        if (isVisible) {
            curpage = 1;
            initData(true);
        }
    }

    public void initData(boolean isShowLoadDialog) {

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("gc_id", catId);
        params.addBodyParameter("curpage", curpage + "");
        params.addBodyParameter("native", "native");
        params.addBodyParameter("inkeyword",inkeyword);

        // A page-1 load starts a new generation and empties the list at once, so old rows vanish
        // while the request runs.
        if(curpage==1){
            requestSeq++;
            storeListBeanList.clear();
            if(orderMeetRecyclerAdapter!=null){
                orderMeetRecyclerAdapter.notifyDataSetChanged();
            }
        }

        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(getActivity()).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        // The sign is computed from the shared timestamp and the device UUID text, the same pair
        // sent as timestamp and deviceid.
        String sign = DeviceUuidFactory.getInstance(getActivity()).getSign(Constant.TIME, DeviceUuidFactory.getInstance(getActivity()).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        final int seq = requestSeq;

        if(isShowLoadDialog){
            loadDialog.show();
        }

        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.ORDER_MEET, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                Log.e("========", "111111");
                mRefreshLayout.finishLoadmore();
                // The dialog and load-more spinner are closed before this check, so a stale reply
                // or a detached fragment still stops the spinner but changes no data.
                if(seq != requestSeq || getActivity() == null){
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result+"");
                    if (jsonObject.getString("code").equals("0")) {
                        orderMeetBean= GsonUtils.fromJson(responseInfo.result+"",OrderMeetBean.class);

                        // The first page replaces the list rather than adding to it.
                        if(curpage==1){
                            storeListBeanList.clear();
                            if(orderMeetRecyclerAdapter!=null){
                                orderMeetRecyclerAdapter.notifyDataSetChanged();
                            }
                        }
                        if(orderMeetBean!=null){
                            if (orderMeetBean.getData().getStore_list().size() > 0) {
                                storeListBeanList.addAll(orderMeetBean.getData().getStore_list());
                                // The adapter is created on the first non-empty page and holds
                                // storeListBeanList itself, so later pages only need a notify.
                                if (orderMeetRecyclerAdapter == null) {
                                    orderMeetRecyclerAdapter = new RecyclerOrderMeetAdapter(getActivity(), storeListBeanList);
                                    recycler.setAdapter(orderMeetRecyclerAdapter);
                                } else {
                                    orderMeetRecyclerAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty page ends paging for now. With curpage at 4 and no
                                // stores returned, curpage falls back to 3, so the next load-more
                                // asks for 4 again.
                                if(curpage>1){
                                    curpage--;
                                }

                            }
                        }else{
                            Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
                        }
                    } else if (jsonObject.getString("code").equals("2")) {
                        // Code 2 shows the server message and opens AccountActivity; the list is
                        // left unchanged.
                        Toast.makeText(OrderMeetFragment.this.getActivity(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(getActivity(), AccountActivity.class);
                        getActivity().startActivity(intentLogin);
                    } else {
                        // Any other code rolls back the page in the same way as an empty page,
                        // then shows msg.
                        if(curpage>1){
                            curpage--;
                        }
                        Toast.makeText(OrderMeetFragment.this.getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    if(curpage>1){
                        curpage--;
                    }
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "网络不好,请重试", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                // A transport failure rolls back the page too; the toast is shown only while the
                // fragment is still attached.
                if(curpage>1){
                    curpage--;
                }
                mRefreshLayout.finishLoadmore();
                if(getActivity() != null){
                    Toast.makeText(OrderMeetFragment.this.getActivity(), "网络不好,请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * 滑动到列表最上方，或按搜索关键词重新加载
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageWrap messageEvent) {
        // Runs on the main thread. One fixed message string only scrolls to the top, and nodata
        // clears the keyword and reloads. Any other non-empty text becomes the keyword and reloads
        // from page 1. An empty message only clears the keyword, leaving the list as is until the
        // next load.
        if (messageEvent.message.equals("变形金刚")) {
            recycler.smoothScrollToPosition(0);
        }else if(messageEvent.message.equals("nodata")){
            inkeyword="";
            curpage=1;
            initData(true);
        }else if(messageEvent.message.length()>0){
            inkeyword=messageEvent.message;
            curpage=1;
            initData(true);

        }
        else{
            inkeyword="";
        }
    }
}
