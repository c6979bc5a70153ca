// Stand-in of the DuDuNet server's singer-contest commands (105/22 stage schedule, 105/14 stage ranking, 105/18 fans ranking, 105/30 stage, 105/32 ranking, the paid vote of 105/20 and the free ticket of 103/8 that ChannelCommands hands on, the free ticket count 105/107): schedule, contestants and votes kept in memory.
package standin.dudunet;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Schedule: stage (0 audition .. 3 finals) → {start, end} in seconds; a request for a stage the
 * schedule lacks is answered with retcode 1.
 * A vote of n costs the voter n * 10 coins (hundredths) and gives the singer n * 30 stars; a voter
 * who can't cover it is refused. A stage ranking lists the singers who reached that stage; the
 * fans ranking lists the voters by the votes they gave.
 * A free ticket (gift scene 30) takes one of the giver's free tickets and gives the singer one star.
 */
public class MatchCommands {

    public static class Singer {
        public long id;
        public String name;
        public int group;
        public long stars;
        /** The last stage (0 audition .. 3 finals) the singer reached. */
        public int stage;
    }

    public static final Map<Integer, long[]> stageTimes = new ConcurrentHashMap<>();

    public int stage;
    public int groupNum = 1;
    public final List<Singer> singers = new ArrayList<>();
    /** Voter id → votes given. */
    public final Map<Integer, Long> fans = new LinkedHashMap<>();
    /** uid → free tickets the user holds to give (set by whoever runs the server). */
    public final Map<Integer, Integer> freeTickets = new ConcurrentHashMap<>();

    public Singer addSinger(long id, String name, int group) {
        Singer s = new Singer();
        s.id = id;
        s.name = name;
        s.group = group;
        singers.add(s);
        return s;
    }

    static MatchCommands register(DuduNetServer server) {
        final MatchCommands m = new MatchCommands();
        server.handle(105, 22, new DuduNetServer.Handler() {
            @Override
            public void serve(DuduNetServer.Request req, DuduNetServer s) {
                int stage = DuduNetServer.num(req.data, "Stage");
                long[] times = stageTimes.get(stage);
                if (times == null) {
                    s.reply(req, 1, null);
                    return;
                }
                JsonObject data = new JsonObject();
                data.addProperty("Stage", stage);
                data.addProperty("StartTime", times[0]);
                data.addProperty("EndTime", times[1]);
                s.reply(req, 0, data);
            }
        });
        server.handle(105, 14, new DuduNetServer.Handler() {
            @Override
            public void serve(DuduNetServer.Request req, DuduNetServer s) {
                int stage = DuduNetServer.num(req.data, "Stage");
                if (!stageTimes.containsKey(stage)) {
                    s.reply(req, 1, null);
                    return;
                }
                s.reply(req, 0, m.stageRanking(stage, DuduNetServer.num(req.data, "Start"),
                        DuduNetServer.num(req.data, "Num")));
            }
        });
        server.handle(105, 18, new DuduNetServer.Handler() {
            @Override
            public void serve(DuduNetServer.Request req, DuduNetServer s) {
                s.reply(req, 0, m.fansRanking(s));
            }
        });
        server.handle(105, 30, new DuduNetServer.Handler() {
            @Override
            public void serve(DuduNetServer.Request req, DuduNetServer s) {
                JsonObject d = new JsonObject();
                d.addProperty("curStage", m.stage);
                d.addProperty("GroupNum", m.groupNum);
                s.reply(req, 0, d);
            }
        });
        server.handle(105, 32, new DuduNetServer.Handler() {
            @Override
            public void serve(DuduNetServer.Request req, DuduNetServer s) {
                s.reply(req, 0, m.ranking(DuduNetServer.num(req.data, "curGroup"),
                        DuduNetServer.num(req.data, "indexStart"), DuduNetServer.num(req.data, "indexEnd")));
            }
        });
        return m;
    }

    /** A paid vote (105/20) for a singer of the contest; ChannelCommands hands it on. */
    void vote(DuduNetServer.Request req, DuduNetServer s) {
        Singer singer = find(DuduNetServer.num(req.data, "SingerId"));
        int n = DuduNetServer.num(req.data, "ItemNum");
        if (s.loggedIn == null || singer == null || n <= 0 || (long) n * 10 > s.loggedIn.coins) {
            s.reply(req, 1, null);
            return;
        }
        s.addCoins(s.loggedIn, -(long) n * 10);
        singer.stars += (long) n * 30;
        fans.merge(s.loggedIn.id, (long) n, Long::sum);
        s.reply(req, 0, null);
    }

