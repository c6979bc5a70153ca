package com.quadania.mobileappsdk.datasdk.api;

/**
 * When stored events are uploaded besides the timer.
 */
public enum GADCUploadPolicy {
    GADC_UploadDataPolicyEnterBackground,
    GADC_UploadDataPolicyEnterForground
}
