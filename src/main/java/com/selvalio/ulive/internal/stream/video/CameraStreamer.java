/*
 * Owns the camera side of one publishing session. It opens the camera through the shared
 * CameraHelper, builds a CPU or GPU video sink from options.filterMode, and starts or stops the
 * camera preview as local preview and streaming turn on and off. Preview and streaming share one
 * camera and one SurfaceTexture, so the camera starts when the first of the two begins and stops
 * only when both have ended. prepare() must run before any start call, because those calls use the
 * encoder it creates. Every public method synchronizes on lock, and so do the CPU preview callback
 * and the frame-available listener.
 */
package com.selvalio.ulive.internal.stream.video;

import android.graphics.SurfaceTexture;

import com.selvalio.ucommon.xlog.L;
import com.selvalio.ulive.UCameraSessionListener;
import com.selvalio.ulive.UEasyStreaming;
import com.selvalio.ulive.internal.AVOptions;
import com.selvalio.ulive.internal.utils.camera.CameraHelper;
import com.selvalio.ulive.packets.rtmp.RtmpSender;

import java.io.IOException;

// camera render and encode manager
public final class CameraStreamer {
    /**
     * Uses the public interface's simple name, so these logs share a tag with the controller's
     * logs.
     */
    private static String TAG = UEasyStreaming.class.getSimpleName();


    /**
     * Guards camera and encoder state. CameraPreviewCallback nests the sink's own lock inside this
     * one.
     */
    final Object lock = new Object();

    UCameraSessionListener cameraSessionListener;
    /**
     * Set by switchCamera and cleared by the CPU preview callback on the next frame; both access
     * it only under lock.
     */
    boolean switching;
    /**
     * Track the two users of the camera; together they decide when the camera and texture must
     * start or be torn down.
     */
    private boolean streamingActive, previewActive;
    AVOptions options;
    /**
     * A GpuVideoFilterSink when filterMode is nonzero, otherwise a CpuVideoFilterSink. Other
     * classes downcast it according to filterMode. It is null before prepare and after release.
     */
    VideoPipeline encoder;
    private SurfaceTexture surfaceTexture;

    public CameraStreamer(AVOptions options) {
        this.options = options;

        streamingActive = false;
        previewActive = false;
    }

    public final boolean prepare() {
        synchronized (lock) {
            if (options == null) {
                throw new IllegalArgumentException("AVOptions can not be null.");
            }

            // The helper is a singleton, so its options and listener are set before the camera
            // opens. A listener assigned to this streamer after prepare is not passed to the
            // helper.
            CameraHelper.getInstance().options = options;

            CameraHelper.getInstance().listener = cameraSessionListener;

            CameraHelper.getInstance().startCamera(options.cameraIndex);

            if (options.filterMode != 0) {
                encoder = new GpuVideoFilterSink(options);
            } else {
                encoder = new CpuVideoFilterSink(options);
            }

            if (!encoder.prepare()) {
                return false;
            }

            // The sink needs the id of the camera that actually opened; switchCamera updates it
            // later.
            encoder.setCameraId(CameraHelper.getCurrentCameraId());

            CameraHelper.getInstance().prepareCallbackBuffers(options);
            return true;
        }
    }

    /**
     * Creates a fresh SurfaceTexture, picks how frames are delivered, attaches the texture to the
     * camera and starts its preview. Returns false if either camera step throws. A missing camera
     * is skipped and still counts as success.
     */
    private boolean startCameraPreview() {
        // allocate camera texture
        surfaceTexture = new SurfaceTexture(10);
        // CPU mode works from the callback's byte frames. GPU mode renders from the texture and
        // uses the preview callback only to notify the listener.
        if (options.filterMode == 0) {
            CameraHelper.getInstance().setPreviewCallback(new CameraPreviewCallback(this));
        } else {
            surfaceTexture.setOnFrameAvailableListener(new FrameAvailableListener(this));
            CameraHelper.getInstance().setPreviewCallback(new PreviewFrameForwarder(this));
        }

        try {
            CameraHelper helper = CameraHelper.getInstance();
            SurfaceTexture texture = surfaceTexture;
            if (helper.camera != null) {
                helper.camera.setPreviewTexture(texture);
            }
        } catch (IOException ioe) {
            L.e(TAG, "camera set preview texture failed - >" + ioe.toString());
            // A texture failure releases the camera, while a start-preview failure below leaves it
            // open.
            CameraHelper.getInstance().release();
            return false;
        }

        CameraHelper helper = CameraHelper.getInstance();
        try {
            if (helper.camera != null) {
                helper.camera.startPreview();
            }
        } catch (Exception e) {
            L.e(TAG, "camera start preview failed - >" + e.toString());
            return false;
        }

        return true;
    }


    /**
     * Starts the camera only when neither preview nor streaming is running; otherwise it reuses
     * the live texture. The view and size go to the encoder on every call, so calling again while
     * previewing passes a new surface or dimensions.
     */
    public final boolean startPreview(SurfaceTexture view, int visualWidth, int visualHeight) {
        synchronized (lock) {
            if (!streamingActive && !previewActive) {
                if (!startCameraPreview()) {
                    return false;
                }

                encoder.attachSurfaceTexture(surfaceTexture);
            }

            encoder.bindSurfaceTexture(view, visualWidth, visualHeight);
            previewActive = true;
            return true;
        }
    }

