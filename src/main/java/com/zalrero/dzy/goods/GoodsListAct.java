/*
 * Shows a list of goods fetched by a presenter and handles the presenter's results through a
 * Handler. init reads the type and act_id extras, attaches an adapter over an empty list, then
 * asks the presenter for data. The presenter holds mHandler, whose messages show an error, open
 * the login screen, or refill the list and refresh the adapter.
 */
package com.zalrero.dzy.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.GoodsBean;
import com.zalrero.dzy.common.adapter.GoodsListOfAdapter;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.goods.presenter.GoodsListPst;
import com.zalrero.dzy.login.AccountActivity;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAct extends Activity {
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.zing)
    ImageView zing;
    @Bind(R.id.gl_search)
    ImageView glSearch;
    @Bind(R.id.gl_search_close)
    ImageView glSearchClose;
    @Bind(R.id.search_text)
    EditText searchText;
    @Bind(R.id.text_hot_text)
    TextView textHotText;
    @Bind(R.id.img_hot)
    ImageView imgHot;
    @Bind(R.id.money_title_text)
    TextView moneyTitleText;
    @Bind(R.id.money_title)
    ImageView moneyTitle;
    @Bind(R.id.goods_list_recycler)
    RecyclerView goodsListRecycler;

    private GoodsListPst goodsListPst;
    /**
     * Created once in init and handed to the adapter. Results are copied into this same object
     * rather than replacing it with a new list.
     */
    private List<GoodsBean> list;
    private LinearLayoutManager glofLayoutManager;
    private GoodsListOfAdapter goodsListOfAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        // Binding must come before init, which uses goodsListRecycler.
        ButterKnife.bind(this);
        init();
    }

    public void init(){
        String type = getIntent().getStringExtra("type");
        String actId = getIntent().getStringExtra("act_id");
        // Either extra is null when the starting Intent lacks it. String.valueOf then logs "null"
        // instead of failing, and the null is passed to getInfo unchanged.
        Log.e("actId",String.valueOf(actId));
        goodsListPst = new GoodsListPst(this,mHandler);
        list = new ArrayList<>();
        glofLayoutManager = new LinearLayoutManager(this);
        goodsListRecycler.setLayoutManager(glofLayoutManager);
        goodsListOfAdapter = new GoodsListOfAdapter(this,list);
        goodsListRecycler.setAdapter(goodsListOfAdapter);
        // The adapter is attached before the request starts, so a success message finds an adapter
        // to notify.
        goodsListPst.getInfo(type,actId);
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity is destroyed are dropped. No toast, login
            // screen or list update follows once the views have been unbound.
            if(isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case Constons.PARAMETER_GOLOGIN:
                    // 未登录：提示后跳转登录页
                    String noLogin = (String) msg.obj;
                    ToastUtils.makeText(GoodsListAct.this,noLogin);
                    Intent intentLogin = new Intent(GoodsListAct.this, AccountActivity.class);
                    startActivity(intentLogin);
                    break;
                case Constons.PARAMETER_ERROR:
                    String message = (String) msg.obj;
                    ToastUtils.makeText(GoodsListAct.this,message);
                    break;
                case Constons.REQUEST_SUCCESS:
                    List<GoodsBean> resultList = (List<GoodsBean>) msg.obj;
                    // For example, with 5 old items and 3 results, the list is cleared and ends
                    // with exactly those 3 items. An empty result leaves the list empty.
                    if (list !=null && list.size()>0){
                        list.clear();
                    }
                    list.addAll(resultList);
                    goodsListOfAdapter.notifyDataSetChanged();
                    break;

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
