package com.selvalio.ulive;

/**
 * Where a remote video frame is drawn over the local picture, in output pixels.
 */
public class UPosition {
    public int x;
    public int y;
    public int width;
    public int height;
}
