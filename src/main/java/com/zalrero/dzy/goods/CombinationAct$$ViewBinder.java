/*
 * Wires the views of CombinationAct's layout into its fields. bind looks up each view by id in
 * source, casts it to the field's type and assigns it, and unbind clears the same fields so the
 * activity no longer holds the views.
 */
package com.zalrero.dzy.goods;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrero.KXY.R;

public class CombinationAct$$ViewBinder<T extends CombinationAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids makes bind fail
   * instead of leaving a field null; the quoted field name goes into that failure's message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comb_list, "field 'combList'");
    target.combList = finder.castView(view, R.id.comb_list, "field 'combList'");
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.comb_prompt_text, "field 'combPromptText'");
    target.combPromptText = finder.castView(view, R.id.comb_prompt_text, "field 'combPromptText'");
    view = finder.findRequiredView(source, R.id.content_money, "field 'contentMoney'");
    target.contentMoney = finder.castView(view, R.id.content_money, "field 'contentMoney'");
    view = finder.findRequiredView(source, R.id.into_shopp_but, "field 'intoShoppBut'");
    target.intoShoppBut = finder.castView(view, R.id.into_shopp_but, "field 'intoShoppBut'");
    view = finder.findRequiredView(source, R.id.shopping_bottom_layout, "field 'shoppingBottomLayout'");
    target.shoppingBottomLayout = finder.castView(view, R.id.shopping_bottom_layout, "field 'shoppingBottomLayout'");
    // contentLink is declared as a plain View, so the found view is assigned as is, with no
    // castView step.
    view = finder.findRequiredView(source, R.id.content_link, "field 'contentLink'");
    target.contentLink = view;
    view = finder.findRequiredView(source, R.id.comb_gifts_list, "field 'combGiftsList'");
    target.combGiftsList = finder.castView(view, R.id.comb_gifts_list, "field 'combGiftsList'");
    view = finder.findRequiredView(source, R.id.zp_tishi, "field 'zpTishi'");
    target.zpTishi = finder.castView(view, R.id.zp_tishi, "field 'zpTishi'");
    view = finder.findRequiredView(source, R.id.comb_gifts_layout, "field 'combGiftsLayout'");
    target.combGiftsLayout = finder.castView(view, R.id.comb_gifts_layout, "field 'combGiftsLayout'");
    view = finder.findRequiredView(source, R.id.delete_money, "field 'deleteMoney'");
    target.deleteMoney = finder.castView(view, R.id.delete_money, "field 'deleteMoney'");
  }

  /**
   * Nulls exactly the eleven fields that bind set; CombinationAct.onDestroy reaches this through
   * ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.combList = null;
    target.backImg = null;
    target.combPromptText = null;
    target.contentMoney = null;
    target.intoShoppBut = null;
    target.shoppingBottomLayout = null;
    target.contentLink = null;
    target.combGiftsList = null;
    target.zpTishi = null;
    target.combGiftsLayout = null;
    target.deleteMoney = null;
  }
}
