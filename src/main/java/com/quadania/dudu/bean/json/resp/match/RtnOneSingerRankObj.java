/*
 * Carries one singer's ranking record and turns its raw codes into display text: getRanking shifts
 * the zero-based rank, getCurStage names the round and getRankType names the category. No field
 * has @SerializedName, so each is read from the JSON key spelled like the field.
 */
package com.quadania.dudu.bean.json.resp.match;

import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class RtnOneSingerRankObj extends BaseJsonRespObj{

    private static final long serialVersionUID = 1L;
    
    /** 歌手信息 */
    public int SingerId;
    public int Ranking;
    public int TicksNum;
    public int bExist;
    /** 是否是淘汰组 */
    public int bElimination;
    /** 服务器排名从 0 开始，显示时加 1 */
    public int getRanking(){
        return Ranking + 1;
    }
    
    /** 比赛进度 */
    public int byCurStage;
    /**
     * Maps byCurStage 0 to 3 onto the first through fourth round; any other value, such as -1 or
     * 4, gives the not-started-or-ended text.
     */
    public String getCurStage(){
        switch (byCurStage) {
        case 0:
            return "第一轮";
        case 1:
            return "第二轮";
        case 2:
            return "第三轮";
        case 3:
            return "第四轮";

        default:
            return "比赛未开始或已结束";
        }
    }
    
    /** 0 年度男偶像 
1 年度女偶像 
2 年度男歌手 
3 年度女歌手 
4 年度个性艺人 */
    public int RankType;
    public static final int e_SingerType_OX_MAN = 0;//年度男偶像 
    public static final int e_SingerType_OX_WOMAN = 1;// 年度女偶像 
    public static final int e_SingerType_GS_MAN = 2;// 年度男歌手 
    public static final int e_SingerType_GS_WONMAN = 3;// 年度女歌手 
    public static final int e_SingerType_YR = 4;// 年度个性艺人
    public static final int e_SingerType_XX = 5;// 星秀
    /**
     * Picks the category text by RankType; 5 and every value outside 0 to 5 both give the newcomer
     * title, so an unknown type still shows a label.
     */
    public String getRankType(){
        switch (RankType) {
        case e_SingerType_OX_MAN:
            return "年度男偶像";
        case e_SingerType_OX_WOMAN:
            return "年度女偶像";
        case e_SingerType_GS_MAN:
            return "年度男歌手";
        case e_SingerType_GS_WONMAN:
            return "年度女歌手";
        case e_SingerType_YR:
            return "年度个性艺人";
        case e_SingerType_XX:
            return "年度新秀";
        default:
            return "年度新秀";
        }
    }

    @Override
    public String toString() {
        // Prints the raw Ranking rather than getRanking, so logged ranks are zero-based.
        return "RtnOneSingerRankObj [bExist=" + bExist + ", bElimination=" + bElimination + ", byCurStage="
                + byCurStage + ", RankType=" + RankType + ", SingerId=" + SingerId + ", Ranking=" + Ranking
                + ", TicksNum=" + TicksNum + "]";
    }
    
}
