/*
 * Empty abstract base class with no members.
 */
package com.quadania.newdudu.bus.msg.event;

public abstract class BaseEventCallback {
}
