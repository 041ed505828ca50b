/*
 * Shows one promotional activity: a header with either a banner image or rule text, a background
 * color, and the activity's goods list. onCreate reads the "activityId" extra and asks the
 * presenter for page 1 using the search field's text. Replies come back through mHandler, which
 * fills the header from a HuoDongBean, fills the list with goods, or reports a cart add. Adapter
 * callbacks either request a cart add after a login check or open the goods detail screen for the
 * tapped item.
 */
package com.zalrero.dzy.merchants;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.GoodsDetailActivity;
import com.zalrero.KXY.R;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.bean.GoodsBean;
import com.zalrero.dzy.bean.HuoDongBean;
import com.zalrero.dzy.common.adapter.ActDetailsAdapter;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.myinterface.MerchantHomeInterface;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.goods.SpaceItemDecoration;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.dzy.merchants.presenter.MerchantHuoDongPst;

import java.util.ArrayList;
import java.util.List;

public class MerchantHuoDongAct extends Activity implements MerchantHomeInterface {
    @Bind(R.id.comb_prompt_text)
    TextView combPromptText;
    @Bind(R.id.aomb_titile_layout)
    RelativeLayout aombTitileLayout;
    @Bind(R.id.comb_list)
    RecyclerView combList;
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.merchant_scan_img)
    ImageView merchantScanImg;
    @Bind(R.id.merchant_share_img)
    ImageView merchantShareImg;
    @Bind(R.id.edt_search)
    EditText edtSearch;
    @Bind(R.id.search_img)
    ImageView searchImg;
    @Bind(R.id.title_layout)
    RelativeLayout titleLayout;
    @Bind(R.id.title_backgount_img)
    ImageView titleBackgountImg;
    @Bind(R.id.total_layout)
    RelativeLayout totalLayout;
    @Bind(R.id.title_back_img)
    ImageView titleBackImg;


    /**
     * Sent to the presenter as a string; it is never changed in this class.
     */
    private int page = 1;
    /**
     * Owned here and handed to the adapter, so later positions from the adapter index this same
     * list.
     */
    private List<GoodsBean> list;
    private ActDetailsAdapter actDetailsAdapter;
    /**
     * Kept as a field because addGoods reuses it for cart requests after the first load.
     */
    private MerchantHuoDongPst merchantHuoDongPst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_huo_dong);
        ButterKnife.bind(this);
        String activityId = getIntent().getStringExtra("activityId");
        list = new ArrayList<GoodsBean>();
        combList.setLayoutManager(new LinearLayoutManager(this));
        actDetailsAdapter = new ActDetailsAdapter(this,list,this);
        combList.setAdapter(actDetailsAdapter);
        combList.addItemDecoration(new SpaceItemDecoration(30));
        merchantHuoDongPst = new MerchantHuoDongPst(this,mHandler);
        // The search text is read right after the layout is inflated, so the first request carries
        // whatever the field holds at that point.
        merchantHuoDongPst.getData(activityId, String.valueOf(page),edtSearch.getText().toString());
        backImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });


    }
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies that arrive after the screen is destroyed are ignored, so nothing touches
            // dead views or starts screens from it.
            if (isDestroyed()){
                return;
            }
            switch (msg.what) {
                // error message
                case Constons.PARAMETER_ERROR:
                    String ErrorResult = (String) msg.obj;

                    ToastUtils.makeText(MerchantHuoDongAct.this,ErrorResult);
                    break;
                // not logged in
                case Constons.PARAMETER_GOLOGIN:
                    String noLogin = (String) msg.obj;

                    ToastUtils.makeText(MerchantHuoDongAct.this,noLogin);
                    Intent intentLogin = new Intent(MerchantHuoDongAct.this, AccountActivity.class);
                    startActivity(intentLogin);
                    break;
                // activity info loaded
                case Constons.REQUEST_SUCCESS:
                    HuoDongBean resultInfo = (HuoDongBean) msg.obj;
                    // An empty banner URL switches to the text header: the rule layout is shown
                    // with the activity rule and the banner image is hidden. Otherwise the banner
                    // is loaded into titleBackImg, and the error logo is shown if loading fails.
                    if (resultInfo.getWapBanner().equals("")){
                        aombTitileLayout.setVisibility(View.VISIBLE);
                        titleBackImg.setVisibility(View.GONE);
                        combPromptText.setText(resultInfo.getActivityRule());
                    }else{
                        titleBackImg.setVisibility(View.VISIBLE);
                        aombTitileLayout.setVisibility(View.GONE);
                        Glide.with(MerchantHuoDongAct.this)
                                .load(resultInfo.getWapBanner())
                                .error(R.mipmap.error_logo)
                                .into(titleBackImg);
                    }
                    // The color comes without a leading '#', so "ff3300" becomes "#ff3300". A value
                    // that Color.parseColor refuses (empty, not 6 or 8 hex digits) keeps the
                    // layout's own background.
                    try {
                        totalLayout.setBackgroundColor(Color.parseColor("#"+resultInfo.getSeckillBackgroundColor()));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    break;
                // goods list loaded
                case Constons.REQUESTTWO_SUCCESS:
                    List<GoodsBean> resultList = (List<GoodsBean>) msg.obj;
                    // Only page 1 clears the list first; on any other page the new goods would be
                    // appended. Since page stays 1 here, each reply replaces the list.
                    if (list != null && list.size() > 0 && page == 1)
                    {
                        list.clear();
                    }
                    list.addAll(resultList);
                    actDetailsAdapter.notifyDataSetChanged();
                    break;
                // goods added to cart
                case Constons.REQUESTFOUR_SUCCESS:
                    // Announces the cart change with the "com.zalrero.shopp.add" action for any
                    // registered receiver. It then sets result code 11111 for a caller that
                    // started this screen for a result.
                    Intent intent = new Intent();
                    intent.setAction("com.zalrero.shopp.add");
                    sendBroadcast(intent);
                    setResult(11111);
                    ToastUtils.makeText(MerchantHuoDongAct.this,"加入购物车成功");
                    break;
            }
        }
    };

    @Override
    public void pinpaiClickItem(int position) {

    }

    @Override
    public void leftClickItem(int position, int level, int levelTwo, String gcId) {

    }

    @Override
    public void clickLoadMore(String goodsId, String text) {

    }

    @Override
    public void addGoods(int position) {
        // Only a stored "login" value of "1" sends the add request; any other or missing value
        // opens the account screen instead, and nothing is added.
        if (Constant.SP.getString("login", "").equals("1")){
            // The goods id, activity id and getGoodsMininum value all come from the item at the
            // tapped position.
            merchantHuoDongPst.getAddGoodsData(list.get(position).getGoodsId(),list.get(position).getActivityId(),list.get(position).getGoodsMininum());

        }else{
            Intent intentLogin = new Intent(this, AccountActivity.class);
            startActivity(intentLogin);
        }
    }
    @Override
    public void clickReceiveYhj(int position) {

    }

    @Override
    public void goGoodsDetail(int position) {
        // Passes the tapped item's goods and activity ids under "goods_id" and "activity_id" for
        // the detail screen.
        Intent intent = new Intent(this,GoodsDetailActivity.class);
        intent.putExtra("goods_id",list.get(position).getGoodsId());
        intent.putExtra("activity_id",list.get(position).getActivityId());
        startActivity(intent);
    }

    @Override
    public void clickActItem(String activityId) {

    }
}
