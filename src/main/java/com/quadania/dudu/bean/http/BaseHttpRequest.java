package com.quadania.dudu.bean.http;

import com.quadania.dudu.core.http.KeyValue;
import com.quadania.dudu.core.http.annotation.ReqParam;

import java.util.ArrayList;
import java.util.List;

/**
 * A GET request: the address and the query parameters added to it.
 */
public class BaseHttpRequest implements IHttpRequest {

    private static final long serialVersionUID = 1L;

    public String url;

    public String reqId;

    @ReqParam(asParam = false)
    private List<KeyValue> params;

    public BaseHttpRequest() {
    }

    public BaseHttpRequest(String url) {
        this.url = url;
    }

    public List<KeyValue> getParams() {
        return params;
    }

    public BaseHttpRequest addParam(KeyValue keyValue) {
        if (params == null) {
            params = new ArrayList<KeyValue>();
        }
        params.add(keyValue);
        return this;
    }

    @Override
    public String toString() {
        return "BaseHttpRequest [params=" + params + ", reqId=" + reqId + ", url=" + url + "]";
    }
}
