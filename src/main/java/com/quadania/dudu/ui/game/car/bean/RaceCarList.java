package com.quadania.dudu.ui.game.car.bean;

/**
 * 赛车排行榜的一行: 名次, 用户名, 右侧的奖金或次数.
 */
public class RaceCarList {
    private int index;
    private String username;
    private String endLine;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEndLine() {
        return endLine;
    }

    public void setEndLine(String endLine) {
        this.endLine = endLine;
    }
}