    /**
     * Always clears previewActive and returns true. The camera and texture are torn down only when
     * streaming is not also active, so a running stream keeps receiving frames.
     */
    public final boolean stopPreview(boolean releaseTexture) {
        synchronized (lock) {
            if (previewActive) {
                encoder.stopPreview(releaseTexture);
                if (!streamingActive) {
                    CameraHelper.getInstance().stopPreview();
                    // The encoder is detached before the texture is released, so it is never left
                    // pointing at a released texture.
                    encoder.attachSurfaceTexture(null);
                    surfaceTexture.release();
                }
            }
            previewActive = false;
            return true;
        }
    }


    /**
     * Mirrors startPreview: starts the camera if nobody is using it, then hands the sender to the
     * encoder and marks streaming active.
     */
    public final boolean startStreaming(RtmpSender packetSink) {
        synchronized (lock) {
            if (!streamingActive && !previewActive) {
                if (!startCameraPreview()) {
                    return false;
                }

                encoder.attachSurfaceTexture(surfaceTexture);
            }

            encoder.sendPacket(packetSink);

            streamingActive = true;
            return true;
        }
    }


    /**
     * Mirrors stopPreview for the streaming side; the camera keeps running while a preview is
     * still active.
     */
    public final boolean stopStreaming() {
        synchronized (lock) {
            if (streamingActive) {
                encoder.stopStreaming();
                if (!previewActive) {
                    CameraHelper.getInstance().stopPreview();
                    encoder.attachSurfaceTexture(null);
                    surfaceTexture.release();
                }
            }
            streamingActive = false;
            return true;
        }
    }

    /**
     * Nulls the encoder, so after this the getters return 0 and calls guarded by an encoder null
     * check skip it.
     */
    public final boolean release() {
        synchronized (lock) {
            CameraHelper.getInstance().release();
            if (encoder != null) {
                encoder.release();
                encoder = null;
            }
            return true;
        }
    }

    /**
     * Closes the current camera and opens CameraHelper.nextCameraId(). With fewer than two cameras
     * it reports an error and changes nothing.
     */
    public final boolean switchCamera() {
        synchronized (lock) {
            if( CameraHelper.getCameraCount() < 2) {
                if(cameraSessionListener != null) {
                    UCameraSessionListener.Error error = UCameraSessionListener.Error.UNKNOWN;
                    error.setDetails("switch camera failed: camera size = " + CameraHelper.getCameraCount());
                    cameraSessionListener.onCameraError(error, null);
                }
                return false;
            }

            // the first preview frame after the switch is dropped
            switching = true;
            CameraHelper.getInstance().stopPreview();
            CameraHelper.getInstance().release();
            CameraHelper.getInstance().options = options;
            // A null result from startCamera counts as failure and falls through to the error
            // report below.
            if(CameraHelper.getInstance().startCamera(CameraHelper.nextCameraId()) != null) {
                encoder.setCameraId(CameraHelper.getCurrentCameraId());

                CameraHelper.getInstance().prepareCallbackBuffers(options);
                // A running preview or stream needs a new texture on the new camera. The old
                // texture is released and detached, a fresh one is created and started, and that
                // one is then attached to the encoder.
                if (streamingActive || previewActive) {
                    surfaceTexture.release();
                    encoder.attachSurfaceTexture(null);
                    startCameraPreview();
                    encoder.attachSurfaceTexture(surfaceTexture);
                }
                return true;
            }

            if(cameraSessionListener != null) {
                UCameraSessionListener.Error error = UCameraSessionListener.Error.UNKNOWN;
                error.setDetails("switch camera failed: unknwon.");
                cameraSessionListener.onCameraError(error, null);
            }
            return false;
        }
    }

    public final boolean toggleFlashMode() {
        synchronized (lock) {
            return CameraHelper.getInstance().toggleFlash();
        }
    }

    public final boolean setZoomByPercent(float targetPercent) {
        synchronized (lock) {
            return CameraHelper.getInstance().setZoom(targetPercent);
        }
    }

    public final float getDrawFps() {
        synchronized (lock) {
            return encoder == null ? 0.0f : encoder.getDrawFps();
        }
    }

    public final int getVideoBitrate() {
        synchronized (lock) {
            return encoder != null ? encoder.getVideoBitrate() : 0;
        }
    }

    public final boolean isFlashModeOn() {
        synchronized (lock) {
            CameraHelper helper = CameraHelper.getInstance();
            boolean flashOn;
            if (helper.camera != null) {
                // Only torch mode counts as on; any other flash mode returns false.
                flashOn = "torch".equals(helper.camera.getParameters().getFlashMode());
            } else {
                L.w("CameraManager", "isFlashModeOn method need call after camera opened.");
                flashOn = false;
            }
            return flashOn;
        }
    }
}
