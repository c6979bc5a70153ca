// Stand-in of the DuDuNet game server (command 107): car racing, gift roll, gift roll 2, garden and room red packets, all from in-memory state.
package standin.dudunet;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Rounds follow the stages the screens know (racing 102 bet, 103 race, 104 result; the gift roll
 * 1 bet, 2 draw; gift roll 2 101 bet, 102 draw, 103 result). A round moves on when
 * {@link #advanceRace()} / {@link #drawGiftRoll()} / {@link #drawGiftRoll2()} /
 * {@link #openGiftRoll2()} is called (the server's clock). Coins are in hundredths and come from the
 * account's balance: a bet takes them, a win pays them back. A round's winner is the one the least
 * was bet on (the house's rule; what nobody bet on comes after), ties going to the lower id.
 */
public class GameCommands {
    public static final int GAME = 107;
    public static final int CARS = 6;
    /** A winning car pays this many times its bet. */
    public static final int CAR_ODDS = 5;
    /** Gift roll items' pay rates, by item id. */
    public static final int[] ROLL_RATES = {2, 2, 3, 3, 4, 5, 5, 6, 8, 8, 10, 10, 15, 20, 40};
    public static final int ROLL2_PARTS = 12;
    public static final int ROLL2_RATE = 10;
    /** The first card type of each gift roll: its vouchers (礼券) are this and the next three, its tickets (奖券) the four after, of these face values in coins. */
    public static final int ROLL_CARD = 50, ROLL2_CARD = 29;
    static final int[] ROLL_CARD_VALUES = {1, 2, 5, 10}, ROLL2_CARD_VALUES = {1, 5, 10, 50};
    static final int BET_SECONDS = 30;
    static final int DRAW_SECONDS = 10;

    public int raceStage = 102;
    /** userId -> {carId, coins} of this round. */
    public final Map<Integer, long[]> carBets = new LinkedHashMap<>();
    /** Finishing order of the last race (car ids, winner first). */
    public int[] lastRanking;
    final long[] carWins = new long[CARS];
    /** userId -> {award coins, wins} over all races. */
    final Map<Integer, long[]> raceStats = new LinkedHashMap<>();
    /** userId -> {type 0 no bet/1 lost/2 won, award, rank of own car} of the last race. */
    final Map<Integer, long[]> raceResults = new HashMap<>();

    public int rollStage = 1;
    /** userId -> coins by item, this round. */
    public final Map<Integer, long[]> rollBets = new LinkedHashMap<>();
    final List<Integer> rollRecent = new ArrayList<>();
    final Map<Integer, Long> rollAwards = new HashMap<>();

    public int roll2Stage = 101;
    public final Map<Integer, long[]> roll2Bets = new LinkedHashMap<>();
    final Map<Integer, Long> roll2Awards = new HashMap<>();
    final List<Integer> roll2Recent = new ArrayList<>();
    /** userId -> card type -> cards held: both gift rolls' vouchers and tickets. */
    public final Map<Integer, Map<Integer, Integer>> cards = new ConcurrentHashMap<>();

    /** One red packet handed out in a room. */
    static class Packet {
        int id, giver, count;
        long total, left;
        String password;
        long time;
        final Map<Integer, Long> got = new LinkedHashMap<>();
    }

    /** One user's flower field; it grows as {@link #growGardens} moves the server's clock on. */
    static class Field {
        int level = 1;
        long grown;
        int stolen;
        final List<Integer> thieves = new ArrayList<>();
        final List<JsonObject> records = new ArrayList<>();
    }

    public static final int MAX_LEVEL = 4;
    public final Map<Integer, Field> fields = new LinkedHashMap<>();
    /** userId -> flowers picked or stolen. */
    public final Map<Integer, Integer> flowers = new HashMap<>();

    final Map<Integer, Packet> packets = new LinkedHashMap<>();
    private int nextPacket = 1;
    private final DuduNetServer server;

    private GameCommands(DuduNetServer server) {
        this.server = server;
    }

    public static GameCommands register(DuduNetServer server) {
        final GameCommands g = new GameCommands(server);
        server.handle(GAME, 0, (req, s) -> s.reply(req, 0, null));
        server.handle(GAME, 100, (req, s) -> s.reply(req, 0, g.raceState()));
        server.handle(GAME, 2, (req, s) -> {
            JsonObject d = new JsonObject();
            d.addProperty("dwCountDown", g.raceStage == 102 ? BET_SECONDS : 0);
            d.addProperty("dwthisTurnCountDown", g.raceStage == 102 ? BET_SECONDS : 0);
            d.addProperty("retcode", 0);
            s.reply(req, 0, d);
        });
        server.handle(GAME, 4, (req, s) -> s.reply(req, g.betOnCar(s.loggedIn, DuduNetServer.num(req.data, "dwCarID"),
                req.data.has("dwBetNum") ? req.data.get("dwBetNum").getAsLong() : 0), null));
        server.handle(GAME, 8, (req, s) -> {
            long[] b = s.loggedIn == null ? null : g.carBets.get(s.loggedIn.id);
            JsonObject d = new JsonObject();
            d.addProperty("dwIsBet", b == null ? 0 : 1);
            d.addProperty("dwCarID", b == null ? 0 : b[0]);
            d.addProperty("dwBetNum", b == null ? 0 : b[1]);
            d.addProperty("retcode", 0);
            s.reply(req, 0, d);
        });
        server.handle(GAME, 102, (req, s) -> {
            JsonArray list = new JsonArray();
            for (int c = 0; c < CARS; c++) {
                int players = 0;
                for (long[] b : g.carBets.values()) {
                    if (b[0] == c) {
                        players++;
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("dwCarID", c);
                o.addProperty("dwBetPlayerNum", players);
                o.addProperty("dwWinCount", g.carWins[c]);
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("CarInfoList", list);
            s.reply(req, 0, d);
        });
        server.handle(GAME, 104, (req, s) -> s.reply(req, 0, g.topList(DuduNetServer.num(req.data, "dwRankListType"))));
        server.handle(GAME, 6, (req, s) -> {
            long[] r = s.loggedIn == null ? null : g.raceResults.get(s.loggedIn.id);
            JsonObject d = new JsonObject();
            d.addProperty("dwType", r == null ? 0 : r[0]);
            d.addProperty("dwAwardCoin", r == null ? 0 : r[1]);
            d.addProperty("dwMyCarRank", r == null ? 0 : r[2]);
            d.addProperty("retcode", 0);
            s.reply(req, 0, d);
        });

        server.handle(GAME, 10, (req, s) -> s.reply(req, 0, stage(g.rollStage)));
        server.handle(GAME, 12, (req, s) -> {
            s.reply(req, 0, null);
            if (DuduNetServer.num(req.data, "bIsOpenORClose") == 1) {
                s.notify(GAME, 161, g.cardCounts(s.loggedIn, ROLL_CARD, "GiftCardList"));
            }
        });
        server.handle(GAME, 14, (req, s) -> {
            JsonObject d = new JsonObject();
            d.addProperty("dwCountDown", BET_SECONDS);
            d.addProperty("dwthisTurnCountDown", BET_SECONDS);
            s.reply(req, 0, d);
        });
        server.handle(GAME, 16, (req, s) -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < ROLL_RATES.length; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("dwItemId", i);
                o.addProperty("dwRelatedId", i);
                o.addProperty("dwRate", ROLL_RATES[i]);
                o.addProperty("name", "礼物" + i);
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("ItemDescList", list);
            s.reply(req, 0, d);
        });
        server.handle(GAME, 18, (req, s) -> {
            JsonObject d = new JsonObject();
            // the gift roll screen's codes: 1 too few coins, 2 betting closed, 3 no such item
            int code = new int[]{0, 2, 3, 1}[g.bet(g.rollBets, ROLL_RATES.length, g.rollStage == 1, s.loggedIn,
                    DuduNetServer.num(req.data, "dwItemId"), DuduNetServer.num(req.data, "dwCoinNum"), false)];
            d.addProperty("byRetCode", code);
            s.reply(req, code, d);
            if (code == 0) {
                s.notify(GAME, 113, g.allBets(g.rollBets, ROLL_RATES.length, "AllItemBetInfoList"));
            }
        });
        server.handle(GAME, 20, (req, s) -> {
            JsonArray list = new JsonArray();
            for (int id : g.rollRecent) {
                JsonObject o = new JsonObject();
                o.addProperty("dwItemId", id);
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("ItemIDList", list);
            s.reply(req, 0, d);
        });
        server.handle(GAME, 22, (req, s) -> s.reply(req, 0, award(g.rollAwards, s.loggedIn, "dwStandings")));
        server.handle(GAME, 24, (req, s) -> s.reply(req, 0, g.myBets(g.rollBets, s.loggedIn, "MyBetInfoList")));
        server.handle(GAME, 200, (req, s) -> {
            String refusal = g.betByCard(req, s.loggedIn, g.rollBets, ROLL_RATES.length, g.rollStage == 1, ROLL_CARD, ROLL_CARD_VALUES);
            s.reply(req, refusal == null ? 0 : 1, null);
            if (refusal == null) {
                // the screen asks its own bets (24) only after a coin bet's answer: they are pushed
                s.notify(GAME, 113, g.allBets(g.rollBets, ROLL_RATES.length, "AllItemBetInfoList"));
                s.notify(GAME, 25, g.myBets(g.rollBets, s.loggedIn, "MyBetInfoList"));
            }
            g.cardAnswer(s, refusal, 161, ROLL_CARD, "GiftCardList");
        });

        server.handle(GAME, 60, (req, s) -> {
            s.reply(req, 0, null);
            if (DuduNetServer.num(req.data, "bOpenOrClose") == 1) {
                s.notify(GAME, 135, g.roll2State());
                s.notify(GAME, 139, g.roll2Players());
                s.notify(GAME, 159, g.cardCounts(s.loggedIn, ROLL2_CARD, "eTimeCardList"));
            }
        });
        server.handle(GAME, 62, (req, s) -> s.reply(req, 0, g.roll2State()));
        server.handle(GAME, 76, (req, s) -> {
            JsonObject d = new JsonObject();
            int code = g.bet(g.roll2Bets, ROLL2_PARTS, g.roll2Stage == 101, s.loggedIn,
                    DuduNetServer.num(req.data, "dwItemId"), DuduNetServer.num(req.data, "dwCoinNum"), false);
            d.addProperty("dwRetCode", code);
            s.reply(req, code, d);
            if (code == 0) {
                s.notify(GAME, 139, g.roll2Players());
                s.notify(GAME, 79, g.roll2MyBets(s.loggedIn));
            }
        });
        server.handle(GAME, 78, (req, s) -> s.reply(req, 0, g.roll2MyBets(s.loggedIn)));
        // no answer (the app knows none): the pushes tell the outcome
        server.handle(GAME, 96, (req, s) -> {
            String refusal = g.betByCard(req, s.loggedIn, g.roll2Bets, ROLL2_PARTS, g.roll2Stage == 101, ROLL2_CARD, ROLL2_CARD_VALUES);
            if (refusal == null) {
                s.notify(GAME, 139, g.roll2Players());
                s.notify(GAME, 79, g.roll2MyBets(s.loggedIn));
            }
            g.cardAnswer(s, refusal, 159, ROLL2_CARD, "eTimeCardList");
        });
        server.handle(GAME, 68, (req, s) -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < ROLL2_PARTS; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("dwScale", ROLL2_RATE);
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("ItemDescList", list);
            d.addProperty("dwScale", ROLL2_RATE);
            s.reply(req, 0, d);
        });
        server.handle(GAME, 72, (req, s) -> {
            JsonArray list = new JsonArray();
            for (int id : g.roll2Recent) {
                JsonObject o = new JsonObject();
                o.addProperty("dwItemID", id);
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("AwardRecordList", list);
            s.reply(req, 0, d);
        });
        server.handle(GAME, 70, (req, s) -> s.reply(req, 0, award(g.roll2Awards, s.loggedIn, "dwTotalScore")));

        server.handle(GAME, 26, (req, s) -> s.reply(req, 0, code(s.loggedIn == null ? 1 : 0)));
        server.handle(GAME, 28, (req, s) -> s.reply(req, 0, g.myField(s.loggedIn)));
        server.handle(GAME, 30, (req, s) -> {
            if (s.loggedIn != null && !g.fields.containsKey(s.loggedIn.id)) {
                g.fields.put(s.loggedIn.id, new Field());
            }
            s.reply(req, 0, code(s.loggedIn == null ? 1 : 0));
        });
        server.handle(GAME, 34, (req, s) -> s.reply(req, 0, g.pick(s.loggedIn)));
        server.handle(GAME, 36, (req, s) -> s.reply(req, 0, g.steal(s.loggedIn, DuduNetServer.num(req.data, "dwFriendID"))));
        server.handle(GAME, 38, (req, s) -> s.reply(req, 0, g.upgrade(s.loggedIn)));
        server.handle(GAME, 40, (req, s) -> {
            Field f = s.loggedIn == null ? null : g.fields.get(s.loggedIn.id);
            JsonArray list = new JsonArray();
            for (int i = 0; f != null && i < f.records.size(); i++) {
                list.add(f.records.get(i));
            }
            JsonObject d = code(f == null ? 1 : 0);
            d.add("AllRecordInfoList", list);
            s.reply(req, 0, d);
        });
        server.handle(GAME, 42, (req, s) -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<Integer, Field> e : g.fields.entrySet()) {
                DuduNetServer.User u = s.users.get(e.getKey());
                if (u == null || s.loggedIn == null || u.id == s.loggedIn.id) {
                    continue;
                }
                boolean ripe = g.state(e.getValue()) == MAX_LEVEL;
                JsonObject o = new JsonObject();
                o.addProperty("buddyId", u.id);
                o.addProperty("strNickname", u.nickname);
                o.addProperty("strFaceName", "");
                // as the friends list reads them: ripe 2, and stealable 0 (2 once this user stole)
                o.addProperty("byFlowersStatus", ripe ? 2 : 0);
                o.addProperty("byStolenStatus", e.getValue().thieves.contains(s.loggedIn.id) ? 2 : 0);
                o.addProperty("FriendType", 0);
                list.add(o);
            }
            JsonObject d = code(0);
            d.add("FriendFieldList", list);
            s.reply(req, 0, d);
        });
        server.handle(GAME, 44, (req, s) -> {
            int id = DuduNetServer.num(req.data, "dwFriendID");
            Field f = g.fields.get(id);
            JsonObject d = code(f == null ? 1 : 0);
            d.addProperty("dwFriendID", id);
            d.addProperty("FieldLevel", f == null ? 0 : f.level);
            d.addProperty("dwCurState", f == null ? 0 : g.state(f));
            s.reply(req, 0, d);
        });
        server.handle(GAME, 82, (req, s) -> g.givePacket(req, s));
        server.handle(GAME, 84, (req, s) -> g.getPacket(req, s));
        server.handle(GAME, 88, (req, s) -> s.reply(req, 0, g.history(s.loggedIn, DuduNetServer.num(req.data, "HistoryType"))));
        return g;
    }

    static JsonObject stage(int stage) {
        JsonObject d = new JsonObject();
        d.addProperty("dwStage", stage);
        d.addProperty("dwLastTime", BET_SECONDS);
        d.addProperty("dwLeftTime", BET_SECONDS);
        return d;
    }

    /** Gift roll 2's stage (107/63, 107/135): its seconds left and the item drawn last. */
    JsonObject roll2State() {
        JsonObject d = new JsonObject();
        d.addProperty("dwStage", roll2Stage);
        d.addProperty("dwLeftTime", roll2Stage == 101 ? BET_SECONDS : roll2Stage == 102 ? DRAW_SECONDS : 0);
        d.addProperty("dwItemID", roll2Recent.isEmpty() ? 0 : roll2Recent.get(0));
        return d;
    }

    /** Gift roll 2's players on each part this round (107/139), in part order. */
    JsonObject roll2Players() {
        JsonArray list = new JsonArray();
        for (int i = 0; i < ROLL2_PARTS; i++) {
            int players = 0;
            for (long[] b : roll2Bets.values()) {
                players += b[i] > 0 ? 1 : 0;
            }
            JsonObject o = new JsonObject();
            o.addProperty("dwPlayNum", players);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("PlayNumList", list);
        return d;
    }

    /** The user's own stake on each part this round (107/79, the answer to 107/78 and pushed after each bet): the screen reads one entry a part, in part order. */
    JsonObject roll2MyBets(DuduNetServer.User u) {
        long[] mine = u == null ? null : roll2Bets.get(u.id);
        JsonArray list = new JsonArray();
        for (int i = 0; i < ROLL2_PARTS; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("dwItemId", i);
            o.addProperty("dwCoinNum", mine == null ? 0 : mine[i]);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("MyBetInfoList", list);
        return d;
    }

    static JsonObject award(Map<Integer, Long> awards, DuduNetServer.User u, String key) {
        Long a = u == null ? null : awards.get(u.id);
        JsonObject d = new JsonObject();
        d.addProperty(key, a == null ? 0 : a);
        return d;
    }

    JsonObject raceState() {
        JsonObject d = new JsonObject();
        d.addProperty("dwStage", raceStage);
        d.addProperty("dwStartTime", System.currentTimeMillis() / 1000);
        d.addProperty("dwLastTime", raceStage == 102 ? BET_SECONDS : 0);
        d.addProperty("retcode", 0);
        return d;
    }

    /** The app's codes: 0 taken; 1 not enough coins; 2 not betting time; 3 no such car; 4 already on another car; 5 bad amount; 7 no account. */
    int betOnCar(DuduNetServer.User u, int car, long coins) {
        if (u == null) {
            return 7;
        }
        if (raceStage != 102) {
            return 2;
        }
        if (car < 0 || car >= CARS) {
            return 3;
        }
        if (coins <= 0) {
            return 5;
        }
        if (coins > u.coins) {
            return 1;
        }
        long[] b = carBets.get(u.id);
        if (b != null && b[0] != car) {
            return 4;
        }
        server.addCoins(u, -coins);
        carBets.put(u.id, new long[]{car, (b == null ? 0 : b[1]) + coins});
        return 0;
    }

    /** Moves the race on one stage: 102 -> 103 runs the race from the bets, 103 -> 104 pays, 104 -> 102 opens a new round. */
    public void advanceRace() {
        if (raceStage == 102) {
            long[] total = new long[CARS];
            for (long[] b : carBets.values()) {
                total[(int) b[0]] += b[1];
            }
            lastRanking = order(total);
            raceStage = 103;
            server.notify(GAME, 101, raceState());
            server.notify(GAME, 107, racePaths());
        } else if (raceStage == 103) {
            carWins[lastRanking[0]]++;
            raceResults.clear();
            for (Map.Entry<Integer, long[]> e : carBets.entrySet()) {
                long[] b = e.getValue();
                int rank = 0;
                while (lastRanking[rank] != b[0]) {
                    rank++;
                }
                boolean won = rank == 0;
                long award = won ? b[1] * CAR_ODDS : 0;
                DuduNetServer.User u = server.users.get(e.getKey());
                if (u != null) {
                    server.addCoins(u, award);
                }
                long[] st = raceStats.containsKey(e.getKey()) ? raceStats.get(e.getKey()) : new long[2];
                st[0] += award;
                st[1] += won ? 1 : 0;
                raceStats.put(e.getKey(), st);
                raceResults.put(e.getKey(), new long[]{won ? 2 : 1, award, rank + 1});
            }
            raceStage = 104;
            server.notify(GAME, 101, raceState());
        } else {
            carBets.clear();
            raceStage = 102;
            server.notify(GAME, 101, raceState());
        }
    }

    /** Ids ordered by the coins on them, least first among those bet on, then the rest; equal amounts keep id order. */
    static int[] order(long[] total) {
        int[] ids = new int[total.length];
        boolean[] used = new boolean[total.length];
        for (int k = 0; k < ids.length; k++) {
            int best = -1;
            for (int i = 0; i < total.length; i++) {
                if (!used[i] && (best < 0 || key(total[i]) < key(total[best]))) {
                    best = i;
                }
            }
            used[best] = true;
            ids[k] = best;
        }
        return ids;
    }

    private static long key(long coins) {
        return coins == 0 ? Long.MAX_VALUE : coins;
    }

    /** Ten positions a car, the better its rank the further it gets. */
    JsonObject racePaths() {
        JsonArray list = new JsonArray();
        for (int c = 0; c < CARS; c++) {
            int rank = 0;
            while (lastRanking[rank] != c) {
                rank++;
            }
            JsonArray steps = new JsonArray();
            for (int j = 1; j <= 10; j++) {
                JsonObject p = new JsonObject();
                p.addProperty("dwPosition", j * (60 - rank * 6));
                steps.add(p);
            }
            JsonObject o = new JsonObject();
            o.addProperty("dwCarID", c);
            o.add("CarResultList", steps);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("GameResultList", list);
        d.addProperty("retcode", 0);
        return d;
    }

    /** Types 0..3 rank by coins won, 4..6 by races won. */
    JsonObject topList(int type) {
        final int key = type >= 4 ? 1 : 0;
        List<Map.Entry<Integer, long[]>> rows = new ArrayList<>(raceStats.entrySet());
        rows.sort((a, b) -> Long.compare(b.getValue()[key], a.getValue()[key]));
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, long[]> e : rows) {
            DuduNetServer.User u = server.users.get(e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("dwUserID", e.getKey());
            o.addProperty("dwAwardCoin", e.getValue()[0]);
            o.addProperty("dwWinTimes", e.getValue()[1]);
            o.addProperty("channelNickName", u == null || u.nickname == null ? "" : u.nickname);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("ListType", type);
        d.add("TopNUserList", list);
        d.addProperty("retcode", 0);
        return d;
    }

    /** 0 taken; 1 not betting time or no account; 2 no such item; 3 not enough coins. A bet by card (paid by cards) leaves the coins. */
    int bet(Map<Integer, long[]> bets, int items, boolean open, DuduNetServer.User u, int item, long coins, boolean byCard) {
        if (u == null || !open) {
            return 1;
        }
        if (item < 0 || item >= items || coins <= 0) {
            return 2;
        }
        if (!byCard) {
            if (coins > u.coins) {
                return 3;
            }
            server.addCoins(u, -coins);
        }
        long[] mine = bets.containsKey(u.id) ? bets.get(u.id) : new long[items];
        mine[item] += coins;
        bets.put(u.id, mine);
        return 0;
    }

    /** Gives u count cards of this type (less than 0: takes them), as addCoins gives coins; the counts go out when u opens a gift roll or bets by card. */
    public void giveCards(DuduNetServer.User u, int type, int count) {
        cards.computeIfAbsent(u.id, k -> new ConcurrentHashMap<>()).merge(type, count, Integer::sum);
    }

    int cardsOf(DuduNetServer.User u, int type) {
        Map<Integer, Integer> mine = u == null ? null : cards.get(u.id);
        return mine == null || !mine.containsKey(type) ? 0 : mine.get(type);
    }

    /** The user's eight cards of a gift roll (from its first type), as its screen reads them (107/159 eTimeCardList, 107/161 GiftCardList). */
    JsonObject cardCounts(DuduNetServer.User u, int first, String key) {
        JsonArray list = new JsonArray();
        for (int type = first; type < first + 8; type++) {
            JsonObject o = new JsonObject();
            o.addProperty("dwPackageType", type);
            o.addProperty("dwPackageNum", cardsOf(u, type));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add(key, list);
        return d;
    }

    /**
     * A bet by card (107/96, 107/200, as the screens send it): dwCount cards of dwCardType, a card
     * of this gift roll, stand for dwCoinNum, their face value in coin hundredths, on dwItemId.
     * Taken: the cards are spent and the stake goes on the item as coins would; null. Else the reason.
     */
    String betByCard(DuduNetServer.Request req, DuduNetServer.User u, Map<Integer, long[]> bets, int items, boolean open, int first, int[] values) {
        int type = DuduNetServer.num(req.data, "dwCardType");
        int count = DuduNetServer.num(req.data, "dwCount");
        long coins = DuduNetServer.num(req.data, "dwCoinNum");
        if (type < first || type >= first + 8 || count <= 0 || cardsOf(u, type) < count) {
            return "卡券不足";
        }
        if (coins != values[(type - first) % 4] * 100L * count) {
            return "下注金额与卡券面值不符";
        }
        int code = bet(bets, items, open, u, DuduNetServer.num(req.data, "dwItemId"), coins, true);
        if (code != 0) {
            return code == 1 ? "当前不在下注时间" : "下注的位置有误";
        }
        giveCards(u, type, -count);
        return null;
    }

    /** After a bet by card: the user's new counts (taken), or the refusal (107/163). */
    void cardAnswer(DuduNetServer s, String refusal, int minor, int first, String key) {
        if (refusal == null) {
            s.notify(GAME, minor, cardCounts(s.loggedIn, first, key));
        } else {
            JsonObject d = new JsonObject();
            d.addProperty("errMsg", refusal);
            s.notify(GAME, 163, d);
        }
    }

    JsonObject myBets(Map<Integer, long[]> bets, DuduNetServer.User u, String key) {
        JsonArray list = new JsonArray();
        long[] mine = u == null ? null : bets.get(u.id);
        for (int i = 0; mine != null && i < mine.length; i++) {
            if (mine[i] > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("dwItemId", i);
                o.addProperty("dwCoinNum", mine[i]);
                list.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.add(key, list);
        return d;
    }

    JsonObject allBets(Map<Integer, long[]> bets, int items, String key) {
        long[] total = new long[items];
        int[] players = new int[items];
        for (long[] b : bets.values()) {
            for (int i = 0; i < items; i++) {
                total[i] += b[i];
                players[i] += b[i] > 0 ? 1 : 0;
            }
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < items; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("dwItemId", i);
            o.addProperty("dwPlayerNum", players[i]);
            o.addProperty("dwCoinNum", total[i]);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add(key, list);
        return d;
    }

    /** Draws the gift roll: of the items bet on, the one whose payout (bets times rate) is least wins; pays and tells each player. */
    public int drawGiftRoll() {
        long[] cost = new long[ROLL_RATES.length];
        for (long[] b : rollBets.values()) {
            for (int i = 0; i < cost.length; i++) {
                cost[i] += b[i] * ROLL_RATES[i];
            }
        }
        int win = order(cost)[0];
        rollRecent.add(0, win);
        JsonObject sel = new JsonObject();
        sel.addProperty("dwWinItemId", win);
        server.notify(GAME, 115, sel);
        for (Map.Entry<Integer, long[]> e : rollBets.entrySet()) {
            long bet = 0;
            for (long c : e.getValue()) {
                bet += c;
            }
            long award = e.getValue()[win] * ROLL_RATES[win];
            pay(rollAwards, e.getKey(), award);
            if (server.loggedIn != null && server.loggedIn.id == e.getKey()) {
                JsonObject d = new JsonObject();
                d.addProperty("dwItemId", win);
                d.addProperty("dwAwardCoin", award);
                d.addProperty("dwBetedCoin", bet);
                server.notify(GAME, 117, d);
            }
        }
        rollBets.clear();
        return win;
    }

    /**
     * Draws gift roll 2 the same way over its twelve parts, all paying {@link #ROLL2_RATE} times:
     * betting closes, the drawing stage (102) with the item drawn goes out, then the winnings and
     * the round's winners, most won first (107/145).
     */
    public int drawGiftRoll2() {
        long[] total = new long[ROLL2_PARTS];
        for (long[] b : roll2Bets.values()) {
            for (int i = 0; i < total.length; i++) {
                total[i] += b[i];
            }
        }
        int win = order(total)[0];
        roll2Recent.add(0, win);
        roll2Stage = 102;
        server.notify(GAME, 135, roll2State());
        List<Map.Entry<Integer, long[]>> winners = new ArrayList<>(roll2Bets.entrySet());
        winners.removeIf(e -> e.getValue()[win] == 0);
        winners.sort((a, b) -> Long.compare(b.getValue()[win], a.getValue()[win]));
        JsonArray ranks = new JsonArray();
        for (Map.Entry<Integer, long[]> e : winners) {
            DuduNetServer.User u = server.users.get(e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("dwUserId", e.getKey());
            o.addProperty("dwAwardCoins", e.getValue()[win] * ROLL2_RATE);
            o.addProperty("strNickName", u == null || u.nickname == null ? "" : u.nickname);
            ranks.add(o);
        }
        for (Map.Entry<Integer, long[]> e : roll2Bets.entrySet()) {
            long bet = 0;
            for (long c : e.getValue()) {
                bet += c;
            }
            long award = e.getValue()[win] * ROLL2_RATE;
            pay(roll2Awards, e.getKey(), award);
            if (server.loggedIn != null && server.loggedIn.id == e.getKey()) {
                JsonObject d = new JsonObject();
                d.addProperty("dwAwardCoin", award);
                d.addProperty("dwBetCoin", bet);
                server.notify(GAME, 141, d);
            }
        }
        JsonObject rank = new JsonObject();
        rank.add("AwardRankList", ranks);
        server.notify(GAME, 145, rank);
        roll2Bets.clear();
        return win;
    }

    /** After a draw: the result stage (103), then the next round's betting (101). */
    public void openGiftRoll2() {
        roll2Stage = 103;
        server.notify(GAME, 135, roll2State());
        roll2Stage = 101;
        server.notify(GAME, 135, roll2State());
    }

    private void pay(Map<Integer, Long> awards, int userId, long award) {
        DuduNetServer.User u = server.users.get(userId);
        if (u != null) {
            server.addCoins(u, award);
        }
        awards.put(userId, (awards.containsKey(userId) ? awards.get(userId) : 0) + award);
    }

    static JsonObject code(int code) {
        JsonObject d = new JsonObject();
        d.addProperty("byRetCode", code);
        return d;
    }

    /** Seconds a field of this level needs to ripen. */
    static long ripeTime(int level) {
        return level * 60L;
    }

    /** Flowers a ripe field of this level gives. */
    static int harvest(int level) {
        return level * 10;
    }

    /** Growth state 1..4; 4 is ripe. */
    int state(Field f) {
        return 1 + (int) Math.min(3, f.grown * 3 / ripeTime(f.level));
    }

    /** The server's clock: every field grows this many seconds. */
    public void growGardens(long seconds) {
        for (Field f : fields.values()) {
            f.grown = Math.min(ripeTime(f.level), f.grown + seconds);
        }
    }

    JsonObject myField(DuduNetServer.User u) {
        Field f = u == null ? null : fields.get(u.id);
        if (f == null) {
            return code(u == null ? 1 : 2);
        }
        JsonObject d = code(0);
        d.addProperty("FieldLevel", f.level);
        d.addProperty("dwCountDown", ripeTime(f.level) - f.grown);
        d.addProperty("dwCurLevelRipeTime", ripeTime(f.level));
        d.addProperty("dwFlowersStatus", state(f) == MAX_LEVEL ? 1 : 0);
        d.addProperty("dwCurState", state(f));
        d.addProperty("byCanUpgrade", f.level < MAX_LEVEL && u.coins >= upgradeCost(f.level) ? 1 : 0);
        d.addProperty("dwUpgradeNeedCoin", upgradeCost(f.level));
        d.addProperty("dwUpgradeNeedLevel", f.level + 1);
        d.addProperty("nextLevelHarvestCount", harvest(Math.min(MAX_LEVEL, f.level + 1)));
        d.addProperty("nextLevelRipeTime", ripeTime(Math.min(MAX_LEVEL, f.level + 1)));
        d.addProperty("isNewMsgRecord", f.records.isEmpty() ? 0 : 1);
        d.addProperty("isMostLevel", f.level == MAX_LEVEL ? 1 : 0);
        return d;
    }

    static long upgradeCost(int level) {
        return level * 1000L;
    }

    /** byRetCode 0 picked; 1 not ripe (or no field). The field starts over. */
    JsonObject pick(DuduNetServer.User u) {
        Field f = u == null ? null : fields.get(u.id);
        if (f == null || state(f) != MAX_LEVEL) {
            return code(1);
        }
        int count = harvest(f.level) - f.stolen;
        JsonObject d = code(0);
        d.addProperty("dwFlowersCount", count);
        d.addProperty("dwStolenCount", f.stolen);
        flowers.put(u.id, (flowers.containsKey(u.id) ? flowers.get(u.id) : 0) + count);
        f.records.add(0, record(2, u, 0, harvest(f.level), count));
        f.grown = 0;
        f.stolen = 0;
        f.thieves.clear();
        return d;
    }

    /** byRetCode 0 stolen (a tenth of the harvest); 1 not ripe, no such field or stolen already. */
    JsonObject steal(DuduNetServer.User u, int friendId) {
        Field f = fields.get(friendId);
        if (u == null || f == null || friendId == u.id || state(f) != MAX_LEVEL || f.thieves.contains(u.id)) {
            return code(1);
        }
        int count = Math.max(1, harvest(f.level) / 10);
        f.stolen += count;
        f.thieves.add(u.id);
        f.records.add(0, record(0, u, count, 0, 0));
        flowers.put(u.id, (flowers.containsKey(u.id) ? flowers.get(u.id) : 0) + count);
        JsonObject d = code(0);
        d.addProperty("dwFriendID", friendId);
        d.addProperty("stealCount", count);
        return d;
    }

    /** byRetCode 0 upgraded; 1 at the top level, no field or not enough coins. */
    JsonObject upgrade(DuduNetServer.User u) {
        Field f = u == null ? null : fields.get(u.id);
        if (f == null || f.level >= MAX_LEVEL || u.coins < upgradeCost(f.level)) {
            JsonObject d = code(1);
            d.addProperty("dwLevel", f == null ? 0 : f.level);
            return d;
        }
        server.addCoins(u, -upgradeCost(f.level));
        f.level++;
        JsonObject d = code(0);
        d.addProperty("dwLevel", f.level);
        return d;
    }

    /** Types as the record screen reads them: 0 stolen by who, 1 ripe, 2 harvested. */
    static JsonObject record(int type, DuduNetServer.User who, int stolen, int canHarvest, int harvested) {
        JsonObject o = new JsonObject();
        o.addProperty("recordType", type);
        o.addProperty("buddyId", who.id);
        o.addProperty("nickname", who.nickname);
        o.addProperty("stealFlowersCount", stolen);
        o.addProperty("dwCanHarvestFlowersCount", canHarvest);
        o.addProperty("dwHarvestFlowersCount", harvested);
        o.addProperty("strFaceName", "");
        o.addProperty("recordTime", System.currentTimeMillis() / 1000);
        return o;
    }

    /** retcode 0 given; 1 not enough coins (or no account); 3 more than 500 shares; 4 fewer than 10; 6 less than one coin-hundredth a share. */
    void givePacket(DuduNetServer.Request req, DuduNetServer s) {
        DuduNetServer.User u = s.loggedIn;
        int count = DuduNetServer.num(req.data, "dwCountNum");
        long total = req.data.has("dwTotalCoins") ? req.data.get("dwTotalCoins").getAsLong() : 0;
        int code = count > 500 ? 3 : count < 10 ? 4 : total < count ? 6 : u == null || total > u.coins ? 1 : 0;
        JsonObject d = new JsonObject();
        d.addProperty("limitCount", count);
        if (code != 0) {
            s.reply(req, code, d);
            return;
        }
        s.addCoins(u, -total);
        Packet p = new Packet();
        p.id = nextPacket++;
        p.giver = u.id;
        p.count = count;
        p.total = total;
        p.left = total;
        p.password = DuduNetServer.str(req.data, "password");
        p.time = System.currentTimeMillis() / 1000;
        packets.put(p.id, p);
        s.reply(req, 0, d);
        JsonObject n = new JsonObject();
        n.addProperty("redPacketId", p.id);
        n.addProperty("userId", u.id);
        n.addProperty("NickName", u.nickname);
        n.addProperty("totalCoin", total);
        n.addProperty("dwPeople", count);
        n.addProperty("password", p.password);
        s.notify(GAME, 147, n);
    }

    /** retcode 0 got; 1 no such packet (or no account); 3 all taken; 4 got already; 6 wrong password. Shares are even, the last takes the rest. */
    void getPacket(DuduNetServer.Request req, DuduNetServer s) {
        DuduNetServer.User u = s.loggedIn;
        Packet p = packets.get(DuduNetServer.num(req.data, "redPacketId"));
        String pw = DuduNetServer.str(req.data, "password");
        int code = u == null || p == null ? 1
                : p.password != null && !p.password.isEmpty() && !p.password.equals(pw) ? 6
                : p.got.containsKey(u.id) ? 4 : p.got.size() >= p.count ? 3 : 0;
        JsonObject d = new JsonObject();
        if (code == 0) {
            int rest = p.count - p.got.size();
            long share = rest == 1 ? p.left : p.left / rest;
            p.left -= share;
            p.got.put(u.id, share);
            s.addCoins(u, share);
            d.addProperty("redPacketCoin", share);
            d.addProperty("redPacketId", p.id);
            d.addProperty("userId", p.giver);
            DuduNetServer.User g = s.users.get(p.giver);
            d.addProperty("NickName", g == null ? "" : g.nickname);
        }
        s.reply(req, code, d);
    }

    /** HistoryType 1: packets this user got; 2: packets this user gave. */
    JsonObject history(DuduNetServer.User u, int type) {
        JsonArray list = new JsonArray();
        long coins = 0;
        int num = 0;
        int luckiest = 0;
        for (Packet p : packets.values()) {
            if (u == null) {
                break;
            }
            long best = 0;
            for (long c : p.got.values()) {
                best = Math.max(best, c);
            }
            JsonObject o = new JsonObject();
            o.addProperty("timeStamp", p.time);
            o.addProperty("type", 0);
            if (type == 2 && p.giver == u.id) {
                o.addProperty("totalCoin", p.total);
                o.addProperty("totalNum", p.count);
                o.addProperty("totalGot", p.got.size());
                coins += p.total;
            } else if (type == 1 && p.got.containsKey(u.id)) {
                long mine = p.got.get(u.id);
                boolean lucky = p.got.size() == p.count && mine == best;
                DuduNetServer.User g = server.users.get(p.giver);
                o.addProperty("nickname", g == null ? "" : g.nickname);
                o.addProperty("coin", mine);
                o.addProperty("luckyest", lucky ? 1 : 0);
                coins += mine;
                luckiest += lucky ? 1 : 0;
            } else {
                continue;
            }
            num++;
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("HistoryType", type);
        d.add(type == 2 ? "GivePacketList" : "GetPacketList", list);
        d.addProperty("totalCoin", coins);
        d.addProperty("totalNum", num);
        d.addProperty("luckyestNum", luckiest);
        return d;
    }
}
