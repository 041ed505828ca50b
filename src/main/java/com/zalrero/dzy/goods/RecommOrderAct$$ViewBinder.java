/*
 * Fills the ten view fields of RecommOrderAct from the layout by id, and clears them all in
 * unbind. Each lookup is required, so a missing id stops binding. Nine of the views are cast to
 * their declared field types, and bottomLink is stored as a plain View.
 */
package com.zalrero.dzy.goods;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrero.KXY.R;

public class RecommOrderAct$$ViewBinder<T extends com.zalrero.dzy.goods.RecommOrderAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.settlement_title_layout, "field 'settlementTitleLayout'");
    target.settlementTitleLayout = finder.castView(view, R.id.settlement_title_layout, "field 'settlementTitleLayout'");
    view = finder.findRequiredView(source, R.id.sum_to_calculate, "field 'sumToCalculate'");
    target.sumToCalculate = finder.castView(view, R.id.sum_to_calculate, "field 'sumToCalculate'");
    // accountNum is declared as an EditText; castView fails with the field description if the
    // layout element with this id is a different widget type.
    view = finder.findRequiredView(source, R.id.account_num, "field 'accountNum'");
    target.accountNum = finder.castView(view, R.id.account_num, "field 'accountNum'");
    view = finder.findRequiredView(source, R.id.settlement, "field 'settlement'");
    target.settlement = finder.castView(view, R.id.settlement, "field 'settlement'");
    view = finder.findRequiredView(source, R.id.used_text, "field 'usedText'");
    target.usedText = finder.castView(view, R.id.used_text, "field 'usedText'");
    view = finder.findRequiredView(source, R.id.changhyong_img_right, "field 'changhyongImgRight'");
    target.changhyongImgRight = finder.castView(view, R.id.changhyong_img_right, "field 'changhyongImgRight'");
    view = finder.findRequiredView(source, R.id.shopping_bottom_layout, "field 'shoppingBottomLayout'");
    target.shoppingBottomLayout = finder.castView(view, R.id.shopping_bottom_layout, "field 'shoppingBottomLayout'");
    // bottomLink is declared as a plain View, so the found view is assigned directly without
    // castView and any widget type in the layout fits.
    view = finder.findRequiredView(source, R.id.bottom_link, "field 'bottomLink'");
    target.bottomLink = view;
    view = finder.findRequiredView(source, R.id.recomm_order_list, "field 'recommOrderList'");
    target.recommOrderList = finder.castView(view, R.id.recomm_order_list, "field 'recommOrderList'");
  }

  /**
   * Clears every field set in bind, so the activity no longer holds the views after unbinding; any
   * field added to bind needs a matching null here.
   */
  @Override
  public void unbind(T target) {
    target.backImg = null;
    target.settlementTitleLayout = null;
    target.sumToCalculate = null;
    target.accountNum = null;
    target.settlement = null;
    target.usedText = null;
    target.changhyongImgRight = null;
    target.shoppingBottomLayout = null;
    target.bottomLink = null;
    target.recommOrderList = null;
  }
}
