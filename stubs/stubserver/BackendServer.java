// Stand-in for the app's backend (the real backend can't be had here): a small in-memory HTTP server.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * In-memory stand-in for the app's HTTP backend.
 *
 * <p>Every API answers HTTP 200 with {@code {"code":0,"msg":"...","obj":...}}; {@code obj} is
 * never null. Parameters are read from the query string and from an
 * {@code application/x-www-form-urlencoded} body alike. Unknown paths answer
 * {@code {"code":404,"msg":"no such api: <path>","obj":{}}}.
 *
 * <p>The server holds the state the endpoint groups ({@link Api}) answer from; the public methods
 * below let tests set it up and check it.
 */
public class BackendServer {

    /** One endpoint: turns a request into a reply (usually {@link #ok} or {@link #fail}). */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** A parsed request: method, trimmed path, parameters (query and form body), raw body. */
    public static final class Request {
        public final String method;
        public final String path;
        /** Query-string parameters, then form-body parameters (a body value replaces a query value). */
        public final Map<String, String> params;
        public final byte[] body;
        private final HttpExchange exchange;

        Request(String method, String path, Map<String, String> params, byte[] body, HttpExchange exchange) {
            this.method = method;
            this.path = path;
            this.params = Collections.unmodifiableMap(params);
            this.body = body;
            this.exchange = exchange;
        }

        /** The parameter's value, or null when it was not sent. */
        public String param(String name) {
            return params.get(name);
        }

        /** The parameter's value, or {@code def} when it was not sent or is blank. */
        public String param(String name, String def) {
            String v = params.get(name);
            return v == null || v.trim().isEmpty() ? def : v;
        }

        /** The parameter as an int, or {@code def} when it was not sent or is not a number. */
        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        /** A request header, or null. */
        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    /** What a handler answers: an HTTP status, a content type and a body. */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;
        /** The envelope's code, or null when the reply is not an envelope (a file). */
        public final Integer code;

        private Reply(int status, String contentType, byte[] body, Integer code) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
            this.code = code;
        }

