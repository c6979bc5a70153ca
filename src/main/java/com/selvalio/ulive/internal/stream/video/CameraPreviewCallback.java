/*
 * Receives camera preview frames in CPU filter mode: passes each one to the session listener,
 * copies it into the CPU sink's ring of frame buffers, and gives the buffer back to the camera. It
 * takes the streamer's lock first and then the sink's lock, in that order, so the encoder cannot
 * be replaced or released while a frame is being copied.
 */
package com.selvalio.ulive.internal.stream.video;

import android.hardware.Camera;

import com.selvalio.ucommon.xlog.L;
import com.selvalio.ulive.internal.utils.camera.CameraHelper;
import com.selvalio.ulive.internal.utils.camera.ColorConverter;

final class CameraPreviewCallback implements Camera.PreviewCallback {
    final CameraStreamer owner;


    CameraPreviewCallback(CameraStreamer owner) {
        this.owner  = owner;
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        synchronized (owner.lock) {
            if(data != null && owner.cameraSessionListener != null) {
                owner.cameraSessionListener.onPreviewFrame(CameraHelper.getCurrentCameraId(), data, owner.options.videoCaptureWidth, owner.options.videoCaptureHeight);
            }

            // Clearing the flag here means exactly one frame per switch skips the encoder,
            // although the listener above still receives it.
            if(!owner.switching) {
                if(owner.encoder != null && data != null) {
                    CpuVideoFilterSink sink = (CpuVideoFilterSink) owner.encoder;
                    synchronized (sink.lock) {
                        // write into the next ring slot only if it has been consumed
                        int targetIndex = (sink.frameIndex + 1) % sink.frameBuffers.length;
                        if (sink.frameBuffers[targetIndex].ready) {
                            byte[] target = sink.frameBuffers[targetIndex].data;
                            // Camera id 0 uses the back camera's direction mode, and any other id
                            // uses the front one.
                            int orientation = sink.cameraId == 0 ? sink.options.backCameraDirectionMode : sink.options.frontCameraDirectionMode;
                            ColorConverter.fixNv21(data, target, sink.options.videoCaptureWidth, sink.options.videoCaptureHeight, orientation);
                            sink.frameBuffers[targetIndex].ready = false;
                            sink.frameIndex = targetIndex;
                            // Message 1 carries the filled slot index in arg1, so the sink's
                            // handler knows which buffer to read.
                            sink.handler.sendMessage(sink.handler.obtainMessage(1, targetIndex, 0));
                        } else {
                            // The frame is dropped when the consumer has not yet freed the slot,
                            // so a buffer still in use is never overwritten.
                            L.d(CpuVideoFilterSink.TAG, "cpu preview queueVideo abandon & targetIndex = " + targetIndex);
                        }
                    }
                }
            } else {
                owner.switching = false;
            }

            if(data != null) {
                // Returning the buffer lets the camera reuse it for a later frame. This happens
                // even when the frame was dropped or skipped.
                camera.addCallbackBuffer(data);
            }
        }
    }
}
