/*
 * Shows the signed-in member's personal center. On every resume it posts a signed request for the
 * profile, parses it into mineDataBean, and from it fills the name, avatar, wallet figures,
 * certification icon, order-count badges and a grid of menu entries; which entries appear depends
 * on the account's identity code. Most click handlers read mineDataBean and do nothing until a
 * successful load has set it, and identity "2" and "3" accounts get a toast instead of the member
 * screens. Logout posts its own signed request and resets the stored login fields. When a
 * preference flag is set, onResume also fetches a popup image for area "5" and shows it in a
 * PopupWindow, with lighton and lightoff dimming the screen and restoring it around the window's
 * life.
 */
package com.zalrero.KXY;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jauker.widget.BadgeView;
import com.zalrero.bean.MineBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.WebViewAct;
import com.zalrero.dzy.common.util.SharedPreferencesUtils;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.dzy.userinfo.MyPrizeAct;
import com.zalrero.mine.AddressListActivity;
import com.zalrero.mine.BusinessCertifyActivity;
import com.zalrero.mine.CollectionActivity;
import com.zalrero.mine.CouponActivity;
import com.zalrero.mine.FeedBackActivity;
import com.zalrero.mine.HelpCenterActivity;
import com.zalrero.mine.HistoryAndOftenBuyActivity;
import com.zalrero.mine.IntegralShopActivity;
import com.zalrero.mine.MessageActivity;
import com.zalrero.mine.OrderListActivity;
import com.zalrero.mine.RedEnvelopeActivity;
import com.zalrero.mine.SetActivity;
import com.zalrero.mine.WalletActivity;
import com.zalrero.mine.WebActivity;
import com.zalrero.utils.DeviceUuidFactory;
import com.zalrero.utils.GsonUtils;
import com.zalrero.view.NoSlidingGridView;
import com.zalrero.view.RoundImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for the header, wallet and order views, dispatching on view
 * id in onClick. Grid taps go through a separate item listener set up in initView.
 */
