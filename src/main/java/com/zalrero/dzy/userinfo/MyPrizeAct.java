/*
 * Shows a paged list of the user's prizes and lets a user in the right state start redeeming one.
 * onCreate binds the views and hooks load-more paging, then init asks MyPrizePst for page 1; the
 * presenter reports back by posting messages to mHandler. The handler fills the shared list, rolls
 * back the page counter when a load-more fails, stores the delivery address, or opens the login
 * and business certification screens. A prize's redeem action calls goDuiHuang, which starts
 * PrizeSubAct for a result, and a 55555 result from it reloads the list from page 1.
 */
package com.zalrero.dzy.userinfo;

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
import com.zalrero.dzy.bean.JiangPinBean;
import com.zalrero.dzy.common.adapter.JiangPinAdapter;
import com.zalrero.dzy.common.util.MessageUtil;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.goods.SpaceItemDecoration;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.dzy.userinfo.presenter.MyPrizePst;
import com.zalrero.mine.BusinessCertifyActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.zalrero.dzy.common.comm.Constons;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyPrizeAct extends Activity implements JiangPinAdapter.ClickListenerInterface {

    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.jiangpin_list)
    RecyclerView jiangpinList;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private JiangPinAdapter jiangPinAdapter;

    private List<JiangPinBean> list;

    private MyPrizePst myPrizePst;
    private JSONObject addrs = null;

    /**
     * Read from the "userState" extra in init, defaulting to 0; goDuiHuang lets only the value 2
     * through to the redemption screen.
     */
    private int userState;  //认证状态
    /**
     * One-based page counter. Load-more raises it before requesting, a failed load-more lowers it
     * again, and message 10003 resets it to 1.
     */
    private int page = 1;   //页码
    /**
     * True while a load-more request is pending, so that the failure branch knows to undo the page
     * increment.
     */
    private boolean loadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_prize);
        // Must run before init and initClick, which both use the bound views.
        ButterKnife.bind(this);

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: from page 1 the counter becomes 2 and "2" is requested; if that request
                // fails, the handler sets it back to 1, so the next pull asks for page 2 again.
                page = page + 1;
                loadingMore = true;
                myPrizePst.getInfo(String.valueOf(page));
                // Closes the load-more footer after 2000 ms, without waiting for the response to
                // arrive.
                refreshlayout.finishLoadmore(2000);
            }
        });
        init();
        initClick();
    }

    public void init(){

        userState = getIntent().getIntExtra("userState",0);
        list = new ArrayList<>();
        // mHandler is already set here, because field initializers run before onCreate; the
        // presenter posts all its results to it.
        myPrizePst = new MyPrizePst(this,mHandler);
        jiangpinList.setLayoutManager(new LinearLayoutManager(this));
        jiangPinAdapter = new JiangPinAdapter(this,list,this);
        jiangpinList.setAdapter(jiangPinAdapter);
        jiangpinList.addItemDecoration(new SpaceItemDecoration(30));

        // First load; its result arrives on mHandler as REQUEST_SUCCESS while page is 1.
        myPrizePst.getInfo(String.valueOf(page));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // onActivityResult looks only at result codes, so these codes work whichever request
        // started the child screen. 55555 is routed through mHandler as message 10003, which
        // reloads from page 1.
        if(resultCode == 66666){
            finish();
        }else if(resultCode == 55555){  // 子界面兑换成功后 调用
            MessageUtil.uiMessage(mHandler,10003);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void initClick(){
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void goDuiHuang(String name,String id,String image) {
        // Only state 2 opens the redemption screen; any other state makes the presenter show its
        // dialog instead.
        if(userState == 2){
            Intent intent = new Intent(MyPrizeAct.this,PrizeSubAct.class);
            intent.putExtra("id",id);
            // addrs stays null until the presenter posts REQUESTTHREE_SUCCESS. The empty string
            // then tells PrizeSubAct that no address is preset.
            if(addrs != null){
                intent.putExtra("addrs",addrs.toString());
            }else{
                intent.putExtra("addrs","");
            }
            intent.putExtra("goods_name",name);
            intent.putExtra("goods_img",image);
            startActivityForResult(intent,1);

        }else{
            myPrizePst.showDialog();
        }
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity is destroyed are dropped, so no toast or new
            // screen is started from a dead activity.
            if(!isDestroyed()){
                switch (msg.what){

                case Constons.PARAMETER_ERROR: // 失败
                    String message = (String) msg.obj;
                    // Only a failed load-more undoes the increment; a failed first load leaves
                    // page at 1.
                    if(loadingMore){
                        loadingMore = false;
                        page = page - 1;
                    }
                    ToastUtils.makeText(MyPrizeAct.this,message);
                    break;

                case Constons.PARAMETER_GOLOGIN: // 未登录
                    String noLogin = (String) msg.obj;
                    ToastUtils.makeText(MyPrizeAct.this,noLogin);
                    Intent intentLogin = new Intent(MyPrizeAct.this, AccountActivity.class);
                    startActivity(intentLogin);
                    break;
                case Constons.REQUEST_SUCCESS:    //奖品列表回调
                    List<JiangPinBean> resultList = (List<JiangPinBean>)msg.obj;
                    loadingMore = false;
                    // At page 1, from the first load or a 10003 reset, the old items are replaced.
                    // Later pages are appended: page 2's items go after page 1's.
                    if(list != null && list.size() > 0 && page == 1){
                        list.clear();
                    }
                    list.addAll(resultList);
                    jiangPinAdapter.notifyDataSetChanged();
                    break;
                case Constons.REQUESTTWO_SUCCESS:     //商家认证
                    Intent intent = new Intent(MyPrizeAct.this,BusinessCertifyActivity.class);
                    // Request code 6 is not checked on return; only the result codes handled above
                    // have an effect.
                    startActivityForResult(intent,6);
                    break;
                case Constons.REQUESTTHREE_SUCCESS:   //地址
                    addrs = (JSONObject) msg.obj;
                    break;
                case 10003:
                    // Resetting page and loadingMore together makes the REQUEST_SUCCESS branch
                    // clear the list before it adds the fresh first page.
                    page = 1;
                    loadingMore = false;
                    myPrizePst.getInfo(String.valueOf(page));
                     break;
                }
            }
        }
    };
}
