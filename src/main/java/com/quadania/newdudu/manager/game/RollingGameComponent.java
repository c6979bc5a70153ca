package com.quadania.newdudu.manager.game;

import com.quadania.dudu.bean.json.req.game.giftroll2.BetByCardRoll2ReqData;
import com.quadania.dudu.bean.json.req.game.giftroll2.BetOnGiftRoll2ReqData;
import com.quadania.dudu.bean.json.req.game.giftroll2.OpenOrCloseGiftRoll2ReqData;
import com.quadania.dudu.bean.json.req.game.giftroll2.ReqSetWifiFlag_GiftRoll2Data;
import com.quadania.newdudu.bus.msg.MsgHelper;
import com.quadania.newdudu.bus.msg.event.game.RollingGameEvent;
import com.quadania.newdudu.bus.msg.jni.bean.game.RollingGameBetInfoReqData;
import com.quadania.newdudu.bus.msg.jni.bean.game.RollingGameDescListReqData;
import com.quadania.newdudu.bus.msg.jni.bean.game.RollingGameRecordReqData;
import com.quadania.newdudu.bus.msg.jni.bean.game.RollingGameStateReqData;
import com.quadania.newdudu.bus.msg.jni.bean.game.RollingGameTotalAwardReqData;
import com.quadania.newdudu.manager.BaseComponent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * 转盘Game-Component: turns the rolling-game request events into native sends; the replies come
 * back as bus messages.
 */
public class RollingGameComponent extends BaseComponent {

    @Override
    protected void onAssembled() {
        addSubscribe(RollingGameEvent.ReqRollingGameEnterOrExitEvent.class, new Consumer<RollingGameEvent.ReqRollingGameEnterOrExitEvent>() {
            @Override
            public void accept(@NonNull RollingGameEvent.ReqRollingGameEnterOrExitEvent event) throws Exception {
                MsgHelper.jniSend(new OpenOrCloseGiftRoll2ReqData(event.isOpen), null);
            }
        });
        addSubscribe(RollingGameEvent.ReqRollingGameBetingEvent.class, new Consumer<RollingGameEvent.ReqRollingGameBetingEvent>() {
            @Override
            public void accept(@NonNull RollingGameEvent.ReqRollingGameBetingEvent event) throws Exception {
                MsgHelper.jniSend(new BetOnGiftRoll2ReqData(event.id, event.coin), null);
            }
        });
        addSubscribe(RollingGameEvent.ReqRollingGameVoucherBetEvent.class, new Consumer<RollingGameEvent.ReqRollingGameVoucherBetEvent>() {
            @Override
            public void accept(@NonNull RollingGameEvent.ReqRollingGameVoucherBetEvent event) throws Exception {
                MsgHelper.jniSend(new BetByCardRoll2ReqData(event.dwItemId, event.dwCoinNum, event.dwCardType, event.dwCount), null);
            }
        });
        addSubscribe(RollingGameEvent.ReqRollingGameStateEvent.class, new Consumer<RollingGameEvent.ReqRollingGameStateEvent>() {
            @Override
            public void accept(@NonNull RollingGameEvent.ReqRollingGameStateEvent event) throws Exception {
                MsgHelper.jniSend(new RollingGameStateReqData(), null);
            }
        });
        addSubscribe(RollingGameEvent.ReqRollingGameDescListEvent.class, new Consumer<RollingGameEvent.ReqRollingGameDescListEvent>() {
            @Override
            public void accept(@NonNull RollingGameEvent.ReqRollingGameDescListEvent event) throws Exception {
                MsgHelper.jniSend(new RollingGameDescListReqData(), null);
            }
        });
        addSubscribe(RollingGameEvent.ReqRollingGameTotalAwardInfoEvent.class, new Consumer<RollingGameEvent.ReqRollingGameTotalAwardInfoEvent>() {
            @Override
            public void accept(@NonNull RollingGameEvent.ReqRollingGameTotalAwardInfoEvent event) throws Exception {
                MsgHelper.jniSend(new RollingGameTotalAwardReqData(), null);
            }
        });
        addSubscribe(RollingGameEvent.ReqRollingGameHistoryEvent.class, new Consumer<RollingGameEvent.ReqRollingGameHistoryEvent>() {
            @Override
            public void accept(@NonNull RollingGameEvent.ReqRollingGameHistoryEvent event) throws Exception {
                MsgHelper.jniSend(new RollingGameRecordReqData(), null);
            }
        });
        addSubscribe(RollingGameEvent.ReqRollingGameBetInfoEvent.class, new Consumer<RollingGameEvent.ReqRollingGameBetInfoEvent>() {
            @Override
            public void accept(@NonNull RollingGameEvent.ReqRollingGameBetInfoEvent event) throws Exception {
                MsgHelper.jniSend(new RollingGameBetInfoReqData(), null);
            }
        });
        addSubscribe(RollingGameEvent.ReqSetWifiFlag_GiftRoll2Event.class, new Consumer<RollingGameEvent.ReqSetWifiFlag_GiftRoll2Event>() {
            @Override
            public void accept(@NonNull RollingGameEvent.ReqSetWifiFlag_GiftRoll2Event event) throws Exception {
                MsgHelper.jniSend(new ReqSetWifiFlag_GiftRoll2Data(event.dwWifiFlag), null);
            }
        });
    }
}
