/*
 * Drives the address and invoice management screens through add, edit, default, delete and pick,
 * checking the backend State records and the rows built by the app's own adapters. Rows come from
 * calling the adapter's getView directly, so taps reach the listeners it attaches without any
 * layout pass. Screens that a list starts are built from the Intent found by SettingsTest.next. A
 * return to the list is simulated with pause and resume on the same controller, after which the
 * list reloads. Records looked up once are the backend's live objects, so later asserts on them
 * see server-side updates.
 */
package com.zalrero.mine;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalrero.KXY.R;
import com.zalrero.Tap;
import com.zalrero.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import kxy.server.Model.Address;
import kxy.server.Model.Invoice;
import kxy.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G8 addresses and G9 invoices, through AddressListActivity / AddAddressActivity and InvoiceListActivity / AddInvoiceVatActivity. */
@RunWith(RobolectricTestRunner.class)
public class AddressInvoiceTest {
    private final State state = TestBackend.server().state();

    /**
     * Collects the member's addresses in state order.
     */
    private List<Address> addresses(String memberId) {
        List<Address> list = new ArrayList<>();
        for (Address a : state.addresses) if (a.member_id.equals(memberId)) list.add(a);
        return list;
    }

    /**
     * Returns the member's first address whose detail equals the text exactly, or null.
     */
    private Address address(String memberId, String detail) {
        for (Address a : addresses(memberId)) if (a.address.equals(detail)) return a;
        return null;
    }

    /**
     * Uses the same rule as InvoiceTest's finder: the member's first invoice whose title or
     * company equals the text, or null.
     */
    private Invoice invoice(String memberId, String text) {
        for (Invoice v : state.invoices)
            if (v.member_id.equals(memberId) && (v.inv_title.equals(text) || v.inv_company.equals(text))) return v;
        return null;
    }

    /** A row of the screen's list, made by the app's own adapter (its listeners are set in getView). */
    private static View row(ListView list, int position) {
        // Passing a null convertView makes the adapter build a new View on every call. Taps must
        // therefore go to a row fetched after the latest reload.
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(position, null, list);
    }

