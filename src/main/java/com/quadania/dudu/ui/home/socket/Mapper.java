/*
 * Static table from a request command code to the code its reply carries, for pairs where the two
 * differ. getRespType returns null for any code not in the table.
 */
package com.quadania.dudu.ui.home.socket;

import com.quadania.dudu.ui.home.socket.bean.BaseCpb;

import java.util.HashMap;

/**
 * a类被操作符
 * b中需要包含a的id,被操作符的结果id
 * 只有存在被操作符与听操作符不同id时，才需要进行映射配置
 */

public class Mapper {
    public static HashMap<BaseCpb.CPB_CMD_CODE, BaseCpb.CPB_CMD_CODE> map;

    static {
        map = new HashMap<>();
        map.put(BaseCpb.CPB_CMD_CODE.eRequestLoginHMedia, BaseCpb.CPB_CMD_CODE.eReturnKeyValue);
        map.put(BaseCpb.CPB_CMD_CODE.eRequestEnterHChannel, BaseCpb.CPB_CMD_CODE.eReturnEnterHChannel);
    }

    public static BaseCpb.CPB_CMD_CODE getRespType(BaseCpb.CPB_CMD_CODE reqType) {
        return map.get(reqType);
    }
}
