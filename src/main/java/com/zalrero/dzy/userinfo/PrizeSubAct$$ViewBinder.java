/*
 * Connects fifteen fields of a PrizeSubAct to views in its layout: the back button, title bar,
 * recipient name and phone, address text and its clickable row, the submit button, and the prize
 * image and name. bind must run after the layout has been set, because each lookup searches
 * source. unbind drops the same fields so the activity stops holding on to its views.
 */
package com.zalrero.dzy.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrero.KXY.R;

public class PrizeSubAct$$ViewBinder<T extends PrizeSubAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a missing id fails the whole bind, with the quoted text naming
   * the field. castView then converts the found view to the field's declared widget type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.settlement_title_layout, "field 'settlementTitleLayout'");
    target.settlementTitleLayout = finder.castView(view, R.id.settlement_title_layout, "field 'settlementTitleLayout'");
    // titleLink is declared as a plain View, so the found view is stored directly, with no cast.
    view = finder.findRequiredView(source, R.id.title_link, "field 'titleLink'");
    target.titleLink = view;
    view = finder.findRequiredView(source, R.id.shouhuoren_title, "field 'shouhuorenTitle'");
    target.shouhuorenTitle = finder.castView(view, R.id.shouhuoren_title, "field 'shouhuorenTitle'");
    view = finder.findRequiredView(source, R.id.sh_people, "field 'shPeople'");
    target.shPeople = finder.castView(view, R.id.sh_people, "field 'shPeople'");
    view = finder.findRequiredView(source, R.id.addr_phone_num, "field 'addrPhoneNum'");
    target.addrPhoneNum = finder.castView(view, R.id.addr_phone_num, "field 'addrPhoneNum'");
    view = finder.findRequiredView(source, R.id.people_info, "field 'peopleInfo'");
    target.peopleInfo = finder.castView(view, R.id.people_info, "field 'peopleInfo'");
    view = finder.findRequiredView(source, R.id.img_location, "field 'imgLocation'");
    target.imgLocation = finder.castView(view, R.id.img_location, "field 'imgLocation'");
    view = finder.findRequiredView(source, R.id.aa_img, "field 'aaImg'");
    target.aaImg = finder.castView(view, R.id.aa_img, "field 'aaImg'");
    view = finder.findRequiredView(source, R.id.sh_addrs_text, "field 'shAddrsText'");
    target.shAddrsText = finder.castView(view, R.id.sh_addrs_text, "field 'shAddrsText'");
    view = finder.findRequiredView(source, R.id.addr_layout, "field 'addrLayout'");
    target.addrLayout = finder.castView(view, R.id.addr_layout, "field 'addrLayout'");
    view = finder.findRequiredView(source, R.id.goods_title, "field 'goodsTitle'");
    target.goodsTitle = finder.castView(view, R.id.goods_title, "field 'goodsTitle'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.jiangping_img, "field 'jiangpingImg'");
    target.jiangpingImg = finder.castView(view, R.id.jiangping_img, "field 'jiangpingImg'");
    view = finder.findRequiredView(source, R.id.jiangping_name, "field 'jiangpingName'");
    target.jiangpingName = finder.castView(view, R.id.jiangping_name, "field 'jiangpingName'");
  }

  /**
   * Nulls exactly the fields that bind set, in the same order; any later access to them would see
   * null.
   */
  @Override public void unbind(T target) {
    target.backImg = null;
    target.settlementTitleLayout = null;
    target.titleLink = null;
    target.shouhuorenTitle = null;
    target.shPeople = null;
    target.addrPhoneNum = null;
    target.peopleInfo = null;
    target.imgLocation = null;
    target.aaImg = null;
    target.shAddrsText = null;
    target.addrLayout = null;
    target.goodsTitle = null;
    target.btnSubmit = null;
    target.jiangpingImg = null;
    target.jiangpingName = null;
  }
}
