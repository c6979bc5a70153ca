/*
 * Plain holder for one contact group's id, name, sort index, total count and online count;
 * toString prints all five fields in one bracketed line.
 */
package com.quadania.dudu.bean.entity.im;

public class GroupInfo {
    public int GroupID;
    public String GroupName;
    public int GroupOrderIndex;
    public int GroupAllNum;
    public int GroupOnlineNum;

    @Override
    public String toString() {
        return "GroupInfo [GroupID=" + GroupID + ", GroupName=" + GroupName + ", GroupOrderIndex=" + GroupOrderIndex
                + ", GroupAllNum=" + GroupAllNum + ", GroupOnlineNum=" + GroupOnlineNum + "]";
    }
}
