/*
 * Preview callback for GPU mode: gives each frame to the session listener with the current camera
 * id and capture size, then returns the buffer to the camera.
 */
package com.selvalio.ulive.internal.stream.video;

import android.hardware.Camera;

import com.selvalio.ulive.internal.utils.camera.CameraHelper;

// only forward to outside expose listener, not include stream data to sink
final class PreviewFrameForwarder implements Camera.PreviewCallback {
    final CameraStreamer owner;

    PreviewFrameForwarder(CameraStreamer owner) {
        this.owner=owner;
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        if(data != null && owner.cameraSessionListener != null) {
            owner.cameraSessionListener.onPreviewFrame(CameraHelper.getCurrentCameraId(), data, owner.options.videoCaptureWidth, owner.options.videoCaptureHeight);
        }

        // Returning the buffer keeps the camera's pool of callback buffers from running out.
        camera.addCallbackBuffer(data);
    }
}
