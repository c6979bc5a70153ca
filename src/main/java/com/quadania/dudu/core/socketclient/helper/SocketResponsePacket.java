/*
 * Holds the raw bytes and message string of a socket response, with checks for whether it equals
 * an expected string or byte array.
 */
package com.quadania.dudu.core.socketclient.helper;

import java.util.Arrays;

public class SocketResponsePacket {

    final SocketResponsePacket self = this;
    private final byte[] data;
    private final String message;

    public SocketResponsePacket(byte[] data, String message) {
        this.data = data;
        this.message = message;
    }

    public boolean isMatch(String string) {
        // A null message never matches, even when the argument is also null.
        if (self.getMessage() == null) {
            return false;
        }

        return self.getMessage().equals(string);
    }

    public boolean isMatch(byte[] data) {
        // Arrays.equals compares contents: two null arrays match, but null against a non-null
        // array does not.
        return Arrays.equals(self.getData(), data);
    }

    public byte[] getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }


}
