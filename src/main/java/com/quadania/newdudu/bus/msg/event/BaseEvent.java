/*
 * Empty marker interface with no members.
 */
package com.quadania.newdudu.bus.msg.event;

public interface BaseEvent {
}
