/*
 * Robolectric tests that drive the async-http request helpers against the test backend, plus the
 * daily sign control. post sends a token to the login-check URL and blocks until one of its
 * callbacks fills the reference or an activity start is queued. A null result therefore means no
 * callback ran and the wait ended on the redirect. i1 covers three replies in order: a member's
 * JSON data, a reply that is not JSON, and an expired token that clears the stored login and
 * starts AccountActivity. i2 only constructs SignControll, waits for its toast and then looks for
 * the sign record on the server.
 */
package com.zalrero;

import android.app.Activity;

import com.zalrero.constant.Constant;
import com.zalrero.controll.HttpRequest;
import com.zalrero.controll.NetCallBack;
import com.zalrero.controll.SignControll;
import com.zalrero.controll.UrlManager;
import com.zalrero.dzy.login.AccountActivity;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import cz.msebera.android.httpclient.Header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** I1, I2: the async-http path of controll/ and the daily sign through OKManager. */
@RunWith(RobolectricTestRunner.class)
public class ControllTest {

    /**
     * Returns whichever JSON a callback delivered, or null when the wait ended because an activity
     * start is pending.
     */
    private JSONObject post(String token) {
        AtomicReference<JSONObject> got = new AtomicReference<>();
        RequestParams params = new RequestParams();
        params.put("token", token);
        HttpRequest.Post(UrlManager.IS_LOGIN, params, false, new NetCallBack() {
            @Override
            public void onSuccess(JSONObject response, Header[] headers) {
                got.set(response);
            }

            @Override
            public void onFailure(JSONObject errorResponse) {
                got.set(errorResponse);
            }
        });
        // The second condition lets the wait end on the session-expired path, where no callback
        // sets the reference but an activity is started; without it that case would only end when
        // waitFor gives up.
        TestBackend.waitFor(() -> got.get() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return got.get();
    }

    @Test
    public void i1_asyncHttpHandsJsonOnAndCode1001EndsTheSession() throws Exception {
        // Logging in as member 1 stores a token in Constant.SP; the reply's member_name must match
        // the server's record for that member.
        TestBackend.login("1");
        String token = Constant.SP.getString("token", "");
        JSONObject reply = post(token);
        assertEquals(TestBackend.server().state().members.get("1").member_name, reply.getJSONObject("data").getString("member_name"));

        AtomicReference<String> html = new AtomicReference<>();
        HttpRequest.Get(UrlManager.BACK, new RequestParams(), false, new NetCallBack() {
            @Override
            public void onSuccess(JSONObject response, Header[] headers) {
                html.set("success");
            }

            @Override
            public void onFailure(JSONObject errorResponse) {
                html.set("failure");
            }
        });
        TestBackend.waitFor(() -> html.get() != null); // a web page reaches the subclass as a failure
        assertEquals("failure", html.get());

        // The test name ties this token to reply code 1001: neither callback runs, the login flag
        // is cleared and AccountActivity is launched.
        assertNull(post("expired"));
        assertEquals("", Constant.SP.getString("login", ""));
        assertEquals(AccountActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void i2_signReachesTheServer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Constructing the control is enough to send the sign request; nothing else is called on
        // it.
        new SignControll(activity, null);
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("签到成功"));
        // Sign records are keyed by strings on the server; any key starting with "mark:" shows the
        // request arrived.
        assertTrue(TestBackend.server().state().signDays.keySet().stream().anyMatch(k -> k.startsWith("mark:")));
    }
}
