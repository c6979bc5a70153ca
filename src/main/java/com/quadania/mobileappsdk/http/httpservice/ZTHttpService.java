/*
 * Static entry point for HTTP calls: it hands out a new request builder per call and supplies the
 * OkHttpClient those requests use. initZtHttpClient must run first, to record the Application that
 * certificate pinning reads and to seed the shared client if none exists yet. getHttpClient builds
 * a new client on each call, choosing pinning or a custom trust manager by region. It stores that
 * client as the shared one, and cancelByTag walks the shared client's dispatcher.
 */
package com.quadania.mobileappsdk.http.httpservice;

import android.app.Application;
import android.support.annotation.Keep;

import com.quadania.mobileappsdk.common.ZTGiantTools;
import com.quadania.mobileappsdk.http.httpservice.https.ZTCerDownload;
import com.quadania.mobileappsdk.http.httpservice.https.ZTCertificatePinner;
import com.quadania.mobileappsdk.http.httpservice.https.ZTHttps;
import com.quadania.mobileappsdk.http.httpservice.https.ZTSafeHostVerifier;
import com.quadania.mobileappsdk.http.httpservice.https.ZTTrustManager;
import com.quadania.mobileappsdk.http.httpservice.interceptor.ChangeIpDomainIntercepter;
import com.quadania.mobileappsdk.http.httpservice.interceptor.ZTEventListener;
import com.quadania.mobileappsdk.http.httpservice.request.ZTDownloadBuilder;
import com.quadania.mobileappsdk.http.httpservice.request.ZTGetBuilder;
import com.quadania.mobileappsdk.http.httpservice.request.ZTPostBodyBuilder;
import com.quadania.mobileappsdk.http.httpservice.request.ZTPostBuilder;
import com.quadania.mobileappsdk.http.httpservice.request.ZTPostFileBuilder;
import com.quadania.mobileappsdk.http.httpservice.request.ZTPostFormBuilder;
import okhttp3.Call;
import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import com.quadania.mobileappsdk.log.GiantSDKLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** 网络访问请求类，所有调用都在这里 */
@Keep
public class ZTHttpService {
    public static Application getApplication() {
        return mApplication;
    }

    /**
     * Set by initZtHttpClient and read in init when pinning applies; if it is still null at that
     * point, the dereference throws.
     */
    private static Application mApplication;

    /**
     * Overwritten by each init call; cancelByTag reads whatever client was built last.
     */
    private static OkHttpClient mZtOkHttpClient;

    /**
     * When true, every client built afterwards logs full request and response bodies.
     */
    public static boolean isDebug = false;

    /**
     * Builds a new client on every call and overwrites the shared one; the dispatcher is carried
     * over so cancelByTag sees calls of earlier clients too.
     */
    private static OkHttpClient init(boolean isHttps) {
        // The class lock stops concurrent callers from interleaving the read of the old dispatcher
        // with the write of the new client. The return statement reads the field after the lock is
        // released, so a caller may receive a client built by another thread.
        synchronized (ZTHttpService.class) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (mZtOkHttpClient != null) {
                builder.dispatcher(mZtOkHttpClient.dispatcher());
            }
            try {
                // A failure while installing the event listener is ignored, so the client still
                // builds without it.
                builder.eventListenerFactory(ZTEventListener.FACTORY);
            } catch (Throwable e) {
            }
            builder.addInterceptor(new ChangeIpDomainIntercepter());
            builder.hostnameVerifier(new ZTSafeHostVerifier());
            // Keeps at most 3 idle connections and evicts each one after it has been idle for 2
            // minutes.
            ConnectionPool pool = new ConnectionPool(
                    3,
                    2L, TimeUnit.MINUTES);
            builder.connectionPool(pool);
            // Pinning is used only when the caller asks for HTTPS and the download flag is on, and
            // only if a pinner can be loaded; every other case falls back to the trust-manager
            // socket factory.
            if (isHttps && ZTCerDownload.ISOPENCERVALIDITY) {
                CertificatePinner mCertificatePinner = ZTCertificatePinner.getCertificata(mApplication.getApplicationContext());//证书验证
                if (mCertificatePinner != null) {
                    GiantSDKLog.getInstance().d("OkHttp", "mCertificatePinner");
                    builder.certificatePinner(mCertificatePinner);
                } else {
                    ZTTrustManager mTrustManager = ZTHttps.getZtTrustManager(false);
                    builder.sslSocketFactory(ZTHttps.createSSLSocketFactory(mTrustManager), mTrustManager);
                }
            } else {
                ZTTrustManager mTrustManager = ZTHttps.getZtTrustManager(false);
                builder.sslSocketFactory(ZTHttps.createSSLSocketFactory(mTrustManager), mTrustManager);
            }
            builder.build();
            if (isDebug) {
                HttpLoggingInterceptor mLoggingInterceptor = new HttpLoggingInterceptor();
                mLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                // Added after the IP-switch interceptor, so logging sees requests after that
                // interceptor has handled them.
                builder.addInterceptor(mLoggingInterceptor);
            }
            mZtOkHttpClient = builder.build();
        }
        return mZtOkHttpClient;
    }

    /** 初始化之后才能使用 */
    public static void initZtHttpClient(OkHttpClient httpClient, Application context) {
        // An existing client is kept, but the Application is always replaced.
        if (mZtOkHttpClient == null) {
            mZtOkHttpClient = httpClient;
        }
        mApplication = context;
    }

    public static OkHttpClient getHttpClient(String url) {
        try {
            // Overseas mode skips certificate pinning.
            if (ZTGiantTools.isOverseas()) {
                return init(false);//海外不使用证书锁定
            } else {
                return init(true);
            }
        } catch (Throwable e) {
            // Any failure, whether in the region check or in the pinned build, retries once
            // without pinning; a failure in that retry propagates to the caller.
            return init(false);
        }
    }

    public static ZTGetBuilder get() {
        return new ZTGetBuilder();
    }

    public static ZTPostBuilder post() {
        return new ZTPostBuilder();
    }

    public static ZTPostBodyBuilder postBody() {
        return new ZTPostBodyBuilder();
    }

    public static ZTPostFileBuilder postFile() {
        return new ZTPostFileBuilder();
    }

    public static ZTPostFormBuilder postForm() {
        return new ZTPostFormBuilder();
    }

    public static ZTDownloadBuilder download() {
        return new ZTDownloadBuilder();
    }

    /** 根据tag取消请求 */
    public static void cancelByTag(Object tag) {
        // 复制一份，dispatcher 返回的列表不可修改
        List<Call> queuedCalls = new ArrayList<>(mZtOkHttpClient.dispatcher().queuedCalls());
        // Both queued and running calls are checked, so a tag cancels a call whether or not it has
        // started. Calls with a null tag never match, because equals is called on the given tag.
        queuedCalls.addAll(mZtOkHttpClient.dispatcher().runningCalls());
        for (Call call : queuedCalls) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

}
