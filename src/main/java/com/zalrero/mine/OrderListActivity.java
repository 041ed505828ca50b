/*
 * Shows the signed-in member's orders in three sections: shop orders under five status tabs,
 * points orders under four status tabs, and refund/return orders. Each section is fetched page by
 * page with signed POST requests and appended to its own list and adapter. onResume picks the
 * section from the integral_order and state extras and loads page one. Tab clicks reset the page
 * and reload, while load-more listeners advance the page counters, which the callbacks step back
 * when a page fails. Shop orders share is_check state with the select-all box, the total and the
 * merge-pay button, and a one-second timer thread counts down left_time on loaded orders. The
 * public methods start order actions (state changes, refunds, appeals, reorder, merged or
 * cancelled payment), and their success reloads the affected list or hands off to another screen.
 */
package com.zalrero.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalrero.KXY.PayActivity;
import com.zalrero.KXY.R;
import com.zalrero.adapter.IntegralOrderListAdapter;
import com.zalrero.adapter.OrderAdapter;
import com.zalrero.adapter.OrderBigAdapter;
import com.zalrero.adapter.RefundOrderListAdapter;
import com.zalrero.bean.IntegralOrderListBean;
import com.zalrero.bean.OrderBean;
import com.zalrero.bean.PaySnBean;
import com.zalrero.bean.RefundOrderListBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.utils.DeviceUuidFactory;
import com.zalrero.utils.GsonUtils;
import com.zalrero.view.LoadMoreListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so the back button, all section and status tabs, and
 * merge-pay go through the single onClick switch keyed by view id.
 */
