// Stand-in of the public-live parts of the web server and the live socket: readiness check, sex, cover, title, push address, statistics, follow; channel entry, perform, chat, gift, guard, manager, red packet, sun count and leave frames.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.quadania.dudu.bean.protobuf.BaseMsgOuterClass;
import com.quadania.dudu.bean.protobuf.PChannelMsg;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;

import standin.dudunet.DuduNetServer;

/**
 * A singer's room is the channel with the singer's uid. The room is on the live list while its
 * singer performs; the minutes between perform and unperform add up to the singer's statistics.
 * The statistics give today in minutes and the month in whole hours. getVideoAddr gives the
 * push address (ispush=1, verified singers only) or the pull address of the room. Socket
 * frames are answered as BaseMsg{msg} followed by the answer's own fields.
 * Gifts cost their price (coin hundredths) times the number from the giver's coins, or come out
 * of the giver's package; each sent gift adds to the giver's score on the singer's day and week
 * boards, which go to the room with the gift. A red packet takes its coins from the giver at
 * once and is shared out evenly (the last grab takes the rest). The singer of a room names its
 * managers. A performer's sun count is asked of any user whose card opens.
 */
public final class PublicLiveEndpoints {

    /** A singer's live settings on the web server. */
    public static class Singer {
        public int sex;
        public byte[] cover;
        public String title = "";
        public String position = "";
        public long performSince;
        public long todayMinutes;
        public long monthMinutes;
        /** Suns the singer has been given. */
        public int suns;
    }

    static final Map<Integer, Singer> singers = new ConcurrentHashMap<>();
    /** Where the push address points: the RTMP stand-in's "host:port". */
    public static volatile String rtmpHost = "localhost:1935";
    static final Charset GBK = Charset.forName("gbk");
    static final SocketStandIn.FrameHandler ENTER = PublicLiveEndpoints::enter;
    /** The live gifts on sale: gift id → price in coin hundredths. */
    public static final Map<Integer, Integer> gifts = new ConcurrentHashMap<>();
    /** uid → (package item id → number held). */
    public static final Map<Integer, Map<Integer, Integer>> packages = new ConcurrentHashMap<>();
    /** singer id → (guard uid → guard level). */
    public static final Map<Integer, Map<Integer, Integer>> guards = new ConcurrentHashMap<>();
    /** channel id → its managers' uids. */
    static final Map<Long, Set<Integer>> managers = new ConcurrentHashMap<>();
    /** singer id → (giver uid → coins given): the day and the week boards. */
    static final Map<Integer, Map<Integer, Long>> daily = new ConcurrentHashMap<>();
    static final Map<Integer, Map<Integer, Long>> weekly = new ConcurrentHashMap<>();
    static final Map<Integer, RedPacket> packets = new ConcurrentHashMap<>();
    static final AtomicInteger nextPacket = new AtomicInteger(1);
    /** Seconds a new red packet waits before it can be grabbed. */
    static final int PACKET_DELAY = 1;

    static final class RedPacket {
        int id;
        long channelId;
        int count;
        long left;
        String password;
        final Map<Integer, Long> got = new ConcurrentHashMap<>();
    }

    private PublicLiveEndpoints() {
    }

    public static Singer singer(int uid) {
        return singers.computeIfAbsent(uid, k -> new Singer());
    }

    /** Forgets gifts, packages, guards, managers, boards and red packets. */
    public static void reset() {
        gifts.clear();
        packages.clear();
        guards.clear();
        managers.clear();
        daily.clear();
        weekly.clear();
        packets.clear();
    }

