/*
 * Connects a live-streaming engine to the public-live recorder contract. setVideoContainer puts a
 * TextureView into the container, and that view's surface callbacks start, resize and stop the
 * camera preview. setVideoConfig fills a profile builder, and startPreview then creates the
 * engine, attaches the three listeners and prepares it with a profile built from the push URL.
 * startRecord only acts after the engine reports PREPARED. The listeners turn engine, network and
 * camera events into RecorderStateCallBack calls and log events, and some errors trigger an engine
 * restart that changes how the next startRecord behaves.
 */
package com.quadania.dudu.ui.publiclive.module;

import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.common.base.Preconditions;
import com.selvalio.ulive.UCameraProfile;
import com.selvalio.ulive.UCameraSessionListener;
import com.selvalio.ulive.UEasyStreaming;
import com.selvalio.ulive.UNetworkListener;
import com.selvalio.ulive.USize;
import com.selvalio.ulive.UStreamStateListener;
import com.selvalio.ulive.UStreamingProfile;
import com.selvalio.ulive.UVideoProfile;
import com.selvalio.ulive.filter.video.gpu.USkinBeautyGPUFilter;
import com.selvalio.ulive.widget.UAspectFrameLayout;
import com.quadania.dudu.app.Logmon;
import com.quadania.dudu.ui.publiclive.contract.module.RecorderModuleContract;
import com.quadania.dudu.ui.publiclive.presenter.PublicLiveRecordPresenter;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.List;

/**
 * Until startPreview has run, mEasyStreaming is null, and every contract method that touches it
 * then does nothing.
 */
public class UcloudRecorderModule implements RecorderModuleContract, TextureView.SurfaceTextureListener {

    private static final String TAG = UcloudRecorderModule.class.getSimpleName();

    UAspectFrameLayout videoLayout;
    UEasyStreaming mEasyStreaming;
    /**
     * Collects the video and camera profiles from setVideoConfig and is built only in
     * prepareRecord, together with url.
     */
    UStreamingProfile.Builder profileBuilder = new UStreamingProfile.Builder();
    /**
     * Read once, when the module is constructed, and passed as both id arguments of every
     * Logmon.onKEvent call.
     */
    int duduId = CurrentUserInfo.getUID();
    RecorderStateCallBack callBack;
    /**
     * Per-level bitrates from the config, read by setPlugFlow by index 0, 1 and 2.
     */
    List<Integer> plugFlow;
    String url;
    /**
     * isFilter is reapplied by prepareRecord, and isPreviewed is set only by the PREPARED state
     * and gates startRecord.
     */
    boolean isBackCamera = false,
            isFlashLight = false,
            isFilter = false,
            isPreviewed = false;

    int filterLevel = 3; //美颜等级0-5
    /**
     * Incremented on IOERROR and VIDEO_PREPARE_FAILED and reset to 0 on START; while it is
     * non-zero, startRecord restarts the engine instead of starting a fresh recording.
     */
    int retryCount = 0;  //重试次数

