// A working replacement for the app's own server (stubs/server): its HTTP front; Api answers the endpoints, Store holds the state.
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * A stand-in for the app's own server, on 127.0.0.1. Form POSTs to /api/&lt;endpoint&gt; (signed as
 * the app's OkGoRequest signs them) are answered by {@link Api} as {Code, Message, Data}; it also
 * serves placeholder PNGs (/img/&lt;name&gt;.png) and videos (/img/&lt;name&gt;.mp4), uploads (/upload/&lt;id&gt;.&lt;ext&gt;), the update
 * file (/apk/app.apk) and plain pages for shared links (/page/&lt;name&gt;).
 */
public class AppServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, byte[]> pngs = new ConcurrentHashMap<>();
    private final Store store = Store.load();
    private final Api api = new Api(store);

    private AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on port (0 picks a free one). */
    public static AppServer start(int port) {
        try {
            return new AppServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return origin() + "api/"; }

    private String origin() { return "http://127.0.0.1:" + port() + "/"; }

    /** The state, for tests that want to look at it or change it (lock on it while doing so). */
    public Store store() { return store; }

    /** The last SMS code sent to mobile, as printed on the console. */
    public String codeFor(String mobile) {
        synchronized (store) { return store.codes.get(mobile); }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        AppServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("AppServer port " + s.port());
        System.out.println("AppServer base URL " + s.baseUrl() + "  (run the app with -Dwallpaper.baseUrl=" + s.baseUrl() + ")");
    }

    private void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) api(ex, path.substring(5));
            else file(ex, path);
        } catch (Exception e) {
            e.printStackTrace();
            try { send(ex, 500, "text/plain", "server error".getBytes()); } catch (IOException ignored) { }
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String endpoint) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        Map<String, String> p = new LinkedHashMap<>();
        List<Api.Part> files = new ArrayList<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        form(ex.getRequestURI().getRawQuery(), p);
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/form-data") && b.find()) multipart(body, b.group(1), p, files);
        else form(new String(body, StandardCharsets.UTF_8), p);
        Map<String, Object> reply;
        synchronized (store) {
            try {
                Api.check(signOk(p), 403, "签名错误");
                Api.Req r = new Api.Req(p, files, store.byToken(p.get("atoken")), origin());
                Object data = api.call(endpoint, r);
                reply = Api.m("Code", 0, "Message", r.msg, "Data", data);
            } catch (Api.Refused e) {
                reply = Api.m("Code", e.code, "Message", e.getMessage(), "Data", e.data);
            }
        }
        send(ex, reply.get("Code").equals(404) ? 404 : 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * As OkGoRequest.post and upload sign: every field but sign, ordered by lower-cased key, as
     * "k=v&amp;k=v", then the timestamp value appended, MD5 in lower-case hex.
     */
    static boolean signOk(Map<String, String> p) {
        TreeMap<String, String> sorted = new TreeMap<>((x, y) -> x.toLowerCase().compareTo(y.toLowerCase()));
        p.forEach((k, v) -> { if (!k.equals("sign")) sorted.put(k, v); });
        StringBuilder s = new StringBuilder();
        sorted.forEach((k, v) -> s.append(s.length() == 0 ? "" : "&").append(k).append('=').append(v));
        return sign(s + String.valueOf(p.get("timestamp"))).equals(p.get("sign"));
    }

    static String sign(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void form(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> p, List<Api.Part> files) {
        String s = new String(body, StandardCharsets.ISO_8859_1), delim = "--" + boundary;
        int i = s.indexOf(delim);
        while (i >= 0 && !s.startsWith("--", i + delim.length())) {
            int head = i + delim.length(), data = s.indexOf("\r\n\r\n", head), end = s.indexOf("\r\n" + delim, data);
            if (data < 0 || end < 0) break;
            String h = new String(s.substring(head, data).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String name = attr(h, "name"), file = attr(h, "filename");
            byte[] bytes = Arrays.copyOfRange(body, data + 4, end);
            Matcher t = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(h);
            if (file == null) p.put(name, new String(bytes, StandardCharsets.UTF_8));
            else files.add(new Api.Part(name, file, t.find() ? t.group(1).trim() : "application/octet-stream", bytes));
            i = end + 2;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private void file(HttpExchange ex, String path) throws IOException {
        Api.Part up;
        synchronized (store) { up = store.uploads.get(path.replaceFirst("^/upload/", "")); }
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            send(ex, 200, "image/png", pngs.computeIfAbsent(path.substring(5, path.length() - 4), AppServer::png));
        } else if (path.startsWith("/img/") && path.endsWith(".mp4")) {
            send(ex, 200, "video/mp4", ("placeholder video " + path).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/upload/") && up != null) {
            send(ex, 200, up.type, up.data);
        } else if (path.equals("/apk/app.apk")) {
            send(ex, 200, "application/vnd.android.package-archive", ("wallpaper app update " + store.Version.VersionName).getBytes());
        } else if (path.startsWith("/page/")) {
            String title = path.substring(6);
            send(ex, 200, "text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes());
        }
    }

    /** A solid PNG whose colour comes from the name; wallpapers ("wp…") are 360x640, the rest 200x200. */
    static byte[] png(String name) {
        boolean tall = name.startsWith("wp");
        int w = tall ? 360 : 200, h = tall ? 640 : 200, c = name.hashCode();
        byte[] row = new byte[1 + w * 3];
        for (int x = 0; x < w; x++) {
            row[1 + x * 3] = (byte) (64 + (c & 127));
            row[2 + x * 3] = (byte) (64 + (c >> 7 & 127));
            row[3 + x * 3] = (byte) (64 + (c >> 14 & 127));
        }
        try {
            ByteArrayOutputStream idat = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
                for (int y = 0; y < h; y++) z.write(row);
            }
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            chunk(d, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
            chunk(d, "IDAT", idat.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
