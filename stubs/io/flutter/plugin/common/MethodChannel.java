// Stand-in for the Flutter engine's method channel: hands calls to the Java handler and its results back.
package io.flutter.plugin.common;

public class MethodChannel {

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        messenger.setReceiver(name, handler == null ? null : new BinaryMessenger.Receiver() {
            @Override
            public void onCall(String method, Object arguments, final BinaryMessenger.Reply reply) {
                handler.onMethodCall(new MethodCall(method, arguments), new Result() {
                    @Override
                    public void success(Object result) {
                        reply.success(result);
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply.error(errorCode, errorMessage, errorDetails);
                    }

                    @Override
                    public void notImplemented() {
                        reply.notImplemented();
                    }
                });
            }
        });
    }

    public void invokeMethod(String method, Object arguments) {
        messenger.sendToDart(name, method, arguments, new BinaryMessenger.Reply() {
            @Override
            public void success(Object result) {
            }

            @Override
            public void error(String code, String message, Object details) {
            }

            @Override
            public void notImplemented() {
            }
        });
    }
}
