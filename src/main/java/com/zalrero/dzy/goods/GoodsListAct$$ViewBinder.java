/*
 * Connects the ten view fields of GoodsListAct to views in its layout by resource id, and clears
 * them again later. bind finds each view in the source, casts it to the field's type and stores it
 * on the target; unbind sets the same ten fields back to null, so both methods must cover the same
 * fields.
 */
package com.zalrero.dzy.goods;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrero.KXY.R;

public class GoodsListAct$$ViewBinder<T extends GoodsListAct> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an error that names the quoted field when the id is absent, and
     * castView fails when the view is not of the field's type, so a layout mismatch surfaces here
     * instead of at first use.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
        target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
        view = finder.findRequiredView(source, R.id.zing, "field 'zing'");
        target.zing = finder.castView(view, R.id.zing, "field 'zing'");
        view = finder.findRequiredView(source, R.id.gl_search, "field 'glSearch'");
        target.glSearch = finder.castView(view, R.id.gl_search, "field 'glSearch'");
        view = finder.findRequiredView(source, R.id.gl_search_close, "field 'glSearchClose'");
        target.glSearchClose = finder.castView(view, R.id.gl_search_close, "field 'glSearchClose'");
        view = finder.findRequiredView(source, R.id.search_text, "field 'searchText'");
        target.searchText = finder.castView(view, R.id.search_text, "field 'searchText'");
        view = finder.findRequiredView(source, R.id.text_hot_text, "field 'textHotText'");
        target.textHotText = finder.castView(view, R.id.text_hot_text, "field 'textHotText'");
        view = finder.findRequiredView(source, R.id.img_hot, "field 'imgHot'");
        target.imgHot = finder.castView(view, R.id.img_hot, "field 'imgHot'");
        view = finder.findRequiredView(source, R.id.money_title_text, "field 'moneyTitleText'");
        target.moneyTitleText = finder.castView(view, R.id.money_title_text, "field 'moneyTitleText'");
        view = finder.findRequiredView(source, R.id.money_title, "field 'moneyTitle'");
        target.moneyTitle = finder.castView(view, R.id.money_title, "field 'moneyTitle'");
        view = finder.findRequiredView(source, R.id.goods_list_recycler, "field 'goodsListRecycler'");
        target.goodsListRecycler = finder.castView(view, R.id.goods_list_recycler, "field 'goodsListRecycler'");
    }

    /**
     * Reached through ButterKnife.unbind in the activity's onDestroy. Nulling the fields drops the
     * activity's references to its views, and any later use of them throws a NullPointerException.
     */
    @Override public void unbind(T target) {
        target.backImg = null;
        target.zing = null;
        target.glSearch = null;
        target.glSearchClose = null;
        target.searchText = null;
        target.textHotText = null;
        target.imgHot = null;
        target.moneyTitleText = null;
        target.moneyTitle = null;
        target.goodsListRecycler = null;
    }
}
