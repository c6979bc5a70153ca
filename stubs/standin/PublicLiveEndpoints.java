// Stand-in of the public-live parts of the web server and the live socket: readiness check, sex, cover, title, push address, statistics, follow; channel entry, perform, chat and leave frames.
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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.dudunet.DuduNetServer;

/**
 * A singer's room is the channel with the singer's uid. The room is on the live list while its
 * singer performs; the minutes between perform and unperform add up to the singer's statistics.
 * getVideoAddr gives the push address (ispush=1, verified singers only) or the pull address of
 * the room. Socket frames are answered as BaseMsg{msg} followed by the answer's own fields.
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
    }

    static final Map<Integer, Singer> singers = new ConcurrentHashMap<>();
    /** Where the push address points: the RTMP stand-in's "host:port". */
    public static volatile String rtmpHost = "localhost:1935";
    static final Charset GBK = Charset.forName("gbk");
    static final SocketStandIn.FrameHandler ENTER = PublicLiveEndpoints::enter;

    private PublicLiveEndpoints() {
    }

    public static Singer singer(int uid) {
        return singers.computeIfAbsent(uid, k -> new Singer());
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
            singer(u.id).cover = req.body;
            return null;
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
            return WebStandIn.Response.json(MeWebEndpoints.json("todayTime", s.todayMinutes, "monTime", s.monthMinutes).toString());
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
            Singer s = singer(req.getUserid());
            if (s.performSince != 0) {
                long minutes = (System.currentTimeMillis() - s.performSince) / 60000;
                s.todayMinutes += minutes;
                s.monthMinutes += minutes;
                s.performSince = 0;
            }
            HomeWebEndpoints.channels.remove((int) req.getChannelid());
            toChannel(req.getChannelid(), frame(BaseMsgOuterClass.MSG_TYPE.eNotifyUserUnPerformPChannel,
                    PChannelMsg.NotifyUserUnPerformPChannel.getDefaultInstance()));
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
