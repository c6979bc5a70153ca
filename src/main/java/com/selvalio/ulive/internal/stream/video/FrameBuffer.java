/*
 * Holds one fixed-size frame byte array, tagged with a sequence number and a ready flag that
 * starts true.
 */
package com.selvalio.ulive.internal.stream.video;

import java.util.Arrays;

public final class FrameBuffer {
    public boolean ready = true;
    public int sequence = -1;
    public byte[] data;

    public FrameBuffer(int sequence, int size) {
        this.data = new byte[size];
        this.sequence = sequence;
        Arrays.fill(this.data, 0, size, (byte) 127);    // 用127填充数据
    }
}
