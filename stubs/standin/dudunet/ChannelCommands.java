// Stand-in of the DuDuNet server's channel commands (major 102, 103, vote 105/20, gifts 103/8, stamps 107/50-52): search, enter, channel info, leave, follow, public chat, channel tree, members, VIP seats, flowers, gift prices, lucky box, Fu Lin Men reminders, votes, stamps.
package standin.dudunet;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import standin.ConfigWebEndpoints;
import standin.HomeWebEndpoints;

/**
 * Channels are HomeWebEndpoints' table. The server keeps who is in which channel, and the coins
 * each user spent in a channel today (flowers count one coin each), which the VIP seat list ranks.
 * Flowers are the user's own count (set by whoever runs the server); giving more than held fails.
 * Entering a phone live room answers error 203, the code the app turns into the public live room.
 * On entering, the room's gifts (103/11) are the config server's gifts, each at its price here.
 * Every stamp costs stampPrice (hundredths) per half hour.
 */
public class ChannelCommands {
    static final int CHANNEL = 102;
    static final int INNER = 103;

    /** uid → the channel that user is in. */
    static final Map<Integer, Integer> userChannel = new ConcurrentHashMap<>();
    /** uid → flowers the user holds to give away. */
    public static final Map<Integer, Integer> flowers = new ConcurrentHashMap<>();
    /** singer id → sports votes received. */
    public static final Map<Integer, Long> sportVotes = new ConcurrentHashMap<>();
    /** Fu Lin Men doors: channel id → progress in percent (100: opening). */
    public static final Map<Integer, Integer> fulinmen = new ConcurrentHashMap<>();
    /** The lucky box: coins (hundredths) in its pool, and the keys each user holds (uid → keys). */
    public static long boxPool;
    public static final Map<Integer, Integer> boxKeys = new ConcurrentHashMap<>();
    /** Draws the box's award level; a run may seed it. */
    public static Random random = new Random();
    /** Gift (scene) id → price in hundredths; a gift of ConfigWebEndpoints without one costs 100. */
    public static final Map<Integer, Integer> scenePrices = new ConcurrentHashMap<>();
    public static long stampPrice = 100;
    /** uid → the stamp last put on that user. */
    public static final Map<Integer, Integer> stamps = new ConcurrentHashMap<>();
    /** channel id → (uid → coins spent). */
    static final Map<Integer, Map<Integer, Long>> spent = new ConcurrentHashMap<>();

