/*
 * Copies views out of the inflated MerchantHomeAct layout into the activity's matching fields, and
 * clears those fields again later. bind looks up each id through the Finder and then casts the
 * view to the field's declared type; unbind sets the same fields back to null. bind must run after
 * the layout has been set, which is why the activity binds right after setContentView. Any read of
 * these fields before bind or after unbind sees null.
 */
package com.zalrero.dzy.merchants;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrero.KXY.R;
import com.zalrero.dzy.common.widget.AutoBreakTextView;
import com.zalrero.dzy.common.widget.MyScrollView;
import com.zalrero.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.superluo.textbannerlibrary.TextBannerView;

/**
 * The type bound is T extends MerchantHomeAct, so a subclass of the activity can be bound too. The
 * fields it writes are package-private, so this binder must stay in the same package as the
 * activity.
 */
public class MerchantHomeAct$$ViewBinder<T extends MerchantHomeAct> implements ButterKnife.ViewBinder<T> {
  /**
   * source is handed to the Finder for every lookup, and target only receives the results. Lookups
   * run in the order the fields are declared in the activity, so when several ids are absent, the
   * first one in that order is the one reported, and fields assigned before it stay set.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch holder reused for every lookup; after each pair of lines it holds only the view just
    // found, never an earlier one.
    View view;
    // findRequiredView reports a missing id as an error that carries the quoted description, so a
    // layout without back_img stops binding at this point.
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    // castView converts the found view to the field's type, ImageView here. A layout that puts
    // some other widget under this id fails with the same quoted description instead of a bare
    // cast error.
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.merchant_scan_img, "field 'merchantScanImg'");
    target.merchantScanImg = finder.castView(view, R.id.merchant_scan_img, "field 'merchantScanImg'");
    view = finder.findRequiredView(source, R.id.merchant_share_img, "field 'merchantShareImg'");
    target.merchantShareImg = finder.castView(view, R.id.merchant_share_img, "field 'merchantShareImg'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.sett_biaozhi_img, "field 'settBiaozhiImg'");
    target.settBiaozhiImg = finder.castView(view, R.id.sett_biaozhi_img, "field 'settBiaozhiImg'");
    view = finder.findRequiredView(source, R.id.money_symbol, "field 'moneySymbol'");
    target.moneySymbol = finder.castView(view, R.id.money_symbol, "field 'moneySymbol'");
    view = finder.findRequiredView(source, R.id.money_sum, "field 'moneySum'");
    target.moneySum = finder.castView(view, R.id.money_sum, "field 'moneySum'");
    view = finder.findRequiredView(source, R.id.orn_money_sum, "field 'ornMoneySum'");
    target.ornMoneySum = finder.castView(view, R.id.orn_money_sum, "field 'ornMoneySum'");
    view = finder.findRequiredView(source, R.id.money_layout, "field 'moneyLayout'");
    target.moneyLayout = finder.castView(view, R.id.money_layout, "field 'moneyLayout'");
    view = finder.findRequiredView(source, R.id.go_settlement_bt, "field 'goSettlementBt'");
    target.goSettlementBt = finder.castView(view, R.id.go_settlement_bt, "field 'goSettlementBt'");
    view = finder.findRequiredView(source, R.id.minimum_money, "field 'minimumMoney'");
    target.minimumMoney = finder.castView(view, R.id.minimum_money, "field 'minimumMoney'");
    view = finder.findRequiredView(source, R.id.settlement_layout, "field 'settlementLayout'");
    target.settlementLayout = finder.castView(view, R.id.settlement_layout, "field 'settlementLayout'");
    view = finder.findRequiredView(source, R.id.pack_up_layout, "field 'packUpLayout'");
    target.packUpLayout = finder.castView(view, R.id.pack_up_layout, "field 'packUpLayout'");
    view = finder.findRequiredView(source, R.id.merchant_img_log, "field 'merchantImgLog'");
    target.merchantImgLog = finder.castView(view, R.id.merchant_img_log, "field 'merchantImgLog'");
    view = finder.findRequiredView(source, R.id.merchant_like_img, "field 'merchantLikeImg'");
    target.merchantLikeImg = finder.castView(view, R.id.merchant_like_img, "field 'merchantLikeImg'");
    view = finder.findRequiredView(source, R.id.grid_item_text, "field 'gridItemText'");
    target.gridItemText = finder.castView(view, R.id.grid_item_text, "field 'gridItemText'");
    view = finder.findRequiredView(source, R.id.like_layout, "field 'likeLayout'");
    target.likeLayout = finder.castView(view, R.id.like_layout, "field 'likeLayout'");
    view = finder.findRequiredView(source, R.id.merchant_grid_view, "field 'merchantGridView'");
    // Bound as a RecyclerView; the activity gives it a three-column grid layout manager each time
    // store data arrives.
    target.merchantGridView = finder.castView(view, R.id.merchant_grid_view, "field 'merchantGridView'");
    view = finder.findRequiredView(source, R.id.pingfen_star, "field 'pingfenStar'");
    // Cast to RatingBar, so the layout has to supply a RatingBar or a subclass under pingfen_star,
    // because the activity calls setRating on it.
    target.pingfenStar = finder.castView(view, R.id.pingfen_star, "field 'pingfenStar'");
    view = finder.findRequiredView(source, R.id.pinfen_layout, "field 'pinfenLayout'");
    target.pinfenLayout = finder.castView(view, R.id.pinfen_layout, "field 'pinfenLayout'");
    view = finder.findRequiredView(source, R.id.merchant_jianjie_title, "field 'merchantJianjieTitle'");
    target.merchantJianjieTitle = finder.castView(view, R.id.merchant_jianjie_title, "field 'merchantJianjieTitle'");
    view = finder.findRequiredView(source, R.id.head_rlayout, "field 'headRlayout'");
    target.headRlayout = finder.castView(view, R.id.head_rlayout, "field 'headRlayout'");
    view = finder.findRequiredView(source, R.id.act_background_txt, "field 'actBackgroundTxt'");
    // Cast to the app's AutoBreakTextView, whose setPaintColor and setText the activity uses for
    // the store text.
    target.actBackgroundTxt = finder.castView(view, R.id.act_background_txt, "field 'actBackgroundTxt'");
    view = finder.findRequiredView(source, R.id.merchant_youhui_grid, "field 'merchantYouhuiGrid'");
    target.merchantYouhuiGrid = finder.castView(view, R.id.merchant_youhui_grid, "field 'merchantYouhuiGrid'");
    view = finder.findRequiredView(source, R.id.merchant_act_grid, "field 'merchantActGrid'");
    target.merchantActGrid = finder.castView(view, R.id.merchant_act_grid, "field 'merchantActGrid'");
    view = finder.findRequiredView(source, R.id.merchant_act_list, "field 'merchantActList'");
    target.merchantActList = finder.castView(view, R.id.merchant_act_list, "field 'merchantActList'");
    view = finder.findRequiredView(source, R.id.down_img, "field 'downImg'");
    target.downImg = finder.castView(view, R.id.down_img, "field 'downImg'");
    view = finder.findRequiredView(source, R.id.down_img_layout, "field 'downImgLayout'");
    target.downImgLayout = finder.castView(view, R.id.down_img_layout, "field 'downImgLayout'");
    view = finder.findRequiredView(source, R.id.head_con_layout, "field 'headConLayout'");
    target.headConLayout = finder.castView(view, R.id.head_con_layout, "field 'headConLayout'");
    view = finder.findRequiredView(source, R.id.rollpage_view, "field 'rollpageView'");
    // Cast to RollPagerView, the paging banner the activity later gives an adapter and a play
    // delay.
    target.rollpageView = finder.castView(view, R.id.rollpage_view, "field 'rollpageView'");
    view = finder.findRequiredView(source, R.id.merchant_gonggao_title, "field 'merchantGonggaoTitle'");
    target.merchantGonggaoTitle = finder.castView(view, R.id.merchant_gonggao_title, "field 'merchantGonggaoTitle'");
    view = finder.findRequiredView(source, R.id.right_img, "field 'rightImg'");
    target.rightImg = finder.castView(view, R.id.right_img, "field 'rightImg'");
    view = finder.findRequiredView(source, R.id.zonghe_text, "field 'zongheText'");
    target.zongheText = finder.castView(view, R.id.zonghe_text, "field 'zongheText'");
    view = finder.findRequiredView(source, R.id.zuixin_text, "field 'zuixinText'");
    target.zuixinText = finder.castView(view, R.id.zuixin_text, "field 'zuixinText'");
    view = finder.findRequiredView(source, R.id.redu_text, "field 'reduText'");
    target.reduText = finder.castView(view, R.id.redu_text, "field 'reduText'");
    view = finder.findRequiredView(source, R.id.redu_img, "field 'reduImg'");
    target.reduImg = finder.castView(view, R.id.redu_img, "field 'reduImg'");
    view = finder.findRequiredView(source, R.id.redu_layout, "field 'reduLayout'");
    target.reduLayout = finder.castView(view, R.id.redu_layout, "field 'reduLayout'");
    view = finder.findRequiredView(source, R.id.jiage_text, "field 'jiageText'");
    target.jiageText = finder.castView(view, R.id.jiage_text, "field 'jiageText'");
    view = finder.findRequiredView(source, R.id.jiage_img, "field 'jiageImg'");
    target.jiageImg = finder.castView(view, R.id.jiage_img, "field 'jiageImg'");
    view = finder.findRequiredView(source, R.id.jiage_layout, "field 'jiageLayout'");
    target.jiageLayout = finder.castView(view, R.id.jiage_layout, "field 'jiageLayout'");
    view = finder.findRequiredView(source, R.id.one_link, "field 'oneLink'");
    // oneLink is declared as a plain View, so the found view is stored without castView and any
    // widget type under one_link is accepted. The same holds for the next three link fields.
    target.oneLink = view;
    view = finder.findRequiredView(source, R.id.two_link, "field 'twoLink'");
    target.twoLink = view;
    view = finder.findRequiredView(source, R.id.three_link, "field 'threeLink'");
    target.threeLink = view;
    view = finder.findRequiredView(source, R.id.four_link, "field 'fourLink'");
    target.fourLink = view;
    view = finder.findRequiredView(source, R.id.merchant_pinpai_list, "field 'merchantPinpaiList'");
    target.merchantPinpaiList = finder.castView(view, R.id.merchant_pinpai_list, "field 'merchantPinpaiList'");
    view = finder.findRequiredView(source, R.id.gengduo_text, "field 'gengduoText'");
    target.gengduoText = finder.castView(view, R.id.gengduo_text, "field 'gengduoText'");
    view = finder.findRequiredView(source, R.id.gengduo_img, "field 'gengduoImg'");
    target.gengduoImg = finder.castView(view, R.id.gengduo_img, "field 'gengduoImg'");
    view = finder.findRequiredView(source, R.id.gengduo_layout, "field 'gengduoLayout'");
    target.gengduoLayout = finder.castView(view, R.id.gengduo_layout, "field 'gengduoLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview_category, "field 'recyclerviewCategory'");
    target.recyclerviewCategory = finder.castView(view, R.id.recyclerview_category, "field 'recyclerviewCategory'");
    view = finder.findRequiredView(source, R.id.recyclerview_teams, "field 'recyclerviewTeams'");
    target.recyclerviewTeams = finder.castView(view, R.id.recyclerview_teams, "field 'recyclerviewTeams'");
    view = finder.findRequiredView(source, R.id.view_hover, "field 'viewHover'");
    // viewHover is a MyScrollView, so the activity can register itself for its fix-head callbacks
    // right after binding.
    target.viewHover = finder.castView(view, R.id.view_hover, "field 'viewHover'");
    view = finder.findRequiredView(source, R.id.store_name_text, "field 'storeNameText'");
    target.storeNameText = finder.castView(view, R.id.store_name_text, "field 'storeNameText'");
    view = finder.findRequiredView(source, R.id.pingfen_star_text, "field 'pingfenStarText'");
    target.pingfenStarText = finder.castView(view, R.id.pingfen_star_text, "field 'pingfenStarText'");
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'");
    target.edtSearch = finder.castView(view, R.id.edt_search, "field 'edtSearch'");
    view = finder.findRequiredView(source, R.id.gonggao_layout, "field 'gonggaoLayout'");
    target.gonggaoLayout = finder.castView(view, R.id.gonggao_layout, "field 'gonggaoLayout'");
    view = finder.findRequiredView(source, R.id.screening_zonghe_layout, "field 'screeningZongheLayout'");
    target.screeningZongheLayout = finder.castView(view, R.id.screening_zonghe_layout, "field 'screeningZongheLayout'");
    view = finder.findRequiredView(source, R.id.link_layout, "field 'linkLayout'");
    target.linkLayout = finder.castView(view, R.id.link_layout, "field 'linkLayout'");
    view = finder.findRequiredView(source, R.id.list_layout, "field 'listLayout'");
    target.listLayout = finder.castView(view, R.id.list_layout, "field 'listLayout'");
    view = finder.findRequiredView(source, R.id.pinpai_layout, "field 'pinpaiLayout'");
    target.pinpaiLayout = finder.castView(view, R.id.pinpai_layout, "field 'pinpaiLayout'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    // The id refreshLayout is written in camel case in the layout, unlike the other ids, and must
    // match that spelling exactly.
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_banner, "field 'tvBanner'");
    // Cast to TextBannerView, which receives the announcement list and reports item clicks back to
    // the activity.
    target.tvBanner = finder.castView(view, R.id.tv_banner, "field 'tvBanner'");
    view = finder.findRequiredView(source, R.id.contact_merchants_layout, "field 'contactMerchantsLayout'");
    target.contactMerchantsLayout = finder.castView(view, R.id.contact_merchants_layout, "field 'contactMerchantsLayout'");
    view = finder.findRequiredView(source, R.id.hear_like_img_layout, "field 'hearLikeImgLayout'");
    target.hearLikeImgLayout = finder.castView(view, R.id.hear_like_img_layout, "field 'hearLikeImgLayout'");
    view = finder.findRequiredView(source, R.id.search_img, "field 'searchImg'");
    target.searchImg = finder.castView(view, R.id.search_img, "field 'searchImg'");
    view = finder.findRequiredView(source, R.id.show_business_img, "field 'showBusinessImg'");
    // Although it is named as an image, this field is declared and cast as a TextView, so the
    // layout must provide a TextView here.
    target.showBusinessImg = finder.castView(view, R.id.show_business_img, "field 'showBusinessImg'");
    view = finder.findRequiredView(source, R.id.img_clear_et, "field 'imgClearEt'");
    // Last lookup; once it returns, every field the activity marks with @Bind holds a view.
    target.imgClearEt = finder.castView(view, R.id.img_clear_et, "field 'imgClearEt'");
  }

  /**
   * Clears exactly the fields that bind filled, in the same order. It does not touch listeners,
   * adapters or other state the activity set on those views.
   */
  @Override
  public void unbind(T target) {
    target.backImg = null;
    target.merchantScanImg = null;
    target.merchantShareImg = null;
    target.titleLayout = null;
    target.settBiaozhiImg = null;
    target.moneySymbol = null;
    target.moneySum = null;
    target.ornMoneySum = null;
    target.moneyLayout = null;
    target.goSettlementBt = null;
    target.minimumMoney = null;
    target.settlementLayout = null;
    target.packUpLayout = null;
    target.merchantImgLog = null;
    target.merchantLikeImg = null;
    target.gridItemText = null;
    target.likeLayout = null;
    target.merchantGridView = null;
    target.pingfenStar = null;
    target.pinfenLayout = null;
    target.merchantJianjieTitle = null;
    target.headRlayout = null;
    target.actBackgroundTxt = null;
    target.merchantYouhuiGrid = null;
    target.merchantActGrid = null;
    target.merchantActList = null;
    target.downImg = null;
    target.downImgLayout = null;
    target.headConLayout = null;
    target.rollpageView = null;
    target.merchantGonggaoTitle = null;
    target.rightImg = null;
    target.zongheText = null;
    target.zuixinText = null;
    target.reduText = null;
    target.reduImg = null;
    target.reduLayout = null;
    target.jiageText = null;
    target.jiageImg = null;
    target.jiageLayout = null;
    // The four plain-View link fields are cleared like the typed ones; no cast is involved on
    // either side.
    target.oneLink = null;
    target.twoLink = null;
    target.threeLink = null;
    target.fourLink = null;
    target.merchantPinpaiList = null;
    target.gengduoText = null;
    target.gengduoImg = null;
    target.gengduoLayout = null;
    target.recyclerviewCategory = null;
    target.recyclerviewTeams = null;
    target.viewHover = null;
    target.storeNameText = null;
    target.pingfenStarText = null;
    target.edtSearch = null;
    target.gonggaoLayout = null;
    target.screeningZongheLayout = null;
    target.linkLayout = null;
    target.listLayout = null;
    target.pinpaiLayout = null;
    target.refreshLayout = null;
    target.tvBanner = null;
    target.contactMerchantsLayout = null;
    target.hearLikeImgLayout = null;
    target.searchImg = null;
    target.showBusinessImg = null;
    // After this line the activity holds no bound views, so any handler message that still arrives
    // and touches these fields would see null.
    target.imgClearEt = null;
  }
}
