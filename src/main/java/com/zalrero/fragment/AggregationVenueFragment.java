/*
 * Shows one venue's paged product list in a RecyclerView, fetched by an xUtils POST and appended
 * to goodsListsBeans. A load starts when the fragment becomes visible, on the load-more gesture,
 * or on an EventBus message that changes the search keyword. Each page-1 load clears the list and
 * bumps requestSeq, and every callback compares its captured sequence against it, so replies from
 * superseded loads are thrown away. curpage is advanced before a load-more request and stepped
 * back when that request fails or returns no items, so the next gesture retries the same page.
 */
package com.zalrero.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zalrero.KXY.R;
import com.zalrero.adapter.AggregationVenueRecyclerAdapter;
import com.zalrero.bean.AggregationBean;
import com.zalrero.bean.AggregationVenueBottomBean;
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

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AggregationVenueFragment extends JCNetFragment {

    private AggregationVenueBottomBean aggregationVenueBottomBean;// 会场底部商品列表model类
    private int curpage = 1;// 页码
    private RecyclerView recycler;// 滚动视图
    private FrameLayout frameLayout;
    private Loading loadDialog;

    private List<AggregationVenueBottomBean.DataBean.GoodsListsBean> goodsListsBeans = new ArrayList<>();
    private AggregationVenueRecyclerAdapter aggregationVenueRecyclerAdapter;
    private String inkeyword = "";// 搜索关键字
    private boolean flag = false;
    private RefreshLayout mRefreshLayout;

    private String catId;
    private String activity_id;
    private String color;
    /**
     * Incremented on each page-1 load; a callback whose captured value differs belongs to an older
     * load and is ignored.
     */
    private int requestSeq;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // rootView is reused across onCreateView calls, so the bus registration and view lookups
        // run only on first inflation, and the fragment is not registered twice.
        if (rootView == null) {

            EventBus.getDefault().register(this);// 注册事件总线

            rootView = inflater.inflate(R.layout.fragment_aggregation_venue, container, false);
            recycler = (RecyclerView) rootView.findViewById(R.id.recycler);
            frameLayout = (FrameLayout) rootView.findViewById(R.id.frameLayout);
            recycler.setItemAnimator(new DefaultItemAnimator());// 设置动画效果

            mRefreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
            // Pull-to-refresh is off; fresh data comes from visibility changes and bus events
            // instead.
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadmore(true);
        }
        // The loading dialog and the load-more listener are recreated on every call, including
        // when the old view is reused.
        loadDialog = Loading.create(getActivity());
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; the callbacks step it back when the
                // page is empty or the request fails.
                curpage++;// 页码加1
                initData(false);
            }
        });

        Bundle bundle = getArguments();
        // newInstance stores only catId, so for fragments made there activity_id and color are
        // null, and the color check below leaves the background as it is.
        catId = bundle != null ? bundle.getString("catId") : "";
        activity_id = bundle != null ? bundle.getString("activity_id") : "";
        color = bundle != null ? bundle.getString("color") : "";

        if (color != null && color.length() > 0) {
            // The argument is a hex string without the leading #; for example, ff8800 becomes
            // #ff8800.
            frameLayout.setBackgroundColor(Color.parseColor("#"+color));
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));// recyclerview设置为listview样式

    }



    @Override
    public void onDestroy() {
        // removeAllStickyEvents clears sticky events on the shared default bus, not only those
        // meant for this fragment.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);// 取消事件总线
        super.onDestroy();
    }

    public static AggregationVenueFragment newInstance(AggregationBean.DataBean.BootomListBean.CateBeanX userChannel) {
        Bundle args = new Bundle();
        // The channel's gc_id is stored under the key "catId".
        args.putString("catId", "" + userChannel.getGc_id());
        AggregationVenueFragment fragment = new AggregationVenueFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Every time the fragment becomes visible, the list is reloaded from page 1 with the
        // dialog shown.
        if (isVisible) {
            curpage = 1;
            initData(true);
        }
    }

    /**
     * 仅使用xutils的网络访问数据
     */
    public void initData(boolean isShowLoadDialog) {
        // A new HttpUtils is made for each call. The body carries token, member_id, activity_id,
        // catId sent as cid, the page and the keyword.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("activity_id", activity_id);
        params.addBodyParameter("cid", catId);
        params.addBodyParameter("curpage", "" + curpage);
        params.addBodyParameter("native", "native");
        // The seach flag is added only when the keyword is non-empty, while input_info is always
        // sent, as an empty string when not searching.
        if (inkeyword.length() > 0) {
            params.addBodyParameter("seach", "1");
        }
        params.addBodyParameter("input_info", inkeyword);

        // A page-1 load clears the list at once and starts a new sequence, so results from any
        // earlier load cannot be appended.
        if (curpage == 1) {
            requestSeq++;
            goodsListsBeans.clear();
            if (aggregationVenueRecyclerAdapter != null) {
                aggregationVenueRecyclerAdapter.notifyDataSetChanged();
            }
        }

        // The timestamp and the sign both use Constant.TIME and the device id. randomnum is a
        // fresh six-digit value (100000 to 999998) that is not passed to getSign.
        params.addBodyParameter("timestamp", Constant.TIME);// 参数 时间搓
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(getActivity()).getDeviceUuid().toString());// 参数
        // 设备唯一标示符
        params.addBodyParameter("randomnum", String.valueOf(new SecureRandom().nextInt(899999) + 100000));// 参数 随机6位数
        String sign = DeviceUuidFactory.getInstance(getActivity()).getSign(Constant.TIME, DeviceUuidFactory.getInstance(getActivity()).getDeviceUuid() + "");// 签名参数
        params.addBodyParameter("sign", sign);// 签名参数
        // Captured for the callbacks. Example: a load starts with seq 3, then a search starts a
        // page-1 load that makes requestSeq 4; when the first reply arrives, 3 differs from 4 and
        // it is discarded. Load-more requests do not bump the counter, so their replies are kept
        // unless a page-1 load started after them.
        final int seq = requestSeq;
        if(isShowLoadDialog){
            loadDialog.show();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.ACTIVITY_BOTTOM_LIST, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // The dialog and the load-more animation are closed before the staleness check, so
                // a discarded reply still ends the spinner.
                loadDialog.dismiss();
                mRefreshLayout.finishLoadmore();
                if (seq != requestSeq || getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    // code is compared as a string: 0 means data, 2 sends the user to log in, and
                    // anything else is shown as an error.
                    if (jsonObject.getString("code").equals("0")) {
                        aggregationVenueBottomBean = GsonUtils.fromJson(responseInfo.result + "", AggregationVenueBottomBean.class);

                        // curpage here is the field's value when the reply arrives, which is not
                        // necessarily the page that was requested.
                        if (curpage == 1) {
                            goodsListsBeans.clear();
                            if (aggregationVenueRecyclerAdapter != null) {
                                aggregationVenueRecyclerAdapter.notifyDataSetChanged();
                            }
                        }

                        // A null data object or goods list changes nothing, including curpage.
                        if (aggregationVenueBottomBean != null) {
                            if (aggregationVenueBottomBean.getData() != null) {
                                if (aggregationVenueBottomBean.getData().getGoods_lists() != null) {
                                    if (aggregationVenueBottomBean.getData().getGoods_lists().size() > 0) {
                                        goodsListsBeans.addAll(aggregationVenueBottomBean.getData().getGoods_lists());
                                        // The adapter is built around goodsListsBeans on the first
                                        // non-empty page; later pages only notify it.
                                        if (aggregationVenueRecyclerAdapter == null) {
                                            aggregationVenueRecyclerAdapter = new AggregationVenueRecyclerAdapter(getActivity(), goodsListsBeans);
                                            recycler.setAdapter(aggregationVenueRecyclerAdapter);
                                        } else {
                                            aggregationVenueRecyclerAdapter.notifyDataSetChanged();
                                        }
                                    }else{
                                        // An empty later page steps the page back. For example, on
                                        // page 3 load-more asks for page 4, gets nothing, and
                                        // curpage returns to 3, so the next gesture asks for page
                                        // 4 again. An empty page 1 simply leaves the list empty.
                                        if (curpage > 1) {
                                            curpage--;// 没有更多数据时回退页码
                                        }
                                    }
                                }
                            }
                        }
                    } else if (jsonObject.getString("code").equals("2")) {
                        // Login expiry: the server message is shown and the account screen is
                        // started; curpage is not stepped back on this path.
                        Toast.makeText(getActivity(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(getActivity(), AccountActivity.class);
                        getActivity().startActivity(intentLogin);
                    } else {
                        if (curpage > 1) {
                            curpage--;// 异常情况会使页码加1，如果是接口请求的数据出现异常，便进行此处的回退操作
                        }
                        Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    // A reply that is not valid JSON, or that lacks code or msg, lands here and is
                    // treated like a failed request.
                    e.printStackTrace();
                    if (curpage > 1) {
                        curpage--;
                    }
                    Toast.makeText(getActivity(), "网络不好,请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                if (curpage > 1) {
                    curpage--;// 异常情况会使页码加1，如果是接口请求的数据出现异常，便进行此处的回退操作
                }
                mRefreshLayout.finishLoadmore();
                // The toast is skipped when the fragment has no activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络不好,请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 接收事件总线消息：滚动置顶或按关键字重新搜索
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageWrap messageEvent) {
        // Runs on the main thread. The fixed marker string scrolls to the top without loading;
        // nodata clears the keyword and reloads page 1; any other non-empty text becomes the
        // keyword for a page-1 load.
        if (messageEvent.message.equals("变形金刚")) {
            recycler.smoothScrollToPosition(0);// 滚动置顶
        } else if (messageEvent.message.equals("nodata")) {
            inkeyword = "";
            curpage = 1;// 页码重置
            initData(true);
        } else {
            if (messageEvent.message.length() > 0) {
                curpage = 1;// 页码重置
                inkeyword = messageEvent.message;
                initData(true);
            } else {
                // An empty message resets the page and keyword but sends no request, so the
                // current list stays until the next load.
                curpage = 1;// 页码重置
                inkeyword = "";
            }
        }
    }
}
