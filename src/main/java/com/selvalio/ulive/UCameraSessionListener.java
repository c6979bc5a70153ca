package com.selvalio.ulive;

import java.util.List;

public interface UCameraSessionListener {

    void onCameraOpenSucceed(int cameraId, List<Integer> supportCameraIndexes, int width, int height);

    /**
     * @return {captureSize, outputSize} to use, or an empty array to keep the profile's sizes
     */
    USize[] onPreviewSizeChoose(int cameraId, List<USize> supportPreviewSizes);

    void onPreviewFrame(int cameraId, byte[] data, int width, int height);

    void onCameraError(Error error, Object extras);

    void onCameraFlashSwitched(int cameraId, boolean currentState);

    enum Error {
        NO_SUPPORT_PREVIEW_SIZE, NO_NV21_PREVIEW_FORMAT, START_PREVIEW_FAILED, NO_PERMISSION,
        REQUEST_FLASH_MODE_FAILED, UNKNOWN;

        private String details;

        public void setDetails(String details) {
            this.details = details;
        }
    }
}
