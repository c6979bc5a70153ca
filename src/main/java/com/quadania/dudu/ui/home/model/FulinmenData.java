/*
 * Plain public-field record describing one channel entry, with a toString that lists every field
 * for logging.
 */
package com.quadania.dudu.ui.home.model;

public class FulinmenData {
	public String channelIcon;
	public String nickName;
	public long channelId;
	public long channelShowId;
	public int progress;
	public int isOpening;
	public int nextState;
	
	@Override
	public String toString(){
		return "FulinmenData [channelIcon="+channelIcon+",nickname="+nickName+",channelId="+channelId+",channelShowId="+channelShowId+",progress="+progress+",isOpening="+isOpening+",nextState="+nextState+"]";
	}
}
