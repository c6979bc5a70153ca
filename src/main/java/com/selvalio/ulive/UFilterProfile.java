package com.selvalio.ulive;

public class UFilterProfile {
    public static final int FILTER_MODE_CPU = 0;
    public static final int FILTER_MODE_GPU = 1;

    private int filterMode = FILTER_MODE_GPU;

    public int getFilterMode() {
        return filterMode;
    }
}
