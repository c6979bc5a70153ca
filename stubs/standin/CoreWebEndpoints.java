// Stand-in endpoints of the app's web server for the core parts: the server list (productlist.xml), channel types, live socket addresses, log upload.
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

/**
 * The endpoints WebStandIn.start() registers. State: the DuDuNet server ports the product list
 * announces and the type of each channel; the live socket address is SocketStandIn's.
 */
public final class CoreWebEndpoints {

    /** DuDuNet servers of the product list: element name → port. */
    public static final Map<String, Integer> serverPorts = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Channel id → channel type (3: a channel the app enters). */
    public static final Map<Integer, Integer> channelTypes = new ConcurrentHashMap<>();
    /** The lines of the event logs the app uploaded (Logmon), unpacked. */
    public static final List<String> uploadedLogs = new CopyOnWriteArrayList<>();

    static {
        serverPorts.put("FLServerTelecom", 9001);
        serverPorts.put("IDLoginServerTelecom", 9002);
        serverPorts.put("TokenVerifyServerTelecom", 9003);
    }

    private CoreWebEndpoints() {
    }

    static void register() {
        WebStandIn.Handler productList = req -> {
            String ip = WebStandIn.address();
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<productlist><product name=\"dudu\">");
            for (Map.Entry<String, Integer> e : serverPorts.entrySet()) {
                String addr = ip, port = String.valueOf(e.getValue());
                if (e.getKey().startsWith("TokenVerify")) {
                    addr = ip + ":" + port;
                    port = port + ":" + port;
                }
                xml.append('<').append(e.getKey()).append(" addr=\"").append(addr)
                        .append("\" port=\"").append(port).append("\"/>");
            }
            xml.append("<game name=\"dudu\"/><zone name=\"dudu\"/></product></productlist>");
            return WebStandIn.Response.text(xml.toString(), "text/xml");
        };
        WebStandIn.register("/autopatchimsrvlist/productlist.xml", productList);

        WebStandIn.register("/mobile/live2018/getChannelType", req -> {
            Integer type = null;
            try {
                type = channelTypes.get(Integer.parseInt(req.param("channelId")));
            } catch (NumberFormatException ignored) {
            }
            if (type == null) {
                return WebStandIn.Response.json("{\"code\":1,\"error\":\"频道不存在\"}");
            }
            return WebStandIn.Response.json("{\"code\":0,\"error\":\"\",\"data\":{\"type\":" + type + "}}");
        });

        WebStandIn.register("/mobile/live/getServerAddr", req -> {
            if (isBlankOrZero(req.param("uid")) || isBlankOrZero(req.param("token"))) {
                return WebStandIn.Response.json("{\"code\":1,\"error\":\"未登录\"}");
            }
            SocketStandIn.start();
            return WebStandIn.Response.json("{\"code\":0,\"error\":\"\",\"data\":{\"serverList\":[{\"ip\":\""
                    + SocketStandIn.address() + "\",\"port\":" + SocketStandIn.port() + "}]}}");
        });

        WebStandIn.register("/mobile/stats/uploadLog", CoreWebEndpoints::uploadLog);
    }

    /** Takes the gzipped file of a multipart upload, keeps its lines, confirms with code 0. */
    static WebStandIn.Response uploadLog(WebStandIn.Request req) throws Exception {
        String all = new String(req.body, StandardCharsets.ISO_8859_1);
        int start = all.indexOf("\r\n\r\n", all.indexOf("filename=")) + 4;
        byte[] gz = Arrays.copyOfRange(req.body, start, all.indexOf("\r\n--", start));
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                new GZIPInputStream(new ByteArrayInputStream(gz)), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                uploadedLogs.add(line);
            }
        }
        return WebStandIn.Response.json("{\"code\":0,\"error\":\"\",\"data\":{}}");
    }

    private static boolean isBlankOrZero(String s) {
        return s == null || s.isEmpty() || s.equals("0");
    }
}
