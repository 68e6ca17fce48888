// Stand-in for the meeting, live and document servers the app calls, written from the app's
// callers (QhDataProvider, QhLiveDataProvider, QhWebAPIBase). Not the real servers: in-memory only.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One HTTP server on 127.0.0.1 serving three roots: /api (meeting_server_url), /live
 * (live_server_url) and /doc (doc_server_url), the audio room page under /audio
 * (audio_server_url), and the two hubs, /live/meetinghub and /dochub (doc_hub_url), on the same
 * port. Run: java standin.MeetingServer [port] [seedfile].
 */
public final class MeetingServer {
    static final Gson GSON = new Gson();
    private static final Gson ENVELOPE = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Map<String, String> LAST_SMS = new ConcurrentHashMap<>();

    final Store store;
    private final HttpServer http;
    private final HubServer hubs = new HubServer();    // the public port: hub WebSockets, the rest to http
    private final MeetingHub meetingHub;
    private final DocHub docHub;
    private final ExecutorService pool;
    private final List<Route> routes = new ArrayList<>();

    private MeetingServer(int port, Path seed) throws IOException {
        System.setProperty("java.awt.headless", "true");
        store = new Store(seed, (phone, code) -> LAST_SMS.put(phone, code));
        new UserApi(this).register();
        new MeetingApi(this).register();
        new LiveDocApi(this).register();
        new AudioPage(this).register();
        meetingHub = new MeetingHub(this, hubs);
        meetingHub.register();
        docHub = new DocHub(this, hubs);
        docHub.register();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        try {
            hubs.start(port, http.getAddress().getPort());
        } catch (IOException e) {
            stop();
            throw e;
        }
        // a path as the seed's clientDownloadUrl names one of this server's own calls
        String download = store.settings.get("clientDownloadUrl").getAsString();
        if (download.startsWith("/")) store.settings.addProperty("clientDownloadUrl", base() + download);
    }

    /** Starts a server in-process; port 0 picks a free port. seed may be null for an empty store. */
    public static MeetingServer start(int port, Path seed) throws IOException {
        return new MeetingServer(port, seed);
    }

    public int port() { return hubs.port(); }
    public String base() { return "http://127.0.0.1:" + port(); }
    public String meetingUrl() { return base() + "/api"; }
    public String liveUrl() { return base() + "/live"; }
    public String docUrl() { return base() + "/doc"; }
    public String docHubUrl() { return base() + DocHub.PATH; }
    /** The meeting hub's test hooks (forceClose, dropConnections, setPassword, ...). */
    public MeetingHub meetingHub() { return meetingHub; }
    /** The document hub's test hooks (progress, converted, registered). */
    public DocHub docHub() { return docHub; }

    public void stop() {
        hubs.stop();
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code the stand-in "sent" to phone (it prints each to its console), or null. */
    public static String lastSmsCode(String phone) { return LAST_SMS.get(phone); }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Path seed = args.length > 1 ? Path.of(args[1]) : Path.of("stubs/server/seed.json");
        if (!Files.exists(seed)) seed = Path.of("seed.json");
        MeetingServer s = start(port, Files.exists(seed) ? seed : null);
        System.out.println("[standin] listening on 127.0.0.1:" + s.port() + "  meeting_server_url=" + s.meetingUrl()
                + "  live_server_url=" + s.liveUrl() + "  doc_server_url=" + s.docUrl() + "  doc_hub_url=" + s.docHubUrl());
    }

    // ---------------------------------------------------------------- routing

    interface Handler { Object handle(Req r) throws Exception; }

    private record Route(String method, String[] parts, boolean auth, boolean file, Handler h) {}

    /** Registers an API call answered in the envelope; segments in braces capture one path segment. */
    void route(String method, String template, boolean needsUser, Handler h) {
        routes.add(new Route(method, template.substring(1).split("/", -1), needsUser, false, h));
    }

    /** Registers a call answered with bytes (image, page, file); its failures keep their HTTP status. */
    void file(String method, String template, boolean needsUser, Handler h) {
        routes.add(new Route(method, template.substring(1).split("/", -1), needsUser, true, h));
    }

    /** A failure sent in the envelope (HTTP 200, success false), or as HTTP 401 when code is 401. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** A non-envelope reply: image, page or file bytes. */
    record Raw(byte[] body, String type, String filename) {
        Raw(byte[] body, String type) { this(body, type, null); }
    }

    /** One uploaded part: xUtils names each file part after the file. */
    record Part(String name, String filename, String type, byte[] data) {}

    static final class Req {
        String method, query;
        Map<String, String> vars = new HashMap<>();
        Map<String, String> form = new LinkedHashMap<>();
        List<Part> files = new ArrayList<>();
        Store.User user;
        String token = "";