public class MineActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The grid has no adapter and no entries until the first successful profile load, so before
     * that there is nothing in it to tap.
     */
    private NoSlidingGridView gridView;
    /**
     * Created on the first load that fills dataList and then kept. Later loads into an emptied
     * dataList only call notifyDataSetChanged on it.
     */
    private SimpleAdapter adapter;
    public RoundImageView riv_head_photo;
    public ImageView img_message;
    public ImageView img_business_certify;
    public ImageView img_business_invisible;
    public ImageView img_business_certify_state;
    public LinearLayout lly_all_order;
    public LinearLayout lly_payment;
    public LinearLayout lly_delivery;
    public LinearLayout lly_received;
    public LinearLayout lly_evaluated;
    public LinearLayout lly_reimburse;

    public ImageView img_payment;
    public ImageView img_delivery;
    public ImageView img_received;
    public ImageView img_evaluated;
    public ImageView img_reimburse;

    public TextView help_center;
    private String[] provinceNames = {"商家端", "业务员端", "收货地址", "设置", "商品收藏", "经销商收藏", "浏览足迹", "常购清单", "帮助中心", "我要投诉", "退出"};
    private int[] bgColor = {R.mipmap.mine_business, R.mipmap.mine_business, R.mipmap.receiving_address, R.mipmap.set, R.mipmap.collection_purple, R.mipmap.dealer_collection, R.mipmap.history, R.mipmap.often_buy, R.mipmap.help_center, R.mipmap.feedback, R.mipmap.logout};

    private ScrollView scroll_view;
    public TextView tv_username;
    public TextView tv_prize_exchange;
    private TextView tv_integral;
    private TextView tv_balance;
    private TextView tv_red_envelope;
    private TextView tv_coupon;
    private TextView tv_history;
    private TextView tv_often_buy;
    private LinearLayout lly_integral;
    private LinearLayout lly_balance;
    private LinearLayout lly_red_envelope;
    private LinearLayout lly_coupon;

    public TextView tv_business;
    public TextView tv_goods_collection;
    public TextView tv_dealer_collection;
    public TextView tv_receiving_address;
    public TextView tv_set;
    public TextView tv_feedback;
    public TextView tv_logout;
    public TextView tv_help;
    /**
     * Null until a profile response with code "0" arrives; most click handlers test it before
     * dereferencing it, so taps before the first load do nothing.
     */
    private MineBean mineDataBean; //我的个人中心bean
    /**
     * icon_img, link_img and link_href are filled by Home_Pop from the popup response. link_href
     * is read again when the popup image is tapped, so it holds the latest response's link.
     */
    private String icon_img;
    private String link_img;
    private String link_href;

    private ImageView img_activity_small_photo;
    /**
     * Each entry maps "img" to a drawable id and "text" to a label. The grid listener dispatches
     * on the "text" value, not on position, so the three identity-specific layouts share one
     * listener. The list stays filled across refreshes and is refilled only when empty.
     */
    private List<Map<String, Object>> dataList = new ArrayList<>();//声明集合变量
    /**
     * Created on the first ShowPopwindow call and reused afterwards; each later call replaces its
     * content view.
     */
    private PopupWindow window;//弹出框
    /**
     * Holds one badge per order status icon: payment, delivery, received, evaluated and reimburse,
     * in that order. Each badge is created the first time its count is above zero.
     */
    private BadgeView badgeView1;
    private BadgeView badgeView2;
    private BadgeView badgeView3;
    private BadgeView badgeView4;
    private BadgeView badgeView5;

    /**
     * A single dialog shared by every request in this activity. Each request shows it when it
     * starts and dismisses it in both its success and failure callbacks.
     */
    private Loading loadDialog;//加载圈圈

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        initView();
        // Created here because onResume runs after onCreate and starts the first request, which
        // shows this dialog.
        loadDialog = Loading.create(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset to "0" before the popup request, so the guide popup is fetched once
        // each time the flag is set to "1". Any other value, including the "" default, skips it.
        if (((String) SharedPreferencesUtils.getParam(this, "isGoImgFive", "")).equals("1")) {
            SharedPreferencesUtils.setParam(this, "isGoImgFive", "0");
            Home_Pop("5");//进入引导页
        }
        // Runs on every resume, not just the first, so coming back from settings, orders or login
        // reloads the profile, badges and grid.
        Mine_info();
    }


    /**
     * Binds every view and attaches all listeners once. Nothing is shown until Mine_info's
     * response fills the views.
     */
    private void initView() {
        img_activity_small_photo = (ImageView) findViewById(R.id.img_activity_small_photo);
        img_message = (ImageView) findViewById(R.id.img_message);
        riv_head_photo = (RoundImageView) findViewById(R.id.riv_head_photo);
        img_business_certify = (ImageView) findViewById(R.id.img_business_certify);
        img_business_invisible = (ImageView) findViewById(R.id.img_business_invisible);
        img_business_certify_state = (ImageView) findViewById(R.id.img_business_certify_state);

        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_prize_exchange = (TextView) findViewById(R.id.tv_prize_exchange);

        scroll_view = (ScrollView) findViewById(R.id.scroll_view);
        lly_integral = (LinearLayout) findViewById(R.id.lly_integral);
        lly_balance = (LinearLayout) findViewById(R.id.lly_balance);
        lly_red_envelope = (LinearLayout) findViewById(R.id.lly_red_envelope);
        lly_coupon = (LinearLayout) findViewById(R.id.lly_coupon);
        tv_integral = (TextView) findViewById(R.id.tv_integral);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_red_envelope = (TextView) findViewById(R.id.tv_red_envelope);
        tv_coupon = (TextView) findViewById(R.id.tv_coupon);

        lly_all_order = (LinearLayout) findViewById(R.id.lly_all_order);
        img_payment = (ImageView) findViewById(R.id.img_payment);
        img_delivery = (ImageView) findViewById(R.id.img_delivery);
        img_received = (ImageView) findViewById(R.id.img_received);
        img_evaluated = (ImageView) findViewById(R.id.img_evaluated);
        img_reimburse = (ImageView) findViewById(R.id.img_reimburse);
        lly_payment = (LinearLayout) findViewById(R.id.lly_payment);
        lly_delivery = (LinearLayout) findViewById(R.id.lly_delivery);
        lly_received = (LinearLayout) findViewById(R.id.lly_received);
        lly_evaluated = (LinearLayout) findViewById(R.id.lly_evaluated);
        lly_reimburse = (LinearLayout) findViewById(R.id.lly_reimburse);

        gridView = (NoSlidingGridView) findViewById(R.id.gridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // dataList is filled only inside a successful load, so any tappable entry already
                // implies a loaded bean. The check keeps the handler from dereferencing missing
                // data.
                if (mineDataBean != null && mineDataBean.getData() != null) {
                    // These labels must match the name arrays in Mine_info exactly; an entry
                    // renamed there but not here does nothing when tapped. Example: an identity
                    // "2" account gets 10 entries with "商家端" at position 0, so tapping position 0
                    // opens WebActivity with the seller URL.
                    if (dataList.get(arg2).get("text").equals("商家端")) {
                        Intent intent = new Intent();
                        intent.putExtra("url", mineDataBean.getData().getSeller_info().getUrl());
                        startActivity(intent.setClass(MineActivity.this, WebActivity.class));
                    } else if (dataList.get(arg2).get("text").equals("业务员端")) {
                        // A sale_info state of 0 shows the server's message instead of opening the
                        // salesperson page. Any other state opens the page in WebViewAct for a
                        // result, with request code 0.
                        if (mineDataBean.getData().getSale_info().getState() != 0) {
                            Intent intent = new Intent(MineActivity.this, WebViewAct.class);
                            intent.putExtra("url", mineDataBean.getData().getSale_info().getUrl());
                            startActivityForResult(intent, 0);
                        } else {
                            Toast.makeText(MineActivity.this, mineDataBean.getData().getSale_info().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else if (dataList.get(arg2).get("text").equals("收货地址")) {
                        Intent intent = new Intent();
                        // The member's area is passed on as the "address" extra.
                        intent.putExtra("address", mineDataBean.getData().getArea());
                        startActivity(intent.setClass(MineActivity.this, AddressListActivity.class));
                    } else if (dataList.get(arg2).get("text").equals("设置")) {
                        // Identity "2" gets a toast sending it to the merchant side and "3" one
                        // sending it to the salesperson side; every other identity opens settings.
                        // The same three-way split recurs for the complaint entry, the avatar and
                        // the order tiles.
                        if (mineDataBean.getData().getIdentity().equals("2")) {
                            Toast.makeText(MineActivity.this, "请到商家端操作", Toast.LENGTH_SHORT).show();
                        } else if (mineDataBean.getData().getIdentity().equals("3")) {
                            Toast.makeText(MineActivity.this, "请到业务端操作", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent();
                            startActivity(intent.setClass(MineActivity.this, SetActivity.class));
                        }
                    } else if (dataList.get(arg2).get("text").equals("商品收藏")) {
                        Intent intent = new Intent();
                        // CollectionActivity serves both favorites lists, with flag "1" for goods
                        // and "2" for dealers. HistoryAndOftenBuyActivity below is told apart the
                        // same way: "1" for browsing history and "2" for the frequent-buy list.
                        intent.putExtra("flag", "1");
                        startActivity(intent.setClass(MineActivity.this, CollectionActivity.class));
                    } else if (dataList.get(arg2).get("text").equals("经销商收藏")) {
                        Intent intent = new Intent();
                        intent.putExtra("flag", "2");
                        startActivity(intent.setClass(MineActivity.this, CollectionActivity.class));
                    } else if (dataList.get(arg2).get("text").equals("浏览足迹")) {
                        Intent intent = new Intent();
                        intent.putExtra("flag", "1");
                        startActivity(intent.setClass(MineActivity.this, HistoryAndOftenBuyActivity.class));
                    } else if (dataList.get(arg2).get("text").equals("常购清单")) {
                        Intent intent = new Intent();
                        intent.putExtra("flag", "2");
                        startActivity(intent.setClass(MineActivity.this, HistoryAndOftenBuyActivity.class));
                    } else if (dataList.get(arg2).get("text").equals("帮助中心")) {
                        Intent intent = new Intent();
                        startActivity(intent.setClass(MineActivity.this, HelpCenterActivity.class));
                    } else if (dataList.get(arg2).get("text").equals("我要投诉")) {
                        if (mineDataBean.getData().getIdentity().equals("2")) {
                            Toast.makeText(MineActivity.this, "请到商家端操作", Toast.LENGTH_SHORT).show();
                        } else if (mineDataBean.getData().getIdentity().equals("3")) {
                            Toast.makeText(MineActivity.this, "请到业务端操作", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent();
                            startActivity(intent.setClass(MineActivity.this, FeedBackActivity.class));
                        }
                    } else if (dataList.get(arg2).get("text").equals("退出")) {
                        // The logout entry has no identity check. Logout posts the request and
                        // resets the stored login state in its callback.
                        Logout();
                    }
                }
            }
        });

        // Both certification images open the same screen with the same extras. The state icon next
        // to them follows its own rule in onClick.
        img_business_certify.setOnClickListener(this);
        img_business_invisible.setOnClickListener(this);
        img_business_certify_state.setOnClickListener(this);

        tv_prize_exchange.setOnClickListener(this);

        img_message.setOnClickListener(this);
        riv_head_photo.setOnClickListener(this);
        lly_integral.setOnClickListener(this);
        lly_balance.setOnClickListener(this);
        lly_red_envelope.setOnClickListener(this);
        lly_coupon.setOnClickListener(this);
        lly_all_order.setOnClickListener(this);
        lly_payment.setOnClickListener(this);
        lly_delivery.setOnClickListener(this);
        lly_received.setOnClickListener(this);
        lly_evaluated.setOnClickListener(this);
        lly_reimburse.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Cases that need profile data leave early or do nothing while mineDataBean is null. The
        // message icon opens its screen without reading the bean at all.
        switch (v.getId()) {
            case R.id.tv_prize_exchange:
                //我的兑奖
                Intent intentp = new Intent(this, MyPrizeAct.class);
                // The member's certification state goes to the prize screen as the userState
                // extra. After a load, this button stays visible only when jiangpin_flag is 1.
                intentp.putExtra("userState", mineDataBean.getData().getIs_authentication());
                startActivity(intentp);

                break;
            case R.id.img_message:
                intent = new Intent();
                startActivity(intent.setClass(MineActivity.this, MessageActivity.class));
                break;
            case R.id.riv_head_photo:
                // Until a profile has loaded, tapping the avatar does nothing. After that,
                // identities other than "2" and "3" open settings, just as the grid's settings
                // entry does.
                if (mineDataBean == null) break;
                if (mineDataBean.getData().getIdentity().equals("2")) {
                    Toast.makeText(MineActivity.this, "请到商家端操作", Toast.LENGTH_SHORT).show();
                } else if (mineDataBean.getData().getIdentity().equals("3")) {
                    Toast.makeText(MineActivity.this, "请到业务端操作", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent10 = new Intent();
                    startActivity(intent10.setClass(MineActivity.this, SetActivity.class));
                }
                break;
            case R.id.lly_integral:
                if (mineDataBean == null) break;
                //积分商城
                if (mineDataBean.getData().getIdentity() != null) {
                    if (mineDataBean.getData().getIdentity().equals("3")) {
                        Toast.makeText(MineActivity.this, "请到业务端操作", Toast.LENGTH_SHORT).show();
                    } else if (mineDataBean.getData().getIdentity() != null && mineDataBean.getData().getIdentity().equals("2")) {
                        Toast.makeText(MineActivity.this, "商家账号请到商家中心设置", Toast.LENGTH_SHORT).show();

                    } else {
                        Intent intent9 = new Intent();
                        startActivity(intent9.setClass(MineActivity.this, IntegralShopActivity.class));
                    }
                } else {
                    Toast.makeText(MineActivity.this, "数据出问题了", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_business_certify:
                if (mineDataBean == null) {
                    Toast.makeText(MineActivity.this, "数据出问题了", Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent();
                    intent.putExtra("state", mineDataBean.getData().getIs_authentication());
                    // Prefixing the refusal reason with "" turns a null reason into the text
                    // "null", so the extra is never a null string.
                    intent.putExtra("str_state", "" + mineDataBean.getData().getRefuse_reason());
                    startActivity(intent.setClass(MineActivity.this, BusinessCertifyActivity.class));
                }
                break;
            case R.id.img_business_invisible:
                if (mineDataBean == null) {
                    Toast.makeText(MineActivity.this, "数据出问题了", Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent();
                    intent.putExtra("state", mineDataBean.getData().getIs_authentication());
                    intent.putExtra("str_state", "" + mineDataBean.getData().getRefuse_reason());
                    startActivity(intent.setClass(MineActivity.this, BusinessCertifyActivity.class));
                }
                break;
            case R.id.img_business_certify_state:
                if (mineDataBean == null) {
                    Toast.makeText(MineActivity.this, "数据出问题了", Toast.LENGTH_SHORT).show();
                } else {
                    // Only states 10, 0, 1, 3 and 4 open the certification screen, and this path
                    // passes check_info rather than the refusal reason. Mine_info shows the
                    // certified icon for any other state. Example: state 2 shows the certified
                    // icon, and tapping it does nothing.
                    if (mineDataBean.getData().getIs_authentication() == 10 || mineDataBean.getData().getIs_authentication() == 0 || mineDataBean.getData().getIs_authentication() == 1 || mineDataBean.getData().getIs_authentication() == 4 || mineDataBean.getData().getIs_authentication() == 3) {
                        intent = new Intent();
                        intent.putExtra("state", mineDataBean.getData().getIs_authentication());
                        intent.putExtra("str_state", "" + mineDataBean.getData().getCheck_info());
                        startActivity(intent.setClass(MineActivity.this, BusinessCertifyActivity.class));
                    }
                }
                break;
            case R.id.lly_balance:
                if (mineDataBean == null) break;
                //我的钱包
                if (mineDataBean.getData().getIdentity() != null && mineDataBean.getData().getIdentity().equals("3")) {
                    Toast.makeText(MineActivity.this, "请到业务端操作", Toast.LENGTH_SHORT).show();
                } else if (mineDataBean.getData().getIdentity() != null && mineDataBean.getData().getIdentity().equals("2")) {
                    Toast.makeText(MineActivity.this, "商家账号请到商家中心设置", Toast.LENGTH_SHORT).show();

                } else {
                    Intent intent8 = new Intent();
                    startActivity(intent8.setClass(MineActivity.this, WalletActivity.class));
                }
                break;
            case R.id.lly_red_envelope:
                if (mineDataBean == null) break;
                //我的红包
                if (mineDataBean.getData().getIdentity().equals("3")) {
                    Toast.makeText(MineActivity.this, "请到业务端操作", Toast.LENGTH_SHORT).show();
                } else if (mineDataBean.getData().getIdentity() != null && mineDataBean.getData().getIdentity().equals("2")) {
                    Toast.makeText(MineActivity.this, "商家账号请到商家中心设置", Toast.LENGTH_SHORT).show();

                } else {
                    Intent intent7 = new Intent();
                    startActivity(intent7.setClass(MineActivity.this, RedEnvelopeActivity.class));
                }
                break;
            case R.id.lly_coupon:
                if (mineDataBean == null) break;
                //我的优惠券
                if (mineDataBean.getData().getIdentity().equals("3")) {
                    Toast.makeText(MineActivity.this, "请到业务端操作", Toast.LENGTH_SHORT).show();
                } else if (mineDataBean.getData().getIdentity() != null && mineDataBean.getData().getIdentity().equals("2")) {
                    Toast.makeText(MineActivity.this, "商家账号请到商家中心设置", Toast.LENGTH_SHORT).show();

                } else {
                    Intent intent6 = new Intent();
                    startActivity(intent6.setClass(MineActivity.this, CouponActivity.class));
                }
                break;
            case R.id.lly_all_order:
                if (mineDataBean == null) break;
                //全部订单
                if (mineDataBean.getData().getIdentity().equals("2")) {
                    Toast.makeText(MineActivity.this, "请到商家端操作", Toast.LENGTH_SHORT).show();
                } else if (mineDataBean.getData().getIdentity().equals("3")) {
                    Toast.makeText(MineActivity.this, "请到业务端操作", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent5 = new Intent();
                    // Every order tile opens the same list screen with integral_order "2" and its
                    // own state code. The code is 0 for all orders, then 10 for payment, 20 for
                    // delivery, 30 for received, 40 for evaluated and 50 for reimburse.
                    intent5.putExtra("state", 0);
                    intent5.putExtra("integral_order", "2");
                    startActivity(intent5.setClass(MineActivity.this, OrderListActivity.class));
                }
                break;
            case R.id.lly_payment:
                //待付款
                if (mineDataBean != null) {
                    if (mineDataBean.getData().getIdentity().equals("2")) {
                        Toast.makeText(MineActivity.this, "请到商家端操作", Toast.LENGTH_SHORT).show();
                    } else if (mineDataBean.getData().getIdentity().equals("3")) {
                        Toast.makeText(MineActivity.this, "请到业务端操作", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent4 = new Intent();
                        intent4.putExtra("state", 10);
                        intent4.putExtra("integral_order", "2");
                        startActivity(intent4.setClass(MineActivity.this, OrderListActivity.class));
                    }
                }
                break;
            case R.id.lly_delivery:
                //待发货
                if (mineDataBean != null) {
                    if (mineDataBean.getData().getIdentity().equals("2")) {
                        Toast.makeText(MineActivity.this, "请到商家端操作", Toast.LENGTH_SHORT).show();
                    } else if (mineDataBean.getData().getIdentity().equals("3")) {
                        Toast.makeText(MineActivity.this, "请到业务端操作", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent3 = new Intent();
                        intent3.putExtra("state", 20);
                        intent3.putExtra("integral_order", "2");
                        startActivity(intent3.setClass(MineActivity.this, OrderListActivity.class));
                    }
                }
                break;
            case R.id.lly_received:
                //待收货
                if (mineDataBean != null) {
                    if (mineDataBean.getData().getIdentity().equals("2")) {
                        Toast.makeText(MineActivity.this, "请到商家端操作", Toast.LENGTH_SHORT).show();
                    } else if (mineDataBean.getData().getIdentity().equals("3")) {
                        Toast.makeText(MineActivity.this, "请到业务端操作", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent1 = new Intent();
                        intent1.putExtra("state", 30);
                        intent1.putExtra("integral_order", "2");
                        startActivity(intent1.setClass(MineActivity.this, OrderListActivity.class));
                    }
                }
                break;
            case R.id.lly_evaluated:
                //待评价
                if (mineDataBean != null) {
                    if (mineDataBean.getData().getIdentity().equals("2")) {
                        Toast.makeText(MineActivity.this, "请到商家端操作", Toast.LENGTH_SHORT).show();
                    } else if (mineDataBean.getData().getIdentity().equals("3")) {
                        Toast.makeText(MineActivity.this, "请到业务端操作", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent orderIntent = new Intent();
                        orderIntent.putExtra("state", 40);
                        orderIntent.putExtra("integral_order", "2");

                        startActivity(orderIntent.setClass(MineActivity.this, OrderListActivity.class));
                    }
                }
                break;
            case R.id.lly_reimburse:
                //退款/售后
                if (mineDataBean != null) {
                    if (mineDataBean.getData().getIdentity().equals("2")) {
                        Toast.makeText(MineActivity.this, "请到商家端操作", Toast.LENGTH_SHORT).show();
                    } else if (mineDataBean.getData().getIdentity().equals("3")) {
                        Toast.makeText(MineActivity.this, "请到业务端操作", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent2 = new Intent();
                        intent2.putExtra("integral_order", "2");
                        intent2.putExtra("state", 50);
                        startActivity(intent2.setClass(MineActivity.this, OrderListActivity.class));
                    }
                }
                break;
        }
    }

    //退出登录接口
    private void Logout() {
        // Posts member_id and token along with the signed fields that every request in this
        // activity sends. The loading dialog covers the request until either callback dismisses
        // it.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        // getSign receives Constant.TIME and the device UUID as text. These are exactly the values
        // sent in the timestamp and deviceid fields, so the sign always describes the same pair
        // the request carries.
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.LOGOUT, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    // Code "2" shows the server message and opens the login screen, leaving the
                    // stored login fields untouched. Any other code, success or not, goes through
                    // the reset below.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(MineActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(MineActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else {
                        // Emptying dataList lets the next successful profile load rebuild the grid
                        // for whichever identity signs in next, because Mine_info fills only an
                        // empty list.
                        if (dataList != null && dataList.size() > 0) {
                            dataList.clear();
                        }
                        // The "0" branch and the other-code branch below reset the same way: login
                        // becomes "2", token and member_id are emptied, both broadcasts go out,
                        // and isGoImgOne and isGoImgTwo are set to "1".
                        if (jsonObject.getString("code").equals("0")) {
                            Constant.EDITOR.putString("login", "2");
                            Constant.EDITOR.putString("token", "");
                            Constant.EDITOR.putString("member_id", "");
                            Constant.EDITOR.commit();
/**
 *在退出时，发广播给首页，让首页刷新登录状态
 */
                            Intent intent = new Intent();
                            intent.setAction("com.zalrero.home");
                            sendBroadcast(intent);

                            //在退出时，发广播给购物车，让购物车刷新登录状态
                            intent = new Intent();
                            intent.setAction("com.zalrero.shopp.add");
                            sendBroadcast(intent);
                            // This activity itself only reads isGoImgFive, and logout leaves that
                            // flag as it is.
                            SharedPreferencesUtils.setParam(MineActivity.this, "isGoImgOne", "1");
                            SharedPreferencesUtils.setParam(MineActivity.this, "isGoImgTwo", "1");

                        } else {
                            Constant.EDITOR.putString("login", "2");
                            Constant.EDITOR.putString("token", "");
                            Constant.EDITOR.putString("member_id", "");
                            Constant.EDITOR.commit();
/**
 *在退出时，发广播给首页，让首页刷新登录状态
 */
                            Intent intent = new Intent();
                            intent.setAction("com.zalrero.home");
                            sendBroadcast(intent);

                            //在退出时，发广播给购物车，让购物车刷新登录状态
                            intent = new Intent();
                            intent.setAction("com.zalrero.shopp.add");
                            sendBroadcast(intent);
                            SharedPreferencesUtils.setParam(MineActivity.this, "isGoImgOne", "1");
                            SharedPreferencesUtils.setParam(MineActivity.this, "isGoImgTwo", "1");
                        }


                    }
                } catch (JSONException e) {
                    // A response that is not JSON, or has no code, is only printed. The dialog was
                    // already dismissed at the top of onSuccess, and no login state changes.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                // A network failure resets nothing, so the stored token and dataList keep their
                // values.
                Toast.makeText(MineActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //接口 个人中心
    private void Mine_info() {
        // Loads the profile and applies it to the whole screen. This is the only place that builds
        // the grid, sets the badges and updates the certification icon.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.MEMBER_INDEX, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                // The bean is replaced only when the response code is "0", so an error response
                // keeps the last loaded profile. Every click handler reads this field.
                MineBean parsedBean = GsonUtils.fromJson("" + responseInfo.result, MineBean.class);
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    // Code "2" returns early: the login screen opens and the scroll reset at the
                    // end of onSuccess is skipped.
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(MineActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(MineActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                        return;
                    } else if (jsonObject.getString("code").equals("0")) {
                        mineDataBean = parsedBean;

                        // pay_pwd is stored as "1" when the profile says "1", and as "2" for any
                        // other value.
                        if (mineDataBean.getData().getPaypwd().equals("1")) {
                            Constant.EDITOR.putString("pay_pwd", "1").commit();
                        } else {
                            Constant.EDITOR.putString("pay_pwd", "2").commit();
                        }

                        //抽奖兑奖按钮
                        if (mineDataBean.getData().getJiangpin_flag() == 1) {
                            tv_prize_exchange.setVisibility(View.VISIBLE);
                        } else {
                            tv_prize_exchange.setVisibility(View.GONE);
                        }

                        // The grid is filled only when dataList is empty, so later refreshes keep
                        // the first identity's entries until Logout empties the list. Identity "1"
                        // gets 9 entries starting with the address entry. Identity "2" puts "商家端"
                        // in front of those, and any other identity puts "业务员端" in front, for 10
                        // entries each.
                        if (dataList.size() == 0) {
                            if (mineDataBean.getData().getIdentity().equals("1")) {
                                int[] icons = {R.mipmap.receiving_address, R.mipmap.set, R.mipmap.collection_purple, R.mipmap.dealer_collection, R.mipmap.history, R.mipmap.often_buy, R.mipmap.help_center, R.mipmap.feedback, R.mipmap.logout};
                                String[] name = {"收货地址", "设置", "商品收藏", "经销商收藏", "浏览足迹", "常购清单", "帮助中心", "我要投诉", "退出"};//定义String类型的数组
                                for (int i = 0; i < icons.length; i++) {
                                    //往集合加数据
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("img", icons[i]);
                                    map.put("text", name[i]);
                                    dataList.add(map);
                                }
                                // SimpleAdapter copies each map's "img" value into img_content and
                                // its "text" value into tv_content of every item_mine_gridview
                                // cell.
                                String[] from = new String[]{"img", "text"};//为Map的2个key定义名称数组
                                int[] to = new int[]{R.id.img_content, R.id.tv_content};//对应上面信息可填入的位置
                                // The adapter wraps dataList itself, so once a logout has emptied
                                // the list and this load refilled it, notifyDataSetChanged is
                                // enough to show the new entries.
                                if (adapter == null) {
                                    adapter = new SimpleAdapter(MineActivity.this, dataList, R.layout.item_mine_gridview, from, to);
                                    gridView.setAdapter(adapter);//最后绑定了一下数据
                                } else {
                                    adapter.notifyDataSetChanged();
                                }

                            } else if (mineDataBean.getData().getIdentity().equals("2")) {
                                // The icon and label arrays must stay the same length and in the
                                // same order, because both are read with one index.
                                int[] icons = {R.mipmap.mine_business, R.mipmap.receiving_address, R.mipmap.set, R.mipmap.collection_purple, R.mipmap.dealer_collection, R.mipmap.history, R.mipmap.often_buy, R.mipmap.help_center, R.mipmap.feedback, R.mipmap.logout};
                                String[] name = {"商家端", "收货地址", "设置", "商品收藏", "经销商收藏", "浏览足迹", "常购清单", "帮助中心", "我要投诉", "退出"};//定义String类型的数组
                                for (int i = 0; i < icons.length; i++) {
                                    //往集合加数据
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("img", icons[i]);
                                    map.put("text", name[i]);
                                    dataList.add(map);
                                }
                                String[] from = new String[]{"img", "text"};//为Map的2个key定义名称数组
                                int[] to = new int[]{R.id.img_content, R.id.tv_content};//对应上面信息可填入的位置
                                if (adapter == null) {
                                    adapter = new SimpleAdapter(MineActivity.this, dataList, R.layout.item_mine_gridview, from, to);
                                    gridView.setAdapter(adapter);//最后绑定了一下数据
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                int[] icons = {R.mipmap.mine_sale, R.mipmap.receiving_address, R.mipmap.set, R.mipmap.collection_purple, R.mipmap.dealer_collection, R.mipmap.history, R.mipmap.often_buy, R.mipmap.help_center, R.mipmap.feedback, R.mipmap.logout};
                                String[] name = {"业务员端", "收货地址", "设置", "商品收藏", "经销商收藏", "浏览足迹", "常购清单", "帮助中心", "我要投诉", "退出"};//定义String类型的数组
                                for (int i = 0; i < icons.length; i++) {
                                    //往集合加数据
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("img", icons[i]);
                                    map.put("text", name[i]);
                                    dataList.add(map);
                                }
                                String[] from = new String[]{"img", "text"};//为Map的2个key定义名称数组
                                int[] to = new int[]{R.id.img_content, R.id.tv_content};//对应上面信息可填入的位置
                                if (adapter == null) {
                                    adapter = new SimpleAdapter(MineActivity.this, dataList, R.layout.item_mine_gridview, from, to);
                                    gridView.setAdapter(adapter);//最后绑定了一下数据
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }

                        // Prefixing with "" turns a missing name into the text "null" rather than
                        // passing null to setText.
                        tv_username.setText("" + mineDataBean.getData().getMember_name());

                        // The phone number and the profile's raw pay-password value are put into
                        // Constant.EDITOR together and committed in one call.
                        Constant.EDITOR.putString("pay_pwd", mineDataBean.getData().getPaypwd());
                        Constant.EDITOR.putString("mobile", mineDataBean.getData().getMobile());
                        Constant.EDITOR.commit();
                        // Each count arrives as a string and is parsed to an int. Only a value
                        // above zero shows a badge, and the badge displays the parsed number, so a
                        // count of "3" shows 3.
                        if (Integer.parseInt(mineDataBean.getData().getNopay_count()) > 0) {
                            // Each badge is attached once and reused on later refreshes. A zero
                            // count hides the badge kept from an earlier refresh, and does nothing
                            // if none exists yet.
                            if (badgeView1 == null) {
                                badgeView1 = new BadgeView(MineActivity.this);
                                badgeView1.setTargetView(img_payment);//设置在哪个控件上方区域
                            }
                            badgeView1.setVisibility(View.VISIBLE);
                            badgeView1.setBadgeCount(Integer.parseInt(mineDataBean.getData().getNopay_count()));//消息数目
                        } else {
                            if (badgeView1 != null) {
                                badgeView1.setVisibility(View.GONE);
                                badgeView1.isShown();
                            }
                        }

                        // The unshipped count on the delivery icon uses the same rule as the
                        // unpaid badge.
                        if (Integer.parseInt(mineDataBean.getData().getNosend_count()) > 0) {
                            if (badgeView2 == null) {
                                badgeView2 = new BadgeView(MineActivity.this);
                                badgeView2.setTargetView(img_delivery);
                            }
                            badgeView2.setVisibility(View.VISIBLE);
                            badgeView2.setBadgeCount(Integer.parseInt(mineDataBean.getData().getNosend_count()));
                        } else {
                            if (badgeView2 != null) {
                                badgeView2.setVisibility(View.GONE);
                                badgeView2.isShown();
                            }
                        }

                        // The unreceived count uses the same show-or-hide rule, on the received
                        // icon.
                        if (Integer.parseInt(mineDataBean.getData().getNoreceipt_count()) > 0) {
                            if (badgeView3 == null) {
                                badgeView3 = new BadgeView(MineActivity.this);
                                badgeView3.setTargetView(img_received);
                            }
                            badgeView3.setVisibility(View.VISIBLE);
                            badgeView3.setBadgeCount(Integer.parseInt(mineDataBean.getData().getNoreceipt_count()));
                        } else {
                            if (badgeView3 != null) {
                                badgeView3.setVisibility(View.GONE);
                                badgeView3.isShown();
                            }
                        }

                        // The unevaluated count uses the same rule, on the evaluated icon.
                        if (Integer.parseInt(mineDataBean.getData().getNoeval_count()) > 0) {
                            if (badgeView4 == null) {
                                badgeView4 = new BadgeView(MineActivity.this);
                                badgeView4.setTargetView(img_evaluated);
                            }
                            badgeView4.setVisibility(View.VISIBLE);
                            badgeView4.setBadgeCount(Integer.parseInt(mineDataBean.getData().getNoeval_count()));
                        } else {
                            if (badgeView4 != null) {
                                badgeView4.setVisibility(View.GONE);
                                badgeView4.isShown();
                            }
                        }

                        // The refund-in-progress count uses the same rule, on the reimburse icon.
                        if (Integer.parseInt(mineDataBean.getData().getRefund_handing_count()) > 0) {
                            if (badgeView5 == null) {
                                badgeView5 = new BadgeView(MineActivity.this);
                                badgeView5.setTargetView(img_reimburse);
                            }
                            badgeView5.setVisibility(View.VISIBLE);
                            badgeView5.setBadgeCount(Integer.parseInt(mineDataBean.getData().getRefund_handing_count()));
                        } else {
                            if (badgeView5 != null) {
                                badgeView5.setVisibility(View.GONE);
                                badgeView5.isShown();
                            }
                        }

                        // Identity "3" and "2" accounts see "-" for all four wallet figures and
                        // have both certification images hidden. Only other identities show real
                        // values and a certification icon.
                        if (mineDataBean.getData().getIdentity().equals("3")) {

                            tv_integral.setText("-");
                            tv_balance.setText("-");
                            tv_red_envelope.setText("-");
                            tv_coupon.setText("-");
                            img_business_certify_state.setVisibility(View.GONE);
                            img_business_invisible.setVisibility(View.GONE);
                        } else if (mineDataBean.getData().getIdentity().equals("2")) {
                            img_business_invisible.setVisibility(View.GONE);
                            img_business_certify_state.setVisibility(View.GONE);
                            tv_integral.setText("-");
                            tv_balance.setText("-");
                            tv_red_envelope.setText("-");
                            tv_coupon.setText("-");
                        } else {
                            // Points and balance are prefixed with "" to become text, while the
                            // red packet and coupon values are passed to setText as returned.
                            tv_integral.setText("" + mineDataBean.getData().getIntegral());
                            tv_balance.setText("" + mineDataBean.getData().getBalance());
                            tv_red_envelope.setText(mineDataBean.getData().getRed_packet());
                            tv_coupon.setText(mineDataBean.getData().getAvail_coupon());
                            //判断是否认证
                            if (mineDataBean.getData().getIs_authentication() == 10) {
                                img_business_certify_state.setImageResource(R.mipmap.unauthorized);
                                img_business_invisible.setVisibility(View.VISIBLE);

                            } else if (mineDataBean.getData().getIs_authentication() == 0 || mineDataBean.getData().getIs_authentication() == 1 || mineDataBean.getData().getIs_authentication() == 3) {
                                img_business_certify_state.setImageResource(R.mipmap.authentication);
                                img_business_invisible.setVisibility(View.GONE);
                            } else {
                                if (mineDataBean.getData().getIs_authentication() == 4) {
                                    img_business_certify_state.setImageResource(R.mipmap.failure);
                                    img_business_invisible.setVisibility(View.GONE);

                                } else {
                                    img_business_certify_state.setImageResource(R.mipmap.certified);
                                    img_business_invisible.setVisibility(View.GONE);
                                }
                            }
                        }
                        // With the disk cache off and the memory cache skipped, each refresh
                        // downloads the avatar again, so a new picture at the same URL shows up.
                        // The round placeholder appears if loading fails.
                        Glide.with(MineActivity.this).load(mineDataBean.getData().getHead_pic()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.mipmap.idd_round_img).into(riv_head_photo);//头像
                    } else {
                        //登录失效时清除登录状态
                        if (jsonObject.getString("msg").equals("请先登录") || jsonObject.getString("msg").equals("登录过期!")) {
                            Constant.EDITOR.putString("login", "2");
                            Constant.EDITOR.putString("token", "");
                            Constant.EDITOR.putString("member_id", "");
                            Constant.EDITOR.commit();
                        }
                        Toast.makeText(MineActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A response that cannot be read as JSON, or lacks code or msg, is treated as
                    // a lost session. Login state is cleared and the login screen opens, whereas
                    // Logout only prints such errors.
                    Constant.EDITOR.putString("login", "2");
                    Constant.EDITOR.putString("token", "");
                    Constant.EDITOR.putString("member_id", "");
                    Constant.EDITOR.commit();
                    Intent intent = new Intent();
                    startActivity(intent.setClass(MineActivity.this, AccountActivity.class));
                    e.printStackTrace();
                }
                // Runs after every outcome except the early return for code "2", scrolling the
                // page back to the top.
                scroll_view.smoothScrollTo(0, 0);
            }


            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                // A failed request leaves mineDataBean and the views unchanged, so the screen
                // keeps the last loaded profile.
                Toast.makeText(MineActivity.this, "网络不好，请重新请求", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //签到接口
    private void Sign() {
        // Posts the signed sign-in request with the member's token and id. The response replaces
        // mineDataBean whatever its code. Code "2" opens the login screen, and any code other than
        // "0" shows the server message.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id", Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.USER_SIGN, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                mineDataBean = GsonUtils.fromJson("" + responseInfo.result, MineBean.class);
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(MineActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(MineActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (!jsonObject.getString("code").equals("0")) {
                        Toast.makeText(MineActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(MineActivity.this, "网络不好，请重新发送", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //弹出框（引导图）接口，state 为页面区域（个人中心：5）
    private void Home_Pop(final String state) {
        // The small activity image is hidden first and comes back only when the response carries a
        // link long enough to show.
        img_activity_small_photo.setVisibility(View.GONE);
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // area names the page region the popup is for, and onResume passes "5". Unlike the other
        // requests, this one sends no token or member id.
        params.addBodyParameter("area", state);
        params.addBodyParameter("native", "native");
        params.addBodyParameter("timestamp", Constant.TIME);
        params.addBodyParameter("deviceid", DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(this).getSign(Constant.TIME, "" + DeviceUuidFactory.getInstance(this).getDeviceUuid());
        params.addBodyParameter("sign", sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.HOME_POPUP_WIONDOW, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject("" + responseInfo.result);
                    Log.e("iuojmlkmnoho", jsonObject.toString());
                    if (jsonObject.getString("code").equals("2")) {
                        Toast.makeText(MineActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(MineActivity.this, AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")) {
                        // getJSONObject and getString throw if data or any of its three keys is
                        // missing. That ends in the catch below, with the small image still hidden
                        // and no popup shown.
                        JSONObject data = jsonObject.getJSONObject("data");
                        link_img = data.getString("link_img");
                        icon_img = data.getString("icon_img");
                        link_href = data.getString("link_href");
                        // Only a link_href longer than five characters shows anything. An empty or
                        // short href hides the small image and skips the popup; for example, ""
                        // has length 0 and is hidden.
                        if (link_href.length() > 5) {
                            img_activity_small_photo.setVisibility(View.VISIBLE);
                            // ShowPopwindow dims the screen and hides the small image again.
                            // lightoff shows it once the popup is dismissed, and by then the icon
                            // loaded on the next line is already in place.
                            ShowPopwindow(link_img, state);
                            Glide.with(MineActivity.this).load(icon_img).skipMemoryCache(true).dontAnimate().into(img_activity_small_photo);
                        } else {
                            img_activity_small_photo.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(MineActivity.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(MineActivity.this, "网络不好,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 设置弹出的框框
     */
    private void ShowPopwindow(String url, final String state) {
        // lighton runs before the window is built or reused, so the activity is already dimmed to
        // half opacity when the popup appears.
        lighton();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_main_tab_img, null);

        // The window is built once and reused on later calls with the new view as its content.
        // Focus, a background drawable and outside touches together let a tap outside the
        // content dismiss it.
        if (window == null) {
            window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            window.setFocusable(true);//获取焦点
            //透明背景
            ColorDrawable dw = new ColorDrawable(0x00000000);
            window.setBackgroundDrawable(dw);
            //点击外部可消失
            window.setOutsideTouchable(true);//没有的话无法消失

        } else {
            // Dismissing a window that is still showing fires the dismiss listener from the
            // previous call, which restores full brightness. lighton runs again here to dim the
            // screen for the new content.
            if (window.isShowing()) {
                window.dismiss();
                lighton();
            }
            window.setContentView(view);
        }
        //初始化控件
        ImageView img_activity_photo = (ImageView) view.findViewById(R.id.img_activity_photo);
        LinearLayout lly_pop = (LinearLayout) view.findViewById(R.id.lly_pop);
        // Tapping the backdrop layout closes the popup. The dismissal goes through the listener
        // set below, so brightness comes back.
        lly_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        img_activity_photo.setOnClickListener(new View.OnClickListener() {//关闭弹框并打开活动页
            @Override
            public void onClick(View v) {
                window.dismiss();
                try {
                    // If the stored login is not "1", the user is sent to the login screen.
                    // Otherwise ActWebActivity opens link_href as it stands at tap time. Any
                    // exception also falls back to the login screen.
                    if (!Constant.SP.getString("login", "").equals("1")) {
                        Intent intent = new Intent();
                        startActivity(intent.setClass(MineActivity.this, AccountActivity.class));
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("url", link_href);
                        startActivity(intent.setClass(MineActivity.this, ActWebActivity.class));

                    }
                } catch (Exception e) {
                    Intent intent = new Intent();
                    startActivity(intent.setClass(MineActivity.this, AccountActivity.class));
                }
            }
        });
        // An exception from Glide is ignored, so the window is still shown even if its image
        // cannot load.
        try {
            Glide.with(this).load(url).skipMemoryCache(true).dontAnimate().fitCenter().into(img_activity_photo);
        } catch (Exception e) {

        }

        window.setAnimationStyle(R.anim.popwindows_bottom_show);
        //popWindow消失监听方法

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff(state);
            }
        });
        if (window.isShowing()) {
            window.dismiss();
            lightoff(state);
        }
        // lly_payment supplies the window token and anchor. With MATCH_PARENT size and centre
        // gravity, the popup covers the whole activity.
        window.showAtLocation((View) findViewById(R.id.lly_payment), Gravity.CENTER, 0, 0);

    }

    /**
     * 恢复屏幕背景亮度
     */
    private void lightoff(String state) {
        // Undoes lighton by restoring full window opacity and showing the small activity image
        // again.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
        img_activity_small_photo.setVisibility(View.VISIBLE);
    }

    /**
     * 设置屏幕背景半透明
     */
    private void lighton() {
        //设置透明度为0.5
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // This alpha applies to the whole activity window behind the popup, not only its
        // background. The small image is hidden so it does not show through while the popup is up.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        img_activity_small_photo.setVisibility(View.GONE);
    }


}
