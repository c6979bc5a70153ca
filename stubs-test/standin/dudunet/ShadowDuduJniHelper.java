// Robolectric shadow of DuduJniHelper's natives (the DuDuNet library): commands go to the DuduNetServer stand-in, its answers come back through acceptCmdFromCpp2Java.
package standin.dudunet;

import com.quadania.dudu.core.jni.DuduJniHelper;

import java.nio.charset.Charset;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(DuduJniHelper.class)
public class ShadowDuduJniHelper {
    private static final Charset GB2312 = Charset.forName("GB2312");

    @Implementation
    protected static void sendCmdFromJava2Cpp(byte[] bytes) {
        DuduNetServer server = DuduNetServer.getInstance();
        server.setSink(new DuduNetServer.Sink() {
            @Override
            public void deliver(String json) {
                ReflectionHelpers.callStaticMethod(DuduJniHelper.class, "acceptCmdFromCpp2Java",
                        ClassParameter.from(byte[].class, json.getBytes(GB2312)));
            }
        });
        server.receive(new String(bytes, GB2312));
    }

    @Implementation
    protected void Regist() {
    }
}
