// Stand-in of the DuDuNet chat server's IM commands (major 100): friends, groups and discussions, chat messages, pictures (upload 100/54, fetch 100/52) and history (also of groups and discussions), search by number, friend requests, the DuDu helper's messages and wealth levels; and other users' cards (101/34).
package standin.dudunet;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.quadania.dudu.app.AppConsts;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Keeps who is friends with whom, the groups (flocks) and every message sent, and answers the IM
 * commands of the logged-in user from them. Online state 3 is online, 0 offline.
 */
public class ImCommands {
    static final int IM = 100;

    /** One chat message as the server stores it. */
    public static class Message {
        public long id;
        public int from;
        public long to;
        public String text;
        public long created;
    }

    /** A group (type 0) or discussion (type 1): its name and members, the first its founder. */
    public static class Flock {
        public int id;
        public String name;
        public int type;
        public final Set<Integer> members = new LinkedHashSet<>();
    }

    public final Map<Integer, Set<Integer>> friends = new LinkedHashMap<>();
    public final Map<Integer, Flock> flocks = new LinkedHashMap<>();
    public final List<Message> messages = new ArrayList<>();
    /** Friend requests waiting for an answer: asker id by asked id. */
    public final Map<Integer, Set<Integer>> requests = new LinkedHashMap<>();
    /** The DuDu helper's messages kept for each user: user id → (message id → history entry). */
    public final Map<Integer, Map<Long, JsonObject>> helper = new LinkedHashMap<>();
    /** Chat pictures uploaded (100/54): name → bytes. */
    public final Map<String, byte[]> pictures = new LinkedHashMap<>();
    /** Wealth level and star of a user, by id (a test or run sets them). */
    public final Map<Integer, int[]> wealth = new LinkedHashMap<>();
    private long nextMsgId = 1;

