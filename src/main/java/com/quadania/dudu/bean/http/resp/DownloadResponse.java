/*
 * Extends BaseHttpResponse with the InputStream of a downloaded body.
 */
package com.quadania.dudu.bean.http.resp;

import com.quadania.dudu.bean.http.BaseHttpResponse;

import java.io.InputStream;

public class DownloadResponse extends BaseHttpResponse {

	private static final long serialVersionUID = 1L;

	public InputStream inputStream;

}
