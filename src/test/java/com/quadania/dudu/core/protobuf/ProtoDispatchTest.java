package com.quadania.dudu.core.protobuf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quadania.dudu.bean.protobuf.BaseMsgOuterClass;
import com.quadania.dudu.bean.protobuf.PChannelMediaMsg;
import com.quadania.dudu.core.socketclient.SocketClient;
import com.quadania.dudu.core.socketclient.helper.SocketClientAddress;
import com.quadania.dudu.core.socketclient.helper.SocketClientDelegate;
import com.quadania.dudu.core.socketclient.helper.SocketResponsePacket;
import com.quadania.dudu.util.TransformUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import standin.SocketStandIn;

/**
 * A login frame through SocketClient to the live-socket stand-in; its answer comes back through
 * ProtoDispatch to the callback waiting for the reply type Req2Resp names. (Until SocketManager
 * builds (it waits for AppContext), the test frames the bytes the way SocketManager does.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProtoDispatchTest {

    PChannelMediaMsg.ReturnLoginPMedia answer;
    final ByteArrayOutputStream received = new ByteArrayOutputStream();

    @Test
    public void loginAnswerReachesTheWaitingCallback() throws Exception {
        SocketStandIn.start();
        ProtoReqRespWrap wrap = new ProtoReqRespWrap();
        wrap.respType = Req2Resp.getRespType(BaseMsgOuterClass.MSG_TYPE.eRequestLoginPMedia);
        wrap.sendTime = System.currentTimeMillis();
        wrap.onCallback = resp -> {
            try {
                answer = PChannelMediaMsg.ReturnLoginPMedia.parseFrom(resp);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
        ProtoCallbackList.getInstance().add(wrap);

        final byte[] body = PChannelMediaMsg.RequestLoginPMedia.newBuilder()
                .setMsg(BaseMsgOuterClass.MSG_TYPE.eRequestLoginPMedia)
                .setUserid(5201).setChannelid(9100).setToken(77).build().toByteArray();
        final byte[] frame = new byte[4 + body.length];
        byte[] length = TransformUtils.int2Bytes(body.length);
        for (int i = 0; i < 4; i++) {
            frame[i] = length[3 - i];
        }
        System.arraycopy(body, 0, frame, 4, body.length);
        final SocketClient client = new SocketClient(new SocketClientAddress(SocketStandIn.address(), SocketStandIn.port(), 5000));
        client.registerSocketClientDelegate(new SocketClientDelegate() {
            @Override
            public void onConnected(SocketClient c) {
                c.sendData(frame);
            }

            @Override
            public void onDisconnected(SocketClient c) {
            }

            @Override
            public void onResponse(SocketClient c, SocketResponsePacket packet) {
                received.write(packet.getData(), 0, packet.getData().length);
                byte[] data = received.toByteArray();
                if (data.length >= 4 && data.length >= 4 + TransformUtils.byte2Int(data)) {
                    ProtoDispatch.getInstance().acceptData(Arrays.copyOfRange(data, 4, 4 + TransformUtils.byte2Int(data)));
                }
            }
        });
        client.connect();
        for (int i = 0; i < 400 && answer == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        client.disconnect();

        assertNotNull(answer);
        assertEquals(PChannelMediaMsg.RETURN_LOGIN_CODE.LOGIN_SUCCESS, answer.getRetcode());
        assertEquals(5201, answer.getUserid());
    }
}
