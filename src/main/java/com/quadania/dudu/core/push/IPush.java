/*
 * Marker interface with no members, implemented by PushResp.
 */
package com.quadania.dudu.core.push;

public interface IPush {

}
