/*
 * Turns RTMP connection callbacks into stream states and errors posted on the owning BaseStreamer.
 * A code of 0 means success. Each failure posts an IOERROR whose extras carry its own code: -1001
 * for connect, -1002 for send and -1003 for stop. Connect and send failures also post STOP.
 */
package com.selvalio.ulive.internal;

import com.selvalio.ulive.UStreamStateListener.Error;
import com.selvalio.ulive.UStreamStateListener.State;
import com.selvalio.ulive.packets.rtmp.RtmpClient.RtmpConnectionListener;

final class ConnectionListener implements RtmpConnectionListener {
    final BaseStreamer publisher;

    ConnectionListener(BaseStreamer publisher) {
        this.publisher = publisher;
    }

    @Override
    public final void onConnected(int code) {
        // On success CONNECTED is posted before START, so the streamer's listeners see the
        // connection before streaming begins.
        if (code == 0) {
            publisher.postState(State.CONNECTED.details("connect server succeed."), null);
            publisher.postState(State.START.details("streaming start."), null);
            publisher.sendCommand(105);
        } else {
            publisher.postError(Error.IOERROR.details("connect server failed."), -1001);
            publisher.postState(State.STOP.details("streaming stop."), null);
        }
    }

    @Override
    public final void onSendFailed() {
        publisher.postError(Error.IOERROR.details("send data to server failed, tcp disconnected or other network error."), -1002);
        publisher.postState(State.STOP.details("streaming stop."), null);
    }

    @Override
    public final void onStopped(int code) {
        if (code == 0) {
            publisher.postState(State.STOP.details("streaming stop successed."), null);
        } else {
            publisher.postError(Error.IOERROR.details("streaming stop failed."), -1003);
        }
    }

    @Override
    public final void onNetworkBlocked() {
        // The streamer's current speed from getAVSpeed travels as the state's extras.
        publisher.postState(State.NETWORK_BLOCK.details("network block."), publisher.getAVSpeed());
    }
}
