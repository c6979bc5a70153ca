package com.selvalio.ulive;

public interface UStreamStateListener {

    void onStateChanged(State state, Object extras);

    void onStreamError(Error error, Object extras);

    enum State {
        PREPARING, PREPARED, CONNECTING, CONNECTED, START, STOP, NETWORK_BLOCK;

        private String details;

        public State details(String details) {
            this.details = details;
            return this;
        }
    }

    enum Error {
        IOERROR, INVALID_STREAMING_URL, AUDIO_PREPARE_FAILED, VIDEO_PREPARE_FAILED, SIGNATRUE_FAILED, UNKNOWN;

        private String details;

        public Error details(String details) {
            this.details = details;
            return this;
        }

        public int enum2Int() {
            return ordinal();
        }

        public static Error int2Enum(int value) {
            return value >= 0 && value < values().length ? values()[value] : UNKNOWN;
        }
    }
}
