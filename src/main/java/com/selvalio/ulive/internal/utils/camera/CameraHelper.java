/*
 * Opens an android.hardware.Camera for streaming and records every choice it makes in a shared
 * AVOptions: the direction modes and portrait flag, the capture and output sizes, the preview
 * color format, the buffer size, the fps range and the crop ratio. Callers reach the single
 * instance through getInstance, set options and optionally listener, then call startCamera.
 * startCamera runs the configuration steps in a fixed order and reports failures to the listener's
 * onCameraError instead of throwing. After a start, prepareCallbackBuffers and setPreviewCallback
 * deliver preview frames, and stopPreview and release shut the camera down. The current camera
 * index sits in a static field shared by the static helpers and the instance.
 */
package com.selvalio.ulive.internal.utils.camera;

import android.annotation.TargetApi;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;

import com.selvalio.ucommon.Utils;
import com.selvalio.ucommon.xlog.L;
import com.selvalio.ulive.UCameraSessionListener;
import com.selvalio.ulive.USize;
import com.selvalio.ulive.UStreamingContext;
import com.selvalio.ulive.UVideoProfile;
import com.selvalio.ulive.internal.AVOptions;
import com.selvalio.ulive.internal.utils.codec.MediaCodecFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class CameraHelper {
    /**
     * Target preview rate in the Camera API's fps-times-1000 units, so 30000 means 30 fps.
     * FpsRangeComparator ranks supported ranges by their distance from this value. The field is
     * public and static, so a change affects the next startCamera.
     */
    public static int targetFps = 30000;
    /**
     * Created lazily. getInstance is synchronized, so concurrent first calls create only one
     * instance.
     */
    private static CameraHelper instance;
    /**
     * Index of the current camera. It stays -1 until openCamera succeeds or nextCameraId runs.
     * Listener callbacks and error details read it.
     */
    private static int cameraId = -1;

    /**
     * Formats that selectPreviewFormat looks for among the camera's supported preview formats.
     * NV21 has to be among the matches, or startCamera fails.
     */
    private static int[] preferredFormats = new int[]{ImageFormat.NV21};
    /**
     * Optional. Every callback site checks for null, so events and errors are dropped when it is
     * unset.
     */
    public UCameraSessionListener listener;
    /**
     * Must be set before startCamera, which throws and reports UNKNOWN when it is null. Each step
     * of startCamera writes its result back into this object.
     */
    public AVOptions options;
    public Camera camera;
    /**
     * Read once in openCamera and then changed by each configuration step. The changes reach the
     * device only through setParameters, and release clears this field.
     */
    private Camera.Parameters parameters;

    private CameraHelper() {

    }

    public static synchronized CameraHelper getInstance() {
        if (instance == null) {
            instance = new CameraHelper();
        }
        return instance;
    }

    public static synchronized int getCurrentCameraId() {
        return cameraId;
    }

    /**
     * Moves to the next index modulo the camera count. With two cameras the sequence is -1 → 0 → 1
     * → 0. It does not reopen anything; passing the result to startCamera does. With zero cameras
     * the modulo divides by zero and throws ArithmeticException.
     */
    public static synchronized int nextCameraId() {
        cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
        return cameraId;
    }

    /**
     * Facing of the current camera: 0 back, 1 front (Camera.CameraInfo), -1 when none is open.
     */
    public static synchronized int getCameraFacing() {
        // An index outside 0..count-1, including the initial -1, has no CameraInfo to read.
        if (cameraId < 0 || cameraId >= Camera.getNumberOfCameras()) {
            return -1;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.facing;
    }

    public static int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    /**
     * Opens camera id and stores it, with its Parameters, in the instance fields, then records the
     * resulting index in cameraId. It returns null after reporting to the listener in four cases:
     * there is no camera, open returns null, permission is denied (NO_PERMISSION), or open throws
     * (UNKNOWN).
     */
    private Camera openCamera(int id) {
        int iCameraId;
        try {
            if (Camera.getNumberOfCameras() <= 0) {
                if (this.listener != null) {
                    UCameraSessionListener uCameraSessionListener = this.listener;
                    UCameraSessionListener.Error error = UCameraSessionListener.Error.UNKNOWN;
                    error.setDetails("no camera.");
                    uCameraSessionListener.onCameraError(error, null);
                }
                return null;
            }
            // Copies options.cameraIndex into cameraId when it is -1 or a valid index. The value
            // is overwritten below once the open succeeds.
            if (Camera.getNumberOfCameras() - 1 >= this.options.cameraIndex || this.options.cameraIndex == -1) {
                cameraId = this.options.cameraIndex;
            }
            // An out-of-range id, including -1, falls back to Camera.open(). That call opens the
            // first back-facing camera and returns null when the device has none.
            if (id < 0 || id >= Camera.getNumberOfCameras()) {
                this.camera = Camera.open();
            } else {
                this.camera = Camera.open(id);
            }
            if (this.camera == null) {
                L.e("CameraManager", new StringBuilder("create open failed -> camera no exist or other process or device policy manager has disabled the camera -> camera id = ").append(id == -1 ? 0 : id).append(", camera nums = ").append(Camera.getNumberOfCameras()).toString());
                if (this.listener != null) {
                    UCameraSessionListener uCameraSessionListener = this.listener;
                    UCameraSessionListener.Error error = UCameraSessionListener.Error.UNKNOWN;
                    StringBuilder sb = new StringBuilder("create open failed -> camera no exist or other process or device policy manager has disabled the camera -> camera id = ");
                    if (id == -1) {
                        iCameraId = 0;
                    } else {
                        iCameraId = id;
                    }

                    error.setDetails(sb.append(iCameraId).append(", camera nums = ").append(Camera.getNumberOfCameras()).toString());
                    uCameraSessionListener.onCameraError(error, null);
                }
                return null;
            }
            L.d("CameraManager", "create camera succeed, cameraId = " + (id == -1 ? 0 : id) + ", camera num = " + Camera.getNumberOfCameras());
            // Fetched once. Later steps change this object and push it back with setParameters.
            this.parameters = this.camera.getParameters();
            // For the default open, the index comes from scanning for the first back-facing
            // camera, the same camera Camera.open() picked.
            if (id == -1) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                int cameraCount = Camera.getNumberOfCameras();
                int i = 0;
                while (true) {
                    if (i >= cameraCount) {
                        break;
                    }
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        break;
                    }
                    i++;
                }
                cameraId = i;
            } else {
                cameraId = id;
            }
        } catch (SecurityException e) {
            if (this.listener != null) {
                UCameraSessionListener uCameraSessionListener = this.listener;
                UCameraSessionListener.Error error = UCameraSessionListener.Error.NO_PERMISSION;
                error.setDetails("no permission.");
                uCameraSessionListener.onCameraError(error, null);
            }
            return null;
        } catch (Exception e) {
            L.e("CameraManager", new StringBuilder("create open failed -> camera no exist or other process or device policy manager has disabled the camera -> camera id = ").append(id == -1 ? 0 : id).append(", camera nums = ").append(Camera.getNumberOfCameras()).toString());
            if (this.listener != null) {
                UCameraSessionListener uCameraSessionListener = this.listener;
                UCameraSessionListener.Error error = UCameraSessionListener.Error.UNKNOWN;
                error.setDetails(new StringBuilder("create open failed -> camera no exist or other process or device policy manager has disabled the camera -> camera id = ").append(id == -1 ? 0 : id).append(", camera nums = ").append(Camera.getNumberOfCameras()).toString());
                uCameraSessionListener.onCameraError(error, null);
            }
            return null;
        }
        return this.camera;
    }

    /**
     * Lets the listener override the sizes chosen by resolveProfile. The listener receives the
     * supported preview sizes (null when the camera reports none) and returns {capture, output}. A
     * null or shorter array keeps the current sizes. When a list exists, the capture size must
     * match one entry exactly; otherwise the method reports NO_SUPPORT_PREVIEW_SIZE and returns
     * false without touching options.
     */
    private boolean choosePreviewSize(AVOptions options) {
        List<USize> supportSizeList = null;
        if (this.camera == null || this.parameters == null) {
            return false;
        }
        List<Camera.Size> previewSizeList = this.parameters.getSupportedPreviewSizes();
        if (previewSizeList == null || previewSizeList.size() <= 0) {
            supportSizeList = null;
        } else {
            supportSizeList = new ArrayList<>(previewSizeList.size());
            for (Camera.Size supportSize : previewSizeList) {
                supportSizeList.add(new USize(supportSize.width, supportSize.height));
            }
        }
        if (this.listener != null) {
            USize[] chooseSize = this.listener.onPreviewSizeChoose(cameraId, supportSizeList);
            if (chooseSize != null && chooseSize.length >= 2) {
                USize captureSize = chooseSize[0];
                USize outputSize = chooseSize[1];
                if (supportSizeList != null) {
                    boolean acceptSize = false;
                    Iterator<USize> it = supportSizeList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        USize size = it.next();
                        if (captureSize.getWidth() == size.getWidth() && captureSize.getHeight() == size.getHeight()) {
                            acceptSize = true;
                            break;
                        }
                    }
                    if (!acceptSize) {
                        if (this.listener != null) {
                            UCameraSessionListener uCameraSessionListener = this.listener;
                            UCameraSessionListener.Error error = UCameraSessionListener.Error.NO_SUPPORT_PREVIEW_SIZE;
                            error.setDetails("camera no support preview size:" + captureSize.getWidth() + "" + captureSize.getHeight());
                            uCameraSessionListener.onCameraError(error, null);
                            return false;
                        }
                        return false;
                    }
                }
                // These are only preferences. startCamera passes them to selectCaptureSize, which
                // can still replace the capture size.
                options.videoCaptureWidth = captureSize.getWidth();
                options.videoCaptureHeight = captureSize.getHeight();
                options.videoOutputWidth = outputSize.getWidth();
                options.videoOutputHeight = outputSize.getHeight();
            }
        }
        return true;
    }

    /**
     * Queues two preview buffers for setPreviewCallback, whose buffer mode delivers frames only
     * into queued buffers. filterMode 0 sizes them from previewBufferSize, which startCamera
     * computes. filterMode 1 uses the actual preview size at 12 bits per pixel: 1280x720 gives
     * 1280*720*3/2 = 1382400 bytes. Any other mode, a null camera or null avOption queues nothing,
     * and the method returns true in every case.
     */
    public final boolean prepareCallbackBuffers(AVOptions avOption) {
        if (this.camera != null && avOption != null) {
            if (avOption.filterMode == 0) {
                this.camera.addCallbackBuffer(new byte[avOption.previewBufferSize]);
                this.camera.addCallbackBuffer(new byte[avOption.previewBufferSize]);
            } else if (avOption.filterMode == 1) {
                Camera.Size s = this.camera.getParameters().getPreviewSize();
                this.camera.addCallbackBuffer(new byte[(((s.width * s.height) * 3) / 2)]);
                this.camera.addCallbackBuffer(new byte[(((s.width * s.height) * 3) / 2)]);
            }
        }
        return true;
    }

    /**
     * Each step reads what the earlier steps wrote into options. The order is: directions and
     * isPortrait, default sizes, open, NV21 check, listener override, capture-size match, buffer
     * size, fps, focus, output orientation and crop, and finally preview size and fps applied with
     * setParameters. It returns the camera, or null when the open or format selection fails. Any
     * exception, including null options or an invalid direction pair, is reported as UNKNOWN, and
     * then whatever this.camera holds is returned.
     */
    public final Camera startCamera(int id) {
        try {
            if (this.options == null) {
                throw new IllegalArgumentException("Please call CameraHelper.getInstance().configure(AVOptions)");
            }
            // Sets isPortrait, which the crop step below depends on. An inconsistent direction
            // pair throws here, before any camera is opened.
            configureDirection(this.options);
            // Overwrites all four sizes, so it must run before choosePreviewSize, or the
            // listener's choice would be lost.
            resolveProfile(this.options);
            openCamera(id);
            if (this.camera == null || this.parameters == null) {
                return null;
            }
            if (!selectPreviewFormat(this.options)) {
                if (this.listener != null) {
                    UCameraSessionListener uCameraSessionListener = this.listener;
                    UCameraSessionListener.Error error = UCameraSessionListener.Error.NO_NV21_PREVIEW_FORMAT;
                    error.setDetails("select camera color format failed.");
                    uCameraSessionListener.onCameraError(error, null);
                    return null;
                }
                return null;
            }
            choosePreviewSize(this.options);
            USize caputureSize = new USize(this.options.videoCaptureWidth, this.options.videoCaptureHeight);
            // The output size also serves as the minimum capture size when no supported size
            // shares the preferred width.
            selectCaptureSize(this.options, caputureSize, new USize(this.options.videoOutputWidth, this.options.videoOutputHeight));
            AVOptions options2 = this.options;
            if (options2 != null) {
                // Needs the final capture size and previewColorFormat, so it must follow
                // selectPreviewFormat and selectCaptureSize.
                options2.previewBufferSize = MediaCodecFactory.getBufferSize(options2.videoCaptureWidth, this.options.videoCaptureHeight, this.options.previewColorFormat);
            }
            initFps(this.options);
            configureFocus();
            // Orient the output size like the capture and compute how much of the capture is cropped
            AVOptions options3 = this.options;
            float captureWidth;
            int captureHeight;
            // In portrait the capture width and height are swapped before the ratios are compared,
            // and the output is swapped to be taller than wide, e.g. 1280x720 becomes 720x1280. In
            // landscape the output is made wider than tall.
            if (options3.isPortrait) {
                if (options3.videoOutputWidth > options3.videoOutputHeight) {
                    int outputHeight = options3.videoOutputHeight;
                    options3.videoOutputHeight = options3.videoOutputWidth;
                    options3.videoOutputWidth = outputHeight;
                }
                captureWidth = options3.videoCaptureHeight;
                captureHeight = options3.videoCaptureWidth;
            } else {
                if (options3.videoOutputWidth < options3.videoOutputHeight) {
                    int outputHeight = options3.videoOutputHeight;
                    options3.videoOutputHeight = options3.videoOutputWidth;
                    options3.videoOutputWidth = outputHeight;
                }
                captureWidth = options3.videoCaptureWidth;
                captureHeight = options3.videoCaptureHeight;
            }
            // cropRatio is 0 for equal aspect ratios. It is positive when the capture is
            // relatively taller than the output, negative when it is relatively wider, and its
            // size is half the fraction lost. Landscape example: capture 1280x720 (0.5625) and
            // output 640x480 (0.75) give -(1 - 0.5625/0.75)/2 = -0.125; swapping the two gives
            // +0.125.
            float captureRatio = (float) captureHeight / captureWidth;
            float outputRatio = (float) options3.videoOutputHeight / (float) options3.videoOutputWidth;
            if (captureRatio == outputRatio) {
                options3.cropRatio = 0.0f;
            } else if (captureRatio > outputRatio) {
                options3.cropRatio = (1.0f - outputRatio / captureRatio) / 2.0f;
            } else {
                options3.cropRatio = -(1.0f - captureRatio / outputRatio) / 2.0f;
            }
            // Only here are the chosen capture size and fps range written into the parameters.
            // They are applied together with the focus and white-balance settings already stored
            // there.
            this.parameters.setPreviewSize(this.options.videoCaptureWidth, this.options.videoCaptureHeight);
            this.parameters.setPreviewFpsRange(this.options.previewMinFps, this.options.previewMaxFps);
            this.camera.setParameters(this.parameters);
            // The listener gets the current index and the list 0..count-1 of all camera indices,
            // e.g. [0, 1] on a two-camera device.
            if (this.listener != null) {
                int count = Camera.getNumberOfCameras();
                List<Integer> cametaIds = new ArrayList<>();
                int i = 0;
                while (true) {
                    int i2 = i;
                    if (i2 >= count) {
                        break;
                    }
                    cametaIds.add(i2);
                    i = i2 + 1;
                }
                this.listener.onCameraOpenSucceed(cameraId, cametaIds, this.options.videoCaptureWidth, this.options.videoCaptureHeight);
            }
            return this.camera;
        } catch (Exception e) {
            L.e("CameraManager", e.toString());
            if (this.listener != null) {
                UCameraSessionListener uCameraSessionListener = this.listener;
                UCameraSessionListener.Error error = UCameraSessionListener.Error.UNKNOWN;
                error.setDetails("Camera open failed.");
                uCameraSessionListener.onCameraError(error, null);
            }
        }
        return this.camera;
    }

    /**
     * Sets auto white balance and uses continuous-picture focus when the camera supports it,
     * otherwise the first listed focus mode. If setParameters rejects the settings, the method
     * returns false. The changed parameters object is still used by the final setParameters in
     * startCamera.
     */
    private boolean configureFocus() {
        if (this.camera == null || this.parameters == null) {
            return false;
        }
        this.parameters.setWhiteBalance("auto");
        List<String> focusModes = this.parameters.getSupportedFocusModes();
        if (focusModes != null) {
            if (focusModes.contains("continuous-picture")) {
                this.parameters.setFocusMode("continuous-picture");
            } else if (focusModes.size() > 0) {
                this.parameters.setFocusMode(focusModes.get(0));
            }
        }
        try {
            this.camera.setParameters(this.parameters);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sorts the preview sizes from smallest area up, then picks a capture size in order. First
     * choice: the smallest size with exactly the preferred width and at least the preferred
     * height. Next: the smallest size at least minCaptureSize in both dimensions. Otherwise the
     * preferred size is kept. Example: with 1920x1080, 1280x960 and 1280x720 supported, a
     * preferred 1280x720 gives 1280x720, and a preferred 1000x600 with minimum 640x480 also gives
     * 1280x720.
     */
    @TargetApi(5)
    private void selectCaptureSize(AVOptions options, USize preferredCaptureSize, USize minCaptureSize) {
        if (this.camera == null || this.parameters == null) {
            options.videoCaptureWidth = preferredCaptureSize.getWidth();
            options.videoCaptureHeight = preferredCaptureSize.getHeight();
        }
        if (this.parameters != null) {
            List<Camera.Size> supportedSizeList = this.parameters.getSupportedPreviewSizes();
            if (supportedSizeList == null) {
                options.videoCaptureWidth = preferredCaptureSize.getWidth();
                options.videoCaptureHeight = preferredCaptureSize.getHeight();
                return;
            }
            Collections.sort(supportedSizeList, new PreviewSizeComparator(this));
            for (Camera.Size size : supportedSizeList) {
                if (size.width == preferredCaptureSize.getWidth() && size.height >= preferredCaptureSize.getHeight()) {
                    options.videoCaptureWidth = size.width;
                    options.videoCaptureHeight = size.height;
                    return;
                }
            }
            for (Camera.Size size : supportedSizeList) {
                if (size.width >= minCaptureSize.getWidth() && size.height >= minCaptureSize.getHeight()) {
                    options.videoCaptureWidth = size.width;
                    options.videoCaptureHeight = size.height;
                    return;
                }
            }
            options.videoCaptureWidth = preferredCaptureSize.getWidth();
            options.videoCaptureHeight = preferredCaptureSize.getHeight();
            return;
        }
        options.videoCaptureWidth = preferredCaptureSize.getWidth();
        options.videoCaptureHeight = preferredCaptureSize.getHeight();
    }

    /**
     * With an open camera and parameters, it returns false when NV21 is not listed. Otherwise it
     * sets previewColorFormat to 1 and returns true. A null camera also sets 1. A camera with null
     * parameters leaves the format unchanged and returns true.
     */
    @TargetApi(5)
    private boolean selectPreviewFormat(AVOptions options) {
        if (this.camera == null) {
            options.previewColorFormat = 1;
        } else if (this.parameters != null) {
            List<Integer> accepted = new LinkedList<>();
            List<Integer> previewFormats = this.parameters.getSupportedPreviewFormats();
            for (int f : preferredFormats) {
                if (previewFormats.contains(f)) {
                    accepted.add(f);
                }
            }
            if (!accepted.contains(ImageFormat.NV21)) {
                return false;
            }
            options.previewColorFormat = 1;
        }
        return true;
    }

    /**
     * Turns options.resolution into the four capture and output sizes. RATIO_AUTO compares the
     * screen's width/height with 4/3 and 16/9 when videoCaptureOrientation is 0, and with their
     * inverses otherwise. An exact match wins; otherwise the nearer ratio wins, and ties go to
     * 4:3. Example: a 1080x2340 screen in orientation 1 gives 0.4615, which is 0.101 from 0.5625
     * and 0.288 from 0.75, so the result is 16:9.
     */
    public static void resolveProfile(AVOptions options) {
        UVideoProfile.Resolution resolution = options.resolution;
        int orientation = options.videoCaptureOrientation;
        if (resolution == UVideoProfile.Resolution.RATIO_AUTO) {
            float screenRadio = ((float) Utils.screenWidth(UStreamingContext.APP_CONTEXT)) / ((float) Utils.screenHeight(UStreamingContext.APP_CONTEXT));
            float radio_4_3 = orientation == 0 ? 1.3333334f : 0.75f;
            float radio_16_9 = orientation == 0 ? 1.7777778f : 0.5625f;
            if (Float.compare(radio_4_3, screenRadio) == 0) {
                resolution = UVideoProfile.Resolution.RATIO_4x3;
            } else if (Float.compare(radio_16_9, screenRadio) == 0) {
                resolution = UVideoProfile.Resolution.RATIO_16x9;
            } else {
                resolution = Math.abs(radio_4_3 - screenRadio) > Math.abs(radio_16_9 - screenRadio) ? UVideoProfile.Resolution.RATIO_16x9 : UVideoProfile.Resolution.RATIO_4x3;
            }
        }
        options.videoCaptureWidth = resolution.captureWidth;
        options.videoCaptureHeight = resolution.captureHeight;
        options.videoOutputWidth = resolution.outputWidth;
        options.videoOutputHeight = resolution.outputHeight;
    }

    /**
     * Derives each facing's direction mode from the sensor orientation and
     * videoCaptureOrientation. Orientation 1 uses flag 32 or 128 and any other value uses 16 or
     * 64. For the same sensor angle the front camera takes the opposite flag and also sets bit 0.
     * Example: orientation 1 with a back sensor at 90 gives 32, and a front sensor at 270 gives
     * 32|1 = 33. If several cameras share a facing, the last one scanned wins. Unreadable cameras
     * are logged and skipped.
     */
    private void configureDirection(AVOptions options) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int backCameraOrientation = -1;
        int frontCameraOrientation = -1;
        int cameraCount = Camera.getNumberOfCameras();
        int i = 0;
        while (true) {
            int i2 = i;
            if (i2 >= cameraCount) {
                break;
            }
            try {
                Camera.getCameraInfo(i2, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    Camera.getCameraInfo(i2, cameraInfo);
                    backCameraOrientation = cameraInfo.orientation;
                    if (options.videoCaptureOrientation == 1) {
                        options.backCameraDirectionMode = backCameraOrientation == 90 ? 32 : 128;
                    } else {
                        options.backCameraDirectionMode = backCameraOrientation == 90 ? 16 : 64;
                    }
                } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    Camera.getCameraInfo(i2, cameraInfo);
                    frontCameraOrientation = cameraInfo.orientation;
                    if (options.videoCaptureOrientation == 1) {
                        options.frontCameraDirectionMode = (frontCameraOrientation == 90 ? 128 : 32) | 1;
                    } else {
                        options.frontCameraDirectionMode = (frontCameraOrientation == 90 ? 64 : 16) | 1;
                    }
                }
            } catch (Throwable e) {
                L.e("UEasyStreaming", "direction error & camera index = " + i2 + ", " + e.toString());
            }
            i = i2 + 1;
        }
        // A facing that was never found falls back to the value a back sensor at 90 or a front
        // sensor at any other angle would get.
        if (backCameraOrientation == -1) {
            if (options.videoCaptureOrientation == 1) {
                options.backCameraDirectionMode = 32;
            } else {
                options.backCameraDirectionMode = 16;
            }
        }
        if (frontCameraOrientation == -1) {
            if (options.videoCaptureOrientation == 1) {
                options.frontCameraDirectionMode = 33;
            } else {
                options.frontCameraDirectionMode = 17;
            }
        }
        validateDirection(options);
        L.d("UEasyStreaming", "front direction mode =" + options.frontCameraDirectionMode);
        L.d("UEasyStreaming", "back direction mode =" + options.backCameraDirectionMode);
    }

    /**
     * Fills in flag 16 for a mode with nothing at or above bit 4, then counts the flags in bits
     * 4..8. Both cameras must also agree on orientation: 16 and 64 count as landscape and any
     * other flag as portrait. The shared answer becomes isPortrait. Example: front 33 and back 32
     * both carry only 32, so isPortrait is true. Any violation throws RuntimeException, which
     * startCamera reports as UNKNOWN.
     */
    private static void validateDirection(AVOptions options) {
        int front = options.frontCameraDirectionMode;
        int back = options.backCameraDirectionMode;
        // A result of zero means the value is below 16, so 1 becomes 17.
        if (front >> 4 == 0) {
            front |= 16;
        }
        if (back >> 4 == 0) {
            back |= 16;
        }
        // Exactly one rotation flag (bits 4..8) must be set per camera
        int frontFlagNum = 0;
        int backFlagNum = 0;
        for (int i = 4; i <= 8; i++) {
            if (((front >> i) & 1) == 1) {
                frontFlagNum++;
            }
            if (((back >> i) & 1) == 1) {
                backFlagNum++;
            }
        }
        if (frontFlagNum != 1 || backFlagNum != 1) {
            throw new RuntimeException("invalid direction rotation flag:frontFlagNum=" + frontFlagNum + ",backFlagNum=" + backFlagNum);
        }
        boolean frontIsPortrait = (front & 16) == 0 && (front & 64) == 0;
        boolean backIsPortrait = (16 & back) == 0 && (back & 64) == 0;
        if (backIsPortrait != frontIsPortrait) {
            if (backIsPortrait) {
                throw new RuntimeException("invalid direction rotation flag:back camera is portrait but front camera is landscape");
            }
            throw new RuntimeException("invalid direction rotation flag:back camera is landscape but front camera is portrait");
        } else if (frontIsPortrait) {
            options.isPortrait = true;
        } else {
            options.isPortrait = false;
        }
        options.backCameraDirectionMode = back;
        options.frontCameraDirectionMode = front;
    }

    /**
     * Turns the torch on when the current mode is not torch and torch is supported, or off when it
     * is torch and off is supported. Either way it notifies onCameraFlashSwitched with the new
     * state and returns true. Any other case, including a camera that lists no flash modes (the
     * null list throws and is caught), reports REQUEST_FLASH_MODE_FAILED and returns false. With
     * no camera open it returns false without reporting.
     */
    public final boolean toggleFlash() {
        try {
            if (this.camera == null) {
                return false;
            }
            Camera.Parameters params = this.camera.getParameters();
            List<String> supportFlashList = params.getSupportedFlashModes();
            String flashMode = params.getFlashMode();
            if (!"torch".equals(flashMode)) {
                if (supportFlashList.contains("torch")) {
                    params.setFlashMode("torch");
                    this.camera.setParameters(params);
                    if (this.listener != null) {
                        this.listener.onCameraFlashSwitched(cameraId, true);
                    }
                    return true;
                }
            } else if (!"off".equals(flashMode) && supportFlashList.contains("off")) {
                params.setFlashMode("off");
                this.camera.setParameters(params);
                if (this.listener != null) {
                    this.listener.onCameraFlashSwitched(cameraId, false);
                }
                return true;
            }
        } catch (Exception e) {
            if (this.listener != null) {
                UCameraSessionListener uCameraSessionListener = this.listener;
                UCameraSessionListener.Error error = UCameraSessionListener.Error.REQUEST_FLASH_MODE_FAILED;
                error.setDetails("no support flash camera index = " + cameraId);
                uCameraSessionListener.onCameraError(error, null);
            }
            return false;
        }
        if (this.listener != null) {
            UCameraSessionListener uCameraSessionListener = this.listener;
            UCameraSessionListener.Error error = UCameraSessionListener.Error.REQUEST_FLASH_MODE_FAILED;
            error.setDetails("no support flash camera index = " + cameraId);
            uCameraSessionListener.onCameraError(error, null);
        }
        return false;
    }

    /**
     * Clamps percentage to 0..1, maps it linearly onto 0..getMaxZoom and truncates. With a maximum
     * of 60, 0.5 gives zoom 30, and 1.7 is treated as 1. It returns false only when no camera is
     * open.
     */
    public final boolean setZoom(float percentage) {
        if (this.camera == null) {
            return false;
        }
        try {
            float pc = Math.min(Math.max(0.0f, percentage), 1.0f);
            Camera.Parameters params = this.camera.getParameters();
            params.setZoom((int) (params.getMaxZoom() * pc));
            this.camera.setParameters(params);
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Exceptions are swallowed. The camera stays open until release.
     */
    public final void stopPreview() {
        try {
            if (this.camera != null) {
                this.camera.stopPreview();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears both fields after releasing, so later calls see no camera and startCamera has to open
     * one again. cameraId keeps its value.
     */
    public final void release() {
        try {
            if (this.camera != null) {
                this.camera.release();
                this.camera = null;
                this.parameters = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Registers in buffer mode, so frames arrive only in buffers queued by prepareCallbackBuffers
     * or re-queued with addCallbackBuffer. Does nothing without an open camera.
     */
    public final void setPreviewCallback(Camera.PreviewCallback callback) {
        if (this.camera != null) {
            this.camera.setPreviewCallbackWithBuffer(callback);
        }
    }

    /**
     * Picks the supported fps range closest to targetFps and caps options.videoFPS at that range's
     * maximum in whole frames per second. Example: ranges [15000,30000], [30000,30000] and
     * [7000,60000] score 15000, 0 and 53000, so [30000,30000] is chosen, and a videoFPS of 60
     * becomes 30000/1000 = 30. With no camera, parameters or options, or an SDK older than
     * Gingerbread, it stores 15 and 30. Exceptions are only logged.
     */
    private void initFps(AVOptions options) {
        try {
            if (this.camera != null && this.camera.getParameters() != null && options != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                if (this.camera != null && this.camera.getParameters() != null) {
                    List<int[]> fpsRangeList = this.camera.getParameters().getSupportedPreviewFpsRange();
                    if (fpsRangeList != null) {
                        Collections.sort(fpsRangeList, new FpsRangeComparator(this));
                        if (fpsRangeList.size() > 0) {
                            int[] fps = fpsRangeList.get(0);
                            if (fps.length >= 2) {
                                options.previewMinFps = fps[0];
                                options.previewMaxFps = fps[1];
                            }
                        } else {
                            options.previewMinFps = 15;
                            options.previewMaxFps = 30;
                        }
                    } else {
                        options.previewMinFps = 15;
                        options.previewMaxFps = 30;
                    }
                }
                if (options.videoFPS > options.previewMaxFps / 1000) {
                    options.videoFPS = options.previewMaxFps / 1000;
                }
                return;
            }
            options.previewMinFps = 15;
            options.previewMaxFps = 30;
        } catch (Exception e) {
            L.e("CameraManager", e.toString());
        }
    }
}
