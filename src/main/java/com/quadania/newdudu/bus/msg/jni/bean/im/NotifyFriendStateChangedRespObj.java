/*
 * Response payload with package-private UserId and NewState fields, both defaulting to 0.
 */
package com.quadania.newdudu.bus.msg.jni.bean.im;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class NotifyFriendStateChangedRespObj extends BaseJsonRespObj {
    int UserId = 0;
    int NewState = 0;
}
