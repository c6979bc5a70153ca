/*
 * Maps each racing-game request event to one native send with no callback, and tracks whether the
 * game is shown from server notifications. Only the open/close, bet and top-list requests carry
 * data from the event; the other requests send empty request objects. getGameSwitch returns the
 * last bShow value received, or 0 before any notification arrives.
 */
package com.quadania.newdudu.manager.game;

import com.quadania.dudu.bean.json.req.game.car.BetOnCarReqData;
import com.quadania.dudu.bean.json.req.game.car.GetCarInfoReqData;
import com.quadania.dudu.bean.json.req.game.car.GetGameStageReqData;
import com.quadania.dudu.bean.json.req.game.car.GetGameStartCountDownReqData;
import com.quadania.dudu.bean.json.req.game.car.GetTopNListReqData;
import com.quadania.dudu.bean.json.req.game.car.MyBetInfoReqData;
import com.quadania.dudu.bean.json.req.game.car.OpenOrCloseRacingViewReqData;
import com.quadania.dudu.bean.json.req.game.car.RaceResultReqData;
import com.quadania.dudu.bean.json.resp.game.car.NotifyRaceGameIsShowRespObj;
import com.quadania.newdudu.bus.msg.MsgHelper;
import com.quadania.newdudu.bus.msg.event.game.RacingGameEvent;
import com.quadania.newdudu.manager.BaseComponent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * 赛车游戏的Component类
 */
public class RacingGameComponent extends BaseComponent {
    private static final String TAG = "RacingGameComponent";
    // 默认为关闭状态
    private int isSwitch = 0;

    @Override
    protected void onAssembled() {
        // 打开/关闭游戏的事件
        addSubscribe(RacingGameEvent.ReqSwitchOpenRacingGameEvent.class, new Consumer<RacingGameEvent.ReqSwitchOpenRacingGameEvent>() {
            @Override
            public void accept(@NonNull RacingGameEvent.ReqSwitchOpenRacingGameEvent event) throws Exception {
                // The boolean is encoded as 1 for open and 0 for close, the integer form the
                // request takes.
                MsgHelper.jniSend(new OpenOrCloseRacingViewReqData(event.open ? 1 :0), null);
            }
        });

        // 开始倒计时的事件
        addSubscribe(RacingGameEvent.ReqRacingGameStartCountDownEvent.class, new Consumer<RacingGameEvent.ReqRacingGameStartCountDownEvent>() {
            @Override
            public void accept(@NonNull RacingGameEvent.ReqRacingGameStartCountDownEvent event) throws Exception {
                MsgHelper.jniSend(new GetGameStartCountDownReqData(), null);
            }
        });

        // 服务器收到在车上投注额的事件
        addSubscribe(RacingGameEvent.ReqRacingGameBetEvent.class, new Consumer<RacingGameEvent.ReqRacingGameBetEvent>() {
            @Override
            public void accept(@NonNull RacingGameEvent.ReqRacingGameBetEvent event) throws Exception {
                // Forwards the car id and coin amount exactly as given; nothing on this side
                // checks their range.
                MsgHelper.jniSend(new BetOnCarReqData(event.id, event.coin), null);
            }
        });

        // 服务器收到开启游戏结果请求的事件
        addSubscribe(RacingGameEvent.ReqRacingGameResultEvent.class, new Consumer<RacingGameEvent.ReqRacingGameResultEvent>() {
            @Override
            public void accept(@NonNull RacingGameEvent.ReqRacingGameResultEvent event) throws Exception {
                MsgHelper.jniSend(new RaceResultReqData(), null);
            }
        });

        // 服务器收到获取当前用户投注额信息的事件
        addSubscribe(RacingGameEvent.ReqRacingGameCurrentUserBetInfoEvent.class, new Consumer<RacingGameEvent.ReqRacingGameCurrentUserBetInfoEvent>() {
            @Override
            public void accept(@NonNull RacingGameEvent.ReqRacingGameCurrentUserBetInfoEvent event) throws Exception {
                MsgHelper.jniSend(new MyBetInfoReqData(), null);
            }
        });

        // 服务器收到获取当前赛车游戏阶段请求
        addSubscribe(RacingGameEvent.ReqRacingGameStateEvent.class, new Consumer<RacingGameEvent.ReqRacingGameStateEvent>() {
            @Override
            public void accept(@NonNull RacingGameEvent.ReqRacingGameStateEvent event) throws Exception {
                MsgHelper.jniSend(new GetGameStageReqData(), null);
            }
        });

        // 服务器收到赛车基本信息请求的事件
        addSubscribe(RacingGameEvent.ReqRacingGameCarInfoEvent.class, new Consumer<RacingGameEvent.ReqRacingGameCarInfoEvent>() {
            @Override
            public void accept(@NonNull RacingGameEvent.ReqRacingGameCarInfoEvent event) throws Exception {
                MsgHelper.jniSend(new GetCarInfoReqData(), null);
            }
        });

        // 服务器收到获取赛车排行榜的事件
        addSubscribe(RacingGameEvent.ReqRacingGameTopListEvent.class, new Consumer<RacingGameEvent.ReqRacingGameTopListEvent>() {
            @Override
            public void accept(@NonNull RacingGameEvent.ReqRacingGameTopListEvent event) throws Exception {
                // event.type is passed through unchanged to the top-list request.
                MsgHelper.jniSend(new GetTopNListReqData(event.type), null);
            }
        });

        // 赛车游戏开关通知
        addSubscribe(NotifyRaceGameIsShowRespObj.class, new Consumer<NotifyRaceGameIsShowRespObj>() {
            @Override
            public void accept(@NonNull NotifyRaceGameIsShowRespObj obj) throws Exception {
                // Each notification overwrites the flag, so the latest server value wins.
                isSwitch = obj.bShow;
            }
        });
    }

    /**
     * For example, after a notification with bShow 1 this returns 1 until another notification
     * changes it.
     */
    public int getGameSwitch() {
        return isSwitch;
    }
}
