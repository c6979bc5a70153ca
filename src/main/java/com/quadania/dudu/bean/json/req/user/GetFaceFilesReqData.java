/*
 * Builds the command 101/4 request for avatar IDs, carrying an array of user-ID and face-file
 * pairs under the key FaceList. The two-argument constructor wraps one pair in a one-element
 * array. The no-argument constructor leaves the array null for callers to fill. FaceListItem gives
 * each pair value equality on both fields.
 */
package com.quadania.dudu.bean.json.req.user;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.Arrays;

/**
 * 获取用户头像id列表请求
 */
public class GetFaceFilesReqData extends BaseJsonReqData {

    private static final long serialVersionUID = 1L;

    /**
     * FaceList 非空 ARRAY [{"UserId":320971, "FaceFile":"1"}]
     */
    @SerializedName("FaceList")
    public FaceListItem[] list;

    public GetFaceFilesReqData() {
        super();
    }

    /**
     * This constructor always produces exactly one item; to query several users, use the
     * no-argument constructor and assign a built array.
     */
    public GetFaceFilesReqData(int userid, String faceFile) {
        super();
        list = new FaceListItem[] { new FaceListItem(userid, faceFile) };
    }

    @Override
    protected int[] getCmds() {
        return new int[] { 101, 4 };
    }

    public static class FaceListItem implements IJsonObj {

        private static final long serialVersionUID = 1L;

        /**
         * UserId 是 UINT32 用户ID
         */
        @SerializedName("UserId")
        public int userId;

        /**
         * FaceFile	是	STRING	头像ID
         */
        @SerializedName("FaceFile")
        public String faceFile;

        public FaceListItem() {
            super();
        }

        public FaceListItem(int userId, String faceFile) {
            super();
            this.userId = userId;
            this.faceFile = faceFile;
        }

        /**
         * Combines both fields with the 31-multiplier scheme. For example, userId 320971 with a
         * null faceFile gives 31*1+0=31, then 31*31+320971=321932.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((faceFile == null) ? 0 : faceFile.hashCode());
            result = prime * result + userId;
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            // Requires an exact class match rather than instanceof, so a subclass instance never
            // equals a FaceListItem.
            if (getClass() != obj.getClass())
                return false;
            FaceListItem other = (FaceListItem) obj;
            // Two null face files count as equal, which matches the 0 that hashCode uses for null.
            if (faceFile == null) {
                if (other.faceFile != null)
                    return false;
            } else if (!faceFile.equals(other.faceFile))
                return false;
            if (userId != other.userId)
                return false;
            return true;
        }

        @Override
        public String toString() {
            return "FaceListItem [UserId=" + userId + ", FaceFile=" + faceFile + "]";
        }

    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" while list is unset.
        return "GetFaceFilesReqData [list=" + Arrays.toString(list) + "]";
    }

}
