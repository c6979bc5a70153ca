// Stand-in of the native DuDuNet library and the chat server behind it: answers each JSON command from in-memory state.
package standin.dudunet;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Takes the commands the app sends through DuduJniHelper.sendCmdFromJava2Cpp and answers them the
 * way the server does: a reply carries the request's MajorCmd, MinorCmd + 1 and UserParam, a
 * "retcode" and the reply bean's fields under "Data"; a notification carries an empty UserParam.
 * Each command is served by a {@link Handler} registered under its "major/minor" name (see
 * {@link #handle}); a command without a handler is logged and left unanswered.
 */
public class DuduNetServer {

    /** Where replies go: the app's side of the native bridge. */
    public interface Sink {
        void deliver(String json);
    }

    /** Serves one command; the request's fields are in req.data. */
    public interface Handler {
        void serve(Request req, DuduNetServer server);
    }

    public static class Request {
        public int major;
        public int minor;
        public String userParam;
        public JsonObject data;
    }

    /** One account the server knows. */
    public static class User {
        public int id;
        public String account;
        public String password;
        public String token;
        public String nickname;
        public String mood = "";
        public boolean guest;
        public long coins;
        public int loginState;
        public long lastLoginTime;
        /** A special identity: may enter rooms invisibly (101/56). */
        public boolean canInvisible;
        /** Security password and security card (coordinate → two digits) the login asks for, if set. */
        public String passpod;
        public Map<String, String> card;
        Request pendingLogin;
        String pendingAnswer;
    }

    private static DuduNetServer instance = new DuduNetServer();

    public static DuduNetServer getInstance() {
        return instance;
    }

    /** Starts over with no users, nobody logged in and the built-in handlers. */
    public static synchronized void reset() {
        instance = new DuduNetServer();
    }

    private final Map<String, Handler> handlers = new HashMap<>();
    public final Map<Integer, User> users = new LinkedHashMap<>();
    /** Accounts that logged in on this device, newest first: DuDuNet's local account store. */
    public final List<User> savedAccounts = new ArrayList<>();
    public User loggedIn;
    private int nextId = 10001;
    private Sink sink;

    /** The IM part of the server: friends, groups, messages. */
    public final ImCommands im;
    /** The pay part of the server: points, VIP, first charge. */
    public final PayCommands pay;
    /** The singer-match part of the server: contestants and votes. */
    public final MatchCommands match;

    /** The game part of the server: racing, gift rolls, red packets. */
    public final GameCommands games;
    /** The guard part of the server: prices and the guards bought. */
    public final GuardCommands guards;

    private DuduNetServer() {
        MeCommands.register(this);
        UserCommands.register(this);
        pay = PayCommands.register(this);
        match = MatchCommands.register(this);
        im = ImCommands.register(this);
        ChannelCommands.register(this);
        games = GameCommands.register(this);
        guards = GuardCommands.register(this);
        handle(106, 2, standin.PublicLiveEndpoints::crc32Code);
    }

    public void setSink(Sink sink) {
        this.sink = sink;
    }

    /** Registers the handler of command major/minor, replacing any earlier one. */
    public void handle(int major, int minor, Handler handler) {
        handlers.put(major + "/" + minor, handler);
    }

    public synchronized User addUser(String account, String password, String nickname) {
        User u = new User();
        u.id = nextId++;
        u.account = account;
        u.password = password;
        u.nickname = nickname;
        u.token = String.valueOf(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
        users.put(u.id, u);
        return u;
    }

    /**
     * Adds delta (less than 0: spends) to u's coins. The logged-in user is sent the new balance as
     * the server does after each change: 101/7, the character info the app keeps its coins from.
     */
    public void addCoins(User u, long delta) {
        u.coins += delta;
        if (u == loggedIn) {
            notify(UserCommands.USER, 7, UserCommands.mainCharInfo(u));
        }
    }

    /** The user whose account name or id is the given text, or null. */
    public User findUser(String account) {
        for (User u : users.values()) {
            if (account != null && (account.equals(u.account) || account.equals(String.valueOf(u.id)))) {
                return u;
            }
        }
        return null;
    }

    /** Takes one command as the native library gets it. */
    public synchronized void receive(String json) {
        JsonObject o = new JsonParser().parse(json).getAsJsonObject();
        Request req = new Request();
        req.major = o.get("MajorCmd").getAsInt();
        req.minor = o.get("MinorCmd").getAsInt();
        req.userParam = o.has("UserParam") ? o.get("UserParam").getAsString() : "";
        JsonElement data = o.get("Data");
        req.data = data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
        Handler h = handlers.get(req.major + "/" + req.minor);
        if (h == null) {
            System.out.println("DuduNetServer: no handler for command " + req.major + "/" + req.minor);
            return;
        }
        h.serve(req, this);
    }

    /** Answers req with retcode and data (may be null). */
    public void reply(Request req, int retcode, JsonObject data) {
        send(req.major, req.minor + 1, req.userParam, retcode, data);
    }

    /** A message the server sends on its own. */
    public void notify(int major, int minor, JsonObject data) {
        send(major, minor, "", 0, data);
    }

    private void send(int major, int minor, String userParam, int retcode, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("MajorCmd", major);
        o.addProperty("MinorCmd", minor);
        o.addProperty("UserParam", userParam);
        o.addProperty("retcode", retcode);
        o.add("Data", data == null ? new JsonObject() : data);
        if (sink != null) {
            sink.deliver(o.toString());
        }
    }

    public static String str(JsonObject data, String key) {
        JsonElement e = data.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static int num(JsonObject data, String key) {
        JsonElement e = data.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }
}
