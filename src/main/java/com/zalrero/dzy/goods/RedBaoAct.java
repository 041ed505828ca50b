/*
 * Lists RedEnvelopeBean entries parsed from the "couponStr" intent extra and returns the one the
 * user picks. init passes the string to RedBaoPst, copies the result into couponList and gives
 * that list to RedBaoAdapter along with the activity itself as the RedBaoInterface callback. A tap
 * on a row reaches clickLayout with the row position. For an entry whose getCanUse is not "0", the
 * activity returns its prices and id with RESULT_OK. No Handler is involved, because this
 * presenter is built with only a context.
 */
package com.zalrero.dzy.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.RedEnvelopeBean;
import com.zalrero.dzy.common.adapter.RedBaoAdapter;
import com.zalrero.dzy.common.myinterface.RedBaoInterface;
import com.zalrero.dzy.goods.presenter.RedBaoPst;

import java.util.ArrayList;
import java.util.List;

public class RedBaoAct extends Activity implements RedBaoInterface {

    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.redbao_list)
    RecyclerView redbaoList;
    /**
     * Indexed by the same positions the adapter reports to clickLayout, so it must stay the exact
     * list given to the adapter.
     */
    private List<RedEnvelopeBean> couponList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_bao);
        ButterKnife.bind(this);
        init();
        initClick();
    }

    public void init() {
        String couponStr = getIntent().getStringExtra("couponStr");
        // Parsing runs synchronously in init, so the list is complete before the adapter is
        // attached.
        RedBaoPst redBaoPst = new RedBaoPst(this);
        couponList = new ArrayList<>();
        List<RedEnvelopeBean> resuleList = redBaoPst.getListPs(couponStr);
        if (resuleList != null && resuleList.size() > 0) {
            couponList.addAll(resuleList);
        }

        // The third argument registers this activity as the row-click callback.
        RedBaoAdapter redBaoAdapter = new RedBaoAdapter(this, couponList,this);
        redbaoList.setLayoutManager(new LinearLayoutManager(this));
        redbaoList.setAdapter(redBaoAdapter);
        redbaoList.addItemDecoration(new SpaceItemDecoration(30));
    }

    public void initClick() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing without setResult gives the caller RESULT_CANCELED.
                finish();
            }
        });
    }

    /**
     * position comes from the adapter and indexes couponList. Rows whose getCanUse equals "0" are
     * ignored, leaving the screen open, and any other value returns the entry.
     */
    @Override
    public void clickLayout(int position) {
        //红包有效
        if (!couponList.get(position).getCanUse().equals("0")) {
            Intent intent = new Intent();
            intent.putExtra("minusPrice", couponList.get(position).getMinusPrice());
            intent.putExtra("fillPrice", couponList.get(position).getFillPrice());
            // The coupon id is returned under "cid", whereas YouHuiAct uses "couponId", so each
            // caller must read the key of the screen it launched.
            intent.putExtra("cid", couponList.get(position).getCouponId());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
