package com.evrovex.aikan.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend (its servers cannot be reached here): one small HTTP server on
 * loopback for the hosts the app calls (api.videoapp.example with /ysdq-web/ and /,
 * tribe/ad/mem/danmu.videoapp.example, hjq.seriesapp.example, api.map.baidu.com,
 * ubv.videoreport.example) plus the Qiniu upload host. {@link #start()} starts it once per JVM
 * on a free port of 127.0.0.1 and sets http.proxyHost/http.proxyPort, so the app's unchanged
 * plain-HTTP URLs reach it; it routes by the Host header and the path. The API answers come from
 * {@link BackendStore} (the shipped backend-data.json and what the app posted, kept in memory); it
 * also serves the parser's JS bundle and plugin, generated PNG images, small media files, m3u8
 * playlists and their segments, play pages and the avatar upload. Answers for the hosts read through the app's
 * custom Gson converter carry a "data" member as Base64 of the whole answer, as that converter
 * decodes it.
 */
public final class BackendServer {

    /** The parser bundle: get(json) maps an episode's play page to its media, in the parser's shape. */
    static final String JS_BUNDLE = "function get(json) {\n"
            + "  var req = JSON.parse(String(json));\n"
            + "  var m = /^http:\\/\\/api\\.videoapp\\.example\\/play\\/([A-Za-z0-9_]+)\\/(\\d+)\\.html/.exec(String(req.url));\n"
            + "  if (!m) { return JSON.stringify({code: '404', err_msg: 'unsupported url'}); }\n"
            + "  var base = 'http://api.videoapp.example/media/' + m[1] + '-' + m[2];\n"
            + "  return JSON.stringify({code: '200', types: ['flv', 'mp4'],\n"
            + "    header: {'user-agent': 'Mozilla/5.0 (Linux; Android) videoapp'},\n"
            + "    source: {flv: [{url: base + '.mp4', time: 30, size: " + 2048 + "}],\n"
            + "             mp4: [{url: base + '.m3u8', hls: true, hls_size: " + 3 * 1880 + ", time: 30, size: " + 3 * 1880 + "}]}});\n"
            + "}\n";

    /** The files of /files/ by path: the parser's JS bundle and its plugin (a small apk that RePlugin installs). */
    static final Map<String, byte[]> FILES = new HashMap<>();

    static {
        FILES.put("/files/parser.js", JS_BUNDLE.getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(apk)) {
            ZipEntry entry = new ZipEntry("assets/plugin.txt");
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write("com.letv.dex 1\n".getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        FILES.put("/files/com.letv.dex.apk", apk.toByteArray());
    }

    private static final Pattern MEDIA = Pattern.compile("/media/([A-Za-z0-9_]+)-(\\d+)(?:-(\\d+))?\\.(mp4|m3u8|ts)");
    private static BackendServer instance;

    private final HttpServer http;
    private final BackendStore store;
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final List<Map<String, String>> answered = new CopyOnWriteArrayList<>();

    private BackendServer(BackendStore store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 50);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * Starts the server once (per class loader, so once per JVM outside Robolectric's sandboxes) and
     * points the JVM's HTTP proxy at it; returns its port.
     */
    public static synchronized int start() {
        if (instance == null) {
            try {
                instance = new BackendServer(new BackendStore(readData()));
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return port();
    }

    public static int port() {
        return instance.http.getAddress().getPort();
    }

    /** The SMS code last sent to this phone (the stand-in's "SMS"), or null. */
    public static String smsCode(String phone) {
        return instance.store.smsCode(phone);
    }

    /**
     * What the app reported, as posted ("count" watch/click counts, "ad" ad behaviour, "report"
     * review reports, "segError" broken episodes, "playError" ReportSender's playback errors, its body
     * decoded), each with its parameters.
     */
    public static List<Map<String, String>> reports(String kind) {
        return instance.store.reports(kind);
    }

    /** How many requests for path (such as "ad/ad_default.do") with param=value it has answered so far. */
    public static int answered(String path, String param, String value) {
        int n = 0;
        for (Map<String, String> p : instance.answered) {
            n += p.get("path").endsWith("/" + path) && value.equals(p.get(param)) ? 1 : 0;
        }
        return n;
    }

    private static String readData() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/backend-data.json");
        if (in != null) {
            try {
                return new String(readAll(in), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        }
        File f = new File(System.getProperty("backend.data", "stubs/server/backend-data.json"));
        java.security.CodeSource code = BackendServer.class.getProtectionDomain().getCodeSource();
        // else from target*/test-classes up to the project folder
        for (File dir = code == null ? null : new File(code.getLocation().getPath()); !f.exists() && dir != null; dir = dir.getParentFile()) {
            f = new File(dir, "stubs/server/backend-data.json");
        }
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? String.valueOf(uri.getHost()) : host.replaceFirst(":\\d+$", "");
            String path = uri.getRawPath();
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> p = new HashMap<>();
            form(uri.getRawQuery(), p);
            if (type.startsWith("application/x-www-form-urlencoded")) {
                form(new String(body, StandardCharsets.UTF_8), p);
            } else if (host.startsWith("ubv.")) {
                report(new String(body, StandardCharsets.UTF_8), p);
            }
            p.put("remote", ex.getRemoteAddress().getAddress().getHostAddress());

            if (host.contains("qiniu")) {
                upload(ex, type, body);
            } else if (uploads.containsKey(path.substring(path.lastIndexOf('/') + 1))) {
                send(ex, 200, "image/jpeg", uploads.get(path.substring(path.lastIndexOf('/') + 1)));
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path.substring(5)));
            } else if (path.startsWith("/media/")) {
                media(ex, path);
            } else if (FILES.containsKey(path)) {
                send(ex, 200, path.endsWith(".js") ? "application/javascript" : "application/vnd.android.package-archive", FILES.get(path));
            } else if (path.startsWith("/play/") || path.startsWith("/page/")) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><h3>" + path + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                api(ex, host, path, p);
            }
            p.put("path", path);
            answered.add(p);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** ReportSender's body: Base64 (in MIME lines) of a JSON object, with three letters put in at 0, 6 and 14. */
    private static void report(String body, Map<String, String> into) {
        String base64 = new StringBuilder(body).deleteCharAt(14).deleteCharAt(6).deleteCharAt(0).toString();
        JsonObject json = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            into.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
    }

    private void api(HttpExchange ex, String host, String path, Map<String, String> p) throws IOException {
        String label;
        String rest = path.substring(1);
        if (host.equals("api.map.baidu.com")) {
            label = "map";
        } else if (host.equals("api.videoapp.example") && rest.startsWith("ysdq-web/")) {
            label = "web";
            rest = rest.substring("ysdq-web/".length());
        } else if (host.equals("danmu.videoapp.example") && rest.startsWith("danmu/")) {
            label = "danmu";
            rest = rest.substring("danmu/".length());
        } else {
            label = host.substring(0, host.indexOf('.') < 0 ? host.length() : host.indexOf('.'));
        }
        Object answer = store.api(new BackendStore.Req(label, rest, p));
        if (answer == null) {
            send(ex, 404, "application/json", "{\"reCode\":\"404\",\"reMsg\":\"no such api\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (answer instanceof String) {
            send(ex, 200, "text/plain; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject json = (JsonObject) answer;
        boolean custom = Arrays.asList("api", "tribe", "ad", "mem").contains(label)
                || label.equals("web") && (rest.equals("urllist.do") || rest.equals("videolist.do"));
        // that converter decodes a "data" string longer than 20 characters and reads the rest as is
        if (custom && json.has("data") && BackendStore.b64(json.toString()).length() > 20) {
            JsonObject wrapped = new JsonObject();
            wrapped.addProperty("data", BackendStore.b64(json.toString()));
            json = wrapped;
        }
        send(ex, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    // ---------------------------------------------------------------- files

    /** A solid PNG whose colour comes from the name; "_h" is landscape, "_v" portrait. */
    private byte[] png(String name) throws IOException {
        byte[] cached = images.get(name);
        if (cached != null) {
            return cached;
        }
        int w = name.contains("_v") ? 18 : 32;
        int h = name.contains("_v") ? 32 : name.contains("_h") ? 18 : 32;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        images.put(name, out.toByteArray());
        return out.toByteArray();
    }

    /** Small media for known ids: an MP4 stub, a 3-segment playlist, and MPEG-TS segments. */
    private void media(HttpExchange ex, String path) throws IOException {
        Matcher m = MEDIA.matcher(path);
        if (!m.matches() || !store.knownMediaId(m.group(1))) {
            send(ex, 404, "text/plain", "no such media".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String base = m.group(1) + "-" + m.group(2);
        switch (m.group(4)) {
            case "m3u8":
                StringBuilder list = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
                for (int i = 0; i < 3; i++) {
                    list.append("#EXTINF:10.0,\n").append(base).append('-').append(i).append(".ts\n");
                }
                send(ex, 200, "application/vnd.apple.mpegurl", list.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8));
                break;
            case "ts":
                byte[] ts = new byte[1880];
                for (int i = 0; i < ts.length; i += 188) {
                    Arrays.fill(ts, i, i + 188, (byte) 0xff);
                    ts[i] = 0x47;
                    ts[i + 1] = 0x1f;
                    ts[i + 2] = (byte) 0xff;
                    ts[i + 3] = 0x10;
                }
                send(ex, 200, "video/mp2t", ts);
                break;
            default:
                byte[] mp4 = new byte[2048];
                byte[] head = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1',
                        0, 0, 7, (byte) 0xe8, 'm', 'd', 'a', 't'};
                System.arraycopy(head, 0, mp4, 0, head.length);
                send(ex, 200, "video/mp4", mp4);
        }
    }

    /** The Qiniu form upload: fields token, key and file; answers {key, hash} with an X-Reqid. */
    private void upload(HttpExchange ex, String type, byte[] body) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        int b = type.indexOf("boundary=");
        if (b >= 0) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String boundary = "--" + type.substring(b + 9).replace("\"", "");
            for (String part : text.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (split > 0 && name.find() && name.start() < split) {
                    String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                    parts.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
                }
            }
        }
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : "";
        ex.getResponseHeaders().set("X-Reqid", "req" + System.nanoTime());
        // This only checks that the token was handed out here. Its deadline is never checked,
        // while Qiniu rejects an expired token.
        if (!store.takeUploadToken(token) || !parts.containsKey("file")) {
            send(ex, 401, "application/json", "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (key.isEmpty()) {
            key = md5(parts.get("file"));
        }
        uploads.put(key, parts.get("file"));
        // The hash is the MD5 of the file in hex, while Qiniu answers with its own etag hash, so
        // the two never match for the same file.
        String answer = "{\"key\":\"" + key + "\",\"hash\":\"" + md5(parts.get("file")) + "\"}";
        send(ex, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
    }
}
