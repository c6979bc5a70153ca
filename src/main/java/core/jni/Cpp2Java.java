/*
 * Receives JSON messages from native code and routes them. Each message first goes to a Processor.
 * It then goes to a pending request's wrapper when its UserParam matches one, and otherwise to the
 * default dispatcher. The class also answers native lookups for system paths and for settings in
 * properties files under JniInit's folder.
 */
package core.jni;

import android.text.TextUtils;

import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.core.DuduJsonDispatchdProxy;
import com.quadania.newdudu.bus.msg.jni.Processor;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;
import org.liushui.mycommons.android.log.McLog;

public class Cpp2Java {
	private static Cpp2Java instance;

	public static Cpp2Java getInstance() {
		if (instance == null) {
			synchronized (Cpp2Java.class) {
				if (instance == null) {
					instance = new Cpp2Java();
				}
			}
		}
		return instance;
	}

	Processor jniMsgProcessor;
	OnCmdAccptCallback defaultOnCmdAccptCallback;
	CmdAccptCallbackMap jsonServer;

	private Cpp2Java() {
		jniMsgProcessor = new Processor();
		defaultOnCmdAccptCallback = DuduJsonDispatchdProxy.getInstance();
		jsonServer = CmdAccptCallbackMap.getInstance();
	}

	static final String MAJOR_CMD = "MajorCmd";
	static final String USER_PARAM = "UserParam";

	/**
	 * 接收C++发来的json
	 * 
	 * @param json
	 */
	protected void accept(String json) {
		// The Processor sees every message, including ones that later fail to parse.
		jniMsgProcessor.onRecvMsg(json);

		JSONObject jsonObject;
		JsonReqRespWrap jsonReqRespWrap;
		try {
			jsonObject = new JSONObject(json);

			// getString throws when UserParam is absent, so such a message is only printed after
			// the Processor has seen it.
			String userParam = jsonObject.getString(USER_PARAM);
			if (TextUtils.isEmpty(userParam)) {
				/**
				 * jni 线程发给UI线程
				 */
				doNewJson(json);
			} else {
				/**
				 * 如果 带有OnCmdAccptCallback 则直接返回
				 */
				jsonReqRespWrap = jsonServer.remove(userParam);
				// The wrapper is removed before its callback runs, so each request is answered
				// once. A later reply with the same key, or one the wrapper declines by returning
				// false, goes to the default dispatcher.
				if (jsonReqRespWrap != null
						&& jsonReqRespWrap.doCallback(json)) {

				} else {
					// response遇到没有请求匹配的
					doNewJson(json);
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * @param json
	 */
	void doNewJson(String json) {
		defaultOnCmdAccptCallback.callback(json);
	}
	
	//以下接口由C++调用
	
	protected static String GetSystemPath(String pathType) {
		String path=AppConsts.DuDuPaths.pathMap.get(pathType);
		if(TextUtils.isEmpty(path)){
			return AppConsts.DuDuPaths.APP_FILE_PATH;
		}
		
		return path;
	}
	/**
	 * 从配置文件获取配置项
	 * @param element
	 * @param subItem
	 * @return
	 */
	protected static String GetPrivateProfileString(String element,
			String subItem, String fileName) {
		McLog.m(Cpp2Java.class, "GetPrivateProfileString");
		String ret = "";
		Properties config = JniInit.LoadConfig(fileName);
		if (config == null) {
			return ret;
		}
		// Keys take the form [element]subItem, so element Server with subItem Port looks up
		// [Server]Port; a missing file or key yields an empty string.
		ret = config.getProperty(("[" + element + "]" + subItem));
		if (TextUtils.isEmpty(ret)) {
			ret = "";
		}
		return ret;
	}

	static Properties LoadConfig(String filePath) {
		Properties config = new Properties();
		try {
			config.load(new FileInputStream(filePath));
			return config;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
