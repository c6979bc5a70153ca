/*
 * Gson model of the word-file metadata; data carries the file's download URL and MD5.
 */
package com.quadania.dudu.bean.entity.app;

public class ForbiddenWordsObj {


    public int code;
    public String error;
    public ForbiddenWordsInfo data;



    public static class ForbiddenWordsInfo {

        public String url;
        public String md5;

    }
}
