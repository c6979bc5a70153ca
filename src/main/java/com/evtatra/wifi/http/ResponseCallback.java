package com.evtatra.wifi.http;

public interface ResponseCallback<T> {
    void onSuccess(T response);

    void onFailure(String message);
}