        /** A non-envelope reply, e.g. a file download. */
        public static Reply raw(int status, String contentType, byte[] body) {
            return new Reply(status, contentType, body, null);
        }
    }

    /** A published app version. The package URL is {@link #pkgUrl(int)}. */
    public static final class Version {
        public final int versionNum;
        public final String versionName;
        public final int enforce;
        public final String updateNotice;

        Version(int versionNum, String versionName, int enforce, String updateNotice) {
            this.versionNum = versionNum;
            this.versionName = versionName;
            this.enforce = enforce;
            this.updateNotice = updateNotice;
        }
    }

    /** Activations recorded for one device (imei2) by /app/activate.api. */
    public static final class Activation {
        public final String imei2;
        public final String platform;
        public final String version;
        public final String channel;
        public final String accessToken;
        /** How many times this device has activated. */
        public final int count;
        /** Epoch millis of the first and of the latest activation. */
        public final long firstTime;
        public final long time;

        Activation(String imei2, String platform, String version, String channel, String accessToken,
                   int count, long firstTime, long time) {
            this.imei2 = imei2;
            this.platform = platform;
            this.version = version;
            this.channel = channel;
            this.accessToken = accessToken;
            this.count = count;
            this.firstTime = firstTime;
            this.time = time;
        }

        @Override
        public String toString() {
            return "Activation{imei2=" + imei2 + ", platform=" + platform + ", version=" + version
                    + ", channel=" + channel + ", accessToken=" + accessToken + ", count=" + count
                    + ", firstTime=" + firstTime + ", time=" + time + "}";
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String JSON = "application/json; charset=utf-8";

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Handler> prefixRoutes = new ConcurrentHashMap<>();

    // ---- state (config and versions guarded by "this") ----
    private final Map<String, String> config = new LinkedHashMap<>();
    private final List<Version> versions = new ArrayList<>();
    private final Map<Integer, byte[]> packages = new LinkedHashMap<>();
    private final Map<String, Activation> activations = new ConcurrentHashMap<>();
    private final Users users = new Users();
    private final List<Api> groups;

    private HttpServer http;
    private ExecutorService executor;

    public BackendServer() {
        config.put("coin_countdown", "30");
        config.put("task_game_positioncode", "game01");
        config.put("index_page_positioncode", "index01");
        config.put("double_page_positioncode", "double01");
        config.put("popup_page_positioncode", "popup01");
        config.put("detail_page_positioncode", "detail01");
        config.put("time_countdown_coin", "10");
        config.put("ischecking", "0");
        config.put("dianqu_news_show_android", "1");
        config.put("dianqu_stake_show_android", "1");
        publishVersion(1, "1.0.0", 0, "当前已是最新版本");

        // The endpoint groups; later groups are added to this list.
        groups = List.of(
                new SystemApi(),
                new UserApi(),
                new WalletApi(),
                new AdApi(),
                new TopicApi(),
                new PartnerApi(),
                new StakeApi(),
                new MineApi(),
                new PublishApi(),
                new SocialApi(),
                new MerchantApi(),
                new NewsApi(),
                new VideoApi(),
                new TaskApi(),
                new TaskReviewApi()
        );
        for (Api group : groups) {
            group.register(this);
        }
    }

    /** The endpoint group of the given class, with the state it keeps. */
    public <T extends Api> T api(Class<T> type) {
        for (Api group : groups) {
            if (type.isInstance(group)) return type.cast(group);
        }
        throw new IllegalArgumentException("no endpoint group " + type.getSimpleName());
    }

    /** The members, shared by all endpoint groups. */
    public Users users() {
        return users;
    }

    // ---- routing ----

    /** Serves {@code path} (matched exactly, after trimming) with {@code handler}. */
    public void route(String path, Handler handler) {
        if (routes.putIfAbsent(path.trim(), handler) != null) {
            throw new IllegalStateException("path registered twice: " + path.trim());
        }
    }

    /** Serves every path starting with {@code prefix} (when no exact route matches). */
    public void routePrefix(String prefix, Handler handler) {
        if (prefixRoutes.putIfAbsent(prefix.trim(), handler) != null) {
            throw new IllegalStateException("prefix registered twice: " + prefix.trim());
        }
    }

    private Handler find(String path) {
        Handler h = routes.get(path);
        if (h != null) {
            return h;
        }
        String best = null;
        for (String prefix : prefixRoutes.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return best == null ? null : prefixRoutes.get(best);
    }

    // ---- envelope helpers ----

    /** {@code {"code":0,"msg":"ok","obj":obj}}; a null obj is sent as {}. */
    public static Reply ok(Object obj) {
        return envelope(0, "ok", obj);
    }

    /** {@code {"code":code,"msg":msg,"obj":{}}}. */
    public static Reply fail(int code, String msg) {
        return envelope(code, msg, null);
    }

    /** Any envelope; a null obj is sent as {}. */
    public static Reply envelope(int code, String msg, Object obj) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg == null ? "" : msg);
        o.add("obj", obj == null ? new JsonObject() : GSON.toJsonTree(obj));
        return new Reply(200, JSON, GSON.toJson(o).getBytes(StandardCharsets.UTF_8), code);
    }

    // ---- lifecycle ----

    /** Binds 127.0.0.1:{@code port} (0 = a free port) and starts serving. */
    public synchronized void start(int port) throws IOException {
        if (http != null) {
            throw new IllegalStateException("already started on port " + getPort());
        }
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        AtomicInteger n = new AtomicInteger();
        ExecutorService ex = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend-stand-in-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        s.createContext("/", this::dispatch);
        s.setExecutor(ex);
        s.start();
        http = s;
        executor = ex;
    }

    /** The bound port; throws if not started. */
    public synchronized int getPort() {
        if (http == null) {
            throw new IllegalStateException("not started");
        }
        return http.getAddress().getPort();
    }

    /** {@code "http://127.0.0.1:PORT/"}; throws if not started. */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** Stops serving (no-op if not started). The state is kept. */
    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
            executor = null;
        }
    }

    // ---- state: system config ----

    /** Sets (or adds, at the end) a config entry served by /sys/config.api; a null value removes it. */
    public synchronized void setConfig(String name, String value) {
        if (value == null) {
            config.remove(name);
        } else {
            config.put(name, value);
        }
    }

    /** A copy of the config table, in order. */
    public synchronized Map<String, String> config() {
        return new LinkedHashMap<>(config);
    }

    // ---- state: versions ----

    /**
     * Publishes a newer app version (versionNum must be above the newest one). Its package is
     * served at {@code baseUrl() + "download/app-" + versionNum + ".apk"}.
     */
    public synchronized Version publishVersion(int versionNum, String versionName, int enforce, String notice) {
        if (!versions.isEmpty() && versionNum <= latestVersion().versionNum) {
            throw new IllegalArgumentException("version " + versionNum + " is not newer than "
                    + latestVersion().versionNum);
        }
        Version v = new Version(versionNum, versionName, enforce, notice);
        versions.add(v);
        packages.put(versionNum, makePackage(v));
        return v;
    }

    /** The newest published version. */
    public synchronized Version latestVersion() {
        return versions.get(versions.size() - 1);
    }

    /** All published versions, oldest first. */
    public synchronized List<Version> versions() {
        return new ArrayList<>(versions);
    }

    /** The download URL of a version's package. */
    public String pkgUrl(int versionNum) {
        return baseUrl() + "download/app-" + versionNum + ".apk";
    }

    /** The bytes of a published version's package, or null. */
    public synchronized byte[] packageBytes(int versionNum) {
        return packages.get(versionNum);
    }

    /** A few KB, the same for the same version: a text header, then pseudo-random filler. */
    private static byte[] makePackage(Version v) {
        byte[] head = ("stand-in package for app version " + v.versionNum + " (" + v.versionName + ")\n")
                .getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[4096];
        new Random(v.versionNum).nextBytes(out);
        System.arraycopy(head, 0, out, 0, Math.min(head.length, out.length));
        return out;
    }

    // ---- state: activations ----

    /** Records one activation of device {@code imei2} and returns its updated record. */
    public Activation recordActivation(String imei2, String platform, String version, String channel,
                                       String accessToken) {
        long now = System.currentTimeMillis();
        return activations.compute(imei2, (k, old) -> new Activation(k, platform, version, channel, accessToken,
                old == null ? 1 : old.count + 1, old == null ? now : old.firstTime, now));
    }

    /** The recorded activations by imei2 (a live, read-only view). */
    public Map<String, Activation> activations() {
        return Collections.unmodifiableMap(activations);
    }

    // ---- HTTP ----

    private void dispatch(HttpExchange ex) {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            path = path == null ? "" : path.trim();
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> params = new LinkedHashMap<>();
            Reply reply;
            try {
                parseForm(ex.getRequestURI().getRawQuery(), params);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (body.length > 0 && (type == null
                        || type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded"))) {
                    parseForm(new String(body, StandardCharsets.UTF_8), params);
                }
                Handler h = find(path);
                reply = h == null ? fail(404, "no such api: " + path)
                        : h.handle(new Request(method, path, params, body, ex));
                if (reply == null) {
                    reply = ok(null);
                }
            } catch (IllegalArgumentException e) {
                reply = fail(400, "bad request: " + e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                reply = fail(500, "stand-in error: " + e);
            }
            log(method, path, params, reply);
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            boolean noBody = reply.body.length == 0 || "HEAD".equalsIgnoreCase(method);
            ex.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
            if (!noBody) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(reply.body);
                }
            }
        } catch (IOException e) {
            System.out.println("[backend] I/O error: " + e);
        } finally {
            ex.close();
        }
    }

    /** Adds the pairs of an urlencoded string (UTF-8) to {@code into}. */
    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    private static void log(String method, String path, Map<String, String> params, Reply reply) {
        StringBuilder sb = new StringBuilder("[backend] ").append(method).append(' ').append(path).append(" {");
        boolean first = true;
        for (Map.Entry<String, String> e : params.entrySet()) {
            String v = e.getValue();
            if (v.length() > 120) {
                v = v.substring(0, 120) + "…";
            }
            sb.append(first ? "" : ", ").append(e.getKey()).append('=').append(v);
            first = false;
        }
        sb.append('}');
        sb.append(reply.code != null ? " -> code " + reply.code : " -> HTTP " + reply.status);
        System.out.println(sb);
    }

    /** Starts on args[0] (default 0 = a free port) and stays up until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 0;
        BackendServer server = new BackendServer();
        server.start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("backend stand-in on " + server.baseUrl());
        new CountDownLatch(1).await();
    }
}
