// Stand-in of the DuDuNet server's user commands (major 101): login (with security password or card), re-login, logout, main character info, saved account list, login state, invisible entry.
package standin.dudunet;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Login types as LoginReqData names them: 8 account and password (9 the same: the register page's
 * login), 3 account (or id) and token, 6 third-party account and token, 4 guest. ServerRetCode 4 is
 * a wrong account, password or token, 30 a wrong security password or card.
 */
class UserCommands {
    static final int USER = 101;

    static void register(DuduNetServer server) {
        server.handle(USER, 0, new DuduNetServer.Handler() {
            @Override
            public void serve(DuduNetServer.Request req, DuduNetServer s) {
                login(req, s);
            }
        });
        server.handle(USER, 2, new DuduNetServer.Handler() {
            @Override
            public void serve(DuduNetServer.Request req, DuduNetServer s) {
                s.loggedIn = null;
                s.reply(req, 0, null);
            }
        });
        server.handle(USER, 6, new DuduNetServer.Handler() {
            @Override
            public void serve(DuduNetServer.Request req, DuduNetServer s) {
                if (s.loggedIn == null) {
                    s.reply(req, 103, null);
                } else {
                    s.reply(req, 0, mainCharInfo(s.loggedIn));
                }
            }
        });
        // the logged-in account's login state (what the numbers mean is the app's): change it, read it
        server.handle(USER, 38, (req, s) -> {
            JsonObject data = new JsonObject();
            if (s.loggedIn != null) {
                s.loggedIn.loginState = DuduNetServer.num(req.data, "LoginState");
                data.addProperty("LoginState", s.loggedIn.loginState);
            }
            s.reply(req, s.loggedIn == null ? 103 : 0, data);
        });
        server.handle(USER, 40, (req, s) -> {
            JsonObject data = new JsonObject();
            if (s.loggedIn != null) {
                data.addProperty("MyLoginState", s.loggedIn.loginState);
            }
            s.reply(req, s.loggedIn == null ? 103 : 0, data);
        });
        // whether the account may enter rooms invisibly (its special identity)
        server.handle(USER, 56, (req, s) -> {
            JsonObject data = new JsonObject();
            data.addProperty("bCanInVisible", s.loggedIn != null && s.loggedIn.canInvisible ? 1 : 0);
            s.reply(req, 0, data);
        });
        // logging in again after a login elsewhere (101/101): the session's account, as it was
        server.handle(USER, 18, (req, s) -> {
            if (s.loggedIn == null) {
                s.reply(req, 103, null);
                return;
            }
            s.loggedIn.lastLoginTime = System.currentTimeMillis() / 1000;
            JsonObject data = new JsonObject();
            data.addProperty("ServerRetCode", 0);
            s.reply(req, 0, data);
        });
        server.handle(USER, 14, (req, s) -> answerSecurity(s, DuduNetServer.str(req.data, "Passpod")));
        server.handle(USER, 16, (req, s) -> answerSecurity(s, DuduNetServer.str(req.data, "Account") + "/"
                + DuduNetServer.str(req.data, "Key") + "/" + DuduNetServer.str(req.data, "Matrix")));
        server.handle(USER, 8, new DuduNetServer.Handler() {
            @Override
            public void serve(DuduNetServer.Request req, DuduNetServer s) {
                JsonArray list = new JsonArray();
                for (DuduNetServer.User u : s.savedAccounts) {
                    JsonObject item = new JsonObject();
                    item.addProperty("LoginType", 3);
                    item.addProperty("uid", u.id);
                    item.addProperty("account", u.account);
                    item.addProperty("token", u.token);
                    item.addProperty("last_login_time", u.lastLoginTime);
                    item.addProperty("nickname", u.nickname);
                    item.addProperty("loginState", u.loginState);
                    list.add(item);
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                s.reply(req, 0, data);
            }
        });
    }

    static void login(DuduNetServer.Request req, DuduNetServer s) {
        int type = DuduNetServer.num(req.data, "nLoginType");
        String account = DuduNetServer.str(req.data, "szAccount");
        String secret = DuduNetServer.str(req.data, "szPassWord");
        DuduNetServer.User user;
        if (type == 4) {
            user = s.addUser(null, null, "游客");
            user.guest = true;
        } else {
            user = s.findUser(account);
            boolean ok = user != null && secret != null
                    && (type == 8 || type == 9 ? secret.equals(user.password) : secret.equals(user.token));
            if (!ok) {
                JsonObject data = new JsonObject();
                data.addProperty("ServerRetCode", 4);
                s.reply(req, 4, data);
                return;
            }
        }
        if (type == 8 && (user.passpod != null || user.card != null)) {
            askSecurity(req, s, user);
            return;
        }
        loggedIn(req, s, user);
    }

    /** Holds the login until 101/14 brings the security password or 101/16 the card's digits. */
    static void askSecurity(DuduNetServer.Request req, DuduNetServer s, DuduNetServer.User user) {
        user.pendingLogin = req;
        if (user.passpod != null) {
            user.pendingAnswer = user.passpod;
            s.notify(USER, 15, null);
            return;
        }
        List<String> coords = new ArrayList<>(user.card.keySet());
        Collections.shuffle(coords);
        coords = coords.subList(0, 3);
        String key = String.valueOf(new Random().nextInt(1000000));
        StringBuilder digits = new StringBuilder();
        for (String c : coords) {
            digits.append(user.card.get(c));
        }
        user.pendingAnswer = user.account + "/" + key + "/" + digits;
        JsonObject data = new JsonObject();
        data.addProperty("Account", user.account);
        data.addProperty("Key", key);
        data.addProperty("Coordinate", String.join(",", coords));
        s.notify(USER, 17, data);
    }

    /** The held login goes on when answer is the one asked for, else fails with 30 (wrong security). */
    static void answerSecurity(DuduNetServer s, String answer) {
        for (DuduNetServer.User u : s.users.values()) {
            if (u.pendingLogin != null) {
                DuduNetServer.Request login = u.pendingLogin;
                u.pendingLogin = null;
                if (u.pendingAnswer.equals(answer)) {
                    loggedIn(login, s, u);
                } else {
                    JsonObject data = new JsonObject();
                    data.addProperty("ServerRetCode", 30);
                    s.reply(login, 30, data);
                }
                return;
            }
        }
    }

    static void loggedIn(DuduNetServer.Request req, DuduNetServer s, DuduNetServer.User user) {
        user.loginState = DuduNetServer.num(req.data, "LoginState");
        user.lastLoginTime = System.currentTimeMillis() / 1000;
        s.loggedIn = user;
        if (!user.guest) {
            s.savedAccounts.remove(user);
            s.savedAccounts.add(0, user);
        }
        JsonObject data = new JsonObject();
        data.addProperty("ServerRetCode", 0);
        s.reply(req, 0, data);
        s.notify(USER, 7, mainCharInfo(user));
        if (!user.guest) {
            // the pass account behind the login (giant info) and its type: 0 the server's own
            JsonObject giant = new JsonObject();
            giant.addProperty("accid", user.id);
            giant.addProperty("account", user.account);
            s.notify(USER, 105, giant);
            JsonObject accountType = new JsonObject();
            accountType.addProperty("accountType", 0);
            accountType.addProperty("account", user.account);
            s.notify(USER, 107, accountType);
        }
    }

    static JsonObject mainCharInfo(DuduNetServer.User u) {
        JsonObject d = new JsonObject();
        d.addProperty("DuDuId", u.id);
        d.addProperty("DuDuShowId", u.id);
        d.addProperty("NickName", u.nickname);
        d.addProperty("Mood", u.mood);
        d.addProperty("IsGuest", u.guest ? 1 : 0);
        d.addProperty("DuDuCoins", u.coins);
        d.addProperty("CurState", u.loginState);
        d.addProperty("strToken", Long.parseLong(u.token));
        return d;
    }
}
