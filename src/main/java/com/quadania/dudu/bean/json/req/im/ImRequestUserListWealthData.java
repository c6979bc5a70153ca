/*
 * Request body that wraps a list of user ids into UserWealthItem objects under the JSON key
 * UserList, tagged with the command pair {100, 200}.
 */
package com.quadania.dudu.bean.json.req.im;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;
import com.quadania.dudu.bean.json.resp.IJsonObj;

import java.util.List;

public class ImRequestUserListWealthData extends BaseJsonReqData {

    /**
     * 联系人财富列表项
     */
    public static class UserWealthItem implements IJsonObj {
        public UserWealthItem(long duid){
            dwUserID = duid;
        }
        @SerializedName("dwUserID")
        public long dwUserID;
    }

    @SerializedName("UserList")
    public UserWealthItem[] userList;

    /**
     * Copies ids one per slot, keeping order and duplicates: for [5, 7], userList becomes two
     * items with dwUserID 5 and 7. An empty list yields an empty array, while a null list or null
     * element throws NullPointerException on size or unboxing.
     */
    public ImRequestUserListWealthData(List<Long> userlist){
        UserWealthItem[] items = new UserWealthItem[userlist.size()];
        for(int i =0;i < userlist.size();i++){
        	items[i] = new UserWealthItem(userlist.get(i));
        }
        this.userList = items;
    }

    @Override
    protected int[] getCmds() {
        return new int[]{100, 200};
    }

}
