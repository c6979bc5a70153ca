// Stand-in endpoints of the pay order server behind R.string.orderURL and its port-81 "/pay" (JD pay): orders are taken and stay unpaid (billing), phone-card types.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * "/order" takes an order (token, paytype, fee or card) and answers its pay page address and the
 * WeChat pay request; nothing here completes a payment, every order stays unpaid. A card order
 * (giant card at "/order/gaintcard", phone card) is refused: the stand-in knows no valid card.
 * "/pay" takes a JD bank order and answers the gateway page and the fields to post to it.
 */
public final class PayWebEndpoints {

    /** Phone-card types: number → {number, rate 1, rate 2, title}. */
    static final String[][] PHONE_CARDS = {{"1", "0.96", "0.96", "移动充值卡"}, {"2", "0.96", "0.96", "联通充值卡"}};

    /** Every order taken, oldest first: its fields and "state" ("unpaid"). */
    public static final List<Map<String, String>> orders = new ArrayList<>();

    private PayWebEndpoints() {
    }

    static void register() {
        WebStandIn.Handler orderOrCard = req -> {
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
            String id = take(order);
            if (req.param("cardno") != null) {
                o.addProperty("code", 0);
                o.addProperty("msg", "充值卡无效，订单" + id + "未支付");
                return WebStandIn.Response.json(o.toString());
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
        };
        WebStandIn.register("/order", orderOrCard);
        WebStandIn.register("/order/gaintcard", orderOrCard);
        WebStandIn.register("/order/page", req ->
                WebStandIn.Response.text("<html><body>订单 " + req.param("orderid") + " 待支付</body></html>", "text/html"));
        WebStandIn.Handler cardTypes = req -> {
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
        };
        WebStandIn.register("/order/pay19chanle", cardTypes);
        WebStandIn.register("/pay/pay19chanle", cardTypes);
        WebStandIn.register("/pay", req -> {
            JsonObject o = new JsonObject();
            String token = req.param("token");
            if (token == null || token.isEmpty() || req.param("fee") == null) {
                o.addProperty("code", 0);
                o.addProperty("msg", "参数错误");
                return WebStandIn.Response.json(o.toString());
            }
            String id = take(new LinkedHashMap<>(req.params));
            JsonObject p = new JsonObject();
            p.addProperty("currency", "CNY");
            p.addProperty("failCallbackUrl", "gampay://webalipay.gampay.example/?result=fail");
            p.addProperty("merchantNum", "1000");
            p.addProperty("merchantSign", Integer.toHexString(req.params.hashCode()));
            p.addProperty("notifyUrl", "http://" + req.host + "/pay/notify");
            p.addProperty("successCallbackUrl", "gampay://webalipay.gampay.example/?result=success");
            p.addProperty("tradeAmount", String.valueOf(Integer.parseInt(req.param("fee")) * 100));
            p.addProperty("tradeName", "嘟币");
            p.addProperty("tradeNum", id);
            p.addProperty("tradeTime", String.valueOf(System.currentTimeMillis() / 1000));
            p.addProperty("version", "1.0");
            JsonObject data = new JsonObject();
            data.addProperty("gateway", "http://" + req.host + "/order/page?orderid=" + id);
            data.add("parameter", p);
            o.addProperty("code", 1);
            o.addProperty("msg", "");
            o.add("data", data);
            return WebStandIn.Response.json(o.toString());
        });
    }

    /** Records an order, unpaid; returns its id. */
    private static String take(Map<String, String> order) {
        order.put("state", "unpaid");
        synchronized (orders) {
            orders.add(order);
            return String.valueOf(orders.size());
        }
    }
}
