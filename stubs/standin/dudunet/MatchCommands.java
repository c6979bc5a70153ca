// Stand-in of the DuDuNet server's singer-contest schedule (major 105, minor 22): the start and end of each contest stage.
package standin.dudunet;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * State: stage (0 audition .. 3 finals) → {start, end} in seconds. A request for a stage the
 * schedule lacks is answered with retcode 1.
 */
public class MatchCommands {
    public static final Map<Integer, long[]> stageTimes = new ConcurrentHashMap<>();

    static void register(DuduNetServer server) {
        server.handle(105, 22, new DuduNetServer.Handler() {
            @Override
            public void serve(DuduNetServer.Request req, DuduNetServer s) {
                int stage = DuduNetServer.num(req.data, "Stage");
                long[] times = stageTimes.get(stage);
                if (times == null) {
                    s.reply(req, 1, null);
                    return;
                }
                JsonObject data = new JsonObject();
                data.addProperty("Stage", stage);
                data.addProperty("StartTime", times[0]);
                data.addProperty("EndTime", times[1]);
                s.reply(req, 0, data);
            }
        });
    }
}
