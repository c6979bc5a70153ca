package com.quadania.newdudu.manager.im;

import com.quadania.dudu.bean.entity.duduhelper.DuduHelperItem;
import com.quadania.dudu.bean.json.resp.im.LastContacterObj;

import java.util.List;

/**
 * Static view of the IM state ImManager's components keep; the lists are copies.
 */
public class CurrentImInfo {

    public static List<LastContacterObj.LastContacterItem> getLastContacterList() {
        return ImManager.getInstance().getSessionComponent().getLastContacterList();
    }

    public static List<DuduHelperItem> getSecretaryMsgList() {
        return ImManager.getInstance().getSecretaryComponent().getSecretaryMsgList();
    }

    public static int getUnreadSecretaryMsgCount() {
        return ImManager.getInstance().getSecretaryComponent().getUnreadMsgCount();
    }
}
