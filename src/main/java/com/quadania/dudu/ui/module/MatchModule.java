/*
 * Keeps the client-side state of the singer contest. An inner dispatcher, registered on a
 * RewardJsonDispatch, handles four server notifications. It caches the free ticket count and
 * pushes it to one callback, stores each stage's start and end times in the app SharedPreferences,
 * and passes events to the UI as MsgHelper messages or a toast. On login the module requests the
 * times of stages 0 to 3, and getCurrentStage and getNextStageTime later compare those stored
 * times with the server-adjusted clock. There is one eagerly created instance, so every caller
 * shares its fields.
 */
package com.quadania.dudu.ui.module;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.quadania.dudu.base.IAccount;
import com.quadania.dudu.base.ILife;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.req.match.MatchGetSingerGameTime;
import com.quadania.dudu.bean.json.resp.match.NotifySingerMatchOpenOrCloseRespObj;
import com.quadania.dudu.bean.json.resp.match.ReturnInTicketTimeObj;
import com.quadania.dudu.bean.json.resp.match.RtnSingerGameTimeObj;
import com.quadania.dudu.bean.json.resp.match.SetSingerGameTicketNumObj;
import com.quadania.dudu.core.Cmds;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.dispatch.ADispatch;
import com.quadania.dudu.core.dispatch.impl.RewardJsonDispatch;
import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.ui.home.model.ChannelDataList;
import com.quadania.dudu.util.TimeUtils;
import com.quadania.dudu.widget.dialog.DuduToast;

import org.liushui.mycommons.android.log.McLog;
import org.liushui.mycommons.android.msg.McMsg;
import org.liushui.mycommons.android.msg.MsgHelper;

/**
 * 
 * <p>Description: 歌手大赛的数据模块</p>
 */
public class MatchModule implements ILife, Cmds.IMMinorCmds,IAccount {

    /**
     * Aliases for command ids from Cmds, so the switch in MatchJsonDispatch can use short local
     * names.
     */
    static final int CMD_MATCH_RETURN_SINGER_GAME_TIME = Cmds.ILoginAwardMinorCmds.ToUI_ReturnSingerGameTime;
    static final int CMD_MATCH_NOTIFY_SINGER_MATCH_OPEN_OR_CLOSE = Cmds.ILoginAwardMinorCmds.ToCore_NotifySingerGameSwitch;
    /** 门票数与计票阶段的通知: 不在Cmds中, 取登录奖励通知段里未用的奇数 */
    static final int CMD_MATCH_SET_SINGER_GAME_TICKET_NUM = 107;
    static final int CMD_MATCH_RETURN_SINGER_IN_TICKET_TIME = 111;

    /**
     * The minor commands routed to MatchJsonDispatch by addToDispatch. Each entry needs a matching
     * case in onNextRespJson, or its responses are silently dropped.
     */
    int[] matchCmds = new int[] {

    CMD_MATCH_SET_SINGER_GAME_TICKET_NUM, CMD_MATCH_RETURN_SINGER_IN_TICKET_TIME,
            CMD_MATCH_RETURN_SINGER_GAME_TIME, CMD_MATCH_NOTIFY_SINGER_MATCH_OPEN_OR_CLOSE

    };

    /**
     * 计票阶段提示的消息类型
     */
    private static final int COUNT_TICKET = 0;
    /**
     * Receives the parsed responses for matchCmds. unInit sets it to null, so addToDispatch must
     * be called before unInit.
     */
    MatchJsonDispatch dispatch = new MatchJsonDispatch();

    /**
     * Created when the class loads. mHandler is created at the same moment, so the handler binds
     * to the Looper of the thread that first touches MatchModule.
     */
    static MatchModule instance = new MatchModule();

    /**
     * 当前免费票数
     */
    int currentTicketNum;
    /**
     * Only one listener is kept. A later setFreeTicketCallback replaces the earlier one, and
     * passing null stops the pushes.
     */
    FreeTicketCallback freeTicketCallback;
    ChannelDataList.ChannelDataItem channelDataItem;
    /**
     * The last successful ticket-count response. It stays null until the first one arrives.
     */
    public SetSingerGameTicketNumObj singerTicketNumObj;

    public static MatchModule getInstance() {
        return instance;
    }

    private MatchModule() {

    }

    /**
     * Registers the dispatcher under every command in matchCmds, so all four notifications reach
     * onNextRespJson.
     */
    public void addToDispatch(RewardJsonDispatch rewardJsonDispatch) {
        rewardJsonDispatch.addDispatch(dispatch, matchCmds);
    }

