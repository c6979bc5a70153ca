/*
 * Performs a Request over HTTP and returns the raw Apache HttpResponse, throwing IOException or
 * AuthFailureError when it fails.
 */
package com.quadania.dudu.down.stack;

import com.quadania.dudu.down.netroid.AuthFailureError;
import com.quadania.dudu.down.netroid.Request;

import java.io.IOException;

import org.apache.http.HttpResponse;

/**
 * 请求栈
 */
public interface HttpStack {
    
	public HttpResponse performRequest(Request<?> request) throws IOException, AuthFailureError;
	
}
