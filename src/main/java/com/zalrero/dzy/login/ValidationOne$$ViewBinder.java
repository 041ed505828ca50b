/*
 * Fills ValidationOne's six view fields from source by id, casting each view to the field's
 * declared type, and sets them back to null in unbind. It attaches no listeners, because
 * ValidationOne sets its click and text listeners itself in init and initClick.
 */
package com.zalrero.dzy.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrero.KXY.R;

public class ValidationOne$$ViewBinder<T extends com.zalrero.dzy.login.ValidationOne> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.account_phone, "field 'accountPhone'");
    target.accountPhone = finder.castView(view, R.id.account_phone, "field 'accountPhone'");
    view = finder.findRequiredView(source, R.id.img_clear_mobile, "field 'imgClearMobile'");
    target.imgClearMobile = finder.castView(view, R.id.img_clear_mobile, "field 'imgClearMobile'");
    view = finder.findRequiredView(source, R.id.account_password, "field 'accountPassword'");
    target.accountPassword = finder.castView(view, R.id.account_password, "field 'accountPassword'");
    view = finder.findRequiredView(source, R.id.img_see_pwd, "field 'imgSeePwd'");
    target.imgSeePwd = finder.castView(view, R.id.img_see_pwd, "field 'imgSeePwd'");
    // Every lookup is required, so the layout must contain all six ids or binding throws.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
  }

  /**
   * Clears only the fields; listeners that the activity added stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.backImg = null;
    target.accountPhone = null;
    target.imgClearMobile = null;
    target.accountPassword = null;
    target.imgSeePwd = null;
    target.btnLogin = null;
  }
}
