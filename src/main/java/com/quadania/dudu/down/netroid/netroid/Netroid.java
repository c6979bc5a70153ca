package com.quadania.dudu.down.netroid.netroid;

import android.content.Context;
import android.os.Handler;

import com.quadania.dudu.down.netroid.ExecutorDelivery;
import com.quadania.dudu.down.netroid.RequestQueue;
import com.quadania.dudu.down.stack.HttpStack;
import com.quadania.dudu.down.stack.HurlStack;
import com.quadania.dudu.down.toolbox.BasicNetwork;

/**
 * 创建已启动的请求队列, 回调投递到主线程
 */
public class Netroid {

	public static final int DEFAULT_POOL_SIZE = 4;

	/**
	 * @param stack 为null时使用HurlStack
	 */
	public static RequestQueue newRequestQueue(Context context, HttpStack stack) {
		if (stack == null) {
			stack = new HurlStack();
		}
		RequestQueue queue = new RequestQueue(new BasicNetwork(stack, "UTF-8"), DEFAULT_POOL_SIZE,
				new ExecutorDelivery(new Handler(context.getMainLooper())));
		queue.start();
		return queue;
	}
}
