/*
 * Sends JSON requests to the native layer. The sendJsonObj overloads serialize a ReqJson with Gson
 * and use its userParam as the request id; every path ends in the four-argument sendJsonCmd, which
 * stores a pending JsonReqRespWrap in CmdAccptCallbackMap when an id is given and then sends on a
 * ThreadWorker thread. Cpp2Java later matches replies by that id.
 */
package com.quadania.dudu.core.jni;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.quadania.dudu.bean.json.ReqJson;
import com.quadania.dudu.core.thread.ThreadWorker;

import org.liushui.mycommons.android.log.McLog;

public class Java2Cpp {
    private static Java2Cpp instance = new Java2Cpp();

    public static Java2Cpp getInstance() {
        return instance;
    }

	private CmdAccptCallbackMap jsonServer;

    /**
     * Field initializers run before this body, so duduJniHelper already exists, and creating it
     * has loaded the native libraries before Regist is called.
     */
    private Java2Cpp() {
        duduJniHelper.Regist();
        gson = new Gson();
        jsonServer = CmdAccptCallbackMap.getInstance();

        gsonFormat = new GsonBuilder().setPrettyPrinting().create();
        jp = new JsonParser();
    }

	private Gson gson;
	public void sendJsonObj(ReqJson reqJson) {
		
		sendJsonObj(reqJson,null);
	}
	
	/**
	 * UI线程回调
	 * @param reqJson
	 * @param callback
	 */
	public void sendJsonObj(ReqJson reqJson,OnCmdAccptCallback callback) {
		sendJsonObj(reqJson, callback,CallbackType.UI);
	}
	
	/**
	 * 其它线程回调，内部使用。
	 * @param reqJson
	 * @param callback
	 * @param callbackType
	 */
	public void sendJsonObj(ReqJson reqJson,OnCmdAccptCallback callback,CallbackType callbackType) {
        McLog.m(this, "sendJsonObj");
        McLog.i("reqJson = " + reqJson);
        String json = gson.toJson(reqJson);
        sendJsonCmd(reqJson.userParam, json, callback,callbackType);
	}
	
	
	public void sendJsonCmd(String json) {
		sendJsonCmd(null, json, null);
	}

    /**
     * @param reqId
     * @param json
     * @param callback ui线程回调
     */
	public void sendJsonCmd(String reqId, String json,OnCmdAccptCallback callback) {
	    sendJsonCmd(reqId, json, callback, CallbackType.UI);
    }
	
	/**
	 * 
     * @param reqId
     * @param json
     * @param callback
     */
	public void sendJsonCmd(String reqId, String json,OnCmdAccptCallback callback,CallbackType type) {
        McLog.m(this, "sendJsonCmd");
        // The json is parsed here, before registration and sending.
        McLog.i("json = " + gsonFormat.toJson(jp.parse(json)));
        // Without an id nothing is stored and the reply reaches only the default dispatcher;
        // reusing an id still pending replaces its entry, so the earlier callback never fires.
        if (!TextUtils.isEmpty(reqId)) {
			JsonReqRespWrap reqResp = new JsonReqRespWrap();
			reqResp.reqId = reqId;
			reqResp.reqJson = json;
			reqResp.type = type;
			reqResp.respJson = null;
			reqResp.onCmdAccptCallback = callback;
			jsonServer.put(reqId, reqResp);
		}
		// Registering before the asynchronous send ensures the entry exists before any reply can
		// be looked up.
		send(json);
    }
	
	
	void send(final String json) {
        ThreadWorker.execute(new Runnable() {

			@Override
			public void run() {
                DuduJniHelper.sendCmdFromJava2Cpp(json);
			}
		});
	}

    private Gson gsonFormat;
    private JsonParser jp;
    private DuduJniHelper duduJniHelper = new DuduJniHelper();

}
