/*
 * Connects ShoppingCartAct's view fields to its inflated layout. bind looks up each of the
 * thirteen views by id in the given source, casts it to the field's type and assigns it. unbind
 * sets the same thirteen fields back to null. bind has to run after the layout is set and before
 * any field is read, and unbind pairs with it when the activity goes away.
 */
package com.zalrero.dzy.goods;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrero.KXY.R;

public class ShoppingCartAct$$ViewBinder<T extends ShoppingCartAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup uses findRequiredView, so a missing id fails at once with the field description
    // in the error instead of leaving a null field. castView then converts the view to the field's
    // declared type and reuses the same description if the cast fails. The single view local is
    // reused for every lookup.
    View view;
    view = finder.findRequiredView(source, R.id.shopping_list, "field 'shoppingList'");
    target.shoppingList = finder.castView(view, R.id.shopping_list, "field 'shoppingList'");
    view = finder.findRequiredView(source, R.id.shopping_title, "field 'shoppingTitle'");
    target.shoppingTitle = finder.castView(view, R.id.shopping_title, "field 'shoppingTitle'");
    view = finder.findRequiredView(source, R.id.content_checkbox, "field 'contentCheckbox'");
    target.contentCheckbox = finder.castView(view, R.id.content_checkbox, "field 'contentCheckbox'");
    view = finder.findRequiredView(source, R.id.settlement, "field 'settlement'");
    target.settlement = finder.castView(view, R.id.settlement, "field 'settlement'");
    view = finder.findRequiredView(source, R.id.content_money, "field 'contentMoney'");
    target.contentMoney = finder.castView(view, R.id.content_money, "field 'contentMoney'");
    view = finder.findRequiredView(source, R.id.money_symbol, "field 'moneySymbol'");
    target.moneySymbol = finder.castView(view, R.id.money_symbol, "field 'moneySymbol'");
    view = finder.findRequiredView(source, R.id.shopping_bottom_layout, "field 'shoppingBottomLayout'");
    target.shoppingBottomLayout = finder.castView(view, R.id.shopping_bottom_layout, "field 'shoppingBottomLayout'");
    view = finder.findRequiredView(source, R.id.the_editor, "field 'theEditor'");
    target.theEditor = finder.castView(view, R.id.the_editor, "field 'theEditor'");
    view = finder.findRequiredView(source, R.id.sum_to_calculate, "field 'sumToCalculate'");
    target.sumToCalculate = finder.castView(view, R.id.sum_to_calculate, "field 'sumToCalculate'");
    view = finder.findRequiredView(source, R.id.delete_but, "field 'deleteBut'");
    target.deleteBut = finder.castView(view, R.id.delete_but, "field 'deleteBut'");
    view = finder.findRequiredView(source, R.id.collection_but, "field 'collectionBut'");
    target.collectionBut = finder.castView(view, R.id.collection_but, "field 'collectionBut'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.activity_advertising_img, "field 'activityAdvertisingImg'");
    target.activityAdvertisingImg = finder.castView(view, R.id.activity_advertising_img, "field 'activityAdvertisingImg'");
  }

  /**
   * Clears exactly the fields bind set, so the activity stops holding its views after unbinding,
   * and any later read of a view field sees null.
   */
  @Override
  public void unbind(T target) {
    target.shoppingList = null;
    target.shoppingTitle = null;
    target.contentCheckbox = null;
    target.settlement = null;
    target.contentMoney = null;
    target.moneySymbol = null;
    target.shoppingBottomLayout = null;
    target.theEditor = null;
    target.sumToCalculate = null;
    target.deleteBut = null;
    target.collectionBut = null;
    target.refreshLayout = null;
    target.activityAdvertisingImg = null;
  }
}
