package com.quadania.dudu.core.socketclient.helper;

/**
 * Where a SocketClient connects to, and how long it waits for the connection (ms).
 */
public class SocketClientAddress {

    private final String remoteIP;
    private final int remotePort;
    private final int connectionTimeout;

    public SocketClientAddress(String remoteIP, int remotePort, int connectionTimeout) {
        this.remoteIP = remoteIP;
        this.remotePort = remotePort;
        this.connectionTimeout = connectionTimeout;
    }

    public String getRemoteIP() {
        return remoteIP;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }
}
