/*
 * Event posted on RxBus by SocketManager to report a socket connection state.
 */
package com.quadania.dudu.core.protobuf;

public class SocketStates {
    public SocketStates(State state) {
        this.state = state;
    }

    public enum State {
        CONNECTED, DISCONNECTED, RECONNECTING
    }

    public State state;
}