    /**
     * Unregisters by command list only, which undoes addToDispatch for the same
     * RewardJsonDispatch.
     */
    public void removeFromDispatch(RewardJsonDispatch rewardJsonDispatch) {
        rewardJsonDispatch.removeDispatch(matchCmds);
    }

    public void setFreeTicketCallback(FreeTicketCallback freeTicketCallback) {
        this.freeTicketCallback = freeTicketCallback;
        // The current count is pushed right away, so a listener registered after a response still
        // gets the value. Before any response that value is 0.
        if (freeTicketCallback != null) {
            freeTicketCallback.recvFreeTickNum(currentTicketNum);
        }
    }

    public FreeTicketCallback getFreeTicketCallback() {
        return freeTicketCallback;
    }

    /**
     * Handles the four contest notifications. Each case acts only when respJson.isSuccess() is
     * true, so a failed response changes no state and sends nothing.
     */
    class MatchJsonDispatch extends ADispatch {

        @Override
        public void onNextRespJson(int majorCmd, int minorCmd, RespJson respJson) {
            switch (minorCmd) {
            case CMD_MATCH_SET_SINGER_GAME_TICKET_NUM:
                if (respJson.isSuccess()) {
                    singerTicketNumObj = DuduJsonUtils.respJson2JsonObj(
                            respJson, SetSingerGameTicketNumObj.class);
                    // currentTicketNum is updated before the callback and message 4001 fire, so
                    // getCurrentTicketNum already returns the new value inside them.
                    currentTicketNum = singerTicketNumObj.CurrentTicketNum;
                    McLog.w(singerTicketNumObj.toString());
                    McLog.d("歌手大赛的当前免费票数:"+currentTicketNum);
                    if (null != freeTicketCallback) {
                        freeTicketCallback.recvFreeTickNum(currentTicketNum);
                    }
                    MsgHelper.getInstance().sendMsg(4001);
                }
                break;
            case CMD_MATCH_RETURN_SINGER_IN_TICKET_TIME:// 计票阶段

                McLog.e("通知UI送票的时候正在计票========");
                if (respJson.isSuccess()) {

                    McLog.e("发送消息");
                    // The toast goes through mHandler so that it runs on the handler's Looper
                    // thread rather than on the thread that called the dispatcher.
                    Message msg = Message.obtain();
                    msg.what = COUNT_TICKET;
                    mHandler.sendMessage(msg);

                    ReturnInTicketTimeObj inTicketTime = DuduJsonUtils
                            .respJson2JsonObj(respJson, ReturnInTicketTimeObj.class);
                    McMsg mm = McMsg.newInstance(4002, inTicketTime);
                    // Stamps the message with the local time it was sent.
                    mm.time = System.currentTimeMillis();
                    MsgHelper.getInstance().sendMsg(mm);
                }
                break;
            case CMD_MATCH_RETURN_SINGER_GAME_TIME:
                if (respJson.isSuccess()) {

                    RtnSingerGameTimeObj gameTimeObj = DuduJsonUtils.respJson2JsonObj(respJson,
                            RtnSingerGameTimeObj.class);
                    McLog.i("RtnSingerGameTimeObj = " + gameTimeObj);
                    SharedPreferences sp = DuduSharePreferences.getAppSp();
                    SharedPreferences.Editor edit = sp.edit();
                    // Stage 0 to 3 picks the pair of preference keys that getCurrentStage and
                    // getNextStageTime read back. Any other Stage value writes nothing, but the
                    // commit below still runs.
                    switch (gameTimeObj.Stage) {
                    case 0:
                        // The 1000L factor forces long arithmetic and converts the value to
                        // milliseconds, the unit the readers compare with the current time plus
                        // the offset.
                        edit.putLong("match_audition_start_time", gameTimeObj.StartTime * 1000L);
                        edit.putLong("match_audition_end_time", gameTimeObj.EndTime * 1000L);
                        break;

                    case 1:
                        edit.putLong("match_qualifier_start_time", gameTimeObj.StartTime * 1000L);
                        edit.putLong("match_qualifier_end_time", gameTimeObj.EndTime * 1000L);
                        break;

                    case 2:
                        edit.putLong("match_semifinals_start_time", gameTimeObj.StartTime * 1000L);
                        edit.putLong("match_semifinals_end_time", gameTimeObj.EndTime * 1000L);
                        break;

                    case 3:
                        edit.putLong("match_finals_start_time", gameTimeObj.StartTime * 1000L);
                        edit.putLong("match_finals_end_time", gameTimeObj.EndTime * 1000L);
                        break;
                    }

                    // commit writes synchronously, so the new times are readable as soon as this
                    // case returns.
                    edit.commit();
                }
                break;

            case CMD_MATCH_NOTIFY_SINGER_MATCH_OPEN_OR_CLOSE:
                if (respJson.isSuccess()) {
                    NotifySingerMatchOpenOrCloseRespObj obj = DuduJsonUtils
                            .respJson2JsonObj(respJson, NotifySingerMatchOpenOrCloseRespObj.class);

                    // Only isOpen == 0 sends message 4003. Any other value is ignored.
                    if (0 == obj.isOpen) {
                        MsgHelper.getInstance().sendMsg(4003);
                    }

                }
                break;
            }
        }
    }

