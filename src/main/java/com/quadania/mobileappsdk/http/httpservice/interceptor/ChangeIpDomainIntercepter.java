package com.quadania.mobileappsdk.http.httpservice.interceptor;

import android.text.TextUtils;

import com.quadania.mobileappsdk.sdk.ipswitch.ZTDomainSwitch;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request to the IP the server list gives for its host (Host header kept); when that
 * fails, the host is marked and the request goes to the domain name again.
 */
public class ChangeIpDomainIntercepter implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String host = request.url().host();
        String ip = ZTDomainSwitch.getInstance().getRequestIP(host);
        if (TextUtils.isEmpty(ip)) {
            return chain.proceed(request);
        }
        HttpUrl ipUrl = request.url().newBuilder().host(ip).build();
        try {
            return chain.proceed(request.newBuilder().url(ipUrl).header("Host", host).build());
        } catch (IOException e) {
            ZTDomainSwitch.getInstance().setIpSwitch(host, "1");
            return chain.proceed(request);
        }
    }
}
