/*
 * Base response holding the raw response string and a response id; it is serializable through
 * IHttpResponse, and toString prints both fields.
 */
package com.quadania.dudu.bean.http;

public class BaseHttpResponse implements IHttpResponse {
	private static final long serialVersionUID = 1L;
	public String respStr;
	public String respId;

	@Override
	public String toString() {
		return "BaseResponse [respId=" + respId + ", respStr=" + respStr + "]";
	}
}
