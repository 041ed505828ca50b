// Stands in for the app's backend (replacement server, test sources): what every group of handlers shares —
// the reply envelope {code, msg, data}, the login check by the token field, and small formatting helpers.
package kxy.server;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kxy.server.Model.Member;

public abstract class Api {
    /** A handler answers one "controller/action" with the object to send as JSON. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Thrown by {@link #login(Req)}: the reply for a missing or unknown token. */
    static class Denied extends RuntimeException {
        final Object reply;

        Denied(Object reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    protected final State s;

    protected Api(State s) {
        this.s = s;
    }

    /** Adds this group's routes to the table. */
    public abstract void register(Map<String, Handler> routes);

    public static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    public static Map<String, Object> ok(String msg, Object data) {
        return m("code", 0, "msg", msg, "data", data);
    }

    /** A reply sent as an HTML page (the web pages the app opens in its WebViews) instead of JSON. */
    public static final class Page {
        public final String html;

        public Page(String html) {
            this.html = html;
        }
    }

    public static Map<String, Object> fail(int code, String msg) {
        return m("code", code, "msg", msg, "data", m());
    }

    /** The member the request's token names; else the caller gets code 2 (the app then opens its login screen). */
    protected Member login(Req r) {
        Member me = s.memberByToken(r.param("token"));
        if (me == null) throw new Denied(fail(2, r.param("token").isEmpty() ? "请先登录" : "登录过期!"));
        return me;
    }

    /** The member the token names, or null for a guest. */
    protected Member guest(Req r) {
        return s.memberByToken(r.param("token"));
    }

    /** A seed image path made absolute on the root the app used to reach this server. */
    protected static String img(Req r, String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path == null ? "" : path;
        return r.root() + (path.startsWith("/") ? "" : "/") + path;
    }

    /** The bytes of a "data:image/...;base64," text, or null. */
    protected static byte[] picture(String dataUri) {
        int i = dataUri.indexOf("base64,");
        if (i < 0) return null;
        try {
            byte[] b = Base64.getMimeDecoder().decode(dataUri.substring(i + 7));
            return b.length == 0 ? null : b;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }
}
