/*
 * Callback that receives a count of unread messages as a single int.
 */
package com.quadania.flutter;

public interface UnreadMessageCallBack {
    void onMessageCount(int count);
}
