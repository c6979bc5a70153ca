/*
 * NetworkError raised when the server cannot be reached, optionally wrapping the underlying cause.
 */
package com.quadania.dudu.down.netroid;

/**
 * 无法连接服务器
 * 
 */
@SuppressWarnings("serial")
public class NoConnectionError extends NetworkError {
    public NoConnectionError() {
        super();
    }

    public NoConnectionError(Throwable cause) {
        super(cause);
    }
}
