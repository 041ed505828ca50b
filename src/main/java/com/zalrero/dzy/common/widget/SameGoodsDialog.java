/*
 * Shows a centered popup listing goods in a RecyclerView and forwards a row's add-to-cart choice
 * to the caller. The dialog registers itself as the SameGoodsAdapter callback, so a row tap
 * reaches addCart, which relays the goods ID, activity ID and minimum booking to the listener
 * given to setClicklistener. The backing list is created once in the constructor and shared with
 * the adapter, and setSameList refills that same list in place before notifying the adapter.
 */
package com.zalrero.dzy.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.GoodsBean;
import com.zalrero.dzy.common.adapter.SameGoodsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:选择框
 */

public class SameGoodsDialog extends Dialog implements SameGoodsAdapter.ClickListenerInterface{
    private ClickListenerInterface clickListenerInterface;

    private Context context;
    private TextView not_pass_login_title, not_pass_login_context, same_title_str;
    private SameGoodsAdapter sameGoodsAdapter;
    private List<GoodsBean> list;

    public interface ClickListenerInterface {

        public void sameFirm(String goodsID, String activityId, String minBooking);

    }

    @Override
    public void addCart(String goodsID ,String activityId, String minBooking) {
        // Relays with no check, so setClicklistener must be called before any row can be tapped.
        clickListenerInterface.sameFirm(goodsID ,activityId, minBooking);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public SameGoodsDialog(@NonNull Context context) {
        super(context, R.style.AddContactDialog);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.same_goods_item, null);
        same_title_str = (TextView) view.findViewById(R.id.same_title_str);
        ImageView same_dialog_close_img = (ImageView) view.findViewById(R.id.same_dialog_close_img);//退出
        RecyclerView same_goods_list = (RecyclerView) view.findViewById(R.id.same_goods_list);

        // The adapter keeps this exact list object, which is why setSameList mutates it instead of
        // assigning a new one.
        list=new ArrayList<>();
        same_goods_list.setLayoutManager(new LinearLayoutManager(context));
        sameGoodsAdapter = new SameGoodsAdapter(context, list, this);
        same_goods_list.setAdapter(sameGoodsAdapter);

        same_dialog_close_img.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SameGoodsDialog.this.dismiss();
            }
        });

        // The no-title feature has to be requested before setContentView, or Android rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Full screen width, with height following the content.
        window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.view_animation);
    }

    public void setSameList(List<GoodsBean> reqList){
        if (list!=null){
            // Clearing first makes each call replace the rows rather than append; a null reqList
            // throws at addAll after the rows are already cleared.
            list.clear();
            list.addAll(reqList);
        }
        if (sameGoodsAdapter!=null){
            sameGoodsAdapter.notifyDataSetChanged();
        }
    }

    public void setTitleMessage(String titleStr){
        // Prefixes a fixed greeting, so passing X shows "亲，X".
        same_title_str.setText("亲，"+titleStr);

    }
}
