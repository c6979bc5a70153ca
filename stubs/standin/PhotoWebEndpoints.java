// Stand-in endpoints of the app's web server for the photo show: feed (index), detail, like, comment, support, singer page, upload, delete, messages.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * State: the posted shows with their likes, comments and supports. The feed lists shows newest
 * first below "fromId" (type 1: only shows of singers the asking duduId follows, see
 * HomeWebEndpoints.follows; sex 0 female, 1 male, 2 all; city filters when set); like, comment and support add to a
 * show and answer code 1 for an unknown show; only a show's owner deletes it, and a comment goes
 * by its sender or the show's owner.
 */
public final class PhotoWebEndpoints {

    public static final class Show {
        public int showInfoId;
        public int anchorId;
        public String nickName;
        public int sex;
        public String city = "未知";
        public String region = "未知";
        public double showTime;
        public String showText = "";
        public String[] showImageUrls = new String[0];
        public final List<JsonObject> likes = new CopyOnWriteArrayList<>();
        public final List<JsonObject> comments = new CopyOnWriteArrayList<>();
        public final List<JsonObject> supports = new CopyOnWriteArrayList<>();
    }

    public static final Map<Integer, Show> shows = new ConcurrentHashMap<>();
    /** The posted shows' pictures by file name ("<showInfoId>_<n>.jpg"), as served under img.example/show/. */
    public static final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private static final AtomicInteger commentIds = new AtomicInteger(1);
    /** uid → time up to which that user has read the messages. */
    public static final Map<String, Double> readUpTo = new ConcurrentHashMap<>();

    private PhotoWebEndpoints() {
    }

    public static Show addShow(int showInfoId, int anchorId, String nickName, String text) {
        Show s = new Show();
        s.showInfoId = showInfoId;
        s.anchorId = anchorId;
        s.nickName = nickName;
        s.showText = text;
        s.showTime = System.currentTimeMillis();
        shows.put(showInfoId, s);
        return s;
    }

    static JsonObject item(Show s, String uid) {
        JsonObject o = new JsonObject();
        o.addProperty("showInfoId", s.showInfoId);
        o.addProperty("anchorId", s.anchorId);
        o.addProperty("nickName", s.nickName);
        o.addProperty("sex", s.sex);
        o.addProperty("headImageUrl", "");
        o.addProperty("city", s.city);
        o.addProperty("region", s.region);
        o.addProperty("showTime", s.showTime);
        o.addProperty("showText", s.showText);
        JsonArray urls = new JsonArray();
        for (String u : s.showImageUrls) {
            urls.add(u);
        }
        o.add("showImageUrls", urls);
        o.addProperty("hasFollowed", HomeWebEndpoints.follows(uid, s.anchorId) ? 1 : 0);
        o.addProperty("hasLiked", has(s.likes, uid) ? 1 : 0);
        o.addProperty("hasCommented", has(s.comments, uid) ? 1 : 0);
        o.addProperty("hasSupported", has(s.supports, uid) ? 1 : 0);
        o.add("likeList", array(s.likes));
        o.add("commentList", array(s.comments));
        o.add("supportList", array(s.supports));
        return o;
    }