    @Override
    public void setVideoContainer(View videoContainer) {
        // A null container throws NullPointerException here, before the type check.
        Preconditions.checkNotNull(videoContainer);

        // Any container other than UAspectFrameLayout is rejected, because the layout's show mode
        // is set below.
        if (!(videoContainer instanceof UAspectFrameLayout)) {
            throw new ClassCastException("please set the UAspectFrameLayout class");
        }
        videoLayout = (UAspectFrameLayout) videoContainer;
        videoLayout.setShowMode(UAspectFrameLayout.Mode.FULL);

        TextureView textureView = new TextureView(videoContainer.getContext());
        textureView.setKeepScreenOn(true);
        // not opaque: until the camera's first frame, the container's dark placeholder background shows through
        textureView.setOpaque(false);
        FrameLayout.LayoutParams cameraParam = new FrameLayout.LayoutParams(ViewGroup.
                LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cameraParam.gravity = Gravity.CENTER;
        videoLayout.addView(textureView);
        textureView.setKeepScreenOn(true);
        // From here on, the surface lifecycle, not the contract methods, decides when the engine's
        // preview starts and stops.
        textureView.setSurfaceTextureListener(this);
    }

    @Override
    public void setVideoConfig(PublicLiveRecordPresenter.VideoConfig videoConfig) {
        // The config bitrate is reduced to three tiers: 800000 or more gives 800, 600000 to 799999
        // gives 600, and anything lower gives 400. For example, 700000 becomes 600 and 500000
        // becomes 400.
        int videoBitRate = 800;
        if (videoConfig.videoBitRate < 800000){
            if (videoConfig.videoBitRate >= 600000 && videoConfig.videoBitRate < 800000){
                videoBitRate = 600;
            }else {
                videoBitRate = 400;
            }
        }

        plugFlow = videoConfig.plugFlow;

        url = videoConfig.pushUrl;
        UVideoProfile videoProfile = new UVideoProfile().fps(videoConfig.fps).bitrate(videoBitRate)
                .resolution(UVideoProfile.Resolution.RATIO_AUTO);
        // Uses camera index 1 with front-camera flipping turned off.
        UCameraProfile cameraProfile = new UCameraProfile().frontCameraFlip(false).setCameraIndex(1);
        // Nothing reaches the engine yet; these profiles take effect only when prepareRecord
        // builds the profile.
        profileBuilder.setVideoProfile(videoProfile).setCameraProfile(cameraProfile);
    }

    @Override
    public void setStateCallBack(RecorderStateCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void switchCamera() {
        if (mEasyStreaming != null) {
            mEasyStreaming.switchCamera();
            // The flag flips only when an engine exists, so a switch requested before startPreview
            // is ignored and not recorded.
            isBackCamera = !isBackCamera;
        }

    }

    @Override
    public void switchFlashMode() {
        if (mEasyStreaming != null) {
            // isFlashLight flips only when toggleFlashMode returns false.
            boolean ret = mEasyStreaming.toggleFlashMode();
            if (!ret) {
                isFlashLight = !isFlashLight;
            }
        }
    }

    @Override
    public void applyFilter(int level) {
        if (mEasyStreaming != null) {
            USkinBeautyGPUFilter filter = null;

            // Levels 0 to 5 each have a preset, and 0 gives no filter. Any other value falls
            // through to the level-3 preset, so level 7 gets (70, 53, 29).
            switch (level) {
                case 0:
                    filter = null;
                    break;
                case 1:
                    filter = new USkinBeautyGPUFilter();
                    filter.setFilterLevel(50, 0, 0);
                    break;
                case 2:
                    filter = new USkinBeautyGPUFilter();
                    filter.setFilterLevel(60, 26, 14);
                    break;
                case 4:
                    filter = new USkinBeautyGPUFilter();
                    filter.setFilterLevel(80, 79, 69);
                    break;
                case 5:
                    filter = new USkinBeautyGPUFilter();
                    filter.setFilterLevel(84, 100, 71);
                    break;
                case 3:
                default:
                    filter = new USkinBeautyGPUFilter();
                    filter.setFilterLevel(70, 53, 29);
                    break;
            }
            // For level 0 this passes null, which clears whatever filter was set before.
            mEasyStreaming.setVideoGPUFilter(filter);
        }
    }

    @Override
    public void applyFilter(boolean isFilter) {
        if (mEasyStreaming != null) {
            // true maps to level 3 and false to level 0. Because isFilter changes only when the
            // engine exists, a call before startPreview is neither applied nor remembered.
            if (isFilter) {
                applyFilter(3);
                this.isFilter = true;
            } else {
                applyFilter(0);
                this.isFilter = false;
            }
        }
    }

    @Override
    public void startPreview() {
        // Only prepares the engine; the preview itself starts in onSurfaceTextureAvailable, once
        // the TextureView has a surface.
        prepareRecord();
    }

    @Override
    public void startRecord() {
        // Returns without any callback until PREPARED has been reported.
        if (!isPreviewed) {
            return;
        }

        // After a stream error has triggered a retry, the engine is restarted rather than asked to
        // start recording again.
        if (retryCount != 0) {
            if (mEasyStreaming != null) {
                mEasyStreaming.restart();
            }
        } else {
            realStartRecord();
        }
    }

    @Override
    public void stopRecord() {
        if (mEasyStreaming != null) {
            mEasyStreaming.stopRecording();
        }
    }

    @Override
    public void onResume() {
        if (mEasyStreaming != null) {
            mEasyStreaming.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mEasyStreaming != null) {
            mEasyStreaming.onPause();
        }
        Logmon.onEvent(TAG+".onPause","界面弹出");
    }

    @Override
    public void onDestroy() {
        if (mEasyStreaming != null) {
            mEasyStreaming.onDestroy();
        }
        Logmon.onEvent(TAG+".onDestroy","界面销毁");
    }

    /**
     * Reuses an existing engine. Listeners are attached before prepare so that events raised by
     * prepare reach them. url is read from setVideoConfig, so the config has to be set first.
     */
    private void prepareRecord() {
        if (mEasyStreaming == null) {
            mEasyStreaming = UEasyStreaming.Factory.newInstance();
        }
        setListener();
        mEasyStreaming.prepare(profileBuilder.build(url));
        // Reapplies the remembered filter choice, level 3 or 0, onto the prepared engine.
        applyFilter(isFilter);
    }

    private void realStartRecord() {
        mEasyStreaming.startRecording();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // If the surface appears before startPreview has created the engine, this callback does
        // nothing and the preview is not started here.
        if (mEasyStreaming != null)
            mEasyStreaming.startPreview(surfaceTexture, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        if (mEasyStreaming != null)
            mEasyStreaming.updatePreview(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mEasyStreaming != null) {
            mEasyStreaming.stopPreview(true);
        }
        // Returning true lets the TextureView release the SurfaceTexture itself after the engine
        // has stopped drawing to it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /**
     * Picks the bitrate from plugFlow: level 0 uses index 0, level 1 uses index 1, and any other
     * level, negative ones included, uses index 2. When the list is too short, the fallbacks are
     * 500, 750 or 1000, and a null plugFlow gives 750 for every level. For example, with [300,
     * 600], level 2 gives 1000.
     */
    public void setPlugFlow(int level){
        int  defaultBitrate = 750;
        if (plugFlow != null){
            if (level == 0){
                defaultBitrate = plugFlow.size()>0?plugFlow.get(0):500;
            }else if (level == 1){
                defaultBitrate = plugFlow.size()>1?plugFlow.get(1):750;
            }else {
                defaultBitrate = plugFlow.size()>2?plugFlow.get(2):1000;
            }

        }
        if (mEasyStreaming != null)
        mEasyStreaming.adjustVideoBitrate(defaultBitrate);
    }

    /**
     * Translates engine state changes. PREPARED unlocks startRecord, while START notifies the
     * callback and clears retryCount.
     */
    UStreamStateListener stateListener = new UStreamStateListener() {
        @Override
        public void onStateChanged(State state, Object o) {
            switch (state) {
                case CONNECTING:
                    Logmon.onEvent(TAG+".CONNECTING","正在连接RTMP服务器");
                    break;
                case CONNECTED:
                    Logmon.onEvent(TAG+".CONNECTED","已连接RTMP服务器");
                    break;
                case PREPARED:
                    isPreviewed = true;
                    Logmon.onEvent(TAG+".PREPARED","预览成功");
                    break;
                case START:
                    if (null != callBack) {
                        callBack.onRecordStart();
                    }
                    Logmon.onEvent(TAG+".START","开始推流");
                    Logmon.onKEvent("开始推流",duduId,duduId);
                    retryCount = 0;
                    break;
                case STOP:
                    Logmon.onEvent(TAG+".STOP","停止推流");
                    Logmon.onKEvent("停止推流",duduId,duduId);
                    break;
                case NETWORK_BLOCK:
                    if (null != callBack) {
                        callBack.onNetworkBlock();
                    }
                    Logmon.onEvent(TAG+".NETWORK_BLOCK","弱网等情况下丢帧");
                    Logmon.onKEvent("弱网等情况下丢帧",duduId,duduId);
                    break;
            }
        }

        @Override
        public void onStreamError(Error error, Object o) {
            // Only IOERROR and VIDEO_PREPARE_FAILED restart the engine and count a retry; the
            // other errors are logged and, for audio preparation, reported.
            switch (error) {
                case IOERROR:
                    if (null != callBack) {
                        callBack.onMuxerFailed();
                    }
                    if (mEasyStreaming != null) {
                        // The counter goes up before restart, so a later startRecord takes the
                        // restart path.
                        retryCount++;
                        mEasyStreaming.restart();
                    }
                    Logmon.onEvent(TAG+".IOERROR","推流出现IO流读写错误，可能与服务器断开了连接");
                    Logmon.onKEvent("推流出现IO流读写错误",duduId,duduId);
                    break;

                case INVALID_STREAMING_URL:
                    Logmon.onEvent(TAG+".INVALID_STREAMING_URL","非法的推流地址");
                    break;

                case AUDIO_PREPARE_FAILED:
                    if (null != callBack) {
                        callBack.onPreparedFailed("音频准备出错");
                    }
                    Logmon.onEvent(TAG+".AUDIO_PREPARE_FAILED","音频准备出错");
                    Logmon.onKEvent("音频准备出错",duduId,duduId);
                    break;
                case VIDEO_PREPARE_FAILED:
                    if (null != callBack) {
                        callBack.onPreparedFailed("视频准备出错");
                    }

                    if (mEasyStreaming != null) {
                        retryCount++;
                        mEasyStreaming.restart();
                    }
                    Logmon.onEvent(TAG+".VIDEO_PREPARE_FAILED","视频准备出错");
                    Logmon.onKEvent("视频准备出错",duduId,duduId);
                    break;

                case SIGNATRUE_FAILED:
                    Logmon.onEvent(TAG+".SIGNATRUE_FAILED","推流地址鉴权出错");
                    Logmon.onKEvent("推流地址鉴权出错",duduId,duduId);
                    break;
                case UNKNOWN:
                    Logmon.onEvent(TAG+".UNKNOWN","未知错误");
                    break;
            }

        }

    };

    /**
     * Passes network events to the callback. RECONNECT restarts the engine without changing
     * retryCount.
     */
    UNetworkListener networkListener = new UNetworkListener() {
        @Override
        public void onNetworkStateChanged(State state, Object o) {
            switch (state) {
                case DISCONNECT:
                    if (null != callBack) {
                        callBack.onNetworkDisconnect();
                    }
                    Logmon.onEvent(TAG+".DISCONNECT","网络连接断开");
                    break;
                case NETWORK_SPEED:
                    // The event payload is unboxed as an Integer and forwarded unchanged as the
                    // speed.
                    int kbps = (int) o;
                    if (null != callBack) {
                        callBack.curNetworkSpeed(kbps);
                    }
                    break;
                case RECONNECT:
                    if (mEasyStreaming != null) {
                        mEasyStreaming.restart();
                    }
                    Logmon.onEvent(TAG+".RECONNECT","网络重新连接");
                    break;
            }

        }
    };

    UCameraSessionListener cameraListener = new UCameraSessionListener() {
        @Override
        public void onCameraOpenSucceed(int i, List<Integer> list, int width, int height) {

        }

        @Override
        public USize[] onPreviewSizeChoose(int i, List<USize> list) {

            // Returns an empty array and does not choose from the offered sizes.
            return new USize[0];
        }

        @Override
        public void onPreviewFrame(int i, byte[] bytes, int i1, int i2) {

        }

        @Override
        public void onCameraError(Error error, Object o) {
            // Preview-size and NV21-format errors keep this default message. Errors not listed get
            // an empty string, which is still logged and passed to the callback.
            String toastStr = "摄像头不支持，请更换手机进行直播";
            switch (error) {
                case NO_SUPPORT_PREVIEW_SIZE:
                    break;
                case NO_NV21_PREVIEW_FORMAT:
                    break;
                case START_PREVIEW_FAILED:
                    toastStr = "预览失败";
                    break;
                case NO_PERMISSION:
                    toastStr = "缺少摄像头权限，请授予权限后再试";
                    break;
                case UNKNOWN:
                    toastStr = "摄像头未知故障";
                    break;
                default:
                    toastStr = "";
                    break;
            }
            Logmon.onKEvent(toastStr,duduId,duduId);
            if (callBack != null) {
                callBack.onCameraError(toastStr);
            }
        }

        @Override
        public void onCameraFlashSwitched(int i, boolean b) {

        }
    };

    /**
     * Needs mEasyStreaming to be non-null. prepareRecord calls it on every preview start, so the
     * same listener instances are attached again each time.
     */
    private void setListener() {
        mEasyStreaming.setOnStreamStateListener(stateListener);
        mEasyStreaming.setOnNetworkStateListener(networkListener);
        mEasyStreaming.setOnCameraSessionListener(cameraListener);
    }
}
