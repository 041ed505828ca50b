/*
 * Shows a list of PeiSongBean items parsed from the "peisongJson" intent extra and returns their
 * times joined into one string when the confirm button is pressed. onCreate inflates the layout,
 * binds views, then calls init, which parses the extra through PeiSongTimePst and fills the
 * RecyclerView, and then initClick, which wires the buttons. The presenter gets the activity's
 * Handler and reports problems as messages: an error text becomes a toast, and a login-required
 * text becomes a toast plus a jump to AccountActivity. The back button finishes without a result,
 * while confirm returns RESULT_OK with the "resultPsTime" extra.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.PeiSongBean;
import com.zalrero.dzy.common.adapter.PeiSongAdapter;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.goods.presenter.PeiSongTimePst;
import com.zalrero.dzy.login.AccountActivity;

import java.util.ArrayList;
import java.util.List;

public class PeiSongTimeAct extends Activity {

    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.redbao_list)
    RecyclerView redbaoList;
    @Bind(R.id.btn_yes)
    TextView btnYes;
    private List<PeiSongBean> mEntityList;

    /**
     * Created without a Looper argument, so it uses the looper of the thread constructing the
     * activity; the isDestroyed check drops messages that arrive after the screen is gone, so no
     * toast or activity start uses a dead context.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isDestroyed()) {
                switch (msg.what) {
                    case Constons.PARAMETER_ERROR:
                        // For both handled codes msg.obj is expected to be the String to display.
                        String message = (String) msg.obj;
                        ToastUtils.makeText(PeiSongTimeAct.this, message);
                        break;
                    case Constons.PARAMETER_GOLOGIN:
                        String noLogin = (String) msg.obj;
                        ToastUtils.makeText(PeiSongTimeAct.this, noLogin);
                        // Starts AccountActivity on top of this screen without finishing it, so
                        // the user comes back here after logging in.
                        Intent intentLogin = new Intent(PeiSongTimeAct.this, AccountActivity.class);
                        startActivity(intentLogin);
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pei_song_time);
        // Binding must come before init and initClick, because both dereference the bound views.
        ButterKnife.bind(this);
        init();
        initClick();
    }

    public void init() {
        // The list is always created, so an empty or null parse result still leaves a usable empty
        // list for the adapter and the confirm loop.
        mEntityList = new ArrayList<>();
        PeiSongTimePst peiSongTimePst = new PeiSongTimePst(this, mHandler);
        String jsonStr = getIntent().getStringExtra("peisongJson");
        List<PeiSongBean> resultList = peiSongTimePst.getListData(jsonStr);
        if (resultList != null && resultList.size() > 0) {
            mEntityList.addAll(resultList);
        }
        // The adapter shares the same list instance that the confirm handler later reads.
        PeiSongAdapter peiSongAdapter = new PeiSongAdapter(this, mEntityList);
        redbaoList.setLayoutManager(new LinearLayoutManager(this));
        redbaoList.setAdapter(peiSongAdapter);
        redbaoList.addItemDecoration(new SpaceItemDecoration(30));
    }

    public void initClick() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No setResult call here, so the caller receives the default RESULT_CANCELED.
                finish();
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins every item's time with "、": times "9:00" and "10:00" give "9:00、10:00". An
                // empty list leaves "", and because the separator is only added once the string is
                // non-empty, an item with an empty time followed by "10:00" yields just "10:00".
                String resultPsTime = "";
                for (int i = 0; i < mEntityList.size(); i++) {
                    if (resultPsTime.equals("")){
                        resultPsTime = mEntityList.get(i).getTime();
                    } else {
                        resultPsTime = resultPsTime + "、"+mEntityList.get(i).getTime();
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("resultPsTime",resultPsTime);
                // The caller reads the joined text under the key "resultPsTime" from the result
                // intent.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}
