/*
 * Request holding one path string in a package-private field, stored as given, with the command
 * pair {101, 28}.
 */
package com.quadania.newdudu.bus.msg.jni.bean.user;

import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class UpdateMicPicReqData extends BaseJsonReqData{

    String MicPicPath ;
    public UpdateMicPicReqData(String path){
        MicPicPath = path;
    }
    @Override
    protected int[] getCmds() {
        return new int[]{101,28};
    }

}
