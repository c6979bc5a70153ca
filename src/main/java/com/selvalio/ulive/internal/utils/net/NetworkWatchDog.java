/*
 * Runs a private Looper thread that sends periodic reports to the caller's Handler. Every 3 s it
 * reports the streamer's AV speed, and every 1 s the streaming time in seconds. A connectivity
 * receiver reports reconnects and disconnects. startWatch must run first: until the watch thread
 * has built watchDogHandler, the start*Watch calls only set flags and queue nothing. Every report
 * goes to the caller's handler as what 0, with arg1 holding the UNetworkListener.State code and
 * obj holding the value. release stops the thread with message 3 and unregisters the receiver.
 */
package com.selvalio.ulive.internal.utils.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selvalio.ucommon.xlog.L;
import com.selvalio.ulive.UNetworkListener;
import com.selvalio.ulive.internal.IMediaStreamer;

import java.lang.ref.WeakReference;

// Message codes of the watch dog thread: 1 = speed tick, 2 = streaming time tick, 3 = quit looper, 4 is only cleared.
public final class NetworkWatchDog implements WatchDog, Runnable {
    /**
     * Guards the handshake in which the watch thread creates watchDogHandler and sets ready while
     * startWatch waits.
     */
    private final Object lock = new Object();
    private WatchDogHandler watchDogHandler;

    private Handler handler;
    private boolean ready;
    private boolean running;
    private boolean speedWatching;
    private boolean timeWatching;
    private long lastNetworkTime = 0L;
    private long lastSpeedTime = 0L;
    private long streamingStartTime = 0L;

    private IntentFilter intentFilter;
    private NetworkReceiver receiver;
    private Context context;

    private IMediaStreamer streamer;

    public NetworkWatchDog(Context context, Handler handler, IMediaStreamer iMediaStreamer) {
        this.context = context;
        this.handler = handler;
        receiver = new NetworkReceiver();
        intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered at construction, so connectivity reports flow even before startWatch. Only
        // release unregisters it.
        this.context.registerReceiver(receiver, intentFilter);
        this.streamer = iMediaStreamer;
    }

    @Override
    public final void startSpeedWatch() {
        lastSpeedTime = 0L;
        lastNetworkTime = 0L;
        speedWatching = true;
        // A delay of 0 makes the first speed report run as soon as the watch thread handles it.
        startSpeedTimer(0);
    }

    @Override
    public final void stopSpeedWatch() {
        speedWatching = false;
        if (watchDogHandler != null) {
            watchDogHandler.removeMessages(1);
        }
    }

    @Override
    public final void startTimeWatch() {
        timeWatching = true;
        // Zero means "not started"; the first time tick stamps the start, so the first reported
        // time is 0.
        streamingStartTime = 0L;
        startTimeTimer(0);
    }

    @Override
    public final void stopTimeWatch() {
        timeWatching = false;
        if (watchDogHandler != null) {
            watchDogHandler.removeMessages(2);
        }
    }

    @Override
    public final void stopAllWatch() {
        stopSpeedWatch();
        stopTimeWatch();
    }

    @Override
    public final void release() {
        // The running flag makes release act only once. Pending ticks are cleared first so that
        // quit message 3 is the last message handled.
        if ((watchDogHandler != null) && running) {
            running = false;
            watchDogHandler.removeMessages(1);
            watchDogHandler.removeMessages(4);
            watchDogHandler.removeMessages(2);
            watchDogHandler.removeMessages(3);
            watchDogHandler.obtainMessage(3).sendToTarget();
        }

        if (receiver != null) {
            if (context != null) {
                // Unregistering twice would throw, so the receiver is nulled after the first
                // release.
                context.unregisterReceiver(receiver);
                receiver = null;
            }
        }
    }

    @Override
    public final void run() {
        // The Looper must exist before the Handler is built, because a Handler binds to the
        // current thread's Looper.
        Looper.prepare();
        synchronized (lock) {
            watchDogHandler = new WatchDogHandler(this);
            ready = true;
            // Wakes startWatch, which blocks until ready is true.
            lock.notify();
        }
        // Blocks here until message 3 quits the loop. After that the handler is cleared, so later
        // start*Watch calls queue nothing.
        Looper.loop();
        synchronized (lock) {
            ready = false;
            L.d("NetworkWatchDogImpl", "network speed watch dog prepared = " + ready);
            watchDogHandler = null;
        }
    }

    private void startSpeedTimer(int time) {
        Message message = Message.obtain();
        message.what = 1;
        if (watchDogHandler != null) {
            // Removing pending messages of the same code keeps at most one speed tick queued, even
            // when a start call repeats.
            watchDogHandler.removeMessages(message.what);
            watchDogHandler.sendMessageDelayed(message, time);
        }
    }

    private void startTimeTimer(int time) {
        Message message = Message.obtain();
        message.what = 2;
        if (watchDogHandler != null) {
            watchDogHandler.removeMessages(message.what);
            watchDogHandler.sendMessageDelayed(message, time);
        }
    }

