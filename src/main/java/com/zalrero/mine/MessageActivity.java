/*
 * Shows a two-tab message list (business and system), loading it page by page from the server with
 * signed POST requests and letting the user delete messages. initData sends a page request. Its
 * reply is parsed into per-tab bean lists, and those beans are mapped into the shared
 * messageItemList that SlideAdapter displays. flag picks the tab, and curpage picks the page,
 * where 1 means start a fresh list. listVersion lets callbacks ignore replies meant for a list
 * that has since been cleared. DeleteMessage removes one row after the server confirms it.
 */
package com.zalrero.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.R;
import com.zalrero.bean.DeleteItem;
import com.zalrero.bean.MsgBusinessBean;
import com.zalrero.bean.MsgSystemBean;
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

/**
 * Implements OnClickListener so that onClick can handle the back button and both tab labels.
 */
public class MessageActivity extends AppCompatActivity implements View.OnClickListener{

    public ImageView back;
    public TextView tv_business,tv_system;
    public View view_business,view_system;
    /**
     * One-based page number sent as curpage. A load-more raises it before sending, and a failed
     * reply steps it back. For example, from page 2 a scroll sends page 3, and a failure returns
     * it to 2 so the next scroll retries page 3.
     */
    public int curpage = 1;
    public String url = Constant.BUSINESS_MSG;
    private LoadMoreListView2 listView;
    private SlideAdapter msgAdapter;
    /**
     * Rows backing SlideAdapter, built from whichever bean list belongs to the current tab;
     * emptied whenever a page-1 request starts.
     */
    private List<DeleteItem> messageItemList = new ArrayList<>();
    /**
     * Raw beans gathered so far per tab; both lists are cleared together on page 1, so only the
     * current tab's list grows.
     */
    private List<MsgSystemBean.DataBean.ListBean> SystemlistBeans = new ArrayList<>();
    private List<MsgBusinessBean.DataBean.ListBean> BusinesslistBeans = new ArrayList<>();
    private MsgBusinessBean messageBusinessBean;
    private MsgSystemBean msgSystemBean;

