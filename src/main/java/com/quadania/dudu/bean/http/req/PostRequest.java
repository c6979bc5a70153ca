/*
 * Extends BaseHttpRequest with an ordered list of key/value pairs, built up one pair at a time
 * through addPostParam.
 */
package com.quadania.dudu.bean.http.req;

import com.quadania.dudu.bean.http.BaseHttpRequest;
import com.quadania.dudu.core.http.KeyValue;
import com.quadania.dudu.core.http.annotation.ReqParam;

import java.util.ArrayList;
import java.util.List;

public class PostRequest extends BaseHttpRequest {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays null until the first addPostParam call, so getPostParams returns null for a request
	 * that has no pairs.
	 */
	@ReqParam(asParam = false)
	private List<KeyValue> postParams;

	public List<KeyValue> getPostParams() {
		return postParams;
	}

	/**
	 * Creates the list on first use and then appends, keeping insertion order and accepting
	 * duplicates and null. It returns this typed as BaseHttpRequest, so a chained call sees only
	 * the base type.
	 */
	public BaseHttpRequest addPostParam(KeyValue keyValue) {
		if (postParams == null) {
			postParams = new ArrayList<KeyValue>();
		}
		postParams.add(keyValue);
		return this;
	}

	@Override
	public String toString() {
		return "PostRequest [postParams=" + postParams + ", reqId=" + reqId + ", url=" + url + "]";
	}

}
