/*
 * Binds the back image and the RecyclerView of RedBaoAct by resource id, casting each to its field
 * type, and unbind nulls both fields again.
 */
package com.zalrero.dzy.goods;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zalrero.KXY.R;

public class RedBaoAct$$ViewBinder<T extends com.zalrero.dzy.goods.RedBaoAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required, so a layout without either id makes binding fail with the quoted
    // field name.
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.redbao_list, "field 'redbaoList'");
    target.redbaoList = finder.castView(view, R.id.redbao_list, "field 'redbaoList'");
  }

  @Override
  public void unbind(T target) {
    target.backImg = null;
    target.redbaoList = null;
  }
}
