/*
 * Orders fps ranges by how far their low and high ends together lie from CameraHelper.targetFps,
 * closest first, so index 0 is the best match. Each array needs two entries. With target 30000,
 * [24000,30000] scores 6000 and sorts before [15000,30000] at 15000.
 */
package com.selvalio.ulive.internal.utils.camera;

import java.util.Comparator;

final class FpsRangeComparator implements Comparator<int[]> {
    final CameraHelper manager;

    FpsRangeComparator(CameraHelper cameraManager) {
        this.manager = cameraManager;
    }

    @Override
    public final int compare(int[] o1, int[] o2) {
        int n1 = Math.abs(o1[0] - CameraHelper.targetFps) + Math.abs(o1[1] - CameraHelper.targetFps);
        int n2 = Math.abs(o2[0] - CameraHelper.targetFps) + Math.abs(o2[1] - CameraHelper.targetFps);
        if (n1 > n2) {
            return 1;
        }
        return n1 < n2 ? -1 : 0;
    }
}