    static void register() {
        MeWebEndpoints.on("/mobile/live/readyLive", (u, a, req) -> {
            Singer s = singer(u.id);
            JsonObject data = new JsonObject();
            data.add("checkBindPhone", MeWebEndpoints.json("isOk", a.phone != null ? 1 : 0));
            data.add("checkUserInfo", MeWebEndpoints.json("isOk", s.sex != 0 && a.face != null ? 1 : 0, "sex", s.sex,
                    "faceUrl", a.face == null ? "" : "http://main.example/headimg/" + u.id));
            data.add("checkCover", MeWebEndpoints.json("isOk", s.cover != null ? 1 : 0,
                    "picUrl", s.cover == null ? "" : "http://main.example/cover/" + u.id, "position", s.position, "title", s.title));
            data.addProperty("faceVerify", 0);
            boolean verified = a.singerState == 2;
            data.add("checkOther", MeWebEndpoints.json("isOk", verified ? 1 : 0, "errcode", verified ? 0 : a.singerState == 1 ? 1 : 2,
                    "err", verified ? "" : a.singerState == 1 ? "主播认证审核中" : "开直播需要先通过主播认证"));
            return data;
        });
        MeWebEndpoints.on("/mobile/live/setSex", (u, a, req) -> {
            singer(u.id).sex = Integer.parseInt(req.param("sex"));
            return null;
        });
        MeWebEndpoints.on("/mobile/live/uploadCover", (u, a, req) -> {
            List<byte[]> files = req.files.get("coverImage");
            if (files == null) {
                throw new MeWebEndpoints.Refused("请选择封面");
            }
            singer(u.id).cover = files.get(0);
            return null;
        });
        // the covers uploaded, at http://main.example/cover/<uid>
        WebStandIn.register("/cover/", req -> {
            DuduNetServer.User u = DuduNetServer.getInstance().findUser(req.path.substring("/cover/".length()));
            Singer s = u == null ? null : singers.get(u.id);
            return WebStandIn.Response.picture(s == null ? null : s.cover, "no cover");
        });
        MeWebEndpoints.on("/mobile/live/setLiveTitle", (u, a, req) -> {
            Singer s = singer(u.id);
            s.title = req.param("title") == null ? "" : req.param("title");
            s.position = req.param("position") == null ? "" : req.param("position");
            return null;
        });
        MeWebEndpoints.on("/mobile/live/getVideoAddr", (u, a, req) -> {
            if ("1".equals(req.param("ispush")) && a.singerState != 2) {
                throw new MeWebEndpoints.Refused("开直播需要先通过主播认证");
            }
            JsonArray servers = new JsonArray();
            servers.add("rtmp://" + rtmpHost + "/live/" + req.param("roomId"));
            JsonObject config = MeWebEndpoints.json("videoMaxBitRate", 800000, "videoMinBitRate", 300000, "fps", 20,
                    "videoBitRate", 600000, "audioBitRate", 64000, "plugFlow", new int[]{1}, "videoSize", new int[]{360, 640});
            return MeWebEndpoints.json("serverList", servers, "config", config);
        });
        MeWebEndpoints.on("/mobile/live/follow", (u, a, req) -> {
            if ("0".equals(req.param("follow"))) {
                HomeWebEndpoints.follows.getOrDefault(u.id, new java.util.HashSet<>()).remove(Integer.parseInt(req.param("otherId")));
            } else {
                HomeWebEndpoints.follow(u.id, Integer.parseInt(req.param("otherId")));
            }
            return null;
        });
        WebStandIn.register("/mobile/live/mobileLiveCount", req -> {
            DuduNetServer.User u = MeWebEndpoints.user(req);
            Singer s = u == null ? new Singer() : singer(u.id);
            return WebStandIn.Response.json(MeWebEndpoints.json("todayTime", s.todayMinutes, "monTime", s.monthMinutes / 60).toString());
        });

        SocketStandIn.onLogin(ENTER);
        SocketStandIn.register(BaseMsgOuterClass.MSG_TYPE.eRequestPerformPChannel_VALUE, (session, body) -> {
            PChannelMsg.RequestPerformPChannel req = PChannelMsg.RequestPerformPChannel.parseFrom(body);
            singer(req.getUserid()).performSince = System.currentTimeMillis();
            HomeWebEndpoints.Channel c = HomeWebEndpoints.addChannel((int) req.getChannelid(), (int) req.getChannelid(),
                    nick(req.getUserid()), req.getUserid(), nick(req.getUserid()), 1);
            c.mobileLive = true;
            c.title = singer(req.getUserid()).title;
            c.position = singer(req.getUserid()).position;
            session.send(frame(BaseMsgOuterClass.MSG_TYPE.eReturnPerformPChannel, PChannelMsg.ReturnPerformPChannel.newBuilder()
                    .setRetcode(PChannelMsg.RETURN_PERFORM_PCHANNEL_CODE.emPerform_Success).build()));
            toChannel(req.getChannelid(), frame(BaseMsgOuterClass.MSG_TYPE.eNotifyUserPerformPChannel,
                    PChannelMsg.NotifyUserPerformPChannel.getDefaultInstance()));
        });
        SocketStandIn.register(BaseMsgOuterClass.MSG_TYPE.eRequestUnPerformPChannel_VALUE, (session, body) -> {
            PChannelMsg.RequestUnPerformPChannel req = PChannelMsg.RequestUnPerformPChannel.parseFrom(body);
            endLive(req.getUserid(), req.getChannelid());
        });
        SocketStandIn.register(BaseMsgOuterClass.MSG_TYPE.eRequestPublicChatPChannel_VALUE, (session, body) -> {
            PChannelMsg.RequestPublicChatPChannel req = PChannelMsg.RequestPublicChatPChannel.parseFrom(body);
            toChannel(req.getChannelid(), frame(BaseMsgOuterClass.MSG_TYPE.eNotifyPublicChatPChannel,
                    PChannelMsg.NotifyPublicChatPChannel.newBuilder().setUserid(req.getUserid())
                            .setName(ByteString.copyFrom(nick(req.getUserid()), GBK)).setText(req.getText()).build()));
        });
        SocketStandIn.register(BaseMsgOuterClass.MSG_TYPE.eRequestLeavePChannel_VALUE, (session, body) -> {
            PChannelMsg.RequestLeavePChannel req = PChannelMsg.RequestLeavePChannel.parseFrom(body);
            HomeWebEndpoints.Channel c = HomeWebEndpoints.channels.get((int) req.getChannelid());
            if (c != null) {
                c.members.remove(req.getUserid());
            }
            session.channelId = 0;
        });
        SocketStandIn.register(BaseMsgOuterClass.MSG_TYPE.eRequestPresentItemInfoListPChannel_VALUE, (session, body) -> {
            PChannelMsg.ReturnPresentItemInfoListPChannel.Builder list = PChannelMsg.ReturnPresentItemInfoListPChannel.newBuilder();
            for (Map.Entry<Integer, Integer> g : new TreeMap<>(gifts).entrySet()) {
                list.addArryItemInfos(PChannelMsg.ReturnPresentItemInfoListPChannel.ItemInfo.newBuilder()
                        .setItemid(g.getKey()).setPrice(g.getValue()));
            }
            session.send(frame(BaseMsgOuterClass.MSG_TYPE.eReturnPresentItemInfoListPChannel, list.setVersion(gifts.hashCode()).build()));
        });
        SocketStandIn.register(BaseMsgOuterClass.MSG_TYPE.eQueryPackageInfoPChannel_VALUE, (session, body) -> {
            PChannelMsg.QueryPackageInfoPChannel req = PChannelMsg.QueryPackageInfoPChannel.parseFrom(body);
            PChannelMsg.ReturnPackageInfoPChannel.Builder list = PChannelMsg.ReturnPackageInfoPChannel.newBuilder();
            for (Map.Entry<Integer, Integer> p : packageOf(req.getUserid()).entrySet()) {
                list.addArryOpPackageInfo(PChannelMsg.ReturnPackageInfoPChannel.OpPackageInfo.newBuilder()
                        .setPackageid(p.getKey()).setCurpackagenum(p.getValue()));
            }
            session.send(frame(BaseMsgOuterClass.MSG_TYPE.eReturnPackageInfoPChannel, list.build()));
        });
        SocketStandIn.register(BaseMsgOuterClass.MSG_TYPE.eRequestPresentItemPChannel_VALUE, PublicLiveEndpoints::present);
        SocketStandIn.register(BaseMsgOuterClass.MSG_TYPE.eRequestPerformerCherishSeatPChannel_VALUE, (session, body) -> {
            PChannelMsg.RequestPerformerCherishSeatPChannel req = PChannelMsg.RequestPerformerCherishSeatPChannel.parseFrom(body);
            PChannelMsg.ReturnPerformerCherishSeatPChannel.Builder list = PChannelMsg.ReturnPerformerCherishSeatPChannel.newBuilder();
            for (Map.Entry<Integer, Integer> g : guards.getOrDefault(req.getPerformerid(), new TreeMap<>()).entrySet()) {
                list.addArryItemInfos(PChannelMsg.ReturnPerformerCherishSeatPChannel.CherishSeatItemInfo.newBuilder()
                        .setUserid(g.getKey()).setCherishlevel(g.getValue()).setGuardmode(1)
                        .setName(ByteString.copyFrom(nick(g.getKey()), GBK)));
            }
            session.send(frame(BaseMsgOuterClass.MSG_TYPE.eReturnPerformerCherishSeatPChannel, list.build()));
        });
        SocketStandIn.register(BaseMsgOuterClass.MSG_TYPE.eRequestChangeUserPowerPChannel_VALUE, (session, body) -> {
            PChannelMsg.RequestChangeUserPowerPChannel req = PChannelMsg.RequestChangeUserPowerPChannel.parseFrom(body);
            HomeWebEndpoints.Channel c = HomeWebEndpoints.channels.get((int) req.getChannelid());
            boolean owner = c != null && c.singerId == req.getUserid();
            if (owner) {
                Set<Integer> m = managers.computeIfAbsent(req.getChannelid(), k -> ConcurrentHashMap.newKeySet());
                if (req.getOperatetype() == 0) {
                    m.remove(req.getTargetuserid());
                } else {
                    m.add(req.getTargetuserid());
                }
                toChannel(req.getChannelid(), frame(BaseMsgOuterClass.MSG_TYPE.eNotifyChangeUserPowerPChannel,
                        PChannelMsg.NotifyChangeUserPowerPChannel.newBuilder().setUserid(req.getTargetuserid())
                                .setPowertype(req.getOperatetype() == 0 ? PChannelMsg.POWER_TYPE_PCHANNEL.ePowerType_Begin
                                        : PChannelMsg.POWER_TYPE_PCHANNEL.ePowerType_Manager).build()));
            }
            session.send(frame(BaseMsgOuterClass.MSG_TYPE.eReturnChangeUserPowerPChannel, PChannelMsg.ReturnChangeUserPowerPChannel.newBuilder()
                    .setRetcode(owner ? PChannelMsg.RETURN_CHANGE_USER_POWER_CODE.eReturnChangeUserPower_success
                            : PChannelMsg.RETURN_CHANGE_USER_POWER_CODE.RETURN_CHANGE_USER_POWER_CODE_NONE).build()));
        });
        SocketStandIn.register(BaseMsgOuterClass.MSG_TYPE.eRequestPowerListPChannel_VALUE, (session, body) -> {
            PChannelMsg.RequestPowerListPChannel req = PChannelMsg.RequestPowerListPChannel.parseFrom(body);
            PChannelMsg.ReturnPowerListPChannel.Builder list = PChannelMsg.ReturnPowerListPChannel.newBuilder();
            for (int uid : managers.getOrDefault(req.getChannelid(), ConcurrentHashMap.newKeySet())) {
                list.addArryPowerItems(PChannelMsg.ReturnPowerListPChannel.PowerItem.newBuilder()
                        .setUserid(uid).setName(ByteString.copyFrom(nick(uid), GBK)));
            }
            session.send(frame(BaseMsgOuterClass.MSG_TYPE.eReturnPowerListPChannel, list.setTotalnumber(list.getArryPowerItemsCount()).build()));
        });
        SocketStandIn.register(BaseMsgOuterClass.MSG_TYPE.eReqPerformerSunNum_VALUE, (session, body) -> {
            PChannelMsg.ReqPerformerSunNum req = PChannelMsg.ReqPerformerSunNum.parseFrom(body);
            session.send(frame(BaseMsgOuterClass.MSG_TYPE.eRtnPerformerSunNum, PChannelMsg.RtnPerformerSunNum.newBuilder()
                    .setSunnum(singer(req.getPerformerid()).suns).build()));
        });
        SocketStandIn.register(BaseMsgOuterClass.MSG_TYPE.eReqGiveChannelRedPacket20160428_VALUE, PublicLiveEndpoints::givePacket);
        SocketStandIn.register(BaseMsgOuterClass.MSG_TYPE.eReqGetChannelRedPacket20160825_VALUE, PublicLiveEndpoints::grabPacket);
    }