    private String delete_url;
    private Loading loadDialog;
    /**
     * False means the business tab and true means the system tab. It selects the load-more
     * endpoint, the bean type a reply is parsed as, how rows are drawn, and the delete endpoint
     * and id field.
     */
    private boolean flag = false;
    // Raised each time the list is cleared, so replies for an earlier list can be told apart.
    private int listVersion = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Created once and shared: initData shows it only when asked to, DeleteMessage always
        // shows it.
        loadDialog = Loading.create(this);
        initView();
        // First load is the business tab, page 1, with the dialog, matching flag's default of
        // false.
        initData(Constant.BUSINESS_MSG,true);
    }

    private void initView() {
        back = (ImageView)findViewById(R.id.back);
        tv_business = (TextView)findViewById(R.id.tv_business);
        tv_system = (TextView)findViewById(R.id.tv_system);
        view_business = findViewById(R.id.view_business);
        view_system = findViewById(R.id.view_system);
        listView = (LoadMoreListView2)findViewById(R.id.listView);
        //点击加载更多
        listView.setOnLoadMoreListener(new LoadMoreListView2.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request; the callbacks undo it if the page fails.
                curpage++;
                if(flag){
                    initData(Constant.SYSTEM_MSG,false);
                }else {
                    initData(Constant.BUSINESS_MSG,false);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only business rows open a detail screen; taps on system rows do nothing. The
                // empty catch discards any exception from the lookup or launch.
                if(!flag){
                    try {
                        Intent intent = new Intent();
                        // goods_id of a business row holds the message's mid, so it travels as the
                        // "mid" extra.
                        intent.putExtra("mid", messageItemList.get(position).goods_id);
                        intent.putExtra("store_id", messageItemList.get(position).store_id);
                        startActivity(intent.setClass(MessageActivity.this, ConsultBusinessActivity.class));
                    }catch (Exception e){}
                }

            }
        });
        back.setOnClickListener(this);
        tv_system.setOnClickListener(this);
        tv_business.setOnClickListener(this);
    }

    private void initData(String url, final boolean isShowLoadDialog) {
        HttpUtils httpUtils = new HttpUtils();
        final RequestParams params = new RequestParams();
        // Token and member id come from shared preferences, sent as empty strings if absent.
        params.addBodyParameter("token", Constant.SP.getString("token",""));
        params.addBodyParameter("member_id",Constant.SP.getString("member_id",""));
        params.addBodyParameter("curpage",curpage+"");
        params.addBodyParameter("native","native");
        // A page-1 request starts a new list: the version is raised and all three lists are
        // emptied and the adapter refreshed before any reply arrives.
        if(curpage==1){
            listVersion++;
            messageItemList.clear();
            BusinesslistBeans.clear();
            SystemlistBeans.clear();
            if(msgAdapter != null){
                msgAdapter.notifyDataSetChanged();
            }
        }
        // The same timestamp, device id, fixed randomnum and sign are sent by DeleteMessage; sign
        // is derived from Constant.TIME and the device UUID string.
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid()+"");
        params.addBodyParameter("sign", sign);
        if(isShowLoadDialog){
            loadDialog.show();
        }
        // Version at send time, compared with listVersion in both callbacks.
        final int version = listVersion;
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // A reply for a list that has since been cleared is dropped; the newer request
                // releases the dialog and the load-more footer.
                if(version != listVersion){
                    return;
                }
                // Runs for every current reply, including error codes, so the dialog and the
                // load-more footer are always released.
                loadDialog.dismiss();
                listView.onLoadMoreComplete();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result+"");
                    // Code "2" shows the server message and opens AccountActivity; "0" means the
                    // page arrived; any other code is treated as a failed page.
                    if(jsonObject.getString("code").equals("2")){
                        Toast.makeText(MessageActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(MessageActivity.this,AccountActivity.class);
                        startActivity(intentLogin);
                    }else if(jsonObject.getString("code").equals("0")){
                        // Replies for an earlier list are dropped above, so flag still names the
                        // tab this request was sent for.
                        if(flag){
                            msgSystemBean = GsonUtils.fromJson(responseInfo.result+"",MsgSystemBean.class);
                            // An empty page appends nothing, but the adapter is still refreshed
                            // below.
                            if(msgSystemBean.getData().getList().size()>0){
                                // only the newly loaded page is appended to the displayed list
                                int start = SystemlistBeans.size();
                                SystemlistBeans.addAll(msgSystemBean.getData().getList());
                                // Example: page 1 gives 10 beans, so start is 0 and rows 0 to 9
                                // are built; page 2 adds 10 more, start is 10, and the loop builds
                                // rows 10 to 19 only.
                                for(int i=start;i<SystemlistBeans.size();i++){
                                    DeleteItem messageItem = new DeleteItem();
                                    // System rows reuse DeleteItem's fields: the body goes in
                                    // goods_name, the message id in goods_id, and the time in
                                    // unit_name, which the adapter shows as the two text lines.
                                    messageItem.goods_name = SystemlistBeans.get(i).getMessage_body();
                                    messageItem.goods_id = SystemlistBeans.get(i).getMessage_id();
                                    messageItem.unit_name = SystemlistBeans.get(i).getMessage_time();
                                    messageItemList.add(messageItem);
                                }
                            }
                        }else {
                            messageBusinessBean = GsonUtils.fromJson(responseInfo.result+"",MsgBusinessBean.class);
                            if(messageBusinessBean.getData().getList().size()>0){
                                int start = BusinesslistBeans.size();
                                BusinesslistBeans.addAll(messageBusinessBean.getData().getList());
                                for(int i=start;i<BusinesslistBeans.size();i++){
                                    DeleteItem messageItem = new DeleteItem();
                                    // Business rows add the store avatar and store id; mid goes in
                                    // goods_id so taps and deletes can send it.
                                    messageItem.img_mall = BusinesslistBeans.get(i).getStore_avatar();
                                    messageItem.store_id = BusinesslistBeans.get(i).getStore_id();
                                    messageItem.goods_name = BusinesslistBeans.get(i).getStore_name();
                                    messageItem.goods_id = BusinesslistBeans.get(i).getMid();
                                    messageItem.unit_name = BusinesslistBeans.get(i).getTime();
                                    messageItemList.add(messageItem);
                                }
                            }
                        }

                        // The adapter is created on the first successful reply and refreshed on
                        // later ones.
                        if(msgAdapter == null){
                            msgAdapter = new SlideAdapter();
                            listView.setAdapter(msgAdapter);
                        }else{
                            msgAdapter.notifyDataSetChanged();
                        }


                    }else {
                        // Undo the load-more increment so the same page is requested again next
                        // time.
                        curpage--;
                        Toast.makeText(MessageActivity.this,""+jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Thrown when the reply isn't JSON or lacks "code"; the page is rolled back
                    // like a server error.
                    curpage--;
                    Toast.makeText(MessageActivity.this,"网络不好，请重试",Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                if(version != listVersion){
                    return;
                }
                loadDialog.dismiss();
                listView.onLoadMoreComplete();
                // A transport failure rolls the page back the same way.
                curpage -- ;
                Toast.makeText(MessageActivity.this,"网络不好，请重试",Toast.LENGTH_SHORT).show();
            }


        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tv_business:
                // Resetting to page 1 makes initData clear the old tab's rows before requesting
                // this tab.
                curpage = 1;
                view_system.setVisibility(View.INVISIBLE);
                view_business.setVisibility(View.VISIBLE);
                tv_business.setTextColor(getResources().getColor(R.color.btn_color));
                tv_system.setTextColor(getResources().getColor(R.color.text_color1));
                flag = false;
                initData(Constant.BUSINESS_MSG,true);
                break;
            case R.id.tv_system:
                // flag is set before the request so the reply is parsed as a system message list.
                flag = true;
                curpage = 1;
                view_system.setVisibility(View.VISIBLE);
                view_business.setVisibility(View.INVISIBLE);
                tv_business.setTextColor(getResources().getColor(R.color.text_color1));
                tv_system.setTextColor(getResources().getColor(R.color.btn_color));
                initData(Constant.SYSTEM_MSG,true);
                break;
            default:
                break;
        }
    }

    /**
     * Reads messageItemList directly, so every change to that list must be followed by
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
            // Row ids are just positions, so they change when rows are removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled convertView is always a SlideView built below, with its ViewHolder stored
            // as its tag.
            SlideView slideView = (SlideView) convertView;
            ViewHolder holder;
            if (slideView == null) {
                View itemView = mInflater.inflate(R.layout.item_msg, null);
                slideView = new SlideView(MessageActivity.this);
                slideView.setContentView(itemView);

                holder = new ViewHolder(slideView);
                slideView.setTag(holder);
            } else {
                holder = (ViewHolder) slideView.getTag();
            }
            DeleteItem item = messageItemList.get(position);
            // The item keeps a reference to the view now showing it, and shrink closes any
            // slide-open state left over from a recycled row.
            item.slideView = slideView;
            item.slideView.shrink();

            holder.tv_goods_name.setText(item.goods_name);
            holder.tv_bar_code.setText(item.unit_name);
            // flag is read at bind time. System rows show the delete button and no avatar, while
            // business rows load the avatar with Glide and hide the delete button.
            if(flag){
                holder.tv_delete.setVisibility(View.VISIBLE);
                holder.img_mall.setVisibility(View.GONE);
            }else {
                holder.img_mall.setVisibility(View.VISIBLE);
                Glide.with(MessageActivity.this).load(item.img_mall).into(holder.img_mall);
                holder.tv_delete.setVisibility(View.GONE);
            }
            // Both the delete label and the holder view delete the row at this position, sending
            // its goods_id, which is message_id for system rows and mid for business rows.
            holder.tv_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DeleteMessage("" + messageItemList.get(position).goods_id, position);
                }
            });
            holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeleteMessage("" + messageItemList.get(position).goods_id, position);
                }
            });
            return slideView;
        }

    }

    /**
     * Deletes one message by id and removes the row found at that position when called. The endpoint
     * and the id field (message_id or mid) follow the current tab.
     */
    public void DeleteMessage(String id, final int position) {
        // Takes the row object now, so the success handler removes it by identity rather than by
        // index; if the list was cleared meanwhile, remove finds nothing and the list is
        // unchanged.
        final DeleteItem item = messageItemList.get(position);
        HttpUtils httpUtils = new HttpUtils();
        final RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token",""));
        // flag at call time chooses both the endpoint and the name of the id parameter.
        if (flag){
            delete_url = Constant.DELETE_SYSTEM_MSG;
            params.addBodyParameter("message_id", id);
        }else {
            delete_url = Constant.DELETE_BUSINESS_MSG;
            params.addBodyParameter("mid", id);
        }
        params.addBodyParameter("native","native");
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid()+"");
        params.addBodyParameter("sign", sign);


        // Always shown here; both callbacks dismiss it.
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + delete_url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result+"");
                    if(jsonObject.getString("code").equals("2")){
                        Toast.makeText(MessageActivity.this,jsonObject.getString("msg") ,Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(MessageActivity.this,AccountActivity.class);
                        startActivity(intentLogin);
                    }else if(jsonObject.getString("code").equals("0")){
                        // Removing the item and refreshing the adapter drops the row from the
                        // screen; the server's message is then shown.
                        messageItemList.remove(item);
                        msgAdapter.notifyDataSetChanged();
                        Toast.makeText(MessageActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(MessageActivity.this,""+jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply that can't be parsed is only logged; the dialog is already dismissed
                    // and the row stays.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(MessageActivity.this,"网络不好，请重试",Toast.LENGTH_SHORT).show();
            }


        });
    }

    /**
     * Caches the views found inside an item_msg row, which is wrapped in a SlideView; deleteHolder
     * is the view with id holder, which also triggers a delete.
     */
    private static class ViewHolder {
        public TextView tv_goods_name,tv_bar_code,tv_delete;
        public ImageView img_mall;
        public ViewGroup deleteHolder;

        ViewHolder(View view) {
            tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
            tv_bar_code = (TextView) view.findViewById(R.id.tv_bar_code);
            img_mall = (ImageView) view.findViewById(R.id.img_mall);
            tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
        }
    }
}
