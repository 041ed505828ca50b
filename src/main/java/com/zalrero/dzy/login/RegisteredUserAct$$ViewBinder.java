/*
 * Wires the first registration layout into a RegisteredUserAct through ButterKnife. bind finds
 * each of the eleven views by id, casts it to the field's type and assigns it. On the six views
 * the activity handles clicks for, it also attaches a debounced listener that forwards to
 * onViewClicked. unbind nulls the same eleven fields when ButterKnife.unbind is called from
 * onDestroy.
 */
package com.zalrero.dzy.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalrero.KXY.R;

public class RegisteredUserAct$$ViewBinder<T extends com.zalrero.dzy.login.RegisteredUserAct> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with its description string if an id is missing, and castView fails on
   * a mismatched widget type, so layout and field types must stay in step. The one local view is
   * reused, so each listener must be attached before the next lookup replaces it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = (ImageView) finder.castView(view, R.id.back_img, "field 'backImg'");
    // Rapid repeated taps are suppressed before the view is passed to doClick. The final target
    // lets the anonymous class reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain inputs are only assigned; behavior such as the text watcher on accountPhone is set up
    // by the activity.
    view = finder.findRequiredView(source, R.id.account_phone, "field 'accountPhone'");
    target.accountPhone = (EditText) finder.castView(view, R.id.account_phone, "field 'accountPhone'");
    view = finder.findRequiredView(source, R.id.img_clear_mobile, "field 'imgClearMobile' and method 'onViewClicked'");
    target.imgClearMobile = (ImageView) finder.castView(view, R.id.img_clear_mobile, "field 'imgClearMobile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.validation_img, "field 'validationImg' and method 'onViewClicked'");
    target.validationImg = (ImageView) finder.castView(view, R.id.validation_img, "field 'validationImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_code_text, "field 'imgCodeText'");
    target.imgCodeText = (EditText) finder.castView(view, R.id.img_code_text, "field 'imgCodeText'");
    view = finder.findRequiredView(source, R.id.code_relativelayout, "field 'codeRelativelayout'");
    target.codeRelativelayout = (RelativeLayout) finder.castView(view, R.id.code_relativelayout, "field 'codeRelativelayout'");
    // This view is both a click source and the countdown label; the activity reads its text to
    // decide whether a tap may request an SMS.
    view = finder.findRequiredView(source, R.id.retrieve_sms, "field 'retrieveSms' and method 'onViewClicked'");
    target.retrieveSms = (TextView) finder.castView(view, R.id.retrieve_sms, "field 'retrieveSms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.retrieve_code_text, "field 'retrieveCodeText'");
    target.retrieveCodeText = (EditText) finder.castView(view, R.id.retrieve_code_text, "field 'retrieveCodeText'");
    view = finder.findRequiredView(source, R.id.sms_relativelayout, "field 'smsRelativelayout'");
    target.smsRelativelayout = (RelativeLayout) finder.castView(view, R.id.sms_relativelayout, "field 'smsRelativelayout'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = (TextView) finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike pwd_login_layout on the next screen, this container is clickable and forwards to
    // onViewClicked, which closes the activity.
    view = finder.findRequiredView(source, R.id.pwd_login_layout, "field 'pwdLoginLayout' and method 'onViewClicked'");
    target.pwdLoginLayout = (LinearLayout) finder.castView(view, R.id.pwd_login_layout, "field 'pwdLoginLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only field references are cleared; the listeners installed in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.backImg = null;
    target.accountPhone = null;
    target.imgClearMobile = null;
    target.validationImg = null;
    target.imgCodeText = null;
    target.codeRelativelayout = null;
    target.retrieveSms = null;
    target.retrieveCodeText = null;
    target.smsRelativelayout = null;
    target.btnLogin = null;
    target.pwdLoginLayout = null;
  }
}
