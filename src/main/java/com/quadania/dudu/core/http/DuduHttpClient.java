package com.quadania.dudu.core.http;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.HttpClientBuilder;

/**
 * Makes the HTTP clients HttpControl sends its requests with.
 */
public class DuduHttpClient {

    static final int TIMEOUT = 15 * 1000;

    private static final DuduHttpClient instance = new DuduHttpClient();

    public static DuduHttpClient getInstance() {
        return instance;
    }

    public HttpClient createClient() {
        RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT)
                .setSocketTimeout(TIMEOUT).build();
        return HttpClientBuilder.create().setDefaultRequestConfig(config).build();
    }
}
