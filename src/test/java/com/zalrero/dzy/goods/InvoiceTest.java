/*
 * Drives the invoice picker that the settlement screen opens, against the in-process test backend,
 * and checks both the backend's shared State and what the screens show. The test clears member
 * 1202's records and puts one cart line. It then opens SettlementAct and builds InvoiceAct from
 * the Intent the invoice row starts. In that screen it adds an ordinary invoice, makes it the
 * default, edits it, adds and deletes a VAT invoice, and finally picks the ordinary one. The pick
 * is handed back to SettlementAct with receiveResult, because the two activities are built
 * separately. Every backend change is awaited with TestBackend.waitFor, since the screens call the
 * server asynchronously.
 */
package com.zalrero.dzy.goods;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.Tap;
import com.zalrero.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kxy.server.Model.CartItem;
import kxy.server.Model.Invoice;
import kxy.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E4: choosing and managing invoices from the order confirmation. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {
    /**
     * The backend's live state. Records taken from it, like common below, are watched by later
     * waits without being looked up again, so the waits see the server's updates to the same
     * objects.
     */
    private final State state = TestBackend.server().state();

    /**
     * Returns the first invoice of the member whose inv_title or inv_company equals the text, or
     * null when none matches. Checking both fields lets one helper find records made by either
     * form.
     */
    private Invoice find(String member, String text) {
        for (Invoice i : state.invoices)
            if (i.member_id.equals(member) && (i.inv_title.equals(text) || i.inv_company.equals(text))) return i;
        return null;
    }

    /**
     * A missing id gives a NullPointerException, and a view that is not a TextView fails the cast.
     */
    private static void type(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void e4_invoices() throws Exception {
        // Member 1202's invoices and cart lines are removed first. The state is shared, so
        // leftover records could otherwise be matched by find or appear in the list.
        state.invoices.removeIf(i -> i.member_id.equals("1202"));
        state.cart.removeIf(c -> c.member_id.equals("1202"));
        CartItem juice = CartTest.put(state, "1202", "102", 2);
        TestBackend.login("1202");
        SettlementAct settle = CheckoutTest.settlement(juice);
        Tap.tap(settle.findViewById(R.id.invoice_layout));
        // The tap only records the started Intent. Keeping it in open lets the same Intent be
        // passed to receiveResult at the end.
        Intent open = shadowOf(settle).getNextStartedActivity();
        InvoiceAct inv = Robolectric.buildActivity(InvoiceAct.class, open).setup().get();
        View root = inv.getWindow().getDecorView();

        // The ordinary tab is selected first, so add_invoice opens the ordinary form with
        // account_title.
        Tap.tap(inv.findViewById(R.id.ordinary_invoice));
        Tap.tap(inv.findViewById(R.id.add_invoice));
        Dialog d = ShadowDialog.getLatestDialog();
        type(d, R.id.account_title, "杭州一二零二超市");
        // This first submit is made before the terms box is ticked and must be refused with a
        // toast.
        Tap.tap(d.findViewById(R.id.submit_btn));
        assertEquals("请阅读条款并勾选确认", ShadowToast.getTextOfLatestToast());
        Tap.tap(d.findViewById(R.id.check_reading));
        Tap.tap(d.findViewById(R.id.submit_btn));
        TestBackend.waitFor(() -> TestBackend.visibleTexts(root).contains("杭州一二零二超市"));
        Invoice common = find("1202", "杭州一二零二超市");

        // Ticking a row's checkbox makes that invoice the default. The wait is on the backend
        // record rather than on the view.
        Tap.tap(CartTest.inRow(root, "杭州一二零二超市", R.id.checkbox));
        TestBackend.waitFor(() -> common.is_default.equals("1"));
        // the list reloads after the change; a dialog opened before that reply would have its call cancelled
        // when the reply closes the loading dialog
        TestBackend.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(x -> x instanceof com.zalrero.dzy.common.widget.Loading && x.isShowing()));

        // up_layout on the row opens the edit dialog for that invoice.
        Tap.tap(CartTest.inRow(root, "杭州一二零二超市", R.id.up_layout));
        Dialog edit = ShadowDialog.getLatestDialog();
        type(edit, R.id.account_title, "一二零二超市有限公司");
        assertTrue(((CheckBox) edit.findViewById(R.id.check_reading)).isChecked()); // the same dialog, still ticked
        Tap.tap(edit.findViewById(R.id.submit_btn));
        // The title change is checked in the backend record first and then in the reloaded list.
        TestBackend.waitFor(() -> common.inv_title.equals("一二零二超市有限公司"));
        TestBackend.waitFor(() -> TestBackend.visibleTexts(root).contains("一二零二超市有限公司"));

        // The VAT tab's add button opens the form with the six account fields.
        Tap.tap(inv.findViewById(R.id.vat_invoice));
        Tap.tap(inv.findViewById(R.id.add_invoice));
        Dialog vat = ShadowDialog.getLatestDialog();
        type(vat, R.id.account_name, "一二零二商贸");
        type(vat, R.id.account_code, "91330100MA12020000");
        type(vat, R.id.account_addr, "杭州市文二路22号");
        type(vat, R.id.account_phone, "0571-12021202");
        type(vat, R.id.account_bank, "工商银行文二支行");
        type(vat, R.id.account_bankcode, "6222001202");
        Tap.tap(vat.findViewById(R.id.check_reading));
        Tap.tap(vat.findViewById(R.id.submit_btn));
        TestBackend.waitFor(() -> TestBackend.visibleTexts(root).contains("一二零二商贸"));
        Invoice vatInv = find("1202", "一二零二商贸");
        // The backend stores this invoice with inv_state "2".
        assertEquals("2", vatInv.inv_state);

        // Deleting asks for confirmation; but_yes in the latest dialog confirms it.
        Tap.tap(CartTest.inRow(root, "一二零二商贸", R.id.delete_layout));
        Tap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.but_yes));
        // The record must leave both the backend state and the visible list.
        TestBackend.waitFor(() -> find("1202", "一二零二商贸") == null);
        TestBackend.waitFor(() -> !TestBackend.visibleTexts(root).contains("一二零二商贸"));

        // Back on the ordinary tab, tapping the row's item_layout sets the activity result instead
        // of opening anything.
        Tap.tap(inv.findViewById(R.id.ordinary_invoice));
        Tap.tap(CartTest.inRow(root, "一二零二超市有限公司", R.id.item_layout));
        // The result carries code 3004, and its "ivId" extra holds the picked invoice's inv_id.
        assertEquals(3004, shadowOf(inv).getResultCode());
        assertEquals(common.inv_id, shadowOf(inv).getResultIntent().getStringExtra("ivId"));
        // The result is delivered to the settlement screen with the Intent that started
        // InvoiceAct. The screen then shows the picked title in invoice_text.
        shadowOf(settle).receiveResult(open, 3004, shadowOf(inv).getResultIntent());
        assertEquals("一二零二超市有限公司", ((TextView) settle.findViewById(R.id.invoice_text)).getText().toString());
    }
}
