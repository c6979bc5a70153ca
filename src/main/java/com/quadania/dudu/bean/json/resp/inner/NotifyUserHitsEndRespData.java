/*
 * Reports the end of a presenter's hit run: the presenter's name and two ids, the scene id, name
 * and count, a hit figure and a return code.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class NotifyUserHitsEndRespData extends BaseJsonRespObj {

	private static final long serialVersionUID = 1L;

	/**
	 * Java names differ from the JSON keys, so match payloads by the annotation string.
	 */
	@SerializedName("PresenterDisplayName")
	public String userName;

	@SerializedName("PresenterId")
	public int userInnerId;

	@SerializedName("PresenterShowId")
	public int userOuterId;

	@SerializedName("SceneId")
	public int sceneId;

	@SerializedName("SceneName")
	public String sceneName;

	@SerializedName("SceneNum")
	public int sceneNum;

	/**
	 * Holds the JSON dwHits value despite the field's name.
	 */
	@SerializedName("dwHits")
	public int sceneGroup;

	public int retcode;

	@Override
	public String toString() {
		return "NotifyUserHitsEndRespData [userName=" + userName
				+ ",userInnerId=" + userInnerId + ",userOuterId=" + userOuterId
				+ ",sceneId=" + sceneId + ",sceneName=" + sceneName
				+ ",sceneNum=" + sceneNum + ",sceneGroup="
				+ sceneGroup + ",retcode=" + retcode + "]";
	}

}