    public static interface FreeTicketCallback {
        void recvFreeTickNum(int freeTicketNum);
    }

    @Override
    public void init() {
    }

    @Override
    public void unInit() {
        // After this, addToDispatch would register a null dispatcher, so call it only on teardown.
        dispatch = null;
    }

    /**
     * Builds the item once with fixed ids and a fixed name, then returns the same instance each
     * time. Changes a caller makes to it persist for later callers.
     */
    public ChannelDataList.ChannelDataItem getMatchChannelDateItem() {

        if (null == channelDataItem) {
            channelDataItem = new ChannelDataList.ChannelDataItem();
            channelDataItem.channelId = 888;
            channelDataItem.channelShowId = 888;
            channelDataItem.channelName = "【梦响好声音】第2届歌手大赛";
        }
        return channelDataItem;
    }

    public int getCurrentTicketNum() {
        return currentTicketNum;
    }

    /**
     * The no-arg Handler uses the Looper of the constructing thread, which is the thread that
     * loaded the class (see instance).
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
            // COUNT_TICKET is the only what value sent here. Its fall-through into default just
            // breaks.
            case COUNT_TICKET:
                DuduToast.shortShow("正在计票阶段，不允许送票");
            default:
                break;
            }
        }
    };

    /**
     * 
     * <p>Description: 根据当前服务器时间判断比赛所处的阶段，阶段之间的间隔返回负值</p>
     */
    public int getCurrentStage() {
        SharedPreferences sp = DuduSharePreferences.getAppSp();
        // The "system_server_time" value is added to the local clock as an offset. When it is
        // missing, the default of 0 leaves the local time unchanged.
        long diffTime = sp.getLong("system_server_time", 0);
        long systemTime = TimeUtils.getCurrentTimeInLong() + diffTime;// 当前服务器时间


        long audition_start_time = sp.getLong("match_audition_start_time", 0);// 海选开始
        long audition_end_time = sp.getLong("match_audition_end_time", 0);// 海选结束

        long qualifier_start_time = sp.getLong("match_qualifier_start_time", 0);// 晋级赛开始
        long qualifier_end_time = sp.getLong("match_qualifier_end_time", 0); // 晋级赛结束

        long semifinals_start_time = sp.getLong("match_semifinals_start_time", 0); // 半决赛开始时间
        long semifinals_end_time = sp.getLong("match_semifinals_end_time", 0); // 半决赛结束时间

        long finals_start_time = sp.getLong("match_finals_start_time", 0); // 决赛开始时间
        long finals_end_time = sp.getLong("match_finals_end_time", 0); // 决赛结束时间

        int ret;
        // The checks run from the earliest window to the latest. A time inside a stage window
        // returns 0 to 3, and a time strictly between two windows returns -2 to -4. Example: with
        // the audition window 1000–2000 and the qualifier window 3000–4000, a time of 2500 fails
        // the first test and passes the second, giving -2. Both window boundaries count as inside
        // the stage.
        if (systemTime >= audition_start_time && systemTime <= audition_end_time) {
            ret = 0;
            McLog.d("当前阶段为 海选" + systemTime + "----" + audition_start_time + "====" + audition_end_time);
        }

        else if (systemTime > audition_end_time && systemTime < qualifier_start_time) {
            ret = -2;
            McLog.d("当前阶段为 海选 - 晋级赛 的中间时间" + systemTime + "----" + audition_end_time + "====" + qualifier_start_time);
        }

        else if (systemTime >= qualifier_start_time && systemTime <= qualifier_end_time) {
            ret = 1;
            McLog.d("当前阶段为 晋级赛" + systemTime + "----" + qualifier_start_time + "====" + qualifier_end_time);
        }

        else if (systemTime > qualifier_end_time && systemTime < semifinals_start_time) {
            ret = -3;
            McLog.d("当前阶段为 晋级赛 - 半决赛 的中间时间" + systemTime + "----" + qualifier_end_time + "====" + semifinals_start_time);
        }

        else if (systemTime >= semifinals_start_time && systemTime <= semifinals_end_time) {
            ret = 2;
            McLog.d("当前阶段为 半决赛" + systemTime + "----" + semifinals_start_time + "====" + semifinals_end_time);
        }

        else if (systemTime > semifinals_end_time && systemTime < finals_start_time) {
            ret = -4;
            McLog.d("当前阶段为 半决赛 - 决赛 的中间时间" + systemTime + "----" + semifinals_end_time + "====" + finals_start_time);
        }

        else if (systemTime >= finals_start_time && systemTime <= finals_end_time) {
            ret = 3;
            McLog.d("当前阶段为 决赛" + systemTime + "----" + finals_start_time + "====" + finals_end_time);
        }

        else if (systemTime > finals_end_time) {
            ret = -5;
            McLog.d("当前阶段为 比赛已结束" + systemTime + "----" + finals_end_time);
        }

        else {
            // Reached only when no earlier test matches. With times stored in increasing order,
            // that means before the audition starts.
            ret = -1;
            McLog.d("当前阶段为 比赛还没开始" + systemTime + "----" + audition_start_time);

        }

        return ret;

    }

