/*
 * Contract for a camera-capture and streaming module. A caller supplies a VideoConfig, a state
 * callback and a container view, and drives preview, recording, camera and flash switching and
 * filters. RecorderStateCallBack reports when recording starts, failures of the muxer, preparation
 * or camera, network blocks and disconnects, and the current network speed.
 */
package com.quadania.dudu.ui.publiclive.contract.module;

import android.view.View;

import com.quadania.dudu.ui.publiclive.presenter.PublicLiveRecordPresenter;

public interface RecorderModuleContract extends BaseModuleContract {

    void setVideoConfig(PublicLiveRecordPresenter.VideoConfig videoConfig);

    void setStateCallBack(RecorderStateCallBack recorderStateCallBack);

    void setVideoContainer(View view);

    void startPreview();

    void startRecord();

    void stopRecord();

    void switchCamera();

    void switchFlashMode();

    void applyFilter(boolean open);

    void applyFilter(int type);

    interface RecorderStateCallBack {
        void onRecordStart();

        void onMuxerFailed();

        void onNetworkBlock();

        void onNetworkDisconnect();

        void onPreparedFailed(String s);

        void onCameraError(String s);

        void curNetworkSpeed(int speed);
    }
}
