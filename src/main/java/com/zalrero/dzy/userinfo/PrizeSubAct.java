/*
 * Confirms the redemption of one prize: it shows the prize's name and image and a delivery
 * address, then submits through PrizeSubPst. The prize id, name and image and an optional address
 * JSON arrive as intent extras from the list screen, and the user can replace the address by
 * picking one in AddressListActivity. addrsId is the shared state: it is filled from the preset or
 * the picked address, and submit is refused while it is empty. The presenter replies through
 * mHandler, which on success sets result 55555 and closes the screen, making the list screen
 * reload.
 */
package com.zalrero.dzy.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalrero.KXY.R;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.login.AccountActivity;
import com.zalrero.dzy.userinfo.presenter.PrizeSubPst;
import com.zalrero.mine.AddressListActivity;
import com.zalrero.mine.FindPayPwdActivity;

import org.json.JSONObject;

public class PrizeSubAct extends Activity {


    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.settlement_title_layout)
    RelativeLayout settlementTitleLayout;
    @Bind(R.id.title_link)
    View titleLink;
    @Bind(R.id.shouhuoren_title)
    TextView shouhuorenTitle;
    @Bind(R.id.sh_people)
    TextView shPeople;
    @Bind(R.id.addr_phone_num)
    TextView addrPhoneNum;
    @Bind(R.id.people_info)
    RelativeLayout peopleInfo;
    @Bind(R.id.img_location)
    ImageView imgLocation;
    @Bind(R.id.aa_img)
    ImageView aaImg;
    @Bind(R.id.sh_addrs_text)
    TextView shAddrsText;
    @Bind(R.id.addr_layout)
    LinearLayout addrLayout;
    @Bind(R.id.goods_title)
    TextView goodsTitle;
    @Bind(R.id.btn_submit)
    TextView btnSubmit;
    @Bind(R.id.jiangping_img)
    ImageView jiangpingImg;
    @Bind(R.id.jiangping_name)
    TextView jiangpingName;

    /**
     * An empty value means no address is chosen; the submit click checks for this.
     */
    private String addrsId = "";
    private String jiangpinId;
    private String goodsName,goodsImg;
    private PrizeSubPst prizeSubPst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_sub);
        ButterKnife.bind(this);

        init();
        initClick();
    }

    public void init(){
        jiangpinId = getIntent().getStringExtra("id");
        String addrs = getIntent().getStringExtra("addrs");
        goodsName = getIntent().getStringExtra("goods_name");
        goodsImg = getIntent().getStringExtra("goods_img");

        jiangpingName.setText(goodsName);
        Glide.with(this).load(goodsImg)
                .centerCrop()
                .error(R.mipmap.error_logo)
                .into(jiangpingImg);

        // An empty string means the list screen had no address yet, so the recipient fields stay
        // blank and addrsId stays empty.
        if(!addrs.equals("")){
            // address_id is read last. If any key is missing, the exception leaves addrsId empty
            // and submit stays blocked, though fields set before that key keep their text.
            try{
                JSONObject jsonObject = new JSONObject(addrs);
                shPeople.setText(jsonObject.getString("true_name"));
                addrPhoneNum.setText(jsonObject.getString("mob_phone"));
                shAddrsText.setText(jsonObject.getString("area_info")+jsonObject.getString("address"));
                addrsId = jsonObject.getString("address_id");
            }catch ( Exception e){
                e.printStackTrace();
            }

        }

        // Created last. mHandler, which receives the presenter's replies, was set up by field
        // initialization before onCreate.
        prizeSubPst = new PrizeSubPst(this,mHandler);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, and 5 matches the address row's request. The returned extras
        // use names ("name", "mobile", "addressID") that differ from the preset JSON keys.
        if(resultCode == -1 && requestCode == 5){
            shPeople.setText(data.getStringExtra("name"));
            shAddrsText.setText(data.getStringExtra("area_info")+data.getStringExtra("address"));
            addrPhoneNum.setText(data.getStringExtra("mobile"));
            addrsId = data.getStringExtra("addressID");
        }
    }

    public void initClick(){
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        addrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PrizeSubAct.this, AddressListActivity.class);
                intent.putExtra("remove_gone", "1");
                intent.putExtra("address", "");
                // Request code 5 lets onActivityResult recognise the returned address.
                startActivityForResult(intent, 5);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(addrsId.equals("")){
                    ToastUtils.makeText(PrizeSubAct.this,"请选择收货地址");
                }else{
                    // Passes the chosen address id and the prize id to the presenter's dialog; the
                    // outcome comes back on mHandler.
                    prizeSubPst.showDialog(addrsId,jiangpinId);
                }
            }
        });
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after destruction are ignored, so no toast or screen is started
            // then.
            if(!isDestroyed()){
                switch (msg.what){
                    case Constons.PARAMETER_ERROR: // 失败
                        String message = (String) msg.obj;
                        ToastUtils.makeText(PrizeSubAct.this,message);
                        break;

                    case Constons.PARAMETER_GOLOGIN: // 未登录
                        String noLogin = (String) msg.obj;
                        ToastUtils.makeText(PrizeSubAct.this,noLogin);
                        Intent intentLogin = new Intent(PrizeSubAct.this, AccountActivity.class);
                        startActivity(intentLogin);
                        break;
                    // Opens payment-password recovery with flag "forget_pwd". This screen stays
                    // open underneath, so the user can return and submit again.
                    case Constons.REQUEST_SUCCESS:     //找回支付密码
                        Intent intent = new Intent(PrizeSubAct.this,FindPayPwdActivity.class);
                        intent.putExtra("flag","forget_pwd");
                        startActivity(intent);
                        break;
                    case Constons.REQUESTTWO_SUCCESS:     //兑换成功
                        ToastUtils.makeText(PrizeSubAct.this,"兑换成功");
                        // 55555 is the result code that MyPrizeAct.onActivityResult checks to
                        // reload its list from page 1; finish hands the result back.
                        setResult(55555);
                        finish();
                        break;
                }
            }
        }
    };
}
