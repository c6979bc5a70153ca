package com.quadania.dudu.bean.http.resp;

import com.quadania.dudu.bean.http.BaseHttpResponse;
import com.quadania.dudu.bean.http.IHttpResponseError;

/**
 * A request that failed: the exception tells why.
 */
public class FailHttpResponse extends BaseHttpResponse implements IHttpResponseError {

    private static final long serialVersionUID = 1L;

    public static final FailHttpResponse NET_EX = new FailHttpResponse(new Exception("网络连接不可用，请检查网络设置"));

    public static final FailHttpResponse TOKEN_EX = new FailHttpResponse(new Exception("登录已失效，请重新登录"));

    public static final FailHttpResponse JSON_EX = new FailHttpResponse(new Exception("数据解析错误"));

    public Exception exception;

    public FailHttpResponse(Exception exception) {
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "FailHttpResponse [exception=" + exception + ", respId=" + respId + "]";
    }
}
