/*
 * Shows one order's details in a ListView, with the goods as rows, a header for status, receiver,
 * salesman and child orders, and a footer for invoice, price breakdown, order number and times.
 * onCreate reads the order ids, order_state and parent_sn from the launching intent. initView then
 * binds the views and picks the buttons for the state, and initData posts the detail request. Its
 * success callback fills every header, footer and list field from an OrderListDetailBean. The
 * address change, salesman update, receipt confirmation and refund cancellation each post a signed
 * form request, then patch views, reload through initData or finish. Dialogs and adapters report
 * back through the implemented listener interfaces.
 */
package com.zalrero.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zalrero.KXY.PayActivity;
import com.zalrero.KXY.R;
import com.zalrero.adapter.AboutAdapter;
import com.zalrero.adapter.InvoiceListViewAdapter;
import com.zalrero.adapter.OrderDetailAdapter1;
import com.zalrero.bean.AboutBean;
import com.zalrero.bean.OrderDetailBean;
import com.zalrero.bean.OrderListDetailBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.bean.UsedIID;
import com.zalrero.dzy.common.adapter.IIdPopAdapter;
import com.zalrero.dzy.common.adapter.ZOrderAdapter;
import com.zalrero.dzy.common.myinterface.ClickInterface;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.common.widget.SpaceItemCrossDecoration;
import com.zalrero.dzy.common.widget.TiShiDialog;
import com.zalrero.dzy.goods.SpaceItemDecoration;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.utils.DeviceUuidFactory;
import com.zalrero.utils.GsonUtils;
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
 * Handles clicks on its own views and also receives callbacks from TiShiDialog (ClickInterface),
 * the goods adapter, the salesman popup adapter and the child-order adapter. The methods for those
 * interfaces sit at the end of the class.
 */
