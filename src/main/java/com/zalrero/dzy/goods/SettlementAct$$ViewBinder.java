/*
 * Copies view references from the inflated checkout layout into the package-private view fields of
 * a SettlementAct, and clears them again. bind looks up each layout id through the supplied
 * ButterKnife Finder against the source object, casts the found view to the field's declared type
 * and assigns it; unbind sets the same fields back to null. SettlementAct calls ButterKnife.bind
 * right after setContentView, so every required lookup can succeed. The two methods must name the
 * same fields so that nothing bind sets survives unbind.
 */
package com.zalrero.dzy.goods;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrero.KXY.R;

/**
 * The type bound lets T be SettlementAct or any subclass, so the same binder fills inherited
 * fields; the direct assignments compile only because the fields are package-private and this
 * class shares their package.
 */
public class SettlementAct$$ViewBinder<T extends SettlementAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls resolves one id: findRequiredView throws when the id is absent from the
   * source, and castView throws when the view is not of the field's type, so a layout change that
   * drops or retypes a view fails here at start-up instead of as a later null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; its value only matters between a lookup and
    // the assignment right after it.
    View view;
    // The quoted third argument only feeds the error text, naming the target field so a failure
    // points at backImg rather than at a bare id.
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.settlement_list, "field 'settlementList'");
    target.settlementList = finder.castView(view, R.id.settlement_list, "field 'settlementList'");
    view = finder.findRequiredView(source, R.id.settlement_title_layout, "field 'settlementTitleLayout'");
    target.settlementTitleLayout = finder.castView(view, R.id.settlement_title_layout, "field 'settlementTitleLayout'");
    view = finder.findRequiredView(source, R.id.title_link, "field 'titleLink'");
    // titleLink is declared as a plain View, so the found view is assigned as is, with no cast
    // step and no type check.
    target.titleLink = view;
    view = finder.findRequiredView(source, R.id.sum_to_calculate, "field 'sumToCalculate'");
    target.sumToCalculate = finder.castView(view, R.id.sum_to_calculate, "field 'sumToCalculate'");
    view = finder.findRequiredView(source, R.id.money_symbol, "field 'moneySymbol'");
    target.moneySymbol = finder.castView(view, R.id.money_symbol, "field 'moneySymbol'");
    view = finder.findRequiredView(source, R.id.content_money, "field 'contentMoney'");
    target.contentMoney = finder.castView(view, R.id.content_money, "field 'contentMoney'");
    view = finder.findRequiredView(source, R.id.settlement, "field 'settlement'");
    target.settlement = finder.castView(view, R.id.settlement, "field 'settlement'");
    view = finder.findRequiredView(source, R.id.shopping_bottom_layout, "field 'shoppingBottomLayout'");
    target.shoppingBottomLayout = finder.castView(view, R.id.shopping_bottom_layout, "field 'shoppingBottomLayout'");
    view = finder.findRequiredView(source, R.id.bottom_link, "field 'bottomLink'");
    // As with titleLink, the field type is View, so any view carrying this id is accepted.
    target.bottomLink = view;
    view = finder.findRequiredView(source, R.id.img_location, "field 'imgLocation'");
    target.imgLocation = finder.castView(view, R.id.img_location, "field 'imgLocation'");
    view = finder.findRequiredView(source, R.id.addr_layout, "field 'addrLayout'");
    target.addrLayout = finder.castView(view, R.id.addr_layout, "field 'addrLayout'");
    view = finder.findRequiredView(source, R.id.ywy_tishi, "field 'ywyTishi'");
    target.ywyTishi = finder.castView(view, R.id.ywy_tishi, "field 'ywyTishi'");
    view = finder.findRequiredView(source, R.id.account_num, "field 'accountNum'");
    target.accountNum = finder.castView(view, R.id.account_num, "field 'accountNum'");
    view = finder.findRequiredView(source, R.id.o_right_img, "field 'oRightImg'");
    target.oRightImg = finder.castView(view, R.id.o_right_img, "field 'oRightImg'");
    view = finder.findRequiredView(source, R.id.fapiao_img, "field 'fapiaoImg'");
    target.fapiaoImg = finder.castView(view, R.id.fapiao_img, "field 'fapiaoImg'");
    view = finder.findRequiredView(source, R.id.shouhuoren_title, "field 'shouhuorenTitle'");
    target.shouhuorenTitle = finder.castView(view, R.id.shouhuoren_title, "field 'shouhuorenTitle'");
    view = finder.findRequiredView(source, R.id.sh_people, "field 'shPeople'");
    target.shPeople = finder.castView(view, R.id.sh_people, "field 'shPeople'");
    view = finder.findRequiredView(source, R.id.addr_phone_num, "field 'addrPhoneNum'");
    target.addrPhoneNum = finder.castView(view, R.id.addr_phone_num, "field 'addrPhoneNum'");
    view = finder.findRequiredView(source, R.id.sh_addrs_text, "field 'shAddrsText'");
    target.shAddrsText = finder.castView(view, R.id.sh_addrs_text, "field 'shAddrsText'");
    view = finder.findRequiredView(source, R.id.people_info, "field 'peopleInfo'");
    target.peopleInfo = finder.castView(view, R.id.people_info, "field 'peopleInfo'");
    view = finder.findRequiredView(source, R.id.aa_img, "field 'aaImg'");
    target.aaImg = finder.castView(view, R.id.aa_img, "field 'aaImg'");
    view = finder.findRequiredView(source, R.id.red_layout, "field 'redLayout'");
    target.redLayout = finder.castView(view, R.id.red_layout, "field 'redLayout'");
    view = finder.findRequiredView(source, R.id.redbao_text, "field 'redbaoText'");
    target.redbaoText = finder.castView(view, R.id.redbao_text, "field 'redbaoText'");
    view = finder.findRequiredView(source, R.id.youhui_money, "field 'youhuiMoney'");
    target.youhuiMoney = finder.castView(view, R.id.youhui_money, "field 'youhuiMoney'");
    view = finder.findRequiredView(source, R.id.zong_money, "field 'zongMoney'");
    target.zongMoney = finder.castView(view, R.id.zong_money, "field 'zongMoney'");
    view = finder.findRequiredView(source, R.id.delive_time, "field 'deliveTime'");
    target.deliveTime = finder.castView(view, R.id.delive_time, "field 'deliveTime'");
    view = finder.findRequiredView(source, R.id.peisong_time, "field 'peisongTime'");
    target.peisongTime = finder.castView(view, R.id.peisong_time, "field 'peisongTime'");
    view = finder.findRequiredView(source, R.id.peisong_title, "field 'peisongTitle'");
    target.peisongTitle = finder.castView(view, R.id.peisong_title, "field 'peisongTitle'");
    view = finder.findRequiredView(source, R.id.peisong_right_img, "field 'peisongRightImg'");
    target.peisongRightImg = finder.castView(view, R.id.peisong_right_img, "field 'peisongRightImg'");
    view = finder.findRequiredView(source, R.id.invoice_layout, "field 'invoiceLayout'");
    target.invoiceLayout = finder.castView(view, R.id.invoice_layout, "field 'invoiceLayout'");
    view = finder.findRequiredView(source, R.id.invoice_text, "field 'invoiceText'");
    target.invoiceText = finder.castView(view, R.id.invoice_text, "field 'invoiceText'");
    view = finder.findRequiredView(source, R.id.mangjian_money, "field 'mangjianMoney'");
    target.mangjianMoney = finder.castView(view, R.id.mangjian_money, "field 'mangjianMoney'");
    view = finder.findRequiredView(source, R.id.changyong_layout, "field 'changyongLayout'");
    target.changyongLayout = finder.castView(view, R.id.changyong_layout, "field 'changyongLayout'");
    view = finder.findRequiredView(source, R.id.changhyong_img_right, "field 'changhyongImgRight'");
    target.changhyongImgRight = finder.castView(view, R.id.changhyong_img_right, "field 'changhyongImgRight'");
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the target no longer holds the
   * views once unbound; a field added to bind without a matching line here would keep its view.
   * Nothing checks that bind ran first, and nulling fields that are already null has no effect.
   */
  @Override
  public void unbind(T target) {
    target.backImg = null;
    target.settlementList = null;
    target.settlementTitleLayout = null;
    target.titleLink = null;
    target.sumToCalculate = null;
    target.moneySymbol = null;
    target.contentMoney = null;
    target.settlement = null;
    target.shoppingBottomLayout = null;
    target.bottomLink = null;
    target.imgLocation = null;
    target.addrLayout = null;
    target.ywyTishi = null;
    target.accountNum = null;
    target.oRightImg = null;
    target.fapiaoImg = null;
    target.shouhuorenTitle = null;
    target.shPeople = null;
    target.addrPhoneNum = null;
    target.shAddrsText = null;
    target.peopleInfo = null;
    target.aaImg = null;
    target.redLayout = null;
    target.redbaoText = null;
    target.youhuiMoney = null;
    target.zongMoney = null;
    target.deliveTime = null;
    target.peisongTime = null;
    target.peisongTitle = null;
    target.peisongRightImg = null;
    target.invoiceLayout = null;
    target.invoiceText = null;
    target.mangjianMoney = null;
    target.changyongLayout = null;
    target.changhyongImgRight = null;
  }
}
