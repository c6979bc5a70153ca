/*
 * Holds either an unmatched command pair or, through the string constructor, the raw text of an
 * unparseable message.
 */
package com.quadania.newdudu.bus.msg.jni.bean;

/**
 * 未知的协议
 */

public class UnknownMessage {
    public int majorCmd;
    public int minorCmd;

    /*
     * JsonObject parse error string
     */
    public String cmdStr;

    public UnknownMessage(int majorCmd, int minorCmd) {
        this.majorCmd = majorCmd;
        this.minorCmd = minorCmd;
    }

    public UnknownMessage(String cmd) {
        this.cmdStr = cmd;
    }
}
