/*
 * Bridges Java and native code: outgoing commands are encoded as GB2312 bytes and handed to a
 * native method, and incoming bytes are decoded the same way and passed to Cpp2Java. Public
 * instance methods forward path, setting and phone-identifier lookups to other helpers. Regist is
 * a native method that Java2Cpp calls once when it is created.
 */
package core.jni;

import android.util.Log;

import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.core.manager.DuduPhoneHardManager;
import com.quadania.dudu.util.DuduLog;

public class DuduJniHelper {
	public static void  javaInit(){
		JniInit.onInit(AppContext.getInstance());
	}
	public native void Regist();
	
	/**
	 * 发送json Cmd到Cpp去
	 * 
	 * @param msg
	 */
	protected static void sendCmdFromJava2Cpp(String msg) {
		try {
			// Encoding failures are printed and the command is dropped, so the caller never learns
			// of the failure.
			byte[] buffer = msg.getBytes(GB2312);
			sendCmdFromJava2Cpp(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	protected static void acceptCmdFromCpp2Java(byte[] bs) {
		try {
			// Both directions use GB2312, so the native side has to send and expect that encoding.
			String jsonCmd = new String(bs, GB2312);
			Cpp2Java.getInstance().accept(jsonCmd);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	static final String UTF_8 = "UTF-8";

	static final String GB2312 = "GB2312";

	protected static native void sendCmdFromJava2Cpp(byte[] msg);
	
	public String GetSystemPath(String pathType){
		return Cpp2Java.GetSystemPath(pathType);
	}
	
	public String GetPrivateProfileString(String element,String subItem,String fileName){
		return Cpp2Java.GetPrivateProfileString(element, subItem, fileName);
	}
	
	public String GetPhoneDeviceId(){
		return DuduPhoneHardManager.getInstance().GetPhoneDeviceId();
	}
	
	public String GetPhoneSubscriberId(){
		return DuduPhoneHardManager.getInstance().GetPhoneSubscriberId();
	}
	
	public String GetPhoneWifiMacAddress(){
		return  DuduPhoneHardManager.getInstance().GetPhoneWifiMacAddress();
	}
	public void callbackString(String str){
		
	}
	
	public void callbackStartVoiceEngine(int eid,int port,int mode,byte[] arrayIp){
		
	}
	public void callbackStopVoiceEngine(){
		
	}
	public void callbackStartVideoEngine(int port,byte[] hostIP,int flag){
		// new String(hostIP) decodes with the platform default charset.
		Log.e("CLoginJava", "callbackStartVideoEngine,userId :"+port+",szArrayIp:"+new String(hostIP)+",port:"+flag);
	}
	public void callbackStopVideoEngine(){
		
	}
	
	public static void onNativeCrashed() {
		DuduLog.onJniCrash();
	}
}
