package com.quadania.dudu.bean.entity.publiclive;

/**
 * Answer of the face comparison before going live: code 4 means the face matched.
 */
public class FaceVerifyInfo {

    private int code;
    private String errormsg;

    public int getCode() {
        return code;
    }

    public String getErrormsg() {
        return errormsg;
    }
}
