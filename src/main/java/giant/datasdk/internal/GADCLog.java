package giant.datasdk.internal;

import android.util.Log;

public class GADCLog {
    private static final String TAG = "GADCSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void w(Throwable t, String msg) {
        Log.w(TAG, msg, t);
    }

    public static void e(Throwable t, String msg) {
        Log.e(TAG, msg, t);
    }
}
