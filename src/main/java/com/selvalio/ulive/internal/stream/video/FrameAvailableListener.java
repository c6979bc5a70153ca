/*
 * In GPU filter mode, turns each new camera texture frame into a render request on the GPU sink's
 * handler. Frames are ignored when no renderer exists.
 */
package com.selvalio.ulive.internal.stream.video;

import android.graphics.SurfaceTexture;

final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    final CameraStreamer owner;


    FrameAvailableListener(CameraStreamer owner) {
        this.owner  = owner;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (owner.lock) {
            if(owner.encoder != null && owner.encoder instanceof GpuVideoFilterSink) {
                GpuVideoFilterSink sink = (GpuVideoFilterSink) owner.encoder;
                if(sink.renderer != null) {
                    GpuVideoFilterSink.RenderHandler handler = sink.renderHandler;
                    synchronized (handler.lock) {
                        // Every frame is counted, but any queued message 3 is replaced by one at
                        // the front of the queue, so a burst of frames yields a single prompt
                        // render request.
                        handler.pendingFrameCount++;
                        handler.removeMessages(3);
                        handler.sendMessageAtFrontOfQueue(handler.obtainMessage(3));
                    }
                }
            }
        }
    }
}
