/*
 * Screen that lets the user pick an invoice type (none, ordinary or VAT) and browse, add, edit,
 * check or delete saved invoice entries, which are shown in two RecyclerViews. onCreate binds
 * views, then init sets the starting mode from the "state" intent extra and asks InvoicePst to
 * load data, and initClick wires the buttons. The adapters report row actions through the
 * InvoiceInterface methods, which save the row type and position in fields and call the presenter.
 * The presenter answers through mHandler, which refills or patches the lists, refreshes the
 * adapters and sets the activity result that the caller reads.
 */
package com.zalrero.dzy.goods;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.zalrero.dzy.bean.InvoiceBean;
import com.zalrero.dzy.bean.ResultInvoiceBean;
import com.zalrero.dzy.bean.UpdateInvoInfo;
import com.zalrero.dzy.common.adapter.InvoiceAdapter;
import com.zalrero.dzy.common.adapter.InvoiceTwoAdapter;
import com.zalrero.dzy.common.comm.Constons;
import com.zalrero.dzy.common.myinterface.InvoiceInterface;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.goods.presenter.InvoicePst;
import com.zalrero.dzy.login.AccountActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * InvoiceActivity
 */
public class InvoiceAct extends Activity implements InvoiceInterface {

    @Bind(R.id.back_img)
    ImageView backImg;
    @Bind(R.id.btn_login)
    TextView btnLogin;
    @Bind(R.id.invoice_comm_list)
    RecyclerView invoiceCommList;
    @Bind(R.id.invoice_add_list)
    RecyclerView invoiceAddList;
    @Bind(R.id.add_invoice)
    TextView addInvoice;
    @Bind(R.id.no_invoice)
    TextView noInvoice;
    @Bind(R.id.ordinary_invoice)
    TextView ordinaryInvoice;
    @Bind(R.id.vat_invoice)
    TextView vatInvoice;