        String var(String k) { return vars.get(k); }
        String f(String k) { String v = form.get(k); return v == null ? "" : v; }
        boolean has(String k) { return form.containsKey(k); }
        String need(String k) {
            String v = form.get(k);
            if (v == null || v.isBlank()) throw new Fail(400, "missing field: " + k);
            return v.trim();
        }
        int i(String k, int def) {
            try { return Integer.parseInt(f(k).trim()); } catch (NumberFormatException e) { return def; }
        }
        boolean b(String k) { return "true".equalsIgnoreCase(f(k).trim()) || "1".equals(f(k).trim()); }
        Store.User me() {
            if (user == null) throw new Fail(401, "login required");
            return user;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String rawPath = ex.getRequestURI().getRawPath();
            String[] seg = rawPath.substring(1).split("/", -1);
            for (int i = 0; i < seg.length; i++) seg[i] = pct(seg[i]);
            Route hit = null;
            boolean pathKnown = false;
            Req r = new Req();
            for (Route rt : routes) {
                Map<String, String> vars = match(rt.parts, seg);
                if (vars == null) continue;
                pathKnown = true;
                if (rt.method.equals(ex.getRequestMethod())) { hit = rt; r.vars = vars; break; }
            }
            if (hit == null) {
                send(ex, pathKnown ? 405 : 404, envelope(null, pathKnown ? 405 : 404, "no such call: "
                        + ex.getRequestMethod() + " " + rawPath));
                return;
            }
            r.method = ex.getRequestMethod();
            r.query = ex.getRequestURI().getRawQuery();
            readBody(ex, r);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.regionMatches(true, 0, "bearer ", 0, 7)) r.token = auth.substring(7).trim();
            Object out;
            try {
                synchronized (store) {
                    r.user = store.userByToken(r.token);
                    if (hit.auth && r.user == null) throw new Fail(401, "login required");
                    out = hit.h.handle(r);
                }
            } catch (Fail f) {
                send(ex, f.code == 401 || hit.file ? f.code : 200, envelope(null, f.code, f.getMessage()));
                return;
            }
            if (out instanceof Raw raw) {
                if (raw.filename != null)
                    ex.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"" + raw.filename + "\"");
                ex.getResponseHeaders().add("Content-Type", raw.type);
                ex.sendResponseHeaders(200, raw.body.length == 0 ? -1 : raw.body.length);
                try (OutputStream os = ex.getResponseBody()) { os.write(raw.body); }
            } else {
                send(ex, 200, envelope(out, 200, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try { send(ex, 500, envelope(null, 500, String.valueOf(e))); } catch (IOException ignored) { }
        }
    }

    private static Map<String, String> match(String[] tpl, String[] seg) {
        if (tpl.length != seg.length) return null;
        Map<String, String> vars = new HashMap<>();
        for (int i = 0; i < tpl.length; i++) {
            String t = tpl[i];
            if (t.startsWith("{") && t.endsWith("}")) vars.put(t.substring(1, t.length() - 1), seg[i]);
            else if (t.startsWith("p{") && t.endsWith("}")) {             // page segments like p3
                if (!seg[i].startsWith("p")) return null;
                vars.put(t.substring(2, t.length() - 1), seg[i].substring(1));
            } else if (!t.equals(seg[i])) return null;
        }
        return vars;
    }

    static String envelope(Object result, int code, String error) {
        JsonObject o = new JsonObject();
        o.add("result", result == null ? JsonNull.INSTANCE : GSON.toJsonTree(result));
        o.addProperty("code", code);
        o.addProperty("success", error == null);
        o.add("error", error == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(error));
        return ENVELOPE.toJson(o);
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }

    // ---------------------------------------------------------------- request bodies

    private static void readBody(HttpExchange ex, Req r) throws IOException {
        byte[] body;
        try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
        if (r.query != null) parseUrlEncoded(r.query, r.form);
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        String lct = ct == null ? "" : ct.toLowerCase(Locale.ROOT);
        if (lct.startsWith("multipart/")) parseMultipart(body, ct, r);
        else if (lct.contains("json") && body.length > 0) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject())
                e.getAsJsonObject().entrySet().forEach(en -> r.form.put(en.getKey(),
                        en.getValue().isJsonPrimitive() ? en.getValue().getAsString() : en.getValue().toString()));
        } else if (body.length > 0) parseUrlEncoded(new String(body, StandardCharsets.UTF_8), r.form);
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String ct, Req r) {
        String boundary = null;
        for (String p : ct.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null || body.length == 0) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;   // closing delimiter
            start += 2;                                                                        // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = null, filename = null, type = "application/octet-stream";
            for (String line : head.split("\r\n")) {
                String l = line.toLowerCase(Locale.ROOT);
                if (l.startsWith("content-disposition:")) {
                    name = param(line, "name");
                    filename = param(line, "filename");
                } else if (l.startsWith("content-type:")) type = line.substring(13).trim();
            }
            if (filename != null) r.files.add(new Part(name, filename, type, data));
            else if (name != null) r.form.put(name, new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    /** A quoted Content-Disposition parameter; xUtils writes names raw (UTF-8) with quotes as \". */
    private static String param(String header, String key) {
        Matcher m = Pattern.compile(";\\s*" + key + "=\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(header);
        return m.find() ? m.group(1).replace("\\\"", "\"") : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Decodes %XX escapes in a path segment (a '+' stays a '+'). */
    static String pct(String s) {
        if (s.indexOf('%') < 0) return s;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()) {
                try { out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16)); i += 2; continue; }
                catch (NumberFormatException ignored) { }
            }
            byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
            out.write(b, 0, b.length);
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
