/*
 * Contract for a streamer's lifecycle, configuration, listeners and runtime statistics.
 * BaseStreamer implements the shared parts, and subclasses supply publishing, stopping and the
 * codec-specific methods.
 */
package com.selvalio.ulive.internal;

import com.selvalio.ulive.UNetworkListener;
import com.selvalio.ulive.UScreenShotListener;
import com.selvalio.ulive.USize;
import com.selvalio.ulive.UStreamStateListener;
import com.selvalio.ulive.UStreamingProfile;

import java.io.File;

public interface IMediaStreamer {
    /**
     * The state values are plain ints. isRecording treats 104 and 105 as recording, and
     * getStateName names only these six.
     */
    int STATE_IDLE = 101;
    int STATE_PREPARED = 106;
    int STATE_PREVIEWING = 102;
    int STATE_PREVIEWED = 103;
    int STATE_RECORDING = 104;
    int STATE_RECORDED = 105;

    /**
     * init the streaming pusher.
     *
     * @param profile streaming config
     * @return initResult, return true when init successfully, otherwise return false.
     */
    boolean prepare(UStreamingProfile profile);

    /**
     * start the stream media record and publish
     */
    void startRecording();


    /**
     * BaseStreamer's implementations of onPause and onResume only log.
     */
    void onPause();

    void onResume();

    /**
     * stop the stream media record and publish.
     */
    void stopRecording();

    /**
     * @return true if push is running
     */
    boolean isRecording();

    /**
     * you should call this method once you finish using it.
     */
    void onDestroy();

    /**
     * schedules the stream to start again after a short delay.
     */
    void restart();

    /**
     * the listener is called when the network state changes
     *
     * @param listener
     */
    void setOnNetworkStateListener(UNetworkListener listener);

    void setOnStreamStateListener(UStreamStateListener listener);

    /**
     * take screen shot by current media stream.
     *
     * @param listener
     */
    void takeScreenShot(UScreenShotListener listener);

    /**
     * get stream version
     *
     * @return version
     */
    String getVersion();

    File[] listCacheLogFiles();

    String getCacheLogPath();

    USize getMediaOutputSize();

    USize getMediaPreviewSize();

    void adjustVideoBitrate(int bitrate);

    int getVideoBitrate();

    int getAudioBitrate();

    void adjustVideoFps(int fps);

    int getCodecMode();

    String getServerIPAddress();

    int getAVSpeed();

    float getSendFps();
}
