/*
 * Holds the SDK settings in a mutable object whose setters return the same instance, so calls can
 * be chained. Defaults are: upload base data, the file write policy, upload on entering background
 * and foreground, a trigger time of 300, and GPS collection on. isContainPolicy tests whether the
 * current upload policy array includes a given policy.
 */
package com.quadania.mobileappsdk.datasdk.api;

import giant.datasdk.internal.GADCNoProguard;

import java.util.Arrays;

public class GADCSDKConfig implements GADCNoProguard {

    private boolean shouldUploadBaseData  = true;

    private GADCWritePolicy writeDataPolicy = GADCWritePolicy.GADC_WriteDataPolicyFile;

    private GADCUploadPolicy[] uploadDataPolicy = new GADCUploadPolicy[]
            {GADCUploadPolicy.GADC_UploadDataPolicyEnterBackground, GADCUploadPolicy.GADC_UploadDataPolicyEnterForground};

    private int triggerTime = 300;

    private boolean isCollectGPS = true;

    public boolean isShouldUploadBaseData() {
        return shouldUploadBaseData;
    }

    public GADCSDKConfig setShouldUploadBaseData(boolean shouldUploadBaseData) {
        this.shouldUploadBaseData = shouldUploadBaseData;
        return this;
    }

    public GADCWritePolicy getWriteDataPolicy() {
        return writeDataPolicy;
    }

    public GADCSDKConfig setWriteDataPolicy(GADCWritePolicy writeDataPolicy) {
        this.writeDataPolicy = writeDataPolicy;
        return this;
    }

    public GADCUploadPolicy[] getUploadDataPolicy() {
        return uploadDataPolicy;
    }

    /**
     * The varargs array is stored as passed, and the getter returns that same array. A call with
     * no arguments stores an empty array, so isContainPolicy then returns false for every policy.
     */
    public GADCSDKConfig setUploadDataPolicy(GADCUploadPolicy... uploadDataPolicy) {
        this.uploadDataPolicy = uploadDataPolicy;
        return this;
    }

    public int getTriggerTime() {
        return triggerTime;
    }

    public GADCSDKConfig setTriggerTime(int triggerTime) {
        this.triggerTime = triggerTime;
        return this;
    }

    public boolean isCollectGPS() {
        return isCollectGPS;
    }

    public GADCSDKConfig setCollectGPS(boolean collectGPS) {
        isCollectGPS = collectGPS;
        return this;
    }

    /**
     * Wraps the current array as a list and scans it. With the defaults, passing the
     * enter-background policy returns true.
     */
    public boolean isContainPolicy(GADCUploadPolicy uploadPolicy) {
        return java.util.Arrays.asList(uploadDataPolicy).contains(uploadPolicy);
    }
}
