/*
 * Shows a store's announcements in a list and opens one in a detail screen when it is tapped.
 * onCreate binds the views and attaches an adapter over a shared list. It then asks the presenter
 * for the first page of the store named in the "storeId" extra. The presenter answers through
 * mHandler, whose messages show a toast, open the login screen or refill the list. onItemClick
 * reads the tapped entry from that same list.
 */
package com.zalrero.dzy.merchants;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.AnnouncementItemBean;
import com.zalrero.dzy.common.adapter.GongGaoListAdapter;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.goods.SpaceItemDecoration;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.dzy.merchants.presenter.AnnouncementListPst;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementListAct extends Activity implements GongGaoListAdapter.OnItemClickListener {
    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.settlement_title_layout)
    RelativeLayout settlementTitleLayout;
    @Bind(R.id.redbao_list)
    RecyclerView redbaoList;

    /**
     * Built over list, so changes to list appear after a notify call; the activity also receives
     * item clicks through it.
     */
    private GongGaoListAdapter gongGaoAdapter;
    private List<AnnouncementItemBean> list;
    /**
     * Sent to the presenter as a string, so the only request made here asks for page "1".
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_list);
        // Must come after setContentView, because the bound fields are looked up in the inflated
        // layout and every view use below needs them.
        ButterKnife.bind(this);
        String storeId = getIntent().getStringExtra("storeId");
        list = new ArrayList<AnnouncementItemBean>();
        gongGaoAdapter = new GongGaoListAdapter(this,list,this);
        redbaoList.setLayoutManager(new LinearLayoutManager(this));
        redbaoList.setAdapter(gongGaoAdapter);
        redbaoList.addItemDecoration(new SpaceItemDecoration(30));
        AnnouncementListPst announcementListPst = new AnnouncementListPst(this,mHandler);
        announcementListPst.getData(storeId,String.valueOf(page));
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Created with the activity on the main thread, so handleMessage runs there and may update the
     * adapter and views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the screen is destroyed is dropped, so no toast or new
            // screen is started from a dead activity.
            if (isDestroyed()){
                return;
            }
            switch (msg.what) {
                // error message
                case Constons.PARAMETER_ERROR:
                    String ErrorResult = (String) msg.obj;

                    ToastUtils.makeText(AnnouncementListAct.this,ErrorResult);
                    break;
                // not logged in
                case Constons.PARAMETER_GOLOGIN:
                    String noLogin = (String) msg.obj;

                    ToastUtils.makeText(AnnouncementListAct.this,noLogin);
                    Intent intentLogin = new Intent(AnnouncementListAct.this, AccountActivity.class);
                    startActivity(intentLogin);
                    break;
                // announcement list loaded
                case Constons.REQUEST_SUCCESS:
                    List<AnnouncementItemBean> resultList = (List<AnnouncementItemBean>) msg.obj;
                    // Clearing and then adding keeps the same list object the adapter holds, so a
                    // reload replaces the entries instead of appending to them.
                    if (list != null && list.size() > 0)
                    {
                        list.clear();
                    }
                    list.addAll(resultList);
                    gongGaoAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, MerchantGgDetailsAct.class);
        intent.putExtra("title",list.get(position).getArticleTitle());
        intent.putExtra("time",list.get(position).getAddTime());
        intent.putExtra("acontent",list.get(position).getArticleContent());
        startActivity(intent);
    }
}
