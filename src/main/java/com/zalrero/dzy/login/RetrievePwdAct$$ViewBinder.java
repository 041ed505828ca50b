/*
 * Wires the password-reset screen's views into RetrievePwdAct's fields and routes its clicks to
 * one click method. bind looks up each of the eleven ids in source, casts the view to the field's
 * type and stores it on target. The six clickable views also get a debouncing listener that passes
 * the clicked view to onViewClicked, which tells them apart by id. unbind clears every field
 * again, and the activity calls it from onDestroy, so the view fields are null after that.
 */
package com.zalrero.dzy.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalrero.KXY.R;

/**
 * The fields it writes have no access modifier, so this binder must stay in the same package as
 * the activity; the bound T lets it serve subclasses of RetrievePwdAct as well.
 */
public class RetrievePwdAct$$ViewBinder<T extends com.zalrero.dzy.login.RetrievePwdAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with this description in the message, when the id is missing from
    // the layout, so a renamed or removed view fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    // Each listener captures the final target; DebouncingOnClickListener ignores a click that
    // comes while an earlier one is still pending, which guards the send-code and submit views
    // against rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.validation_img, "field 'validationImg' and method 'onViewClicked'");
    target.validationImg = finder.castView(view, R.id.validation_img, "field 'validationImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Text fields get no listener; the activity reads their contents only when one of the
    // clickable views is tapped.
    view = finder.findRequiredView(source, R.id.account_phone, "field 'accountPhone'");
    target.accountPhone = finder.castView(view, R.id.account_phone, "field 'accountPhone'");
    view = finder.findRequiredView(source, R.id.retrieve_phone_text, "field 'retrievePhoneText'");
    target.retrievePhoneText = finder.castView(view, R.id.retrieve_phone_text, "field 'retrievePhoneText'");
    view = finder.findRequiredView(source, R.id.retrieve_sms, "field 'retrieveSms' and method 'onViewClicked'");
    target.retrieveSms = finder.castView(view, R.id.retrieve_sms, "field 'retrieveSms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.retrieve_code_text, "field 'retrieveCodeText'");
    target.retrieveCodeText = finder.castView(view, R.id.retrieve_code_text, "field 'retrieveCodeText'");
    view = finder.findRequiredView(source, R.id.retrieve_pwd_jum, "field 'retrievePwdJum' and method 'onViewClicked'");
    target.retrievePwdJum = finder.castView(view, R.id.retrieve_pwd_jum, "field 'retrievePwdJum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.retrieve_pwd_text, "field 'retrievePwdText'");
    target.retrievePwdText = finder.castView(view, R.id.retrieve_pwd_text, "field 'retrievePwdText'");
    view = finder.findRequiredView(source, R.id.retrieve_pwdtwo_jum, "field 'retrievePwdtwoJum' and method 'onViewClicked'");
    target.retrievePwdtwoJum = finder.castView(view, R.id.retrieve_pwdtwo_jum, "field 'retrievePwdtwoJum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.retrieve_pwdtwo_text, "field 'retrievePwdtwoText'");
    target.retrievePwdtwoText = finder.castView(view, R.id.retrieve_pwdtwo_text, "field 'retrievePwdtwoText'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here; the listeners set in bind stay attached to the
   * views.
   */
  @Override
  public void unbind(T target) {
    target.backImg = null;
    target.validationImg = null;
    target.accountPhone = null;
    target.retrievePhoneText = null;
    target.retrieveSms = null;
    target.retrieveCodeText = null;
    target.retrievePwdJum = null;
    target.retrievePwdText = null;
    target.retrievePwdtwoJum = null;
    target.retrievePwdtwoText = null;
    target.btnLogin = null;
  }
}
