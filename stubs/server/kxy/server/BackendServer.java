// Stands in for the app's backend (replacement server, test sources): a JDK HTTP server on 127.0.0.1 that
// answers the app's paths on all of its hosts. Routes go by "controller/action" (the path after index.php/,
// or "sns/..." for the WeChat API); replies are JSON computed from the request and the in-memory State.
// Image paths (.png/.jpg) get the file uploaded there (State.uploads), else a small generated picture.
package kxy.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final State state;
    /** Each route has one handler: a second one for the same route is a mistake, refused at start. */
    private final Map<String, Api.Handler> routes = new HashMap<String, Api.Handler>() {
        @Override
        public Api.Handler put(String route, Api.Handler h) {
            if (containsKey(route)) throw new IllegalStateException("route registered twice: " + route);
            return super.put(route, h);
        }
    };
    private final HttpServer http;
    private final ExecutorService pool = Executors.newSingleThreadExecutor();

    private BackendServer(State state, int port) throws IOException {
        this.state = state;
        for (Api api : new Api[]{new ShellApi(state), new MemberApi(state), new HomeApi(state), new CartApi(state),
                new AccountApi(state), new BrowseApi(state), new SaleApi(state), new GoodsApi(state),
                new CheckoutApi(state), new OrderApi(state), new MineApi(state), new ServiceApi(state),
                new WalletApi(state)})
            api.register(routes);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on 127.0.0.1 (port 0 = a free one), state seeded from seed.json. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(State.fromJson(seed()), port);
        } catch (IOException e) {
            throw new IllegalStateException("server start failed", e);
        }
    }

    /** "http://127.0.0.1:PORT", the value for the kxy.server property. */
    public String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** seed.json: -Dkxy.seed=FILE, else on the class path, else stubs/server/seed.json under the working directory. */
    static String seed() throws IOException {
        String file = System.getProperty("kxy.seed");
        if (file == null) {
            try (InputStream in = BackendServer.class.getResourceAsStream("/seed.json")) {
                if (in != null) return new String(readAll(in), StandardCharsets.UTF_8);
            }
            file = "stubs/server/seed.json";
        }
        return new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().toLowerCase();
            if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg")) {
                byte[] uploaded;
                synchronized (state) {
                    uploaded = state.uploads.get(ex.getRequestURI().getPath());
                }
                send(ex, 200, "image/png", uploaded != null ? uploaded : picture(path));
                return;
            }
            Req r = new Req(ex);
            Api.Handler h = routes.get(r.route);
            Object reply;
            int status = 200;
            if (h == null) {
                status = 404;
                reply = Api.fail(1, "没有这个接口: " + r.route);
            } else {
                synchronized (state) {
                    try {
                        reply = h.handle(r);
                    } catch (Api.Denied d) {
                        reply = d.reply;
                    }
                }
            }
            System.out.println("server: " + r.route + " -> " + status);
            if (reply instanceof Api.Page) send(ex, status, "text/html; charset=utf-8", ((Api.Page) reply).html.getBytes(StandardCharsets.UTF_8));
            else send(ex, status, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    GSON.toJson(Api.fail(1, "服务器错误: " + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 64×64 solid square whose colour follows the path, so different pictures look different. */
    private static byte[] picture(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Starts on the port given (default 8080) and runs until stopped. */
    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("kxy backend at " + server.root());
    }
}
