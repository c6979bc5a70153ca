// Stand-in endpoints of the app's web server for the home screen: hot, live and follow lists, the home banner, the sports event config; its channel table is the DuDuNet stand-in's too.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * State: the channels the server knows (a room of a PC singer, or a singer's phone live room),
 * who follows which singer, and the banner entries. Lists are built from that state on each
 * request: the hot list holds the PC rooms by online count, the live list the phone rooms from
 * "from" on, the follow list the rooms of the singers the asking user follows.
 */
public final class HomeWebEndpoints {

    public static final class Channel {
        public int id;
        public int showId;
        public String name;
        public int singerId;
        public String singerNick;
        public int gender;
        public int online;
        /** A phone live room (the live list, public live room) rather than a channel. */
        public boolean mobileLive;
        /** A video room: entering it (102/4) and its info (103/0) answer IsVideo 1. */
        public boolean video;
        public String title = "";
        public String position = "";
        /** Members in the room: uid → nickname. */
        public final Map<Integer, String> members = new ConcurrentHashMap<>();
    }

    public static final Map<Integer, Channel> channels = new ConcurrentHashMap<>();
    /** uid → ids of the singers that user follows. */
    public static final Map<Integer, Set<Integer>> follows = new ConcurrentHashMap<>();
    /** The sports event the act config announces (null: no event, isOpen 0). */
    public static volatile JsonObject sportsConfig;
    /** Banner entries: title, image URL, target URL. */
    public static final List<String[]> banners = new CopyOnWriteArrayList<>();

    private HomeWebEndpoints() {
    }

    /** Adds a channel the app can enter (channel type 3). */
    public static Channel addChannel(int id, int showId, String name, int singerId, String singerNick, int online) {
        Channel c = new Channel();
        c.id = id;
        c.showId = showId;
        c.name = name;
        c.singerId = singerId;
        c.singerNick = singerNick;
        c.online = online;
        channels.put(id, c);
        CoreWebEndpoints.channelTypes.put(id, 3);
        return c;
    }

    public static void follow(int uid, int singerId) {
        follows.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet()).add(singerId);
    }

    static boolean follows(String uid, int singerId) {
        try {
            Set<Integer> s = follows.get(Integer.parseInt(uid));
            return s != null && s.contains(singerId);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static int num(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static List<Channel> sorted(boolean mobileLive) {
        List<Channel> list = new ArrayList<>();
        for (Channel c : channels.values()) {
            if (c.mobileLive == mobileLive) {
                list.add(c);
            }
        }
        list.sort((a, b) -> b.online != a.online ? b.online - a.online : a.id - b.id);
        return list;
    }

    static WebStandIn.Response ok(com.google.gson.JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("error", "");
        o.add("data", data);
        return WebStandIn.Response.json(o.toString());
    }

    static void register() {
        WebStandIn.register("/mobile/live/liveListPc", req -> {
            JsonArray list = new JsonArray();
            for (Channel c : sorted(false)) {
                JsonObject o = new JsonObject();
                o.addProperty("nickName", c.singerNick);
                o.addProperty("channelId", c.id);
                o.addProperty("anchorId", c.singerId);
                o.addProperty("gender", c.gender);
                o.addProperty("onlineNum", c.online);
                o.addProperty("flag", 0);
                o.addProperty("hasFollowed", follows(req.param("uid"), c.singerId) ? 1 : 0);
                list.add(o);
            }
            return ok(list);
        });

        WebStandIn.register("/mobile/live/liveList", req -> {
            List<Channel> all = sorted(true);
            int from = Math.max(0, num(req.param("from"), 0));
            int count = num(req.param("num"), all.size());
            JsonArray list = new JsonArray();
            for (int i = from; i < all.size() && i < from + count; i++) {
                Channel c = all.get(i);
                JsonObject o = new JsonObject();
                o.addProperty("singerId", c.singerId);
                o.addProperty("nick", c.singerNick);
                o.addProperty("coverpic", c.id + ".jpg");
                o.addProperty("roomId", c.id);
                o.addProperty("memberSize", c.online);
                o.addProperty("title", c.title);
                o.addProperty("position", c.position);
                JsonArray rtmp = new JsonArray();
                rtmp.add("rtmp://" + PublicLiveEndpoints.rtmpHost + "/live/" + c.id);
                o.add("rtmp", rtmp);
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("faceBaseurl", "http://main.example/headimg/");
            data.addProperty("coverBaseUrl", "http://main.example/cover/");
            data.add("list", list);
            data.addProperty("from", from);
            data.addProperty("totalNum", all.size());
            return ok(data);
        });

        WebStandIn.register("/mobile/live/myFollowList", req -> {
            if (num(req.param("uid"), 0) == 0) {
                return WebStandIn.Response.json("{\"code\":1,\"error\":\"未登录\"}");
            }
            JsonArray list = new JsonArray();
            for (Channel c : sorted(false)) {
                addFollowed(list, c, req.param("uid"));
            }
            for (Channel c : sorted(true)) {
                addFollowed(list, c, req.param("uid"));
            }
            return ok(list);
        });

        WebStandIn.register("/act/Mobile/config", req -> {
            JsonObject data = sportsConfig;
            if (data == null) {
                data = new JsonObject();
                data.addProperty("isOpen", 0);
            }
            return ok(data);
        });

        WebStandIn.register("/mobile/live2018/mobileBanner", req -> {
            JsonArray config = new JsonArray();
            for (String[] b : banners) {
                JsonObject o = new JsonObject();
                o.addProperty("title", b[0]);
                o.addProperty("imageURL", b[1]);
                o.addProperty("targetURL", b[2]);
                config.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("config", config);
            JsonObject o = new JsonObject();
            o.addProperty("code", "0");
            o.addProperty("error", "");
            o.add("data", data);
            return WebStandIn.Response.json(o.toString());
        });
    }

    static void addFollowed(JsonArray list, Channel c, String uid) {
        if (!follows(uid, c.singerId)) {
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("nick", c.singerNick);
        o.addProperty("flag", 0);
        o.addProperty("isMobileVideo", c.mobileLive ? 1 : 0);
        o.addProperty("memberSize", c.online);
        o.addProperty("singerId", c.singerId);
        o.addProperty("gender", c.gender);
        o.addProperty("roomId", c.id);
        list.add(o);
    }
}
