/*
 * Binds ValidationThree's six views by id, casting each to its field's type, and sets the fields
 * back to null in unbind. It attaches no listeners, because the activity sets its own in
 * initClick.
 */
package com.zalrero.dzy.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrero.KXY.R;

public class ValidationThree$$ViewBinder<T extends com.zalrero.dzy.login.ValidationThree> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.retrieve_phone_text, "field 'retrievePhoneText'");
    target.retrievePhoneText = finder.castView(view, R.id.retrieve_phone_text, "field 'retrievePhoneText'");
    view = finder.findRequiredView(source, R.id.retrieve_sms, "field 'retrieveSms'");
    target.retrieveSms = finder.castView(view, R.id.retrieve_sms, "field 'retrieveSms'");
    view = finder.findRequiredView(source, R.id.link_vertical, "field 'linkVertical'");
    // linkVertical is declared as a plain View, so it is stored without a cast.
    target.linkVertical = view;
    view = finder.findRequiredView(source, R.id.retrieve_code_text, "field 'retrieveCodeText'");
    target.retrieveCodeText = finder.castView(view, R.id.retrieve_code_text, "field 'retrieveCodeText'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
  }

  @Override
  public void unbind(T target) {
    target.backImg = null;
    target.retrievePhoneText = null;
    target.retrieveSms = null;
    target.linkVertical = null;
    target.retrieveCodeText = null;
    target.btnLogin = null;
  }
}
