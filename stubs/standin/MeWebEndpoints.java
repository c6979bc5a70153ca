// Stand-in endpoints of the web server for the me, income and sign-in screens: profile edits, income and withdrawals, phone codes, daily sign-in.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import standin.dudunet.DuduNetServer;
import standin.dudunet.MeCommands;

/**
 * Users are DuduNetServer's: a request is served when its uid and token name a user there.
 * State per user (account()): income waiting to be withdrawn, the withdrawal account and its
 * review state, the phone, the codes sent to it, the withdrawal records and the sign-in days.
 * Phone codes go to phoneInbox (the phone's messages) instead of a real SMS.
 */
public final class MeWebEndpoints {

    public static final double MIN_EXCHANGE = 100;
    /** Sign-in gifts of the seven days, by name and count. */
    static final String[] SIGN_ITEMS = {"flower", "speaker", "lollipop", "kylin", "vip1", "honourCard", "candy"};
    static final int[] SIGN_COUNTS = {10, 1, 2, 1, 1, 1, 5};

    /** One user's account on the web server. */
    public static class Account {
        public double income;
        public double exchanged;
        public int isSpecial;
        public String phone;
        public boolean phoneVerified;
        /** Withdrawal account review: 0 none, 1 waiting, 2 passed, 3 refused. */
        public int bankState;
        public Map<String, String> bank;
        public int singerState;
        public final List<JsonObject> records = new ArrayList<>();
        public String lastSignDay;
        public int signStreak;
        /** The picture of the last face upload (its file part), served at /headimg/<uid>; null before one. */
        public byte[] face;
    }

    static final Map<Integer, Account> accounts = new HashMap<>();
    /** Phone number → the last code sent to it. */
    public static final Map<String, String> phoneInbox = new HashMap<>();
    static final Random random = new Random();

    private MeWebEndpoints() {
    }

    public static synchronized Account account(int uid) {
        Account a = accounts.get(uid);
        if (a == null) {
            a = new Account();
            accounts.put(uid, a);
        }
        return a;
    }

    /** Forgets every account (a new server). */
    public static synchronized void reset() {
        accounts.clear();
        phoneInbox.clear();
    }

    interface Api {
        Object serve(DuduNetServer.User u, Account a, WebStandIn.Request req) throws Exception;
    }

    /** Answers {code, error, data}: data from api, or an error when it throws Refused. */
    static void on(String path, final Api api) {
        WebStandIn.register(path, req -> {
            DuduNetServer.User u = user(req);
            JsonObject o = new JsonObject();
            if (u == null) {
                o.addProperty("code", 210);
                o.addProperty("error", "未登录");
            } else {
                try {
                    Object data;
                    synchronized (MeWebEndpoints.class) {
                        data = api.serve(u, account(u.id), req);
                    }
                    o.addProperty("code", 0);
                    o.addProperty("error", "");
                    o.add("data", new Gson().toJsonTree(data == null ? new JsonObject() : data));
                } catch (Refused r) {
                    o.addProperty("code", 1);
                    o.addProperty("error", r.getMessage());
                }
            }
            return WebStandIn.Response.json(o.toString());
        });
    }

    static class Refused extends Exception {
        Refused(String msg) {
            super(msg);
        }
    }

    static DuduNetServer.User user(WebStandIn.Request req) {
        String uid = req.param("uid") != null ? req.param("uid") : req.param("duduId");
        DuduNetServer.User u = uid == null ? null : DuduNetServer.getInstance().findUser(uid);
        String token = req.param("token");
        return u != null && (token == null && req.param("uid") == null || u.token.equals(token)) ? u : null;
    }

    static String code(String phone) {
        String c = String.format("%06d", random.nextInt(1000000));
        phoneInbox.put(phone, c);
        return c;
    }

    static String tail(String s) {
        return s == null || s.length() < 4 ? s : s.substring(s.length() - 4);
    }

