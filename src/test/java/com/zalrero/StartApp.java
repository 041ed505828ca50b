/*
 * Follows the app to its main screens and records each one. The splash is followed to the activity
 * it starts. A password login is then made through LoginComponent against the test server. Finally
 * each of the five tabs' activities is built from its tab Intent. show waits for each screen's
 * replies, saves it as a PNG and prints its texts, so a run leaves one image per screen.
 */
package com.zalrero;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TabHost;

import com.zalrero.KXY.MainTabActivity;
import com.zalrero.KXY.SplashActivity;

import org.jalnovik.network.component.LoginComponent;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the replacement server and launches SplashActivity under Robolectric (the host's part
 * only), follows the app to the screen it reaches, then opens each tab's activity as its tab Intent names
 * it, logged in as a seeded member. Each screen goes to target/screens/NAME.png and its visible texts to
 * the console. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Prints the server root that the app's bases point at.
        System.out.println("server at " + TestBackend.server().root());
        Activity splash = show(Robolectric.buildActivity(SplashActivity.class).setup().get());
        TestBackend.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The shell is built from the Intent the splash started, so it opens as it would after
        // launch.
        MainTabActivity main = (MainTabActivity) show(Robolectric.buildActivity(MainTabActivity.class, next).setup().get());

        AtomicReference<JSONObject> reply = new AtomicReference<>();
        // Logs in through the app's own login call rather than seeding a token. onResponse keeps
        // the reply body, and onFailure turns a transport error into a test failure.
        LoginComponent.builder(RuntimeEnvironment.getApplication()).build().login("13800000001", "123456", "100000", "1", "start", "", new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                reply.set(response.body());
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        // waitFor keeps idling the main looper until the callback has stored the body.
        TestBackend.waitFor(() -> reply.get() != null);
        JSONObject data = reply.get().getJSONObject("data");
        // The token and member_id from the reply's data object are stored as the session the tabs
        // will use.
        TestBackend.loginAs(data.getString("token"), data.getString("member_id"));
        System.out.println("logged in as 13800000001");

        TabHost host = main.getTabHost();
        // Tabs are opened only after login, so screens that need a member show that member's data.
        for (String tag : new String[]{"oneTab", "twoTab", "threeTab", "fourTab", "fiveTab"}) {
            Intent tab = shadowOf(shadowOf(host).getSpecByTag(tag)).getContentAsIntent();
            show(Robolectric.buildActivity(Class.forName(tab.getComponent().getClassName()).asSubclass(Activity.class), tab).setup().get());
        }
    }

    /** Lets the screen's requests come back, then saves a screenshot and prints its visible texts. */
    private static Activity show(Activity activity) throws Exception {
        // A fixed 2.5 seconds of looper idling lets each screen's requests come back, since no
        // single condition fits every screen.
        long end = System.currentTimeMillis() + 2500;
        TestBackend.waitFor(() -> System.currentTimeMillis() > end);
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects zero sizes, so a view without a size still yields a 1x1
        // image. The white fill shows behind transparent areas.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The file is named by the activity's simple class name, so a later capture of the same
        // screen overwrites it.
        File png = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getName() + " -> " + png + "\n" + TestBackend.visibleTexts(root));
        return activity;
    }
}