    /**
     * The add button reads this value to pick the ordinary or the VAT entry dialog, and does
     * nothing while it is 0.
     */
    private int isChooseType = 0;//当前选择发票类型(0-不开票 1-普通发票 2-增值发票)；
    /**
     * Read again in itemClick, where "99" turns off choosing a row.
     */
    private String settlementState = "";//当前传过来的发票信息类型(1-普通发票 2-增值发票 99-普通发票且隐藏不开票)；
    /**
     * These lists are handed to the adapters by reference, so the handler edits them in place and
     * then calls notifyDataSetChanged instead of swapping them out.
     */
    private List<InvoiceBean> commList;//普通发票
    private List<InvoiceBean> addList;//增值发票
    private InvoiceTwoAdapter addAdapter;
    private InvoiceAdapter commAdapter;
    private InvoicePst invoicePst;
    /**
     * The handler compares this against two literal titles to choose which list loses a row after
     * a delete.
     */
    private String dialogTitle; //删除发票时标记该发票的类型
    /**
     * state and clickI keep the row type and position of the last check or edit, because the
     * presenter's reply reaches the handler later and carries no position of its own.
     */
    private int state;
    private int clickI;
    private boolean isClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        // Binding must come before init and initClick, because both use the bound view fields at
        // once.
        ButterKnife.bind(this);
        init();
        initClick();
    }

    /**
     * 数据初始化
     */
    public void init() {
        //--------选择开发票类型初始化-------------------------
        settlementState = getIntent().getStringExtra("state");
        // Only "1", "2" and "99" change the screen; for any other value no branch runs, so
        // isChooseType stays 0 and the views keep their layout defaults.
        if (settlementState.equals("1")) {
            isChooseType = 1;
            btnLogin.setVisibility(View.GONE);
            addInvoice.setVisibility(View.VISIBLE);
            invoiceCommList.setVisibility(View.VISIBLE);
            invoiceAddList.setVisibility(View.GONE);
            noInvoice.setBackgroundResource(R.drawable.btn_background_graytwo);
            ordinaryInvoice.setBackgroundResource(R.drawable.btn_background_peison);
            vatInvoice.setBackgroundResource(R.drawable.btn_background_graytwo);
            noInvoice.setTextColor(Color.parseColor("#909090"));
            ordinaryInvoice.setTextColor(Color.parseColor("#fc9109"));
            vatInvoice.setTextColor(Color.parseColor("#909090"));
        }else  if (settlementState.equals("2")) {
            isChooseType = 2;
            btnLogin.setVisibility(View.GONE);
            addInvoice.setVisibility(View.VISIBLE);
            invoiceCommList.setVisibility(View.GONE);
            invoiceAddList.setVisibility(View.VISIBLE);
            noInvoice.setBackgroundResource(R.drawable.btn_background_graytwo);
            ordinaryInvoice.setBackgroundResource(R.drawable.btn_background_graytwo);
            vatInvoice.setBackgroundResource(R.drawable.btn_background_peison);
            noInvoice.setTextColor(Color.parseColor("#909090"));
            ordinaryInvoice.setTextColor(Color.parseColor("#909090"));
            vatInvoice.setTextColor(Color.parseColor("#fc9109"));
        }
        // 99：按普通发票显示，并隐藏不开票选项
        else  if (settlementState.equals("99")) {
            // "99" gives the same setup as "1", then also hides the no-invoice choice so that the
            // user cannot switch to it.
            isChooseType = 1;
            btnLogin.setVisibility(View.GONE);
            addInvoice.setVisibility(View.VISIBLE);
            invoiceCommList.setVisibility(View.VISIBLE);
            invoiceAddList.setVisibility(View.GONE);
            noInvoice.setBackgroundResource(R.drawable.btn_background_graytwo);
            ordinaryInvoice.setBackgroundResource(R.drawable.btn_background_peison);
            vatInvoice.setBackgroundResource(R.drawable.btn_background_graytwo);
            noInvoice.setTextColor(Color.parseColor("#909090"));
            ordinaryInvoice.setTextColor(Color.parseColor("#fc9109"));
            vatInvoice.setTextColor(Color.parseColor("#909090"));
            noInvoice.setVisibility(View.GONE);
        }



        //-------------初始化数据------------------
        commList = new ArrayList<InvoiceBean>();
        addList = new ArrayList<InvoiceBean>();
        // The presenter gets mHandler so that its load, update and delete results come back to
        // handleMessage on this activity.
        invoicePst = new InvoicePst(this, mHandler);
        invoicePst.initDialog();
        invoicePst.getInvoiceData();

        //----------------普通发票数据设置-----------------
        commAdapter = new InvoiceAdapter(this, commList, this);
        invoiceCommList.setLayoutManager(new LinearLayoutManager(this));
        invoiceCommList.setAdapter(commAdapter);
        invoiceCommList.addItemDecoration(new SpaceItemDecoration(30));

        //--------------增值发票数据设置---------------------
        addAdapter = new InvoiceTwoAdapter(this, addList, this);
        invoiceAddList.setLayoutManager(new LinearLayoutManager(this));
        invoiceAddList.setAdapter(addAdapter);
        invoiceAddList.addItemDecoration(new SpaceItemDecoration(30));
    }

    public void initClick() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        addInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new-entry dialog follows the selected type: mode 1 with empty fields, while
                // clickUp passes mode 2 with the row's current values.
                if (isChooseType == 1) {
                    invoicePst.showDialog(1, false, "");
                } else if (isChooseType == 2) {
                    invoicePst.showTwoDialog(1, "", "", "", "", "", "");
                }
            }
        });
        noInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing no invoice hides both lists and the add button and shows btnLogin, the
                // only way to send back the result for no invoice.
                isChooseType = 0;
                btnLogin.setVisibility(View.VISIBLE);
                addInvoice.setVisibility(View.GONE);
                invoiceCommList.setVisibility(View.GONE);
                invoiceAddList.setVisibility(View.GONE);
                noInvoice.setBackgroundResource(R.drawable.btn_background_peison);
                ordinaryInvoice.setBackgroundResource(R.drawable.btn_background_graytwo);
                vatInvoice.setBackgroundResource(R.drawable.btn_background_graytwo);
                noInvoice.setTextColor(Color.parseColor("#fc9109"));
                ordinaryInvoice.setTextColor(Color.parseColor("#909090"));
                vatInvoice.setTextColor(Color.parseColor("#909090"));
            }
        });
        ordinaryInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ordinary and VAT handlers repeat the setup that init does for "1" and "2",
                // so a change to one selected style has to be made in each place.
                isChooseType = 1;
                btnLogin.setVisibility(View.GONE);
                addInvoice.setVisibility(View.VISIBLE);
                invoiceCommList.setVisibility(View.VISIBLE);
                invoiceAddList.setVisibility(View.GONE);
                noInvoice.setBackgroundResource(R.drawable.btn_background_graytwo);
                ordinaryInvoice.setBackgroundResource(R.drawable.btn_background_peison);
                vatInvoice.setBackgroundResource(R.drawable.btn_background_graytwo);
                noInvoice.setTextColor(Color.parseColor("#909090"));
                ordinaryInvoice.setTextColor(Color.parseColor("#fc9109"));
                vatInvoice.setTextColor(Color.parseColor("#909090"));
            }
        });
        vatInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isChooseType = 2;
                btnLogin.setVisibility(View.GONE);
                addInvoice.setVisibility(View.VISIBLE);
                invoiceCommList.setVisibility(View.GONE);
                invoiceAddList.setVisibility(View.VISIBLE);
                noInvoice.setBackgroundResource(R.drawable.btn_background_graytwo);
                ordinaryInvoice.setBackgroundResource(R.drawable.btn_background_graytwo);
                vatInvoice.setBackgroundResource(R.drawable.btn_background_peison);
                noInvoice.setTextColor(Color.parseColor("#909090"));
                ordinaryInvoice.setTextColor(Color.parseColor("#909090"));
                vatInvoice.setTextColor(Color.parseColor("#fc9109"));
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Result code 3003 goes back with an empty intent, which is how the caller can
                // tell no invoice apart from a chosen entry (3004).
                setResult(3003, intent);
                finish();
            }
        });
    }

    @Override
    public void clickCheck(int state, boolean isClick, int position) {
        //改变选中的点击状态
        this.state = state;
        this.isClick = isClick;
        clickI = position;
        // Only ordinary rows send a default-flag update. For example, checking row 2 with isClick
        // true calls upInvoice(id of row 2, "1", "1", title of row 2).
        if (state == 1) {
            if (isClick) {
                invoicePst.upInvoice(commList.get(position).getInvId(), String.valueOf(state), "1", commList.get(position).getInvTitle());
            } else {
                invoicePst.upInvoice(commList.get(position).getInvId(), String.valueOf(state), "0", commList.get(position).getInvTitle());
            }
        }
    }

    @Override
    public void clickDelete(String dialogTitle, String ivId, int position) {
        //点击删除条目
        this.dialogTitle = dialogTitle;
        // The presenter shows a confirmation dialog and later returns the same position in message
        // 10003; the stored dialogTitle then decides which list it refers to.
        invoicePst.showTishiDialog(ivId, dialogTitle, position);
    }

    @Override
    public void clickUp(int state, boolean isClick, int position) {
        //点击修改发票信息
        this.state = state;
        this.isClick = isClick;
        clickI = position;
        if (state == 1) {
            //弹出普通发票修改框，记录发票的id
            invoicePst.setUpIvoInfo(commList.get(position).getInvId(), position);
            invoicePst.showDialog(2, isClick, commList.get(position).getInvTitle());
        } else if (state == 2) {
            //弹出增值发票修改框
            invoicePst.setUpIvoInfo(addList.get(position).getInvId(), position);
            invoicePst.showTwoDialog(2, addList.get(position).getInvCompany(), addList.get(position).getInvCode(),
                    addList.get(position).getInvRegAddr(), addList.get(position).getInvRegPhone(),
                    addList.get(position).getInvRegBname(), addList.get(position).getInvRegBaccount());
        }
    }

    @Override
    public void itemClick(int state, int position) {
        //state为99时点击item不响应
        if (!settlementState.equals("99")) {
            if (state == 1) {
                Intent intentUp = new Intent();
                intentUp.putExtra("ivId", commList.get(position).getInvId());
                intentUp.putExtra("ivTitle", commList.get(position).getInvTitle());
                intentUp.putExtra("state", "1");
                // Result code 3004 returns the chosen entry's id, its title and its type. VAT
                // entries always send the fixed VAT title and not a stored one.
                setResult(3004, intentUp);
            } else if (state == 2) {
                Intent intentUp = new Intent();
                intentUp.putExtra("ivId", addList.get(position).getInvId());
                intentUp.putExtra("ivTitle", "增值税发票");
                intentUp.putExtra("state", "2");
                setResult(3004, intentUp);
            }
            finish();
        }
    }


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies that arrive after the activity has been destroyed are dropped, so they never
            // touch released views or adapters.
            if (!InvoiceAct.this.isDestroyed()) {
                switch (msg.what) {
                    case Constons.PARAMETER_ERROR:
                        String message = (String) msg.obj;
                        ToastUtils.makeText(InvoiceAct.this, message);
                        break;
                    case Constons.PARAMETER_GOLOGIN:
                        String noLogin = (String) msg.obj;
                        ToastUtils.makeText(InvoiceAct.this, noLogin);
                        // The login screen opens on top of this one, which stays in place.
                        Intent intentLogin = new Intent(InvoiceAct.this, AccountActivity.class);
                        startActivity(intentLogin);
                        break;
                    case Constons.REQUEST_SUCCESS:
                        ResultInvoiceBean resultInvoiceBean = (ResultInvoiceBean) msg.obj;
                        // The lists are emptied and refilled in place, so the adapters keep the
                        // same list objects; a null or empty part of the response leaves that list
                        // empty.
                        if (commList != null && commList.size() > 0) {
                            commList.clear();
                        }
                        if (addList != null && addList.size() > 0) {
                            addList.clear();
                        }
                        if (resultInvoiceBean.getCommonList() != null && resultInvoiceBean.getCommonList().size() > 0) {
                            commList.addAll(resultInvoiceBean.getCommonList());
                        }
                        commAdapter.notifyDataSetChanged();
                        if (resultInvoiceBean.getAddList() != null && resultInvoiceBean.getAddList().size() > 0) {
                            addList.addAll(resultInvoiceBean.getAddList());
                        }
                        addAdapter.notifyDataSetChanged();
                        break;
                    // After an add succeeds, the whole set is loaded again and arrives later as
                    // REQUEST_SUCCESS, so no row is inserted here.
                    case Constons.REQUESTTWO_SUCCESS:
                        invoicePst.getInvoiceData();
                        break;
                    case Constons.REQUESTTHREE_SUCCESS:
                        UpdateInvoInfo updateInvoInfo = (UpdateInvoInfo) msg.obj;
                        // This uses the state and clickI from the last clickCheck or clickUp. For
                        // example, with invoDf "1", clickI 1 and three rows, row 1 becomes the
                        // default and rows 0 and 2 are cleared, so at most one ordinary row stays
                        // marked.
                        if (state == 1) {
                            if (updateInvoInfo.getInvoDf().equals("1")) {
                                commList.get(clickI).setClick(true);
                                commList.get(clickI).setIsDefault("1");
                                for (int i = 0; i < commList.size(); i++) {
                                    if (i != clickI) {
                                        commList.get(i).setClick(false);
                                        commList.get(i).setIsDefault("0");
                                    }
                                }
                            } else {
                                commList.get(clickI).setClick(false);
                                commList.get(clickI).setIsDefault("0");
                            }
                            Intent intentUp = new Intent();
                            intentUp.putExtra("ivId", commList.get(clickI).getInvId());
                            intentUp.putExtra("ivTitle", updateInvoInfo.getInvoTitle());
                            intentUp.putExtra("ivDf", updateInvoInfo.getInvoDf());
                            // setResult only stores the result while the activity stays open; a
                            // later setResult before finish replaces it.
                            setResult(3002, intentUp);
                            commList.get(clickI).setInvTitle(updateInvoInfo.getInvoTitle());
                            commAdapter.notifyDataSetChanged();
                        } else if (state == 2) {
                            // VAT edits are copied field by field into the cached row and not
                            // reloaded, and the result always reports "0" for the default flag.
                            addList.get(clickI).setInvRegBname(updateInvoInfo.getBankName());
                            addList.get(clickI).setInvCode(updateInvoInfo.getCode());
                            addList.get(clickI).setInvCompany(updateInvoInfo.getName());
                            addList.get(clickI).setInvRegBaccount(updateInvoInfo.getBankCode());
                            addList.get(clickI).setInvRegAddr(updateInvoInfo.getAddr());
                            addList.get(clickI).setInvRegPhone(updateInvoInfo.getPhone());
                            Intent intentUp = new Intent();
                            intentUp.putExtra("ivId", addList.get(clickI).getInvId());
                            intentUp.putExtra("ivTitle", "增值税发票");
                            intentUp.putExtra("ivDf", "0");
                            setResult(3002, intentUp);
                            addAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 10003:
                        // The position is unboxed from obj. The id is read before the row is
                        // removed, so the 3001 result names the deleted entry.
                        int resultPosition = (int) msg.obj;
                        // The VAT title selects addList, and any other title reads from commList,
                        // but a row is removed only when the title matches one of the two exact
                        // literals.
                        List<InvoiceBean> removeList = dialogTitle.equals("增值税发票") ? addList : commList;
                        Intent intent = new Intent();
                        intent.putExtra("ivId", removeList.get(resultPosition).getInvId());
                        setResult(3001, intent);
                        if (dialogTitle.equals("普通发票")) {
                            commList.remove(resultPosition);
                            commAdapter.notifyDataSetChanged();
                        } else if (dialogTitle.equals("增值税发票")) {
                            addList.remove(resultPosition);
                            addAdapter.notifyDataSetChanged();
                        }
                        break;
                    // This success code also triggers a full reload instead of a local edit.
                    case Constons.REQUESTFOUR_SUCCESS:
                        invoicePst.getInvoiceData();
                        break;
                    default:
                        break;
                }
            }
        }
    };
}
