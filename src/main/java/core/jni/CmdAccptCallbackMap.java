/*
 * Holds pending native requests keyed by their userParam. Java2Cpp registers a wrapper here before
 * sending, and Cpp2Java takes it back out when a reply with the same key arrives.
 */
package core.jni;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * jni层回调
 *
 */
public class CmdAccptCallbackMap {
	/**
	 * A put for a key already present replaces the earlier wrapper.
	 */
	Map<String, JsonReqRespWrap> map = Collections.synchronizedMap(new HashMap<String, JsonReqRespWrap>());
    
    static CmdAccptCallbackMap instance;
    
    public static CmdAccptCallbackMap getInstance() {
    	if (instance == null) {
            synchronized (CmdAccptCallbackMap.class) {
            	if (instance == null) {
                    instance = new CmdAccptCallbackMap();
                }
            }
        }
        return instance;
    }
	private CmdAccptCallbackMap() {
		
	}
	
	public JsonReqRespWrap put(String key, JsonReqRespWrap onCmdAccptCallback) {
		map.put(key, onCmdAccptCallback);
		return onCmdAccptCallback;
	}
	
	public JsonReqRespWrap remove(String key) {
		return map.remove(key);
	}
	
	public JsonReqRespWrap get(String key) {
		return map.get(key);
	}

}
