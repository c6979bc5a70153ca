/*
 * Declares static native routines that take NV21-style byte frames or int pixel arrays together
 * with sizes. They are implemented in the ustreaming library, which the static initializer loads
 * once; if loading fails, first use throws UnsatisfiedLinkError. The private constructor leaves
 * only the static calls.
 */
package com.selvalio.ulive.internal.utils.camera;

public final class ColorConverter {
    static {
        System.loadLibrary("ustreaming");
    }

    private ColorConverter() {

    }

    public static native void readGlPixel(int[] src, int[] dst, int width, int height);

    public static native void nv21ToYuv420sp(byte[] src, byte[] dst, int frameSize);

    public static native void nv21ToYuv420p(byte[] src, byte[] dst, int frameSize);

    public static native void nv21ToYuv(byte[] src, byte[] y, byte[] u, byte[] v, int width, int height);

    public static native void nv21ToArgb(byte[] src, int[] dst, int width, int height);

    public static native void yuv420spToYuv420p(byte[] src, byte[] dst, int frameSize);

    public static native void fixNv21(byte[] src, byte[] dst, int width, int height, int mode);
}
