// Replacement of org.liushui.mycommons OnMsgCallback: receiver of MsgHelper messages; true stops delivery to later receivers.
package org.liushui.mycommons.android.msg;

import android.os.Message;

public interface OnMsgCallback {
    boolean handleMsg(Message msg);
}