    static Map<Integer, Integer> packageOf(int uid) {
        return packages.computeIfAbsent(uid, k -> new ConcurrentHashMap<>());
    }

    /** A gift paid with coins or out of the package: the giver's answer, then the room's notice and boards. */
    static void present(SocketStandIn.Session session, byte[] body) throws IOException {
        PChannelMsg.RequestPresentItemPChannel req = PChannelMsg.RequestPresentItemPChannel.parseFrom(body);
        DuduNetServer.User u = DuduNetServer.getInstance().users.get(req.getUserid());
        Integer price = gifts.get(req.getItemid());
        boolean fromPackage = req.getPayway() == PChannelMsg.PAY_MODE_PCHANNEL_CODE.ePayMode_FreePackage;
        long cost = fromPackage || price == null ? 0 : (long) price * req.getItemnum();
        Integer held = packageOf(req.getUserid()).get(req.getItemid());
        boolean ok = u != null && req.getItemnum() > 0 && (fromPackage ? held != null && held >= req.getItemnum()
                : price != null && u.coins >= cost);
        if (ok && fromPackage) {
            packageOf(req.getUserid()).put(req.getItemid(), held - req.getItemnum());
        } else if (ok) {
            DuduNetServer.getInstance().addCoins(u, -cost);
        }
        session.send(frame(BaseMsgOuterClass.MSG_TYPE.eReturnPresentItemPChannel, PChannelMsg.ReturnPresentItemPChannel.newBuilder()
                .setRetCode(ok ? PChannelMsg.RETURN_PRESENT_ITEM_CODE.eReturnPresentI_Okay : PChannelMsg.RETURN_PRESENT_ITEM_CODE.RETURN_PRESENT_ITEM_CODE_NONE)
                .setRemaincoin(u == null ? 0 : (int) u.coins).build()));
        if (!ok) {
            return;
        }
        toChannel(req.getChannelid(), frame(BaseMsgOuterClass.MSG_TYPE.eNotifyPresentItemPChannel, PChannelMsg.NotifyPresentItemPChannel.newBuilder()
                .setPresenterid(u.id).setPresenternickname(ByteString.copyFrom(u.nickname, GBK))
                .setItemid(req.getItemid()).setItemnum(req.getItemnum()).setHits(1).build()));
        Map<Integer, Long> day = daily.computeIfAbsent(req.getPerformerid(), k -> new ConcurrentHashMap<>());
        Map<Integer, Long> week = weekly.computeIfAbsent(req.getPerformerid(), k -> new ConcurrentHashMap<>());
        day.merge(u.id, cost, Long::sum);
        week.merge(u.id, cost, Long::sum);
        PChannelMsg.NotifyDailyRichRednecksPChannel.Builder dayBoard = PChannelMsg.NotifyDailyRichRednecksPChannel.newBuilder();
        for (int uid : ranked(day)) {
            dayBoard.addArryUserInfo(PChannelMsg.NotifyDailyRichRednecksPChannel.DailyUserInfo.newBuilder().setUserid(uid)
                    .setUsername(ByteString.copyFrom(nick(uid), GBK)).setConsumedaily((int) (long) day.get(uid)));
        }
        PChannelMsg.NotifyPerformerRichRednecksPChannel.Builder weekBoard = PChannelMsg.NotifyPerformerRichRednecksPChannel.newBuilder();
        for (int uid : ranked(week)) {
            weekBoard.addArryUserInfo(PChannelMsg.NotifyPerformerRichRednecksPChannel.WeekUserInfo.newBuilder().setUserid(uid)
                    .setUsername(ByteString.copyFrom(nick(uid), GBK)).setConsumeweek((int) (long) week.get(uid)));
        }
        toChannel(req.getChannelid(), frame(BaseMsgOuterClass.MSG_TYPE.eNotifyDailyRichRednecksPChannel, dayBoard.build()));
        toChannel(req.getChannelid(), frame(BaseMsgOuterClass.MSG_TYPE.eNotifyPerformerRichRednecksPChannel, weekBoard.build()));
    }

