// Stand-in endpoints of the statistics servers: Logmon's key-event counts (Urls.ACTION_COUNT), the data SDK's uploads (giant.datasdk, gadc.server.url) and the video SDK's step reports (DataModelHttpApi).
package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipInputStream;

/**
 * State: the counts the app sent (event name → the data of each count, in arrival order) and the
 * data SDK's uploaded files, unzipped. The data server answers the next dataRefusals uploads
 * 503 (out of service) and keeps none of them.
 */
public final class StatsWebEndpoints {

    /** The address the runs give the data SDK (gadc.server.url): this stand-in, plain HTTP. */
    public static final String DATA_URL = "http://dc.sdk.example/gadc/upload";
    /** Event name → the data (JSON) of each count sent for it. */
    public static final Map<String, List<String>> counts = new ConcurrentHashMap<>();
    /** The data SDK's uploaded files, each one's text unzipped. */
    public static final List<String> dataUploads = new CopyOnWriteArrayList<>();
    /** Uploads the data server refuses next, counted down as they come. */
    public static final AtomicInteger dataRefusals = new AtomicInteger();
    /** The fields of each step report the video SDK sent, in arrival order. */
    public static final List<Map<String, String>> videoReports = new CopyOnWriteArrayList<>();

    private StatsWebEndpoints() {
    }

    static void register() {
        WebStandIn.register("/report", req -> {
            videoReports.add(req.params);
            return WebStandIn.Response.text("ok", "text/plain");
        });

        WebStandIn.register("/mobile/stats/tongji", req -> {
            counts.computeIfAbsent(req.param("event"), k -> new CopyOnWriteArrayList<>()).add(String.valueOf(req.param("data")));
            return WebStandIn.Response.json("{\"code\":0,\"error\":\"\",\"data\":{}}");
        });

        WebStandIn.register("/gadc/upload", req -> {
            if (dataRefusals.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
                return new WebStandIn.Response(503, "text/plain", new byte[0]);
            }
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(req.body))) {
                if (in.getNextEntry() == null) {
                    return new WebStandIn.Response(400, "text/plain", new byte[0]);
                }
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    text.write(buf, 0, n);
                }
            }
            dataUploads.add(text.toString("UTF-8"));
            return new WebStandIn.Response(200, "text/plain", new byte[0]);
        });
    }
}