    /** The user's free ticket count (ToUI 105/107): on entering a room and after each one given. */
    void notifyFreeTickets(DuduNetServer s) {
        JsonObject d = new JsonObject();
        d.addProperty("CurrentTicketNum", freeTickets.getOrDefault(s.loggedIn.id, 0));
        d.addProperty("CurrentTicketCDTime", -1);
        s.notify(105, 107, d);
    }

    /**
     * Free tickets (gift scene 30, 103/8) for the singer on the mic of the giver's room; refused with
     * a ticket error (105/111): 4 not enough free tickets, 5 the singer is out of the contest.
     */
    void freeTicket(DuduNetServer.Request req, DuduNetServer s, int singerId) {
        Singer singer = find(singerId);
        int n = DuduNetServer.num(req.data, "SceneNum");
        int left = freeTickets.getOrDefault(s.loggedIn.id, 0);
        int err = n <= 0 || n > left ? 4 : singer == null || singer.stage < stage ? 5 : 0;
        if (err != 0) {
            s.reply(req, 1, null);
            JsonObject d = new JsonObject();
            d.addProperty("ErrCode", err);
            s.notify(105, 111, d);
            return;
        }
        freeTickets.put(s.loggedIn.id, left - n);
        singer.stars += n;
        s.reply(req, 0, null);
        notifyFreeTickets(s);
    }

    Singer find(long id) {
        for (Singer s : singers) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    /** The group's singers by stars, ranks start..end (1-based). */
    JsonObject ranking(int group, int start, int end) {
        List<Singer> list = new ArrayList<>();
        for (Singer s : singers) {
            if (s.group == group) {
                list.add(s);
            }
        }
        byStars(list);
        JsonArray ranks = new JsonArray();
        for (int i = Math.max(start, 1); i <= Math.min(end, list.size()); i++) {
            Singer s = list.get(i - 1);
            JsonObject o = new JsonObject();
            o.addProperty("dwSingerId", s.id);
            o.addProperty("szName", s.name);
            o.addProperty("strFaceFileName", "");
            o.addProperty("dwNum", s.stars);
            o.addProperty("dwRank", i);
            o.addProperty("curGroup", group);
            ranks.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("curGroup", group);
        d.addProperty("indexStart", start);
        d.addProperty("indexEnd", end);
        d.addProperty("curStage", stage);
        d.add("RankList", ranks);
        return d;
    }

    /** The singers who reached the stage by stars, Start (0-based) and Num of them. */
    JsonObject stageRanking(int stage, int start, int num) {
        List<Singer> list = new ArrayList<>();
        for (Singer s : singers) {
            if (s.stage >= stage) {
                list.add(s);
            }
        }
        byStars(list);
        JsonArray ranks = new JsonArray();
        for (int i = Math.max(start, 0); i < Math.min(start + num, list.size()); i++) {
            Singer s = list.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("SingerId", s.id);
            o.addProperty("Ranking", i);
            o.addProperty("TicksNum", s.stars);
            o.addProperty("SingerName", s.name);
            o.addProperty("FaceFile", "");
            ranks.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("Start", start);
        d.addProperty("Num", ranks.size());
        d.add("SingerList", ranks);
        return d;
    }

    /** The voters by votes given, most first. */
    JsonObject fansRanking(DuduNetServer server) {
        List<Map.Entry<Integer, Long>> list = new ArrayList<>(fans.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<Integer, Long>>() {
            @Override
            public int compare(Map.Entry<Integer, Long> a, Map.Entry<Integer, Long> b) {
                return Long.compare(b.getValue(), a.getValue());
            }
        });
        JsonArray ranks = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            DuduNetServer.User u = server.users.get(list.get(i).getKey());
            JsonObject o = new JsonObject();
            o.addProperty("FansId", list.get(i).getKey());
            o.addProperty("Ranking", i);
            o.addProperty("TicksNum", list.get(i).getValue());
            o.addProperty("NickName", u == null ? "" : u.nickname);
            o.addProperty("FaceFile", "");
            ranks.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("FansList", ranks);
        return d;
    }

    static void byStars(List<Singer> list) {
        Collections.sort(list, new Comparator<Singer>() {
            @Override
            public int compare(Singer a, Singer b) {
                return Long.compare(b.stars, a.stars);
            }
        });
    }
}
