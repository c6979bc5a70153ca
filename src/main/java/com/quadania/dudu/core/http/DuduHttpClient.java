package com.quadania.dudu.core.http;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;

/**
 * Makes the HTTP clients HttpControl sends its requests with (plain http, the scheme of every
 * address in Urls).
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
        return HttpClientBuilder.create()
                .setConnectionManager(new BasicHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
                .setDefaultRequestConfig(config).build();
    }
}
