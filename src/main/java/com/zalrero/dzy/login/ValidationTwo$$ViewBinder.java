/*
 * Connects the twelve layout views of the ValidationTwo screen to its package-visible fields by
 * resource id, and disconnects them again. bind looks up each id in the given source, casts the
 * view to the field's type and stores it. unbind sets each of those same fields back to null, so
 * the two methods must name the same fields.
 */
package com.zalrero.dzy.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrero.KXY.R;

public class ValidationTwo$$ViewBinder<T extends ValidationTwo> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an id is absent from the source layout, binding stops with an
   * error that quotes the field text passed as the last argument. The one local view is reused for
   * each find-and-cast pair.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.default_recipients_name, "field 'defaultRecipientsName'");
    target.defaultRecipientsName = finder.castView(view, R.id.default_recipients_name, "field 'defaultRecipientsName'");
    view = finder.findRequiredView(source, R.id.recipients_name_layout, "field 'recipientsNameLayout'");
    target.recipientsNameLayout = finder.castView(view, R.id.recipients_name_layout, "field 'recipientsNameLayout'");
    view = finder.findRequiredView(source, R.id.tax_number, "field 'taxNumber'");
    target.taxNumber = finder.castView(view, R.id.tax_number, "field 'taxNumber'");
    view = finder.findRequiredView(source, R.id.tax_number_layout, "field 'taxNumberLayout'");
    target.taxNumberLayout = finder.castView(view, R.id.tax_number_layout, "field 'taxNumberLayout'");
    view = finder.findRequiredView(source, R.id.member_truename, "field 'memberTruename'");
    target.memberTruename = finder.castView(view, R.id.member_truename, "field 'memberTruename'");
    view = finder.findRequiredView(source, R.id.member_truename_layout, "field 'memberTruenameLayout'");
    target.memberTruenameLayout = finder.castView(view, R.id.member_truename_layout, "field 'memberTruenameLayout'");
    view = finder.findRequiredView(source, R.id.m_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.m_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.m_name_layout, "field 'mNameLayout'");
    target.mNameLayout = finder.castView(view, R.id.m_name_layout, "field 'mNameLayout'");
    view = finder.findRequiredView(source, R.id.identity_code, "field 'identityCode'");
    target.identityCode = finder.castView(view, R.id.identity_code, "field 'identityCode'");
    view = finder.findRequiredView(source, R.id.identity_code_layout, "field 'identityCodeLayout'");
    target.identityCodeLayout = finder.castView(view, R.id.identity_code_layout, "field 'identityCodeLayout'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
  }

  /**
   * After this call the target no longer holds any of its views, and each field reads null until
   * bind runs again, so screen code must not touch the views in between.
   */
  @Override public void unbind(T target) {
    target.backImg = null;
    target.defaultRecipientsName = null;
    target.recipientsNameLayout = null;
    target.taxNumber = null;
    target.taxNumberLayout = null;
    target.memberTruename = null;
    target.memberTruenameLayout = null;
    target.mName = null;
    target.mNameLayout = null;
    target.identityCode = null;
    target.identityCodeLayout = null;
    target.btnLogin = null;
  }
}
