/*
 * Connects twelve view fields of the activity goods screen to their layout views. bind looks each
 * id up in the source and casts the view into the matching field of the target. unbind nulls the
 * same twelve fields in the same order. Field names are spelled exactly as the activity declares
 * them, so a rename there must be matched here.
 */
package com.zalrero.dzy.merchants;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrero.KXY.R;

public class MerchantHuoDongAct$$ViewBinder<T extends MerchantHuoDongAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of these ids fails the bind with the quoted
   * field name in the error, instead of leaving a null field that crashes later. The cast type
   * comes from the field's declared type, so an id that points at a different widget class also
   * fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comb_prompt_text, "field 'combPromptText'");
    target.combPromptText = finder.castView(view, R.id.comb_prompt_text, "field 'combPromptText'");
    view = finder.findRequiredView(source, R.id.aomb_titile_layout, "field 'aombTitileLayout'");
    target.aombTitileLayout = finder.castView(view, R.id.aomb_titile_layout, "field 'aombTitileLayout'");
    view = finder.findRequiredView(source, R.id.comb_list, "field 'combList'");
    target.combList = finder.castView(view, R.id.comb_list, "field 'combList'");
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.merchant_scan_img, "field 'merchantScanImg'");
    target.merchantScanImg = finder.castView(view, R.id.merchant_scan_img, "field 'merchantScanImg'");
    view = finder.findRequiredView(source, R.id.merchant_share_img, "field 'merchantShareImg'");
    target.merchantShareImg = finder.castView(view, R.id.merchant_share_img, "field 'merchantShareImg'");
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'");
    target.edtSearch = finder.castView(view, R.id.edt_search, "field 'edtSearch'");
    view = finder.findRequiredView(source, R.id.search_img, "field 'searchImg'");
    target.searchImg = finder.castView(view, R.id.search_img, "field 'searchImg'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.title_backgount_img, "field 'titleBackgountImg'");
    target.titleBackgountImg = finder.castView(view, R.id.title_backgount_img, "field 'titleBackgountImg'");
    view = finder.findRequiredView(source, R.id.total_layout, "field 'totalLayout'");
    target.totalLayout = finder.castView(view, R.id.total_layout, "field 'totalLayout'");
    view = finder.findRequiredView(source, R.id.title_back_img, "field 'titleBackImg'");
    target.titleBackImg = finder.castView(view, R.id.title_back_img, "field 'titleBackImg'");
  }

  /**
   * Clearing every field keeps the target from holding the old view tree after the screen is gone.
   */
  @Override public void unbind(T target) {
    target.combPromptText = null;
    target.aombTitileLayout = null;
    target.combList = null;
    target.backImg = null;
    target.merchantScanImg = null;
    target.merchantShareImg = null;
    target.edtSearch = null;
    target.searchImg = null;
    target.titleLayout = null;
    target.titleBackgountImg = null;
    target.totalLayout = null;
    target.titleBackImg = null;
  }
}
