// Stand-in for the Flutter engine's view (no renderer here): keeps the initial route and the method channels' handlers.
package io.flutter.view;

import android.content.Context;
import android.widget.FrameLayout;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.HashMap;
import java.util.Map;

public class FlutterView extends FrameLayout implements BinaryMessenger {

    private String initialRoute;
    private final Map<String, Receiver> receivers = new HashMap<>();
    private final Map<String, Receiver> dartSide = new HashMap<>();

    public FlutterView(Context context) {
        super(context);
    }

    public void setInitialRoute(String route) {
        initialRoute = route;
    }

    public String getInitialRoute() {
        return initialRoute;
    }

    @Override
    public void setReceiver(String channel, Receiver receiver) {
        if (receiver == null) {
            receivers.remove(channel);
        } else {
            receivers.put(channel, receiver);
        }
    }

    /** A call from the Dart side (there is none here: tests play it) reaches the app's handler of the channel. */
    @Override
    public void send(String channel, String method, Object arguments, Reply reply) {
        Receiver r = receivers.get(channel);
        if (r == null) {
            reply.notImplemented();
        } else {
            r.onCall(method, arguments, reply);
        }
    }

    /** Native calls to Dart go to the handler a test set for the channel, else nowhere (no engine). */
    @Override
    public void sendToDart(String channel, String method, Object arguments, Reply reply) {
        Receiver r = dartSide.get(channel);
        if (r != null) {
            r.onCall(method, arguments, reply);
        }
    }

    public void setDartReceiver(String channel, Receiver receiver) {
        dartSide.put(channel, receiver);
    }
}
