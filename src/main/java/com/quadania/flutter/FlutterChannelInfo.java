/*
 * Lazily created process-wide holder for the current channel id and the singer's id and name.
 * Flutter's sendChannelInfoToNative call fills it, and reset zeroes it.
 */
package com.quadania.flutter;

public class FlutterChannelInfo {
    public int channelId;
    public int singerId;
    public String singerName;
    static FlutterChannelInfo mInstance;

    private FlutterChannelInfo() {
        clear();
    }

    public static FlutterChannelInfo getInstance() {
        if (mInstance == null) {
            mInstance = new FlutterChannelInfo();
        }
        return mInstance;
    }

    private void clear() {
        channelId = 0;
        singerId = 0;
        singerName = "";
    }

    public void reset() {
        clear();
    }
}
