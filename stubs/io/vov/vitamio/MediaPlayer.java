// Stand-in for the Vitamio MediaPlayer: the native player is absent; it keeps its state and display.
package io.vov.vitamio;

import android.content.Context;

public class MediaPlayer {
    private int state;
    private boolean displayAttached = true;

    public MediaPlayer(Context context, boolean isHardwareDecoder) {
    }

    public void reset() {
        state = 0;
    }

    public void release() {
        displayAttached = false;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void releaseDisplay() {
        displayAttached = false;
    }
}
