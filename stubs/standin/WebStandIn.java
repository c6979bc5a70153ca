// Stand-in of the web servers behind com.quadania.dudu.core.Urls: a plain HTTP server on this machine (JDK only).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Serves every host name of the app on port 80 of one loopback address. start() binds the first
 * free address of 127.0.0.1..127.0.0.20 and writes the hosts file the JVM was pointed at with
 * -Djdk.net.hosts.file, mapping the host names to it (localhost to 127.0.0.1), so the app's URLs
 * stay as written; the same handlers answer on ports 81 and 8080 too (the pay server's and the
 * video report server's URLs name them). Each
 * path is answered by the Handler registered for it (register), from the request and the
 * handler's own state; any other path gets 404.
 */
public final class WebStandIn {

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    /** One request: method, host, path, the parameters of the query and the body, and the body's file parts. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        /** The file parts of a multipart body by their name, in the order they came. */
        public final Map<String, List<byte[]>> files = new LinkedHashMap<>();
        public final byte[] body;

        Request(String method, String host, String path, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.body = body;
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Response text(String text, String contentType) {
            return new Response(200, contentType + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        /** An uploaded picture (PNG or JPEG by its first byte), or 404 saying what is missing. */
        public static Response picture(byte[] picture, String missing) {
            return picture == null ? new Response(404, "text/plain", missing.getBytes(StandardCharsets.UTF_8))
                    : new Response(200, picture.length > 0 && picture[0] == (byte) 0x89 ? "image/png" : "image/jpeg", picture);
        }
    }

    /** Host names of the app's URLs (every *.example host named in src/main). */
    private static final Set<String> hosts = new LinkedHashSet<>(java.util.Arrays.asList(
            "access.streaming.example", "account.example", "api.example",
            "api.wifi-sdk.example", "app-docs.example", "app.example", "app.vendor.example",
            "beacon.sdk.example", "channel.example", "community.example", "config.example",
            "cps.wifi-service.example", "dc.sdk.example", "face-verify.example", "face.example",
            "fy.apservice.example", "fy.wifi-service.example", "h5.sdk.example", "images.example",
            "img.example", "key.apservice.example", "live.example", "login.sdk.example", "main.example",
            "mobile.example", "mobile.voice.example", "pay-sdk.example", "portal.example",
            "promo.example", "reg.vendor.example", "report.video.example",
            "sdk.ball.gamepay.example", "sdk.pay.example", "service.example", "share.example",
            "show-api.example", "static.example", "stats.example", "update.example", "web.example"));
    private static final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    /** The raw URL query of the last request for each path ("" without one): what the app put in its URL. */
    public static final Map<String, String> lastQuery = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static HttpServer server81;
    private static HttpServer server8080;
    private static String address;

    private WebStandIn() {
    }

    /**
     * Starts the server once; later calls point the host names at it again: a test in another
     * Robolectric sandbox (another graphics mode, say) has its own copy of this class and its own
     * server, and its start took the names over.
     */
    public static synchronized void start() {
        if (server != null) {
            writeHostsFile();
            return;
        }
        for (int i = 1; i <= 20 && server == null; i++) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0." + i, 80), 50);
                address = "127.0.0." + i;
            } catch (BindException busy) {
                // another JVM serves this address: take the next one
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        if (server == null) {
            throw new IllegalStateException("no free loopback address for port 80");
        }
        try {
            server81 = HttpServer.create(new InetSocketAddress(address, 81), 50);
            server8080 = HttpServer.create(new InetSocketAddress(address, 8080), 50);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (HttpServer s : new HttpServer[]{server, server81, server8080}) {
            s.createContext("/", WebStandIn::serve);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        writeHostsFile();
        CoreWebEndpoints.register();
        LegacyWebEndpoints.register();
        MeWebEndpoints.register();
        PayWebEndpoints.register();
        HomeWebEndpoints.register();
        PublicLiveEndpoints.register();
        PhotoWebEndpoints.register();
        ConfigWebEndpoints.register();
        LoginWebEndpoints.register();
        StatsWebEndpoints.register();
        SdkAccountEndpoints.register();
        WifiRewardEndpoints.register();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server81.stop(0);
            server8080.stop(0);
            server = null;
        }
    }

    /** The loopback address the host names point at (null before start). */
    public static String address() {
        return address;
    }

    /** Answers requests for this path (e.g. "/mobile/live/getServerAddr") on every host. */
    public static void register(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** Adds a host name to the hosts file. */
    public static synchronized void addHost(String host) {
        if (hosts.add(host) && server != null) {
            writeHostsFile();
        }
    }

    private static void writeHostsFile() {
        String file = System.getProperty("jdk.net.hosts.file");
        if (file == null) {
            return;
        }
        // localhost stays the loopback address other servers of the tests listen on
        StringBuilder sb = new StringBuilder("127.0.0.1 localhost\n");
        for (String h : hosts) {
            sb.append(address).append(' ').append(h).append('\n');
        }
        File f = new File(file);
        if (f.getParentFile() != null) {
            f.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        Response resp;
        try {
            byte[] body = readAll(ex.getRequestBody());
            String host = ex.getRequestHeaders().getFirst("Host");
            Request req = new Request(ex.getRequestMethod(), host, ex.getRequestURI().getPath(), body);
            String query = ex.getRequestURI().getRawQuery();
            lastQuery.put(req.path, query == null ? "" : query);
            parseForm(query, req.params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), req.params);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim(), req);
            }
            Handler h = handlers.get(req.path);
            if (h == null) {
                // a handler registered for a folder ("/headimg/") answers every file in it
                h = handlers.get(req.path.substring(0, req.path.lastIndexOf('/') + 1));
            }
            resp = h == null ? new Response(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8))
                    : h.handle(req);
        } catch (Exception e) {
            resp = new Response(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", resp.contentType);
        // no kept-alive connection: the next request finds the server the host names lead to now
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(resp.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Takes the parts of a multipart body: text parts as parameters, file parts (filename=) as files. */
    private static void parseMultipart(byte[] body, String boundary, Request into) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headEnd < 0 || nameAt < 0 || nameAt > headEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            if (part.substring(0, headEnd).contains("filename=")) {
                into.files.computeIfAbsent(name, k -> new ArrayList<>()).add(value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                into.params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
