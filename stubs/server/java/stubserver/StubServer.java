// Stand-in for the app's backend server (the ".../api/sitecore/" host that api.CarApi and api.MiscApi
// call), which can't be had. This file is the transport: an HTTP server on 127.0.0.1 speaking the
// app's wire format (POST bodies {"bodyparams": <AES text>}, AES-encrypted replies; MiscApi plain),
// with the base URL and key read from the app's src/main/res/values/config.xml. Backend does the work.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class StubServer {
    public static final String CONFIG = "src/main/res/values/config.xml";
    public static final String DATA = "stubs/server/data.json";
    /** The last OTP "sent by SMS" to each mobile number (also printed to the log). */
    static final Map<String, String> SENT_OTPS = new ConcurrentHashMap<>();
    private static final SecureRandom RNG = new SecureRandom();

    private final HttpServer http;
    private final SecretKeySpec key;
    private final String basePath;
    private final Backend backend;
    private final Gson gson = new Gson();
    private final Map<String, byte[]> pngs = new ConcurrentHashMap<>();

    /** Starts on the port of the config's api_base_url (port < 0), on a free port (0), or on the given one. */
    public static StubServer start(int port) throws IOException {
        return start(CONFIG, DATA, port);
    }

    public static StubServer start(String configXml, String dataJson, int port) throws IOException {
        String xml = new String(Files.readAllBytes(Paths.get(configXml)), StandardCharsets.UTF_8);
        URI base = URI.create(setting(xml, "api_base_url"));
        return new StubServer(base, setting(xml, "aes_key"), port < 0 ? base.getPort() : port,
                new String(Files.readAllBytes(Paths.get(dataJson)), StandardCharsets.UTF_8));
    }

    private static StubServer shared;

    /** One server for the whole JVM (tests), on a free port, started on first use. */
    public static synchronized StubServer shared() throws IOException {
        if (shared == null) shared = start(0);
        return shared;
    }

    /** The OTP last sent to this mobile number, or null. */
    public static String lastOtp(String mobile) {
        return SENT_OTPS.get(mobile);
    }

    /** The leads the shared server has saved, oldest first (name, mobile, carId, kind, ...). */
    public static List<Map<String, Object>> leads() {
        return shared == null ? List.of() : shared.backend.leads();
    }

    private StubServer(URI base, String aesKey, int port, String data) throws IOException {
        System.setProperty("java.awt.headless", "true");
        key = new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES");
        basePath = base.getPath();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        backend = new Backend(data, "http://127.0.0.1:" + port() + basePath);
        http.createContext("/", this::serve);
        http.start();
        System.out.println("[stub-server] listening on " + baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + basePath;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? args[0] : CONFIG, args.length > 1 ? args[1] : DATA, -1);
        Thread.currentThread().join();
    }

    private static String setting(String xml, String name) {
        Matcher m = Pattern.compile("<string name=\"" + name + "\"[^>]*>([^<]*)</string>").matcher(xml);
        if (!m.find()) throw new IllegalArgumentException("config has no " + name);
        return m.group(1).trim();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        try {
            if (!path.startsWith(basePath)) {
                reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String rel = path.substring(basePath.length());
            byte[] in = ex.getRequestBody().readAllBytes();
            if (rel.startsWith("img/")) {
                reply(ex, 200, "image/png", pngs.computeIfAbsent(rel, StubServer::placeholder));
            } else if (rel.startsWith("userimg/")) {
                byte[] img = backend.userImage(rel.substring(8));
                reply(ex, img == null ? 404 : 200, "image/jpeg", img == null ? new byte[0] : img);
            } else if (rel.equals("maps/api/geocode/json")) {
                json(ex, 200, gson.toJson(backend.geocode(query(ex.getRequestURI().getRawQuery()).get("latlng"))));
            } else if (rel.equals("MyAccount/UploadUserImage") && method.equals("POST")) {
                Map<String, Object> parts = multipart(ex.getRequestHeaders().getFirst("Content-Type"), in);
                json(ex, 200, gson.toJson(backend.uploadImage(parts, ex.getRequestHeaders().getFirst("deviceintegrity"))));
            } else {
                JsonObject body = new JsonObject();
                if (method.equals("POST")) {
                    JsonObject envelope = gson.fromJson(new String(in, StandardCharsets.UTF_8), JsonObject.class);
                    if (envelope == null || !envelope.has("bodyparams")) {
                        sealed(ex, 400, Backend.m("code", 0, "message", "expected {\"bodyparams\": ...}"));
                        return;
                    }
                    String plain = decrypt(envelope.get("bodyparams").getAsString());
                    System.out.println("[stub-server] " + rel + " <- " + plain);
                    JsonObject parsed = gson.fromJson(plain, JsonObject.class);
                    if (parsed != null) body = parsed;
                }
                Object out = backend.api(rel, method, body,
                        ex.getRequestHeaders().getFirst("token"), ex.getRequestHeaders().getFirst("deviceintegrity"));
                if (out == null) {
                    sealed(ex, 404, Backend.m("code", 0, "message", "no endpoint " + method + " " + rel));
                    return;
                }
                sealed(ex, 200, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A CarApi reply: encrypted JSON as plain text. */
    private void sealed(HttpExchange ex, int status, Object body) throws Exception {
        reply(ex, status, "text/plain", encrypt(gson.toJson(body)).getBytes(StandardCharsets.UTF_8));
    }

    private void json(HttpExchange ex, int status, String body) throws IOException {
        reply(ex, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        System.out.println("[stub-server] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** AES/CBC/PKCS5Padding with a random IV; wire text = Base64(IV || ciphertext). */
    String encrypt(String plain) throws Exception {
        byte[] iv = new byte[16];
        RNG.nextBytes(iv);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] ct = c.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] all = new byte[16 + ct.length];
        System.arraycopy(iv, 0, all, 0, 16);
        System.arraycopy(ct, 0, all, 16, ct.length);
        return Base64.getEncoder().encodeToString(all);
    }

    String decrypt(String wire) throws Exception {
        byte[] all = Base64.getMimeDecoder().decode(wire);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(all, 0, 16));
        return new String(c.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String q) {
        Map<String, String> m = new HashMap<>();
        if (q != null) for (String p : q.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) m.put(p.substring(0, i), java.net.URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** multipart/form-data: text parts as String, file parts (with a filename) as byte[]. */
    private static Map<String, Object> multipart(String contentType, byte[] body) {
        Map<String, Object> parts = new HashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!b.find()) return parts;
        byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2; // skip CRLF (or "--" at the end)
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                String n = name.find() ? name.group(1) : "";
                if (head.contains("filename=")) parts.put("file", data);
                else parts.put(n, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] a, byte[] x, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - x.length; i++) {
            for (int j = 0; j < x.length; j++) if (a[i + j] != x[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A small solid placeholder image, its colour taken from the requested name. */
    private static byte[] placeholder(String name) {
        BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < 160; y++) for (int x = 0; x < 240; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
