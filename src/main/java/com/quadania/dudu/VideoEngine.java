/*
 * Wraps a native video engine in a lazily created singleton. startInit registers the class with
 * JNI, tears down any earlier engine, then calls the native Init and records success in isInit.
 * Frames passed to callbackVideoData are copied into an RGB_565 Bitmap and handed to the current
 * listener, or recycled when none is set.
 */
package com.quadania.dudu;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

import org.b.a.a.e.a;

public class VideoEngine {

	private static VideoEngine instance;
	
	/**
	 * Set only after a successful Init, so destory calls Uninit only when an engine is running.
	 */
	private boolean isInit = false;
	private OnBitmapCallback onBitmapCallback;
	
	public static VideoEngine getInstance()
	{
		if(instance == null)
		{
			instance = new VideoEngine();
		}
		return instance;
	}
	
	private VideoEngine()
	{
		
	}
	
	public boolean startInit()
	{
		
		String ip = "172.17.90.15";
		short port = 10000;
		int uin = 21;
		
		return startInit(ip, port, uin);
	}
	
	public boolean startInit(String ip, short port, int uin)
	{
		boolean result = true;
        
		RegistJavaClassToJni();
		
		//如果已经init，先destory
		destory();
        
        int resultCode = Init(ip, port, uin);
        // When Init returns a negative code, isInit stays false, so a later destory skips Uninit.
        if (resultCode < 0) {
            a.d("Java Init VideoEngine failed");
            result = false;
        }else {
        	isInit = true;
            a.d("Java Init VideoEngine success");
        }
        
        return result;
	}

	public void destory()
	{
		if(isInit)
		{
			Uninit();
			isInit = false;
		}
	}
	
	public void callbackVideoData(byte[] mData, int width, int height) 
	{
        // RGB_565 takes 2 bytes per pixel, so mData needs at least width*height*2 bytes; 640x480
        // needs 614,400.
        Bitmap mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        ByteBuffer bb=ByteBuffer.wrap(mData);

        mBitmap.copyPixelsFromBuffer(bb);
        
        if(onBitmapCallback != null)
        {
        	// The bitmap is not recycled on this path, so its lifetime is left to the listener.
        	onBitmapCallback.onCallback(mBitmap);
        }
        else
        {
        	mBitmap.recycle();
        }
	}
	
	public OnBitmapCallback getOnBitmapCallback() {
		return onBitmapCallback;
	}

	public void setOnBitmapCallback(OnBitmapCallback onBitmapCallback) {
		this.onBitmapCallback = onBitmapCallback;
	}

	public void removeBitmapCallback()
	{
		a.d("removeBitmapCallback");
		// With no listener, later frames are recycled right after they are decoded.
		onBitmapCallback = null;
	}
	
	public interface OnBitmapCallback
	{
		void onCallback(Bitmap bitmap);
	}
	
	//JNI功能
	
	/**
	 * 将Java侧的类与Jni侧的函数关联，即注册Jni侧的函数对应于Java侧的类的函数
	 */
	public native void RegistJavaClassToJni();
	
	/**
	 * 初始化VideoEngine的底层库引擎
	 * @return 小于0表示失败
	 */
	public native int Init(String host, short port, int uin);
	
	/**
	 * 销毁VideoEngine的底层库引擎
	 */
	public native void Uninit();
}
