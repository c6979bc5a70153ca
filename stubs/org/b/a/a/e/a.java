// Replacement of the obfuscated debug logger org.b.a.a.e.a that VideoEngine imports: d() writes to logcat.
package org.b.a.a.e;

import android.util.Log;

public class a {
    public static void d(String msg) {
        Log.d("VideoEngine", msg);
    }
}