    private static boolean has(List<JsonObject> list, String uid) {
        for (JsonObject o : list) {
            if (String.valueOf(o.get("senderId").getAsInt()).equals(uid)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    private static JsonObject sender(WebStandIn.Request req) {
        JsonObject o = new JsonObject();
        o.addProperty("senderId", HomeWebEndpoints.num(req.param("senderId"), 0));
        o.addProperty("senderNickName", req.param("senderNickName"));
        o.addProperty("time", Double.parseDouble(req.param("time")));
        return o;
    }

    private static WebStandIn.Response fail(String error) {
        return WebStandIn.Response.json("{\"code\":1,\"error\":\"" + error + "\"}");
    }

    static void register() {
        WebStandIn.register("/mobile/show/index", req -> {
            int type = HomeWebEndpoints.num(req.param("type"), 0);
            int sex = HomeWebEndpoints.num(req.param("sex"), 2);
            int from = HomeWebEndpoints.num(req.param("fromId"), 0);
            int number = HomeWebEndpoints.num(req.param("number"), 10);
            String city = req.param("city");
            String uid = req.param("duduId");
            List<Show> list = new ArrayList<>(shows.values());
            list.sort((a, b) -> b.showInfoId - a.showInfoId);
            JsonArray out = new JsonArray();
            for (Show s : list) {
                if (out.size() >= number) {
                    break;
                }
                if ((from > 0 && s.showInfoId >= from) || (sex != 2 && s.sex != sex)
                        || (city != null && !city.isEmpty() && !city.equals(s.city))
                        || (type == 1 && !HomeWebEndpoints.follows(uid, s.anchorId))) {
                    continue;
                }
                out.add(item(s, uid));
            }
            JsonObject data = new JsonObject();
            data.add("list", out);
            return HomeWebEndpoints.ok(data);
        });

        WebStandIn.register("/mobile/show/detail", req -> {
            Show s = shows.get(HomeWebEndpoints.num(req.param("showInfoId"), 0));
            if (s == null) {
                return fail("no such show");
            }
            JsonObject data = new JsonObject();
            data.add("data", item(s, req.param("duduId")));
            return HomeWebEndpoints.ok(data);
        });

        WebStandIn.register("/mobile/show/like", req -> {
            Show s = shows.get(HomeWebEndpoints.num(req.param("showInfoId"), 0));
            if (s == null) {
                return fail("no such show");
            }
            s.likes.add(sender(req));
            return HomeWebEndpoints.ok(new JsonObject());
        });

        WebStandIn.register("/mobile/show/comment", req -> {
            Show s = shows.get(HomeWebEndpoints.num(req.param("showInfoId"), 0));
            if (s == null) {
                return fail("no such show");
            }
            JsonObject c = sender(req);
            int id = commentIds.getAndIncrement();
            c.addProperty("commentId", id);
            c.addProperty("text", req.param("text"));
            c.addProperty("senderType", HomeWebEndpoints.num(req.param("senderType"), 0));
            c.addProperty("receiverId", HomeWebEndpoints.num(req.param("receiverId"), 0));
            c.addProperty("receiverNickName", req.param("receiverNickName"));
            s.comments.add(c);
            JsonObject data = new JsonObject();
            data.addProperty("commentId", String.valueOf(id));
            return HomeWebEndpoints.ok(data);
        });

        WebStandIn.register("/mobile/show/support", req -> {
            Show s = shows.get(HomeWebEndpoints.num(req.param("showInfoId"), 0));
            if (s == null) {
                return fail("no such show");
            }
            JsonObject o = sender(req);
            o.addProperty("number", HomeWebEndpoints.num(req.param("number"), 0));
            o.addProperty("supportId", commentIds.getAndIncrement());
            s.supports.add(o);
            return HomeWebEndpoints.ok(new JsonObject());
        });
        WebStandIn.register("/mobile/show/singerDetail", req -> {
            int anchorId = HomeWebEndpoints.num(req.param("anchorId"), 0);
            JsonObject o = null;
            int supports = 0;
            for (Show s : shows.values()) {
                if (s.anchorId == anchorId) {
                    if (o == null) {
                        o = new JsonObject();
                        o.addProperty("anchorId", anchorId);
                        o.addProperty("nickName", s.nickName);
                        o.addProperty("sex", s.sex);
                        o.addProperty("headImageUrl", "");
                        o.addProperty("signature", "");
                    }
                    for (JsonObject sup : s.supports) {
                        supports += sup.get("number").getAsInt();
                    }
                }
            }
            if (o == null) {
                return fail("no such singer");
            }
            int followers = 0;
            for (java.util.Set<Integer> f : HomeWebEndpoints.follows.values()) {
                followers += f.contains(anchorId) ? 1 : 0;
            }
            o.addProperty("supportNumber", supports);
            o.addProperty("followNumber", followers);
            o.addProperty("hasFollowed", HomeWebEndpoints.follows(req.param("duduId"), anchorId) ? 1 : 0);
            JsonObject data = new JsonObject();
            data.add("data", o);
            return HomeWebEndpoints.ok(data);
        });

        WebStandIn.register("/mobile/show/singerList", req -> {
            int anchorId = HomeWebEndpoints.num(req.param("anchorId"), 0);
            int from = HomeWebEndpoints.num(req.param("from"), 0);
            int number = HomeWebEndpoints.num(req.param("number"), 10);
            List<Show> list = new ArrayList<>();
            for (Show s : shows.values()) {
                if (s.anchorId == anchorId) {
                    list.add(s);
                }
            }
            list.sort((a, b) -> b.showInfoId - a.showInfoId);
            JsonArray out = new JsonArray();
            for (int i = from; i < list.size() && out.size() < number; i++) {
                out.add(item(list.get(i), req.param("duduId")));
            }
            JsonObject data = new JsonObject();
            data.add("list", out);
            return HomeWebEndpoints.ok(data);
        });
        WebStandIn.register("/mobile/show/ShowPic", req -> {
            if (MeWebEndpoints.user(req) == null) {
                return fail("未登录");
            }
            int id = 1;
            for (int known : shows.keySet()) {
                id = Math.max(id, known + 1);
            }
            Show s = addShow(id, HomeWebEndpoints.num(req.param("anchorId"), 0), "", req.param("showText"));
            for (Show other : shows.values()) {
                if (other.anchorId == s.anchorId && !other.nickName.isEmpty()) {
                    s.nickName = other.nickName;
                }
            }
            s.city = req.param("city") == null ? "未知" : req.param("city");
            s.region = req.param("region") == null ? "未知" : req.param("region");
            List<String> urls = new ArrayList<>();
            for (byte[] picture : req.files.getOrDefault("showImages", new ArrayList<>())) {
                String name = id + "_" + urls.size() + ".jpg";
                pictures.put(name, picture);
                urls.add("http://img.example/show/" + name);
            }
            s.showImageUrls = urls.toArray(new String[0]);
            JsonObject data = new JsonObject();
            data.addProperty("showInfoId", id);
            return HomeWebEndpoints.ok(data);
        });
        WebStandIn.register("/show/", req -> {
            byte[] picture = pictures.get(req.path.substring("/show/".length()));
            return picture == null ? new WebStandIn.Response(404, "text/plain", new byte[0])
                    : new WebStandIn.Response(200, "image/jpeg", picture);
        });
        WebStandIn.register("/mobile/show/delete", req -> {
            Show s = shows.get(HomeWebEndpoints.num(req.param("showInfoId"), 0));
            if (s == null || !String.valueOf(s.anchorId).equals(req.param("duduId"))) {
                return fail("not your show");
            }
            shows.remove(s.showInfoId);
            return HomeWebEndpoints.ok(new JsonObject());
        });

        WebStandIn.register("/mobile/show/deleteComment", req -> {
            int commentId = HomeWebEndpoints.num(req.param("commentId"), 0);
            for (Show s : shows.values()) {
                for (JsonObject c : s.comments) {
                    if (c.get("commentId").getAsInt() == commentId) {
                        String by = req.param("duduId");
                        if (!String.valueOf(s.anchorId).equals(by) && !String.valueOf(c.get("senderId").getAsInt()).equals(by)) {
                            return fail("not allowed");
                        }
                        s.comments.remove(c);
                        return HomeWebEndpoints.ok(new JsonObject());
                    }
                }
            }
            return fail("no such comment");
        });
        WebStandIn.register("/mobile/show/newMessage", req -> {
            String uid = req.param("duduId");
            JsonArray out = new JsonArray();
            for (JsonObject m : messages(uid)) {
                out.add(m);
            }
            readUpTo.put(uid, (double) System.currentTimeMillis());
            JsonObject data = new JsonObject();
            data.add("list", out);
            return HomeWebEndpoints.ok(data);
        });

        WebStandIn.register("/mobile/show/newMessageNumber", req -> {
            String uid = req.param("duduId");
            double read = readUpTo.getOrDefault(uid, 0d);
            int n = 0;
            int sender = 0;
            for (JsonObject m : messages(uid)) {
                if (m.get("time").getAsDouble() > read) {
                    n++;
                    sender = m.get("senderId").getAsInt();
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("messageNumber", n);
            data.addProperty("senderId", sender);
            return HomeWebEndpoints.ok(data);
        });

        WebStandIn.register("/mobile/show/thanks", req -> {
            int supportId = HomeWebEndpoints.num(req.param("supportId"), 0);
            for (Show s : shows.values()) {
                for (JsonObject sup : s.supports) {
                    if (sup.get("supportId").getAsInt() == supportId) {
                        if (!String.valueOf(s.anchorId).equals(req.param("senderId"))) {
                            return fail("not your show");
                        }
                        // the app URL-encodes the text once more itself (ShowPhotoMessageActivity.reqThankData)
                        sup.addProperty("thankText", java.net.URLDecoder.decode(req.param("thankText"), "UTF-8"));
                        sup.addProperty("thankTime", (double) System.currentTimeMillis());
                        return HomeWebEndpoints.ok(new JsonObject());
                    }
                }
            }
            return fail("no such support");
        });
    }

    /** Likes (type 0), comments (1) and supports (2) others gave the user's shows, and thanks (3) for the user's supports; oldest first. */
    static List<JsonObject> messages(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (Show s : shows.values()) {
            boolean mine = String.valueOf(s.anchorId).equals(uid);
            for (int type = 0; type < 3; type++) {
                for (JsonObject o : type == 0 ? s.likes : type == 1 ? s.comments : s.supports) {
                    boolean bySelf = String.valueOf(o.get("senderId").getAsInt()).equals(uid);
                    if (mine && !bySelf) {
                        JsonObject m = message(type, s, o.get("senderId").getAsInt(), o.get("senderNickName"), o.get("time").getAsDouble());
                        if (type == 1) {
                            m.add("commentText", o.get("text"));
                        } else if (type == 2) {
                            m.add("supportNumber", o.get("number"));
                            m.add("supportId", o.get("supportId"));
                        }
                        out.add(m);
                    }
                    if (type == 2 && bySelf && o.has("thankText")) {
                        JsonObject m = message(3, s, s.anchorId, new com.google.gson.JsonPrimitive(s.nickName), o.get("thankTime").getAsDouble());
                        m.add("thankText", o.get("thankText"));
                        m.add("thankNumber", o.get("number"));
                        out.add(m);
                    }
                }
            }
        }
        out.sort((a, b) -> Double.compare(a.get("time").getAsDouble(), b.get("time").getAsDouble()));
        return out;
    }

    private static JsonObject message(int type, Show s, int senderId, com.google.gson.JsonElement nick, double time) {
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        m.addProperty("senderId", senderId);
        m.add("senderNickName", nick);
        m.addProperty("showInfoId", s.showInfoId);
        m.addProperty("time", time);
        m.addProperty("imageUrl", s.showImageUrls.length > 0 ? s.showImageUrls[0] : "");
        return m;
    }
}