    static JsonObject json(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], new Gson().toJsonTree(kv[i + 1]));
        }
        return o;
    }

    static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    static String yesterday() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 86400000L));
    }

    static void register() {
        profile();
        income();
        signIn();
    }

    static void profile() {
        on("/mobile/show/changeNick", (u, a, req) -> {
            String nick = req.param("nick");
            if (nick == null || nick.trim().isEmpty()) {
                throw new Refused("昵称不能为空");
            }
            u.nickname = nick;
            return null;
        });
        on("/mobile/show/changeInfo", (u, a, req) -> {
            u.mood = req.param("sign") == null ? "" : req.param("sign");
            return null;
        });
        on("/mobile/live/uploadFace", (u, a, req) -> {
            List<byte[]> files = req.files.get("faceImage");
            if (files == null) {
                throw new Refused("请选择头像");
            }
            a.face = files.get(0);
            return null;
        });
        // the faces uploaded, at http://main.example/headimg/<uid>
        WebStandIn.register("/headimg/", req -> {
            DuduNetServer.User u = DuduNetServer.getInstance().findUser(req.path.substring("/headimg/".length()));
            Account a;
            synchronized (MeWebEndpoints.class) {
                a = u == null ? null : accounts.get(u.id);
            }
            return WebStandIn.Response.picture(a == null ? null : a.face, "no face");
        });
        on("/mobile/auth/verifyState", (u, a, req) -> json("isBind", a.phone != null, "verifyState", a.singerState,
                "phone", a.phone == null ? "" : a.phone, "signChannel", "签约艺人", "reason", ""));
        on("/mobile/live/getUserCard", (u, a, req) -> {
            DuduNetServer.User other = DuduNetServer.getInstance().findUser(req.param("otherId"));
            if (other == null) {
                throw new Refused("用户不存在");
            }
            MeCommands me = MeCommands.get();
            return json("userId", other.id, "nick", other.nickname, "sign", other.mood,
                    "myFansNum", me.fansOf(other.id), "followNum", me.follows(other.id).size(),
                    "isFollow", me.follows(u.id).contains(other.id) ? 1 : 0);
        });
    }

    static void income() {
        on("/mobile/live/queryGoldOverview", (u, a, req) -> {
            int waiting = 0;
            for (JsonObject r : a.records) {
                waiting += r.get("status").getAsInt() == 2 ? 0 : 1;
            }
            return json("bankType", a.bank == null ? 0 : Integer.parseInt(a.bank.get("bankType")),
                    "bankCard", a.bank == null ? "" : "尾号" + tail(a.bank.get("bankCard")),
                    "verifyState", a.bankState, "isSpecial", a.isSpecial, "waitExchangeRMB", a.income,
                    "exchangeMoneySum", a.exchanged, "waitExchangeRecord", waiting);
        });
        on("/mobile/live/needMobileVerify", (u, a, req) -> {
            if (a.phone == null) {
                throw new Refused("请先绑定手机号");
            }
            return json("needVerify", a.phoneVerified ? 0 : 1, "phoneNum", a.phone.substring(0, 3) + "****" + tail(a.phone));
        });
        on("/mobile/live/mobileVerify", (u, a, req) -> {
            if (a.phone == null) {
                throw new Refused("请先绑定手机号");
            }
            code(a.phone);
            return null;
        });
        on("/mobile/live/checkPhoneCode", (u, a, req) -> {
            if (a.phone == null || !String.valueOf(req.param("code")).equals(phoneInbox.get(a.phone))) {
                throw new Refused("验证码错误");
            }
            phoneInbox.remove(a.phone);
            a.phoneVerified = true;
            return null;
        });
        on("/mobile/live/setBankCard", (u, a, req) -> {
            if (!a.phoneVerified) {
                throw new Refused("请先验证手机号");
            }
            String[] keys = {"bankType", "name", "province", "city", "idCard", "bankCard", "bankBranch", "pwd"};
            Map<String, String> bank = new HashMap<>();
            for (String k : keys) {
                String v = req.param(k);
                if (v == null || v.isEmpty()) {
                    throw new Refused("资料不完整");
                }
                bank.put(k, v);
            }
            if (bank.get("idCard").length() != 18) {
                throw new Refused("身份证号不合法");
            }
            a.bank = bank;
            a.bankState = 1;
            return null;
        });
        on("/mobile/live/getBankCard", (u, a, req) -> {
            if (a.bank == null) {
                throw new Refused("尚未设置提现资料");
            }
            return json("bankType", Integer.parseInt(a.bank.get("bankType")), "bankCardTail", tail(a.bank.get("bankCard")),
                    "province", a.bank.get("province"), "city", a.bank.get("city"), "bankBranch", a.bank.get("bankBranch"),
                    "verifyState", a.bankState, "name", a.bank.get("name"), "idCardTail", tail(a.bank.get("idCard")));
        });
        on("/mobile/live/exchangeInfo", (u, a, req) -> {
            if (a.bank == null || a.bankState != 2) {
                throw new Refused("尚未设置提现资料");
            }
            return json("waitExchangeRMB", a.income, "minExchangeRMB", MIN_EXCHANGE,
                    "bankCardTail", Integer.parseInt(tail(a.bank.get("bankCard"))), "bankType", Integer.parseInt(a.bank.get("bankType")));
        });
        on("/mobile/live/exchangeRMB", (u, a, req) -> {
            double rmb;
            try {
                rmb = Double.parseDouble(req.param("exchangeRMB"));
            } catch (RuntimeException e) {
                throw new Refused("提现金额不合法");
            }
            if (a.bank == null || a.bankState != 2) {
                throw new Refused("尚未设置提现资料");
            } else if (!a.bank.get("pwd").equals(req.param("pwd"))) {
                throw new Refused("提现密码错误");
            } else if (rmb < MIN_EXCHANGE) {
                throw new Refused("不能低于最低提现金额");
            } else if (rmb > a.income) {
                throw new Refused("余额不足");
            }
            a.income -= rmb;
            a.exchanged += rmb;
            a.records.add(json("timestamp", System.currentTimeMillis() / 1000, "status", 0, "mark", "审核中", "exchangeRMB", rmb));
            return null;
        });
        WebStandIn.register("/mobile/live/exchangeRecord", req -> {
            DuduNetServer.User u = user(req);
            if (u == null) {
                return WebStandIn.Response.json("{\"code\":210,\"error\":\"未登录\"}");
            }
            JsonArray list = new JsonArray();
            synchronized (MeWebEndpoints.class) {
                for (JsonObject r : account(u.id).records) {
                    list.add(r);
                }
            }
            return WebStandIn.Response.json("{\"code\":0,\"error\":\"\",\"data\":" + list + "}");
        });
    }

    static void signIn() {
        on("/mobile/sign/signInfo", (u, a, req) -> {
            boolean signedToday = today().equals(a.lastSignDay);
            boolean continues = signedToday || yesterday().equals(a.lastSignDay);
            int streak = continues ? a.signStreak : 0;
            JsonArray items = new JsonArray();
            for (int i = 0; i < SIGN_ITEMS.length; i++) {
                items.add(json("itemId", i + 1, "cd", 0, "count", SIGN_COUNTS[i], "name", SIGN_ITEMS[i]));
            }
            JsonObject o = json("signInItemId", signedToday ? (streak - 1) % 7 + 1 : streak % 7 + 1,
                    "state", signedToday ? 2 : 1, "bound", a.phone != null, "tips", "");
            o.add("itemList", items);
            return o;
        });
        on("/mobile/sign/signDaily", (u, a, req) -> {
            if (a.phone == null) {
                throw new Refused("请先绑定手机号");
            } else if (today().equals(a.lastSignDay)) {
                throw new Refused("今日已签到");
            }
            a.signStreak = yesterday().equals(a.lastSignDay) ? a.signStreak + 1 : 1;
            a.lastSignDay = today();
            int item = (a.signStreak - 1) % 7;
            if (SIGN_ITEMS[item].equals("flower")) {
                MeCommands.get().reward(u.id).flowers += SIGN_COUNTS[item];
            }
            return json("had", true);
        });
        on("/mobile/sign/phoneCode", (u, a, req) -> {
            String tel = req.param("telephone");
            if (tel == null || !tel.matches("1\\d{10}")) {
                throw new Refused("手机号不正确");
            }
            code(tel);
            return null;
        });
        on("/mobile/sign/phoneBind", (u, a, req) -> {
            String tel = req.param("telephone");
            if (tel == null || !String.valueOf(req.param("idCode")).equals(phoneInbox.get(tel))) {
                throw new Refused("验证码错误");
            }
            phoneInbox.remove(tel);
            a.phone = tel;
            return null;
        });
    }
}
