package com.quadania.dudu.down.stack;

import com.quadania.dudu.down.netroid.Request;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;

/**
 * 基于HttpURLConnection的GET请求栈
 */
public class HurlStack implements HttpStack {

	@Override
	public HttpResponse performRequest(Request<?> request) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
		conn.setConnectTimeout(request.getTimeoutMs());
		conn.setReadTimeout(request.getTimeoutMs());
		conn.setUseCaches(false);
		for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
			conn.addRequestProperty(h.getKey(), h.getValue());
		}
		int code = conn.getResponseCode();
		if (code == -1) {
			throw new IOException("Could not retrieve response code from HttpUrlConnection.");
		}
		BasicHttpResponse response = new BasicHttpResponse(new ProtocolVersion("HTTP", 1, 1), code,
				conn.getResponseMessage());
		BasicHttpEntity entity = new BasicHttpEntity();
		InputStream in;
		try {
			in = conn.getInputStream();
		} catch (IOException e) {
			in = conn.getErrorStream();
		}
		if (in != null) {
			entity.setContent(in);
			entity.setContentLength(conn.getContentLengthLong());
			entity.setContentType(conn.getContentType());
			response.setEntity(entity);
		}
		for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
			if (h.getKey() != null) {
				response.addHeader(h.getKey(), h.getValue().get(0));
			}
		}
		return response;
	}
}
