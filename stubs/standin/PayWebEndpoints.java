// Stand-in endpoints of the pay order server behind R.string.orderURL: orders are taken and stay unpaid (billing), phone-card types.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * "/order" takes an order (token, paytype, fee or card) and answers its pay page address and the
 * WeChat pay request; nothing here completes a payment, every order stays unpaid.
 */
public final class PayWebEndpoints {

    /** Phone-card types: number → {number, rate 1, rate 2, title}. */
    static final String[][] PHONE_CARDS = {{"1", "0.96", "0.96", "移动充值卡"}, {"2", "0.96", "0.96", "联通充值卡"}};

    /** Every order taken, oldest first: its fields and "state" ("unpaid"). */
    public static final List<Map<String, String>> orders = new ArrayList<>();

    private PayWebEndpoints() {
    }

    static void register() {
        WebStandIn.register("/order", req -> {
            JsonObject o = new JsonObject();
            String token = req.param("token");
            String payType = req.param("paytype");
            if (token == null || token.isEmpty() || (payType == null && req.param("cardno") == null)) {
                o.addProperty("code", 0);
                o.addProperty("msg", "参数错误");
                o.addProperty("data", "");
                return WebStandIn.Response.json(o.toString());
            }
            Map<String, String> order = new LinkedHashMap<>(req.params);
            order.put("state", "unpaid");
            String id;
            synchronized (orders) {
                orders.add(order);
                id = String.valueOf(orders.size());
            }
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "wx-standin");
            wx.addProperty("partnerid", "1000");
            wx.addProperty("prepayid", "prepay" + id);
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("noncestr", "n" + id);
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("sign", Integer.toHexString(order.hashCode()));
            o.addProperty("code", 1);
            o.addProperty("msg", "");
            o.addProperty("orderid", id);
            o.addProperty("url", "http://" + req.host + "/order/page?orderid=" + id);
            o.addProperty("data", wx.toString());
            return WebStandIn.Response.json(o.toString());
        });
        WebStandIn.register("/order/page", req ->
                WebStandIn.Response.text("<html><body>订单 " + req.param("orderid") + " 待支付</body></html>", "text/html"));
        WebStandIn.register("/order/pay19chanle", req -> {
            JsonObject data = new JsonObject();
            for (String[] c : PHONE_CARDS) {
                JsonArray a = new JsonArray();
                for (String v : c) {
                    a.add(v);
                }
                data.add(c[0], a);
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", 1);
            o.addProperty("msg", "");
            o.add("data", data);
            return WebStandIn.Response.json(o.toString());
        });
    }
}
