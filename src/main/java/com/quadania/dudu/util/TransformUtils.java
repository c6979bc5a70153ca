package com.quadania.dudu.util;

/**
 * int and 4-byte array conversion. int2Bytes gives the high byte first; the senders write it
 * reversed, so frames carry the low byte first, which byte2Int reads.
 */
public class TransformUtils {

    public static byte[] int2Bytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static int byte2Int(byte[] b) {
        return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
    }
}
