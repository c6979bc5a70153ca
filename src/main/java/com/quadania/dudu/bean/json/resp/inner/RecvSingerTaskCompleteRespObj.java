/*
 * Gson-mapped body reporting a completed singer task. It says who presented, which singer, how
 * many tasks are now complete, and how many flowers were awarded to the presenter and in total.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RecvSingerTaskCompleteRespObj extends BaseJsonRespObj {
    /**
     * TYPE_FLOWER, TYPE_SCENE and TYPE_TASK are the values to compare taskType against; this class
     * does not restrict taskType to them.
     */
    public static final int TYPE_FLOWER = 0;
    public static final int TYPE_SCENE = 1;
    public static final int TYPE_TASK = 2;

    private static final long serialVersionUID = 1L;

    /**
     * Read from PresenterName, whereas the gift messages in this package use PresenterDisplayName.
     */
    @SerializedName("PresenterName")
    public String presenterName;

    @SerializedName("TaskType")
    public int taskType;

    @SerializedName("PresenterId")
    public int presenterId;

    @SerializedName("SingerId")
    public int singerId;

    @SerializedName("CompleteTaskNum")
    public int completeTaskNum;

    @SerializedName("PresenterAwardFlower")
    public int presenterAwardFlower;

    @SerializedName("TotalAwardFlower")
    public int totalAwardFlower;

    @Override
    public String toString() {
        return "RecvSingerTaskCompleteRespObj [completeTaskNum="
                + completeTaskNum + ", presenterAwardFlower="
                + presenterAwardFlower + ", presenterId=" + presenterId
                + ", presenterName=" + presenterName + ", singerId=" + singerId
                + ", taskType=" + taskType + ", totalAwardFlower="
                + totalAwardFlower + "]";
    }

}
