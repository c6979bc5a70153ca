package com.quadania.dudu.bean.json.resp.showphoto;

/**
 * Answer of posting a comment on a show photo: data.commentId is the new comment's id.
 */
public class ShowComment {

    private int code;
    private String error;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String commentId;

        public String getCommentId() {
            return commentId;
        }
    }
}
