/*
 * Reports upload progress for an IM picture: the temporary file name, a timestamp, a finish flag
 * and sent and total sizes.
 */
package com.quadania.dudu.bean.json.resp.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class ReturnUploadIMPicObj extends BaseJsonRespObj {
	private static final long serialVersionUID = 1L;

	/** PicName */
	@SerializedName("TempFileName")
	public String picName;

	/** Timestamp */
	@SerializedName("Timestamp")
	public long timestamp;
	
	/** IsFinish */
	@SerializedName("IsFinish")
	public int isFinish;
	
	/** HaveSendSize */
	@SerializedName("HaveSendSize")
	public double haveSendSize;
	
	/** TotalSize */
	@SerializedName("TotalSize")
	public double totalSize;

	@Override
	public String toString() {
		return "ReturnUploadIMPicObj [PicName=" + picName + "Timestamp=" + timestamp + "IsFinish=" + isFinish + "HaveSendSize=" + haveSendSize + "TotalSize=" + totalSize + "]";
	}

}