    static void register(DuduNetServer server) {
        userChannel.clear();
        spent.clear();
        sportVotes.clear();
        flowers.clear();
        boxKeys.clear();
        fulinmen.clear();
        scenePrices.clear();
        stamps.clear();
        stampPrice = 100;
        boxPool = 0;
        HomeWebEndpoints.follows.clear();
        server.handle(CHANNEL, 6, (req, s) -> search(req, s));
        server.handle(CHANNEL, 4, (req, s) -> enter(req, s));
        server.handle(INNER, 0, (req, s) -> s.reply(req, 0, channelInfo(current(s))));
        server.handle(INNER, 2, (req, s) -> {
            HomeWebEndpoints.Channel c = current(s);
            if (c != null) {
                c.members.remove(s.loggedIn.id);
                userChannel.remove(s.loggedIn.id);
            }
            s.reply(req, 0, null);
        });
        server.handle(INNER, 12, (req, s) -> chat(req, s));
        server.handle(105, 20, (req, s) -> {
            // one command for two callers: a contest singer's vote follows the match rule, else a sports vote
            if (s.match.find(DuduNetServer.num(req.data, "SingerId")) != null) {
                s.match.vote(req, s);
                return;
            }
            long num;
            try {
                num = Long.parseLong(DuduNetServer.str(req.data, "ItemNum"));
            } catch (NumberFormatException | NullPointerException e) {
                num = 0;
            }
            if (s.loggedIn == null) {
                s.reply(req, 103, null);
            } else if (num <= 0 || num * 100 > s.loggedIn.coins) {
                s.reply(req, 1, null);
            } else {
                s.addCoins(s.loggedIn, -num * 100);
                sportVotes.merge(DuduNetServer.num(req.data, "SingerId"), num, Long::sum);
                s.reply(req, 0, null);
            }
        });
        server.handle(INNER, 4, (req, s) -> {
            int singerId = DuduNetServer.num(req.data, "SingerId");
            if (s.loggedIn == null) {
                s.reply(req, 103, null);
                return;
            }
            if (!s.users.containsKey(singerId) && !isSinger(singerId)) {
                s.reply(req, 1, null);
                return;
            }
            Set<Integer> mine = HomeWebEndpoints.follows.computeIfAbsent(s.loggedIn.id, k -> ConcurrentHashMap.newKeySet());
            if (DuduNetServer.num(req.data, "IsFollow") == 1) {
                mine.add(singerId);
            } else {
                mine.remove(singerId);
            }
            JsonObject data = new JsonObject();
            data.addProperty("IsFollow", mine.contains(singerId) ? 1 : 0);
            s.reply(req, 0, data);
        });
        server.handle(INNER, 8, (req, s) -> present(req, s));
        server.handle(INNER, 32, (req, s) -> present(req, s));
        server.handle(INNER, 18, (req, s) -> subChannels(req, s));
        server.handle(INNER, 46, (req, s) -> {
            JsonObject data = boxState(s);
            data.addProperty("bCanLottery", boxPool > 0 ? 1 : 0);
            s.reply(req, 0, data);
        });
        server.handle(INNER, 48, (req, s) -> openBox(req, s));
        server.handle(INNER, 42, (req, s) -> {
            s.reply(req, 0, null);
            if (DuduNetServer.num(req.data, "bOpenOrClose") == 1) {
                notifyFulinmen(s);
            }
        });
        server.handle(107, 50, (req, s) -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < 80; i++) {
                // the stamp widget's slots: hot 1-38, family 201-202, VIP 301-340
                JsonObject o = new JsonObject();
                o.addProperty("itemId", i < 38 ? i + 1 : i < 40 ? i + 163 : i + 261);
                o.addProperty("price30Min", stampPrice);
                o.addProperty("price60Min", stampPrice * 2);
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("StampItemList", list);
            s.reply(req, 0, data);
        });
        server.handle(107, 52, (req, s) -> {
            long cost = stampPrice * DuduNetServer.num(req.data, "dwTime") / 30;
            int target = DuduNetServer.num(req.data, "dwUserID");
            boolean ok = s.loggedIn != null && cost > 0 && s.loggedIn.coins >= cost
                    && (s.users.containsKey(target) || isSinger(target));
            if (ok) {
                s.addCoins(s.loggedIn, -cost);
                stamps.put(target, DuduNetServer.num(req.data, "dwStampID"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("ERetCode", ok ? 0 : 1);
            s.reply(req, 0, data);
        });
        server.handle(INNER, 30, (req, s) -> members(req, s));
        server.handle(INNER, 44, (req, s) -> vipSeats(req, s));
        server.handle(INNER, 6, (req, s) -> {
            HomeWebEndpoints.Channel c = current(s);
            int num = DuduNetServer.num(req.data, "FlowerNum");
            if (c == null || num <= 0 || flowers.getOrDefault(s.loggedIn.id, 0) < num) {
                s.reply(req, 1, null);
                return;
            }
            flowers.merge(s.loggedIn.id, -num, Integer::sum);
            spend(c.id, s.loggedIn.id, num);
            s.reply(req, 0, null);
            notifyFlowers(s);
        });
    }

    static boolean isSinger(int id) {
        for (HomeWebEndpoints.Channel c : HomeWebEndpoints.channels.values()) {
            if (c.singerId == id) {
                return true;
            }
        }
        return false;
    }

    static HomeWebEndpoints.Channel current(DuduNetServer s) {
        if (s.loggedIn == null) {
            return null;
        }
        Integer id = userChannel.get(s.loggedIn.id);
        return id == null ? null : HomeWebEndpoints.channels.get(id);
    }

    static void spend(int channelId, int uid, long coins) {
        spent.computeIfAbsent(channelId, k -> new ConcurrentHashMap<>()).merge(uid, coins, Long::sum);
    }

    static JsonObject channelInfo(HomeWebEndpoints.Channel c) {
        JsonObject o = new JsonObject();
        if (c != null) {
            o.addProperty("ChannelId", c.id);
            o.addProperty("ChannelName", c.name);
            o.addProperty("ChannelShowId", c.showId);
            o.addProperty("IsVideo", c.video ? 1 : 0);
            o.addProperty("MemberSize", c.online + c.members.size());
        }
        return o;
    }

    static void search(DuduNetServer.Request req, DuduNetServer s) {
        String key = DuduNetServer.str(req.data, "Key");
        JsonArray list = new JsonArray();
        for (HomeWebEndpoints.Channel c : HomeWebEndpoints.channels.values()) {
            if (key != null && !key.isEmpty() && !c.mobileLive
                    && (c.name.contains(key) || String.valueOf(c.showId).equals(key))) {
                JsonObject o = new JsonObject();
                o.addProperty("ChannelId", c.id);
                o.addProperty("ChannelName", c.name);
                o.addProperty("ChannelShowId", c.showId);
                o.addProperty("MemberSize", c.online + c.members.size());
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("ChannelList", list);
        s.reply(req, 0, data);
    }

    static void enter(DuduNetServer.Request req, DuduNetServer s) {
        int id = DuduNetServer.num(req.data, "ChannelId");
        HomeWebEndpoints.Channel c = HomeWebEndpoints.channels.get(id);
        JsonObject data = new JsonObject();
        data.addProperty("ChannelId", id);
        if (s.loggedIn == null) {
            data.addProperty("IsEnterSucess", 0);
            data.addProperty("ErrorCode", 103);
            data.addProperty("ErrorStr", "未登录");
        } else if (c == null) {
            data.addProperty("IsEnterSucess", 0);
            data.addProperty("ErrorCode", 1);
            data.addProperty("ErrorStr", "频道不存在");
        } else if (c.mobileLive) {
            data.addProperty("IsEnterSucess", 0);
            data.addProperty("ErrorCode", 203);
            data.addProperty("ErrorStr", "全民直播间");
        } else {
            Integer old = userChannel.put(s.loggedIn.id, id);
            if (old != null && HomeWebEndpoints.channels.containsKey(old)) {
                HomeWebEndpoints.channels.get(old).members.remove(s.loggedIn.id);
            }
            c.members.put(s.loggedIn.id, s.loggedIn.nickname == null ? "" : s.loggedIn.nickname);
            data = channelInfo(c);
            data.addProperty("IsEnterSucess", 1);
        }
        s.reply(req, 0, data);
        if (data.has("IsEnterSucess") && data.get("IsEnterSucess").getAsInt() == 1) {
            notifyFlowers(s);
            JsonArray scenes = new JsonArray();
            for (Integer gift : ConfigWebEndpoints.gifts.keySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("SceneId", gift);
                o.addProperty("SceneName", ConfigWebEndpoints.gifts.get(gift));
                o.addProperty("Price", scenePrices.getOrDefault(gift, 100));
                scenes.add(o);
            }
            JsonObject sceneList = new JsonObject();
            sceneList.add("SceneList", scenes);
            s.notify(INNER, 11, sceneList);
            // the singer on the mic (ToUI 103/111)
            JsonObject singer = new JsonObject();
            singer.addProperty("DuDuId", c.singerId);
            singer.addProperty("DuDuShowId", c.singerId);
            singer.addProperty("DisplayName", c.singerNick);
            Set<Integer> mine = HomeWebEndpoints.follows.get(s.loggedIn.id);
            singer.addProperty("IsFollow", mine != null && mine.contains(c.singerId) ? 1 : 0);
            s.notify(INNER, 111, singer);
            s.match.notifyFreeTickets(s);
        }
    }

    /**
     * A gift (103/8, or 103/32 in ContinueNum groups) to the singer of the giver's room: the contest's
     * free ticket (scene 30) goes to the match; any other scene costs its price per piece from the giver's coins.
     */
    static void present(DuduNetServer.Request req, DuduNetServer s) {
        HomeWebEndpoints.Channel c = current(s);
        int scene = DuduNetServer.num(req.data, "SceneId");
        long cost = (long) scenePrices.getOrDefault(scene, 100) * DuduNetServer.num(req.data, "SceneNum")
                * Math.max(1, DuduNetServer.num(req.data, "ContinueNum"));
        if (c != null && scene == 30) {
            s.match.freeTicket(req, s, c.singerId);
        } else if (c == null || cost <= 0 || cost > s.loggedIn.coins) {
            s.reply(req, 1, null);
        } else {
            s.addCoins(s.loggedIn, -cost);
            spend(c.id, s.loggedIn.id, cost);
            s.reply(req, 0, null);
        }
    }

    /** The user's flower count (ToUI 103/127). */
    static void notifyFlowers(DuduNetServer s) {
        int n = flowers.getOrDefault(s.loggedIn.id, 0);
        JsonObject o = new JsonObject();
        o.addProperty("CurrentFlowerNum", n);
        o.addProperty("LimitFlowerNum", n);
        o.addProperty("RestTime", 0);
        o.addProperty("TotalTime", 0);
        s.notify(INNER, 127, o);
    }

    static void chat(DuduNetServer.Request req, DuduNetServer s) {
        HomeWebEndpoints.Channel c = current(s);
        String text = DuduNetServer.str(req.data, "Text");
        if (c == null || text == null || text.isEmpty()) {
            s.reply(req, 1, null);
            return;
        }
        s.reply(req, 0, null);
        // everyone in the channel gets the message; here that is this device's user
        JsonObject msg = new JsonObject();
        msg.addProperty("SrcDisplayName", s.loggedIn.nickname);
        msg.addProperty("SrcDuDuID", s.loggedIn.id);
        msg.addProperty("SrcDuDuShowID", s.loggedIn.id);
        msg.addProperty("Text", text);
        msg.addProperty("Timestamp", System.currentTimeMillis() / 1000);
        s.notify(INNER, 123, msg);
    }

    /** The channels with a Fu Lin Men door, to a user who turned its reminder on (ToUI 103/157). */
    static void notifyFulinmen(DuduNetServer s) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Integer> e : fulinmen.entrySet()) {
            HomeWebEndpoints.Channel c = HomeWebEndpoints.channels.get(e.getKey());
            if (c != null) {
                JsonObject o = new JsonObject();
                o.addProperty("qwChannelId", c.id);
                o.addProperty("qwChannelShowID", c.showId);
                o.addProperty("dwPerformerId", c.singerId);
                o.addProperty("strSingerNickName", c.singerNick);
                o.addProperty("byOpening", e.getValue() >= 100 ? 1 : 0);
                o.addProperty("dwPercent", Math.min(e.getValue(), 100));
                o.addProperty("byCurDoorType", 0);
                o.addProperty("strChannelIcon", "");
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("RemindList", list);
        s.notify(INNER, 157, data);
    }

    static JsonObject boxState(DuduNetServer s) {
        JsonObject o = new JsonObject();
        o.addProperty("dwCurPrizePoolMoney", boxPool);
        o.addProperty("dwCurKeyNumber", s.loggedIn == null ? 0 : boxKeys.getOrDefault(s.loggedIn.id, 0));
        return o;
    }

    /**
     * Opening the box (103/48) takes dwKeyNum keys; each key draws a level 0..7: level n wins
     * 1/2^(n+1) of the pool, level 7 nothing. The award moves from the pool to the user's coins.
     */
    static void openBox(DuduNetServer.Request req, DuduNetServer s) {
        int keys = DuduNetServer.num(req.data, "dwKeyNum");
        if (s.loggedIn == null || keys <= 0 || boxKeys.getOrDefault(s.loggedIn.id, 0) < keys) {
            s.reply(req, 1, null);
            return;
        }
        boxKeys.merge(s.loggedIn.id, -keys, Integer::sum);
        JsonArray awards = new JsonArray();
        for (int i = 0; i < keys; i++) {
            int level = random.nextInt(8);
            long coins = level == 7 ? 0 : boxPool >> (level + 1);
            boxPool -= coins;
            s.addCoins(s.loggedIn, coins);
            JsonObject a = new JsonObject();
            a.addProperty("dwAwardLevel", level);
            a.addProperty("dwCoinNumber", coins);
            awards.add(a);
        }
        JsonObject data = boxState(s);
        data.add("AwardList", awards);
        s.reply(req, 0, data);
    }

    /** The channel tree (103/18): here one level, the server's channels by id with their online counts. */
    static void subChannels(DuduNetServer.Request req, DuduNetServer s) {
        HomeWebEndpoints.Channel cur = current(s);
        List<HomeWebEndpoints.Channel> all = new ArrayList<>(HomeWebEndpoints.channels.values());
        all.sort((a, b) -> a.id - b.id);
        JsonArray list = new JsonArray();
        for (HomeWebEndpoints.Channel c : all) {
            if (!c.mobileLive) {
                JsonObject o = new JsonObject();
                o.addProperty("m_wSelfChannelID", c.id);
                o.addProperty("m_name", c.name);
                o.addProperty("MemberSize", c.online + c.members.size());
                o.addProperty("VerfiyType", 0);
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("CurrentChannleID", cur == null ? 0 : cur.id);
        data.add("SubChannelList1", list);
        s.reply(req, 0, data);
    }

    static void members(DuduNetServer.Request req, DuduNetServer s) {
        HomeWebEndpoints.Channel c = current(s);
        JsonArray list = new JsonArray();
        if (c != null) {
            List<Map.Entry<Integer, String>> all = new ArrayList<>(c.members.entrySet());
            all.sort((a, b) -> a.getKey() - b.getKey());
            int start = DuduNetServer.num(req.data, "iStartIndex");
            int num = DuduNetServer.num(req.data, "iNum");
            for (int i = start; i < all.size() && i < start + num; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("dwUserID", all.get(i).getKey());
                o.addProperty("dwUserShowID", all.get(i).getKey());
                o.addProperty("szNickname", all.get(i).getValue());
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("ChannelMemList", list);
        s.reply(req, 0, data);
    }

    static void vipSeats(DuduNetServer.Request req, DuduNetServer s) {
        HomeWebEndpoints.Channel c = current(s);
        JsonArray list = new JsonArray();
        if (c != null && spent.containsKey(c.id)) {
            List<Map.Entry<Integer, Long>> all = new ArrayList<>(spent.get(c.id).entrySet());
            all.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            for (int i = 0; i < all.size() && i < 10; i++) {
                DuduNetServer.User u = s.users.get(all.get(i).getKey());
                JsonObject o = new JsonObject();
                o.addProperty("strNickName", u == null ? String.valueOf(all.get(i).getKey()) : u.nickname);
                o.addProperty("dwRichNum", all.get(i).getValue());
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("VIPSeatList", list);
        data.addProperty("bySeatType", DuduNetServer.num(req.data, "bySeatType"));
        s.reply(req, 0, data);
    }
}
