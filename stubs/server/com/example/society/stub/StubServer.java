// Stand-in for the app backend, Aliyun OSS with its STS server, and Baidu AI: one loopback server for tests and the start.
package com.example.society.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Paths: /app/... the backend (society.baseUri, see {@link Backend}); /sts the STS credentials;
 * /baidu/... Baidu AI ({@link BaiduAi}); anything else OSS objects: PUT /jhmsadmin/key, GET /key or /jhmsadmin/key.
 */
public final class StubServer {
    static final String BUCKET = "jhmsadmin";
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static StubServer shared;

    final String base;
    final Map<String, List<Map<String, Object>>> db = new HashMap<>();
    final Map<String, byte[]> oss = new ConcurrentHashMap<>();
    private final String keyId = "STS." + UUID.randomUUID();
    private final String token = UUID.randomUUID().toString();

    private StubServer() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Starts the server once per JVM and points the app's settings at it. */
    public static synchronized StubServer shared() {
        if (shared == null) {
            try {
                shared = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            shared.load();
            System.setProperty("society.baseUri", shared.base + "app/");
            System.setProperty("society.ossUrl", shared.base);
            System.setProperty("society.ossEndpoint", shared.base.substring(0, shared.base.length() - 1));
            System.setProperty("society.ossStsServer", shared.base + "sts");
            System.setProperty("society.baiduAi", shared.base + "baidu/");
        }
        return shared;
    }

    /** Reseeds the backend state from seed.json and forgets the stored OSS objects. */
    public static void reset() {
        shared().load();
    }

    /** The live rows of a seed table, e.g. rows("users"); tests may read or add rows. */
    public static List<Map<String, Object>> rows(String table) {
        StubServer s = shared();
        synchronized (s) {
            return s.table(table);
        }
    }

    /** The bytes stored in OSS under the key, or null. */
    public static byte[] ossObject(String key) {
        return shared().oss.get(key);
    }

    /** A small JPEG of one colour; a non-null text (e.g. "姓名:张三\n公民身份号码:...\n住址:...") is carried after its bytes. */
    public static byte[] jpeg(int rgb, String text) {
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 32, 32);
        g.setColor(Color.WHITE);
        g.fillRect(4, 4, 8, 8);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
            if (text != null) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    synchronized List<Map<String, Object>> table(String name) {
        return db.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The stored object that an OSS address (society.ossUrl + key) names, or null. */
    byte[] objectAt(String url) {
        return url == null || !url.startsWith(base) ? null : oss.get(url.substring(base.length()));
    }

    private synchronized void load() {
        try {
            String json = new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8)
                    .replace("{oss}", base);
            db.clear();
            db.putAll(GSON.<Map<String, List<Map<String, Object>>>>fromJson(json,
                    new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType()));
            oss.clear();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/app/") || path.startsWith("/baidu/")) {
                Map<String, String> p = params(ex.getRequestURI().getRawQuery());
                p.putAll(params(new String(body, StandardCharsets.UTF_8)));
                Object answer;
                synchronized (this) {
                    answer = path.startsWith("/app/") ? Backend.handle(this, path.substring(5), p)
                            : BaiduAi.handle(this, path.substring(7), p);
                }
                send(ex, answer == null ? 404 : 200, "application/json", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/sts")) {
                // The key secret is fixed and the expiry lies far ahead, so these credentials
                // never run out during a run, whereas real STS credentials expire after a limited
                // time.
                Map<String, Object> sts = new LinkedHashMap<>();
                sts.put("StatusCode", 200);
                sts.put("AccessKeyId", keyId);
                sts.put("AccessKeySecret", "secret");
                sts.put("SecurityToken", token);
                sts.put("Expiration", "2099-01-01T00:00:00Z");
                send(ex, 200, "application/json", GSON.toJson(sts).getBytes(StandardCharsets.UTF_8));
            } else {
                oss(ex, path.substring(1), body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void oss(HttpExchange ex, String key, byte[] body) throws IOException {
        if (ex.getRequestMethod().equals("PUT")) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            // Only the key id at the start of the Authorization header and the security token are
            // checked; the signature after the colon is never verified, whereas OSS rejects a
            // request whose signature does not match.
            if (auth == null || !auth.startsWith("OSS " + keyId + ":")
                    || !token.equals(ex.getRequestHeaders().getFirst("x-oss-security-token"))) {
                ossError(ex, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
            } else if (!key.startsWith(BUCKET + "/uploadFiles/")) {
                // the STS policy grants PutObject on jhmsadmin/uploadFiles/* only
                ossError(ex, 403, "AccessDenied", "You have no right to access this object because of bucket acl.");
            } else {
                oss.put(key.substring(BUCKET.length() + 1), body);
                // The ETag is the hex of Arrays.hashCode of the body, whereas OSS gives the MD5 of
                // the content for a simple upload.
                ex.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
                send(ex, 200, "text/plain", new byte[0]);
            }
            return;
        }
        byte[] data = oss.get(key.startsWith(BUCKET + "/") ? key.substring(BUCKET.length() + 1) : key);
        if (data == null) {
            ossError(ex, 404, "NoSuchKey", "The specified key does not exist.");
        } else {
            send(ex, 200, "application/octet-stream", data);
        }
    }

    private void ossError(HttpExchange ex, int status, String code, String message) throws IOException {
        String id = UUID.randomUUID().toString();
        ex.getResponseHeaders().add("x-oss-request-id", id);
        send(ex, status, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code
                + "</Code><Message>" + message + "</Message><RequestId>" + id + "</RequestId><HostId>127.0.0.1</HostId></Error>")
                .getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(String form) throws IOException {
        Map<String, String> p = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return p;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
