// Stand-in of the DuDuNet server's profile, follow list, reward and my-channel-list commands (101/10-40, 105/x, 102/0, 102/10, 103/14; follows are ChannelCommands' 103/4) used by the me, settings and reward screens.
package standin.dudunet;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import standin.HomeWebEndpoints;

/**
 * State per user: flowers, friend-verify type, follows, the login-reward card game (rounds of nine
 * cards, two claimed a day), the daily flower and the login carnival. Days are the server's
 * calendar days (today()).
 */
public class MeCommands {

    /** One user's reward state. */
    public static class Reward {
        public int flowers;
        public long coins;
        public int verifyType = 2;
        public int cards = 1;
        public int round = 1;
        public String cardDay;
        public long todayCoin;
        public long todayFlower;
        public String flowerDay;
        /** Days logged in during the carnival; bit i-1 of claimed: round i taken. */
        public int carnivalDays;
        public long claimed;
        String lastDay;
    }

    /** Rounds of the carnival: round (days) → award type (1 flower, 2 coin, 3 vip week, 4 vip month) and number. */
    static final int[][] CARNIVAL = {{1, 1, 300}, {3, 2, 500}, {5, 3, 1}, {7, 1, 1500}, {10, 4, 1}};
    static final int ROUNDS = 9;

    static MeCommands current;

    final DuduNetServer server;
    final Map<Integer, Reward> rewards = new HashMap<>();
    /** uid → ids of the channels that user collected; of the channels the user was in, oldest first. */
    final Map<Integer, Set<Integer>> favorites = new HashMap<>();
    final Map<Integer, Set<Integer>> history = new HashMap<>();
    /** Draws the card game; a test may seed it. */
    public Random random = new Random();

    MeCommands(DuduNetServer server) {
        this.server = server;
    }

    /** The commands of the server made last. */
    public static MeCommands get() {
        return current;
    }

    public synchronized Reward reward(int uid) {
        Reward r = rewards.get(uid);
        if (r == null) {
            r = new Reward();
            rewards.put(uid, r);
        }
        return r;
    }

    /** The singers uid follows: the follow list the channel commands (103/4) keep. */
    public synchronized Set<Integer> follows(int uid) {
        return HomeWebEndpoints.follows.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
    }

