// Stand-in for the app's backend and the outside engines' hosts (local test server).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's backend (and, through extension points, its outside engines): a small
 * server on the JDK's own HTTP server, with real in-memory state seeded from one data file
 * ({@code stubs/server/data.json}).
 * <p>
 * Protocol of the app's calls ({@code ZldApis}): {@code POST /api/<method>}, form-urlencoded, field
 * {@code params} = Base64 of AES/CBC/PKCS5Padding (key/IV of {@code HttpHelperImpl}) of a JSON
 * object holding the common parameters (among them the session {@code token}) and the call's
 * arguments. The answer is {@code {"status":1,"msg":"...","data":...}}; status 1 is success.
 * <p>
 * Use: {@code String base = server.start(0);} then set the system property {@code app.server} to
 * {@code base}; {@link #stop()} at the end. Endpoints are added with
 * {@link #register(String, ApiHandler)} (an {@code api/<method>} call) or
 * {@link #registerPath(String, HttpHandler)} (any other path: OSS, TTS, OCR, ASR ...). The live
 * recognizer's gRPC server ({@link LiveRecognizer}) shares the port.
 */
public class LocalServer {

    /** Same constants as {@code HttpHelperImpl.AES_KEY / AES_IV} (the request encoding). */
    public static final String AES_KEY = cn.daltaro.zldkj.voice2textbaselibrary.core.http.HttpHelperImpl.AES_KEY;
    public static final String AES_IV = cn.daltaro.zldkj.voice2textbaselibrary.core.http.HttpHelperImpl.AES_IV;

    /** One {@code api/<method>} call: the decoded parameters in, the answer out. */
    public interface ApiHandler {
        Reply handle(Request request) throws Exception;
    }

    /** A decoded {@code api/<method>} request. */
    public static final class Request {
        public final String method;
        /** Decrypted {@code params} (common parameters + arguments). */
        public final JsonObject params;
        /** Other form fields sent in clear (e.g. {@code channel}). */
        public final Map<String, String> fields;
        /** This server as the caller reached it ({@code http://host:port/}, from the Host header). */
        public final String base;

        Request(String method, JsonObject params, Map<String, String> fields, String base) {
            this.method = method;
            this.params = params;
            this.fields = fields;
            this.base = base;
        }

        /** A parameter as a string ("" when absent or null). */
        public String str(String key) {
            JsonElement e = params.get(key);
            if (e == null || e.isJsonNull()) {
                String f = fields.get(key);
                return f == null ? "" : f;
            }
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** A parameter as an int ({@code def} when absent or not a number). */
        public int integer(String key, int def) {
            try {
                String s = str(key).trim();
                return s.isEmpty() ? def : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String token() {
            return str("token");
        }
    }

    /** The answer of a call: {@code status}, {@code msg}, {@code data}. */
    public static final class Reply {
        public final int status;
        public final String msg;
        public final Object data;

        private Reply(int status, String msg, Object data) {
            this.status = status;
            this.msg = msg;
            this.data = data;
        }

        public static Reply ok(Object data) {
            return new Reply(1, "success", data);
        }

        public static Reply ok(String msg, Object data) {
            return new Reply(1, msg, data);
        }

        public static Reply fail(String msg) {
            return new Reply(0, msg, null);
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Path dataFile;
    private final Map<String, ApiHandler> handlers = new ConcurrentHashMap<>();
    private final Map<String, HttpHandler> paths = new LinkedHashMap<>();
    private HttpServer http;
    private String baseUrl;
    private Store store;
    private Engines engines;
    private LiveRecognizer recognizer;

    /** A server seeded from {@code stubs/server/data.json} (or the file named by {@code app.server.data}). */
    public LocalServer() {
        this(defaultDataFile());
    }

    public LocalServer(Path dataFile) {
        this.dataFile = dataFile;
    }

    private static Path defaultDataFile() {
        String p = System.getProperty("app.server.data");
        return Paths.get(p != null ? p : "stubs/server/data.json").toAbsolutePath();
    }

    /** Starts on the loopback interface; port 0 takes a free port. Returns the base URL ({@code http://127.0.0.1:port/}). */
    public synchronized String start(int port) throws IOException {
        if (http != null) {
            return baseUrl;
        }
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        store = new Store(seed);
        store.registerAll(this);
        engines = new Engines(this, store);
        engines.registerAll();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/api/", this::serveApi);
        http.createContext("/oauth/2.0/token", this::serveBaiduToken);
        for (Map.Entry<String, HttpHandler> e : paths.entrySet()) {
            http.createContext(e.getKey(), e.getValue());
        }
        http.start();
        recognizer = new LiveRecognizer();
        baseUrl = "http://127.0.0.1:" + recognizer.start(port, http.getAddress()) + "/";
        log("started at " + baseUrl + " with " + dataFile);
        return baseUrl;
    }

    public synchronized void stop() {
        if (http != null) {
            recognizer.stop();
            http.stop(0);
            ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
            engines.close();
            http = null;
            log("stopped");
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** Adds or replaces the handler of {@code api/<method>}. */
    public void register(String method, ApiHandler handler) {
        handlers.put(method, handler);
    }

    /** The handler of {@code api/<method>}, or null. */
    ApiHandler handler(String method) {
        return handlers.get(method);
    }

    /** Adds a handler for another path (before or after start). */
    public synchronized void registerPath(String path, HttpHandler handler) {
        paths.put(path, handler);
        if (http != null) {
            http.createContext(path, handler);
        }
    }

    /** The in-memory state (users, orders ...), for the handlers. */
    public Store store() {
        return store;
    }

    // ---- HTTP ----

    private void serveApi(HttpExchange ex) throws IOException {
        String method = ex.getRequestURI().getPath().substring("/api/".length());
        try {
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), form);
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), form);
            String enc = form.remove("params");
            JsonObject params = enc == null || enc.isEmpty() ? new JsonObject()
                    : JsonParser.parseString(decrypt(enc)).getAsJsonObject();
            ApiHandler handler = handlers.get(method);
            Reply reply = handler == null ? Reply.fail("not served here: " + method)
                    : handler.handle(new Request(method, params, form, baseOf(ex)));
            sendReply(ex, reply);
        } catch (Exception e) {
            log("error in " + method + ": " + e);
            sendReply(ex, Reply.fail("server error: " + e.getMessage()));
        }
    }

    /** Baidu's OAuth token shape: the OCR key pair of {@code getAccount} buys an access token. */
    private void serveBaiduToken(HttpExchange ex) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), q);
        parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), q);
        JsonObject out = store.baiduToken(q.get("client_id"), q.get("client_secret"));
        send(ex, 200, GSON.toJson(out));
    }

    static void sendReply(HttpExchange ex, Reply reply) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("status", reply.status);
        o.addProperty("msg", reply.msg);
        o.add("data", reply.data == null ? JsonNull.INSTANCE : absoluteUrls(GSON.toJsonTree(reply.data), baseOf(ex)));
        send(ex, 200, GSON.toJson(o));
    }

    /** This server as the client reached it: {@code http://<Host header>/}. */
    static String baseOf(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        }
        return "http://" + host + "/";
    }

    /**
     * The app loads media URLs (anchor samples, creation videos, uploaded objects ...) as given,
     * so the server's own paths ({@code *_url} fields holding "/media/...", "/<bucket>/...") go out
     * on the host the caller used, and so do the seed's addresses naming 127.0.0.1 without a port.
     */
    static JsonElement absoluteUrls(JsonElement e, String base) {
        if (e.isJsonArray()) {
            for (int i = 0; i < e.getAsJsonArray().size(); i++) {
                e.getAsJsonArray().set(i, absoluteUrls(e.getAsJsonArray().get(i), base));
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                JsonElement v = f.getValue();
                if ((f.getKey().endsWith("_url") || f.getKey().contains("_url_") || f.getKey().equals("url")) && v.isJsonPrimitive() && v.getAsString().startsWith("/")) {
                    f.setValue(new com.google.gson.JsonPrimitive(base + v.getAsString().substring(1)));
                } else if (v.isJsonPrimitive() && v.getAsString().contains("://127.0.0.1")) {
                    f.setValue(new com.google.gson.JsonPrimitive(v.getAsString().replaceAll("://127\\.0\\.0\\.1(?![:\\d.])",
                            "://" + base.substring(base.indexOf("://") + 3, base.length() - 1))));
                } else {
                    absoluteUrls(v, base);
                }
            }
        }
        return e;
    }

    public static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Decodes {@code params}: Base64, then AES/CBC/PKCS5Padding with the shared key and IV. */
    public static String decrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
    }

    /** The inverse of {@link #decrypt}, for clients written in tests. */
    public static String encrypt(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    static void log(String line) {
        System.out.println("[local-server] " + line);
    }

    /** Runs the server alone: {@code java server.LocalServer [port]}. */
    public static void main(String[] args) throws Exception {
        LocalServer s = new LocalServer();
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        Thread.currentThread().join();
    }
}
