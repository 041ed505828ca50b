/*
 * Connects the views of the second registration screen to the fields of a RegiNextStepAct through
 * ButterKnife. bind looks up each id in the source, casts the view to the field's widget type and
 * stores it on the target. For the four clickable views it also attaches a debounced listener that
 * forwards to onViewClicked, and unbind later clears all ten stored fields.
 */
package com.zalrero.dzy.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalrero.KXY.R;

public class RegiNextStepAct$$ViewBinder<T extends com.zalrero.dzy.login.RegiNextStepAct> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with its description string if the layout lacks an id, and castView
   * fails if the view is another widget type. The one local view is reassigned on each lookup, so
   * each setOnClickListener must stay right after the lookup of its own view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = (ImageView) finder.castView(view, R.id.back_img, "field 'backImg'");
    // Rapid repeat taps are suppressed before doClick runs. target is final so the anonymous
    // listener can reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_clear_mobile, "field 'imgClearMobile' and method 'onViewClicked'");
    target.imgClearMobile = (ImageView) finder.castView(view, R.id.img_clear_mobile, "field 'imgClearMobile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only assigned, with no listener; only the ids in the activity's @OnClick
    // list reach onViewClicked.
    view = finder.findRequiredView(source, R.id.merchants_name, "field 'merchantsName'");
    target.merchantsName = (EditText) finder.castView(view, R.id.merchants_name, "field 'merchantsName'");
    view = finder.findRequiredView(source, R.id.merchants_code, "field 'merchantsCode'");
    target.merchantsCode = (EditText) finder.castView(view, R.id.merchants_code, "field 'merchantsCode'");
    view = finder.findRequiredView(source, R.id.merchants_addr_details, "field 'merchantsAddrDetails'");
    target.merchantsAddrDetails = (EditText) finder.castView(view, R.id.merchants_addr_details, "field 'merchantsAddrDetails'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = (TextView) finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = (CheckBox) finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.pwd_login_layout, "field 'pwdLoginLayout'");
    target.pwdLoginLayout = (LinearLayout) finder.castView(view, R.id.pwd_login_layout, "field 'pwdLoginLayout'");
    view = finder.findRequiredView(source, R.id.regi_pwd, "field 'regiPwd'");
    target.regiPwd = (EditText) finder.castView(view, R.id.regi_pwd, "field 'regiPwd'");
    view = finder.findRequiredView(source, R.id.merchants_addr, "field 'merchantsAddr' and method 'onViewClicked'");
    target.merchantsAddr = (TextView) finder.castView(view, R.id.merchants_addr, "field 'merchantsAddr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.backImg = null;
    target.imgClearMobile = null;
    target.merchantsName = null;
    target.merchantsCode = null;
    target.merchantsAddrDetails = null;
    target.btnLogin = null;
    target.checkbox = null;
    target.pwdLoginLayout = null;
    target.regiPwd = null;
    target.merchantsAddr = null;
  }
}
