package com.quadania.dudu.down.netroid;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 请求队列: 若干网络线程依次取出请求执行, 结果经Delivery回调
 */
public class RequestQueue {

	private final BlockingQueue<Request<?>> mNetworkQueue = new LinkedBlockingQueue<Request<?>>();

	private final Network mNetwork;

	private final Delivery mDelivery;

	private final Thread[] mDispatchers;

	public RequestQueue(Network network, int threadPoolSize, Delivery delivery) {
		mNetwork = network;
		mDelivery = delivery;
		mNetwork.setDelivery(delivery);
		mDispatchers = new Thread[threadPoolSize];
	}

	public void start() {
		stop();
		for (int i = 0; i < mDispatchers.length; i++) {
			mDispatchers[i] = new Thread("Netroid-" + i) {
				@Override
				public void run() {
					dispatch();
				}
			};
			mDispatchers[i].start();
		}
	}

	public void stop() {
		for (Thread t : mDispatchers) {
			if (t != null) {
				t.interrupt();
			}
		}
	}

	public <T> Request<T> add(Request<T> request) {
		mNetworkQueue.add(request);
		return request;
	}

	private void dispatch() {
		while (true) {
			Request<?> request;
			try {
				request = mNetworkQueue.take();
			} catch (InterruptedException e) {
				return;
			}
			try {
				if (request.isCanceled()) {
					mDelivery.postCancel(request);
					continue;
				}
				mDelivery.postPreExecute(request);
				mDelivery.postNetworking(request);
				NetworkResponse networkResponse = mNetwork.performRequest(request);
				if (request.isCanceled()) {
					mDelivery.postCancel(request);
					continue;
				}
				mDelivery.postResponse(request, request.parseNetworkResponse(networkResponse));
			} catch (NetroidError error) {
				mDelivery.postError(request, error);
			} catch (RuntimeException e) {
				mDelivery.postError(request, new NetroidError(e));
			} finally {
				mDelivery.postFinish(request);
			}
		}
	}
}
