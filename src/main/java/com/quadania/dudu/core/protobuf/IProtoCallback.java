/*
 * Callback that receives the raw bytes of the reply frame for a pending request.
 */
package com.quadania.dudu.core.protobuf;

public interface IProtoCallback {

    void callback(byte[] resp);

}
