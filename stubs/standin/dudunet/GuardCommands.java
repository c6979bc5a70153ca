// Stand-in of the DuDuNet server's guards: the guard bill config (103/56), a viewer's guard of a singer (103/58) and buying one (103/60).
package standin.dudunet;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import standin.PublicLiveEndpoints;

/**
 * One price a guard type (1 angel, 2 knight; 0 a knight's upgrade to angel) and number of months,
 * in coin hundredths, with the days given on top. The server holds no discount: each item's
 * discount price is its price. A guard bought is kept per singer and viewer as the ends of its
 * knight and angel time; a month is 30 days.
 */
public class GuardCommands {
    /** {type, months, price, gift days}. */
    static final int[][] PRICES = {
            {1, 1, 50000, 0}, {1, 3, 150000, 3}, {1, 6, 300000, 10}, {1, 12, 600000, 30},
            {2, 1, 10000, 0}, {2, 3, 30000, 3}, {2, 6, 60000, 10}, {2, 12, 120000, 30},
            {0, 1, 40000, 0}};
    static final long DAY = 24 * 3600;

    /** A viewer's guard of one singer: when its knight and angel time end, in seconds (0: never held). */
    public static class Guard {
        public long knightEnd;
        public long angelEnd;
    }

    /** singer id → (viewer id → guard). */
    public final Map<Long, Map<Integer, Guard>> guards = new LinkedHashMap<>();

    static GuardCommands register(DuduNetServer server) {
        final GuardCommands g = new GuardCommands();
        server.handle(103, 56, (req, s) -> {
            JsonArray list = new JsonArray();
            for (int[] p : PRICES) {
                JsonObject o = new JsonObject();
                o.addProperty("wdType", p[0]);
                o.addProperty("dwValidMonths", p[1]);
                o.addProperty("dwPrice", p[2]);
                o.addProperty("dwDiscountPrice", p[2]);
                o.addProperty("dwGiftDays", p[3]);
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("IsDiscount", false);
            data.add("ConfigList", list);
            s.reply(req, 0, data);
        });
        server.handle(103, 58, (req, s) -> {
            long singer = req.data.get("dwSingerID").getAsLong();
            s.reply(req, 0, g.info(singer, g.guard(singer, s.loggedIn.id)));
        });
        server.handle(103, 60, (req, s) -> g.open(req, s));
        return g;
    }

    Guard guard(long singer, int viewer) {
        return guards.computeIfAbsent(singer, k -> new LinkedHashMap<>()).computeIfAbsent(viewer, k -> new Guard());
    }

    /** The guard as 103/59 gives it: state 1 angel, 2 knight, 0 none; days left counted up to whole days. */
    JsonObject info(long singer, Guard guard) {
        long now = System.currentTimeMillis() / 1000;
        long knightDays = Math.max(0, (guard.knightEnd - now + DAY - 1) / DAY);
        long angelDays = Math.max(0, (guard.angelEnd - now + DAY - 1) / DAY);
        JsonObject o = new JsonObject();
        o.addProperty("dwSingerID", singer);
        o.addProperty("wdGuardState", angelDays > 0 ? 1 : knightDays > 0 ? 2 : 0);
        o.addProperty("dwKRemainDays", knightDays);
        o.addProperty("dwARemainDays", angelDays);
        o.addProperty("dwKnightEnd", guard.knightEnd);
        o.addProperty("dwAngelEnd", guard.angelEnd);
        return o;
    }

    /** {price, gift days} of so many days of a guard type, or null when no price is set for them. */
    static int[] price(int type, long days) {
        for (int[] p : PRICES) {
            if (p[0] == type && days == p[1] * 30L) {
                return new int[]{p[2], p[3]};
            }
        }
        return null;
    }

    /**
     * 103/60: knight, angel and upgrade days, each priced by its months; an upgrade turns that many
     * knight days into angel days. Coins short: 1, as the guard dialog reads it; days with no price
     * or more upgrade days than knight days left: 5 (failed). Renewals run on from the current end.
     */
    void open(DuduNetServer.Request req, DuduNetServer s) {
        long singer = req.data.get("dwSingerID").getAsLong();
        long[] days = {req.data.get("dwAngelDredgeDays").getAsLong(), req.data.get("dwKnightDredgeDays").getAsLong(),
                req.data.get("dwUpgradeDredgeDays").getAsLong()};
        int[] types = {1, 2, 0};
        int[][] prices = new int[3][];
        long cost = 0;
        for (int i = 0; i < 3; i++) {
            if (days[i] != 0) {
                prices[i] = price(types[i], days[i]);
                if (prices[i] == null) {
                    s.reply(req, 5, null);
                    return;
                }
                cost += prices[i][0];
            }
        }
        Guard guard = guard(singer, s.loggedIn.id);
        long now = System.currentTimeMillis() / 1000;
        if (days[2] > 0 && guard.knightEnd - now < days[2] * DAY) {
            s.reply(req, 5, null);
            return;
        }
        if (s.loggedIn.coins < cost) {
            s.reply(req, 1, null);
            return;
        }
        if (days[2] > 0) {
            guard.knightEnd -= days[2] * DAY;
            guard.angelEnd = Math.max(guard.angelEnd, now) + days[2] * DAY;
        }
        if (prices[0] != null) {
            guard.angelEnd = Math.max(guard.angelEnd, now) + (days[0] + prices[0][1]) * DAY;
        }
        if (prices[1] != null) {
            guard.knightEnd = Math.max(guard.knightEnd, now) + (days[1] + prices[1][1]) * DAY;
        }
        s.addCoins(s.loggedIn, -cost);
        // the live room's guard list (its socket) names the viewer from now on: 1 angel, 2 knight
        PublicLiveEndpoints.guards.computeIfAbsent((int) singer, k -> new TreeMap<>())
                .put(s.loggedIn.id, guard.angelEnd > now ? 1 : 2);
        s.reply(req, 0, info(singer, guard));
    }
}
