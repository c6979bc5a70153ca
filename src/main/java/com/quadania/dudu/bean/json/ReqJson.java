/*
 * Request envelope that gets a fresh random UUID as userParam on construction.
 * DuduJsonUtils.getReqData uses that userParam to match a response to its stored request.
 */
package com.quadania.dudu.bean.json;

import java.util.UUID;

public class ReqJson extends DuduJson implements IRequest {

    private static final long serialVersionUID = 1L;

    public ReqJson() {
        // 生成一个userParam
        userParam = UUID.randomUUID().toString();
    }

    /**
     * Leaves data unset and fills in only the two command numbers.
     */
    public static ReqJson makeEmptyDataReq(int majorCmd, int minorCmd) {

        ReqJson reqJson = new ReqJson();
        reqJson.majorCmd = majorCmd;
        reqJson.minorCmd = minorCmd;

        return reqJson;
    }

    @Override
    public String toString() {
        return "ReqJson [majorCmd=" + majorCmd + ", minorCmd=" + minorCmd
                + ", userParam=" + userParam + ", data=" + data + "]";
    }

}