public class OrderListActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView back;
    //商城订单各个状态的view
    public View view1, view2, view3, view4, view5;
    //积分订单各个状态的view
    public View view_integral_1, view_integral_2, view_integral_3, view_integral_4;
    //刷新
    private RefreshLayout refreshLayout;
    //商城订单view集合（全部、待付款、待发货、待收货、待评价）
    public LinearLayout lly_shop_order;
    //积分订单view集合
    public LinearLayout lly_integral_order;
    //结算view集合（全选、合计、合并付款）
    public LinearLayout lly_bottom;
    //商城订单ListView
    private ListView goods_listView;
    //空视图
    private LinearLayout lly_goods_listView;
    //积分订单ListView
    public LoadMoreListView integral_listView;
    //退款/退货订单listview
    public LoadMoreListView reimburse_listView;
    //全选
    public CheckBox cb_all_check;
    //合计
    public TextView tv_all_price;
    //合并付款
    public TextView tv_all_pay;
    //商城订单、积分订单tab \ 退款、退货tab
    public TextView tv_business_order, tv_integral_order, tv_reimburse;
    //商城订单各个状态tab（全部、待付款、待发货、待收货、待评价）
    public TextView tv_business_all_order, tv_payment, tv_delivery, tv_received, tv_evaluated;
    //积分订单各个状态tab
    public TextView tv_all_integral, tv_pending_integral, tv_finish, tv_cancel;
    /**
     * Holds the receive-goods popup built by the latest ShowReceiveGoods call, so that popup's
     * button listeners can dismiss that same instance.
     */
    private PopupWindow window;
    //商城订单接口参数
    private int state;
    //积分订单接口参数
    private int integral_state = 0;
    //退款/退货订单接口参数
    private int refund_page = 1;
    /**
     * Dialog message set by showNormalDialog from the action type. Because it is a field, a type
     * other than "delete" or "cancel" leaves the previous message in place.
     */
    private String title;
    //退款Bean
    private RefundOrderListBean refundOrderBean;
    //退款List集合
    private List<RefundOrderListBean.DataBean.ListBean> refundlist = new ArrayList<>();
    /**
     * Created on the first non-empty refund page and then only notified. RefundOrderList clears
     * and appends to refundlist in place, and that is the same list object handed to this adapter
     * when it was created.
     */
    private RefundOrderListAdapter refundOrderListAdapter;
    //订单数据Bean
    private OrderBean orderBean;
    //订单数据adapter
    private OrderBigAdapter orderBigAdapter;
    //订单数据List集合
    private List<OrderBean.DataBean.ListBean> listBeans = new ArrayList<>();
    //积分订单Bean
    public IntegralOrderListBean integralOrderListBean;
    //积分订单List集合
    public List<IntegralOrderListBean.DataBean.OrderListBean> integralOrderListBeanList = new ArrayList<>();
    //积分订单Adapter
    public IntegralOrderListAdapter integralOrderListAdapter;
    //加载窗
    private Loading loadDialog;
    //分页参数
    private int page, integral_page;
    private OrderAdapter orderAdapter;
    /**
     * Copied from the launching intent in onCreate. The value "2" makes onResume load shop or
     * refund orders; any other value loads points orders.
     */
    public String integral_order;
    public String string_dialog;
    //倒计时线程是否尚未启动
    private boolean flag = true;
    //倒计时线程
    private Thread timeThread;
    //结算-合计-合并付款全选标记
    private boolean all_check_flag = false;
    //全选框正由AllCheckAndPrice同步
    private boolean syncAllCheck = false;
    //每次从第1页加载时加1，用来丢弃切换tab前旧请求的回复
    private int orderGeneration, integralGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read after setContentView and Loading.create, but before initView. None
        // of these steps depends on the others.
        Intent intent = getIntent();
        setContentView(R.layout.activity_order_list);
        // One loading dialog is shared by every request in this class. Each request shows it, or
        // leaves it hidden for silent load-more calls, and its callbacks dismiss it.
        loadDialog = Loading.create(this);
        integral_order = intent.getStringExtra("integral_order");
        // Without a state extra the value is 1. That value matches no case in onResume's shop
        // switch, so nothing loads there until a tab is tapped.
        state = intent.getIntExtra("state", 1);
        // initView must finish here, before the first onResume, because onResume writes to the tab
        // views and list views that initView looks up.
        initView();
    }

    /**
     * Runs on the first start and on every return to the foreground, so the visible section is
     * fetched again from page one each time. For shop orders it also redraws the status highlight
     * to match state: the chosen label in default_bg with its underline VISIBLE, the other labels
     * in text_color with their underlines INVISIBLE.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (integral_order.equals("2")) {
            // page is reset before the switch, so whichever OrderData call follows sends curpage
            // 1, clears listBeans and starts a new generation.
            page = 1;
            // State codes 0, 10, 20, 30 and 40 map to the five shop tabs, and their OrderData
            // calls send the same number as the state field. Code 50 opens the refund section
            // instead of a shop tab.
            switch (state) {
                case 0:
                    //全部
                    tv_business_all_order.setTextColor(getResources().getColor(R.color.default_bg));
                    tv_payment.setTextColor(getResources().getColor(R.color.text_color));
                    tv_delivery.setTextColor(getResources().getColor(R.color.text_color));
                    tv_received.setTextColor(getResources().getColor(R.color.text_color));
                    tv_evaluated.setTextColor(getResources().getColor(R.color.text_color));
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.INVISIBLE);
                    view3.setVisibility(View.INVISIBLE);
                    view4.setVisibility(View.INVISIBLE);
                    view5.setVisibility(View.INVISIBLE);
                    // OrderData runs with the blocking dialog because this is a full reload, not a
                    // scroll-triggered page.
                    OrderData(true);
                    break;
                case 10:
                    //待付款
                    tv_business_all_order.setTextColor(getResources().getColor(R.color.text_color));
                    tv_payment.setTextColor(getResources().getColor(R.color.default_bg));
                    tv_delivery.setTextColor(getResources().getColor(R.color.text_color));
                    tv_received.setTextColor(getResources().getColor(R.color.text_color));
                    tv_evaluated.setTextColor(getResources().getColor(R.color.text_color));
                    view1.setVisibility(View.INVISIBLE);
                    view2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.INVISIBLE);
                    view4.setVisibility(View.INVISIBLE);
                    view5.setVisibility(View.INVISIBLE);
                    OrderData(true);
                    break;
                case 20:
                    //待发货
                    tv_business_all_order.setTextColor(getResources().getColor(R.color.text_color));
                    tv_payment.setTextColor(getResources().getColor(R.color.text_color));
                    tv_delivery.setTextColor(getResources().getColor(R.color.default_bg));
                    tv_received.setTextColor(getResources().getColor(R.color.text_color));
                    tv_evaluated.setTextColor(getResources().getColor(R.color.text_color));
                    view1.setVisibility(View.INVISIBLE);
                    view2.setVisibility(View.INVISIBLE);
                    view3.setVisibility(View.VISIBLE);
                    view4.setVisibility(View.INVISIBLE);
                    view5.setVisibility(View.INVISIBLE);
                    OrderData(true);
                    break;
                case 30:
                    //待收货
                    tv_business_all_order.setTextColor(getResources().getColor(R.color.text_color));
                    tv_payment.setTextColor(getResources().getColor(R.color.text_color));
                    tv_delivery.setTextColor(getResources().getColor(R.color.text_color));
                    tv_received.setTextColor(getResources().getColor(R.color.default_bg));
                    tv_evaluated.setTextColor(getResources().getColor(R.color.text_color));
                    view1.setVisibility(View.INVISIBLE);
                    view2.setVisibility(View.INVISIBLE);
                    view3.setVisibility(View.INVISIBLE);
                    view4.setVisibility(View.VISIBLE);
                    view5.setVisibility(View.INVISIBLE);
                    OrderData(true);
                    break;
                case 40:
                    //待评价
                    tv_business_all_order.setTextColor(getResources().getColor(R.color.text_color));
                    tv_payment.setTextColor(getResources().getColor(R.color.text_color));
                    tv_delivery.setTextColor(getResources().getColor(R.color.text_color));
                    tv_received.setTextColor(getResources().getColor(R.color.text_color));
                    tv_evaluated.setTextColor(getResources().getColor(R.color.default_bg));
                    view1.setVisibility(View.INVISIBLE);
                    view2.setVisibility(View.INVISIBLE);
                    view3.setVisibility(View.INVISIBLE);
                    view4.setVisibility(View.INVISIBLE);
                    view5.setVisibility(View.VISIBLE);
                    OrderData(true);
                    break;
                case 50:
                    //退货、退款订单页
                    refund_page = 1;
                    // refund_page is reset first, so RefundOrderList empties refundlist before
                    // requesting. The panel swap below happens while that request is in flight.
                    RefundOrderList(true);
                    // Hiding both order panels and showing the refund list makes this section
                    // match what tapping the refund tab in onClick produces.
                    lly_shop_order.setVisibility(View.GONE);
                    lly_integral_order.setVisibility(View.GONE);
                    reimburse_listView.setVisibility(View.VISIBLE);
                    tv_business_order.setBackgroundResource(R.color.white);
                    tv_integral_order.setBackgroundResource(R.color.white);
                    tv_reimburse.setBackgroundResource(R.color.page_color);
                    tv_business_order.setTextColor(getResources().getColor(R.color.text_color2));
                    tv_integral_order.setTextColor(getResources().getColor(R.color.text_color2));
                    tv_reimburse.setTextColor(getResources().getColor(R.color.text_color));
                    break;
                default:
                    break;
            }
        } else {
            //积分订单
            integral_page = 1;
            // integral_state is not reset here, so the points list reloads with the status tab
            // chosen last. That is 0, all orders, on first launch.
            IntegralData(true);
            lly_shop_order.setVisibility(View.GONE);
            lly_integral_order.setVisibility(View.VISIBLE);
            reimburse_listView.setVisibility(View.GONE);
            tv_business_order.setBackgroundResource(R.color.white);
            // Only the section backgrounds are switched on this path; the section text colours
            // stay as the layout or earlier taps left them.
            tv_integral_order.setBackgroundResource(R.color.page_color);
            tv_reimburse.setBackgroundResource(R.color.white);
        }
    }

    /**
     * Looks up every view and installs listeners, including three separate load-more hooks: the
     * refresh layout for shop orders, and LoadMoreListView callbacks for points and refunds.
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        //商城订单各个状态的view
        view1 = findViewById(R.id.view_1);
        view2 = findViewById(R.id.view_2);
        view3 = findViewById(R.id.view_3);
        view4 = findViewById(R.id.view_4);
        view5 = findViewById(R.id.view_5);
        //积分订单各个状态的view
        view_integral_1 = findViewById(R.id.view_integral_1);
        view_integral_2 = findViewById(R.id.view_integral_2);
        view_integral_3 = findViewById(R.id.view_integral_3);
        view_integral_4 = findViewById(R.id.view_integral_4);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off. The refresh layout serves only the shop list's load-more, whose
        // completion OrderData's callbacks report through finishLoadmore.
        refreshLayout.setEnableRefresh(false);
        //是否启用上拉加载功能
        refreshLayout.setEnableLoadmore(true);
        lly_shop_order = (LinearLayout) findViewById(R.id.lly_shop_order);
        lly_integral_order = (LinearLayout) findViewById(R.id.lly_integral_order);
        lly_bottom = (LinearLayout) findViewById(R.id.lly_bottom);
        goods_listView = (ListView) findViewById(R.id.goods_listView);
        lly_goods_listView = (LinearLayout) findViewById(R.id.lly_goods_listView);
        integral_listView = (LoadMoreListView) findViewById(R.id.integral_listView);
        reimburse_listView = (LoadMoreListView) findViewById(R.id.reimburse_listView);
        cb_all_check = (CheckBox) findViewById(R.id.cb_all_check);
        tv_all_integral = (TextView) findViewById(R.id.tv_all_integral);
        tv_pending_integral = (TextView) findViewById(R.id.tv_pending_integral);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_all_price = (TextView) findViewById(R.id.tv_all_price);
        tv_business_order = (TextView) findViewById(R.id.tv_business_order);
        tv_integral_order = (TextView) findViewById(R.id.tv_integral_order);
        tv_reimburse = (TextView) findViewById(R.id.tv_reimburse);
        tv_business_all_order = (TextView) findViewById(R.id.tv_business_all_order);
        tv_payment = (TextView) findViewById(R.id.tv_payment);
        tv_delivery = (TextView) findViewById(R.id.tv_delivery);
        tv_received = (TextView) findViewById(R.id.tv_received);
        tv_evaluated = (TextView) findViewById(R.id.tv_evaluated);
        tv_reimburse = (TextView) findViewById(R.id.tv_reimburse);
        tv_all_pay = (TextView) findViewById(R.id.tv_all_pay);
        tv_all_pay.setOnClickListener(this);
        back.setOnClickListener(this);
        tv_business_order.setOnClickListener(this);
        tv_integral_order.setOnClickListener(this);
        tv_reimburse.setOnClickListener(this);
        // Reaching the end of the refund list advances refund_page and fetches without the dialog.
        // Page 2 and later append to refundlist, and the callbacks call onLoadMoreComplete and
        // step the page back on failure.
        reimburse_listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refund_page++;
                RefundOrderList(false);
            }
        });
        tv_business_all_order.setOnClickListener(this);
        tv_payment.setOnClickListener(this);
        tv_delivery.setOnClickListener(this);
        tv_received.setOnClickListener(this);
        tv_evaluated.setOnClickListener(this);
        tv_all_integral.setOnClickListener(this);
        tv_pending_integral.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        //结算-全选
        cb_all_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // all_check_flag flips on every tap of the box; AllCheckAndPrice sets it itself when
                // it syncs the box, and OrderData resets it to false. Orders are selected only when
                // the flipped flag is true and the box is checked, and then only those with
                // left_time above zero. Every other case clears all selections.
                if (syncAllCheck) {
                    return;
                }
                all_check_flag = !all_check_flag;
                if (all_check_flag) {
                    for (int i = 0; i < listBeans.size(); i++) {
                        // Rows with left_time at zero or below are never selected here. Example:
                        // three orders with left_time 90, 0 and 15 become checked, unchecked and
                        // checked; updateAllPrice then counts two and turns merge-pay orange.
                        if (isChecked && listBeans.get(i).getLeft_time() > 0) {
                            listBeans.get(i).setIs_check(true);
                        } else {
                            listBeans.get(i).setIs_check(false);
                        }
                    }
                } else {
                    for (int i = 0; i < listBeans.size(); i++) {
                        listBeans.get(i).setIs_check(false);
                    }
                }
                // Select-all edits is_check on the beans and refreshes the total and the merge-pay
                // button. The adapter redraws the checkboxes from that state.
                orderBigAdapter.notifyDataSetChanged();
                updateAllPrice();
            }
        });
        // page is advanced before OrderData so curpage asks for the next page. Because page is
        // above 1, listBeans is kept and the reply is appended rather than replacing it.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                //上拉加载接口
                page++;
                OrderData(false);
            }
        });
        //积分订单详情
        integral_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("id", integralOrderListBeanList.get(position).getPoint_orderid());
                startActivity(intent.setClass(OrderListActivity.this, IntegralOrderDetailActivity.class));
            }
        });
        //积分订单列表请求接口
        integral_listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                integral_page++;
                IntegralData(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Closes the screen without setting a result code.
                finish();
                break;
            case R.id.tv_business_order:
                //商城订单
                lly_shop_order.setVisibility(View.VISIBLE);
                lly_integral_order.setVisibility(View.GONE);
                reimburse_listView.setVisibility(View.GONE);
                tv_business_order.setBackgroundResource(R.color.page_color);
                tv_integral_order.setBackgroundResource(R.color.white);
                tv_reimburse.setBackgroundResource(R.color.white);
                tv_business_order.setTextColor(getResources().getColor(R.color.text_color));
                tv_integral_order.setTextColor(getResources().getColor(R.color.text_color2));
                tv_reimburse.setTextColor(getResources().getColor(R.color.text_color2));
                // state is left as it was, so this reloads the last shop tab from its first page
                // (the list is cleared first only when page is 1).
                page = 1;
                // The blocking dialog is shown because the list is emptied before the reply
                // arrives.
                OrderData(true);
                break;
            case R.id.tv_integral_order:
                //积分订单
                lly_shop_order.setVisibility(View.GONE);
                lly_integral_order.setVisibility(View.VISIBLE);
                reimburse_listView.setVisibility(View.GONE);
                tv_business_order.setBackgroundResource(R.color.white);
                tv_integral_order.setBackgroundResource(R.color.page_color);
                tv_reimburse.setBackgroundResource(R.color.white);
                tv_business_order.setTextColor(getResources().getColor(R.color.text_color2));
                tv_integral_order.setTextColor(getResources().getColor(R.color.text_color));
                tv_reimburse.setTextColor(getResources().getColor(R.color.text_color2));
                // The points list is fetched only while it is empty. Returning to this section
                // therefore keeps its loaded pages and status tab; onResume and the status tabs do
                // the explicit reloads.
                if (integralOrderListBeanList.size() == 0) {
                    IntegralData(true);
                }
                break;
            case R.id.tv_reimburse:
                //退货、退款订单页
                lly_shop_order.setVisibility(View.GONE);
                lly_integral_order.setVisibility(View.GONE);
                reimburse_listView.setVisibility(View.VISIBLE);
                tv_business_order.setTextColor(getResources().getColor(R.color.text_color2));
                tv_integral_order.setTextColor(getResources().getColor(R.color.text_color2));
                tv_reimburse.setTextColor(getResources().getColor(R.color.text_color));
                tv_business_order.setBackgroundResource(R.color.white);
                tv_integral_order.setBackgroundResource(R.color.white);
                tv_reimburse.setBackgroundResource(R.color.page_color);
                refund_page = 1;
                // Unlike the points section, the refund section reloads from page one on every
                // tap.
                RefundOrderList(true);
                break;
            // Each shop status tab highlights its label and underline, then reloads from page one
            // with its code: 0 all, 10 pending payment, 20 pending delivery, 30 pending receipt,
            // 40 pending review.
            case R.id.tv_business_all_order:
                //商城订单-全部
                tv_business_all_order.setTextColor(getResources().getColor(R.color.default_bg));
                tv_payment.setTextColor(getResources().getColor(R.color.text_color));
                tv_delivery.setTextColor(getResources().getColor(R.color.text_color));
                tv_received.setTextColor(getResources().getColor(R.color.text_color));
                tv_evaluated.setTextColor(getResources().getColor(R.color.text_color));
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.INVISIBLE);
                view4.setVisibility(View.INVISIBLE);
                view5.setVisibility(View.INVISIBLE);
                page = 1;
                // state must be set before OrderData because OrderData sends it as the request
                // state and stamps it on every loaded order as order_state.
                state = 0;
                OrderData(true);
                break;
            case R.id.tv_payment:
                //商城订单-待付款
                tv_business_all_order.setTextColor(getResources().getColor(R.color.text_color));
                tv_payment.setTextColor(getResources().getColor(R.color.default_bg));
                tv_delivery.setTextColor(getResources().getColor(R.color.text_color));
                tv_received.setTextColor(getResources().getColor(R.color.text_color));
                tv_evaluated.setTextColor(getResources().getColor(R.color.text_color));
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.INVISIBLE);
                view4.setVisibility(View.INVISIBLE);
                view5.setVisibility(View.INVISIBLE);
                page = 1;
                // Code 10 also switches OrderData into pending-payment handling: all rows start
                // unchecked and the merge-pay bar may appear.
                state = 10;
                OrderData(true);
                break;
            case R.id.tv_delivery:
                //商城订单-待发货
                tv_business_all_order.setTextColor(getResources().getColor(R.color.text_color));
                tv_payment.setTextColor(getResources().getColor(R.color.text_color));
                tv_delivery.setTextColor(getResources().getColor(R.color.default_bg));
                tv_received.setTextColor(getResources().getColor(R.color.text_color));
                tv_evaluated.setTextColor(getResources().getColor(R.color.text_color));
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.VISIBLE);
                view4.setVisibility(View.INVISIBLE);
                view5.setVisibility(View.INVISIBLE);
                page = 1;
                state = 20;
                OrderData(true);
                break;
            case R.id.tv_received:
                //商城订单-待收货
                tv_business_all_order.setTextColor(getResources().getColor(R.color.text_color));
                tv_payment.setTextColor(getResources().getColor(R.color.text_color));
                tv_delivery.setTextColor(getResources().getColor(R.color.text_color));
                tv_received.setTextColor(getResources().getColor(R.color.default_bg));
                tv_evaluated.setTextColor(getResources().getColor(R.color.text_color));
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.INVISIBLE);
                view4.setVisibility(View.VISIBLE);
                view5.setVisibility(View.INVISIBLE);
                page = 1;
                state = 30;
                OrderData(true);
                break;
            case R.id.tv_evaluated:
                //商城订单-待评价
                tv_business_all_order.setTextColor(getResources().getColor(R.color.text_color));
                tv_payment.setTextColor(getResources().getColor(R.color.text_color));
                tv_delivery.setTextColor(getResources().getColor(R.color.text_color));
                tv_received.setTextColor(getResources().getColor(R.color.text_color));
                tv_evaluated.setTextColor(getResources().getColor(R.color.default_bg));
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.INVISIBLE);
                view4.setVisibility(View.INVISIBLE);
                view5.setVisibility(View.VISIBLE);
                page = 1;
                state = 40;
                OrderData(true);
                break;
            case R.id.tv_all_pay:
                //合并付款
                ColorDrawable dra = (ColorDrawable) tv_all_pay.getBackground();
                // 0xFFFD9108 is the opaque ARGB form of "#FD9108", which AllCheckAndPrice and
                // updateAllPrice set only when two or more orders are checked. With the grey
                // "#33000000" background, the tap does nothing.
                if (dra.getColor() == 0xFFFD9108) {
                    OrderMerge();
                }
                break;
            // Points status tabs send integral_state 0 to 3 (all, pending, finished, cancelled).
            // Each one restarts from page one with the blocking dialog.
            case R.id.tv_all_integral:
                //积分订单-全部
                tv_all_integral.setTextColor(getResources().getColor(R.color.default_bg));
                tv_pending_integral.setTextColor(getResources().getColor(R.color.text_color));
                tv_finish.setTextColor(getResources().getColor(R.color.text_color));
                tv_cancel.setTextColor(getResources().getColor(R.color.text_color));
                view_integral_1.setVisibility(View.VISIBLE);
                view_integral_2.setVisibility(View.INVISIBLE);
                view_integral_3.setVisibility(View.INVISIBLE);
                view_integral_4.setVisibility(View.INVISIBLE);
                integral_state = 0;
                //分页
                integral_page = 1;
                IntegralData(true);
                break;
            case R.id.tv_pending_integral:
                //积分订单-待执行
                tv_all_integral.setTextColor(getResources().getColor(R.color.text_color));
                tv_pending_integral.setTextColor(getResources().getColor(R.color.default_bg));
                tv_finish.setTextColor(getResources().getColor(R.color.text_color));
                tv_cancel.setTextColor(getResources().getColor(R.color.text_color));
                view_integral_1.setVisibility(View.INVISIBLE);
                view_integral_2.setVisibility(View.VISIBLE);
                view_integral_3.setVisibility(View.INVISIBLE);
                view_integral_4.setVisibility(View.INVISIBLE);
                integral_state = 1;
                //分页
                integral_page = 1;
                IntegralData(true);
                break;
            case R.id.tv_finish:
                //积分订单-已完成
                tv_all_integral.setTextColor(getResources().getColor(R.color.text_color));
                tv_pending_integral.setTextColor(getResources().getColor(R.color.text_color));
                tv_finish.setTextColor(getResources().getColor(R.color.default_bg));
                tv_cancel.setTextColor(getResources().getColor(R.color.text_color));
                view_integral_1.setVisibility(View.INVISIBLE);
                view_integral_2.setVisibility(View.INVISIBLE);
                view_integral_3.setVisibility(View.VISIBLE);
                view_integral_4.setVisibility(View.INVISIBLE);
                integral_state = 2;
                //分页
                integral_page = 1;
                IntegralData(true);
                break;
            case R.id.tv_cancel:
                //积分订单-已取消
                tv_all_integral.setTextColor(getResources().getColor(R.color.text_color));
                tv_pending_integral.setTextColor(getResources().getColor(R.color.text_color));
                tv_finish.setTextColor(getResources().getColor(R.color.text_color));
                tv_cancel.setTextColor(getResources().getColor(R.color.default_bg));
                view_integral_1.setVisibility(View.INVISIBLE);
                view_integral_2.setVisibility(View.INVISIBLE);
                view_integral_3.setVisibility(View.INVISIBLE);
                view_integral_4.setVisibility(View.VISIBLE);
                integral_state = 3;
                //分页
                integral_page = 1;
                IntegralData(true);
                break;
            default:
                break;
        }
    }

    /**
     * 合并付款
     */
    private void OrderMerge() {
        //订单付款号集合
        List<String> pay_sn_list = new ArrayList<>();
        // Builds a single POST to BUY_PAY. As in every request here, token and member_id come from
        // Constant.SP with empty-string defaults.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        PaySnBean paySnBean = new PaySnBean();
        // Only checked orders count, and each one contributes the pay_sn of its first sub-order,
        // so every checked order needs a non-empty order_list. Example: with A and C checked out
        // of A, B and C, the list is [A.pay_sn, C.pay_sn].
        for (int i = 0; i < listBeans.size(); i++) {
            if (listBeans.get(i).isIs_check()) {
                //获取选中订单的付款号
                pay_sn_list.add(listBeans.get(i).getOrder_list().get(0).getPay_sn());
            }
        }
        paySnBean.setPay_sn(pay_sn_list);
        // The pay numbers travel as one JSON string built from PaySnBean in a single pay_sn field,
        // not as repeated form fields.
        params.addBodyParameter("pay_sn", new Gson().toJson(paySnBean));
        params.addBodyParameter("native", "native");
        // The request is signed the same way everywhere in this class: DeviceUuidFactory.getSign
        // is given the same Constant.TIME and device UUID that go out as timestamp and deviceid.
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        // The dialog blocks further taps while the merge request is pending. Both callbacks
        // dismiss it first thing.
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.BUY_PAY, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    Log.e("asfasdasdaqwq", jsonObject.toString());
                    // Code "2" is handled the same in every callback here: the server's msg is
                    // shown and AccountActivity is opened, with this screen left on the back
                    // stack.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(OrderListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(OrderListActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else {
                        // The data object is read only after the code "0" check, so an error
                        // response without one still shows its message.
                        if (jsonObject.getString("code").equals("0")) {
                            JSONObject datajson = jsonObject.getJSONObject("data");
                            Intent intent = new Intent();
                            intent.putExtra("pay_sn", datajson.getString("pay_sn"));
                            // The payment screen takes over with the merged pay_sn returned by the
                            // server, and finish closes this list behind it.
                            startActivity(intent.setClass(OrderListActivity.this, PayActivity.class));
                            finish();
                        } else {
                            Toast.makeText(OrderListActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(OrderListActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 改变订单状态
     * order_id
     * 订单id
     * type
     * 订单状态
     */
    public void ChangeOrderState(final String order_id, final String type, final int positon, final int groupPosition, final int childPosition) {
        // Posts order_id and type unchanged to CHANGE_ORDER_STATE. positon and groupPosition are
        // read only when type is "receive", to find the goods list for the review popup.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("order_id", order_id);
        params.addBodyParameter("type", type);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.CHANGE_ORDER_STATE, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(responseInfo.result + "");
                    if (object.getString("code").equals("2")) {
                        Toast.makeText(OrderListActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(OrderListActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else {
                        if (object.getString("code").equals("0")) {
                            // page is reset so the OrderData below clears the list and reloads the
                            // current tab from its first page with the new order state.
                            page = 1;
                            // ShowReceiveGoods must read listBeans before OrderData(true) runs.
                            // With page at 1, OrderData clears listBeans at once, before its own
                            // request returns, so reading the row afterwards would find it gone.
                            if (type.equals("receive")) {
                                //确认收货后弹出评价窗口
                                ShowReceiveGoods(listBeans.get(positon).getOrder_list().get(groupPosition).getGoods_list());
                            }
                            OrderData(true);
                            Toast.makeText(OrderListActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(OrderListActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(OrderListActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 确认收货弹窗
     */
    public void ShowReceiveGoods(final List<OrderBean.DataBean.ListBean.OrderListBean.GoodsListBean> goodsList) {
        // Dims the activity window to half opacity. The dismiss listener restores full opacity, so
        // every way of closing the popup also undims.
        lighton();
        View view = ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_receive_goods, null);
        window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        /* 设置背景显示 */
        window.setFocusable(true);
        // A transparent background drawable plus outside-touchable lets a tap outside the popup
        // close it. That close then undims through the dismiss listener.
        ColorDrawable dw = new ColorDrawable(0);
        window.setBackgroundDrawable(dw);
        window.setOutsideTouchable(true);
        window.setAnimationStyle(R.anim.popwindows_bottom_show);
        //立即评价
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Gson gson = new Gson();
                // The goods list, including any free gift lines OrderData added, is serialised
                // with Gson and passed to the review screen as "data".
                intent.putExtra("data", gson.toJson(goodsList));
                startActivity(intent.setClass(OrderListActivity.this, OrderEvaluatedActivity.class));
                // Dismissing here also triggers the dismiss listener, which restores the window
                // alpha after the review screen is launched.
                window.dismiss();
            }
        });
        //取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff();
            }
        });
        if (window.isShowing()) {
            window.dismiss();
            //进行相应的操作（例如点击取消或确定后，关掉popupwidow，且当前页面退回整个背景透明度为1。）
            lightoff();
        }
        // The back button view only supplies a window token. Gravity.CENTER with zero offsets
        // centres the popup on screen.
        window.showAtLocation((View) findViewById(R.id.back), Gravity.CENTER, 0, 0);
    }

    /**
     * 删除/取消订单确认弹窗
     */
    public void showNormalDialog(final String order_id, final String type) {
        // type picks the message. The confirm button later forwards the same type to
        // ChangeOrderState with zero positions, which are ignored unless type is "receive".
        if (type.equals("delete")) {
            title = "是否删除订单?";
        } else if (type.equals("cancel")) {
            title = "是否取消订单?\n（商品回到购物车）";
        }
        // The dialog appears only while shop orders are loaded; with an empty listBeans a toast is
        // shown instead and no request is made.
        if (listBeans.size() > 0) {
            AlertDialog.Builder normalDialog =
                    new AlertDialog.Builder(this);
            normalDialog.setMessage(title);
            normalDialog.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The request is sent only from the positive button; the negative
                            // button's empty handler just lets the dialog close.
                            ChangeOrderState(order_id, type, 0, 0, 0);
                        }
                    });
            normalDialog.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            normalDialog.show();
        } else {
            Toast.makeText(OrderListActivity.this, "该商铺暂无联系方式", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 窗口还原
     */
    private void lightoff() {
        // Alpha 1 is fully opaque. It is set by the popup's dismiss listener, undoing lighton.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
    }

    /**
     * 窗口变暗
     */
    private void lighton() {
        // Alpha 0.5 makes the whole activity window half transparent behind the popup while it is
        // open.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
    }

    /**
     * 积分订单接口
     */
    private void IntegralData(boolean isLoadDialog) {
        // Fetches one page of points orders for integral_state at integral_page and appends it to
        // integralOrderListBeanList. Callers set the page first: 1 to restart, or the next number
        // for load-more.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("curpage", integral_page + "");
        //界面状态
        params.addBodyParameter("state", integral_state + "");
        // Page 1 starts a new generation and empties the list at once. The old rows vanish before
        // the reply, and any reply still pending from an earlier load is ignored when it arrives.
        if (integral_page == 1) {
            integralGeneration++;
            integralOrderListBeanList.clear();
            if (integralOrderListAdapter != null) {
                integralOrderListAdapter.notifyDataSetChanged();
            }
        }
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        // Load-more calls pass false, so scrolling never blocks the screen. The dialog is still
        // dismissed in the callbacks either way.
        if (isLoadDialog) {
            loadDialog.show();
        }

        // Captured per request. A reply whose generation no longer matches belongs to a load that
        // a newer page-1 load replaced. Example: tapping All then Finished quickly gives
        // generations 5 and 6, so the All reply with 5 is dropped instead of being appended to the
        // Finished list.
        final int generation = integralGeneration;
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.INTEGRAL_ORDER_LIST, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // A stale reply returns before dismissing the dialog or ending load-more, and
                // leaves both to the newer request's callback.
                if (generation != integralGeneration) {
                    return;
                }
                loadDialog.dismiss();
                integral_listView.onLoadMoreComplete();
                try {
                    JSONObject object = new JSONObject(responseInfo.result + "");
                    if (object.getString("code").equals("2")) {
                        Toast.makeText(OrderListActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(OrderListActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else {
                        if (object.getString("code").equals("0")) {
                            // The body is parsed twice: once as JSONObject for code and msg, and
                            // again with GsonUtils into the typed bean when code is "0".
                            integralOrderListBean = GsonUtils.fromJson(responseInfo.result + "", IntegralOrderListBean.class);
                            if (integralOrderListBean == null) {
                                Log.e("======", "数据异常");
                            } else {
                                // A null or empty order_list only shows a toast, and integral_page
                                // keeps its value in that case.
                                if (integralOrderListBean.getData().getOrder_list() != null && integralOrderListBean.getData().getOrder_list().size() > 0) {
                                    integralOrderListBeanList.addAll(integralOrderListBean.getData().getOrder_list());
                                    // The adapter is created on the first non-empty page and bound
                                    // to the shared list. Later pages and page-1 clears only
                                    // notify it.
                                    if (integralOrderListAdapter == null) {
                                        integralOrderListAdapter = new IntegralOrderListAdapter(OrderListActivity.this, integralOrderListBeanList);
                                        integral_listView.setAdapter(integralOrderListAdapter);
                                    } else {
                                        integralOrderListAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    Toast.makeText(OrderListActivity.this, "暂无订单", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // A rejected page steps integral_page back so the next load-more asks
                            // for the same page again; page 1 is never lowered. Example: page 3
                            // fails, the counter returns to 2, and the next scroll requests 3
                            // again.
                            if (integral_page > 1) {
                                integral_page--;
                            }
                            Toast.makeText(OrderListActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSON error is handled like a rejected page: the counter steps back and the
                    // network toast is shown.
                    if (integral_page > 1) {
                        integral_page--;
                    }
                    Toast.makeText(OrderListActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failures from replaced loads are dropped too, so an old error can neither lower
                // the new load's page nor toast.
                if (generation != integralGeneration) {
                    return;
                }
                loadDialog.dismiss();
                integral_listView.onLoadMoreComplete();
                if (integral_page > 1) {
                    integral_page--;
                }
                Toast.makeText(OrderListActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 全部订单接口
     */
    private void OrderData(boolean isLoadDialog) {
        // Fetches one page of shop orders for state at page and appends it to listBeans. It then
        // prepares the rows for the adapter: starts the countdown once, resets selection on the
        // pending-payment tab, and inserts gift lines.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("curpage", page + "");
        params.addBodyParameter("state", state + "");
        // Page 1 clears listBeans and bumps orderGeneration, using the same stale-reply guard as
        // IntegralData.
        if (page == 1) {
            orderGeneration++;
            listBeans.clear();
            if (orderBigAdapter != null) {
                orderBigAdapter.notifyDataSetChanged();
            }
        }
        params.addBodyParameter("native", "native");
        // Resetting all_check_flag and the box keeps the select-all listener's flip state matched
        // to the list being loaded.
        all_check_flag = false;
        // syncAllCheck is raised around setChecked so the select-all listener returns early.
        // Without it, the listener would flip all_check_flag and clear or select rows as a side
        // effect.
        syncAllCheck = true;
        // This also runs for load-more pages, so the box turns unchecked while earlier rows keep
        // their is_check values until the reply. On the pending-payment tab, that reply then
        // unchecks them all.
        cb_all_check.setChecked(false);
        syncAllCheck = false;
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        if (isLoadDialog) {
            loadDialog.show();
        }
        // Captured like IntegralData's generation. Load-more requests reuse the current value, so
        // they are also dropped if a page-1 reload starts before they return.
        final int generation = orderGeneration;
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.ORDER_LIST, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                if (generation != orderGeneration) {
                    return;
                }
                loadDialog.dismiss();
                // finishLoadmore is called for every reply that is not stale, including ones not
                // started by load-more, so the footer never stays in its loading state.
                refreshLayout.finishLoadmore();
                try {
                    JSONObject object = new JSONObject(responseInfo.result + "");
                    if (object.getString("code").equals("2")) {
                        Toast.makeText(OrderListActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(OrderListActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else {
                        if (object.getString("code").equals("0")) {
                            orderBean = GsonUtils.fromJson(responseInfo.result + "", OrderBean.class);
                            if (orderBean == null) {
                                Log.e("======", "数据异常");
                            } else {
                                // getList() is the new page on its own. Its size is used below to
                                // find where the appended rows begin.
                                if (orderBean.getData().getList().size() > 0) {
                                    lly_goods_listView.setVisibility(View.GONE);
                                    // flag ensures one countdown thread per activity, started on
                                    // the first non-empty page. A reload does not start another.
                                    if (flag) {
                                        startRun();
                                        flag = false;
                                    }
                                    // The new page is appended after listBeans was cleared (page
                                    // 1) or kept (later pages), so listBeans always holds every
                                    // page loaded since the last restart.
                                    listBeans.addAll(orderBean.getData().getList());
                                    if (state == 10) {
                                        //待付款订单初始全部不选
                                        for (int i = 0; i < listBeans.size(); i++) {
                                            // On the pending-payment tab every row is unchecked
                                            // after each page arrives, earlier pages included.
                                            listBeans.get(i).setIs_check(false);
                                        }
                                    }
                                    // The merge-pay bar shows only on the pending-payment tab with
                                    // at least two orders loaded, matching the two-selection
                                    // minimum for merged payment. Example: one pending order hides
                                    // it; a second page bringing the count to 12 shows it.
                                    if (listBeans.size() > 1 && state == 10) {
                                        lly_bottom.setVisibility(View.VISIBLE);
                                    } else {
                                        lly_bottom.setVisibility(View.GONE);
                                    }
                                    /**
                                     * 补充赠品
                                     */
                                    for (int i = listBeans.size() - orderBean.getData().getList().size(); i < listBeans.size(); i++) {
                                        // This walks only the orders added from the new page,
                                        // and rebuilds each sub-order's goods list. A goods
                                        // line whose zpdata has a goods_name is followed by a gift
                                        // line copied from zpdata and marked free "1". Example:
                                        // goods [A with gift G, B] becomes [A, G', B].
                                        for (int j = 0; j < listBeans.get(i).getOrder_list().size(); j++) {
                                            // A fresh list is built and assigned back with
                                            // setGoods_list after the inner loop, so no gift line
                                            // is ever inserted into the list being walked. Each
                                            // order is expanded once, when its own page arrives.
                                            List<OrderBean.DataBean.ListBean.OrderListBean.GoodsListBean> goodlist = new ArrayList<>();
                                            for (int k = 0; k < listBeans.get(i).getOrder_list().get(j).getGoods_list().size(); k++) {
                                                goodlist.add(listBeans.get(i).getOrder_list().get(j).getGoods_list().get(k));
                                                //记录订单所属的状态tab
                                                listBeans.get(i).setOrder_state(state + "");
                                                // A gift line is added only when zpdata exists and
                                                // has a goods_name. Its other fields are copied as
                                                // they are, even when null.
                                                if (listBeans.get(i).getOrder_list().get(j).getGoods_list().get(k).getZpdata() != null && listBeans.get(i).getOrder_list().get(j).getGoods_list().get(k).getZpdata().getGoods_name() != null) {
                                                    OrderBean.DataBean.ListBean.OrderListBean.GoodsListBean goodsListBean = new OrderBean.DataBean.ListBean.OrderListBean.GoodsListBean(null);
                                                    goodsListBean.setGoods_id(listBeans.get(i).getOrder_list().get(j).getGoods_list().get(k).getZpdata().getGoods_id());
                                                    goodsListBean.setGoods_image(listBeans.get(i).getOrder_list().get(j).getGoods_list().get(k).getZpdata().getGoods_image());
                                                    goodsListBean.setGoods_name(listBeans.get(i).getOrder_list().get(j).getGoods_list().get(k).getZpdata().getGoods_name());
                                                    goodsListBean.setGoods_num(listBeans.get(i).getOrder_list().get(j).getGoods_list().get(k).getZpdata().getGoods_num());
                                                    goodsListBean.setGoods_barcode(listBeans.get(i).getOrder_list().get(j).getGoods_list().get(k).getZpdata().getGoods_barcode());
                                                    // free "1" marks the inserted copy. Original goods
                                                    // lines keep whatever free value the server sent.
                                                    goodsListBean.setFree("1");
                                                    goodlist.add(goodsListBean);
                                                }
                                            }
                                            // Replacing the list on the sub-order means the
                                            // adapter, review popup and gift lines all read this
                                            // expanded list from now on.
                                            listBeans.get(i).getOrder_list().get(j).setGoods_list(goodlist);
                                        }
                                    }
                                    if (orderBigAdapter == null) {
                                        // The adapter is created once and bound to listBeans.
                                        // Later pages, clears and countdown ticks only notify it.
                                        orderBigAdapter = new OrderBigAdapter(OrderListActivity.this, listBeans);
                                        goods_listView.setAdapter(orderBigAdapter);
                                    } else {
                                        orderBigAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // An empty page ends paging: page steps back so a later
                                    // load-more retries the same number. The empty-state view
                                    // shows only when nothing is loaded at all, and otherwise a
                                    // no-more toast appears.
                                    if (page > 1) {
                                        page--;
                                    }
                                    if (listBeans.size() > 0) {
                                        lly_goods_listView.setVisibility(View.GONE);
                                        Toast.makeText(OrderListActivity.this, "暂无更多订单", Toast.LENGTH_SHORT).show();
                                    } else {
                                        lly_goods_listView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else {
                            // A rejected page steps back the same way, so the next scroll asks for
                            // it again. Page 1 stays at 1.
                            if (page > 1) {
                                page--;
                            }
                            Toast.makeText(OrderListActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (page > 1) {
                        page--;
                    }
                    Toast.makeText(OrderListActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (generation != orderGeneration) {
                    return;
                }
                loadDialog.dismiss();
                refreshLayout.finishLoadmore();
                // A network failure on load-more undoes the page increment made in the load-more
                // listener.
                if (page > 1) {
                    page--;
                }
                Toast.makeText(OrderListActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so the result codes alone decide. 20001 reloads the refund
        // list from page one, and 66666 is passed on to this screen's caller before it closes.
        if (resultCode == 20001) {
            //重新加载
            refund_page = 1;
            RefundOrderList(true);
        } else if (resultCode == 66666) {
            setResult(66666);
            finish();
        }
    }

    /**
     * 按付款号取消订单
     */
    public void cancelHbOrder(String paySn) {
        // Cancels by payment number. On success it switches to the pending-payment tab (state 10),
        // redraws that highlight and reloads page one, whichever tab was showing before.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("pay_sn", paySn);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.CANCE_HBORDER, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result.toString());
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(OrderListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(OrderListActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        tv_business_all_order.setTextColor(getResources().getColor(R.color.text_color));
                        tv_payment.setTextColor(getResources().getColor(R.color.default_bg));
                        tv_delivery.setTextColor(getResources().getColor(R.color.text_color));
                        tv_received.setTextColor(getResources().getColor(R.color.text_color));
                        tv_evaluated.setTextColor(getResources().getColor(R.color.text_color));
                        view1.setVisibility(View.INVISIBLE);
                        view2.setVisibility(View.VISIBLE);
                        view3.setVisibility(View.INVISIBLE);
                        view4.setVisibility(View.INVISIBLE);
                        view5.setVisibility(View.INVISIBLE);
                        page = 1;
                        state = 10;
                        OrderData(true);
                    } else {
                        Toast.makeText(OrderListActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(OrderListActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 结算-全选-合付-合计回调方法
     */
    public void AllCheckAndPrice(boolean isChecked, int position) {
        // Applies one row's new check state, then rescans every row: flag stays true only when all
        // rows are checked, checkNum counts the checked ones and all_price sums their order_price.
        // Example: rows priced 12.5, 30 and 8 with the first two checked give checkNum 2, an
        // orange merge-pay button, an unchecked box and "¥42.50".
        listBeans.get(position).setIs_check(isChecked);
        // This local flag is separate from the field of the same name that guards startRun.
        boolean flag = true;
        double all_price = 0;
        //选中的数量
        int checkNum = 0;
        for (int i = 0; i < listBeans.size(); i++) {
            if (!listBeans.get(i).isIs_check()) {
                //未选中
                flag = false;
            } else {
                checkNum++;
                //选中
                all_price += listBeans.get(i).getOrder_price();
            }
        }
        // Two or more checked orders turn merge-pay orange, which is the exact colour onClick
        // compares before calling OrderMerge.
        if (checkNum >= 2) {
            tv_all_pay.setBackgroundColor(Color.parseColor("#FD9108"));
        } else {
            tv_all_pay.setBackgroundColor(Color.parseColor("#33000000"));
        }
        // The box only follows the orders here: the select-all listener skips this change, so the
        // per-item states set above are kept.
        syncAllCheck = true;
        // all_check_flag is set to the computed state, so the next tap on the box flips from what
        // it shows. Example: after checking every row by hand the flag is true, and a tap that
        // unchecks the box flips it to false, which clears all rows.
        all_check_flag = flag;
        cb_all_check.setChecked(flag);
        syncAllCheck = false;
        // DecimalFormat "0.00" prints two decimals, so an empty selection shows "¥0.00".
        tv_all_price.setText("¥" + new DecimalFormat("0.00").format(all_price));
    }

    /**
     * Does the same scan as AllCheckAndPrice without touching the select-all box. It is used after
     * select-all has already rewritten every row.
     */
    private void updateAllPrice() {
        double all_price = 0;
        int checkNum = 0;
        for (int i = 0; i < listBeans.size(); i++) {
            if (listBeans.get(i).isIs_check()) {
                checkNum++;
                all_price += listBeans.get(i).getOrder_price();
            }
        }
        tv_all_pay.setBackgroundColor(Color.parseColor(checkNum >= 2 ? "#FD9108" : "#33000000"));
        tv_all_price.setText("¥" + new DecimalFormat("0.00").format(all_price));
    }

    /*
    时间改变模块
     */
    Handler timeHandler = new Handler() {
        // The handler was created with the activity on the main thread, so ticks update beans and
        // the adapter there. Each what=1 message lowers left_time on every loaded order by one,
        // but only on the all (0) and pending-payment (10) tabs; on other tabs the tick changes
        // nothing.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (state == 0 || state == 10) {
                        for (int i = 0; i < listBeans.size(); i++) {
                            listBeans.get(i).setLeft_time(listBeans.get(i).getLeft_time() - 1);
                        }
                        // startRun is called only in the OrderData branch that also ensures
                        // orderBigAdapter exists, and the first tick comes a second later.
                        orderBigAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    /**
     * Starts a background thread that posts a what=1 message every second. It loops until
     * interrupted: an interrupt during sleep ends it through the InterruptedException return,
     * while other exceptions are logged and the loop goes on.
     */
    private void startRun() {
        Runnable timeRunnable = new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(1000);
                        Message message = Message.obtain();
                        message.what = 1;
                        timeHandler.sendMessage(message);
                    } catch (InterruptedException e) {
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        // The thread is kept in timeThread so onDestroy can interrupt it. It is the only thread
        // this class starts.
        timeThread = new Thread(timeRunnable);
        timeThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting ends the tick loop. Removing queued what=1 messages stops a tick already
        // sent from updating the list after destruction.
        if (timeThread != null) {
            timeThread.interrupt();
        }
        timeHandler.removeMessages(1);
    }

    /**
     * 取消申诉
     */
    public void CancelCustomDialog(final String order_id, final String goods_id) {
        // Only asks for confirmation; the appeal is cancelled by CancelCustom from the positive
        // button.
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setMessage("是否取消申诉?");
        normalDialog.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CancelCustom(order_id, goods_id);
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        normalDialog.show();
    }

    /**
     * 取消平台介入
     */
    public void BackCashDialogTwo(final int groupPosition, final String order_id, final String message, final String flag, final String goodsId, final String aid) {
        // The caller supplies the message text. Confirm forwards every argument to BackCashTwo,
        // where flag decides whether the terrace field is sent.
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setMessage(message);
        normalDialog.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BackCashTwo(groupPosition, order_id, goodsId, aid, flag);
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        normalDialog.show();
    }

    /**
     * 再来一单
     */
    public void OrderAgain(String order_id) {
        // Asks the server to repeat order_id. On success it sends two broadcasts that carry only
        // an action string, sets result 66666 and closes. That is the same code onActivityResult
        // passes upward when a child screen returns it.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("order_id", order_id);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.ORDER_AGAIN, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(OrderListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(OrderListActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        Intent intentt = new Intent();
                        intentt.setAction("com.zalrero.tshopp");
                        sendBroadcast(intentt);
                        Intent intent1 = new Intent();
                        intent1.setAction("com.zalrero.shopp.add");
                        sendBroadcast(intent1);
                        setResult(66666);
                        finish();
                    } else {
                        Toast.makeText(OrderListActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(OrderListActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 取消平台介入
     */
    private void BackCashTwo(final int groupPosition, final String order_id, String goods_id, String aid, String fflag) {
        // Posts to CANCEL_REFUND, the endpoint CancelCustom and CancelBackCash also use; the three
        // calls differ only in the fields they send.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("order_id", order_id);
        params.addBodyParameter("gid", goods_id);
        params.addBodyParameter("aid", aid);
        // terrace is added unless fflag is "1". CancelCustom always adds it and CancelBackCash
        // never does.
        if (!fflag.equals("1")) {
            params.addBodyParameter("terrace", "terrace");
        }
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.CANCEL_REFUND, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(OrderListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(OrderListActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // Success reloads the refund list from page one with the blocking dialog.
                        refund_page = 1;
                        RefundOrderList(true);
                    } else {
                        Toast.makeText(OrderListActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(OrderListActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 退款确认回调
     */
    public void BackCashDialog(final int groupPosition, final String order_id, final String message, final String flag) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setMessage(message);
        normalDialog.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The message text also selects the action: the exact text 是否申请退款?
                        // confirms BackCash, and any other message confirms CancelBackCash with
                        // flag.
                        if (message.equals("是否申请退款?")) {
                            BackCash(groupPosition, order_id);
                        } else {
                            CancelBackCash(groupPosition, order_id, flag);
                        }
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        normalDialog.show();
    }

    /**
     * 退款
     */
    private void BackCash(final int groupPosition, final String order_id) {
        // Requests a refund for the whole order. Success reloads the current shop tab from page
        // one, not the refund list.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("order_id", order_id);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.BACK_CASH, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(OrderListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(OrderListActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        page = 1;
                        OrderData(true);
                    } else {
                        Toast.makeText(OrderListActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(OrderListActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 退款/退货列表
     */
    private void RefundOrderList(boolean isLoadDialog) {
        // Fetches refund/return orders at refund_page with no status filter. Page 1 clears
        // refundlist in place, and later pages are appended.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("curpage", refund_page + "");
        if (refund_page == 1) {
            refundlist.clear();
            if (refundOrderListAdapter != null) {
                refundOrderListAdapter.notifyDataSetChanged();
            }
        }
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        if (isLoadDialog) {
            loadDialog.show();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.ORDER_REFUND_LIST, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                // The load-more footer is released on every reply, whether it came from a scroll
                // or from a full reload.
                reimburse_listView.onLoadMoreComplete();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(OrderListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(OrderListActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        refundOrderBean = GsonUtils.fromJson(responseInfo.result + "", RefundOrderListBean.class);
                        // An empty page only shows a toast and leaves refund_page as it is.
                        if (refundOrderBean.getData().getList().size() > 0) {
                            refundlist.addAll(refundOrderBean.getData().getList());
                            if (refundOrderListAdapter == null) {
                                refundOrderListAdapter = new RefundOrderListAdapter(OrderListActivity.this, refundlist);
                                reimburse_listView.setAdapter(refundOrderListAdapter);
                            } else {
                                refundOrderListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(OrderListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A rejected page steps refund_page back, so the next scroll requests the
                        // same page again; page 1 is never lowered.
                        if (refund_page > 1) {
                            refund_page--;
                        }
                        Toast.makeText(OrderListActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                reimburse_listView.onLoadMoreComplete();
                // A network failure undoes the increment made by the refund list's load-more
                // listener.
                if (refund_page > 1) {
                    refund_page--;
                }
                Toast.makeText(OrderListActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 退货详情页
     */
    public void goDetailAct(String refund_id, String order_id, String act_id) {
        Intent intent = new Intent();
        intent.putExtra("refund_id", refund_id);
        intent.putExtra("order_id", order_id);
        intent.putExtra("act_id", act_id);
        // Opened for a result with request code 8. When the detail screen returns result code
        // 20001, onActivityResult reloads this refund list.
        startActivityForResult(intent.setClass(this, RefundDetailActivity.class), 8);
    }

    /**
     * 取消申诉
     */
    private void CancelCustom(String order_id, String goods_id) {
        // Cancels an appeal for one goods item. It uses the same endpoint as BackCashTwo but
        // always sends terrace, and success shows msg and reloads the refund list from page one.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("order_id", order_id);
        params.addBodyParameter("goods_id", goods_id);
        params.addBodyParameter("terrace", "terrace");
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.CANCEL_REFUND, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(OrderListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(OrderListActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        Toast.makeText(OrderListActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        refund_page = 1;
                        RefundOrderList(true);
                    } else {
                        Toast.makeText(OrderListActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(OrderListActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 取消退款
     */
    private void CancelBackCash(final int groupPosition, final String order_id, final String flag) {
        // Cancels a refund for the whole order, sending goods_id "0" and no terrace field.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("order_id", order_id);
        params.addBodyParameter("goods_id", "0");
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(this).getDeviceUuid() + "");
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.CANCEL_REFUND, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(OrderListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(OrderListActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        Toast.makeText(OrderListActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        // flag "1" reloads the current shop tab from page one; any other value
                        // reloads the refund list.
                        if (flag.equals("1")) {
                            page = 1;
                            OrderData(true);
                        } else {
                            refund_page = 1;
                            RefundOrderList(true);
                        }
                    } else {
                        Toast.makeText(OrderListActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(OrderListActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
