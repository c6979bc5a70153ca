package com.quadania.mobileappsdk.http.httpservice.response;

import okhttp3.Response;

public interface ZTHttpBaseParser<T> {
    /** The parsed body, or null when it cannot be read. */
    T parse(Response response);
}
