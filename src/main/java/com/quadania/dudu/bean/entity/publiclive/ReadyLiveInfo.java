/*
 * Groups readiness checks into phone binding, user info, cover and other, each with an int isOk,
 * plus a separate int faceVerify. The check types are non-static inner classes, so creating one
 * directly needs an enclosing ReadyLiveInfo instance.
 */
package com.quadania.dudu.bean.entity.publiclive;

public class ReadyLiveInfo {
	public CheckBindPhone checkBindPhone;
	public CheckUserInfo checkUserInfo;
	public CheckCover checkCover;
	public int faceVerify;
	public CheckOther checkOther;
	
	public class CheckBindPhone {
		public int isOk;
	}
	
	public class CheckUserInfo {
		public int isOk;
		public int sex;
		public String faceUrl;
	}
	
	public class CheckCover {
		public int isOk;
		public String picUrl;
		public String position;
		public String title;
	}
	
	public class CheckOther {
		public int isOk;
		public int errcode;
		public String err;
	}
}