    /**
     * 
     * <p>Description: 返回当前阶段剩余时间的显示文本</p>
     */
    public String getNextStageTime() {
        SharedPreferences sp = DuduSharePreferences.getAppSp();
        long diffTime = sp.getLong("system_server_time", 0);
        long systemTime = TimeUtils.getCurrentTimeInLong() + diffTime;// 当前服务器时间


        long audition_start_time = sp.getLong("match_audition_start_time", 0);// 海选开始
        long audition_end_time = sp.getLong("match_audition_end_time", 0);// 海选结束

        long qualifier_start_time = sp.getLong("match_qualifier_start_time", 0);// 晋级赛开始
        long qualifier_end_time = sp.getLong("match_qualifier_end_time", 0); // 晋级赛结束

        long semifinals_start_time = sp.getLong("match_semifinals_start_time", 0); // 半决赛开始时间
        long semifinals_end_time = sp.getLong("match_semifinals_end_time", 0); // 半决赛结束时间

        long finals_start_time = sp.getLong("match_finals_start_time", 0); // 决赛开始时间
        long finals_end_time = sp.getLong("match_finals_end_time", 0); // 决赛结束时间

        // Remaining milliseconds until the end of the stage whose window contains now. Outside
        // every window this stays 0.
        long ret = 0;
        if (systemTime >= audition_start_time && systemTime <= audition_end_time) {
            ret = audition_end_time - systemTime;
        }

        else if (systemTime >= qualifier_start_time && systemTime <= qualifier_end_time) {
            ret = qualifier_end_time - systemTime;
        }

        else if (systemTime >= semifinals_start_time && systemTime <= semifinals_end_time) {
            ret = semifinals_end_time - systemTime;
        }

        else if (systemTime >= finals_start_time && systemTime <= finals_end_time) {
            ret = finals_end_time - systemTime;
        }

        String strTime;
        // A zero result covers both the gaps between stages and the exact end instant, and both
        // show the "本轮已结束" text. Example: 500 ms before qualifier_end_time, 500 is passed to
        // TimeUtils.formateTimes.
        if (ret != 0) {
            strTime = TimeUtils.formateTimes(ret);
        } else {
            strTime = "本轮已结束";
        }

        return strTime;
    }

    @Override
    public void onAccountLogin() {
        // 登陆成功后发送 获取歌手大赛时间的请求
        MatchGetSingerGameTime amsgt = new MatchGetSingerGameTime();
        // One request object is reused. Each makeReqJson is called before Stage changes, so four
        // requests go out for stages 0, 1, 2 and 3, one for each case of the game-time handler
        // above.
        amsgt.Stage = 0;
        Java2Cpp.getInstance().sendJsonObj(amsgt.makeReqJson());
        amsgt.Stage = 1;
        Java2Cpp.getInstance().sendJsonObj(amsgt.makeReqJson());
        amsgt.Stage = 2;
        Java2Cpp.getInstance().sendJsonObj(amsgt.makeReqJson());
        amsgt.Stage = 3;
        Java2Cpp.getInstance().sendJsonObj(amsgt.makeReqJson());
    }

    @Override
    public void onAccountLogout() {

    }
}
