package backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

/**
 * A stand-in for the app's web backend, not the real one. It answers the paths the app requests,
 * spelled as the app spells them, on 127.0.0.1, and keeps everything in memory ({@link State}):
 * investors with their passwords and registration level, and what the screens save. Lookup lists
 * and funds come from seed.json. Payment gateway, mandate, fund house and registrar calls are plain
 * stand-ins that record the request and answer success. Every request is recorded ({@link #requests()}).
 * Run alone: java backend.Backend [port] (default 8080).
 */
public class Backend {
    public interface Route { Object handle(Request q) throws Exception; }

    /** Bytes with a content type, for pages, images and PDFs. */
    public static class Reply {
        public final int status;
        public final String type;
        public final byte[] bytes;
        public Reply(int status, String type, byte[] bytes) { this.status = status; this.type = type; this.bytes = bytes; }
        public Reply(String type, byte[] bytes) { this(200, type, bytes); }
        public static Reply html(int status, String html) { return new Reply(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)); }
    }

    public class Request {
        public final String method, path;
        public final Map<String, Object> body;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final byte[] raw;
        public final Headers headers;

        Request(HttpExchange x, byte[] raw) {
            method = x.getRequestMethod();
            path = x.getRequestURI().getPath();
            headers = x.getRequestHeaders();
            this.raw = raw;
            String qs = x.getRequestURI().getRawQuery();
            if (qs != null) for (String kv : qs.split("&")) {
                int e = kv.indexOf('=');
                query.put(dec(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : dec(kv.substring(e + 1)));
            }
            Object b = null;
            try { b = Json.parse(new String(raw, StandardCharsets.UTF_8)); } catch (RuntimeException ignored) { }
            body = b instanceof Map ? cast(b) : new LinkedHashMap<>();
        }

        /** Body value (else query parameter) as a string; "" when absent or null. */
        public String s(String key) {
            Object v = body.containsKey(key) ? body.get(key) : query.get(key);
            if (v instanceof Double && (Double) v == Math.rint((Double) v)) v = ((Double) v).longValue();
            return v == null ? "" : v.toString();
        }

        /** The part of the path after the given prefix, split on "/". */
        public String[] rest(String prefix) { return path.substring(Math.min(prefix.length(), path.length())).split("/"); }

        /** The investor named by investorId, investor_id or (user code) userId; null if none. */
        public State.Investor investor() {
            State.Investor i = state.investor(s("investorId"));
            if (i == null) i = state.investor(s("investor_id"));
            return i != null ? i : state.byUserCode(s("userId"));
        }
    }

    public final State state = new State();
    private final HttpServer server;
    private final Map<String, Route> exact = new HashMap<>();
    private final TreeMap<String, Route> prefixes = new TreeMap<>(Comparator.comparing(String::length).reversed().thenComparing(s -> s));
    private final List<Map<String, Object>> requests = Collections.synchronizedList(new ArrayList<>());

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        LoginRoutes.register(this);
        RegistrationRoutes.register(this);
        ProfileRoutes.register(this);
        RiskGoalRoutes.register(this);
        FundRoutes.register(this);
        AccountSipRoutes.register(this);
        OrderRoutes.register(this);
    }

    public static Backend start(int port) {
        try {
            Backend b = new Backend(port);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int port() { return server.getAddress().getPort(); }
    public String url() { return "http://127.0.0.1:" + port(); }
    public void stop() { server.stop(0); }

    public void on(String path, Route r) { exact.put(path, r); }
    public void onPrefix(String prefix, Route r) { prefixes.put(prefix, r); }

    /** Recorded requests, oldest first: {method, path, query, body}. */
    public List<Map<String, Object>> requests() { synchronized (requests) { return new ArrayList<>(requests); } }

    private void serve(HttpExchange x) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Request q = new Request(x, x.getRequestBody().readAllBytes());
            requests.add(map("method", q.method, "path", q.path, "query", q.query, "body", q.body));
            Route r = exact.get(q.path);
            if (r == null) for (Map.Entry<String, Route> e : prefixes.entrySet())
                if (q.path.startsWith(e.getKey())) { r = e.getValue(); break; }
            Object res = r == null ? map("error", 404) : r.handle(q);
            if (r == null) status = 404;
            if (res instanceof Reply) {
                Reply p = (Reply) res;
                status = p.status; type = p.type; out = p.bytes;
            } else out = Json.write(res == null ? map() : res).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = Json.write(map("error", 500, "message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream o = x.getResponseBody()) { o.write(out); }
    }

    /** {"success":"true"/"false"} plus the given key/value pairs. */
    public static Map<String, Object> ok(boolean success, Object... kv) {
        Map<String, Object> m = map("success", String.valueOf(success));
        m.putAll(map(kv));
        return m;
    }

    /** map("k1", v1, "k2", v2, ...) as a LinkedHashMap. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    /** A plain one-colour placeholder picture (profile picture, chart image, logos, offers). */
    public static Reply png(int width, int height, Color colour) throws IOException {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, width, height);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(img, "png", o);
        return new Reply("image/png", o.toByteArray());
    }

    public static <T> T cast(Object o) { return (T) o; }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    public static void main(String[] a) {
        Backend b = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
        System.out.println(b.url());
    }
}
