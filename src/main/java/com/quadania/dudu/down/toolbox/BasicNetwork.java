package com.quadania.dudu.down.toolbox;

import com.quadania.dudu.down.netroid.AuthFailureError;
import com.quadania.dudu.down.netroid.Delivery;
import com.quadania.dudu.down.netroid.Network;
import com.quadania.dudu.down.netroid.NetworkResponse;
import com.quadania.dudu.down.netroid.NetroidError;
import com.quadania.dudu.down.netroid.NoConnectionError;
import com.quadania.dudu.down.netroid.Request;
import com.quadania.dudu.down.netroid.ServerError;
import com.quadania.dudu.down.netroid.TimeoutError;
import com.quadania.dudu.down.stack.HttpStack;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.entity.ContentType;
import org.apache.http.util.EntityUtils;

/**
 * 经HttpStack执行请求, 按请求的RetryPolicy重试超时
 */
public class BasicNetwork implements Network {

	private final HttpStack mHttpStack;

	private final String mDefaultCharset;

	private Delivery mDelivery;

	public BasicNetwork(HttpStack httpStack, String defaultCharset) {
		mHttpStack = httpStack;
		mDefaultCharset = defaultCharset;
	}

	@Override
	public void setDelivery(Delivery delivery) {
		mDelivery = delivery;
	}

	@Override
	public NetworkResponse performRequest(Request<?> request) throws NetroidError {
		while (true) {
			request.prepare();
			try {
				HttpResponse response = mHttpStack.performRequest(request);
				int status = response.getStatusLine().getStatusCode();
				String charset = mDefaultCharset;
				if (response.getEntity() != null && response.getEntity().getContentType() != null) {
					ContentType type = ContentType.parse(response.getEntity().getContentType().getValue());
					if (type.getCharset() != null) {
						charset = type.getCharset().name();
					}
				}
				if (status < 200 || status > 299) {
					NetworkResponse error = new NetworkResponse(status, response.getEntity() == null ? new byte[0]
							: EntityUtils.toByteArray(response.getEntity()), charset);
					if (status == 401 || status == 403) {
						throw new AuthFailureError(error);
					}
					throw new ServerError(error);
				}
				return new NetworkResponse(status, request.handleResponse(response, mDelivery), charset);
			} catch (SocketTimeoutException e) {
				request.getRetryPolicy().retry(new TimeoutError());
				mDelivery.postRetry(request);
			} catch (IOException e) {
				throw new NoConnectionError(e);
			}
		}
	}
}
