/*
 * Connects the announcement list screen's back icon, title bar and list view to their layout
 * views. bind finds each id in the inflated source and stores the cast view in the target's field,
 * and unbind clears the same three fields.
 */
package com.zalrero.dzy.merchants;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zalrero.KXY.R;

public class AnnouncementListAct$$ViewBinder<T extends AnnouncementListAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.settlement_title_layout, "field 'settlementTitleLayout'");
    target.settlementTitleLayout = finder.castView(view, R.id.settlement_title_layout, "field 'settlementTitleLayout'");
    view = finder.findRequiredView(source, R.id.redbao_list, "field 'redbaoList'");
    target.redbaoList = finder.castView(view, R.id.redbao_list, "field 'redbaoList'");
  }

  /**
   * Clearing the references keeps the target from holding the old view tree once the screen is
   * gone.
   */
  @Override public void unbind(T target) {
    target.backImg = null;
    target.settlementTitleLayout = null;
    target.redbaoList = null;
  }
}
