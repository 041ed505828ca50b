/*
 * Shows one paged list of goods in two modes, browsing history and often bought, chosen by the
 * "flag" extra and switched by the two tab layouts. The active tab sets url, and initData posts a
 * signed request to Constant.URL1 plus that url, maps each returned goods bean into a DeleteItem
 * in messageItemList and refreshes SlideAdapter, which builds every row from that list. curpage
 * drives paging: a tab switch resets it to 1, which empties the list before the request; load-more
 * raises it, and failures lower it again. Rows open the goods detail screen, add to the cart or,
 * in history mode, delete through further signed posts, while onSlide shrinks the previously slid
 * row when another one moves.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.GoodsDetailActivity;
import com.zalrero.KXY.R;
import com.zalrero.bean.DeleteItem;
import com.zalrero.bean.InfoCollectionBean;
import com.zalrero.bean.OftenBuyBean;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import static com.zalrero.constant.Constant.SP;
import static com.zalrero.constant.Constant.TIME;

/**
 * 浏览记录页面和经常购买页面
 */
public class HistoryAndOftenBuyActivity extends AppCompatActivity implements View.OnClickListener, SlideView.OnSlideListener {
    /**
     * Tab and list views bound in initView; the two lly_ layouts act as the tab buttons handled in
     * onClick.
     */
    public ImageView back;
    public TextView tv_history;
    public TextView tv_often_buy;
    public View view_history;
    public View view_often_buy;
    public LoadMoreListView2 goods_listView;
    public LinearLayout lly_history;
    public LinearLayout lly_often_buy;

