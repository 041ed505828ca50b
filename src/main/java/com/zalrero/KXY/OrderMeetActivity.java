/*
 * Shows a screen with a collapsing header and one tab per category fetched from the server, each
 * tab backed by an OrderMeetFragment in a ViewPager. onCreate binds views and listeners in
 * initView, creates the loading dialog, then calls initData, which posts a signed request. On a
 * "0" reply, initData appends the categories to classListBeanList, builds the fragments, adapter
 * and tabs through initFragment, and loads the header background with Glide. The search text is
 * stored in the shared Constant.CONTENT and broadcast over EventBus as a MessageWrap, and changing
 * pages clears both. The app bar's scroll offset drives the title bar's colour alpha and whether
 * the search bar shows.
 */
package com.zalrero.KXY;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalrero.bean.OrderMeetBean;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.common.widget.Loading;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.fragment.OrderMeetFragment;
import com.zalrero.fragment.OrderMeetFragmentPagerAdapater;
import com.zalrero.utils.DeviceUuidFactory;
import com.zalrero.utils.GsonUtils;
import com.zalrero.utils.MessageWrap;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderMeetActivity  extends AppCompatActivity {

    LinearLayout rl_title;
    ImageView img_go_top;
    private AppBarLayout app_barlayout;
    TabLayout tab_layout;
    ViewPager viewpager;
    private CollapsingToolbarLayout coll_layout;

    ImageView iv_left_btn;
    ImageView img_right_btn;

    LinearLayout ll_search;
    ImageView img_search;
    private EditText et_search;
    private OrderMeetFragment homeFragment;
    private OrderMeetBean orderMeetBean;

    private OnClickActivityListener mOnClickActivityListener;
    private OrderMeetFragmentPagerAdapater mAdapetr;
    private Loading loadDialog;
    /**
     * Tracks whether the search bar is open. The right button toggles it, and the app bar offset
     * listener overwrites it whenever the header fully collapses or sits between its end
     * positions.
     */
    private boolean ll_search_flag=false;
    private View view_state;
    /**
     * Holds the fragments built by initFragment so that onDestroy can remove them. It stays null
     * until a request succeeds.
     */
    private ArrayList<Fragment> fragments;

    /**
     * Index of the tab opened first and marked selected. Nothing in this class assigns it, so it
     * stays 0.
     */
    private int currid=0;
    /**
     * Category list shared by the adapter, the tab selection flags and the page listener. Replies
     * are appended to it and it is never cleared here.
     */
    private List<OrderMeetBean.DataBean.ClassListBean> classListBeanList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_meet);
        initView();

        // The dialog is created before initData because initData calls show() on it right away.
        loadDialog=Loading.create(OrderMeetActivity.this);
        initData();

    }
    @Override
    public void onDestroy() {
        // Removes every fragment in one transaction and executes it at once, then detaches the
        // adapter. Any exception is swallowed so that super.onDestroy() still runs.
        try {
            FragmentManager fm = getSupportFragmentManager();
            // fragments is null when no successful reply ever reached initFragment, and then only
            // the adapter is detached.
            if (fragments!=null){
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : fragments)
                    ft.remove(f);
                ft.commit();
                fm.executePendingTransactions();
                fragments= null;
            }
            viewpager.setAdapter(null);
        }catch (Exception e){

        }
        super.onDestroy();
    }
    /**
     * 获取状态栏高度
     */
    public  void getStatusBarHeight(){
        view_state = findViewById(R.id.view_state);
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        view_state.setMinimumHeight(result);
    }
    private void initView() {

        iv_left_btn= (ImageView) findViewById(R.id.iv_left_btn);

        ll_search= (LinearLayout) findViewById(R.id.ll_search);
        img_go_top= (ImageView) findViewById(R.id.img_go_top);
        app_barlayout= (AppBarLayout) findViewById(R.id.app_barlayout);
        rl_title= (LinearLayout) findViewById(R.id.rl_title);
        tab_layout= (TabLayout) findViewById(R.id.tab_layout);
        viewpager= (ViewPager) findViewById(R.id.viewpager);
        coll_layout= (CollapsingToolbarLayout) findViewById(R.id.coll_layout);


        img_right_btn= (ImageView) findViewById(R.id.img_right_btn);
        img_search= (ImageView) findViewById(R.id.img_search);
        et_search= (EditText) findViewById(R.id.et_search);
        Utils.setStatusBarTransparent(OrderMeetActivity.this);

        //返回键功能实现
        iv_left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderMeetActivity.this.finish();
            }
        });

        //搜索栏确定搜索功能
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length check uses the untrimmed text, so input of only spaces takes this
                // branch and posts an empty trimmed string rather than "nodata".
                if (et_search.getText().toString().length()>0){
                    Constant.CONTENT=et_search.getText().toString().trim();
                    EventBus.getDefault().post(new MessageWrap(et_search.getText().toString().trim()));
                    // After the query is broadcast, the pager returns to the first tab.
                    viewpager.setCurrentItem(0);
                }else{
                    Constant.CONTENT="";
                    // An empty box clears the shared query and posts the literal "nodata" in place
                    // of a search term.
                    EventBus.getDefault().post(new MessageWrap("nodata"));
                    viewpager.setCurrentItem(0);
                }

            }
        });
        //软键盘确定搜索功能
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean flag = false;
                // 判断是否是“搜索”键
                if (i == EditorInfo.IME_ACTION_SEARCH){
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0,  InputMethodManager.HIDE_NOT_ALWAYS);
                    Constant.CONTENT=et_search.getText().toString().trim();
                    EventBus.getDefault().post(new MessageWrap(et_search.getText().toString().trim()));
                    viewpager.setCurrentItem(0);
                    flag = true;
                }
                return flag;
            }
        });

        //展开关闭搜索框
        img_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE keeps the bar's layout space, so the content below does not shift when
                // it toggles.
                ll_search_flag=!ll_search_flag;
                if (ll_search_flag){
                    ll_search.setVisibility(View.VISIBLE);
                }else{
                    ll_search.setVisibility(View.INVISIBLE);
                }
            }
        });
        img_go_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the behaviour's offset to 0 puts the bar back at its top position
                // before setExpanded(true) runs. Then the title goes transparent, a fixed
                // MessageWrap string is posted and the search bar is hidden.
                CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) app_barlayout.getLayoutParams()).getBehavior();
                if (behavior instanceof AppBarLayout.Behavior) {
                    AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                    int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                    if (topAndBottomOffset != 0) {
                        appBarLayoutBehavior.setTopAndBottomOffset(0);
                    }
                }
                app_barlayout.setExpanded(true);
                rl_title.setBackgroundColor(Color.argb(0, 0xdd, 0x30, 0x0a));
                EventBus.getDefault().post(new MessageWrap("变形金刚"));
                ll_search.setVisibility(View.INVISIBLE);
            }
        });
        app_barlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // A verticalOffset of 0 means fully expanded, so the title is transparent and the
                // search bar is hidden unless the user opened it with the right button.
                if (verticalOffset==0){
                    rl_title.setBackgroundColor(Color.argb(0, 0xdd, 0x30, 0x0a));
                    if (!ll_search_flag){
                        ll_search.setVisibility(View.INVISIBLE);
                        ll_search_flag=false;
                    }
                }else  if ( Math.abs( verticalOffset )>= appBarLayout.getTotalScrollRange()){
                    rl_title.setBackgroundColor(Color.argb(255, 0xdd, 0x30, 0x0a));
                    ll_search.setVisibility(View.VISIBLE);
                    ll_search_flag=true;
                }else{
                    // The alpha scales with how far the bar has collapsed. For example, a range of
                    // 400 with an offset of -100 gives 100/400*255 = 63.75, which truncates to 63.
                    int m = (int) ( ( (float)-verticalOffset)/appBarLayout.getTotalScrollRange()  *255);
                    rl_title.setBackgroundColor(Color.argb(m, 0xdd, 0x30, 0x0a));
                    ll_search.setVisibility(View.INVISIBLE);
                    ll_search_flag=false;
                }
            }
        });
    }
    public void initFragment() {
        // Builds one fragment per category and gives each a "catId" argument taken from the
        // category's gc_id. An empty list yields no fragments.
        fragments=new ArrayList<>();
        for (int i = 0; i < classListBeanList.size(); i++) {
            // 每个分类创建一个OrderMeetFragment
            OrderMeetFragment fragment = OrderMeetFragment.newInstance(classListBeanList.get(i));
            Bundle data = new Bundle();
            data.putString("catId",""+classListBeanList.get(i).getGc_id());
            fragment.setArguments(data);
            fragments.add(fragment);
        }
        // The adapter is created only on the first call. Later calls only notify the existing
        // adapter, which keeps the fragment list it was first given.
        if (mAdapetr == null) {
            mAdapetr = new OrderMeetFragmentPagerAdapater(getSupportFragmentManager(),null,classListBeanList);
            mAdapetr.setFragments(fragments);
            viewpager.setAdapter(mAdapetr);
        } else {
            mAdapetr.notifyDataSetChanged();
        }
        //设置默认打开第几页
        for (int i = 0; i < classListBeanList.size(); i++) {
            if (i==currid){
                classListBeanList.get(i).setSelect(true);
            }else{
                classListBeanList.get(i).setSelect(false);
            }
        }
        viewpager.setCurrentItem(currid);
        // Tabs are linked after the adapter is set, so the TabLayout builds its tabs from the
        // adapter's pages.
        tab_layout.setupWithViewPager(viewpager);
        // The page listener is attached after setCurrentItem, so it receives no onPageSelected
        // call for the initial page.
        viewpager.setOnPageChangeListener( new MainOnPageChangeListener1(currid));
    }


    /**
     * Every request here carries the same identity fields: the stored token and member_id, a
     * timestamp from Constant.TIME, and the device UUID. It also carries a sign computed by
     * DeviceUuidFactory from that timestamp and UUID. Add_Cart sends the same set.
     */
    private void  initData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Constant.SP.getString("token", ""));
        params.addBodyParameter("member_id",Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native",  "native");
        params.addBodyParameter("timestamp",  Constant.TIME+"");
        params.addBodyParameter("deviceid",  DeviceUuidFactory.getInstance(OrderMeetActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(OrderMeetActivity.this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(OrderMeetActivity.this).getDeviceUuid()+"");
        params.addBodyParameter("sign",  sign);
        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.ORDER_MEET, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // A reply that comes after the user left the screen is dropped. The dialog is
                // dismissed before parsing, so a JSONException leaves no dialog showing; the
                // error is only printed.
                if (isDestroyed()) return;
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result+"");
                    // A code of "2" shows the server's message and starts AccountActivity while
                    // this activity stays open beneath it.
                    if (jsonObject.getString("code").equals("2")){       //尚未登陆
                        Toast.makeText(OrderMeetActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(OrderMeetActivity.this,AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")){
                        orderMeetBean=  GsonUtils.fromJson(responseInfo.result+"",OrderMeetBean.class);
                        // An empty class_list appends nothing, but initFragment still runs and
                        // leaves the pager with no pages.
                        if (orderMeetBean.getData().getClass_list().size()>0){
                            classListBeanList.addAll(orderMeetBean.getData().getClass_list());
                        }
                        initFragment();
                        // The header background is set only in onResourceReady, once Glide
                        // delivers the image.
                        Glide.with(OrderMeetActivity.this).load(orderMeetBean.getData().getBackgroundimg()).error(R.mipmap.error_logo).into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                coll_layout.setBackgroundDrawable(resource);
                            }
                        }); //设置自定义图片
                    } else{
                        Toast.makeText(OrderMeetActivity.this,""+jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure only dismisses the dialog and shows a toast. No retry is made
                // and the pager stays empty.
                loadDialog.dismiss();
                Toast.makeText(OrderMeetActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a started activity returns 66666, this activity passes the same result code to its
        // own caller and finishes, so the code travels back up the chain of screens.
        if (resultCode==66666){
            setResult(66666);
            this.finish();
        }
    }
    /**
     *  加入购物车 request请求 ,加入到购物车
     * */
    public void Add_Cart(String id,String activity_id,String minnum) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token",Constant.SP.getString("token", ""));
        params.addBodyParameter("goods_id",id);  //	商品id
        params.addBodyParameter("quantity",minnum);   //购买数量
        params.addBodyParameter("activity_id",activity_id);   //活动id
        params.addBodyParameter("member_id",Constant.SP.getString("member_id", ""));
        params.addBodyParameter("native",  "native");
        params.addBodyParameter("timestamp",  Constant.TIME+"");
        params.addBodyParameter("deviceid",  DeviceUuidFactory.getInstance(OrderMeetActivity.this).getDeviceUuid().toString());
        params.addBodyParameter("randomnum", "037744");
        String sign = DeviceUuidFactory.getInstance(OrderMeetActivity.this).getSign(Constant.TIME, DeviceUuidFactory.getInstance(OrderMeetActivity.this).getDeviceUuid()+"");
        params.addBodyParameter("sign",  sign);

        loadDialog.show();
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL1 + Constant.CART_ADD, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // Unlike initData's callback, this one does not check isDestroyed() before
                // dismissing the dialog and showing toasts.
                loadDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result+"");
                    if (jsonObject.getString("code").equals("2")){    //尚未登陆
                        Toast.makeText(OrderMeetActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(OrderMeetActivity.this,AccountActivity.class);
                        startActivity(intentLogin);
                    } else if (jsonObject.getString("code").equals("0")){
                        Toast.makeText(OrderMeetActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    } else{
                        Toast.makeText(OrderMeetActivity.this,""+jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                Toast.makeText(OrderMeetActivity.this, "网络不好，请重试", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        try {
            // Keeps the most recently attached fragment that implements OnClickActivityListener.
            // For other fragments the cast throws, the exception is swallowed, and the previous
            // listener stays in place.
            mOnClickActivityListener = (OnClickActivityListener) fragment;
        } catch (Exception e) {
        }
        super.onAttachFragment(fragment);
    }
    public interface OnClickActivityListener {
        public void onClickActivity();
    }
    /**
     * Page listener that clears the search state and moves the category selection flags whenever
     * the user switches tabs.
     */
    public class MainOnPageChangeListener1 implements ViewPager.OnPageChangeListener {
        private int catid;

        public MainOnPageChangeListener1(int catid) {
            this.catid = catid;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Message msg = Message.obtain();
            msg.arg1 = position;
            msg.obj = positionOffset;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {

            // Switching pages clears the shared query and the search box, then posts an empty
            // MessageWrap. That empty string differs from the "nodata" marker posted by the search
            // button.
            Constant.CONTENT="";
            catid = position;
            et_search.setText("");
            EventBus.getDefault().post(new MessageWrap(""));
            // Only the category at the new position keeps select set to true, and every other
            // category is cleared.
            for (int i = 0; i <classListBeanList.size() ; i++) {
                if (i == position){
                    classListBeanList.get(position).setSelect(true);
                }else{
                    classListBeanList.get(i).setSelect(false);
                }
            }

        }
    }
}