public class OrderListDetailActivity extends AppCompatActivity implements View.OnClickListener ,ClickInterface,
        OrderDetailAdapter1.ClickListenerInterface,IIdPopAdapter.ClickListenerInterface,ZOrderAdapter.ClickListenerInterface {
    public ImageView back;
    public ImageView img_order_state,img_call;
    private TextView tv_order_state,tv_name,tv_address,tv_store_name,tv_salesman_name;
    private TextView tv_all_goods_price,tv_pay_price,tv_coupon,tv_red_envelope,tv_coupon_price,tv_end_price;
    private TextView tv_order_id,tv_copy,tv_create_time,tv_pay_time,tv_invoice,tv_mobile,tv_usually,tv_update_salesman;
    private TextView tv_confirm_goods,tv_all_price,tv_evaluate_order,tv_business_content,tv_all_price_bottom;
    private TextView tv_pay_order,tv_red_envelope_num;
    private Intent intent;
    private ListView listView,invoice_listView;
    /**
     * Inflated once in initView and added to listView as its header and footer; most detail views
     * are found inside these two views rather than in the activity layout, so lookups for them
     * must go through HeadView or FootView.
     */
    private View HeadView,FootView;
    private View view_business;
    private LinearLayout z_layout,bottom_layout,lly_invoice,lly_red_envelope,lly_coupon_price,lly_send_business,lly_call;
    private TextView  tv_can_update,tv_business;
    private  LinearLayout lly_address,lly_salesman,lly_have_salesman;
    private ImageView img_salesman_head;
    private EditText et_salesman_number;
    private InvoiceListViewAdapter listViewAdapter;

    private List<AboutBean.DataBean.ListBean> listBeans=new ArrayList<>();
    private AboutAdapter aboutAdapter;
    private AboutBean aboutBean;
    private RecyclerView z_order_list;
    private ZOrderAdapter zOrderAdapter;
    /**
     * Shown just before each request is sent, and dismissed first thing in both the success and
     * the failure callback.
     */
    private Loading loadDialog;
    /**
     * Copied from the intent extras in onCreate. order_state and parent_sn are compared with
     * equals, so whoever launches this screen must supply them as non-null strings.
     */
    private String order_id,order_sn,order_state,pay_sn,parent_sn;
    /**
     * The number that CallDialog offers to dial and that onRequestPermissionsResult dials after a
     * grant. Each of the two call clicks sets it right before opening CallDialog.
     */
    private String phone_num;
    /**
     * Passed to requestPermissions for CALL_PHONE and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_CALL_PHONE=1;
    /**
     * Set from the results of the address picker (request 5) and the invoice picker (request 4);
     * UpdateAddress sends addressID as address_id.
     */
    private String addressID,invoice_ID;
    /**
     * Reusable confirmation dialog; its confirm button comes back through btnYes, which sends the
     * receipt change.
     */
    private TiShiDialog tiShiDialog;
    private String dialogtitle;//弹出框的标题
    /**
     * Salesman picker popup. It is non-null only while shown and is set back to null when it is
     * dismissed or a salesman is picked.
     */
    private PopupWindow popupWindow;
    /**
     * Created on the first successful load over goodsList1; later loads only call
     * notifyDataSetChanged on it.
     */
    private OrderDetailAdapter1 orderDetail1Adapter1;
    private OrderDetailBean orderDetailBean;

    /**
     * Last parsed detail response. It stays null until initData succeeds and is read by the copy,
     * call, consult and salesman update actions.
     */
    private OrderListDetailBean orderListBean;
    private List<OrderDetailBean.DataBean.StoreCartListBean> orderList=new ArrayList<>();
    /**
     * Goods exactly as the response lists them, before gift rows are inserted.
     */
    private List<OrderListDetailBean.DataBean.OrderInfoBean.GoodsListBean> goodsList=new ArrayList<>();
    /**
     * Display list behind the goods adapter: each goods item followed by its gift row when it has
     * one. It is also sent as JSON to the evaluation screen.
     */
    private List<OrderListDetailBean.DataBean.OrderInfoBean.GoodsListBean> goodsList1=new ArrayList<>();
    /**
     * Backs ZOrderAdapter. It is created in initView before the adapter, so the adapter and every
     * reload share this one list object.
     */
    private List<OrderListDetailBean.DataBean.SonOrder>sonOrderList;//子订单类
    /**
     * Invoice lines for the footer list. This is the same instance the InvoiceListViewAdapter
     * holds, so loads clear and refill it instead of replacing it.
     */
    private List<String>invoiceBeanList=new ArrayList<>();
    /**
     * Salesman choices shown in the tv_usually popup, rebuilt from all_inviter on every successful
     * load.
     */
    private List<UsedIID>iidList;
    private String iid;


    /**
     * The extras must be read before initView, whose state switch uses order_state, and before
     * initData, which sends order_id and order_sn. initData only starts the request here, so the
     * lines after it run before any response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list_detail);
        intent=getIntent();
        order_id=intent.getStringExtra("order_id");
        order_sn=intent.getStringExtra("order_sn");
        order_state=intent.getStringExtra("order_state");
        pay_sn=intent.getStringExtra("pay_sn");
        parent_sn=intent.getStringExtra("parent_sn");
        loadDialog=Loading.create(this);
        iidList=new ArrayList<UsedIID>();
        initView();
        initData();

        // These visibility changes come after initView's state switch and are applied only once.
        // The detail response never touches tv_can_update, lly_salesman or bottom_layout, so they
        // stay as set here.
        if(order_state.equals("30")||order_state.equals("40")){
            tv_can_update.setVisibility(View.GONE);
        }
        // State "1" is what goCurrent passes when it opens a child order from this screen. Such a
        // screen shows no salesman block and no bottom action bar.
        if(order_state.equals("1")){
            tv_can_update.setVisibility(View.GONE);
            lly_salesman.setVisibility(View.GONE);
            bottom_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds nothing to the superclass. Data is loaded once from onCreate and reloaded only after a
     * salesman update or a refund cancellation succeeds.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Binds views from three places: the activity layout (back button and bottom bar), the header
     * and the footer. Header and footer are added to listView here, before initData's callback
     * sets the goods adapter. Older platform versions require that order for ListView to show
     * them.
     */
    private void initView(){
        back=(ImageView)findViewById(R.id.back);
        bottom_layout=(LinearLayout)findViewById(R.id.bottom_layout);
        tv_update_salesman=(TextView)findViewById(R.id.tv_update_salesman);
        tv_pay_order=(TextView)findViewById(R.id.tv_pay_order);
        tv_confirm_goods=(TextView)findViewById(R.id.tv_confirm_goods);
        tv_evaluate_order=(TextView)findViewById(R.id.tv_evaluate_order);
        tv_all_price_bottom=(TextView)findViewById(R.id.tv_all_price_bottom);

        listView=(ListView)findViewById(R.id.listView);
        // Inflated with a null parent so it can be handed to addHeaderView; the lookups below
        // search only inside it.
        HeadView=View.inflate(this,R.layout.item_order_list_detail_head,null);
        img_order_state=(ImageView)HeadView.findViewById(R.id.img_order_state);

        z_layout=(LinearLayout)HeadView.findViewById(R.id.z_layout);
        z_order_list=(RecyclerView)HeadView.findViewById(R.id.z_order_list);

        lly_address=(LinearLayout)HeadView.findViewById(R.id.lly_address);
        lly_salesman=(LinearLayout)HeadView.findViewById(R.id.lly_salesman);
        tv_can_update=(TextView)HeadView.findViewById(R.id.tv_can_update);
        lly_have_salesman=(LinearLayout)HeadView.findViewById(R.id.lly_have_salesman);
        tv_salesman_name=(TextView)HeadView.findViewById(R.id.tv_salesman_name);
        img_salesman_head=(ImageView)HeadView.findViewById(R.id.img_salesman_head);
        img_call=(ImageView)HeadView.findViewById(R.id.img_call);
        tv_usually=(TextView)HeadView.findViewById(R.id.tv_usually);
        et_salesman_number=(EditText)HeadView.findViewById(R.id.et_salesman_number);

        tv_name=(TextView)HeadView.findViewById(R.id.tv_name);
        tv_address=(TextView)HeadView.findViewById(R.id.tv_address);
        tv_mobile=(TextView)HeadView.findViewById(R.id.tv_mobile);
        tv_order_state=(TextView)HeadView.findViewById(R.id.tv_order_state);
        tv_store_name=(TextView)HeadView.findViewById(R.id.tv_store_name);


        // The footer holds the invoice list, the business message, the price rows and the order
        // number with its copy button.
        FootView=View.inflate(this,R.layout.item_order_list_detail_foot,null);
        lly_coupon_price=(LinearLayout)FootView.findViewById(R.id.lly_coupon_price);
        tv_invoice=(TextView)FootView.findViewById(R.id.tv_invoice);
        invoice_listView=(ListView)FootView.findViewById(R.id.invoice_listView);
        lly_send_business=(LinearLayout)FootView.findViewById(R.id.lly_send_business);
        lly_call=(LinearLayout)FootView.findViewById(R.id.lly_call);
        tv_business=(TextView)FootView.findViewById(R.id.tv_business);
        view_business=FootView.findViewById(R.id.view_business);
        tv_business_content=(TextView)FootView.findViewById(R.id.tv_business_content);

        tv_all_goods_price=(TextView)FootView.findViewById(R.id.tv_all_goods_price);
        tv_pay_price=(TextView)FootView.findViewById(R.id.tv_pay_price);
        tv_coupon=(TextView)FootView.findViewById(R.id.tv_coupon);
        tv_red_envelope=(TextView)FootView.findViewById(R.id.tv_red_envelope);
        tv_coupon_price=(TextView)FootView.findViewById(R.id.tv_coupon_price);
        tv_order_id=(TextView)FootView.findViewById(R.id.tv_order_id);
        tv_copy=(TextView)FootView.findViewById(R.id.tv_copy);
        tv_create_time=(TextView)FootView.findViewById(R.id.tv_create_time);
        tv_pay_time=(TextView)FootView.findViewById(R.id.tv_pay_time);
        tv_end_price=(TextView)FootView.findViewById(R.id.tv_end_price);
        lly_invoice=(LinearLayout)FootView.findViewById(R.id.lly_invoice);
        lly_red_envelope=(LinearLayout)FootView.findViewById(R.id.lly_red_envelope);

        tv_all_price=(TextView)FootView.findViewById(R.id.tv_all_price);
        tv_red_envelope_num=(TextView)FootView.findViewById(R.id.tv_red_envelope_num);


        // The child-order list starts empty with its adapter attached. initData fills sonOrderList
        // and notifies the adapter only when parent_sn is "1".
        sonOrderList=new ArrayList<>();
        z_order_list.setLayoutManager(new LinearLayoutManager(this));
        zOrderAdapter=new ZOrderAdapter(OrderListDetailActivity.this, sonOrderList,this);
        z_order_list.setAdapter(zOrderAdapter);
        z_order_list.addItemDecoration(new SpaceItemDecoration(30));

        // Chooses the status image and the bottom buttons from order_state. "10" shows salesman
        // update and pay, "20" only salesman update, and "30" salesman update and confirm receipt.
        // "40" shows only evaluate and hides the whole salesman block. Any other value, such as
        // "1", leaves the layout defaults.
        if (order_state.equals("10")) {
            img_order_state.setImageResource(R.mipmap.order2);
            tv_update_salesman.setVisibility(View.VISIBLE);
            tv_pay_order.setVisibility(View.VISIBLE);
            tv_confirm_goods.setVisibility(View.GONE);
            tv_evaluate_order.setVisibility(View.GONE);
        } else if (order_state.equals("20")) {
            img_order_state.setImageResource(R.mipmap.order4);
            tv_update_salesman.setVisibility(View.VISIBLE);
            tv_pay_order.setVisibility(View.GONE);
            tv_confirm_goods.setVisibility(View.GONE);
            tv_evaluate_order.setVisibility(View.GONE);
        } else if (order_state.equals("30")) {
            img_order_state.setImageResource(R.mipmap.order3);
            tv_update_salesman.setVisibility(View.VISIBLE);
            tv_pay_order.setVisibility(View.GONE);
            tv_confirm_goods.setVisibility(View.VISIBLE);
            tv_evaluate_order.setVisibility(View.GONE);
        } else if (order_state.equals("40")) {
            img_order_state.setImageResource(R.mipmap.order1);
            tv_usually.setVisibility(View.GONE);
            lly_have_salesman.setVisibility(View.GONE);
            lly_salesman.setVisibility(View.GONE);
            tv_update_salesman.setVisibility(View.GONE);
            tv_pay_order.setVisibility(View.GONE);
            tv_confirm_goods.setVisibility(View.GONE);
            tv_evaluate_order.setVisibility(View.VISIBLE);
        }


        // Header and footer must join the list before the goods adapter is set in initData's
        // success callback.
        listView.addHeaderView(HeadView);
        listView.addFooterView(FootView);


        // All of these views share onClick, which dispatches on the view id.
        tv_usually.setOnClickListener(this);
        img_call.setOnClickListener(this);
        tv_evaluate_order.setOnClickListener(this);
        tv_update_salesman.setOnClickListener(this);
        tv_copy.setOnClickListener(this);
        back.setOnClickListener(this);
        tv_pay_order.setOnClickListener(this);
        lly_send_business.setOnClickListener(this);
        lly_call.setOnClickListener(this);
        lly_address.setOnClickListener(this);
        tv_confirm_goods.setOnClickListener(this);
        lly_red_envelope.setOnClickListener(this);
        lly_invoice.setOnClickListener(this);
        // Created once; showTishiDialog reuses it with a new title and text each time.
        tiShiDialog=new TiShiDialog(this);
        tiShiDialog.setClicklistener(OrderListDetailActivity.this);
    }


    /**
     * Used by the confirm-receipt click. The dialog's confirm button returns through btnYes rather
     * than through a listener passed in here.
     */
    public void showTishiDialog(String dialogTitle ,String conStr) {

        tiShiDialog.setTitleStr(dialogTitle);
        tiShiDialog.setConStr(conStr);
        tiShiDialog.show();
    }

    /**
     * Builds a horizontal list of salesmen in a popup and places it just above anchorView. A tap
     * on an entry reaches conFirmIId, which fills the salesman number field and closes the popup.
     * Any exception while building or showing the popup is caught and printed.
     */
    public void showPopWindow(TextView anchorView , List<UsedIID> popList){

        try {
            View view = LayoutInflater.from(this).inflate(R.layout.iid_pop_list, null);
            RecyclerView pop_iid_list = (RecyclerView) view.findViewById(R.id.iid_list);

            // The activity is passed as the pick listener, so a tapped entry calls conFirmIId.
            IIdPopAdapter popwindAdapter = new IIdPopAdapter(this,popList,this);

            LinearLayoutManager shoopLayoutManager = new LinearLayoutManager(this);
            shoopLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            pop_iid_list.setLayoutManager(shoopLayoutManager);
            pop_iid_list.setAdapter(popwindAdapter);
            pop_iid_list.addItemDecoration(new SpaceItemCrossDecoration(20));
            // measure(0,0) measures with an UNSPECIFIED spec in both directions, giving the
            // content's natural height before the popup exists. That height is used to lift the
            // popup above the anchor.
            view.measure(0,0);
            view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            popupWindow = new PopupWindow(view, RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            // Being focusable and outside-touchable lets a tap outside or the back key dismiss the
            // popup. Older platform versions also need a background drawable for outside touches
            // to work.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            ColorDrawable cd = new ColorDrawable(0xffffff);
            popupWindow.setBackgroundDrawable(cd);
            // Example: if the anchor's top is at screen y=1200 and the measured height is 300, the
            // popup's top goes to y=900, so its bottom meets the anchor's top. x is 0 because the
            // popup is MATCH_PARENT wide.
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            // 显示在锚点控件上方
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, location[1] - height);
            // Clears the field on dismiss so that conFirmIId and the next show see no stale popup.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                    popupWindow.dismiss();
                    popupWindow = null;

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A fresh Intent is made on every click and used by whichever branch needs one. The branches
     * that read orderListBean rely on initData having succeeded first.
     */
    @Override
    public void onClick(View v) {
        intent=new Intent();
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            // A new address can be picked only in states "10" and "20". The picker's result comes
            // back to onActivityResult under request code 5.
            case R.id.lly_address:
                if(order_state.equals("10")||order_state.equals("20")){
                    intent.putExtra("remove_gone","1");
                    intent.putExtra("order_detail","1");
                    startActivityForResult(intent.setClass(OrderListDetailActivity.this, AddressListActivity.class),5);
                }
                break;
            // Only the length is checked here, and it must be at least six. Whether the number is
            // valid is decided by the server's reply in UpdateSalesman.
            case R.id.tv_update_salesman:
                if(et_salesman_number.getText().toString().length()<6){
                    Toast.makeText(OrderListDetailActivity.this,"请输入6位数业务员工号",Toast.LENGTH_SHORT).show();
                }else {
                    UpdateSalesman();
                }
                break;
            // Payment starts with the pay_sn extra from the launching intent, not with the pay_sn
            // of the loaded detail.
            case R.id.tv_pay_order:
                intent.putExtra("pay_sn",pay_sn);
                startActivity(intent.setClass(OrderListDetailActivity.this, PayActivity.class));
                break;
            case R.id.tv_confirm_goods:
                showTishiDialog("确认收货","是否确认收货？");

                break;
            // goodsList1 is serialized with Gson, so the evaluation screen also receives the gift
            // rows, each carrying free "1".
            case R.id.tv_evaluate_order:
                Gson gson = new Gson();
                intent.putExtra("data", gson.toJson(goodsList1));
                startActivity(intent.setClass(OrderListDetailActivity.this, OrderEvaluatedActivity.class));
                break;
            // Request code 4. Its result sets invoice_ID and the invoice text, and sends no
            // request.
            case R.id.lly_invoice:
                intent.putExtra("remove_gone","1");
                startActivityForResult(intent.setClass(OrderListDetailActivity.this, InvoiceListActivity.class),4);
                break;
            // The store id comes from the loaded order, so this needs a successful initData.
            case R.id.lly_send_business:
                intent.putExtra("store_id",orderListBean.getData().getOrder_info().getStore_id());
                startActivity(intent.setClass(OrderListDetailActivity.this, ConsultBusinessActivity.class));

                break;
            case R.id.lly_call:
                // Dials the order's member_phone from the loaded detail.
                phone_num=orderListBean.getData().getOrder_info().getMember_phone();
                CallDialog();
                break;
            // Copies the order_sn of the loaded order rather than the order_sn extra this screen
            // was opened with.
            case R.id.tv_copy:
                ClipboardManager cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cbm.setText(orderListBean.getData().getOrder_info().getOrder_sn());
                Toast.makeText(OrderListDetailActivity.this, "复制成功", Toast.LENGTH_SHORT).show();

                break;
            case R.id.tv_usually://常用业务员


                // Shows iidList as the last load left it; if all_inviter was empty, the popup's
                // list is empty too.
                showPopWindow(tv_usually,iidList);


                break;
            case R.id.img_call://业务员的联系方式
                // Uses the mobile of the bound inviter. initData shows this row only when the
                // inviter has an id.
                phone_num=orderListBean.getData().getInviter_info().getM_mobile();
                CallDialog();
                break;
            default:break;
        }
    }
    /**
     * RESULT_OK from the address picker (5) calls UpdateAddress with the chosen fields. RESULT_OK
     * from the invoice picker (4) only updates local state and text. A result code of 20001 closes
     * this screen, and 66666 is passed on to the caller before closing. Results for request codes
     * 6 and 8 act only through these last two result codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            if (requestCode == 5) {
                // addressID has to be set before UpdateAddress runs, because it is sent as
                // address_id.
                addressID=data.getStringExtra("addressID");
                UpdateAddress(data.getStringExtra("name"),data.getStringExtra("address"),data.getStringExtra("mobile"),data.getStringExtra("area_info"));
            }else if(requestCode==4){
                invoice_ID=data.getStringExtra("id");
                // Name and title are joined with no separator between them.
                tv_invoice.setText(data.getStringExtra("name")+data.getStringExtra("title"));

            }

        } else if (resultCode == 20001) {
            finish();
        }else if (resultCode == 66666) {
            setResult(66666);
            finish();
        }

    }
    /**
     * 修改地址
     */
    private void UpdateAddress(final String name , final String address, final String mobile , final String area_info) {

        // Every request in this class builds the same envelope. It holds token and member_id from
        // Constant.SP with an empty-string default, native, timestamp from Constant.TIME, the
        // device UUID and randomnum. A sign is added from DeviceUuidFactory. Here the order id and
        // the picked address id are added on top.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("order_id", order_id);
        params.addBodyParameter("address_id", addressID);
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(OrderListDetailActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");

        // The sign is derived from the same Constant.TIME value that is sent as timestamp,
        // together with the device UUID string.
        String sign = DeviceUuidFactory.getInstance(OrderListDetailActivity.this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(OrderListDetailActivity.this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        // Shown before sending; both callbacks dismiss it before doing anything else.
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.UPDATE_ORDER_ADDRESS, params, new RequestCallBack<Object>() {

            // The result text is parsed as JSON. Code "2" toasts msg and opens AccountActivity,
            // "0" writes the chosen receiver into the header, and any other code just toasts msg.
            // A body that is not JSON or has no code field ends in the JSONException handler and
            // is only printed.
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                goodsList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(OrderListDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(OrderListDetailActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // The header is updated from the picker's values rather than from a
                        // reload; area_info and address are joined with a single space.
                        tv_name.setText("收货人："+name);
                        tv_address.setText(area_info+" "+address);
                        tv_mobile.setText(mobile);
                        Toast.makeText(OrderListDetailActivity.this, ""+jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(OrderListDetailActivity.this, ""+jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Any transport failure shows a generic retry toast. Nothing is retried and the header
            // keeps its old values.
            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(OrderListDetailActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 订单详情
     */
    private void initData() {

        // Asks for the detail by order_id and order_sn. A child order opened through goCurrent
        // sends an empty order_id, so only its order_sn identifies it.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("order_id", order_id);
        params.addBodyParameter("order_sn", order_sn);

        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(OrderListDetailActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");

        String sign = DeviceUuidFactory.getInstance(OrderListDetailActivity.this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(OrderListDetailActivity.this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.ORDER_DETAIL, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                goodsList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(OrderListDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(OrderListDetailActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // The whole body is parsed again, this time into OrderListDetailBean. A
                        // null result leads to the data-error toast further down.
                        orderListBean=GsonUtils.fromJson(responseInfo.result+""  ,OrderListDetailBean.class);
                        if(orderListBean!=null){
                            // Receiver name, address and phone are read from extend_order_common
                            // and its reciver_info.
                            tv_name.setText("收货人："+orderListBean.getData().getOrder_info().getExtend_order_common().getReciver_name());
                            tv_address.setText(orderListBean.getData().getOrder_info().getExtend_order_common().getReciver_info().getAddress());
                            tv_mobile.setText(orderListBean.getData().getOrder_info().getExtend_order_common().getReciver_info().getMob_phone());
                            tv_order_state.setText(orderListBean.getData().getTitle());
                            tv_store_name.setText(orderListBean.getData().getOrder_info().getStore_name());
                            // Each entry of all_inviter becomes one UsedIID in iidList, the list
                            // shown in the tv_usually popup; a reload replaces them.
                            iidList.clear();
                            // iidList was just cleared, so with a null or empty all_inviter the
                            // salesman popup shows nothing.
                            if(orderListBean.getData().getAll_inviter()!=null&&orderListBean.getData().getAll_inviter().size()>0){

                                for (int i=0;i<orderListBean.getData().getAll_inviter().size();i++){
                                    UsedIID usedIID = new UsedIID();
                                    usedIID.setmName(orderListBean.getData().getAll_inviter().get(i).getM_name());
                                    usedIID.setInviterId(orderListBean.getData().getAll_inviter().get(i).getInviter_id());
                                    iidList.add(usedIID);
                                }
                            }
                            // A non-empty order message fills the business row. Otherwise the
                            // message, its label and the separator view are all set to GONE.
                            if(orderListBean.getData().getOrder_info().getExtend_order_common().getOrder_message()!=null&&!orderListBean.getData().getOrder_info().getExtend_order_common().getOrder_message().equals("")){
                                tv_business_content.setText(orderListBean.getData().getOrder_info().getExtend_order_common().getOrder_message());
                            }else {
                                tv_business_content.setVisibility(View.GONE);
                                tv_business.setVisibility(View.GONE);
                                view_business.setVisibility(View.GONE);
                            }

                            //发票
                            if (orderListBean.getData().getOrder_info().getExtend_order_common().getInvoice_info().size() > 0) {
                                if (invoiceBeanList != null && invoiceBeanList.size() > 0) {
                                    invoiceBeanList.clear();
                                }
                                invoiceBeanList.addAll(orderListBean.getData().getOrder_info().getExtend_order_common().getInvoice_info());

                            }
                            // The adapter is created once over invoiceBeanList. Later loads only
                            // notify it, which works because that list object is never replaced.
                            if(listViewAdapter==null){
                                listViewAdapter=new InvoiceListViewAdapter(OrderListDetailActivity.this,invoiceBeanList);
                                invoice_listView.setAdapter(listViewAdapter);
                            }else {
                                listViewAdapter.notifyDataSetChanged();
                            }

                            tv_invoice=(TextView)FootView.findViewById(R.id.tv_invoice);
                            // A null inviter id means no salesman is bound, so the number field
                            // and the usual-salesman button show. Otherwise the bound salesman's
                            // name, code and avatar show, and the manual update controls are
                            // hidden.
                            if(orderListBean.getData().getInviter_info().getId()==null){
                                tv_usually.setVisibility(View.VISIBLE);
                                et_salesman_number.setVisibility(View.VISIBLE);
                                lly_have_salesman.setVisibility(View.GONE);
                            }else {
                                lly_have_salesman.setVisibility(View.VISIBLE);
                                tv_usually.setVisibility(View.GONE);
                                tv_update_salesman.setVisibility(View.GONE);
                                et_salesman_number.setVisibility(View.GONE);

                                // Shows the salesman's m_name followed by a labelled inviter_id in
                                // parentheses.
                                tv_salesman_name.setText(orderListBean.getData().getInviter_info().getM_name()+"(编码"+orderListBean.getData().getInviter_info().getInviter_id()+")");


                                // Glide loads the avatar URL asynchronously and shows
                                // idd_round_img if loading fails.
                                Glide.with(OrderListDetailActivity.this).load(orderListBean.getData().getInviter_info().getMember_avatar()).error(R.mipmap.idd_round_img).into( img_salesman_head);
                            }

                            // The goods total is rebuilt by adding every discount back onto
                            // goods_amount: goods + coupon_amount + mangji_amount +
                            // store_coupon_amount. For example 100 + 5 + 10 + 3 gives 118.0, shown
                            // as "¥118.0", because a double joined to a string keeps its ".0". All
                            // four fields must hold numeric text for Double.parseDouble, except an
                            // empty mangji_amount, which counts as 0 (its row is hidden below).
                            double all_price=Double.parseDouble(orderListBean.getData().getOrder_info().getGoods_amount())+Double.parseDouble(orderListBean.getData().getOrder_info().getCoupon_amount())+(orderListBean.getData().getOrder_info().getMangji_amount().length()>0?Double.parseDouble(orderListBean.getData().getOrder_info().getMangji_amount()):0)+Double.parseDouble(orderListBean.getData().getOrder_info().getStore_coupon_amount());
                            tv_all_goods_price.setText("¥"+all_price);

                            // The remaining price rows show the server strings as they are, with
                            // currency prefixes; only the goods total above is computed here.
                            tv_pay_price.setText("¥"+orderListBean.getData().getOrder_info().getPd_amount());
                            tv_coupon.setText("-¥"+orderListBean.getData().getOrder_info().getStore_coupon_amount());

                            tv_red_envelope.setText("-¥"+orderListBean.getData().getOrder_info().getCoupon_amount());
                            // The mangji row is visible only when its amount string is non-empty,
                            // but its text is set in both cases.
                            if(orderListBean.getData().getOrder_info().getMangji_amount().length()>0){
                                lly_coupon_price.setVisibility(View.VISIBLE);
                            }else {
                                lly_coupon_price.setVisibility(View.GONE);
                            }
                            tv_coupon_price.setText("-¥"+orderListBean.getData().getOrder_info().getMangji_amount());
                            tv_end_price.setText("¥"+orderListBean.getData().getOrder_info().getOrder_amount());

                            tv_order_id.setText("订单编号："+orderListBean.getData().getOrder_info().getOrder_sn());
                            tv_create_time.setText("创建时间："+orderListBean.getData().getOrder_info().getAdd_time());
                            tv_pay_time.setText("付款时间："+orderListBean.getData().getOrder_info().getPayment_time());

                            // Both goods lists are emptied before refilling, so a reload starts
                            // from this response alone.
                            if (goodsList != null && goodsList.size() > 0) {
                                goodsList.clear();
                            }
                            if (goodsList1 != null && goodsList1.size() > 0) {
                                goodsList1.clear();
                            }
                            goodsList.addAll(orderListBean.getData().getOrder_info().getGoods_list());


                            // When parent_sn is "1", the child-order section is shown and filled
                            // from son_order; any other value hides it. goCurrent opens child
                            // orders with parent_sn "0", so a child screen never shows this
                            // section.
                            if(parent_sn.equals("1")){
                                z_layout.setVisibility(View.VISIBLE);
                                if (sonOrderList != null && sonOrderList.size() > 0) {
                                    sonOrderList.clear();
                                }
                                sonOrderList.addAll(orderListBean.getData().getSon_order());
                                zOrderAdapter.notifyDataSetChanged();
                            }else{
                                z_layout.setVisibility(View.GONE);
                            }

                            // Builds goodsList1 by walking goodsList. Each item is added, then a
                            // gift row right after it when its zpdata has a goods_name. For item A
                            // with gift G followed by item B, goodsList1 becomes A, G, B. Every
                            // item's getZpdata() must be non-null for this loop to run.
                            for (int i = 0; i < goodsList.size(); i++) {
                                goodsList1.add(goodsList.get(i));
                                if (goodsList.get(i).getZpdata().getGoods_name()!= null) {
                                    // The gift row is built with a null constructor argument. It
                                    // gets the gift's id, image, name and count, a barcode with a
                                    // text prefix, and free "1".
                                    OrderListDetailBean.DataBean.OrderInfoBean.GoodsListBean zpData=new OrderListDetailBean.DataBean.OrderInfoBean.GoodsListBean(null);
                                    zpData.setGoods_id(goodsList.get(i).getZpdata().getGoods_id());
                                    zpData.setGoods_image(goodsList.get(i).getZpdata().getGoods_image());
                                    zpData.setGoods_name(goodsList.get(i).getZpdata().getGoods_name());
                                    zpData.setGoods_num(goodsList.get(i).getZpdata().getGoods_num());
                                    zpData.setGoods_barcode("条码"+goodsList.get(i).getZpdata().getGoods_barcode());
                                    zpData.setFree("1");
                                    goodsList1.add(zpData);
                                }
                            }
                            // Created on the first load and reused afterwards. The adapter also
                            // receives parent_sn.
                            if(orderDetail1Adapter1==null){
                                orderDetail1Adapter1=new OrderDetailAdapter1(OrderListDetailActivity.this,goodsList1,OrderListDetailActivity.this,parent_sn);
                                listView.setAdapter(orderDetail1Adapter1);
                            }else {
                                orderDetail1Adapter1.notifyDataSetChanged();
                            }

                    }else {
                            // Reached when the code was "0" but GsonUtils returned null for the
                            // body.
                            Toast.makeText(OrderListDetailActivity.this, "数据出错了", Toast.LENGTH_SHORT).show();
                        }
                } else {
                        Toast.makeText(OrderListDetailActivity.this, ""+jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(OrderListDetailActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Asks whether to confirm receipt. The positive button sends ChangeOrderState for the given
     * order id, and the negative button only closes the dialog.
     */
    public void showNormalDialog(final String order_id) {

        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setMessage("是否确认收货");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //网络请求


                        ChangeOrderState(order_id);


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
     * Shows phone_num for confirmation. On dial, it places the call at once if CALL_PHONE is
     * granted. If not, it opens this app's settings page when a rationale should be shown, and
     * otherwise requests the permission, leaving the call to onRequestPermissionsResult. Callers
     * must set phone_num first.
     */
    private void CallDialog() {

        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setMessage("是否拨打"+phone_num);
        normalDialog.setPositiveButton("拨打",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (ContextCompat.checkSelfPermission(OrderListDetailActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            // shouldShowRequestPermissionRationale returns true after an earlier
                            // denial without "don't ask again"; in that case the settings page
                            // opens instead of a new request.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(OrderListDetailActivity.this, android.Manifest.permission.CALL_PHONE)) {
                                //引导用户手动开启拨号权限
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            } else {
                                ActivityCompat.requestPermissions(OrderListDetailActivity.this, new String[]{android.Manifest.permission.CALL_PHONE}, PERMISSIONS_REQUEST_CALL_PHONE);
                            }

                        }else {
                            Intent intent = new Intent();

                            // This is the action string of Intent.ACTION_CALL, which dials
                            // immediately rather than opening the dialer, and so needs CALL_PHONE.
                            intent.setAction("android.intent.action.CALL");
                            intent.setData(Uri.parse("tel:" + phone_num));

                            startActivity(intent);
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
     * 修改业务员
     */
    private void UpdateSalesman() {

        // Besides the common envelope, it sends the order id, the typed number as inviter_id and
        // the loaded order's pay_sn, so orderListBean must already be loaded.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("order_id", order_id);
        // The number is the text as typed, or as filled in by conFirmIId from the popup.
        params.addBodyParameter("inviter_id", et_salesman_number.getText().toString());
        params.addBodyParameter("pay_sn", orderListBean.getData().getOrder_info().getPay_sn());
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(OrderListDetailActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");

        String sign = DeviceUuidFactory.getInstance(OrderListDetailActivity.this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(OrderListDetailActivity.this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.MEMBERORDER_UPDATE, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(OrderListDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(OrderListDetailActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // Success starts a reload. The visibility changes below take effect
                        // immediately, before the reload returns and applies the bound-salesman
                        // layout again.
                        initData();
                        lly_have_salesman.setVisibility(View.VISIBLE);
                        tv_usually.setVisibility(View.GONE);
                        et_salesman_number.setVisibility(View.GONE);
                        Toast.makeText(OrderListDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        // Every code other than "0" and "2" is reported as a wrong salesman
                        // number, and the server's msg is not shown.
                        Toast.makeText(OrderListDetailActivity.this, "业务员编号不正确", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(OrderListDetailActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts type "receive" for the given order id with the common envelope. It is reached from
     * btnYes and from showNormalDialog.
     */
    private void ChangeOrderState(final String order_id) {

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("order_id", order_id);
        params.addBodyParameter("type", "receive");
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(OrderListDetailActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");

        String sign = DeviceUuidFactory.getInstance(OrderListDetailActivity.this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(OrderListDetailActivity.this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.CHANGE_ORDER_STATE, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(OrderListDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(OrderListDetailActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // On success the screen finishes without setting a result, so the caller
                        // receives RESULT_CANCELED.
                        finish();
                        Toast.makeText(OrderListDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(OrderListDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(OrderListDetailActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * 退货返修详情追回弹窗
     *
     */
    public void BackCashDialog(final String order_id, final String goods_id, final String aid, final String flag){
        // Flags "1" and "3" choose the question. Any other flag keeps dialogtitle's previous
        // value, which is null before the first such call.
        if(flag.equals("1")){
            dialogtitle="是否取消申请退款？";
        }else if(flag.equals("3")){
            dialogtitle="是否取消申诉？";
        }


        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setMessage(dialogtitle);
        normalDialog.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //网络请求
                        CancelBackCash( order_id,  goods_id,  aid,  flag);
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
     * 退货返修详情追回
     *
     */
    private void CancelBackCash(final String order_id, String goods_id, String aid, String flag) {

        // Cancels by order id, goods id sent as gid, and aid.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("order_id", order_id);
        params.addBodyParameter("gid", goods_id);
        params.addBodyParameter("aid", aid);
        // Any flag other than "1" adds the terrace field, so flag "3" sends it and flag "1" does
        // not.
        if(!flag.equals("1")){
            params.addBodyParameter("terrace", "terrace");
        }
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(OrderListDetailActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");

        String sign = DeviceUuidFactory.getInstance(OrderListDetailActivity.this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(OrderListDetailActivity.this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.CANCEL_REFUND, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result + "");

                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(OrderListDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(OrderListDetailActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // Success reloads through initData, so the goods rows are rebuilt from a
                        // fresh response.
                        Toast.makeText(OrderListDetailActivity.this, ""+jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        initData();


                    } else {
                        Toast.makeText(OrderListDetailActivity.this, ""+jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(OrderListDetailActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * 执行获取到权限后的操作
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限
     * @param grantResults 请求结果数组
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the CALL_PHONE request code is handled. On a grant it dials phone_num, which still
        // holds the number chosen in CallDialog before the request.
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CALL_PHONE:
                //如果请求成功
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //用户允许该权限后的操作
                    Intent intent = new Intent();

                    intent.setAction("android.intent.action.CALL");
                    intent.setData(Uri.parse("tel:" + phone_num));

                    startActivity(intent);

                } else {
                    //用户拒绝该权限

                    Toast.makeText(OrderListDetailActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void conFirm(boolean isDf, String ivoStr, int type) {

    }

    /**
     * Called by IIdPopAdapter when a salesman is tapped. It closes the popup and puts the chosen
     * id into the number field; the update itself waits for a tap on tv_update_salesman.
     */
    @Override
    public void conFirmIId(String iid) {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow=null;
        }

        et_salesman_number.setText(iid);

    }

    @Override
    public void vatMessage(String name, String code, String addr, String phone, String bankName, String bankCode, int type) {

    }

    /**
     * The confirm button of tiShiDialog, which the confirm-receipt click opens, sends the receipt
     * change for this screen's order_id.
     */
    @Override
    public void btnYes() {
        ChangeOrderState( order_id);
    }

    /**
     * Goods adapter callback that opens the refund form with the item's details under request code
     * 8. onActivityResult reacts to code 8 results only through the 20001 and 66666 result codes.
     */
    @Override
    public void backMoney(String order_id, String goods_id, String activity_id,  String rec_id, String goods_name, String goods_num, String goods_img, String goods_price) {
        Intent intent=new Intent();
        intent.putExtra("order_id",order_id);
        intent.putExtra("goods_id",goods_id);
        intent.putExtra("activity_id",activity_id);
        intent.putExtra("rec_id",rec_id);
        intent.putExtra("goods_name",goods_name);
        intent.putExtra("goods_num",goods_num);
        intent.putExtra("goods_img",goods_img);
        intent.putExtra("goods_price",goods_price);
        startActivityForResult(intent.setClass(OrderListDetailActivity.this, RefundGoodsActivity.class), 8);
    }

    /**
     * Opens an existing refund's details under request code 8. activity_id is passed under the
     * extra name act_id.
     */
    @Override
    public void backMoneyAgain(String order_id, String refund_id, String activity_id) {
        Intent intent=new Intent();
        intent.putExtra("order_id",order_id);
        intent.putExtra("refund_id",refund_id);
        intent.putExtra("act_id",activity_id);
        startActivityForResult(intent.setClass(OrderListDetailActivity.this, RefundDetailActivity.class), 8);
    }

    /**
     * Child-order adapter callback that opens this same activity for the child, matched by orderSn
     * alone, with empty order_id and pay_sn. order_state "1" hides the child screen's salesman
     * block and bottom bar, and parent_sn "0" hides its child-order section. Request code 6.
     */
    @Override
    public void goCurrent(int position, String orderSn) {
        Intent intent=new Intent(this,OrderListDetailActivity.class);
        intent.putExtra("order_id","");
        intent.putExtra("order_sn",orderSn);
        intent.putExtra("pay_sn","");
        intent.putExtra("order_state","1");
        intent.putExtra("parent_sn","0");
        startActivityForResult(intent,6);
    }
}
