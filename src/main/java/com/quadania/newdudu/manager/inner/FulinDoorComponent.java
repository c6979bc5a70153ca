/*
 * Forwards three Fulindoor requests from the bus to the native layer: a state query for a singer,
 * a reward claim and a reminder switch. Each handler builds its request object from the event and
 * passes the event's callback along to MsgHelper.jniSend.
 */
package com.quadania.newdudu.manager.inner;

import com.quadania.dudu.bean.json.req.inner.FulinmenRemindSwitchReqData;
import com.quadania.dudu.bean.json.req.inner.FulinmenRewardReqData;
import com.quadania.dudu.bean.json.req.inner.FulinmenStateReqData;
import com.quadania.newdudu.bus.msg.MsgHelper;
import com.quadania.newdudu.bus.msg.event.inner.InnerEvent;
import com.quadania.newdudu.manager.BaseComponent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class FulinDoorComponent extends BaseComponent {

    @Override
    protected void onAssembled() {
        addSubscribe(InnerEvent.InnerGameEvent.ReqFulindoorStateEvent.class, new Consumer<InnerEvent.InnerGameEvent.ReqFulindoorStateEvent>() {
            @Override
            public void accept(@NonNull InnerEvent.InnerGameEvent.ReqFulindoorStateEvent event) throws Exception {
                MsgHelper.jniSend(new FulinmenStateReqData(event.singerId), event.callback);
            }
        });

        addSubscribe(InnerEvent.InnerGameEvent.ReqFulindoorRewardEvent.class, new Consumer<InnerEvent.InnerGameEvent.ReqFulindoorRewardEvent>() {
            @Override
            public void accept(@NonNull InnerEvent.InnerGameEvent.ReqFulindoorRewardEvent event) throws Exception {
                // The reward request carries no fields; only the callback comes from the event.
                MsgHelper.jniSend(new FulinmenRewardReqData(), event.callback);
            }
        });

        addSubscribe(InnerEvent.InnerGameEvent.ReqSetFulindoorRemindEvent.class, new Consumer<InnerEvent.InnerGameEvent.ReqSetFulindoorRemindEvent>() {
            @Override
            public void accept(@NonNull InnerEvent.InnerGameEvent.ReqSetFulindoorRemindEvent event) throws Exception {
                // The boolean isOpen is sent as an int flag: true becomes 1 and false becomes 0.
                MsgHelper.jniSend(new FulinmenRemindSwitchReqData(event.isOpen ? 1 : 0), event.callback);
            }
        });
    }
}
