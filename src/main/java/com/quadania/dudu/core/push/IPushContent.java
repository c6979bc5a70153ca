/*
 * Marker for typed push payloads that DuduPushManager registers per message type.
 */
package com.quadania.dudu.core.push;

public interface IPushContent {

}
