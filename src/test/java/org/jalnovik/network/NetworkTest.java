/*
 * Robolectric test that sends a login form through LoginComponent's Retrofit call to the
 * TestBackend server. It checks that the reply arrives as a JSONObject with code 0, and that the
 * server state maps its data.token to "1". The callback writes either outcome into the shared
 * reply field, which the test polls.
 */
package org.jalnovik.network;

import com.zalrero.TestBackend;

import org.jalnovik.network.component.LoginComponent;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;

/** The Retrofit components post their form to the backend and hand the reply on as a JSONObject. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * Holds either the reply body or the Throwable from onFailure. On a failure the cast to
     * JSONObject in the test throws ClassCastException, so the test fails there.
     */
    private final AtomicReference<Object> reply = new AtomicReference<>();

    @Before
    public void server() {
        TestBackend.server();
    }

    private Callback<JSONObject> callback() {
        return new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // Retrofit gives a null body() for a non-2xx reply, which leaves reply null, so
                // waitFor keeps polling instead of failing at once.
                reply.set(response.body());
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                reply.set(t);
            }
        };
    }

    @Test
    public void loginFormReachesServerAndReplyIsJson() throws Exception {
        LoginComponent.builder(RuntimeEnvironment.getApplication()).build()
                .login("13800000001", "123456", "100000", "1", "dev", "sign", callback());
        TestBackend.waitFor(() -> reply.get() != null);
        JSONObject body = (JSONObject) reply.get();
        assertEquals(0, body.getInt("code"));
        String token = body.getJSONObject("data").getString("token");
        // String.valueOf compares the mapped value as text, whatever type the tokens map stores.
        assertEquals("1", String.valueOf(TestBackend.server().state().tokens.get(token)));
    }
}
