/*
 * Search result for either a user or a group in one flat object. FindType records the search type,
 * and the field comments say which fields apply to a group and which to a user.
 */
package com.quadania.dudu.bean.json.ddjson.resp.im;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RecvFindDuDuUserORFlockObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;
	public int	 FindType;	//查找类型
	public long	 OwnerID;	//如果是群，群归属玩家ID
	public long	 DuDuID;	//如果是玩家，玩家的咘咘ID
	public long	 FlockID;	//如果是群，群ID
	public String NickName;		//ASCI昵称或群名称
	public String Mood;		//心情
	public String Comment;		//个性签名
	public int	 Face;			//头像ID，群为0
	public String  FaceFileName;			//自定义头像文件名，无则为空
	public int	 FaceType;	//头像类型
	public int	 Medal;		//勋章
	public long	 medalExpand;//勋章扩展
	public int	 FlowerNum;	//鲜花数量
	public int	 Level;		//等级，群为0
	public int	 IsFlockMember;	//是否是该群成员，群为0，找其他人时代表是否该群成员，可用于判断要否进入该群



	@Override
	public String toString() {
		return "ReturnFlockVerifyObj [FindType=" + FindType + "NickName=" + NickName + "DuDuID=" + DuDuID + "FlockID="
				+ FlockID + "]";
	}


}
