/*
 * Fluent holder of socket settings: a character set name, a packet helper and a heart beat helper.
 * Each setter returns this object so that calls can be chained.
 */
package com.quadania.dudu.core.socketclient.helper;

public class SocketConfigure {
    final SocketConfigure self = this;
    private String charsetName;
    private SocketPacketHelper socketPacketHelper;
    private HeartBeatHelper heartBeatHelper;

    public SocketConfigure setCharsetName(String charsetName) {
        this.charsetName = charsetName;
        return self;
    }

    public String getCharsetName() {
        // A null charset falls back to UTF-8, and that default is stored so later calls return the
        // same value.
        if (charsetName == null) {
            charsetName = "UTF-8";
        }
        return charsetName;
    }


    public SocketConfigure setSocketPacketHelper(SocketPacketHelper socketPacketHelper) {
        // Stores what copy() returns rather than the passed helper. A null argument throws
        // NullPointerException here.
        this.socketPacketHelper = socketPacketHelper.copy();
        return self;
    }

    public SocketPacketHelper getSocketPacketHelper() {
        // Returns null until setSocketPacketHelper has been called; the same holds for the heart
        // beat helper.
        return socketPacketHelper;
    }

    public SocketConfigure setHeartBeatHelper(HeartBeatHelper heartBeatHelper) {
        this.heartBeatHelper = heartBeatHelper.copy();
        return self;
    }

    public HeartBeatHelper getHeartBeatHelper() {
        return heartBeatHelper;
    }
}
