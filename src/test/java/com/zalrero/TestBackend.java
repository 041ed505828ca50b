package com.zalrero;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrero.constant.Constant;

import java.util.function.BooleanSupplier;

import kxy.server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the replacement server once and points the app at it (kxy.server) before any base is read.
 * Each Robolectric sandbox (one per graphics mode) has its own copy of these classes and so its own
 * server; the property is set again at each test's start, so the bases read during a test name the
 * server of the sandbox that runs it.
 */
public final class TestBackend {
    private static BackendServer server;

    public static synchronized BackendServer server() {
        if (server == null) server = BackendServer.start(0);
        System.setProperty("kxy.server", server.root());
        return server;
    }

    /** Replies arrive on worker threads and are handed to the main looper: run it until the condition holds. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Logs a seeded member in on the server and stores the session as AccountPst does. */
    public static void login(String memberId) {
        loginAs(server().state().issueToken(server().state().members.get(memberId)), memberId);
    }

    /** Stores a session as AccountPst does after a password login. */
    public static void loginAs(String token, String memberId) {
        Constant.EDITOR.putString("token", token).putString("member_id", memberId).putString("login", "1").commit();
    }

    /** The texts a user sees on the screen, one a line. */
    public static String visibleTexts(View v) {
        StringBuilder out = new StringBuilder();
        if (!v.isShown()) return "";
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("  ").append(((TextView) v).getText().toString().replace('\n', ' ')).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(visibleTexts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }
}
