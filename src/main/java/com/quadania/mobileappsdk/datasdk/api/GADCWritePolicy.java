package com.quadania.mobileappsdk.datasdk.api;

/**
 * Where events are kept until uploaded.
 */
public enum GADCWritePolicy {
    GADC_WriteDataPolicyFile
}
