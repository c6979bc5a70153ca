/*
 * Carries one contest singer's profile and standing together with a return code; every field is
 * mapped from a prefixed server key such as eRtnCode, dwSingerId or szName. Its singer fields use
 * the same keys as SingerContestInfoRespObj.RankList, with code and curStatge added.
 */
package com.quadania.dudu.bean.json.resp.match;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class SingerGameSingerInfoRespObj extends BaseJsonRespObj{

    private static final long serialVersionUID = 1L;
    
    @Override
    public String toString() {
        // Prints each field under its Java name, not its JSON key.
        return "SingerGameSingerInfoRespObj [code=" + code + ", singerId=" + singerId + ", curStatge=" + curStatge + ", name=" + name + ", faceName=" + faceName + ", num=" + num + ", rank=" + rank + ", curState=" + curState + ", curGroup=" + curGroup + "]";
    }
    /**返回码 */
    @SerializedName("eRtnCode")
    public int code;
    
    /**歌手ID  */
    @SerializedName("dwSingerId")
    public long singerId;
    /**比赛进度 */
    @SerializedName("byCurStage")
    public int curStatge;
    /**歌手昵称   */
    @SerializedName("szName")
    public String name;
    /**歌手头像   */
    @SerializedName("strFaceFileName")
    public String faceName;
    /**
     * Read as a long, so a count beyond the int range deserializes without overflow.
     */
    @SerializedName("dwNum")
    public long num;
    /**歌手总排名   */
    @SerializedName("dwRank")
    public int rank;
    
    /**0:TA于主舞台 1:普通游戏中 2:卧底 3:猎人 4:已淘汰 暂定5:弃权   */
    @SerializedName("curState")
    public int curState;
    /**所属比赛组 1—10   */
    @SerializedName("curGroup")
    public int curGroup;
}