    /** The texts a row holds (a row built off screen is not "shown"). */
    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        // A view that is not VISIBLE adds nothing, and neither do its children. Otherwise texts
        // are gathered depth-first, each TextView's text followed by a newline.
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof android.widget.TextView) out.append(((android.widget.TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return out.toString();
    }

    private static int rowOf(ListView list, int textId, String text) {
        // Footer views are subtracted so only data rows are built. The first row whose text view
        // contains the text (a substring match) is returned; if none does, an AssertionError is
        // thrown.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            android.widget.TextView t = row(list, i).findViewById(textId);
            if (t.getText().toString().contains(text)) return i;
        }
        throw new AssertionError("no row with " + text);
    }

    private static void confirmLatestDialog() {
        // The cast expects the latest dialog to be a support AlertDialog; the positive button
        // confirms it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Tap.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Waits until from starts type, then builds type from that Intent.
        return Robolectric.buildActivity(type, SettingsTest.next(from, type)).setup().get();
    }

    private static void finishes(Activity a) {
        TestBackend.waitFor(a::isFinishing);
    }

    @Test
    public void g8_addressesListAddEditDefaultDeletePick() {
        TestBackend.login("1409");
        // The member's area is passed in the "address" extra and becomes area_info on addresses
        // added from this screen.
        String area = state.members.get("1409").area;
        ActivityController<AddressListActivity> screen = Robolectric.buildActivity(AddressListActivity.class,
                new Intent().putExtra("address", area)).setup();
        AddressListActivity list = screen.get();
        // Member 1409 starts with two addresses, both checked in the built rows.
        TestBackend.waitFor(() -> list.listBeans.size() == 2);
        String shown = texts(row(list.listView, 0)) + texts(row(list.listView, 1));
        assertTrue(shown, shown.contains("文三路9号") && shown.contains("文二路99号仓库"));

        // add, from the list's footer button
        Tap.tap(list.add_address);
        AddAddressActivity add = open(list, AddAddressActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("钱九门店");
        ((EditText) add.findViewById(R.id.et_mobile)).setText("13900140019");
        ((EditText) add.findViewById(R.id.et_detail_address)).setText("文一路1号");
        Tap.tap(add.findViewById(R.id.btn_finish));
        // Saving finishes the add screen; the new address is stored as not default.
        finishes(add);
        Address added = address("1409", "文一路1号");
        assertEquals("钱九门店", added.true_name);
        assertEquals(area, added.area_info);
        assertEquals("0", added.is_default);

        // the list reloads on resume and shows it; edit it and make it the default
        screen.pause().resume();
        AddressListActivity again = list;
        TestBackend.waitFor(() -> again.listBeans.size() == 3);
        int at = rowOf(again.listView, R.id.tv_address, "文一路1号");
        Tap.tap(row(again.listView, at).findViewById(R.id.img_edit));
        AddAddressActivity edit = open(again, AddAddressActivity.class);
        assertEquals("文一路1号", ((EditText) edit.findViewById(R.id.et_detail_address)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_detail_address)).setText("文一路100号");
        // Ticking the checkbox in the edit form makes this address the default and clears the flag
        // on "文三路9号".
        Tap.tap(edit.findViewById(R.id.checkbox));
        Tap.tap(edit.findViewById(R.id.btn_finish));
        finishes(edit);
        assertEquals("文一路100号", added.address);
        assertEquals("1", added.is_default);
        assertEquals("0", address("1409", "文三路9号").is_default);

        // back on the list (it reloads): default back to the first one, from its row's check box
        screen.pause().resume();
        // Index 2 must hold the edited address, checked, which shows the reloaded list took the
        // default flag from the server.
        TestBackend.waitFor(() -> again.listBeans.size() == 3 && "文一路100号".equals(again.listBeans.get(2).getAddress())
                && again.listBeans.get(2).isCheck());
        int first = rowOf(again.listView, R.id.tv_address, "文三路9号");
        Tap.tap(row(again.listView, first).findViewById(R.id.checkbox));
        // Index first stays valid because the list keeps its order after the checkbox reload.
        TestBackend.waitFor(() -> again.listBeans.get(first).isCheck());
        assertEquals("1", address("1409", "文三路9号").is_default);
        assertEquals("0", added.is_default);
        // The default row shows its address_default label.
        assertEquals(View.VISIBLE, row(again.listView, first).findViewById(R.id.address_default).getVisibility());

        // delete, after the confirmation
        Tap.tap(row(again.listView, rowOf(again.listView, R.id.tv_address, "文二路99号仓库")).findViewById(R.id.img_delete));
        // The delete icon only opens a confirmation; the record goes once it is confirmed.
        confirmLatestDialog();
        TestBackend.waitFor(() -> again.listBeans.size() == 2);
        assertEquals(null, address("1409", "文二路99号仓库"));

        // pick one for an order (SettlementAct / OrderListDetailActivity open it with remove_gone)
        AddressListActivity pick = Robolectric.buildActivity(AddressListActivity.class,
                new Intent().putExtra("remove_gone", "1").putExtra("address", area)).setup().get();
        TestBackend.waitFor(() -> pick.listBeans.size() == 2);
        View picked = row(pick.listView, rowOf(pick.listView, R.id.tv_address, "文一路100号"));
        assertEquals(View.GONE, picked.findViewById(R.id.img_delete).getVisibility());
        Tap.tap(picked.findViewById(R.id.lly_address));
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        Intent result = shadowOf(pick).getResultIntent();
        // The result carries the address id, name and mobile of the picked record.
        assertEquals(added.address_id, result.getStringExtra("addressID"));
        assertEquals("钱九门店", result.getStringExtra("name"));
        assertEquals("13900140019", result.getStringExtra("mobile"));
    }

    @Test
    public void g9_invoicesAddEditDefaultDeletePick() {
        TestBackend.login("1410");
        Intent launch = new Intent().putExtra("remove_gone", "1");
        ActivityController<InvoiceListActivity> screen = Robolectric.buildActivity(InvoiceListActivity.class, launch).setup();
        InvoiceListActivity list = screen.get();
        // Member 1410 starts with one common and one VAT invoice.
        TestBackend.waitFor(() -> list.listBeans.size() == 1 && list.listVatBeans.size() == 1);
        assertTrue(texts(row(list.listView, 0)).contains("一四一零超市"));

        // add a common invoice (popup), as the default
        Tap.tap(list.tv_invoice);
        Tap.tap(list.add_invoice);
        // The common invoice form lives in the popup window's content view, not in a separate
        // activity.
        View form = list.window.getContentView();
        ((EditText) form.findViewById(R.id.et_invoice_num)).setText("钱十个人");
        // cb_invoice marks the new invoice as default. Saving without cb_agree is refused with a
        // toast.
        Tap.tap(form.findViewById(R.id.cb_invoice));
        Tap.tap(form.findViewById(R.id.btn_save));
        assertEquals("请阅读条款并且勾选确认", ShadowToast.getTextOfLatestToast());
        Tap.tap(form.findViewById(R.id.cb_agree));
        Tap.tap(form.findViewById(R.id.btn_save));
        TestBackend.waitFor(() -> list.listBeans.size() == 2);
        Invoice personal = invoice("1410", "钱十个人");
        assertEquals("1", personal.is_default);
        // Adding a default invoice clears the flag on the one that held it.
        assertEquals("0", invoice("1410", "一四一零超市").is_default);

        // edit its title in the same popup
        Tap.tap(list.invoiceListAdapter.getView(rowOf(list.listView, R.id.tv_invoice, "钱十个人"), null, list.listView)
                .findViewById(R.id.img_edit));
        View edit = list.window.getContentView();
        assertEquals("钱十个人", ((EditText) edit.findViewById(R.id.et_invoice_num)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_invoice_num)).setText("钱十工作室");
        Tap.tap(edit.findViewById(R.id.cb_invoice)); // no longer the default
        Tap.tap(edit.findViewById(R.id.cb_agree));
        Tap.tap(edit.findViewById(R.id.btn_save));
        TestBackend.waitFor(() -> "钱十工作室".equals(personal.inv_title));
        assertEquals("0", personal.is_default);

        // make the first one the default again, from its row's check box
        TestBackend.waitFor(() -> list.listBeans.size() == 2);
        Tap.tap(row(list.listView, rowOf(list.listView, R.id.tv_invoice, "一四一零超市")).findViewById(R.id.checkbox));
        TestBackend.waitFor(() -> "1".equals(invoice("1410", "一四一零超市").is_default));
        assertEquals("0", personal.is_default);

        // add a VAT invoice from the VAT tab; the list then shows it there
        Tap.tap(list.tv_vat_invoice);
        Tap.tap(list.add_invoice1);
        // The VAT form is a separate activity, started by add_invoice1 on the VAT tab.
        AddInvoiceVatActivity vat = open(list, AddInvoiceVatActivity.class);
        ((EditText) vat.findViewById(R.id.et_company_name)).setText("杭州钱十贸易有限公司");
        ((EditText) vat.findViewById(R.id.et_tax_player_code)).setText("91330100MA2KXY0010");
        ((EditText) vat.findViewById(R.id.et_register_address)).setText("杭州市文三路10号");
        ((EditText) vat.findViewById(R.id.et_register_mobile)).setText("0571-10101010");
        ((EditText) vat.findViewById(R.id.et_bank)).setText("建设银行文三支行");
        ((EditText) vat.findViewById(R.id.et_bank_num)).setText("6227001010");
        Tap.tap(vat.findViewById(R.id.btn_finish));
        assertEquals("请阅读并同意发票条款", ShadowToast.getTextOfLatestToast());
        Tap.tap(vat.findViewById(R.id.checkbox));
        Tap.tap(vat.findViewById(R.id.btn_finish));
        finishes(vat);
        Invoice company = invoice("1410", "杭州钱十贸易有限公司");
        // The backend stores this invoice with inv_state "2", and the bank account number in
        // inv_reg_baccount.
        assertEquals("2", company.inv_state);
        assertEquals("6227001010", company.inv_reg_baccount);
        // After the reload the VAT tab is still selected, so listView1 shows and listView is GONE.
        screen.pause().resume();
        TestBackend.waitFor(() -> list.listVatBeans.size() == 2);
        assertEquals(View.VISIBLE, list.listView1.getVisibility());
        assertEquals(View.GONE, list.listView.getVisibility());

        // edit the VAT invoice (its row's 编辑)
        Tap.tap(row(list.listView1, rowOf(list.listView1, R.id.tv_company_name, "杭州钱十贸易有限公司")).findViewById(R.id.tv_edit));
        AddInvoiceVatActivity vatEdit = open(list, AddInvoiceVatActivity.class);
        assertEquals("91330100MA2KXY0010", ((EditText) vatEdit.findViewById(R.id.et_tax_player_code)).getText().toString());
        ((EditText) vatEdit.findViewById(R.id.et_bank)).setText("招商银行文三支行");
        Tap.tap(vatEdit.findViewById(R.id.checkbox));
        Tap.tap(vatEdit.findViewById(R.id.btn_finish));
        finishes(vatEdit);
        // The edited bank name lands in inv_reg_bname on the same record.
        assertEquals("招商银行文三支行", company.inv_reg_bname);

        // delete the common one added above
        Tap.tap(list.tv_invoice);
        // The common invoice added earlier, now titled "钱十工作室", is deleted through the
        // confirmation dialog.
        Tap.tap(row(list.listView, rowOf(list.listView, R.id.tv_invoice, "钱十工作室")).findViewById(R.id.img_delete));
        confirmLatestDialog();
        TestBackend.waitFor(() -> list.listBeans.size() == 1);
        assertNull(invoice("1410", "钱十工作室"));

        // pick the VAT invoice for an order
        Tap.tap(list.tv_vat_invoice);
        // Because the screen was launched with remove_gone, tapping the VAT row's lly_invoice_vat
        // finishes it with that invoice as the result.
        Tap.tap(row(list.listView1, rowOf(list.listView1, R.id.tv_company_name, "杭州钱十贸易有限公司")).findViewById(R.id.lly_invoice_vat));
        assertTrue(list.isFinishing());
        Intent result = shadowOf(list).getResultIntent();
        // The result carries the "增值发票：" label as name, plus the invoice id and company title.
        assertEquals("增值发票：", result.getStringExtra("name"));
        assertEquals(company.inv_id, result.getStringExtra("id"));
        assertEquals("杭州钱十贸易有限公司", result.getStringExtra("title"));
        // Ensures the id match above is not just two empty strings.
        assertFalse(company.inv_id.isEmpty());
    }
}
