// Robolectric shadow of DuduJniHelper's natives (the DuDuNet library): commands go to the DuduNetServer stand-in, its answers come back through acceptCmdFromCpp2Java.
package standin.dudunet;

import java.lang.reflect.Method;
import java.nio.charset.Charset;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Names its class by string, so it builds (and robolectric.properties may list it) whether or not
 * DuduJniHelper is in the build.
 */
@Implements(className = ShadowDuduJniHelper.HELPER)
public class ShadowDuduJniHelper {
    static final String HELPER = "com.quadania.dudu.core.jni.DuduJniHelper";
    private static final Charset GB2312 = Charset.forName("GB2312");

    @Implementation
    protected static void sendCmdFromJava2Cpp(byte[] bytes) throws Exception {
        final Method accept = Class.forName(HELPER).getDeclaredMethod("acceptCmdFromCpp2Java", byte[].class);
        accept.setAccessible(true);
        DuduNetServer server = DuduNetServer.getInstance();
        server.setSink(new DuduNetServer.Sink() {
            @Override
            public void deliver(String json) {
                try {
                    accept.invoke(null, (Object) json.getBytes(GB2312));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        server.receive(new String(bytes, GB2312));
    }

    @Implementation
    protected void Regist() {
    }
}
