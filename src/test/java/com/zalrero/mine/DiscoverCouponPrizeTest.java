/*
 * Covers the discover tab (sign-in points, a countdown on a coupon not yet open, claiming a coupon
 * and a red packet, red packet detail and history), the coupon and red packet lists by state, and
 * prize redemption with a pay password. Campaign rows are found by cid in the activity's bean list
 * and inflated fresh from its adapter, so each lookup reflects the current bean. held reads
 * claimed coupons from the backend State under its lock. claimBoth prepares a member with coupon
 * cid 3 and red packet cid 1 for the list test. prizeRow binds a RecyclerView holder by hand to
 * read a prize row.
 */
package com.zalrero.mine;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrero.KXY.FoundActivity;
import com.zalrero.KXY.GetRedEvaluateActivity;
import com.zalrero.KXY.GetRedEvaluateDetailActivity;
import com.zalrero.KXY.R;
import com.zalrero.Tap;
import com.zalrero.TestBackend;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.userinfo.MyPrizeAct;
import com.zalrero.dzy.userinfo.PrizeSubAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kxy.server.Model.Coupon;
import kxy.server.Model.Prize;
import kxy.server.State;

import static com.zalrero.mine.WalletTest.next;
import static com.zalrero.mine.WalletTest.texts;
import static com.zalrero.mine.WalletTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H6 discover (sign-in, coupons with countdown, claim, red packet detail and history), H7 coupons and red packets, H8 prizes. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverCouponPrizeTest {
    /**
     * The backend's live data. It is also the monitor the red-packet test holds to delay a server
     * reply.
     */
    private final State state = TestBackend.server().state();

    /**
     * Scans the backend coupons while holding the state's lock. Returns null when the member holds
     * no coupon with that cid, which the waits poll for.
     */
    Coupon held(String memberId, String cid) {
        synchronized (state) {
            for (Coupon k : state.coupons) if (k.member_id.equals(memberId) && k.cid.equals(cid)) return k;
        }
        return null;
    }

    /** The row of a campaign on the discover tab. */
    static int row(FoundActivity found, String cid) {
        // Linear search by cid. A missing campaign fails the test with the cid in the message
        // rather than returning -1.
        for (int i = 0; i < found.listsBeans.size(); i++) if (found.listsBeans.get(i).getCid().equals(cid)) return i;
        throw new AssertionError("no campaign " + cid);
    }

    static View rowView(FoundActivity found, String cid) {
        // A null convertView makes the adapter inflate a new row each call, so callers fetch the
        // view again after any change instead of reusing an old one.
        return found.foundAdapter.getView(row(found, cid), null, found.listView);
    }

    /** Opens the discover tab and claims the store coupon (cid 3) and the cash red packet (cid 1) from their rows. */
    FoundActivity claimBoth(String memberId) {
        TestBackend.login(memberId);
        FoundActivity found = Robolectric.buildActivity(FoundActivity.class, new Intent()).setup().get();
        // At least three campaigns must be loaded before cids 1, 2 and 3 are looked up by row.
        TestBackend.waitFor(() -> found.listsBeans.size() >= 3);
        Tap.tap(rowView(found, "3").findViewById(R.id.img_goods_get));
        TestBackend.waitFor(() -> held(memberId, "3") != null);
        Tap.tap(rowView(found, "1").findViewById(R.id.img_cash_get));
        TestBackend.waitFor(() -> held(memberId, "1") != null);
        return found;
    }

    @Test
    public void h6_discoverSignInCountdownClaimAndRedPacket() {
        TestBackend.login("1603");
        FoundActivity found = Robolectric.buildActivity(FoundActivity.class, new Intent()).setup().get();
        // integralBean must be loaded too, since the sign-in result is shown against the points
        // data.
        TestBackend.waitFor(() -> found.listsBeans.size() >= 3 && found.integralBean != null);
        Tap.tap(found.img_sign);
        // The label must match the member's backend points, and those points must be above zero,
        // so signing in visibly changed something.
        TestBackend.waitFor(() -> found.tv_integral_num.getText().toString().equals("积分:" + state.members.get("1603").points)
                && state.members.get("1603").points > 0);

        // the coupon not yet open counts down, second by second
        assertEquals(1, found.listsBeans.get(row(found, "2")).getCoupon_get_state());
        // time_diff is in seconds. Over an hour left means the minute field below is worked out
        // from a value that is still counting.
        int diff = Integer.parseInt(found.listsBeans.get(row(found, "2")).getTime_diff());
        assertTrue(diff > 3600);
        TestBackend.waitFor(() -> Integer.parseInt(found.listsBeans.get(row(found, "2")).getTime_diff()) < diff);
        View counting = rowView(found, "2");
        int left = Integer.parseInt(found.listsBeans.get(row(found, "2")).getTime_diff());
        // Minutes are the remainder after whole hours. For example, 3725 seconds gives 3725 % 3600
        // = 125 and 125 / 60 = 2, shown as "02".
        assertEquals(String.format("%02d", left % 3600 / 60), ((TextView) counting.findViewById(R.id.tv_goods_minutes)).getText().toString());
        assertEquals(View.VISIBLE, counting.findViewById(R.id.lly_goods_time).getVisibility());

        Tap.tap(rowView(found, "3").findViewById(R.id.img_goods_get));
        // The claim dialog is matched by its tv_can_num view, so an unrelated dialog shown earlier
        // does not satisfy the wait.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_can_num) != null);
        Dialog got = ShadowDialog.getLatestDialog();
        assertEquals("满50.00元使用", ((TextView) got.findViewById(R.id.tv_can_num)).getText().toString());
        Coupon coupon = held("1603", "3");
        assertNotNull(coupon);
        assertEquals("store", coupon.kind);
        // After the claim, the campaign's get state moves to 3, where the not-yet-open coupon
        // shows 1.
        assertEquals(3, found.listsBeans.get(row(found, "3")).getCoupon_get_state());

        Tap.tap(rowView(found, "1").findViewById(R.id.img_cash_get));
        // Claiming the red packet changes the campaign's own cname to the sold-out text, and the
        // backend records a coupon of kind "red".
        TestBackend.waitFor(() -> "红包已经领完了".equals(found.listsBeans.get(row(found, "1")).getCname()));
        assertEquals("red", held("1603", "1").kind);

        Tap.tap(rowView(found, "1").findViewById(R.id.tv_check_cash_red_envelope));
        GetRedEvaluateActivity detail = next(found, GetRedEvaluateActivity.class);
        TestBackend.waitFor(() -> detail.tv_price.getText().toString().equals("10.00元"));
        assertEquals("新店开业现金红包", detail.tv_red_envelope_name.getText().toString());
        waitShown(detail, "一六零三小卖部");
        // leaving before the reply (the server answers once it has the state again): the reply leaves the closed screen alone
        synchronized (state) {
            // A second detail screen built from the same intent runs its whole lifecycle to
            // destroy while the lock is held. The idle afterwards lets its delayed reply arrive.
            Robolectric.buildActivity(GetRedEvaluateActivity.class, detail.getIntent()).setup().pause().stop().destroy();
        }
        TestBackend.idleFor(1000);

        // The first detail screen must still respond after the other one's late reply was
        // delivered.
        Tap.tap(detail.tv_red_envelope_history);
        GetRedEvaluateDetailActivity history = next(detail, GetRedEvaluateDetailActivity.class);
        TestBackend.waitFor(() -> history.tv_user_red_envelope_num.getText().toString().equals("1"));
        assertEquals("10.00元", history.tv_price.getText().toString());
        waitShown(history, "新店开业现金红包");
    }

    @Test
    public void h7_couponsAndRedPacketsByStateAndTheGoodsOfACoupon() {
        // Member 1606 now holds store coupon cid 3 and red packet cid 1 before either list is
        // opened.
        claimBoth("1606");
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, new Intent()).setup().get();
        // The default tab lists only its own coupons. The 满80 one appears only after switching to
        // lly_used, and the 满50 one then disappears.
        waitShown(coupons, "满50.00可用");
        assertFalse(texts(coupons).contains("满80.00可用"));
        Tap.tap(coupons.lly_used);
        waitShown(coupons, "满80.00可用");
        assertFalse(texts(coupons).contains("满50.00可用"));

        RedEnvelopeActivity packets = Robolectric.buildActivity(RedEnvelopeActivity.class, new Intent()).setup().get();
        waitShown(packets, "满100.00可用");
        assertTrue(texts(packets).contains("全场通用"));
        // The expired tab likewise swaps the lists: the 满30 packet appears and the 满100 one goes
        // away.
        Tap.tap(packets.lly_expired);
        waitShown(packets, "满30.00可用");
        assertFalse(texts(packets).contains("满100.00可用"));

        // the goods the claimed store coupon (store 2) can be used on
        Intent scope = new Intent().putExtra("store_id", held("1606", "3").store_id);
        UseRedEnvelopeActivity goods = Robolectric.buildActivity(UseRedEnvelopeActivity.class, scope).setup().get();
        android.widget.ListView rows = goods.findViewById(R.id.load_more_listView);
        TestBackend.waitFor(() -> WalletTest.listed(rows).contains("奥利奥原味夹心饼干 97g"));
        assertTrue(WalletTest.listed(rows).contains("三只松鼠每日坚果 750g"));
        assertFalse(WalletTest.listed(rows).contains("可口可乐 330ml×24罐"));
    }

    /**
     * Creates and binds a new holder through the adapter on each call. The row view therefore
     * shows the adapter's current data without waiting for the RecyclerView to lay it out.
     */
    RecyclerView.ViewHolder prizeRow(MyPrizeAct a, int position) {
        RecyclerView list = a.findViewById(R.id.jiangpin_list);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder vh = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(vh, position);
        return vh;
    }

    @Test
    public void h8_prizeRedeemedWithAddressAndPayPassword() {
        TestBackend.login("1604");
        // Sets pay_pwd to "1" in preferences, with a synchronous commit, before the prize screen
        // reads it.
        Constant.EDITOR.putString("pay_pwd", "1").commit();
        // userState passes the member's is_authentication value from the backend.
        Intent open = new Intent().putExtra("userState", state.members.get("1604").is_authentication);
        MyPrizeAct prizes = Robolectric.buildActivity(MyPrizeAct.class, open).setup().get();
        RecyclerView list = prizes.findViewById(R.id.jiangpin_list);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        View first = prizeRow(prizes, 0).itemView;
        assertEquals("双开门展示柜", ((TextView) first.findViewById(R.id.jiangpin_title)).getText().toString());
        Tap.tap(first.findViewById(R.id.go_duihuang));
        // Peeking keeps the intent queued for next() while saving it for the receiveResult call at
        // the end.
        Intent redeem = shadowOf(prizes).peekNextStartedActivity();
        PrizeSubAct sub = next(prizes, PrizeSubAct.class);
        assertEquals("周四", ((TextView) sub.findViewById(R.id.sh_people)).getText().toString());

        Tap.tap(sub.findViewById(R.id.btn_submit));
        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.account_num)).setText("123123");
        // Wrong password: a toast appears and the prize stays in state "2".
        Tap.tap(pay.findViewById(R.id.btn_submit));
        TestBackend.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        Prize prize = null;
        // Takes the last prize with l_id 1601. The asserts then use it as the record the redeem
        // changes.
        for (Prize p : state.prizes) if (p.l_id.equals("1601")) prize = p;
        assertEquals("2", prize.state);
        Prize redeemed = prize;

        Tap.tap(sub.findViewById(R.id.btn_submit));
        pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.account_num)).setText("166166");
        Tap.tap(pay.findViewById(R.id.btn_submit));
        // The right password finishes the redeem screen with result code 55555. The backend prize
        // moves to state "1" with address 1602.
        TestBackend.waitFor(sub::isFinishing);
        assertEquals(55555, shadowOf(sub).getResultCode());
        assertEquals("1", redeemed.state);
        assertEquals("1602", redeemed.address_id);

        // Robolectric does not pass the finished screen's result back on its own. It is delivered
        // by hand so the list reloads and the first row ends with the redeemed text.
        shadowOf(prizes).receiveResult(redeem, 55555, null);
        TestBackend.waitFor(() -> ((TextView) prizeRow(prizes, 0).itemView.findViewById(R.id.jiangpin_state)).getText().toString().endsWith("已兑换"));
    }
}
