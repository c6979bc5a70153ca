package giant.datasdk.data;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;

import giant.datasdk.internal.GADCHashMap;

public class GADCCamera extends GADCIData{
    public GADCCamera(Context context) {
        super(context);
    }

    @Override
    public GADCHashMap build() {
        // Each build() call reuses one map per instance, so the map is cleared first.
        dataMap.clear();
        dataMap.put("has_camera", Camera.getNumberOfCameras() > 0 ? 1 : 0);
        dataMap.put("has_pre_camera", checkCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT) ? 1 : 0);
        dataMap.put("has_back_camera", checkCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK) ? 1 : 0);
        dataMap.put("has_flash", context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) ? 1 : 0);

        return dataMap;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static boolean checkCameraFacing(int facing)
    {
        // Camera facing info needs API 9. Below that, no camera is ever reported as front or back.
        if (getSdkVersion() < Build.VERSION_CODES.GINGERBREAD)
        {
            return false;
        }
        final int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Returns true on the first camera whose facing matches. With zero cameras the result is
        // false.
        for (int i = 0; i < cameraCount; i++)
        {
            Camera.getCameraInfo(i, info);
            if (facing == info.facing)
            {
                return true;
            }
        }
        return false;
    }

    private static int getSdkVersion()
    {
        return Build.VERSION.SDK_INT;
    }
}
