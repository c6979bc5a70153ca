/*
 * Gson-mapped singer task progress: current and needed counts for flowers, lucky items and a
 * scene, plus the scene and singer IDs, with vaildate deciding whether the parsed reply is usable.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class ReturnSingerTaskRespObj extends BaseJsonRespObj{
	private static final long serialVersionUID = 1L;
	
	@SerializedName("FlowerCurrentNum")
	public int flowerCurrentNum;
	
	@SerializedName("FlowerNeedNum")
	public int flowerNeedNum;
	
	@SerializedName("LuckyCurrentNum")
	public int luckyCurrentNum;
	
	@SerializedName("LuckyNeedNum")
	public int luckyNeedNum;
	
	@SerializedName("SceneCurrentNum")
	public int sceneCurrentNum;
	
	@SerializedName("SceneId")
	public int sceneId;
	
	@SerializedName("SceneNeedNum")
	public int sceneNeedNum;
	
	@SerializedName("SingerId")
	public int singerId;

	@Override
	public String toString() {
		return "ReturnSingerTaskRespObj [flowerCurrentNum=" + flowerCurrentNum + ", flowerNeedNum=" + flowerNeedNum
				+ ", luckyCurrentNum=" + luckyCurrentNum + ", luckyNeedNum=" + luckyNeedNum + ", sceneCurrentNum="
				+ sceneCurrentNum + ", sceneId=" + sceneId + ", sceneNeedNum=" + sceneNeedNum + ", singerId="
				+ singerId + "]";
	}
	
	/**
	 * <li>验证是否是合法的对象.
	 * @return
	 */
	public boolean vaildate(){
		// A reply without SceneId leaves the int at its default 0 and so counts as invalid; any
		// nonzero ID passes, negative ones included, and the counters are not checked.
		return sceneId != 0;
	}
}
