/*
 * Lets the hosting activity receive Message objects from its fragments.
 */
package com.quadania.dudu.ui.match;

import android.os.Message;

public interface IMatch {

	public final static int MSG_REFRESH_HEAD = 101;

	public void sendMessageDelay(Message msg, long delayTime);

	public void sendMessage(Message msg);
}
