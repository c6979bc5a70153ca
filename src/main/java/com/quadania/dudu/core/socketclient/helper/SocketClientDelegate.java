package com.quadania.dudu.core.socketclient.helper;

import com.quadania.dudu.core.socketclient.SocketClient;

/**
 * Told on the main thread when a SocketClient connects, disconnects or receives bytes.
 */
public interface SocketClientDelegate {

    void onConnected(SocketClient client);

    void onDisconnected(SocketClient client);

    void onResponse(SocketClient client, SocketResponsePacket responsePacket);
}
