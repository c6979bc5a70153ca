/*
 * Message holder filled by Gson from a custom push, plus a lazily created shared default instance
 * that serves as a marker for input that failed to parse.
 */
package com.quadania.dudu.core.push.custom;

public class CustomMsgObj {
    /**
     * CustomMsgHandle compares parsed results against this instance by reference to detect a
     * failed parse.
     */
    public static volatile CustomMsgObj defaultObj;

    public int type = 0;

    public int cmd = 0;

    /**
     * This text is kept when the JSON has no message key.
     */
    public String message = "defualt message";

    public static CustomMsgObj getDefaultObj() {
        if (defaultObj == null) {
            synchronized (CustomMsgObj.class) {
                if (defaultObj == null) {
                    defaultObj = new CustomMsgObj();
                }
            }
        }
        return defaultObj;
    }

    @Override
    public String toString() {
        return "{" + "type:" + type + ",cmd:" + cmd + ",message:" + message + "}";
    }
}