    /** Givers by coins given, most first. */
    static List<Integer> ranked(Map<Integer, Long> board) {
        List<Integer> ids = new ArrayList<>(board.keySet());
        ids.sort((a, b) -> Long.compare(board.get(b), board.get(a)));
        return ids;
    }

    /** rtncode 0 given; 1 not enough coins; 4 fewer than one share; 6 less than a coin hundredth a share. */
    static void givePacket(SocketStandIn.Session session, byte[] body) throws IOException {
        PChannelMsg.ReqGiveChannelRedPacket20160428 req = PChannelMsg.ReqGiveChannelRedPacket20160428.parseFrom(body);
        DuduNetServer.User u = DuduNetServer.getInstance().users.get(req.getSelfuserid());
        int code = req.getCount() < 1 ? 4 : req.getCoin() < req.getCount() ? 6 : u == null || u.coins < req.getCoin() ? 1 : 0;
        session.send(frame(BaseMsgOuterClass.MSG_TYPE.eRtnGiveChannelRedPacketPro, PChannelMsg.RtnGiveChannelRedPacketPro.newBuilder().setRtncode(code).build()));
        if (code != 0) {
            return;
        }
        DuduNetServer.getInstance().addCoins(u, -req.getCoin());
        RedPacket p = new RedPacket();
        p.id = nextPacket.getAndIncrement();
        p.channelId = req.getSelfchannelid();
        p.count = req.getCount();
        p.left = req.getCoin();
        p.password = req.getPasswd().toString(GBK);
        packets.put(p.id, p);
        toChannel(p.channelId, frame(BaseMsgOuterClass.MSG_TYPE.eNotifyChannelRedPacket20160428, PChannelMsg.NotifyChannelRedPacket20160428.newBuilder()
                .setDelay(PACKET_DELAY).setId(p.id).setPasswd(req.getPasswd()).setChannelid((int) p.channelId).build()));
    }

