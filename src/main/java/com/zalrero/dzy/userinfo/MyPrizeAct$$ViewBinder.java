/*
 * Wires the prize list screen's back button, prize RecyclerView and SmartRefreshLayout into a
 * MyPrizeAct from its inflated layout, and clears those fields again on unbind.
 */
package com.zalrero.dzy.userinfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zalrero.KXY.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyPrizeAct$$ViewBinder<T extends MyPrizeAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair looks the view up by id in source as a required view, then casts it to the field's
   * declared type; the quoted text names the field if the lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.jiangpin_list, "field 'jiangpinList'");
    target.jiangpinList = finder.castView(view, R.id.jiangpin_list, "field 'jiangpinList'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.backImg = null;
    target.jiangpinList = null;
    target.refreshLayout = null;
  }
}
