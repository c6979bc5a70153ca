/*
 * Converts JSON request and response envelopes into typed objects with Gson. It can also show a
 * reply's return code as a toast, but only in engineer mode. getReqData ties a response back to
 * its request: it uses the response's userParam as the key into CmdAccptCallbackMap. It then
 * parses the request JSON stored there twice, first into a ReqJson and then its data into the
 * requested class.
 */
package com.quadania.dudu.bean.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.json.req.IJsonData;
import com.quadania.dudu.bean.json.resp.IJsonObj;
import com.quadania.dudu.widget.dialog.DuduToast;

import com.quadania.dudu.core.jni.CmdAccptCallbackMap;
import com.quadania.dudu.core.jni.JsonReqRespWrap;

import java.lang.reflect.Type;

import org.liushui.mycommons.android.log.McLog;

public class DuduJsonUtils {

    /**
     * Returns null in three cases: no request is registered under respJson.userParam, its stored
     * JSON is empty, or any parse step throws, in which case the exception is logged.
     */
    public static <T extends IJsonData> T getReqData(RespJson respJson, Class<T> dataClazz) {

        try {
            JsonReqRespWrap wrapReq = CmdAccptCallbackMap.getInstance().get(respJson.userParam);
            if (wrapReq != null) {
                String reqJson = wrapReq.reqJson;
                if (!TextUtils.isEmpty(reqJson)) {
                    Gson gson = new Gson();

                    // 请求json对象ReqJson
                    ReqJson reqJsonObj = gson.fromJson(reqJson, ReqJson.class);
                    // 请求使用的数据类型对象T
                    return gson.fromJson(reqJsonObj.data, dataClazz);

                }
            }
        } catch (Exception e) {
            McLog.w(e);
        }

        return null;
    }

    //respJson.data根据type转化obj
    public static <T extends IJsonObj> T respJson2JsonObj(RespJson respJson, Type type)
            throws JsonSyntaxException {

        Gson gson = new Gson();
        T t = null;
        try {
            // On malformed JSON the stack trace is printed and null is returned, so callers see
            // null rather than an exception.
            t = gson.fromJson(respJson.getDataText(), type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return t;
    }

    public static void showResp(RespJson json) {

        // Outside engineer mode nothing is logged or shown.
        if (!AppConsts.ENGINEER_MODEL)
            return;

        McLog.e("respJson = " + json);
        String errDesc = null;
        // Maps known return codes to text; for example, 103 gives the toast "[103]param error.".
        // For 0, errDesc stays null, so string concatenation produces "[0]null".
        switch (json.retCode) {
            case 101:
                errDesc = "service error.";
                break;
            case 102:
                errDesc = "net weekJniSend data error.";
                break;
            case 103:
                errDesc = "param error.";
                break;
            case 0:
                break;
            default:
                errDesc = "unknow error.";
                break;
        }

        final String toastText = "[" + json.retCode + "]" + errDesc;
        // Builds the text here and hands the toast to AppContext.post as a Runnable instead of
        // showing it directly.
        AppContext.getInstance().post(new Runnable() {

            @Override
            public void run() {
                DuduToast.shortShow(toastText);
            }
        });
    }
}
