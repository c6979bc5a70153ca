// Robolectric shadow of the GIF decoder's native open (android-gif-drawable's native library, whose natives Robolectric answers with defaults): data that is not a GIF is refused with GifIOException, as the native decoder does, so a GifImageView shows a PNG resource the plain way.
package standin;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import pl.droidsonroids.gif.GifError;

@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    @Implementation
    protected static long openFileDescriptor(FileDescriptor fd, long offset, boolean closeOriginalDescriptor) throws Exception {
        ByteBuffer head = ByteBuffer.allocate(3);
        new FileInputStream(fd).getChannel().read(head, offset);
        if (!"GIF".equals(new String(head.array(), "ISO-8859-1"))) {
            Method fromCode = Class.forName("pl.droidsonroids.gif.GifIOException").getDeclaredMethod("fromCode", int.class);
            fromCode.setAccessible(true);
            throw (Exception) fromCode.invoke(null, GifError.NOT_GIF_FILE.getErrorCode());
        }
        return 0;
    }
}
