/*
 * Sends JSON commands to native code through DuduJniHelper, handing each call to ThreadWorker. A
 * request object is turned into JSON with Gson. When it has a userParam, a wrapper holding the
 * request, callback and callback type is registered in CmdAccptCallbackMap under that key, so that
 * Cpp2Java can route the reply back to it.
 */
package core.jni;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.quadania.dudu.bean.json.ReqJson;
import com.quadania.dudu.core.thread.ThreadWorker;

import org.liushui.mycommons.android.log.McLog;

public class Java2Cpp {
    private Gson gson;
    private Gson gsonFormat;
    private JsonParser jp;

    private static Java2Cpp instance;

    public static Java2Cpp getInstance() {
        if (instance == null) {
            synchronized (Java2Cpp.class) {
                if (instance == null) {
                    instance = new Java2Cpp();
                }
            }
        }
        return instance;
    }

    private CmdAccptCallbackMap jsonServer;
    private DuduJniHelper duduJniHelper = new DuduJniHelper();

    private Java2Cpp() {
        // Native registration runs once, inside the singleton constructor, before any command can
        // be sent.
        duduJniHelper.Regist();
        gson = new Gson();
        jsonServer = CmdAccptCallbackMap.getInstance();

        gsonFormat = new GsonBuilder().setPrettyPrinting().create();
        jp = new JsonParser();
    }

    public void sendJsonObj(ReqJson req) {
        sendJsonObj(req,  null);
    }

    public void sendJsonObj(ReqJson req,
                            OnCmdAccptCallback callback) {
        sendJsonObj(req, callback, CallbackType.UI);
    }

    public void sendJsonObj(ReqJson req, OnCmdAccptCallback callback,
                            CallbackType callbackType) {
        McLog.m(this, "sendJsonObj");
        McLog.i("reqJson = "+req);
        String json = gson.toJson(req);
        // req.userParam doubles as the reply key; without one, the reply goes to the default
        // dispatcher.
        sendJsonCmd(req.userParam, json, callback, callbackType);
    }

    public void sendJsonCmd(String json) {
        sendJsonCmd(null, json, null);
    }

    public void sendJsonCmd(String userParam, String json,
                            OnCmdAccptCallback onCmdAccptCallback) {
        sendJsonCmd(userParam, json, onCmdAccptCallback, CallbackType.UI);
    }

    /**
     * 发送json命令到Cpp
     *
     * @param json
     */
    public void sendJsonCmd(final String userParam, final String json,
                            final OnCmdAccptCallback onCmdAccptCallback,
                            final CallbackType callbackType) {

        McLog.m(this, "sendJsonCmd");
        // The JSON is parsed here for pretty logging, so text that JsonParser rejects throws
        // before anything is registered or sent.
        McLog.i("json = "+gsonFormat.toJson(jp.parse(json)));


        // The wrapper is stored before send, so it is in place by the time a reply can arrive; a
        // repeated userParam replaces the earlier wrapper.
        if (!TextUtils.isEmpty(userParam)) {
            JsonReqRespWrap json2 = new JsonReqRespWrap();
            json2.reqId = userParam;
            json2.reqJson = json;
            json2.type = callbackType;
            json2.respJson = null;
            json2.onCmdAccptCallback = onCmdAccptCallback;
            jsonServer.put(userParam, json2);
        }

        send(json);
    }

    /**
     * @param json
     */
    void send(final String json) {
        ThreadWorker.execute(new Runnable() {

            @Override
            public void run() {
                DuduJniHelper.sendCmdFromJava2Cpp(json);
            }
        });

    }

}
