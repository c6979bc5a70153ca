package com.selvalio.ulive;

public interface UNetworkListener {

    /**
     * @param extras NETWORK_SPEED: Integer bytes/s; PUBLISH_STREAMING_TIME: Long seconds;
     *               RECONNECT: Integer network type; DISCONNECT: -1
     */
    void onNetworkStateChanged(State state, Object extras);

    enum State {
        NETWORK_SPEED, PUBLISH_STREAMING_TIME, DISCONNECT, RECONNECT;

        public int enum2Int() {
            return ordinal();
        }

        public static State int2Enum(int value) {
            return values()[value];
        }
    }
}
