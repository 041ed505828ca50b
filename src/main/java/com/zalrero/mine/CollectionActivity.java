/*
 * Shows the user's favourites in three tabs (goods, dealers and information), each with its own
 * LoadMoreListView, adapter and backing list, and lets the user remove a favourite or add a goods
 * item to the cart. The active tab is held in flag ("1", "2" or "3") together with url; the header
 * taps, onResume and the load-more listeners all end in initData, which posts a signed request
 * and, on reply code "0", parses the reply into the bean for the current flag and appends its
 * list. curpage, flag and the three lists are shared between those triggers and the network
 * callbacks, which run later, so each callback first checks that the tab has not changed since its
 * request was sent. A reply code of "2" from any of the three requests shows the server message
 * and opens AccountActivity.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrero.KXY.R;
import com.zalrero.adapter.DealerCollectionAdapter;
import com.zalrero.adapter.GoodsCollectionAdapter;
import com.zalrero.adapter.InfoCollectionAdapter;
import com.zalrero.bean.DealerCollectionBean;
import com.zalrero.bean.GoodsCollectionBean;
import com.zalrero.bean.InfoCollectionBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.utils.DeviceUuidFactory;
import com.zalrero.utils.GsonUtils;
import com.zalrero.view.LoadMoreListView;
import com.zalrero.view.SlideLayout;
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
 * Implements View.OnClickListener so that a single onClick handles the back arrow and the three
 * tab headers.
 */
public class CollectionActivity extends AppCompatActivity implements View.OnClickListener {



    /**
     * The 1-based page number sent to the server. It is shared by all three tabs: switching tabs
     * resets it to 1, load-more adds one, and a failed or rejected load subtracts one again, never
     * going below 1.
     */
    private int curpage = 1;
    public ImageView back;
    /**
     * Only one of these lists is made visible after a successful load, chosen by flag in initData.
     */
    public LoadMoreListView goods_listView, dealer_listView, info_listView;


    public TextView tv_goods, tv_dealer, tv_info;
    public View view_goods, view_dealer, view_info;//底部短横线
    public LinearLayout lly_info, lly_goods, lly_dealer;
    private Intent intent;
    /**
     * flag starts as the "flag" intent extra and is then set to "1", "2" or "3" by onClick; url is
     * the endpoint path that initData appends to Constant.URL1.
     */
    private String flag, url;
    private GoodsCollectionBean goodsCollectionBean;//商品收藏接口解析bean
    private InfoCollectionBean infoCollectionBean;//资讯收藏接口解析bean
    private DealerCollectionBean dealerCollectionBean;//经销商收藏接口解析bean
    private GoodsCollectionAdapter goodsCollectionAdapter;//商品收藏适配器
    private InfoCollectionAdapter infoCollectionAdapter;//资讯收藏适配器
    private DealerCollectionAdapter dealerCollectionAdapter;//经销商收藏适配器
    /**
     * Each list object is passed to its adapter when the adapter is created, and is then changed
     * in place and followed by notifyDataSetChanged.
     */
    private List<GoodsCollectionBean.DataBean.ListBean> goodslistBeans = new ArrayList<>();//list集合，用来填充适配器
    private List<InfoCollectionBean.DataBean.ListBean> infolistBeans = new ArrayList<>();//list集合，用来填充适配器
    private List<DealerCollectionBean.DataBean.ListBean> dealerlistBeans = new ArrayList<>();//list集合，用来填充适配器
    /**
     * Created once in onCreate; shown before a request and dismissed in that request's callbacks.
     */
    private Loading loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        intent = getIntent();
        // initView calls equals on this value, so the launching intent has to carry the "flag"
        // extra.
        flag = intent.getStringExtra("flag");
        // Created before onResume runs, because onResume calls initData(true), which shows this
        // dialog.
        loadDialog = Loading.create(this);
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen, for example back from AccountActivity, fetches page 1
        // again; with curpage at 1 the success handler clears the list before appending, so rows
        // are not doubled.
        curpage = 1;
        initData(true);
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        tv_goods = (TextView) findViewById(R.id.tv_goods);
        tv_dealer = (TextView) findViewById(R.id.tv_dealer);
        tv_info = (TextView) findViewById(R.id.tv_info);
        view_goods = findViewById(R.id.view_goods);
        view_dealer = findViewById(R.id.view_dealer);
        goods_listView = (LoadMoreListView) findViewById(R.id.goods_listView);
        dealer_listView = (LoadMoreListView) findViewById(R.id.dealer_listView);
        info_listView = (LoadMoreListView) findViewById(R.id.info_listView);
        view_info = findViewById(R.id.view_info);
        lly_goods = (LinearLayout) findViewById(R.id.lly_goods);
        lly_dealer = (LinearLayout) findViewById(R.id.lly_dealer);
        lly_info = (LinearLayout) findViewById(R.id.lly_info);
        // Only "1" selects the goods header and the ajax_fglist endpoint; every other value
        // selects the dealer header and the ajax_fslist endpoint, while flag itself keeps the
        // value it was given.
        if (flag.equals("1")) {
            // The selected header uses default_bg and shows its underline; the other two use
            // text_color1 and hide theirs.
            tv_goods.setTextColor(getResources().getColor(R.color.default_bg));
            tv_dealer.setTextColor(getResources().getColor(R.color.text_color1));
            tv_info.setTextColor(getResources().getColor(R.color.text_color1));
            view_goods.setVisibility(View.VISIBLE);
            view_dealer.setVisibility(View.GONE);
            view_info.setVisibility(View.GONE);
            url = "member_favorites/ajax_fglist";
        } else  {
            tv_goods.setTextColor(getResources().getColor(R.color.text_color1));
            tv_dealer.setTextColor(getResources().getColor(R.color.default_bg));
            tv_info.setTextColor(getResources().getColor(R.color.text_color1));
            view_goods.setVisibility(View.GONE);
            view_dealer.setVisibility(View.VISIBLE);
            view_info.setVisibility(View.GONE);
            url = "member_favorites/ajax_fslist";
        }

