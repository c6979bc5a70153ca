// Stand-in of the WiFi module's key server (com.evtatra.wifi): account sign-up, shared WiFi passwords, connect reports.
package standin;

import com.google.common.io.ByteStreams;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves the key server's paths on port 1210 of WebStandIn's address (the module's URLs name
 * that port) and its report path on WebStandIn's port 80. Bodies are the module's JSON: an
 * envelope {ctype, uid, ver, params} whose params is a JSON text. State: the passwords users
 * shared (SSID → password), the signed-up ids and the connect reports received.
 */
public final class WifiKeyServer {
    public static final int PORT = 1210;
    /** SSID → password shared by a user. */
    public static final Map<String, String> sharedPasswords = new ConcurrentHashMap<>();
    public static final List<String> reports = new CopyOnWriteArrayList<>();
    private static final AtomicInteger nextUid = new AtomicInteger(10000);
    private static HttpServer server;

    private WifiKeyServer() {
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        WebStandIn.start();
        WebStandIn.register("/uploadConnWifiapRes", WifiKeyServer::handle);
        server = HttpServer.create(new InetSocketAddress(WebStandIn.address(), PORT), 50);
        server.createContext("/", ex -> {
            WebStandIn.Response resp;
            try {
                byte[] body = ByteStreams.toByteArray(ex.getRequestBody());
                resp = handle(new WebStandIn.Request(ex.getRequestMethod(), ex.getRequestHeaders().getFirst("Host"),
                        ex.getRequestURI().getPath(), body));
            } catch (Exception e) {
                resp = new WebStandIn.Response(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            ex.getResponseHeaders().set("Content-Type", resp.contentType);
            ex.sendResponseHeaders(resp.status, resp.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(resp.body);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    static WebStandIn.Response handle(WebStandIn.Request req) {
        JsonObject envelope = JsonParser.parseString(new String(req.body, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1000);
        switch (req.path) {
            case "/doSdkReg": {
                JsonObject res = new JsonObject();
                res.addProperty("uid", String.valueOf(nextUid.incrementAndGet()));
                res.addProperty("jeid", "j" + envelope.get("imei"));
                answer.add("res", res);
                break;
            }
            case "/getSdkWifiApPro": {
                JsonArray succ = new JsonArray();
                for (JsonElement ap : params(envelope)) {
                    String ssid = ap.getAsJsonObject().get("ssid").getAsString();
                    String password = sharedPasswords.get(ssid);
                    if (password != null) {
                        JsonObject found = ap.getAsJsonObject().deepCopy();
                        found.addProperty("pwd", password);
                        succ.add(found);
                    }
                }
                JsonObject res = new JsonObject();
                res.add("succ", succ);
                answer.addProperty("res", res.toString());
                break;
            }
            case "/shareWifiApPro":
                for (JsonElement ap : params(envelope)) {
                    JsonObject shared = ap.getAsJsonObject();
                    sharedPasswords.put(shared.get("ssid").getAsString(), shared.get("password").getAsString());
                }
                break;
            case "/uploadConnWifiapRes":
                reports.add(envelope.get("params").getAsString());
                break;
            default:
                return new WebStandIn.Response(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        return WebStandIn.Response.json(new Gson().toJson(answer));
    }

    private static JsonArray params(JsonObject envelope) {
        return JsonParser.parseString(envelope.get("params").getAsString()).getAsJsonArray();
    }
}
