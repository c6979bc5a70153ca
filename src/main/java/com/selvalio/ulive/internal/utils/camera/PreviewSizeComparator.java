/*
 * Orders Camera.Size objects by pixel area, smallest first, so selectCaptureSize tries smaller
 * sizes before larger ones. For example, 1280x720 (921600) sorts before 1280x960 (1228800).
 */
package com.selvalio.ulive.internal.utils.camera;

import android.hardware.Camera;

import java.util.Comparator;

final class PreviewSizeComparator implements Comparator {
    final CameraHelper manager;

    PreviewSizeComparator(CameraHelper cameraManager) {
        this.manager = cameraManager;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        Camera.Size s1 = (Camera.Size) o1;
        Camera.Size s2 = (Camera.Size) o2;
        if (s1.width * s1.height > s2.width * s2.height) {
            return 1;
        }
        return -1;
    }
}