    static ImCommands register(DuduNetServer server) {
        final ImCommands im = new ImCommands();
        server.handle(IM, 0, new DuduNetServer.Handler() {
            @Override
            public void serve(DuduNetServer.Request req, DuduNetServer s) {
                JsonArray list = new JsonArray();
                for (int id : im.friendsOf(s.loggedIn.id)) {
                    DuduNetServer.User u = s.users.get(id);
                    JsonObject f = new JsonObject();
                    f.addProperty("DisplayName", u.nickname);
                    f.addProperty("DuDuId", u.id);
                    f.addProperty("FaceFile", "");
                    f.addProperty("Mood", "");
                    f.addProperty("OnlineState", u == s.loggedIn || u.loginState > 0 ? 3 : 0);
                    f.addProperty("GroupID", 0);
                    list.add(f);
                }
                JsonObject data = new JsonObject();
                data.add("FriendsList", list);
                s.reply(req, 0, data);
            }
        });
        server.handle(IM, 76, new DuduNetServer.Handler() {
            @Override
            public void serve(DuduNetServer.Request req, DuduNetServer s) {
                JsonObject g = new JsonObject();
                g.addProperty("GroupID", 0);
                g.addProperty("GroupName", "我的好友");
                JsonArray list = new JsonArray();
                list.add(g);
                JsonObject data = new JsonObject();
                data.add("GroupsList", list);
                s.reply(req, 0, data);
            }
        });
        server.handle(IM, 4, new DuduNetServer.Handler() {
            @Override
            public void serve(DuduNetServer.Request req, DuduNetServer s) {
                JsonArray list = new JsonArray();
                for (Flock f : im.flocks.values()) {
                    if (f.members.contains(s.loggedIn.id)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("Id", f.id);
                        o.addProperty("Name", f.name);
                        o.addProperty("FlockType", 0);
                        o.addProperty("Type", f.type);
                        o.addProperty("MemberSize", f.members.size());
                        list.add(o);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("FlockList", list);
                s.reply(req, 0, data);
            }
        });
        server.handle(IM, 2, new DuduNetServer.Handler() {
            @Override
            public void serve(DuduNetServer.Request req, DuduNetServer s) {
                int to = DuduNetServer.num(req.data, "UserId");
                if (!s.users.containsKey(to)) {
                    s.reply(req, 1, null);
                    return;
                }
                Message m = im.store(s.loggedIn.id, to, DuduNetServer.str(req.data, "Message"));
                JsonObject data = new JsonObject();
                data.addProperty("MsgId", m.id);
                data.addProperty("SendMessage", m.text);
                s.reply(req, 0, data);
                im.pushRecent(s);
            }
        });
        server.handle(IM, 16, new DuduNetServer.Handler() {
            @Override
            public void serve(DuduNetServer.Request req, DuduNetServer s) {
                int id = DuduNetServer.num(req.data, "Id");
                int type = DuduNetServer.num(req.data, "Type");
                JsonObject data = new JsonObject();
                if (type == 1 && im.friendsOf(s.loggedIn.id).contains(id)) {
                    DuduNetServer.User u = s.users.get(id);
                    data.addProperty("Name", u.nickname);
                    data.addProperty("OnlineState", u.loginState > 0 ? 3 : 0);
                } else if (type != 1 && im.flocks.containsKey(id) && im.flocks.get(id).members.contains(s.loggedIn.id)) {
                    data.addProperty("Name", im.flocks.get(id).name);
                } else {
                    s.reply(req, 1, null);
                    return;
                }
                s.reply(req, 0, data);
            }
        });
        server.handle(IM, 142, new DuduNetServer.Handler() {
            @Override
            public void serve(DuduNetServer.Request req, DuduNetServer s) {
                long other = req.data.get("uid").getAsLong();
                List<Message> talk = new ArrayList<>();
                for (Message m : im.messages) {
                    if ((m.from == s.loggedIn.id && m.to == other) || (m.from == other && m.to == s.loggedIn.id)) {
                        talk.add(m);
                    }
                }
                im.history(req, s, talk);
            }
        });
        // the history of a group (100/144) and of a discussion (100/146), for one of its members
        server.handle(IM, 144, (req, s) -> im.flockHistory(req, s, DuduNetServer.num(req.data, "groupid"), 0));
        server.handle(IM, 146, (req, s) -> im.flockHistory(req, s, DuduNetServer.num(req.data, "discussgroupid"), 1));
        server.handle(IM, 10, new DuduNetServer.Handler() {
            @Override
            public void serve(DuduNetServer.Request req, DuduNetServer s) {
                int asker = DuduNetServer.num(req.data, "DuDuId");
                Set<Integer> waiting = im.requests.get(s.loggedIn.id);
                if (waiting == null || !waiting.remove(asker)) {
                    s.reply(req, 1, null);
                    return;
                }
                boolean accept = DuduNetServer.num(req.data, "IsAccept") == 1;
                if (accept) {
                    im.befriend(asker, s.loggedIn.id);
                }
                long id = im.nextMsgId++;
                // the helper keeps the settled request: accepted (message type 5) or refused (4)
                JsonObject details = new JsonObject();
                details.addProperty("DuDuId", asker);
                details.addProperty("DisplayName", s.users.get(asker).nickname);
                im.keepHelper(s.loggedIn.id, id, asker, accept ? 5 : 4, details);
                JsonObject data = new JsonObject();
                data.addProperty("MsgId", id);
                s.reply(req, 0, data);
            }
        });
        // the members of a group (100/20) and of a discussion (100/22), for one of its members
        server.handle(IM, 20, (req, s) -> im.members(req, s, DuduNetServer.num(req.data, "FlockId"), 0));
        server.handle(IM, 22, (req, s) -> im.members(req, s, DuduNetServer.num(req.data, "DiscussId"), 1));
        // the DuDu helper: one message deleted, or all for message id 0 (100/38); its history, newest first (100/140)
        server.handle(IM, 38, (req, s) -> {
            long id = req.data.get("MsgId").getAsLong();
            Map<Long, JsonObject> kept = im.helperOf(s.loggedIn.id);
            if (id == 0) {
                kept.clear();
            } else if (kept.remove(id) == null) {
                s.reply(req, 1, null);
                return;
            }
            s.reply(req, 0, null);
        });
        server.handle(IM, 140, (req, s) -> {
            List<JsonObject> kept = new ArrayList<>(im.helperOf(s.loggedIn.id).values());
            Collections.reverse(kept);
            JsonArray list = new JsonArray();
            for (JsonObject o : kept) {
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            s.reply(req, 0, data);
        });
        // a user (find type 1) or a group (2) by its number; 1 when there is none
        server.handle(IM, 72, (req, s) -> {
            long id = req.data.get("FindID").getAsLong();
            int type = DuduNetServer.num(req.data, "FindType");
            DuduNetServer.User u = s.users.get((int) id);
            Flock f = im.flocks.get((int) id);
            JsonObject data = new JsonObject();
            data.addProperty("FindType", type);
            if (type == 1 && u != null) {
                data.addProperty("DuDuID", u.id);
                data.addProperty("DuDuShowID", u.id);
                data.addProperty("NickName", u.nickname);
                data.addProperty("FaceFile", "");
                data.addProperty("Mood", u.mood);
                data.addProperty("LoginState", u == s.loggedIn || u.loginState > 0 ? 1 : 0);
                data.addProperty("IsFriend", s.loggedIn != null && im.friendsOf(s.loggedIn.id).contains(u.id) ? 1 : 0);
            } else if (type == 2 && f != null && f.type == 0) {
                data.addProperty("FlockID", f.id);
                data.addProperty("NickName", f.name);
                data.addProperty("OwnerID", f.members.iterator().next());
                data.addProperty("IsFlockMember", s.loggedIn != null && f.members.contains(s.loggedIn.id) ? 1 : 0);
            } else {
                s.reply(req, 1, null);
                return;
            }
            s.reply(req, 0, data);
        });
        // a chat picture (100/54): read from the sender's path and kept under a new name; the upload's
        // progress (100/55) in 64 KB steps, the last one finished
        server.handle(IM, 54, (req, s) -> {
            byte[] pic;
            try {
                pic = Files.readAllBytes(Paths.get(DuduNetServer.str(req.data, "PicPath")));
            } catch (IOException e) {
                pic = new byte[0];
            }
            if (pic.length == 0) {
                s.reply(req, 1, null);
                return;
            }
            String name = Long.toHexString(UUID.randomUUID().getMostSignificantBits()) + ".img";
            im.pictures.put(name, pic);
            long timestamp = System.currentTimeMillis() / 1000;
            for (int sent = 0; sent < pic.length; ) {
                sent = Math.min(pic.length, sent + 65536);
                JsonObject data = new JsonObject();
                data.addProperty("TempFileName", name);
                data.addProperty("Timestamp", timestamp);
                data.addProperty("IsFinish", sent == pic.length ? 1 : 0);
                data.addProperty("HaveSendSize", sent);
                data.addProperty("TotalSize", pic.length);
                s.reply(req, 0, data);
            }
        });
        // a chat picture fetched (100/52): the kept picture, or for "<name>-<w>x<h>-<mode>" its thumbnail,
        // written where DuDuNet keeps downloads (the app's faces folder) under the asked name plus "_", as
        // the app reads the answer's path; a picture nobody uploaded answers 1
        server.handle(IM, 52, (req, s) -> {
            String asked = DuduNetServer.str(req.data, "PicName");
            Matcher thumb = THUMB.matcher(asked);
            byte[] pic = im.pictures.get(thumb.matches() ? thumb.group(1) : asked);
            if (pic == null) {
                s.reply(req, 1, null);
                return;
            }
            if (thumb.matches()) {
                pic = thumbnail(pic, Integer.parseInt(thumb.group(2)), Integer.parseInt(thumb.group(3)));
            }
            File file = new File(AppConsts.DuDuPaths.APP_FILE_FACE_PATH, asked);
            try {
                file.getParentFile().mkdirs();
                Files.write(Paths.get(file.getPath() + "_"), pic);
            } catch (IOException e) {
                s.reply(req, 1, null);
                return;
            }
            JsonObject data = new JsonObject();
            data.addProperty("PicPath", file.getPath());
            s.reply(req, 0, data);
        });
        // a group made with its members at once (100/90): the sender founds it, with the listed users there are
        server.handle(IM, 90, (req, s) -> {
            if (s.loggedIn == null) {
                s.reply(req, 103, null);
                return;
            }
            Flock f = im.flock(DuduNetServer.str(req.data, "FlockName"), 0, s.loggedIn.id);
            JsonArray added = new JsonArray();
            for (JsonElement e : req.data.getAsJsonArray("FlokMemIDList")) {
                if (s.users.containsKey(e.getAsInt()) && f.members.add(e.getAsInt())) {
                    added.add(e.getAsInt());
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("FlockID", f.id);
            data.addProperty("FlockName", f.name);
            data.addProperty("VerifyType", DuduNetServer.num(req.data, "VerifyType"));
            data.add("FlokMemIDList", added);
            s.reply(req, 0, data);
        });
        // the wealth level and star of each listed user, in the list's order (0 for a user with none kept)
        server.handle(IM, 200, (req, s) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : req.data.getAsJsonArray("UserList")) {
                long id = e.getAsJsonObject().get("dwUserID").getAsLong();
                int[] w = im.wealth.getOrDefault((int) id, new int[2]);
                JsonObject o = new JsonObject();
                o.addProperty("dwUserID", id);
                o.addProperty("dwWealthLevel", w[0]);
                o.addProperty("dwWealthStar", w[1]);
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("UserList", list);
            s.reply(req, 0, data);
        });
        // another user's card (101/34)
        server.handle(101, 34, (req, s) -> {
            DuduNetServer.User u = s.users.get(DuduNetServer.num(req.data, "DuDuId"));
            if (u == null) {
                s.reply(req, 1, null);
                return;
            }
            JsonObject data = new JsonObject();
            data.addProperty("DuDuId", u.id);
            data.addProperty("DuDuShowId", u.id);
            data.addProperty("DisplayName", u.nickname);
            data.addProperty("FaceFile", "");
            data.addProperty("Mood", u.mood);
            data.addProperty("IsFriend", s.loggedIn != null && im.friendsOf(s.loggedIn.id).contains(u.id) ? 1 : 0);
            s.reply(req, 0, data);
        });
        return im;
    }

    void flockHistory(DuduNetServer.Request req, DuduNetServer s, int id, int type) {
        if (memberOf(req, s, id, type) == null) {
            return;
        }
        List<Message> talk = new ArrayList<>();
        for (Message m : messages) {
            if (m.to == id) {
                talk.add(m);
            }
        }
        history(req, s, talk);
    }

    /** The group (type 0) or discussion (1) the logged-in user belongs to; else answers 1 and gives null. */
    Flock memberOf(DuduNetServer.Request req, DuduNetServer s, int id, int type) {
        Flock f = flocks.get(id);
        if (f == null || f.type != type || s.loggedIn == null || !f.members.contains(s.loggedIn.id)) {
            s.reply(req, 1, null);
            return null;
        }
        return f;
    }

    /** Answers with the newest "limit" messages of the talk, oldest first. */
    void history(DuduNetServer.Request req, DuduNetServer s, List<Message> talk) {
        int limit = DuduNetServer.num(req.data, "limit");
        JsonArray list = new JsonArray();
        for (Message m : talk.subList(Math.max(0, talk.size() - limit), talk.size())) {
            JsonObject o = new JsonObject();
            o.addProperty("IsRead", 1);
            o.addProperty("MsgId", m.id);
            o.addProperty("from_uid", m.from);
            o.addProperty("from_nick", s.users.get(m.from).nickname);
            o.addProperty("content", m.text);
            o.addProperty("created", m.created);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        s.reply(req, 0, data);
    }

    void members(DuduNetServer.Request req, DuduNetServer s, int id, int type) {
        Flock f = memberOf(req, s, id, type);
        if (f == null) {
            return;
        }
        JsonArray list = new JsonArray();
        for (int m : f.members) {
            DuduNetServer.User u = s.users.get(m);
            JsonObject o = new JsonObject();
            o.addProperty("DisplayName", u.nickname);
            o.addProperty("DuDuId", u.id);
            o.addProperty("DuDuShowId", u.id);
            o.addProperty("OnlineState", u == s.loggedIn || u.loginState > 0 ? 3 : 0);
            o.addProperty("AdminMask", list.size() == 0 ? 1 : 0);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("MemberList", list);
        s.reply(req, 0, data);
    }

    /** Makes a group (type 0) or discussion (type 1) of the given users, the first its founder. */
    public Flock flock(String name, int type, int... members) {
        Flock f = new Flock();
        f.id = 30001 + flocks.size();
        f.name = name;
        f.type = type;
        for (int m : members) {
            f.members.add(m);
        }
        flocks.put(f.id, f);
        return f;
    }

    Set<Integer> friendsOf(int id) {
        Set<Integer> f = friends.get(id);
        return f == null ? new LinkedHashSet<Integer>() : f;
    }

    static final Pattern THUMB = Pattern.compile("(.+)-(\\d+)x(\\d+)-\\d+");

    /** The picture scaled down to fit w x h (a PNG), or as it is when it fits or is no image ImageIO reads. */
    static byte[] thumbnail(byte[] pic, int w, int h) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(pic));
            if (img == null || img.getWidth() <= w && img.getHeight() <= h) {
                return pic;
            }
            double scale = Math.min((double) w / img.getWidth(), (double) h / img.getHeight());
            BufferedImage small = new BufferedImage(Math.max(1, (int) (img.getWidth() * scale)),
                    Math.max(1, (int) (img.getHeight() * scale)), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = small.createGraphics();
            g.drawImage(img, 0, 0, small.getWidth(), small.getHeight(), null);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(small, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            return pic;
        }
    }

    public void befriend(int a, int b) {
        if (!friends.containsKey(a)) {
            friends.put(a, new LinkedHashSet<Integer>());
        }
        if (!friends.containsKey(b)) {
            friends.put(b, new LinkedHashSet<Integer>());
        }
        friends.get(a).add(b);
        friends.get(b).add(a);
    }

    /** Keeps a message from a user to a user, group or discussion (to is its id). */
    public Message store(int from, long to, String text) {
        Message m = new Message();
        m.id = nextMsgId++;
        m.from = from;
        m.to = to;
        m.text = text;
        m.created = System.currentTimeMillis();
        messages.add(m);
        return m;
    }

    /** User from sends text to the logged-in user: stored, and pushed to the app as 100/101. */
    public void sendFriendMsg(DuduNetServer s, DuduNetServer.User from, String text) {
        Message m = store(from.id, s.loggedIn.id, text);
        JsonObject data = new JsonObject();
        data.addProperty("MsgId", m.id);
        data.addProperty("DuDuId", from.id);
        data.addProperty("DisplayName", from.nickname);
        data.addProperty("FaceFile", "");
        data.addProperty("IsStranger", !friendsOf(from.id).contains(s.loggedIn.id));
        data.addProperty("Message", text);
        data.addProperty("Timestamp", m.created / 1000);
        s.notify(IM, 101, data);
        pushRecent(s);
    }

    /** The logged-in user's recent contacts, newest first, as DuDuNet pushes them after a message (100/131). */
    void pushRecent(DuduNetServer s) {
        int me = s.loggedIn.id;
        Map<Long, Message> last = new LinkedHashMap<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            long other = m.from == me ? m.to : m.to == me ? m.from : -1;
            if (other >= 0 && !last.containsKey(other)) {
                last.put(other, m);
            }
        }
        JsonArray list = new JsonArray();
        for (Message m : last.values()) {
            DuduNetServer.User u = s.users.get((int) (m.from == me ? m.to : m.from));
            JsonObject o = new JsonObject();
            o.addProperty("msgId", m.id);
            o.addProperty("chat_type", friendsOf(me).contains(u.id) ? 1 : 4);
            o.addProperty("id", u.id);
            o.addProperty("contacter_name", u.nickname);
            o.addProperty("from_uid", m.from);
            o.addProperty("from_nick", s.users.get(m.from).nickname);
            o.addProperty("content", m.text);
            o.addProperty("timestamp", m.created / 1000);
            o.addProperty("facefile", "");
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        s.notify(IM, 131, data);
    }

    /** User from asks the logged-in user to be friends: kept, and pushed to the app as 100/113. */
    public void requestFriend(DuduNetServer s, DuduNetServer.User from, String text) {
        if (!requests.containsKey(s.loggedIn.id)) {
            requests.put(s.loggedIn.id, new LinkedHashSet<Integer>());
        }
        requests.get(s.loggedIn.id).add(from.id);
        long id = nextMsgId++;
        JsonObject data = new JsonObject();
        data.addProperty("MsgId", id);
        data.addProperty("DuDuId", from.id);
        data.addProperty("DuDuShowId", from.id);
        data.addProperty("DisplayName", from.nickname);
        data.addProperty("FaceFile", "");
        data.addProperty("Message", text);
        keepHelper(s.loggedIn.id, id, from.id, 2, data);
        s.notify(IM, 113, data);
    }

    /** Keeps a DuDu helper message of the given type (2: a friend request) from user from for user. */
    void keepHelper(int user, long id, int from, int type, JsonObject details) {
        JsonObject kept = new JsonObject();
        kept.addProperty("MsgId", id);
        kept.addProperty("id", from);
        kept.addProperty("msg_type", type);
        kept.addProperty("created", System.currentTimeMillis() / 1000);
        kept.addProperty("json_details", details.toString());
        helperOf(user).put(id, kept);
    }

    Map<Long, JsonObject> helperOf(int id) {
        if (!helper.containsKey(id)) {
            helper.put(id, new LinkedHashMap<Long, JsonObject>());
        }
        return helper.get(id);
    }
}
