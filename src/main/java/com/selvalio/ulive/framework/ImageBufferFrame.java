package com.selvalio.ulive.framework;

import java.nio.ByteBuffer;

/**
 * One picture handed in from outside (e.g. a remote party), drawn at a UPosition.
 */
public class ImageBufferFrame {
    public ByteBuffer buffer;
    public int width;
    public int height;
    public long pts;
}
