/*
 * Connects AccountActivity's annotated fields to the views in its inflated layout and wires its
 * click handler. bind looks up each id in source through the finder, stores the view in the
 * matching field (cast to the field's type when it is not a plain View), and attaches a click
 * listener for the ten ids that forward to onViewClicked. unbind clears all 22 fields, and bind
 * must run after the layout is set or the lookups fail.
 */
package com.zalrero.dzy.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalrero.KXY.R;

/**
 * The type parameter lets bind write to the package-private fields of AccountActivity or any
 * subclass of it.
 */
public class AccountActivity$$ViewBinder<T extends AccountActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder abstracts where views are looked up, and source is the object searched, here the
   * activity itself.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only until it has been
    // stored and, where needed, given its listener.
    View view;
    // findRequiredView fails instead of returning null when the id is missing, and the quoted text
    // names the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // calls onViewClicked once. Each listener captures target, which is why it is final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields that only hold input, such as the phone EditText, get no listener because they are
    // not in the activity's click list.
    view = finder.findRequiredView(source, R.id.account_phone, "field 'accountPhone'");
    target.accountPhone = finder.castView(view, R.id.account_phone, "field 'accountPhone'");
    view = finder.findRequiredView(source, R.id.img_clear_mobile, "field 'imgClearMobile' and method 'onViewClicked'");
    target.imgClearMobile = finder.castView(view, R.id.img_clear_mobile, "field 'imgClearMobile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_password, "field 'accountPassword'");
    target.accountPassword = finder.castView(view, R.id.account_password, "field 'accountPassword'");
    view = finder.findRequiredView(source, R.id.forget_pwd, "field 'forgetPwd' and method 'onViewClicked'");
    target.forgetPwd = finder.castView(view, R.id.forget_pwd, "field 'forgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // linkVertical is declared as a plain View, so it is assigned directly with no castView.
    view = finder.findRequiredView(source, R.id.link_vertical, "field 'linkVertical'");
    target.linkVertical = view;
    view = finder.findRequiredView(source, R.id.img_see_pwd, "field 'imgSeePwd' and method 'onViewClicked'");
    target.imgSeePwd = finder.castView(view, R.id.img_see_pwd, "field 'imgSeePwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.go_sms_login, "field 'goSmsLogin' and method 'onViewClicked'");
    target.goSmsLogin = finder.castView(view, R.id.go_sms_login, "field 'goSmsLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.go_add, "field 'goAdd' and method 'onViewClicked'");
    target.goAdd = finder.castView(view, R.id.go_add, "field 'goAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_login, "field 'wechatLogin' and method 'onViewClicked'");
    target.wechatLogin = finder.castView(view, R.id.wechat_login, "field 'wechatLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Tapping the image field makes the activity draw a new bitmap from CodeUtil.
    view = finder.findRequiredView(source, R.id.validation_img, "field 'validationImg' and method 'onViewClicked'");
    target.validationImg = finder.castView(view, R.id.validation_img, "field 'validationImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The order of lookups does not matter to the result, since each one is independent of the
    // others.
    view = finder.findRequiredView(source, R.id.img_code_text, "field 'imgCodeText'");
    target.imgCodeText = finder.castView(view, R.id.img_code_text, "field 'imgCodeText'");
    view = finder.findRequiredView(source, R.id.retrieve_sms, "field 'retrieveSms' and method 'onViewClicked'");
    target.retrieveSms = finder.castView(view, R.id.retrieve_sms, "field 'retrieveSms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // linkVerticalSms, linkRelativelayout, smsLink and imgSeeLink are all plain View fields
    // assigned without casting.
    view = finder.findRequiredView(source, R.id.link_vertical_sms, "field 'linkVerticalSms'");
    target.linkVerticalSms = view;
    view = finder.findRequiredView(source, R.id.retrieve_code_text, "field 'retrieveCodeText'");
    target.retrieveCodeText = finder.castView(view, R.id.retrieve_code_text, "field 'retrieveCodeText'");
    view = finder.findRequiredView(source, R.id.code_relativelayout, "field 'codeRelativelayout'");
    target.codeRelativelayout = finder.castView(view, R.id.code_relativelayout, "field 'codeRelativelayout'");
    view = finder.findRequiredView(source, R.id.link_relativelayout, "field 'linkRelativelayout'");
    target.linkRelativelayout = view;
    view = finder.findRequiredView(source, R.id.sms_relativelayout, "field 'smsRelativelayout'");
    target.smsRelativelayout = finder.castView(view, R.id.sms_relativelayout, "field 'smsRelativelayout'");
    view = finder.findRequiredView(source, R.id.sms_link, "field 'smsLink'");
    target.smsLink = view;
    view = finder.findRequiredView(source, R.id.img_see_link, "field 'imgSeeLink'");
    target.imgSeeLink = view;
    view = finder.findRequiredView(source, R.id.pwd_relativelayout, "field 'pwdRelativelayout'");
    target.pwdRelativelayout = finder.castView(view, R.id.pwd_relativelayout, "field 'pwdRelativelayout'");
  }

  /**
   * Only the field references are cleared, and the listeners stay on the views. Once this runs,
   * any activity code that touches these fields sees null.
   */
  @Override public void unbind(T target) {
    target.backImg = null;
    target.accountPhone = null;
    target.imgClearMobile = null;
    target.accountPassword = null;
    target.forgetPwd = null;
    target.linkVertical = null;
    target.imgSeePwd = null;
    target.btnLogin = null;
    target.goSmsLogin = null;
    target.goAdd = null;
    target.wechatLogin = null;
    target.validationImg = null;
    target.imgCodeText = null;
    target.retrieveSms = null;
    target.linkVerticalSms = null;
    target.retrieveCodeText = null;
    target.codeRelativelayout = null;
    target.linkRelativelayout = null;
    target.smsRelativelayout = null;
    target.smsLink = null;
    target.imgSeeLink = null;
    target.pwdRelativelayout = null;
  }
}
