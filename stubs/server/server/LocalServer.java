// Local replacement of the app's backend, for development and tests.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LocalServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private final Map<String, Call.Handler> routes = new HashMap<>();
    private final Store store;
    private final PrivateKey privateKey;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private LocalServer(int port, File keyDir) throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        KeyPair pair = gen.generateKeyPair();
        privateKey = pair.getPrivate();
        String pub = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        keyDir.mkdirs();
        Files.writeString(new File(keyDir, "encrypt.key").toPath(), pub);
        Files.writeString(new File(keyDir, "signature.key").toPath(), pub);
        String dataPath = System.getProperty("server.data", "stubs/server/data.json");
        Map<String, Object> data = GSON.fromJson(Files.readString(new File(dataPath).toPath()),
                new TypeToken<Map<String, Object>>() {}.getType());
        store = new Store(data, GSON);
        Files.writeString(new File(keyDir, "database.key").toPath(), store.token());
        AccountApi.register(routes);
        BaseApi.register(routes);
        AddressApi.register(routes);
        MerchantApi.register(routes);
        AppraiserApi.register(routes);
        ClaspApi.register(routes);
        OrderApi.register(routes);
        CommentApi.register(routes);
        PayApi.register(routes);
        AppraiseApi.register(routes);
        CouponApi.register(routes); MessageApi.register(routes); DiscoveryApi.register(routes);
        SaleOrderApi.register(routes);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
        store.baseUrl = baseUrl();
    }

    public static LocalServer start(int port, File keyDir) throws Exception { return new LocalServer(port, keyDir); }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** The last SMS code sent to a phone and not yet used, or null. */
    public String lastSmsCode(String phone) { synchronized (store) { return store.smsCodes.get(phone); } }

    /** The back office publishes (or, with content null, withdraws) a client version; its apk is served. */
    @SuppressWarnings("unchecked")
    public void releaseVersion(long versionCode, String clientVersion, String content, boolean compelUpdate) {
        synchronized (store) {
            List<Object> versions = (List<Object>) store.data.get("versions");
            versions.removeIf(v -> ((Number) ((Map<String, Object>) v).get("versionCode")).longValue() == versionCode);
            if (content != null) versions.add(Store.m("id", versionCode, "versionCode", versionCode, "clientVersion", clientVersion,
                    "content", content, "compelUpdate", compelUpdate, "updateUrl", "/files/app-" + clientVersion + ".apk"));
        }
    }

    /** The back office answers a user's feedback that has no reply yet. */
    public void replyFeedback(String userId, String reply) {
        synchronized (store) { for (Store.Feedback f : store.feedback) if (f.userId.equals(userId) && f.reply == null) f.reply = reply; }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        LocalServer s = start(port, new File(System.getProperty("app.keys.dir", "target/keys")));
        System.out.println("Local server at " + s.baseUrl());
    }

    private void serve(HttpExchange ex) {
        String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
        try {
            ex.getResponseHeaders().add("Access-Control-Allow-Origin", "*");
            ex.getResponseHeaders().add("Access-Control-Allow-Headers", "*");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (method.equals("OPTIONS")) { send(ex, 204, null, new byte[0]); return; }
            if (path.equals("/upload")) { upload(ex, body); return; }
            if (path.startsWith("/files/")) { file(ex, path.substring(7)); return; }
            Map<String, Object> params = method.equals("GET") ? query(ex.getRequestURI().getRawQuery()) : params(body);
            Call.Handler h = routes.get(path);
            Map<String, Object> out = new LinkedHashMap<>();
            Call c = new Call(store, params);
            if (h == null) {
                out.put("code", "9990");
                out.put("message", "unknown path " + path);
                out.put("data", null);
            } else {
                synchronized (store) {
                    try {
                        String session = c.str("session");
                        if (path.endsWith(".out") && !method.equals("GET")) c.user = store.auth(session);  // the app's GETs send no session
                        else try { c.user = store.auth(session); } catch (Call.Fail ignored) { }
                        Object data = h.handle(c);
                        out.put("code", "0000");
                        out.put("message", c.message);
                        out.put("data", data);
                    } catch (Call.Fail f) {
                        out.put("code", f.code);
                        out.put("message", f.getMessage());
                        out.put("data", null);
                    }
                }
            }
            out.put("sign", null);
            System.out.println(method + " " + path + " " + GSON.toJson(params) + " -> " + out.get("code"));
            String json = GSON.toJson(absolute(GSON.toJsonTree(out)));
            send(ex, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            System.out.println(method + " " + path + " -> error " + e);
            try { send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)); } catch (Exception ignored) { }
        }
    }

    /** POST body: {"data":"<RSA ciphertext>"}, {"data":{..}} or a plain map. */
    private Map<String, Object> params(byte[] body) throws Exception {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new HashMap<>();
        JsonObject o = GSON.fromJson(text, JsonObject.class);
        JsonElement d = o.get("data");
        if (d != null && d.isJsonPrimitive()) text = decrypt(d.getAsString());
        else if (d != null && d.isJsonObject()) text = d.toString();
        return GSON.fromJson(text, new TypeToken<Map<String, Object>>() {}.getType());
    }

    /** 256-byte RSA/ECB/PKCS1Padding blocks, concatenated, Base64. */
    private String decrypt(String b64) throws Exception {
        byte[] in = Base64.getMimeDecoder().decode(b64);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i += 256) out.write(cipher.doFinal(in, i, Math.min(256, in.length - i)));
        return out.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, Object> query(String raw) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) out.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    /** Every string starting with "/files/" becomes an absolute URL on this server. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(absolute(en.getValue()));
        else if (e.isJsonArray()) { JsonArray a = e.getAsJsonArray(); for (int i = 0; i < a.size(); i++) a.set(i, absolute(a.get(i))); }
        else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/files/"))
            return new JsonPrimitive(baseUrl() + e.getAsString().substring(1));
        return e;
    }

    /** Multipart form upload (fields token, key, file), answered like the cloud store: {key, hash}. */
    private void upload(HttpExchange ex, byte[] body) throws Exception {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String raw = new String(body, StandardCharsets.ISO_8859_1);  // byte-preserving
        Map<String, String> fields = new HashMap<>();
        byte[] bytes = null;
        String fileName = "";
        for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head), value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) {
                bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                fileName = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            } else fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        synchronized (store) {
            if (bytes == null || !store.uploadTokens.containsKey(fields.get("token"))) {
                System.out.println("POST /upload -> 401");
                send(ex, 401, "application/json", "{\"error\":\"bad token or no file\"}".getBytes());
                return;
            }
        }
        StringBuilder hash = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) hash.append(String.format("%02x", b));
        String key = fields.get("key");
        if (key == null || key.isEmpty()) key = "android_" + hash + (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "");
        synchronized (store) { store.files.put(key, bytes); }
        System.out.println("POST /upload " + key + " (" + bytes.length + " bytes) -> 200");
        ex.getResponseHeaders().add("X-Reqid", store.token());
        send(ex, 200, "application/json", GSON.toJson(Store.m("key", key, "hash", hash.toString())).getBytes(StandardCharsets.UTF_8));
    }

    /** An uploaded file, a page from the data file, or a generated placeholder image. */
    @SuppressWarnings("unchecked")
    private void file(HttpExchange ex, String key) throws Exception {
        byte[] bytes;
        String type = "application/octet-stream";
        Object pages = store.data.get("pages");
        synchronized (store) { bytes = store.files.get(key); }
        if (bytes == null && pages instanceof Map && ((Map<String, Object>) pages).containsKey(key)) {
            bytes = String.valueOf(((Map<String, Object>) pages).get(key)).getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=UTF-8";
        } else if (bytes == null && key.matches(".*\\.(png|jpg|jpeg|gif|webp)$")) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Color color = new Color(key.hashCode() & 0xffffff);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, (x / 16 + y / 16) % 2 == 0 ? color.getRGB() : -1);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            bytes = out.toByteArray();
            type = "image/png";
        } else if (key.matches(".*\\.(png|jpg|jpeg|gif|webp)$")) type = "image/" + key.substring(key.lastIndexOf('.') + 1);
        else if (bytes == null && key.endsWith(".apk") && String.valueOf(store.data.get("versions")).contains("/files/" + key)) {
            bytes = new byte[256 * 1024];  // a stand-in package of a version on record, sent with its Content-Length
            new java.util.Random(key.hashCode()).nextBytes(bytes);
            type = "application/vnd.android.package-archive";
        }
        System.out.println("GET /files/" + key + " -> " + (bytes == null ? 404 : 200));
        if (bytes == null) send(ex, 404, "text/plain", "not found".getBytes());
        else send(ex, 200, type, bytes);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws Exception {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
