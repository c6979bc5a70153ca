// Stand-in endpoints of the web server for the WiFi new-user reward MainActivity asks for when the WiFi app is installed (Urls.WIFI_NEW_USER_SHOW, WIFI_NEW_USER_RECEIVE).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.dudunet.DuduNetServer;
import standin.dudunet.GameCommands;

/**
 * A user of DuduNetServer gets one reward a day for seven days (REWARDS: the day's ticket and
 * voucher, in yuan). State per user: the days claimed and the last day claimed. isWifiWindow
 * answers whether today's reward waits (retcode 1), is taken (2) or all seven are (6), with the
 * day's reward and whether the user's phone is bound (MeWebEndpoints' account); receiveAwards
 * with optype 1 claims today's reward, other optypes (the dialog closed unclaimed) claim nothing.
 * A claim gives the user as many gift roll 2 tickets and vouchers of 1 as the day's reward names
 * (GameCommands' cards, where the dialog's 去使用 leads).
 */
public final class WifiRewardEndpoints {

    static final int[][] REWARDS = {{5, 10}, {1, 2}, {1, 2}, {2, 3}, {2, 3}, {3, 5}, {5, 8}};

    public static final class Claims {
        public int days;
        public String lastDay;
    }

    /** uid → the rewards that user claimed. */
    public static final Map<Integer, Claims> claims = new ConcurrentHashMap<>();

    private WifiRewardEndpoints() {
    }

    static void register() {
        WebStandIn.register("/mobile/live/isWifiWindow", req -> answer(req, false));
        WebStandIn.register("/mobile/live/receiveAwards", req -> answer(req, "1".equals(req.param("optype"))));
    }

    static WebStandIn.Response answer(WebStandIn.Request req, boolean claim) {
        DuduNetServer.User u = req.param("uid") == null ? null : DuduNetServer.getInstance().findUser(req.param("uid"));
        if (u == null) {
            return WebStandIn.Response.json("{\"code\":1,\"error\":\"用户不存在\"}");
        }
        Claims c = claims.computeIfAbsent(u.id, k -> new Claims());
        synchronized (c) {
            int retcode = c.days >= REWARDS.length ? 6 : MeWebEndpoints.today().equals(c.lastDay) ? 2 : 1;
            if (claim && retcode != 1) {
                return WebStandIn.Response.json("{\"code\":1,\"error\":\"" + (retcode == 2 ? "今日奖励已领取" : "奖励已领完") + "\"}");
            } else if (claim) {
                c.days++;
                c.lastDay = MeWebEndpoints.today();
                retcode = 2;
                GameCommands games = DuduNetServer.getInstance().games;
                games.giveCards(u, GameCommands.ROLL2_CARD + 4, REWARDS[c.days - 1][0]);
                games.giveCards(u, GameCommands.ROLL2_CARD, REWARDS[c.days - 1][1]);
            }
            // the day on offer, or the last one claimed
            int day = retcode == 1 ? c.days + 1 : c.days;
            JsonObject data = MeWebEndpoints.json("retcode", retcode, "optype", HomeWebEndpoints.num(req.param("optype"), 0),
                    "isbindphone", MeWebEndpoints.account(u.id).phone != null ? 1 : 0, "isshowgames", c.days > 0 ? 1 : 0,
                    "rewordtimes", day);
            JsonArray info = new JsonArray();
            if (day > 0) {
                info.add(MeWebEndpoints.json("rewordname", "门票", "rewordnum", REWARDS[day - 1][0], "type", "ticket"));
                info.add(MeWebEndpoints.json("rewordname", "代金券", "rewordnum", REWARDS[day - 1][1], "type", "voucher"));
            }
            data.add("rewordedinfo", info);
            JsonObject o = MeWebEndpoints.json("code", 0, "error", "");
            o.add("data", data);
            return WebStandIn.Response.json(o.toString());
        }
    }
}
