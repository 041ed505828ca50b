/*
 * Shows a paged product list, fetched by POST and appended into a RecyclerView: a category's goods
 * when no activity_id argument is present, otherwise a flash-sale activity's goods. Becoming
 * visible resets to page 1 and calls initData with the loading dialog, the load-more gesture
 * increments curpage and calls initData without it, and a non-empty keyword event reloads page 1
 * with that keyword. The request and its callback share curpage, listBeans, inkeyword and
 * requestSeq. Page 1 clears the list and bumps requestSeq so late replies from an older page-1 run
 * are dropped. Failed or empty pages roll curpage back so the next load-more asks for the same
 * page again.
 */
package com.zalrero.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalrero.KXY.MainTabActivity;
import com.zalrero.KXY.R;
import com.zalrero.KXY.RecyclerAdapter;
import com.zalrero.bean.SecondKillBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.utils.DeviceUuidFactory;
import com.zalrero.utils.GsonUtils;
import com.zalrero.utils.MessageWrap;
import com.zalrero.view.LoadMoreListView;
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

public class CategoryFragment extends JCNetFragment implements View.OnTouchListener {

    private boolean flag = false;
    private boolean bannerflag = false;
    private Loading loadDialog;
    private RefreshLayout mRefreshLayout;
    private ArrayList<SecondKillBean.DataBean.GoodsListBean> FragmentAllDataList;
    private String activity_id;
    private RecyclerAdapter recyclerAdapter;
    private Intent intent;
    private SecondKillBean secondKillBean;
    private String URL;
    private String gc_id;
    private LoadMoreListView mListView;
    private ImageView net_status;
    private RecyclerView recycler;
    String message;
    private int lastVisibleItem;
    /**
     * Backing list handed to the adapter; it is only cleared and appended in place, so the adapter
     * created once keeps showing this same list object.
     */
    private List<SecondKillBean.DataBean.GoodsListBean> listBeans = new ArrayList<>();
    private String catId;
    private String is_kxy;
    private int curpage = 1;
    private ImageView img_go_shop;
    private String inkeyword = "";
    /**
     * Counts page-1 requests; each request captures the value when sent and its reply is discarded
     * unless it still matches, e.g. a keyword search sent as 3 followed by a visibility reload
     * sent as 4 makes the reply for 3 be ignored. Load-more requests do not bump it, so they
     * belong to the latest page-1 run.
     */
    private int requestSeq;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view, dialog and EventBus registration are built once per instance; later calls
        // reuse the cached rootView so the subscriber is not registered twice.
        if (rootView == null) {
            EventBus.getDefault().register(this);
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            img_go_shop = (ImageView) rootView.findViewById(R.id.img_go_shop);
            recycler = (RecyclerView) rootView.findViewById(R.id.recycler);
            loadDialog = Loading.create(getActivity());
            recycler.addItemDecoration(new DividerItemDecoration(getActivity(), OrientationHelper.VERTICAL));
            mRefreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadmore(true);
        }
        // Arguments are read on every call; newInstance only puts catId, so for fragments built
        // that way activity_id is null and initData picks the plain goods list URL.
        Bundle args = getArguments();
        activity_id = args.getString("activity_id");
        catId = args != null ? args.getString("catId") : "";
        is_kxy = args.getString("is_kxy");
        //加载更多
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before sending; the callbacks step it back if the request
                // fails or the page comes back empty.
                curpage++;
                initData(false);
            }
        });
        // The first page is requested each time the fragment becomes visible, through
        // onFragmentVisibleChange.
        //返回店铺
        img_go_shop.setOnClickListener(new View.OnClickListener() {
            // Opens MainTabActivity with the extra status "3".
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("status", "3");
                startActivity(intent.setClass(getActivity(), MainTabActivity.class));
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Removes every sticky event from the default bus, not only ones for this fragment, before
        // unregistering.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Only the category's gc_id is stored, under the key catId.
     */
    public static CategoryFragment newInstance(SecondKillBean.DataBean.GoodsClassListBean userChannel) {
        Bundle args = new Bundle();
        args.putString("catId", userChannel.getGc_id());
        CategoryFragment tabFragment = new CategoryFragment();
        tabFragment.setArguments(args);
        return tabFragment;
    }

    /**
     * Each time the fragment becomes visible it goes back to the first page, requests it and shows
     * the loading dialog.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            curpage = 1;
            initData(true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout manager is attached here, after onCreateView has looked up recycler.
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Builds the signed POST body from stored login values, the category or activity, page and
     * keyword, then sends it; the shared curpage must already hold the wanted page when this is
     * called.
     */
    private void initData(final boolean isShowLoadDialog) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        // When the stored secondKill preference is "1", the category filter gc_id is left out of
        // the request.
        if (!Constant.SP.getString("secondKill", "").equals("1")) {
            params.addBodyParameter("gc_id", catId);
        }
        // 没有活动id时请求普通商品列表，否则请求秒杀活动
        if (activity_id == null) {
            URL = Constant.AJAX_STORES_DIS;
        } else {
            URL = Constant.AJAX_SECOND_KILL_ACTIVITY;
            params.addBodyParameter("activity_id", activity_id);
        }
        params.addBodyParameter("curpage", curpage + "");
        params.addBodyParameter("native", "native");
        // For page 1 the old items are cleared and the adapter notified before sending, so the
        // list is empty while the new first page loads.
        if (curpage == 1) {
            requestSeq++;
            listBeans.clear();
            if (recyclerAdapter != null) {
                recyclerAdapter.notifyDataSetChanged();
            }
        }
        params.addBodyParameter("inkeyword", inkeyword);
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(getActivity()).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        // The signature is computed from the same Constant.TIME sent as timestamp and the device
        // UUID string sent as deviceid.
        String sign = DeviceUuidFactory.getInstance(getActivity()).getSign(Constant.TIME, DeviceUuidFactory.getInstance(getActivity()).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        final int seq = requestSeq;
        if (isShowLoadDialog) {
            loadDialog.show();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + URL, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // The dialog and load-more spinner are closed before the staleness check, so even
                // a discarded reply stops them.
                loadDialog.dismiss();
                mRefreshLayout.finishLoadmore();
                // Drops replies from a superseded page-1 run and replies arriving after the
                // fragment has left its activity, since getActivity is needed below.
                if (seq != requestSeq || getActivity() == null) {
                    return;
                }
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(responseInfo.result + "");
                    if (jsonObject.getString("code").equals("0")) {
                        secondKillBean = GsonUtils.fromJson(responseInfo.result + "", SecondKillBean.class);
                        if (secondKillBean != null) {
                            // The adapter is created on the first non-empty page, in mode "1" for
                            // the plain list or "2" for an activity, and only notified afterwards.
                            if (secondKillBean.getData().getGoods_list().size() > 0) {
                                listBeans.addAll(secondKillBean.getData().getGoods_list());
                                if (recyclerAdapter == null) {
                                    if (activity_id == null) {
                                        recyclerAdapter = new RecyclerAdapter(getActivity(), listBeans, "1");
                                    } else {
                                        recyclerAdapter = new RecyclerAdapter(getActivity(), listBeans, "2");
                                    }
                                    recycler.setAdapter(recyclerAdapter);
                                } else {
                                    recyclerAdapter.notifyDataSetChanged();
                                }
                            } else if (listBeans.size() > 0) {//已经有数据啦
                                Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
                                if (curpage > 1) curpage--;
                            }
                        }
                    } else if (jsonObject.getString("code").equals("2")) {//未登录
                        Toast.makeText(getActivity(), jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(getActivity(), AccountActivity.class);
                        getActivity().startActivity(intentLogin);
                    } else {
                        // Any other code rolls the page back so the same page is requested again.
                        if (curpage > 1) curpage--;
                        Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    if (curpage > 1) curpage--;
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "网络不好,请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                // The page is rolled back before the Toast; the dialog and spinner are closed
                // regardless of whether the fragment is still attached.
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
    public void Event(MessageWrap messageEvent) {
        // The fixed literal only scrolls to the top with no reload; any other non-empty text
        // becomes the keyword and reloads page 1; an empty message clears the keyword without
        // reloading, so it takes effect on the next page-1 load.
        if (messageEvent.message.equals("变形金刚")) {
            recycler.smoothScrollToPosition(0);
        } else if (messageEvent.message.length() > 0) {
            inkeyword = messageEvent.message;
            curpage = 1;
            initData(true);
        } else {
            inkeyword = "";
        }
    }
}
