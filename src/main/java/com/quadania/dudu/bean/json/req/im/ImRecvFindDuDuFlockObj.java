/*
 * Gson-mapped holder for one flock found by a search. Each public field is filled from the JSON
 * key named in its @SerializedName. It adds only these fields, a serial version and a string form
 * to BaseJsonRespObj, and has no logic of its own.
 */
package com.quadania.dudu.bean.json.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class ImRecvFindDuDuFlockObj extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;
    @SerializedName("FindType")
    public int findType;
    @SerializedName("FlockID")
    public long    flockID;
    /**
     * flockName is read from the key NickName rather than a flock-specific key, so the annotation,
     * not the field name, decides the mapping.
     */
    @SerializedName("NickName")
    public String  flockName;
    @SerializedName("OwnerID")
    public long    ownerID;
    @SerializedName("Comment")
    public String  comment;
    @SerializedName("IsFlockMember")
    public int     isFlockMember;
    @SerializedName("FlockMsgStyle")
    public int     flockMsgStyle;
    @SerializedName("IsBlockPic")
    public int     isBlockPic;
    @SerializedName("FlockMyCard")
    public String  flockMyCard;
    @SerializedName("IsStick")
    public int     isStick;
    @SerializedName("IsFamilyFlock")
    public int     isFamilyFlock;
    @SerializedName("GameName")
    public String  gameName;
    @SerializedName("GameZoneName")
    public String  gameZoneName;
	
	@Override
	public String toString() {
		// Lists all thirteen fields in declaration order, under their Java names rather than their
		// JSON keys.
		return "ImRecvFindDuDuFlockObj [findType=" + findType + ", flockID="
				+ flockID + ", flockName=" + flockName + ", ownerID=" + ownerID
				+ ", comment=" + comment + ", isFlockMember=" + isFlockMember
				+ ", flockMsgStyle=" + flockMsgStyle + ", isBlockPic="
				+ isBlockPic + ", flockMyCard=" + flockMyCard + ", isStick="
				+ isStick + ", isFamilyFlock=" + isFamilyFlock + ", gameName="
				+ gameName + ", gameZoneName=" + gameZoneName + "]";
	}
	
}