        // All three load-more listeners share curpage: each one moves it forward one page, for
        // example from 1 to 2, and loads without the dialog. A failed or rejected reply moves it
        // back again.
        goods_listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                curpage = curpage + 1;

                initData(false);
            }
        });

        dealer_listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                curpage = curpage + 1;

                initData(false);
            }
        });

        info_listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                curpage = curpage + 1;

                initData(false);
            }
        });


        //收藏
        lly_goods.setOnClickListener(this);
        lly_dealer.setOnClickListener(this);
        lly_info.setOnClickListener(this);

        //返回
        back.setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a started activity returns result code 66666, this activity hands the same code to
        // its own caller and closes.
        if (resultCode == 66666) {
            setResult(66666);
            finish();
        }
    }

    private void initData(final boolean isShowLoadDialog) {
        //1.创建ＨttpUtils对象
        HttpUtils httpUtils = new HttpUtils();
        //2.创建RequestParams并设置参数
        RequestParams params = new RequestParams();
        // A missing token or member_id is sent as an empty string rather than left out.
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        // curpage is sent as text, so page 2 is sent as "2".
        params.addBodyParameter("curpage", curpage + "");
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(CollectionActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum","037744");
        // The signature is computed from the same timestamp and device UUID that are sent in the
        // timestamp and deviceid fields.
        String sign = DeviceUuidFactory.getInstance(CollectionActivity.this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(CollectionActivity.this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);

        // Tab switches and onResume pass true; load-more passes false, so paging happens without
        // the dialog.
        if(isShowLoadDialog) {
            loadDialog.show();
        }
        // Captures the tab at the moment of sending, so the callbacks can tell whether the user
        // has switched tabs since then.
        final String requestFlag = flag;
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // A reply for a tab the user has already left is dropped entirely. For example,
                // tapping dealers while a goods request is pending sets flag to "2", so the goods
                // reply ("1") is ignored and the newer request's callback dismisses the dialog.
                if (!requestFlag.equals(flag)) return;
                loadDialog.dismiss();
                if (curpage == 1) {
                    goodslistBeans.clear();
                    if (goodsCollectionAdapter != null)
                        goodsCollectionAdapter.notifyDataSetChanged();
                }
                // All three lists are told that loading has finished, whatever the tab, so none of
                // them is left in its loading state.
                goods_listView.onLoadMoreComplete();
                dealer_listView.onLoadMoreComplete();
                info_listView.onLoadMoreComplete();
                try {
                    // result is typed as Object and is turned into text before parsing; a body
                    // that is not JSON goes to the catch below.
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    // Code "2" opens the login screen and leaves the lists and curpage untouched;
                    // code "0" fills the current tab; any other code reverts the page.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(CollectionActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(CollectionActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // Only the list for the current flag is shown and filled.
                        if(flag.equals("1")) {
                            goods_listView.setVisibility(View.VISIBLE);
                            dealer_listView.setVisibility(View.GONE);
                            info_listView.setVisibility(View.GONE);
                               // If parsing gives null, a toast is shown and nothing is appended.
                               goodsCollectionBean = GsonUtils.fromJson(responseInfo.result + "", GoodsCollectionBean.class);
                            if (goodsCollectionBean != null) {
                                // An empty page leaves the list and the adapter as they are.
                                // Loading past the last page appends nothing, and curpage stays
                                // advanced.
                                if (goodsCollectionBean.getData().getList().size() > 0) {
                                    goodslistBeans.addAll(goodsCollectionBean.getData().getList());
                                    // The adapter is created and bound on the first non-empty
                                    // page; later pages only notify it of the appended rows.
                                    if (goodsCollectionAdapter == null) {
                                        goodsCollectionAdapter = new GoodsCollectionAdapter(CollectionActivity.this, goodslistBeans);
                                        goods_listView.setAdapter(goodsCollectionAdapter);
                                    } else {
                                        goodsCollectionAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                Toast.makeText(CollectionActivity.this, "数据出问题了", Toast.LENGTH_SHORT).show();
                            }

                        }else if(flag.equals("2")){
                            goods_listView.setVisibility(View.GONE);
                            dealer_listView.setVisibility(View.VISIBLE);
                            info_listView.setVisibility(View.GONE);
                            // On page 1 the dealer list is emptied before appending, so a reload
                            // from onResume replaces the rows instead of adding to them.
                            if (curpage == 1) {
                                dealerlistBeans.clear();
                                if (dealerCollectionAdapter != null)
                                    dealerCollectionAdapter.notifyDataSetChanged();
                            }
                            // A null result shows a toast, and a page with no entries changes
                            // nothing, the same as on the goods tab.
                            dealerCollectionBean = GsonUtils.fromJson(responseInfo.result + "", DealerCollectionBean.class);
                            if (dealerCollectionBean != null) {
                                if (dealerCollectionBean.getData().getList().size() > 0) {
                                    dealerlistBeans.addAll(dealerCollectionBean.getData().getList());
                                    if (dealerCollectionAdapter == null) {
                                        dealerCollectionAdapter = new DealerCollectionAdapter(CollectionActivity.this, dealerlistBeans);
                                        dealer_listView.setAdapter(dealerCollectionAdapter);
                                    } else {
                                        dealerCollectionAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                Toast.makeText(CollectionActivity.this, "数据出问题了", Toast.LENGTH_SHORT).show();
                            }

                        }else{
                            goods_listView.setVisibility(View.GONE);
                            dealer_listView.setVisibility(View.GONE);
                            info_listView.setVisibility(View.VISIBLE);
                            // Page 1 replaces the information rows rather than appending to them.
                            if (curpage == 1) {
                                infolistBeans.clear();
                                if (infoCollectionAdapter != null)
                                    infoCollectionAdapter.notifyDataSetChanged();
                            }
                            infoCollectionBean = GsonUtils.fromJson(responseInfo.result + "", InfoCollectionBean.class);
                            if (infoCollectionBean != null) {
                                if (infoCollectionBean.getData().getList().size() > 0) {
                                    infolistBeans.addAll(infoCollectionBean.getData().getList());
                                    if (infoCollectionAdapter == null) {
                                        infoCollectionAdapter = new InfoCollectionAdapter(CollectionActivity.this, infolistBeans);
                                        info_listView.setAdapter(infoCollectionAdapter);
                                    } else {
                                        infoCollectionAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                Toast.makeText(CollectionActivity.this, "数据出问题了", Toast.LENGTH_SHORT).show();
                            }

                        }
                    } else {
                        goods_listView.onLoadMoreComplete();
                        // A rejected page is stepped back so the next load-more asks for it again.
                        // For example, curpage 3 is rejected, becomes 2, and the next load-more
                        // requests 3 again; page 1 stays at 1.
                        if (curpage > 1) curpage--;
                        Toast.makeText(CollectionActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed body is handled like a rejected reply: the page is stepped back
                    // and the user is asked to retry.
                    if (curpage > 1) curpage--;
                    Toast.makeText(CollectionActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failure for a tab the user has already left is ignored, for the same reason as
                // in onSuccess.
                if (!requestFlag.equals(flag)) return;
                loadDialog.dismiss();
                goods_listView.onLoadMoreComplete();
                dealer_listView.onLoadMoreComplete();
                info_listView.onLoadMoreComplete();
                // A network failure undoes the page step made by load-more, so the same page is
                // requested on the next attempt.
                if (curpage > 1) curpage--;
                Toast.makeText(CollectionActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Each tab case highlights its header, sets flag and url, resets curpage, empties that
        // tab's list and loads with the dialog.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.lly_goods:
                tv_goods.setTextColor(getResources().getColor(R.color.default_bg));
                tv_dealer.setTextColor(getResources().getColor(R.color.text_color1));
                tv_info.setTextColor(getResources().getColor(R.color.text_color1));
                view_goods.setVisibility(View.VISIBLE);
                view_dealer.setVisibility(View.GONE);
                view_info.setVisibility(View.GONE);
                // flag must be set before initData runs, because initData captures it in
                // requestFlag to check the reply against.
                curpage = 1;
                flag="1";
                url  = "member_favorites/ajax_fglist";
                // The old rows are cleared and the adapter is notified before the request, so
                // stale rows are not shown while the new page loads.
                if (goodslistBeans.size() > 0) {
                    goodslistBeans.clear();
                    if (goodsCollectionAdapter != null)
                        goodsCollectionAdapter.notifyDataSetChanged();
                }
                initData(true);
                break;
            case R.id.lly_dealer:
                tv_goods.setTextColor(getResources().getColor(R.color.text_color1));
                tv_dealer.setTextColor(getResources().getColor(R.color.default_bg));
                tv_info.setTextColor(getResources().getColor(R.color.text_color1));
                view_goods.setVisibility(View.GONE);
                view_dealer.setVisibility(View.VISIBLE);
                view_info.setVisibility(View.GONE);
                // The dealer tab uses the same endpoint that initView picks for any flag other
                // than "1".
                flag="2";
                url  = "member_favorites/ajax_fslist";
                curpage = 1;
                if (dealerlistBeans.size() > 0) {
                    dealerlistBeans.clear();
                    if (dealerCollectionAdapter != null)
                        dealerCollectionAdapter.notifyDataSetChanged();
                }
                initData(true);
                break;
            case R.id.lly_info:
                tv_goods.setTextColor(getResources().getColor(R.color.text_color1));
                tv_dealer.setTextColor(getResources().getColor(R.color.text_color1));
                tv_info.setTextColor(getResources().getColor(R.color.default_bg));
                view_goods.setVisibility(View.GONE);
                view_dealer.setVisibility(View.GONE);
                view_info.setVisibility(View.VISIBLE);
                // The information endpoint is set only here, when its header is tapped.
                url  = "member_favorites/ajax_info_list";
                flag="3";
                curpage = 1;
                // Clearing first means the list shows no stale information rows while page 1
                // loads.
                if (infolistBeans.size() > 0) {
                    infolistBeans.clear();
                    if (infoCollectionAdapter != null)
                        infoCollectionAdapter.notifyDataSetChanged();
                }
                initData(true);
                break;
        }
    }

    /**
     * Removes one favourite on the server and, only after code "0", removes the item that was at
     * position when called from the list chosen by the flag parameter. That parameter hides the
     * field of the same name. v must sit directly inside a SlideLayout.
     */
    public void DeleteGoods(final String flag, String id, final int position, String type, final View v) {
        // The item is looked up now by position and later removed by object, so a reload in the
        // meantime cannot make the removal hit a different row. position must be valid for the
        // list chosen here, or get throws IndexOutOfBoundsException.
        final Object item = (flag.equals("1") ? goodslistBeans : flag.equals("2") ? dealerlistBeans : infolistBeans).get(position);
        //1.创建ＨttpUtils对象
        HttpUtils httpUtils = new HttpUtils();
        //2.创建RequestParams并设置参数
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        // The favourite id and type are sent exactly as given; the member id goes under "uid" here
        // rather than "member_id".
        params.addBodyParameter("fav_id", id);
        params.addBodyParameter("uid", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("fav_type", type);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(CollectionActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum","037744");
        String sign = DeviceUuidFactory.getInstance(CollectionActivity.this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(CollectionActivity.this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);

        // The dialog is always shown here, unlike in initData, where showing it is optional.
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.CANCEL_COLLECTION, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(CollectionActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(CollectionActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // Each branch removes the captured item, closes the slide menu of the row
                        // v belongs to, then refreshes the adapter. That adapter exists, because a
                        // list only ever gets items in the branch that creates its adapter.
                        if(flag.equals("1")) {
                            goodslistBeans.remove(item);
                            SlideLayout slideLayout = (SlideLayout) v.getParent();
                            slideLayout.closeMenu();
                            goodsCollectionAdapter.notifyDataSetChanged();
                        }else if(flag.equals("2")){
                            dealerlistBeans.remove(item);
                            SlideLayout slideLayout = (SlideLayout) v.getParent();
                            slideLayout.closeMenu();
                            dealerCollectionAdapter.notifyDataSetChanged();
                        }else if(flag.equals("3")){
                            infolistBeans.remove(item);
                            SlideLayout slideLayout = (SlideLayout) v.getParent();
                            slideLayout.closeMenu();
                            infoCollectionAdapter.notifyDataSetChanged();

                        }else{
                            Log.e("=====","阿强 出错了");
                        }


                    } else {
                        // Other codes show the server message and leave the list and the row's
                        // menu as they are.
                        Toast.makeText(CollectionActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // An unreadable body only prints the stack trace here, with no toast for the
                    // user.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure nothing is removed; the user only sees the retry message.
                loadDialog.dismiss();
                Toast.makeText(CollectionActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //添加购物车
    public void Add_Cart(String id, String activity_id, String minnum) {
        //1.创建ＨttpUtils对象
        HttpUtils httpUtils = new HttpUtils();
        //2.创建RequestParams并设置参数
        RequestParams params = new RequestParams();
        // Only the token identifies the user here; minnum is sent as the quantity.
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("goods_id", id);
        params.addBodyParameter("activity_id", activity_id);
        params.addBodyParameter("quantity", minnum);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(CollectionActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum","037744");
        String sign = DeviceUuidFactory.getInstance(CollectionActivity.this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(CollectionActivity.this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        // The dialog is shown before sending and dismissed in both callbacks.
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.CART_ADD, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(CollectionActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(CollectionActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // Success only shows the server's message; no list on this screen changes.
                        Toast.makeText(CollectionActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CollectionActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // As in DeleteGoods, a body that is not JSON is logged without telling the
                    // user.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure only dismisses the dialog and asks the user to retry.
                loadDialog.dismiss();
                Toast.makeText(CollectionActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
