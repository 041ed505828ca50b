/*
 * Binds eight views of an InvoiceAct screen to its fields and clears them again. bind looks up
 * each view by resource id in the source, casts it to the field's type and assigns it, with the
 * quoted field name used to label any lookup or cast failure. unbind sets the same eight fields
 * back to null. The activity triggers bind through ButterKnife.bind in onCreate, before any of its
 * code uses these fields.
 */
package com.zalrero.dzy.goods;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrero.KXY.R;

public class InvoiceAct$$ViewBinder<T extends InvoiceAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a layout without one of these ids fails here instead of leaving the
   * field null for later code.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.invoice_comm_list, "field 'invoiceCommList'");
    target.invoiceCommList = finder.castView(view, R.id.invoice_comm_list, "field 'invoiceCommList'");
    view = finder.findRequiredView(source, R.id.invoice_add_list, "field 'invoiceAddList'");
    target.invoiceAddList = finder.castView(view, R.id.invoice_add_list, "field 'invoiceAddList'");
    view = finder.findRequiredView(source, R.id.add_invoice, "field 'addInvoice'");
    target.addInvoice = finder.castView(view, R.id.add_invoice, "field 'addInvoice'");
    view = finder.findRequiredView(source, R.id.no_invoice, "field 'noInvoice'");
    target.noInvoice = finder.castView(view, R.id.no_invoice, "field 'noInvoice'");
    view = finder.findRequiredView(source, R.id.ordinary_invoice, "field 'ordinaryInvoice'");
    target.ordinaryInvoice = finder.castView(view, R.id.ordinary_invoice, "field 'ordinaryInvoice'");
    view = finder.findRequiredView(source, R.id.vat_invoice, "field 'vatInvoice'");
    target.vatInvoice = finder.castView(view, R.id.vat_invoice, "field 'vatInvoice'");
  }

  /**
   * Clearing every bound field releases the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.backImg = null;
    target.btnLogin = null;
    target.invoiceCommList = null;
    target.invoiceAddList = null;
    target.addInvoice = null;
    target.noInvoice = null;
    target.ordinaryInvoice = null;
    target.vatInvoice = null;
  }
}
