/*
 * Displays a list of RecommOrderBean entries parsed from the "datalist" intent extra. onCreate
 * inflates the layout, binds the views, then runs init, which hands the JSON string to
 * RecommOrderPst and copies any returned entries into the list shown by the RecyclerView. The
 * presenter receives the activity's Handler, and only PARAMETER_ERROR messages are acted on, as
 * toasts. Other codes reach the handler and are ignored. Nothing in this class returns a result to
 * the caller.
 */
package com.zalrero.dzy.goods;

import android.app.Activity;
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

import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.RecommOrderBean;
import com.zalrero.dzy.common.adapter.RecommOrderAdapter;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.goods.presenter.RecommOrderPst;

import java.util.ArrayList;
import java.util.List;

public class RecommOrderAct extends Activity {

    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.settlement_title_layout)
    RelativeLayout settlementTitleLayout;
    @Bind(R.id.sum_to_calculate)
    TextView sumToCalculate;
    @Bind(R.id.account_num)
    EditText accountNum;
    @Bind(R.id.settlement)
    TextView settlement;
    @Bind(R.id.used_text)
    TextView usedText;
    @Bind(R.id.changhyong_img_right)
    ImageView changhyongImgRight;
    @Bind(R.id.shopping_bottom_layout)
    RelativeLayout shoppingBottomLayout;
    @Bind(R.id.bottom_link)
    View bottomLink;
    @Bind(R.id.recomm_order_list)
    RecyclerView recommOrderList;
    private List<RecommOrderBean> list;
    /**
     * Kept in a field, unlike the local presenters of the sibling screens, so it stays reachable
     * for the activity's lifetime.
     */
    private RecommOrderPst recommOrderPst;

    /**
     * Posted to by RecommOrderPst; the isDestroyed check skips toasts once the activity is gone.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isDestroyed()) {
                switch (msg.what) {
                    case Constons.PARAMETER_ERROR:
                        // msg.obj is expected to be the error text.
                        String message = (String) msg.obj;
                        ToastUtils.makeText(RecommOrderAct.this, message);
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recomm_order);
        // Views must be bound before init, which configures recommOrderList.
        ButterKnife.bind(this);
        init();
    }

    public void init(){
        String datalistStr = getIntent().getStringExtra("datalist");
        recommOrderPst = new RecommOrderPst(this,mHandler);
        // Created before parsing so the adapter always gets a non-null list, even when getListPs
        // returns null or nothing.
        list = new ArrayList<>();
        List<RecommOrderBean> resultList = recommOrderPst.getListPs(datalistStr);
        if(resultList!=null && resultList.size()>0){
            list.addAll(resultList);
        }


        // The adapter holds this same list instance, so later changes to list must be followed by
        // an adapter notify to show up.
        RecommOrderAdapter recommOrderAdapter = new RecommOrderAdapter(this,list);
        recommOrderList.setLayoutManager(new LinearLayoutManager(this));
        recommOrderList.setAdapter(recommOrderAdapter);
        recommOrderList.addItemDecoration(new SpaceItemDecoration(20));

    }

}
