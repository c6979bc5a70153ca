/*
 * Empty class with no fields or methods, so nothing in it runs.
 */
package com.quadania.newdudu.bus.msg.protobuf;

public class Processor {

}
