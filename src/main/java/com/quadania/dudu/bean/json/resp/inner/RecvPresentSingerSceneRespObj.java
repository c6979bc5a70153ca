/*
 * Gson-mapped body for a scene gift from a presenter to a singer. It holds both parties' ids and
 * names, the scene id, name and count, effect flags and the mixed scene text. Several fields are
 * renamed from their JSON keys through the annotations. Code reading a field gets whatever the
 * server sent under the annotated key.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RecvPresentSingerSceneRespObj extends BaseJsonRespObj {
    private static final long serialVersionUID = 1L;

    @SerializedName("IsShowEffects")
    public int isShowEffects;

    @SerializedName("MixSceneInfo")
    public String mixSceneInfo;

    @SerializedName("SingerDisplayName")
    public String singerDisplayName;

    @SerializedName("SingerId")
    public int singerId;

    @SerializedName("PresenterId")
    public int presenterId;

    @SerializedName("PresenterDisplayName")
    public String presenterName;

    @SerializedName("SceneId")
    public int sceneId;

    @SerializedName("SceneName")
    public String sceneName;

    @SerializedName("SceneNum")
    public int sceneNum;

    @SerializedName("PresenterWealthLevel")
    public int srcWealthLevel;

    @SerializedName("PresenterWealthStar")
    public int srcWealthStar;

    // 坐骑显示 dwHits=0 不显示 dwHits>0 显示
    @SerializedName("dwHits")
    public int sceneGroup;

    @SerializedName("StampID")
    public int stampID;

    // 显示小太阳射 bTailLight_SunShoot=1 显示
    @SerializedName("bTailLight_SunShoot")
    public int bTailLight_SunShoot;

    //真爱陪的显示白色动灯    从服务器过来的   0是不显示  1是 显示
    @SerializedName("PresenterShowId")
    public int PresenterShowId;

    /**
     * Labels values with Java field names rather than JSON keys, so the logged sceneGroup is the
     * dwHits value.
     */
    @Override
    public String toString() {
        return "RecvPresentSingerSceneRespObj [isShowEffects=" + isShowEffects
                + ", mixSceneInfo=" + mixSceneInfo + ", singerDisplayName="
                + singerDisplayName + ", singerId=" + singerId
                + ", presenterId=" + presenterId + ", presenterName="
                + presenterName + ", sceneId=" + sceneId + ", sceneName="
                + sceneName + ", sceneNum=" + sceneNum + ", srcWealthLevel="
                + srcWealthLevel + ", srcWealthStar=" + srcWealthStar
                + ", sceneGroup=" + sceneGroup + ", stampID=" + stampID
                + ", bTailLight_SunShoot=" + bTailLight_SunShoot + "]";
    }

}
