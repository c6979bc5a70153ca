package com.quadania.dudu.ui.home.model;

/**
 * 频道成员
 */
public class ChannelMember {
	private long duduId;
	private String nickName;
	private int sex;
	private int power;
	private int vip_level;
	private int vip_state;
	private int watcher_level;
	private int wealth_level;
	private int wealth_star;
	private boolean video;
	private String faceFile;
	private int stampID;

	public long getDuduId() { return duduId; }
	public void setDuduId(long duduId) { this.duduId = duduId; }
	public String getNickName() { return nickName; }
	public void setNickName(String nickName) { this.nickName = nickName; }
	public int getSex() { return sex; }
	public void setSex(int sex) { this.sex = sex; }
	public int getPower() { return power; }
	public void setPower(int power) { this.power = power; }
	public int getVip_level() { return vip_level; }
	public void setVip_level(int vip_level) { this.vip_level = vip_level; }
	public int getVip_state() { return vip_state; }
	public void setVip_state(int vip_state) { this.vip_state = vip_state; }
	public int getWatcher_level() { return watcher_level; }
	public void setWatcher_level(int watcher_level) { this.watcher_level = watcher_level; }
	public int getWealth_level() { return wealth_level; }
	public void setWealth_level(int wealth_level) { this.wealth_level = wealth_level; }
	public int getWealth_star() { return wealth_star; }
	public void setWealth_star(int wealth_star) { this.wealth_star = wealth_star; }
	public boolean isVideo() { return video; }
	public void setVideo(boolean video) { this.video = video; }
	public void setFaceFile(String faceFile) { this.faceFile = faceFile; }
	public void setStampID(int stampID) { this.stampID = stampID; }
}
