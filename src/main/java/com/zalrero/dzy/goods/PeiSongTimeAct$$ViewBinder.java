/*
 * Looks up the three required views of PeiSongTimeAct by resource id, casts each to its field's
 * type and stores it on the target; unbind nulls the same three fields so the target drops its
 * view references.
 */
package com.zalrero.dzy.goods;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrero.KXY.R;

public class PeiSongTimeAct$$ViewBinder<T extends com.zalrero.dzy.goods.PeiSongTimeAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, so removing any of these ids breaks binding at startup.
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.redbao_list, "field 'redbaoList'");
    target.redbaoList = finder.castView(view, R.id.redbao_list, "field 'redbaoList'");
    view = finder.findRequiredView(source, R.id.btn_yes, "field 'btnYes'");
    target.btnYes = finder.castView(view, R.id.btn_yes, "field 'btnYes'");
  }

  @Override
  public void unbind(T target) {
    target.backImg = null;
    target.redbaoList = null;
    target.btnYes = null;
  }
}
