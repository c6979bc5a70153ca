package com.quadania.dudu.core.socketclient;

import android.os.Handler;
import android.os.Looper;

import com.quadania.dudu.core.socketclient.helper.SocketClientAddress;
import com.quadania.dudu.core.socketclient.helper.SocketClientDelegate;
import com.quadania.dudu.core.socketclient.helper.SocketResponsePacket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A TCP connection to one address. Connecting and reading run on a background thread, sends on a
 * writer thread; the delegates hear of each event on the main thread. Every chunk read is handed
 * on as one packet, as it came; framing is the caller's work.
 */
public class SocketClient {

    public enum State {
        Disconnected, Connecting, Connected
    }

    private final SocketClientAddress address;
    private final List<SocketClientDelegate> delegates = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private volatile State state = State.Disconnected;
    private volatile Socket socket;

    public SocketClient(SocketClientAddress address) {
        this.address = address;
    }

    public State getState() {
        return state;
    }

    public SocketClient registerSocketClientDelegate(SocketClientDelegate delegate) {
        if (!delegates.contains(delegate)) {
            delegates.add(delegate);
        }
        return this;
    }

    /**
     * Does nothing while a connection is open or being opened. A failed attempt is reported as a
     * disconnect.
     */
    public synchronized void connect() {
        if (state != State.Disconnected) {
            return;
        }
        state = State.Connecting;
        new Thread("SocketClient-" + address.getRemoteIP() + ":" + address.getRemotePort()) {
            @Override
            public void run() {
                Socket s = new Socket();
                socket = s;
                try {
                    s.connect(new InetSocketAddress(address.getRemoteIP(), address.getRemotePort()),
                            address.getConnectionTimeout());
                    state = SocketClient.State.Connected;
                    notifyConnected();
                    InputStream in = s.getInputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        notifyResponse(new SocketResponsePacket(Arrays.copyOf(buffer, n), null));
                    }
                } catch (IOException ignored) {
                }
                close(s);
                state = SocketClient.State.Disconnected;
                notifyDisconnected();
            }
        }.start();
    }

    public void disconnect() {
        Socket s = socket;
        if (s != null) {
            close(s);
        }
    }

    /**
     * Queues the bytes for the writer thread; they are dropped when no connection is open.
     */
    public void sendData(final byte[] data) {
        if (state != State.Connected || data == null) {
            return;
        }
        final Socket s = socket;
        writer.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream out = s.getOutputStream();
                    out.write(data);
                    out.flush();
                } catch (IOException e) {
                    close(s);
                }
            }
        });
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    private void notifyConnected() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (SocketClientDelegate d : new ArrayList<>(delegates)) {
                    d.onConnected(SocketClient.this);
                }
            }
        });
    }

    private void notifyDisconnected() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (SocketClientDelegate d : new ArrayList<>(delegates)) {
                    d.onDisconnected(SocketClient.this);
                }
            }
        });
    }

    private void notifyResponse(final SocketResponsePacket packet) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (SocketClientDelegate d : new ArrayList<>(delegates)) {
                    d.onResponse(SocketClient.this, packet);
                }
            }
        });
    }
}
