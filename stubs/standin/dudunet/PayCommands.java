// Stand-in of the DuDuNet server's pay commands (major 104): pay-platform token, giant points, VIP, first charge. Billing: nothing is paid here.
package standin.dudunet;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Points and coins only ever come from the account's own state (a test sets them); a VIP charge or
 * point exchange the account can't cover is refused, and first charge stays unclaimed.
 * VIP prices by pay mode (0 week, 1 month, 2 year): coins in hundredths, points.
 */
public class PayCommands {
    static final int PAY = 104;
    static final int[][] VIP_PRICES = {{0, 1500, 150000}, {1, 5000, 500000}, {2, 50000, 5000000}};
    /** Coins granted on a first recharge. */
    static final int FIRST_CHARGE_COIN = 100;

    /** Giant points of each account, by user id. */
    public final Map<Integer, Long> points = new HashMap<>();
    /** VIP days left of each account, by user id. */
    final Map<Integer, Integer> vipDays = new HashMap<>();

    static PayCommands register(DuduNetServer server) {
        final PayCommands pay = new PayCommands();
        server.handle(PAY, 2, new DuduNetServer.Handler() {
            @Override
            public void serve(DuduNetServer.Request req, DuduNetServer s) {
                if (s.loggedIn == null) {
                    s.reply(req, 103, null);
                    return;
                }
                JsonObject d = new JsonObject();
                d.addProperty("Token", Long.toHexString(UUID.randomUUID().getMostSignificantBits()));
                s.reply(req, 0, d);
            }
        });
        server.handle(PAY, 4, new DuduNetServer.Handler() {
            @Override
            public void serve(DuduNetServer.Request req, DuduNetServer s) {
                JsonObject d = new JsonObject();
                d.addProperty("dwPointNum", pay.pointsOf(s.loggedIn));
                s.reply(req, 0, d);
            }
        });
        server.handle(PAY, 6, new DuduNetServer.Handler() {
            @Override
            public void serve(DuduNetServer.Request req, DuduNetServer s) {
                long want = DuduNetServer.num(req.data, "dwPointNum");
                long have = pay.pointsOf(s.loggedIn);
                if (s.loggedIn == null || want <= 0 || want > have) {
                    s.reply(req, 1, null);
                    return;
                }
                pay.points.put(s.loggedIn.id, have - want);
                s.addCoins(s.loggedIn, want);
                JsonObject d = new JsonObject();
                d.addProperty("dwPointNum", want);
                d.addProperty("dwCoin", s.loggedIn.coins);
                d.addProperty("dwBalance", have - want);
                s.reply(req, 0, d);
            }
        });
        server.handle(PAY, 8, new DuduNetServer.Handler() {
            @Override
            public void serve(DuduNetServer.Request req, DuduNetServer s) {
                Integer days = s.loggedIn == null ? null : pay.vipDays.get(s.loggedIn.id);
                JsonObject d = new JsonObject();
                d.addProperty("wdVipState", days == null ? 0 : 1);
                d.addProperty("dwVipLevel", days == null ? 0 : 1);
                d.addProperty("dwTotalSurplus", days == null ? 0 : days);
                s.reply(req, 0, d);
            }
        });
        server.handle(PAY, 10, new DuduNetServer.Handler() {
            @Override
            public void serve(DuduNetServer.Request req, DuduNetServer s) {
                JsonArray list = new JsonArray();
                for (int[] p : VIP_PRICES) {
                    JsonObject item = new JsonObject();
                    item.addProperty("wdPayMethod", p[0]);
                    item.addProperty("dwConsumeCoin", p[1]);
                    item.addProperty("dwConsumePoint", p[2]);
                    list.add(item);
                }
                JsonObject d = new JsonObject();
                d.add("StandardList", list);
                s.reply(req, 0, d);
            }
        });
        server.handle(PAY, 12, new DuduNetServer.Handler() {
            @Override
            public void serve(DuduNetServer.Request req, DuduNetServer s) {
                s.reply(req, 0, pay.chargeVip(s.loggedIn, DuduNetServer.num(req.data, "wdPayModel"),
                        DuduNetServer.num(req.data, "wdPayWay"), DuduNetServer.num(req.data, "dwTime")));
            }
        });
        server.handle(PAY, 14, new DuduNetServer.Handler() {
            @Override
            public void serve(DuduNetServer.Request req, DuduNetServer s) {
                JsonObject d = new JsonObject();
                d.addProperty("bFirstRecharge", 1);
                d.addProperty("dwHaveGot", 0);
                d.addProperty("dwCoin", FIRST_CHARGE_COIN);
                s.reply(req, 0, d);
            }
        });
        return pay;
    }

    long pointsOf(DuduNetServer.User u) {
        Long p = u == null ? null : points.get(u.id);
        return p == null ? 0 : p;
    }

    /** byRetCode 0 opened, 2 no such user, 5 failed, 6 not enough coins, 1 not enough points. */
    JsonObject chargeVip(DuduNetServer.User u, int mode, int way, int times) {
        JsonObject d = new JsonObject();
        if (u == null) {
            d.addProperty("byRetCode", 2);
            return d;
        }
        if (mode < 0 || mode >= VIP_PRICES.length || times <= 0) {
            d.addProperty("byRetCode", 5);
            return d;
        }
        long cost = (long) VIP_PRICES[mode][way == 1 ? 2 : 1] * times;
        long have = way == 1 ? pointsOf(u) : u.coins;
        if (cost > have) {
            d.addProperty("byRetCode", way == 1 ? 1 : 6);
            return d;
        }
        if (way == 1) {
            points.put(u.id, have - cost);
        } else {
            DuduNetServer.getInstance().addCoins(u, -cost);
        }
        Integer days = vipDays.get(u.id);
        vipDays.put(u.id, (days == null ? 0 : days) + times * (mode == 0 ? 7 : mode == 1 ? 30 : 365));
        d.addProperty("byRetCode", 0);
        return d;
    }
}
