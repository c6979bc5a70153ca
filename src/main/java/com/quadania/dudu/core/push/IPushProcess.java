/*
 * Handles one push type; it receives the wrap and its typed content.
 */
package com.quadania.dudu.core.push;

public interface IPushProcess<T extends IPushContent> {

	void process(PushRespWrap pushRespWrap, T pushContent);

	void onReceiverNotification(PushRespWrap pushRespWrap, T pushContent);
}
