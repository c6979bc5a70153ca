// Stand-in of the DuDuNet server's guard bill config (103/56): what guarding a live room's singer costs.
package standin.dudunet;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * One price a guard type (1 angel, 2 knight; 0 a knight's upgrade to angel) and number of months,
 * in coin hundredths, with the days given on top. The server holds no discount: each item's
 * discount price is its price.
 */
class GuardCommands {
    /** {type, months, price, gift days}. */
    static final int[][] PRICES = {
            {1, 1, 50000, 0}, {1, 3, 150000, 3}, {1, 6, 300000, 10}, {1, 12, 600000, 30},
            {2, 1, 10000, 0}, {2, 3, 30000, 3}, {2, 6, 60000, 10}, {2, 12, 120000, 30},
            {0, 1, 40000, 0}};

    static void register(DuduNetServer server) {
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
    }
}
