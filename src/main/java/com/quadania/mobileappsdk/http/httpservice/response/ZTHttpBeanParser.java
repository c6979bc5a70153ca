package com.quadania.mobileappsdk.http.httpservice.response;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Response;

/**
 * Reads the body as JSON into the bean type (a plain ZTHttpBaseBean keeps only the raw text),
 * then fills in code, message, body and headers.
 */
public class ZTHttpBeanParser<T extends ZTHttpBaseBean> implements ZTHttpBaseParser<T> {
    private final Type type;

    public ZTHttpBeanParser(Type type) {
        this.type = type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T parse(Response response) {
        try {
            String body = response.body() == null ? "" : response.body().string();
            T bean = type == ZTHttpBaseBean.class ? (T) new ZTHttpBaseBean() : (T) new Gson().fromJson(body, type);
            if (bean == null) {
                return null;
            }
            bean.errorCode = response.code();
            bean.errorMsg = response.message();
            bean.rawResponse = body;
            Map<String, Object> headers = new HashMap<>();
            Headers h = response.headers();
            for (int i = 0; i < h.size(); i++) {
                headers.put(h.name(i), h.value(i));
            }
            bean.rawHeaders = headers;
            return bean;
        } catch (Exception e) {
            return null;
        }
    }
}
