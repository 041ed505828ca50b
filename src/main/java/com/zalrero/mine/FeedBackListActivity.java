/*
 * Shows the signed-in member's feedback entries in a paged list with swipe-to-delete rows and two
 * tabs that set the request type to "0" or "1". onCreate builds the views and requests page 1.
 * Scrolling to the end increments curpage and requests the next page, while a tab click resets
 * curpage to 1 and switches type. Each successful page response is parsed into FeedBackBean,
 * appended to feedBackList, and copied into DeleteItem rows in messageItemList, which is the only
 * list SlideAdapter reads. Deleting a row posts its id to the server and, on success, removes that
 * row from messageItemList.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrero.KXY.R;
import com.zalrero.bean.DeleteItem;
import com.zalrero.bean.FeedBackBean;
import com.zalrero.bean.InfoCollectionBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.utils.DeviceUuidFactory;
import com.zalrero.utils.GsonUtils;
import com.zalrero.view.LoadMoreListView2;
import com.zalrero.view.SlideView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackListActivity extends AppCompatActivity implements View.OnClickListener, SlideView.OnSlideListener {

    public LoadMoreListView2 goods_listView;
    /**
     * 1-based page number sent with each list request. It is incremented before a load-more
     * request and decremented when a request fails, cannot be parsed, or returns a code other than
     * "0" or "2", so the next load-more asks for the same page again.
     */
    private int curpage = 1;
    private Intent intent;
    private FeedBackBean feedBackBean;
    private List<InfoCollectionBean.DataBean.ListBean> infolistBeans = new ArrayList<>();
    public LinearLayout lly_history, lly_often_buy;
    public TextView tv_history, tv_often_buy;
    public View view_history, view_often_buy;
    public ImageView back;
    private SlideAdapter
            feedBackAdapter;
    /**
     * "0" for the first tab and "1" for the second; sent as the "type" parameter and compared
     * inside the callback to drop responses meant for the other tab.
     */
    private String type = "0";
    private Loading loadDialog;
    /**
     * Accumulates every parsed entry for the current tab across pages; only the entries just
     * appended are copied into messageItemList.
     */
    private List<FeedBackBean.DataBean.ListBean> feedBackList = new ArrayList<>();
    /**
     * Backing rows for SlideAdapter; positions from item clicks and delete clicks index into this
     * list.
     */
    private List<DeleteItem> messageItemList = new ArrayList<>();
    /**
     * Row last reported as slid open; null until the first row opens.
     */
    private SlideView mLastSlideViewWithStatusOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_list);
        // The dialog must exist before initData(true) below calls show on it.
        loadDialog = Loading.create(this);
        initView();
        initData(true);
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        tv_history = (TextView) findViewById(R.id.tv_history);
        tv_often_buy = (TextView) findViewById(R.id.tv_often_buy);
        view_history = findViewById(R.id.view_history);
        view_often_buy = findViewById(R.id.view_often_buy);
        goods_listView = (LoadMoreListView2) findViewById(R.id.goods_listView);
        lly_history = (LinearLayout) findViewById(R.id.lly_history);
        lly_often_buy = (LinearLayout) findViewById(R.id.lly_often_buy);

        goods_listView.setOnLoadMoreListener(new LoadMoreListView2.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request; the failure paths in initData step it back.
                curpage++;
                initData(false);

            }
        });
        goods_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any exception while reading the row or starting the detail screen is swallowed,
                // so the tap does nothing.
                try {
                    Intent intent = new Intent();
                    // goods_id holds the entry's fid (see the copy loop in initData), sent as a
                    // string extra named "fid".
                    intent.putExtra("fid", "" + messageItemList.get(position).goods_id);
                    startActivity(intent.setClass(FeedBackListActivity.this, FeedBackDetailActivity.class));
                } catch (Exception e) {
                }
            }
        });
        lly_history.setOnClickListener(this);
        lly_often_buy.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    /**
     * Builds a signed POST for page curpage of the current type; isShowLoadDialog is true for
     * first loads and tab switches and false for load-more.
     */
    private void initData(boolean isShowLoadDialog) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // token and member_id come from the shared preferences in Constant.SP, defaulting to ""
        // when absent.
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("curpage", curpage + "");
        params.addBodyParameter("type", type);
        // On page 1 the visible rows are cleared at once and the adapter notified, so the previous
        // tab's rows vanish before the response arrives.
        if (curpage == 1) {
            messageItemList.clear();
            if (feedBackAdapter != null) {
                feedBackAdapter.notifyDataSetChanged();
            }
        }
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        // The sign is computed from the same Constant.TIME sent as timestamp and the device UUID
        // string sent as deviceid.
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        if (isShowLoadDialog)
            loadDialog.show();
        // Type and page are captured now because the fields can change before the callback runs.
        final String reqType = type;
        final int reqPage = curpage;
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.FEED_BACK_LIST, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // The dialog and the load-more spinner are ended before the type check, so a
                // discarded response still stops them.
                loadDialog.dismiss();
                goods_listView.onLoadMoreComplete();
                // Drops the response when the user switched tabs while this request was in flight.
                if (!reqType.equals(type)) {
                    return;
                }
                try {
                    Log.e("asfqweqwfqwq", responseInfo.result.toString());
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    // Code "2" shows the server message and opens AccountActivity without changing
                    // curpage; "0" is success; any other code steps curpage back.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(FeedBackListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(FeedBackListActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        feedBackBean = GsonUtils.fromJson(responseInfo.result + "", FeedBackBean.class);
                        // A page-1 response clears both lists again, replacing any rows that
                        // arrived while it was pending.
                        if (reqPage == 1) {
                            feedBackList.clear();
                            messageItemList.clear();
                            if (feedBackAdapter != null) {
                                feedBackAdapter.notifyDataSetChanged();
                            }
                        }
                        // Fewer than 6 entries is treated as the last page and the footer is
                        // removed; with 6 or more the footer is added so more can load. Example: a
                        // page of 4 entries deletes the footer.
                        if (feedBackBean.getData().getList().size() < 6) {
                            goods_listView.deleteFooterView();
                        } else {
                            goods_listView.addFooterView();
                        }
                        // An empty page appends nothing and leaves the adapter untouched.
                        if (feedBackBean.getData().getList().size() > 0) {
                            feedBackList.addAll(feedBackBean.getData().getList());
                            // only the entries of the page just loaded are added to the list items
                            for (int i = feedBackList.size() - feedBackBean.getData().getList().size(); i < feedBackList.size(); i++) {
                                DeleteItem messageItem = new DeleteItem();
                                // content goes into goods_name, ftime (epoch seconds as a string)
                                // into bar_code, and fid into both fid and goods_id.
                                messageItem.goods_name = feedBackList.get(i).getContent();
                                messageItem.bar_code = feedBackList.get(i).getFtime();
                                messageItem.fid = feedBackList.get(i).getFid();
                                messageItem.goods_id = feedBackList.get(i).getFid();
                                messageItemList.add(messageItem);
                            }
                            // The adapter is created and attached on the first non-empty page;
                            // later pages only notify it.
                            if (feedBackAdapter == null) {
                                feedBackAdapter = new SlideAdapter();
                                goods_listView.setAdapter(feedBackAdapter);
                            } else {
                                feedBackAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // Stepping back lets the next load-more request the same page again.
                        curpage--;
                        Toast.makeText(FeedBackListActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response that is not valid JSON or lacks code or msg also steps the page
                    // back.
                    curpage--;
                    Toast.makeText(FeedBackListActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                goods_listView.onLoadMoreComplete();
                // A network failure steps the page back and keeps the rows already shown.
                curpage--;
                Toast.makeText(FeedBackListActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.lly_history:
                tv_history.setTextColor(getResources().getColor(R.color.default_bg));
                tv_often_buy.setTextColor(getResources().getColor(R.color.text_color1));
                view_history.setVisibility(View.VISIBLE);
                view_often_buy.setVisibility(View.GONE);
                // curpage must be 1 before initData runs so that initData clears messageItemList.
                // feedBackList is cleared here so the new tab starts empty.
                curpage = 1;
                // Tab "0" mirrors the "1" branch below: highlight the tab, reset paging, clear,
                // reload with the dialog.
                type = "0";
                if (feedBackList.size() > 0) {
                    feedBackList.clear();
                    if (feedBackAdapter != null) {
                        feedBackAdapter.notifyDataSetChanged();
                    }
                }
                initData(true);
                break;
            case R.id.lly_often_buy:
                tv_history.setTextColor(getResources().getColor(R.color.text_color1));
                tv_often_buy.setTextColor(getResources().getColor(R.color.default_bg));
                view_history.setVisibility(View.GONE);
                view_often_buy.setVisibility(View.VISIBLE);
                // type is switched before initData so the request and its reqType snapshot both
                // use "1".
                type = "1";
                curpage = 1;
                if (feedBackList.size() > 0) {
                    feedBackList.clear();
                    if (feedBackAdapter != null) {
                        feedBackAdapter.notifyDataSetChanged();
                    }
                }
                initData(true);

                break;
        }

    }

    /**
     * Deletes feedback id on the server. On code "0" it removes the row that was at position when
     * called and refreshes the list; on code "2" it opens the login screen.
     */
    public void DeleteFeedBack(String id, final int position) {
        // The row is captured at call time, so the removal after the response targets this item
        // even if rows shift meanwhile.
        final DeleteItem item = messageItemList.get(position);
        Log.e("asdasdasd", "111111111111111");
        Log.e("asdasdasd", id + "---");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        // The feedback id is sent together with the same token, device and sign fields as the list
        // request.
        params.addBodyParameter("fid", id);
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.FEEDBACK_DELETE, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    Log.e("asdasdasd", jsonObject.toString());
                    // Response codes are handled as in initData: "2" opens the login screen, "0"
                    // is success, anything else shows the server message.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(FeedBackListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(FeedBackListActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // Only messageItemList loses the entry while feedBackList keeps it. The
                        // append loop above reads only the tail of feedBackList, so the stale
                        // entry is not shown again.
                        messageItemList.remove(item);
                        // The adapter exists here because this method is only reached from a row
                        // that the adapter created.
                        feedBackAdapter.notifyDataSetChanged();
                        Toast.makeText(FeedBackListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(FeedBackListActivity.this, jsonObject.getString("msg") + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged; the dialog has already been dismissed and
                    // the row stays.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(FeedBackListActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void onSlide(View view, int status) {
        // When a different row reports a slide, the previously open row is closed so only one
        // stays open.
        if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
            mLastSlideViewWithStatusOn.shrink();
        }

        // status 2: the item has been slid open
        if (status == 2) {
            // Other statuses leave the field unchanged.
            mLastSlideViewWithStatusOn = (SlideView) view;
        }
    }

    /**
     * Caches the title, time and delete views found inside a SlideView so rebinding a recycled row
     * skips the lookups.
     */
    private static class ViewHolder {
        public TextView tv_goods_name, tv_bar_code;
        public ViewGroup deleteHolder;

        ViewHolder(View view) {
            tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
            tv_bar_code = (TextView) view.findViewById(R.id.tv_bar_code);
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
        }
    }

    /**
     * Reads messageItemList directly, so any change to that list must be followed by
     * notifyDataSetChanged.
     */
    private class SlideAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        SlideAdapter() {
            super();
            mInflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return messageItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return messageItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift after a deletion.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Recycled views are always SlideView instances, since getView returns nothing else.
            SlideView slideView = (SlideView) convertView;
            ViewHolder holder;
            if (slideView == null) {
                // The item layout is inflated without a parent, wrapped in a new SlideView that
                // reports slides to the activity, and tagged with its holder.
                View itemView = mInflater.inflate(R.layout.item_listview_feed_back, null);
                slideView = new SlideView(FeedBackListActivity.this);
                slideView.setContentView(itemView);
                slideView.setOnSlideListener(FeedBackListActivity.this);
                holder = new ViewHolder(slideView);
                slideView.setTag(holder);
            } else {
                holder = (ViewHolder) slideView.getTag();
            }
            DeleteItem item = messageItemList.get(position);
            item.slideView = slideView;
            // Every bound row starts closed, so a recycled view that was left open does not show
            // another row open.
            item.slideView.shrink();
            holder.tv_goods_name.setText(item.goods_name);
            Date date = new Date();
            // bar_code holds seconds, converted to milliseconds. Example: "1500000000" becomes
            // 1500000000000 ms.
            date.setTime(Long.parseLong(item.bar_code) * 1000);
            // Formatted in the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            holder.tv_bar_code.setText(sdf.format(date));
            holder.deleteHolder.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A new listener is set on every bind, so position always matches the row
                    // currently shown in this view.
                    DeleteFeedBack(messageItemList.get(position).fid, position);
                }
            });
            return slideView;

        }

    }
}