    @Override
    public final void startWatch() {
        synchronized (lock) {
            if (running) {
                L.w("NetworkWatchDogImpl", "network speed thread running when startWatch requested.");
                return;
            }
            running = true;
            new Thread(this, "NetworkWatchDogImpl").start();
            // Loops on ready rather than waiting once, so a spurious wakeup or a swallowed
            // interrupt still waits for the handler.
            while (!ready) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * Runs on the watch thread. The weak reference is only used to check the dog is still
     * reachable; the flags and times it reads are the outer instance's fields.
     */
    public final class WatchDogHandler extends Handler {
        private WeakReference<NetworkWatchDog> watchDogRef;

        public WatchDogHandler(NetworkWatchDog dog) {
            watchDogRef = new WeakReference<>(dog);
        }

        @Override
        public final void handleMessage(Message msg) {
            int what = msg.what;
            Object object = msg.obj;
            NetworkWatchDog dog = watchDogRef.get();
            if (dog == null) {
                L.w("NetworkWatchDogImpl", "NetworkSpeedWatchDogHandler handleMessage failed & dog is null");
                return;
            }
            switch (what) {
                case 3: {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        // quitSafely, available from API 18, still delivers messages already due.
                        // quit drops every pending message.
                        Looper.myLooper().quitSafely();
                    } else {
                        Looper.myLooper().quit();
                    }
                    break;
                }
                case 2: {
                    if (!timeWatching) {
                        break;
                    }
                    if (streamingStartTime == 0L) {
                        streamingStartTime = System.currentTimeMillis();
                    }
                    // Whole seconds since the first tick. For example, a start at 10000 ms and a
                    // tick at 13500 ms report 3.
                    long streamingTime = (System.currentTimeMillis() - streamingStartTime) / 1000;
                    if (handler != null) {
                        handler.obtainMessage(0,
                                UNetworkListener.State.PUBLISH_STREAMING_TIME.enum2Int(), 0, streamingTime).sendToTarget();
                    }
                    startTimeTimer(1000);
                    break;
                }
                case 1: {
                    if (!speedWatching) {
                        break;
                    }
                    int speed = 0;
                    if (streamer != null) {
                        speed = streamer.getAVSpeed();
                    }
                    if (handler != null) {
                        // A zero or negative speed from the streamer is reported as 0.
                        if (speed <= 0) {
                            speed = 0;
                        }
                        handler.obtainMessage(0, UNetworkListener.State.NETWORK_SPEED.enum2Int(), 0, speed).sendToTarget();
                    }
                    // Reschedules itself every 3000 ms until stopSpeedWatch clears speedWatching
                    // or removes message 1.
                    startSpeedTimer(3000);
                    break;
                }
                default:
                    // Only codes 1, 2 and 3 are ever sent here.
                    throw new RuntimeException("Unexpected msg what=" + what);
            }
        }
    }

    private final class NetworkReceiver extends BroadcastReceiver {

        /**
         * 1 means connected and -1 disconnected. previousState starts at 0, so the first broadcast
         * is never seen as a transition.
         */
        private int currentState = 0;
        private int previousState;
        private int connectedState = 1;
        private int disconnectedState = -1;

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    currentState = connectedState;
                } else {
                    currentState = disconnectedState;
                }

                // A change from disconnected to connected sends RECONNECT with the network type.
                // For example, -1 then 1 over Wi-Fi sends TYPE_WIFI.
                if (currentState == connectedState && previousState == disconnectedState) {
                    previousState = currentState;
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        handler.obtainMessage(0,
                                UNetworkListener.State.RECONNECT.enum2Int(), 0, ConnectivityManager.TYPE_WIFI).sendToTarget();
                    } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                        handler.obtainMessage(0,
                                UNetworkListener.State.RECONNECT.enum2Int(),
                                0, ConnectivityManager.TYPE_ETHERNET).sendToTarget();
                    } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        handler.obtainMessage(0,
                                UNetworkListener.State.RECONNECT.enum2Int(),
                                0, ConnectivityManager.TYPE_MOBILE).sendToTarget();
                    } else {
                        // Any type other than Wi-Fi, Ethernet or mobile is reported as
                        // TYPE_MOBILE.
                        handler.obtainMessage(0,
                                UNetworkListener.State.RECONNECT.enum2Int(),
                                0, ConnectivityManager.TYPE_MOBILE).sendToTarget();
                    }
                    return;
                } else if (currentState == disconnectedState && previousState == connectedState) {
                    previousState = currentState;
                    handler.obtainMessage(0,
                            UNetworkListener.State.DISCONNECT.enum2Int(),
                            0, -1).sendToTarget();
                    return;
                }
                // Reached only when nothing changed or on the first broadcast. A first or repeated
                // disconnect still sends DISCONNECT, while a first or repeated connect sends
                // nothing.
                previousState = currentState;
                if (currentState == disconnectedState) {
                    handler.obtainMessage(0,
                            UNetworkListener.State.DISCONNECT.enum2Int(),
                            0, -1).sendToTarget();
                    return;
                }
            }
        }
    }
}