    public synchronized Set<Integer> favorites(int uid) {
        return favorites.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    public synchronized Set<Integer> history(int uid) {
        return history.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    /** How many users follow singerId. */
    public synchronized int fansOf(int singerId) {
        int n = 0;
        for (Set<Integer> s : HomeWebEndpoints.follows.values()) {
            n += s.contains(singerId) ? 1 : 0;
        }
        return n;
    }

    static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    static void register(DuduNetServer server) {
        final MeCommands me = new MeCommands(server);
        current = me;
        me.on(101, 10, new Cmd() {
            public JsonObject serve(DuduNetServer.User u, JsonObject in) {
                return obj("FlowerNum", me.reward(u.id).flowers);
            }
        });
        me.on(101, 22, new Cmd() {
            public JsonObject serve(DuduNetServer.User u, JsonObject in) {
                String nick = DuduNetServer.str(in, "NickName");
                if (nick != null && !nick.isEmpty()) {
                    u.nickname = nick;
                }
                if (in.has("Mood")) {
                    u.mood = DuduNetServer.str(in, "Mood");
                }
                return new JsonObject();
            }
        });
        me.on(101, 28, new Cmd() {
            public JsonObject serve(DuduNetServer.User u, JsonObject in) {
                String path = DuduNetServer.str(in, "MicPicPath");
                JsonObject o = obj("ServerRetCode", path == null || !new java.io.File(path).isFile() ? 1 : 0);
                o.addProperty("MicPicName", path == null ? "" : new java.io.File(path).getName());
                return o;
            }
        });
        me.on(101, 30, new Cmd() {
            public JsonObject serve(DuduNetServer.User u, JsonObject in) {
                int type = DuduNetServer.num(in, "VerifyType");
                if (type < 1 || type > 3) {
                    return null;
                }
                me.reward(u.id).verifyType = type;
                return obj("VerifyType", type);
            }
        });
        me.on(101, 32, new Cmd() {
            public JsonObject serve(DuduNetServer.User u, JsonObject in) {
                return obj("VerifyType", me.reward(u.id).verifyType);
            }
        });
        me.on(101, 38, new Cmd() {
            public JsonObject serve(DuduNetServer.User u, JsonObject in) {
                u.loginState = DuduNetServer.num(in, "LoginState");
                return obj("MyLoginState", u.loginState);
            }
        });
        me.on(101, 40, new Cmd() {
            public JsonObject serve(DuduNetServer.User u, JsonObject in) {
                return obj("MyLoginState", u.loginState);
            }
        });
        me.on(101, 20, new Cmd() {
            public JsonObject serve(DuduNetServer.User u, JsonObject in) {
                JsonArray list = new JsonArray();
                for (int id : me.follows(u.id)) {
                    DuduNetServer.User singer = me.server.users.get(id);
                    JsonObject item = obj("SingerId", id);
                    item.addProperty("NickName", singer == null ? "" : singer.nickname);
                    item.addProperty("ChannelId", id);
                    item.addProperty("ChannelShowId", id);
                    list.add(item);
                }
                JsonObject o = new JsonObject();
                o.add("FollowList", list);
                return o;
            }
        });
        me.registerRewards();
        me.registerChannelLists();
    }

    /** The channel groups of the me screens: 2 the user's own (its singer), 3 collected, 4 history (latest first). */
    void registerChannelLists() {
        on(102, 0, new Cmd() {
            public JsonObject serve(DuduNetServer.User u, JsonObject in) {
                int group = DuduNetServer.num(in, "GroupId");
                List<Integer> ids = new ArrayList<>();
                for (HomeWebEndpoints.Channel c : HomeWebEndpoints.channels.values()) {
                    if (group == 2 && c.singerId == u.id) {
                        ids.add(c.id);
                    }
                }
                ids.addAll(group == 3 ? favorites(u.id) : group == 4 ? history(u.id) : new ArrayList<Integer>());
                if (group == 4) {
                    Collections.reverse(ids);
                }
                JsonArray list = new JsonArray();
                for (int id : ids) {
                    HomeWebEndpoints.Channel c = HomeWebEndpoints.channels.get(id);
                    if (c != null) {
                        JsonObject item = obj("ChannelId", c.id);
                        item.addProperty("ChannelName", c.name);
                        item.addProperty("ChannelShowId", c.showId);
                        item.addProperty("MemberSize", c.online + c.members.size());
                        list.add(item);
                    }
                }
                JsonObject o = obj("GroupId", group);
                o.add("ChannelList", list);
                return o;
            }
        });
        on(103, 14, new Cmd() {
            public JsonObject serve(DuduNetServer.User u, JsonObject in) {
                int id = DuduNetServer.num(in, "ChannelId");
                if (!HomeWebEndpoints.channels.containsKey(id)) {
                    return null;
                }
                if (DuduNetServer.num(in, "IsCollect") == 1) {
                    favorites(u.id).add(id);
                } else {
                    favorites(u.id).remove(id);
                }
                JsonObject o = obj("ChannelId", id);
                o.addProperty("IsCollect", favorites(u.id).contains(id) ? 1 : 0);
                return o;
            }
        });
        // channel id 0 clears the whole history
        on(102, 10, new Cmd() {
            public JsonObject serve(DuduNetServer.User u, JsonObject in) {
                int id = DuduNetServer.num(in, "ChannelId");
                boolean removed = id == 0 || history(u.id).remove(id);
                if (id == 0) {
                    history(u.id).clear();
                }
                JsonObject o = obj("ChannelId", id);
                o.addProperty("IsSucess", removed ? 1 : 0);
                return o;
            }
        });
    }

    /** Login reward card game, daily flower and carnival. */
    void registerRewards() {
        on(105, 0, new Cmd() {
            public JsonObject serve(DuduNetServer.User u, JsonObject in) {
                Reward r = reward(u.id);
                JsonObject o = obj("HaveCardNum", r.cards);
                o.addProperty("CurrentRound", r.round);
                o.addProperty("RoundCount", ROUNDS);
                o.addProperty("ToDayGetCoin", r.todayCoin);
                o.addProperty("ToDayGetFlower", r.todayFlower);
                o.addProperty("IsCanGain", u.guest || today().equals(r.cardDay) ? 0 : 1);
                return o;
            }
        });
        on(105, 4, new Cmd() {
            public JsonObject serve(DuduNetServer.User u, JsonObject in) {
                Reward r = reward(u.id);
                boolean ok = !u.guest && !today().equals(r.cardDay);
                if (ok) {
                    // a claim gives two cards, as the reward screen counts them
                    r.cardDay = today();
                    r.cards += 2;
                }
                return obj("IsSucess", ok ? 1 : 0);
            }
        });
        on(105, 2, new Cmd() {
            public JsonObject serve(DuduNetServer.User u, JsonObject in) {
                Reward r = reward(u.id);
                JsonObject o = new JsonObject();
                int code = u.guest ? 6 : r.cards <= 0 ? 3 : 0;
                boolean gain = false;
                int type = 0, num = 0;
                if (code == 0) {
                    r.cards--;
                    // the chance to win falls as the round rises; a win moves to the next round
                    gain = random.nextInt(ROUNDS + 1) >= r.round;
                    if (gain) {
                        type = random.nextBoolean() ? 1 : 2;
                        num = type == 1 ? 100 * r.round : 1000 * r.round;
                        if (type == 1) {
                            r.flowers += num;
                            r.todayFlower += num;
                        } else {
                            server.addCoins(u, num);
                            r.todayCoin += num;
                        }
                        r.round = r.round >= ROUNDS ? 1 : r.round + 1;
                    } else {
                        r.round = 1;
                    }
                }
                o.addProperty("ServerRetCode", code);
                o.addProperty("HaveCardNum", r.cards);
                o.addProperty("CurrentRound", r.round);
                o.addProperty("RewardNum", num);
                o.addProperty("RewardType", type);
                o.addProperty("bGain", gain ? 1 : 0);
                return o;
            }
        });
        on(105, 24, new Cmd() {
            public JsonObject serve(DuduNetServer.User u, JsonObject in) {
                JsonObject o = obj("unState", u.guest ? 0 : today().equals(reward(u.id).flowerDay) ? 2 : 1);
                o.addProperty("AwardFlowerNum", 1000);
                return o;
            }
        });
        server.handle(105, 26, new DuduNetServer.Handler() {
            @Override
            public void serve(DuduNetServer.Request req, DuduNetServer s) {
                DuduNetServer.User u = s.loggedIn;
                if (u == null || u.guest) {
                    s.reply(req, 2, null);
                } else if (today().equals(reward(u.id).flowerDay)) {
                    s.reply(req, 1, null);
                } else {
                    reward(u.id).flowerDay = today();
                    reward(u.id).flowers += 1000;
                    s.reply(req, 0, null);
                }
            }
        });
        on(105, 6, new Cmd() {
            public JsonObject serve(DuduNetServer.User u, JsonObject in) {
                Reward r = reward(u.id);
                JsonObject o = obj("State", 2);
                o.addProperty("CurrentRound", r.carnivalDays);
                long mask = 0;
                for (int[] c : CARNIVAL) {
                    if (c[0] <= r.carnivalDays && (r.claimed & (1L << (c[0] - 1))) == 0) {
                        mask |= 1L << (c[0] - 1);
                    }
                }
                o.addProperty("CanGainMask", mask);
                return o;
            }
        });
        on(105, 8, new Cmd() {
            public JsonObject serve(DuduNetServer.User u, JsonObject in) {
                JsonArray list = new JsonArray();
                for (int[] c : CARNIVAL) {
                    JsonObject item = obj("Round", c[0]);
                    item.addProperty("AwardType", c[1]);
                    item.addProperty("AwardNum", c[2]);
                    item.addProperty("AwardDescription", "累计登录" + c[0] + "天可领取");
                    list.add(item);
                }
                JsonObject o = new JsonObject();
                o.addProperty("Description", "活动期间累计登录天数达到要求即可领取奖励。");
                o.add("AwardList", list);
                return o;
            }
        });
        server.handle(105, 10, new DuduNetServer.Handler() {
            @Override
            public void serve(DuduNetServer.Request req, DuduNetServer s) {
                DuduNetServer.User u = s.loggedIn;
                int round = 0;
                try {
                    round = Integer.parseInt(DuduNetServer.str(req.data, "Round"));
                } catch (NumberFormatException ignored) {
                }
                Reward r = u == null ? null : reward(u.id);
                int[] award = null;
                for (int[] c : CARNIVAL) {
                    award = c[0] == round ? c : award;
                }
                if (r == null || award == null || round > r.carnivalDays || (r.claimed & (1L << (round - 1))) != 0) {
                    s.reply(req, 1, null);
                    return;
                }
                r.claimed |= 1L << (round - 1);
                if (award[1] == 1) {
                    r.flowers += award[2];
                } else if (award[1] == 2) {
                    s.addCoins(u, award[2]);
                }
                s.reply(req, 0, obj("Round", round));
            }
        });
    }

    /** A command answered for the logged-in user; null from serve is a refusal (retcode 1). */
    interface Cmd {
        JsonObject serve(DuduNetServer.User u, JsonObject in);
    }

    void on(int major, int minor, final Cmd cmd) {
        server.handle(major, minor, new DuduNetServer.Handler() {
            @Override
            public void serve(DuduNetServer.Request req, DuduNetServer s) {
                if (s.loggedIn == null) {
                    s.reply(req, 103, null);
                    return;
                }
                Reward r = reward(s.loggedIn.id);
                if (!today().equals(r.lastDay)) {
                    // a day the user was online counts toward the carnival
                    r.lastDay = today();
                    r.carnivalDays++;
                }
                JsonObject out = cmd.serve(s.loggedIn, req.data);
                s.reply(req, out == null ? 1 : 0, out);
            }
        });
    }

    static JsonObject obj(String key, Number value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }
}