    /** rtncode 0 got; 1 no such packet; 3 all taken; 4 got already; 6 wrong password. The last share closes the packet. */
    static void grabPacket(SocketStandIn.Session session, byte[] body) throws IOException {
        PChannelMsg.ReqGetChannelRedPacket20160825 req = PChannelMsg.ReqGetChannelRedPacket20160825.parseFrom(body);
        DuduNetServer.User u = DuduNetServer.getInstance().users.get(req.getSelfuserid());
        RedPacket p = packets.get(req.getId());
        int code = u == null || p == null ? 1 : !p.password.equals(req.getPasswd().toString(GBK)) ? 6
                : p.got.containsKey(u.id) ? 4 : p.got.size() >= p.count ? 3 : 0;
        long share = 0;
        if (code == 0) {
            int rest = p.count - p.got.size();
            share = rest == 1 ? p.left : p.left / rest;
            p.left -= share;
            p.got.put(u.id, share);
            DuduNetServer.getInstance().addCoins(u, share);
        }
        session.send(frame(BaseMsgOuterClass.MSG_TYPE.eRtnGetChannelRedPacket20160527, PChannelMsg.RtnGetChannelRedPacket20160527.newBuilder()
                .setRtncode(code).setCoin((int) share).build()));
        if (code == 0 && p.got.size() == p.count) {
            toChannel(p.channelId, frame(BaseMsgOuterClass.MSG_TYPE.eNotifyChannelRedPacketClose20160527,
                    PChannelMsg.NotifyChannelRedPacketClose20160527.newBuilder().setId(p.id).build()));
        }
    }

