/*
 * Holds a current and an average speed as longs; the current value is written through setValue and
 * read through getmValue.
 */
package com.evtatra.wifi.bean;

/**
 * 网速bean
 */

public class WifiNetSpeed {

    private long mValue;
    private long averageValue;

    public long getmValue() {
        return mValue;
    }

    public void setValue(long Value) {
        mValue = Value;
    }

    public long getAverageValue() {
        return averageValue;
    }

    public void setAverageValue(long averageValue) {
        this.averageValue = averageValue;
    }
}