    /**
     * Last parsed list response; both endpoints are parsed into this same bean type.
     */
    private OftenBuyBean oftenBuyBean;
    /**
     * Page number sent as curpage. At 1 the list is rebuilt from empty, and each load-more adds
     * one. Example: pages 1 and 2 are loaded, then page 3 fails; onFailure takes curpage back to
     * 2, so the next load-more asks for 3 again.
     */
    private int curpage = 1;
    /**
     * Endpoint path appended to Constant.URL1; the item click handler also compares it to tell
     * which mode is active.
     */
    private String url;
    /**
     * Mode marker: "1" selects history in initView and any other value selects often bought;
     * getView hides the delete control only when it is "2".
     */
    private String flag;
    private Loading loadDialog;
    private Intent intent;
    private List<InfoCollectionBean.DataBean.ListBean> infolistBeans = new ArrayList<>();
    /**
     * Raw beans of the latest page only; onSuccess clears it before adding, so it does not
     * accumulate across pages.
     */
    private List<OftenBuyBean.DataBean.GoodsListBean> oftenGoodsList = new ArrayList<>();
    /**
     * Backing list read by SlideAdapter and the click handlers; rows from each loaded page are
     * appended here, and it is emptied only when curpage is 1.
     */
    private List<DeleteItem> messageItemList = new ArrayList<>();
    /**
     * Created when the first non-empty page arrives and reused afterwards; null until then.
     */
    private SlideAdapter oftenBuyAdapter;
    /**
     * Row most recently reported slid open by onSlide, kept so it can be shrunk when another row
     * slides.
     */
    private SlideView mLastSlideViewWithStatusOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_often_buy);
        intent=getIntent();
        // flag must be present, because initView calls equals on it.
        flag = intent.getStringExtra("flag");
        loadDialog = Loading.create(this);
        // initView must run first: initData and its callbacks use the list and tab views and the
        // url that initView sets.
        initView();
        initData(true);
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        tv_history= (TextView) findViewById(R.id.tv_history);
        tv_often_buy= (TextView) findViewById(R.id.tv_often_buy);
        view_history=findViewById(R.id.view_history);
        view_often_buy=findViewById(R.id.view_often_buy);
        goods_listView= (LoadMoreListView2) findViewById(R.id.goods_listView);
        lly_history= (LinearLayout) findViewById(R.id.lly_history);
        lly_often_buy= (LinearLayout) findViewById(R.id.lly_often_buy);

        // Initial tab styling: the active tab gets default_bg text and its underline view is
        // shown, and url picks the matching endpoint.
        if (flag.equals("1")){
            tv_history.setTextColor(getResources().getColor(R.color.default_bg));
            tv_often_buy.setTextColor(getResources().getColor(R.color.text_color1));
            view_history.setVisibility(View.VISIBLE);
            view_often_buy.setVisibility(View.GONE);
            url = "membergoodsbrowse/ajax_lists";

        }else {
            tv_history.setTextColor(getResources().getColor(R.color.text_color1));
            tv_often_buy.setTextColor(getResources().getColor(R.color.default_bg));
            view_history.setVisibility(View.GONE);
            view_often_buy.setVisibility(View.VISIBLE);
            url="memberoftengoods/ajax_lists";

        }
        // Load-more advances the page and fetches without the dialog; the new rows are appended to
        // messageItemList.
        goods_listView.setOnLoadMoreListener(new LoadMoreListView2.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                ++curpage;
                initData(false);
            }
        });
        goods_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //经常购买
                if (url.equals("memberoftengoods/ajax_lists")) {
                    // In often-bought mode every row opens the goods detail with request code 6,
                    // and activity_id is passed only when it is non-empty. Any exception is
                    // swallowed and the click does nothing.
                    try {
                        Intent intent = new Intent();
                        intent.putExtra("state", "1");
                        intent.putExtra("goods_id", "" + messageItemList.get(position).getGoods_id());
                        if (messageItemList.get(position).getActivity_id()!=null&&!messageItemList.get(position).getActivity_id().equals("")){
                            intent.putExtra("activity_id",messageItemList.get(position).getActivity_id());
                        }
                        startActivityForResult(intent.setClass(HistoryAndOftenBuyActivity.this,GoodsDetailActivity.class),6);
                    }catch (Exception e){

                    }

                }else{
                    //浏览记录
                    try {
                        // History rows open the detail only when is_valid is "1" or "2". Rows with
                        // "3" or "4" are ignored, and a null is_valid throws inside the try and is
                        // also ignored.
                        if (messageItemList.get(position).getIs_valid().equals("2")||messageItemList.get(position).getIs_valid().equals("1")){
                            Intent intent = new Intent();
                            intent.putExtra("state", "1");
                            intent.putExtra("goods_id", "" + messageItemList.get(position).getGoods_id());
                            if (messageItemList.get(position).getActivity_id()!=null&&!messageItemList.get(position).getActivity_id().equals("")){
                                intent.putExtra("activity_id",messageItemList.get(position).getActivity_id());
                            }
                            startActivityForResult(intent.setClass(HistoryAndOftenBuyActivity.this,
                                    GoodsDetailActivity.class), 6);
                        }
                    }catch (Exception e){

                    }

                }
            }
        });
        lly_history.setOnClickListener(this);
        lly_often_buy.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a detail screen finishes with result 66666, this activity returns the same result
        // to its own caller and closes too.
        if (resultCode==66666){
            setResult(66666);
            finish();
        }
    }

    /**
     * 浏览记录/经常购买数据请求
     *
     * @param isShowLoadDialog
     */
    private void initData(boolean isShowLoadDialog) {

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Each request here sends token, native, timestamp, deviceid, randomnum and a sign that
        // DeviceUuidFactory computes from TIME and the device UUID; the list request also sends
        // member_id and curpage.
        params.addBodyParameter("token", SP.getString("token", ""));
        params.addBodyParameter("member_id", SP.getString("member_id", ""));
        params.addBodyParameter("curpage", String.valueOf(curpage));
        // On page 1 the rows are dropped and the adapter is told before the request goes out, so
        // rows of the previous tab disappear at once.
        if (curpage == 1) {
            messageItemList.clear();
            oftenGoodsList.clear();
            if (oftenBuyAdapter != null) {
                oftenBuyAdapter.notifyDataSetChanged();
            }
        }
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);

        // Load-more passes false, so no dialog appears for later pages.
        if (isShowLoadDialog) {
            loadDialog.show();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // Each success dismisses the dialog, ends the load-more state and re-enables the
                // tab buttons that onClick disabled.
                loadDialog.dismiss();
                goods_listView.onLoadMoreComplete();
                lly_history.setClickable(true);
                lly_often_buy.setClickable(true);
                oftenGoodsList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(""+responseInfo.result);
                    // Code "2" shows the server message and opens AccountActivity, and the list is
                    // left as it is.
                    if (jsonObject.getString("code").equals("2")){
                        Toast.makeText(HistoryAndOftenBuyActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin=new Intent(HistoryAndOftenBuyActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    }else if (jsonObject.getString("code").equals("0")){
                        // Code "0": each bean of the page is mapped to a DeleteItem and appended.
                        // An empty page adds nothing and leaves curpage raised.
                        oftenBuyBean = GsonUtils.fromJson("" + responseInfo.result, OftenBuyBean.class);
                        if (oftenBuyBean.getData().getGoods_list().size() > 0) {
                            oftenGoodsList.addAll(oftenBuyBean.getData().getGoods_list());
                            for (int i = 0; i < oftenGoodsList.size(); i++) {
                                DeleteItem messageItem = new DeleteItem();
                                messageItem.setImg_mall(oftenGoodsList.get(i).getGoods_image());
                                messageItem.setBar_code(oftenGoodsList.get(i).getGoods_barcode());
                                messageItem.setGoods_name(oftenGoodsList.get(i).getGoods_name());
                                messageItem.setNew_price(oftenGoodsList.get(i).getGoods_price());
                                if (oftenGoodsList.get(i).getActivity_id()!=null&&!oftenGoodsList.get(i).getActivity_id().equals("")){
                                    messageItem.setActivity_id(oftenGoodsList.get(i).getActivity_id());
                                }
                                messageItem.setGoods_id(oftenGoodsList.get(i).getGoods_id());
                                messageItem.setUnit_name(oftenGoodsList.get(i).getUnit_name());
                                messageItem.setMinnum(oftenGoodsList.get(i).getGoods_mininum());
                                //箱价格
                                if (oftenGoodsList.get(i).getActivity()!=null&&oftenGoodsList.get(i).getActivity().getCarton_price()!=null){
                                    // The activity's carton price is used when present; otherwise
                                    // the goods' own carton price is used.
                                    messageItem.setUnit_price(oftenGoodsList.get(i).getActivity().getCarton_price());
                                }else {
                                    messageItem.setUnit_price(oftenGoodsList.get(i).getCarton_price());
                                }
                                messageItem.setIs_valid(oftenGoodsList.get(i).getIs_valid());
                                // Activity fields are copied only when the label is non-empty.
                                // getView then shows goods_price as the struck-through old price
                                // and activity_price as the current price.
                                if (oftenGoodsList.get(i).getActivity()!=null&&oftenGoodsList.get(i).getActivity().getActivity_label()!=null&&
                                        !oftenGoodsList.get(i).getActivity().getActivity_label().equals("")){
                                    messageItem.setActivity_lable(oftenGoodsList.get(i).getActivity().getActivity_label());
                                    messageItem.setActivity_color(oftenGoodsList.get(i).getActivity().getApp_color());
                                    messageItem.setOld_price(oftenGoodsList.get(i).getGoods_price());
                                    messageItem.setActivity_price(oftenGoodsList.get(i).getActivity().getActivity_price());
                                }
                                // Mansong text is copied only when it is non-empty, so getView's
                                // null check hides that line for other goods.
                                if (oftenGoodsList.get(i).getMansong()!=null&&oftenGoodsList.get(i).getMansong().getText()!=null&&!oftenGoodsList.get(i).getMansong().getText().equals("")){
                                    messageItem.setIs_valid(oftenGoodsList.get(i).getIs_valid());
                                    messageItem.setText(oftenGoodsList.get(i).getMansong().getText());
                                }
                                messageItemList.add(messageItem);
                            }
                            // The adapter is created only once a page has rows, so an empty first
                            // response leaves the list without an adapter.
                            if (oftenBuyAdapter == null) {
                                oftenBuyAdapter = new SlideAdapter();
                                goods_listView.setAdapter(oftenBuyAdapter);
                            } else {
                                oftenBuyAdapter.notifyDataSetChanged();
                            }
                        }
                    }else {
                        // Any other code undoes the page step. Example: a rejected first page
                        // leaves curpage at 0, and the next load-more asks for page 1 again.
                        lly_history.setClickable(true);
                        lly_often_buy.setClickable(true);
                        curpage--;
                        Toast.makeText(HistoryAndOftenBuyActivity.this, ""+jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A body that is not JSON or has no code re-enables the tabs but leaves
                    // curpage unchanged.
                    lly_history.setClickable(true);
                    lly_often_buy.setClickable(true);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                // A network failure steps the page back in the same way and shows a retry toast.
                curpage--;
                goods_listView.onLoadMoreComplete();
                lly_history.setClickable(true);
                lly_often_buy.setClickable(true);
                Toast.makeText(HistoryAndOftenBuyActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                this.finish();
                break;
            case R.id.lly_history:
                // Both tabs stay disabled until the request returns, so repeated taps cannot start
                // overlapping loads; onSuccess and onFailure re-enable them.
                lly_history.setClickable(false);
                lly_often_buy.setClickable(false);
                tv_history.setTextColor(getResources().getColor(R.color.default_bg));
                tv_often_buy.setTextColor(getResources().getColor(R.color.text_color1));
                view_history.setVisibility(View.VISIBLE);
                view_often_buy.setVisibility(View.GONE);
                // curpage = 1 makes initData empty messageItemList before it fetches.
                curpage = 1;
                flag="1";
                url = "membergoodsbrowse/ajax_lists";
                // Only the raw bean list is cleared here; messageItemList is cleared inside
                // initData.
                if (oftenGoodsList.size() > 0) {
                    oftenGoodsList.clear();
                    if (oftenBuyAdapter != null) {
                        oftenBuyAdapter.notifyDataSetChanged();
                    }
                }
                initData(true);
                break;
            case R.id.lly_often_buy:
                lly_history.setClickable(false);
                lly_often_buy.setClickable(false);
                tv_history.setTextColor(getResources().getColor(R.color.text_color1));
                tv_often_buy.setTextColor(getResources().getColor(R.color.default_bg));
                view_history.setVisibility(View.GONE);
                view_often_buy.setVisibility(View.VISIBLE);
                // flag "2" makes getView hide the delete control on every row.
                flag="2";
                url = "memberoftengoods/ajax_lists";
                curpage = 1;
                if (oftenGoodsList.size() > 0) {
                    oftenGoodsList.clear();
                    if (oftenBuyAdapter != null) {
                        oftenBuyAdapter.notifyDataSetChanged();
                    }
                }
                initData(true);
                break;
        }
    }

    /**
     * 加入购物车
     */
    public void Add_Cart(String id, String activity_id,String minnum) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", SP.getString("token", ""));
        params.addBodyParameter("goods_id", id);
        params.addBodyParameter("activity_id", activity_id);
        // The goods' minimum purchase quantity is sent as the amount to add.
        params.addBodyParameter("quantity", minnum);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.CART_ADD, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // Whatever the code, the reply only produces a toast, plus the login screen for
                // "2"; the list is not changed.
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(""+responseInfo.result);
                    if(jsonObject.getString("code").equals("2")){
                        Toast.makeText(HistoryAndOftenBuyActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin=new Intent(HistoryAndOftenBuyActivity.this,AccountActivity.class);
                        startActivity(intentLogin);
                    }
                    else if(jsonObject.getString("code").equals("0")){
                        Toast.makeText(HistoryAndOftenBuyActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(HistoryAndOftenBuyActivity.this, ""+jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(HistoryAndOftenBuyActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 删除浏览历史中的商品
     */
    public void DeleteGoods(String id, String activity_id,  final int position) {
        // The row object is taken before the request, and removal later goes by this object rather
        // than by the index.
        final DeleteItem item = messageItemList.get(position);
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", SP.getString("token", ""));
        params.addBodyParameter("goods_id", id);
        params.addBodyParameter("activity_id", activity_id);
        params.addBodyParameter("member_id", SP.getString("member_id",""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.DELETE_HISTORY, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(""+responseInfo.result);
                    if(jsonObject.getString("code").equals("2")){
                        Toast.makeText(HistoryAndOftenBuyActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin=new Intent(HistoryAndOftenBuyActivity.this,AccountActivity.class);
                        startActivity(intentLogin);
                    }else if(jsonObject.getString("code").equals("0")){
                        // The row that was at position when called is removed locally, only
                        // after the server returns "0".
                        messageItemList.remove(item);
                        // The delete control exists only in rows that this adapter built, so the
                        // adapter has been created by the time this runs.
                        oftenBuyAdapter.notifyDataSetChanged();
                        Toast.makeText(HistoryAndOftenBuyActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(HistoryAndOftenBuyActivity.this, ""+jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(HistoryAndOftenBuyActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 浏览记录/经常购买列表适配器
     */
    private class SlideAdapter extends BaseAdapter {

        /**
         * Combined label-plus-name text of the row being bound, overwritten on each getView call.
         */
        private String goods_name;
        private LayoutInflater mInflater = getLayoutInflater();

        public SlideAdapter() {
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
            // Ids are list positions, so they change when rows are removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled views are SlideViews created below. A new one wraps the inflated item
            // layout, reports slides to the activity and carries its ViewHolder as the tag.
            SlideView slideView = (SlideView) convertView;
            ViewHolder holder;
            if (slideView == null) {
                View itemView = mInflater.inflate(R.layout.item_listview_delete, null);
                slideView = new SlideView(HistoryAndOftenBuyActivity.this);
                slideView.setContentView(itemView);
                slideView.setOnSlideListener(HistoryAndOftenBuyActivity.this);
                holder = new ViewHolder(slideView);
                slideView.setTag(holder);
            } else {
                holder = (ViewHolder) slideView.getTag();
            }

            DeleteItem item = messageItemList.get(position);
            // Links the row model to the view now showing it, and calls shrink() on every bind,
            // the same call onSlide uses on the previously slid row.
            item.setSlideView(slideView);
            item.getSlideView().shrink();
            //设置商品图片
            Glide.with(HistoryAndOftenBuyActivity.this).load(item.getImg_mall()).into(holder.img_mall);
            //满送活动文字
            if (item.getText()!=null){
                holder.tv_coupon_activity.setText(item.getText());
                holder.tv_coupon_activity.setVisibility(View.VISIBLE);
            }
            else {
                holder.tv_coupon_activity.setVisibility(View.GONE);
            }
            //设置商品的名称包括活动
            if (item.getActivity_lable()!=null&&!item.getActivity_lable().equals("")){
                holder.tv_old_price.setText("原价："+item.getOld_price());
                holder.tv_old_price.setVisibility(View.VISIBLE);
                holder.tv_old_price.getPaint().setFlags(holder.tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The label is placed before the name, so indexOf finds it at 0. Example: label
                // "Sale" and name "Tea" give "SaleTea", and both spans cover 0 to 4.
                goods_name=item.getActivity_lable()+item.getGoods_name();
                try {
                    SpannableStringBuilder style=new SpannableStringBuilder(goods_name);
                    int labelStart=goods_name.toLowerCase().indexOf(item.getActivity_lable().toLowerCase());
                    int labelEnd=labelStart+item.getActivity_lable().toLowerCase().length();
                    style.setSpan(new ForegroundColorSpan(Color.WHITE),labelStart,labelEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The color is parsed from "#" plus activity_color; any exception in this
                    // block skips setting the name text for this row.
                    style.setSpan(new BackgroundColorSpan(Color.parseColor("#"+item.getActivity_color())),labelStart,labelEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tv_goods_name.setText(style);
                }catch (Exception e){

                }

                holder.tv_new_price.setText("¥" + item.getActivity_price());
                holder.tv_unit.setText("/" + item.getUnit_name());
            }else {
                holder.tv_goods_name.setText(""+item.getGoods_name());
                holder.tv_old_price.setVisibility(View.GONE);
                // Without an activity, the plain price and unit are shown only when both are
                // non-null.
                if(item.getNew_price()!=null&&item.getUnit_name()!=null) {
                    holder.tv_new_price.setText("¥" + item.getNew_price());
                    holder.tv_unit.setText("/" + item.getUnit_name());
                }
            }
            holder.tv_bar_code.setText("条码" + item.getBar_code());
            //设置一箱价格
            holder.tv_unit_price.setText(item.getUnit_price());

            //设置商品是否有效
            if (item.getIs_valid()!=null){
                if (item.getIs_valid().equals("1")){
                    holder.frameLayout.setBackgroundColor(getResources().getColor(R.color.not_valid));
                    holder.img_valid.setVisibility(View.VISIBLE);
                    holder.img_valid.setImageResource(R.mipmap.not_valid);
                    holder.img_add_car.setVisibility(View.GONE);
                }else if (item.getIs_valid().equals("2")){
                    holder.img_add_car.setVisibility(View.VISIBLE);
                    holder.frameLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    holder.img_valid.setVisibility(View.GONE);
                }else if(item.getIs_valid().equals("3")) {
                    holder.img_add_car.setVisibility(View.GONE);
                    holder.frameLayout.setBackgroundColor(getResources().getColor(R.color.page_color));
                    holder.img_valid.setVisibility(View.VISIBLE);
                    holder.img_valid.setImageResource(R.mipmap.valid);
                }else if (item.getIs_valid().equals("4")){
                    holder.img_add_car.setVisibility(View.GONE);
                    holder.frameLayout.setBackgroundColor(getResources().getColor(R.color.page_color));
                    holder.img_valid.setVisibility(View.VISIBLE);
                    holder.img_valid.setImageResource(R.mipmap.not_valid1);
                }
            }else {
                holder.img_valid.setVisibility(View.GONE);
                holder.img_add_car.setVisibility(View.VISIBLE);
            }
            //设置经常购买隐藏删除的图标
            if (flag.equals("2")){
                holder.deleteHolder.setVisibility(View.GONE);
            }else {
                holder.deleteHolder.setVisibility(View.VISIBLE);
            }
            // Both listeners are set again on each bind so they capture this row's position, and
            // they read messageItemList when clicked.
            holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeleteGoods("" + messageItemList.get(position).getGoods_id(),messageItemList.get(position).getActivity_id(),position);
                }
            });
            //加入购物车
            holder.img_add_car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Add_Cart(messageItemList.get(position).getGoods_id(),messageItemList.get(position).getActivity_id(),messageItemList.get(position).getMinnum());

                }
            });

            return slideView;
        }

    }

    /**
     * Caches the child views of a row, looked up once when its SlideView is created; deleteHolder
     * is the view with id holder.
     */
    private static class ViewHolder {
        public TextView tv_goods_name;
        public TextView tv_bar_code;
        public TextView tv_new_price;
        public TextView tv_old_price;
        public TextView tv_unit_price;
        public ImageView img_add_car;
        public ViewGroup deleteHolder;
        public ImageView img_mall;
        public FrameLayout frameLayout;
        public TextView tv_coupon_activity;
        public ImageView img_valid;
        public TextView tv_unit;

        ViewHolder(View view) {
            tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
            tv_bar_code = (TextView) view.findViewById(R.id.tv_bar_code);
            tv_new_price = (TextView) view.findViewById(R.id.tv_new_price);
            tv_old_price= (TextView) view.findViewById(R.id.tv_old_price);
            img_add_car = (ImageView) view.findViewById(R.id.img_add_car);
            img_mall = (ImageView) view.findViewById(R.id.img_mall);
            tv_unit_price = (TextView) view.findViewById(R.id.tv_unit_price);
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
            frameLayout= (FrameLayout) view.findViewById(R.id.frameLayout);
            tv_coupon_activity= (TextView) view.findViewById(R.id.tv_coupon_activity);
            img_valid= (ImageView) view.findViewById(R.id.img_valid);
            tv_unit= (TextView) view.findViewById(R.id.tv_unit);
        }
    }

    @Override
    public void onSlide(View view, int status) {
        // When a different row slides, the one recorded earlier is shrunk, so the earlier row
        // closes as another one moves.
        if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
            mLastSlideViewWithStatusOn.shrink();
        }

        //滑开状态
        if (status == 2) {
            mLastSlideViewWithStatusOn = (SlideView) view;
        }
    }
}
