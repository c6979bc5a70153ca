/*
 * Plain holder pairing a sender id with a message count.
 */
package com.quadania.dudu.bean.entity.channel;

public class ShowPhotoNewMsgInfo {


	public int senderId;
	public int messageNumber;

}
