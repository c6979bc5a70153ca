/*
 * Singleton registry of pending requests keyed by request id: Java2Cpp puts an entry when it sends
 * with an id, and Cpp2Java looks it up and removes it when the reply arrives; the synchronized map
 * lets those calls come from different threads.
 */
package com.quadania.dudu.core.jni;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CmdAccptCallbackMap {
    static CmdAccptCallbackMap instance = new CmdAccptCallbackMap();

    public static CmdAccptCallbackMap getInstance() {
        return instance;
    }

    private CmdAccptCallbackMap() {

    }

    Map<String, JsonReqRespWrap> map = Collections.synchronizedMap(new HashMap<String, JsonReqRespWrap>());

    /**
     * Returns the entry previously stored under key, if any, which this entry then replaces.
     */
    public JsonReqRespWrap put(String key, JsonReqRespWrap reqResp) {

        return map.put(key, reqResp);

    }

    public JsonReqRespWrap remove(String key) {
        return map.remove(key);

    }

    public JsonReqRespWrap get(String key) {

        return map.get(key);
    }

}
