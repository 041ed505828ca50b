/*
 * Fills the twelve @Bind fields of DfActivity from its inflated layout and clears them again. bind
 * looks up each view by resource id in source, casts it to the field's declared type and stores it
 * on the target. unbind sets the same twelve fields back to null. DfActivity reaches bind through
 * ButterKnife.bind(this), which it calls after setContentView, so every id must already be in the
 * inflated layout.
 */
package com.zalrero.dzy.pay;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrero.KXY.R;

// Generated code from Butter Knife. Do not modify!
public class DfActivity$$ViewBinder<T extends com.zalrero.dzy.pay.DfActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder abstracts where views are looked up, and source is the root it searches. Each
   * lookup is followed by a typed cast, so a layout whose view type differs from the field's type
   * fails at bind time rather than on first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is passed only for error reporting. findRequiredView fails when
    // the id is absent, so every bound view is mandatory in activity_df.
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    // castView checks the found view against the field type before assignment; the id and
    // description are repeated so a failed cast names the field that caused it.
    target.backImg = (ImageView) finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.settlement_title_layout, "field 'settlementTitleLayout'");
    target.settlementTitleLayout = (RelativeLayout) finder.castView(view, R.id.settlement_title_layout, "field 'settlementTitleLayout'");
    view = finder.findRequiredView(source, R.id.content_money, "field 'contentMoney'");
    target.contentMoney = (TextView) finder.castView(view, R.id.content_money, "field 'contentMoney'");
    view = finder.findRequiredView(source, R.id.timing_day, "field 'timingDay'");
    target.timingDay = (TextView) finder.castView(view, R.id.timing_day, "field 'timingDay'");
    view = finder.findRequiredView(source, R.id.timing_shi, "field 'timingShi'");
    target.timingShi = (TextView) finder.castView(view, R.id.timing_shi, "field 'timingShi'");
    view = finder.findRequiredView(source, R.id.timing_fen, "field 'timingFen'");
    target.timingFen = (TextView) finder.castView(view, R.id.timing_fen, "field 'timingFen'");
    view = finder.findRequiredView(source, R.id.timing_miao, "field 'timingMiao'");
    target.timingMiao = (TextView) finder.castView(view, R.id.timing_miao, "field 'timingMiao'");
    view = finder.findRequiredView(source, R.id.df_submit, "field 'dfSubmit'");
    target.dfSubmit = (TextView) finder.castView(view, R.id.df_submit, "field 'dfSubmit'");
    view = finder.findRequiredView(source, R.id.df_goods_list, "field 'dfGoodsList'");
    target.dfGoodsList = (RecyclerView) finder.castView(view, R.id.df_goods_list, "field 'dfGoodsList'");
    view = finder.findRequiredView(source, R.id.view_hover, "field 'viewHover'");
    target.viewHover = (NestedScrollView) finder.castView(view, R.id.view_hover, "field 'viewHover'");
    view = finder.findRequiredView(source, R.id.zhangkai_gengduo, "field 'zhangkaiGengduo'");
    target.zhangkaiGengduo = (ImageView) finder.castView(view, R.id.zhangkai_gengduo, "field 'zhangkaiGengduo'");
    view = finder.findRequiredView(source, R.id.go_order_list, "field 'goOrderList'");
    target.goOrderList = (TextView) finder.castView(view, R.id.go_order_list, "field 'goOrderList'");
  }

  /**
   * Dropping these references lets the target release its views once unbinding happens; it mirrors
   * bind field for field.
   */
  @Override public void unbind(T target) {
    target.backImg = null;
    target.settlementTitleLayout = null;
    target.contentMoney = null;
    target.timingDay = null;
    target.timingShi = null;
    target.timingFen = null;
    target.timingMiao = null;
    target.dfSubmit = null;
    target.dfGoodsList = null;
    target.viewHover = null;
    target.zhangkaiGengduo = null;
    target.goOrderList = null;
  }
}
