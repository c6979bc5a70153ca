/*
 * Describes an upload as a parameter name, a file name and the InputStream that supplies the
 * bytes.
 */
package com.quadania.dudu.bean.http.req;

import com.quadania.dudu.bean.http.BaseHttpRequest;
import com.quadania.dudu.core.http.annotation.ReqParam;

import java.io.InputStream;

public class UploadRequest extends BaseHttpRequest {

	private static final long serialVersionUID = 1L;

	public String paramName;
	public String fileName;

	@ReqParam(asParam = false)
	public InputStream inputStream;

}
