package com.quadania.flutter;

/**
 * One friend of the list Flutter hands over in "friendList" (JSON: userid, nick, face).
 */
public class FriendUserInfo {
    private long userid;
    private String nick;
    private String face;

    public long getUserid() {
        return userid;
    }

    public String getNick() {
        return nick;
    }

    public String getFace() {
        return face;
    }
}
