package com.quadania.mobileappsdk.http.httpservice.response;

import okhttp3.Response;

public class ZTHttpStringParser implements ZTHttpBaseParser<String> {
    @Override
    public String parse(Response response) {
        try {
            return response.body() == null ? "" : response.body().string();
        } catch (Exception e) {
            return null;
        }
    }
}