    /** DuDuNet's check code of a red packet grab (106/2): the CRC32 of user id, time and key. */
    public static void crc32Code(DuduNetServer.Request req, DuduNetServer server) {
        CRC32 crc = new CRC32();
        crc.update((DuduNetServer.num(req.data, "dwUserId") + ":" + DuduNetServer.num(req.data, "dwTime") + ":"
                + DuduNetServer.str(req.data, "key")).getBytes(GBK));
        JsonObject data = new JsonObject();
        data.addProperty("dwCRC32Code", crc.getValue());
        server.reply(req, 0, data);
    }

    /** The singer stops: the minutes count, the room leaves the live list and its viewers are told. */
    public static void endLive(int singerId, long channelId) throws IOException {
        Singer s = singer(singerId);
        if (s.performSince != 0) {
            long minutes = (System.currentTimeMillis() - s.performSince) / 60000;
            s.todayMinutes += minutes;
            s.monthMinutes += minutes;
            s.performSince = 0;
        }
        HomeWebEndpoints.channels.remove((int) channelId);
        toChannel(channelId, frame(BaseMsgOuterClass.MSG_TYPE.eNotifyUserUnPerformPChannel,
                PChannelMsg.NotifyUserUnPerformPChannel.getDefaultInstance()));
    }

    /** After a live login: the channel's performer to the newcomer, the newcomer to the others. */
    static void enter(SocketStandIn.Session session, byte[] login) throws IOException {
        HomeWebEndpoints.Channel c = HomeWebEndpoints.channels.get((int) session.channelId);
        int performer = c != null && c.mobileLive ? c.singerId : 0;
        if (c != null) {
            c.members.put(session.userId, nick(session.userId));
        }
        session.send(frame(BaseMsgOuterClass.MSG_TYPE.eReturnEnterPChannel,
                PChannelMsg.ReturnEnterPChannel.newBuilder().setPerformerid(performer).build()));
        byte[] notify = frame(BaseMsgOuterClass.MSG_TYPE.eNotifyEnterPChannel, PChannelMsg.NotifyEnterPChannel.newBuilder()
                .setUserid(session.userId).setName(ByteString.copyFrom(nick(session.userId), GBK)).build());
        for (SocketStandIn.Session other : SocketStandIn.sessions()) {
            if (other != session && other.channelId == session.channelId) {
                other.send(notify);
            }
        }
    }

    static String nick(int uid) {
        DuduNetServer.User u = DuduNetServer.getInstance().users.get(uid);
        return u == null ? String.valueOf(uid) : u.nickname;
    }

    static byte[] frame(BaseMsgOuterClass.MSG_TYPE type, MessageLite answer) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BaseMsgOuterClass.BaseMsg.newBuilder().setMsg(type).build().writeTo(out);
        answer.writeTo(out);
        return out.toByteArray();
    }

    static void toChannel(long channelId, byte[] frame) throws IOException {
        for (SocketStandIn.Session s : SocketStandIn.sessions()) {
            if (s.channelId == channelId) {
                s.send(frame);
            }
        }
    }
}
