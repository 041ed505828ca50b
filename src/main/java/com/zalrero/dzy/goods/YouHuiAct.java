/*
 * Fetches YouHuiBean entries for a store and price and returns the one the user taps. init reads
 * "storeId" and "price" from the intent, attaches an adapter over an empty list, and asks
 * YouHuiPst to load data, passing the activity's Handler. The data arrives later as a
 * REQUEST_SUCCESS message whose payload replaces the list contents. Error and login-required
 * messages show toasts, and the login case also opens AccountActivity. A row tap reaches
 * clickLayout through RedBaoInterface and returns the entry's prices, coupon id and the store id
 * with RESULT_OK, with no usability check.
 */
package com.zalrero.dzy.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.YouHuiBean;
import com.zalrero.dzy.common.adapter.YouHuiAdapter;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.myinterface.RedBaoInterface;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.goods.presenter.YouHuiPst;
import com.zalrero.dzy.login.AccountActivity;

import java.util.ArrayList;
import java.util.List;

public class YouHuiAct extends Activity implements RedBaoInterface {

    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.redbao_list)
    RecyclerView redbaoList;


    private List<YouHuiBean> list;
    private YouHuiAdapter youHuiAdapter;

    /**
     * Kept in a field because clickLayout sends it back with the chosen entry.
     */
    private String storeId;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips every case once the activity is destroyed, which matters here because the
            // success message can arrive late.
            if (!isDestroyed()) {
                switch (msg.what) {
                    case Constons.PARAMETER_ERROR:
                        String message = (String) msg.obj;
                        ToastUtils.makeText(YouHuiAct.this, message);
                        break;
                    case Constons.PARAMETER_GOLOGIN:
                        String noLogin = (String) msg.obj;
                        ToastUtils.makeText(YouHuiAct.this, noLogin);
                        Intent intentLogin = new Intent(YouHuiAct.this, AccountActivity.class);
                        startActivity(intentLogin);
                        break;
                    case Constons.REQUEST_SUCCESS:
                        // Unchecked cast: the presenter must post a List<YouHuiBean> as obj for
                        // this code.
                        List<YouHuiBean> resultList = (List<YouHuiBean>) msg.obj;
                        // The contents are replaced in place instead of assigning a new list,
                        // because the adapter holds this exact instance; a second success message
                        // replaces rather than appends.
                        if (list != null && list.size() > 0) {
                            list.clear();
                        }
                        list.addAll(resultList);
                        // Without this notify the RecyclerView keeps showing the previous
                        // contents.
                        youHuiAdapter.notifyDataSetChanged();
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_hui);
        ButterKnife.bind(this);

        init();
    }

    public void init() {
        storeId = getIntent().getStringExtra("storeId");
        String price = getIntent().getStringExtra("price");

        // The list and adapter must exist before getYouHuiData is called, since the success branch
        // of the handler uses both.
        list = new ArrayList<>();
        youHuiAdapter = new YouHuiAdapter(this, list, this);
        redbaoList.setLayoutManager(new LinearLayoutManager(this));
        redbaoList.setAdapter(youHuiAdapter);
        redbaoList.addItemDecoration(new SpaceItemDecoration(30));


        YouHuiPst youHuiPst = new YouHuiPst(this, mHandler);
        // Only starts the load; results come back through mHandler rather than as a return value.
        youHuiPst.getYouHuiData(storeId, price);


        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns RESULT_CANCELED to the caller because no result is set.
                finish();
            }
        });
    }

    /**
     * position indexes list as filled by the last success message. Unlike RedBaoAct, every row is
     * accepted and ends the screen.
     */
    @Override
    public void clickLayout(int position) {
        Intent intent = new Intent();
        intent.putExtra("minusPrice", list.get(position).getMinusPrice());
        intent.putExtra("fillPrice", list.get(position).getFillPrice());
        intent.putExtra("couponId", list.get(position).getCouponId());
        // The store id passed in is echoed back so the caller can tell which store the chosen
        // coupon belongs to.
        intent.putExtra("storeId", storeId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
