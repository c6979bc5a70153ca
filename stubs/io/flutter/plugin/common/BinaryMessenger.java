// Stand-in for the Flutter engine's channel transport: carries method calls between the Java side and the (absent) Dart side.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    interface Reply {
        void success(Object result);

        void error(String code, String message, Object details);

        void notImplemented();
    }

    interface Receiver {
        void onCall(String method, Object arguments, Reply reply);
    }

    void setReceiver(String channel, Receiver receiver);

    /** A call from Dart to the Java handler of the channel. */
    void send(String channel, String method, Object arguments, Reply reply);

    /** A call from Java to Dart. */
    void sendToDart(String channel, String method, Object arguments, Reply reply);
}
