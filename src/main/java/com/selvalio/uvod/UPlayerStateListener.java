package com.selvalio.uvod;

public interface UPlayerStateListener {

    void onPlayerStateChanged(State state, int extra1, Object extra2);

    void onPlayerError(Error error, int extra1, Object extra2);

    void onPlayerInfo(Info info, int extra1, Object extra2);

    enum State {
        PREPARING, PREPARED, START, PAUSE, STOP, COMPLETED, SEEK_END, VIDEO_SIZE_CHANGED
    }

    enum Error {
        IOERROR, PREPARE_TIMEOUT, READ_FRAME_TIMEOUT, UNKNOWN
    }

    enum Info {
        BUFFERING_START, BUFFERING_END, BUFFERING_UPDATE
    }
}
