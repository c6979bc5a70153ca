/*
 * Immutable outcome of a request. It holds either a parsed result with a cache entry built from
 * the network bytes and charset, or an error, never both. Instances come only from the success and
 * error factories.
 */
package com.quadania.dudu.down.netroid;

import com.quadania.dudu.down.cache.DiskCache;

/**
 * 服务器响应实体
 * 
 */
public class Response<T> {
	
    /** 解析后的结果数据. */
    public final T result;

    /** 缓存实体. */
    public final DiskCache.Entry cacheEntry;

    /** 请求错误. */
    public final NetroidError error;

    public boolean intermediate = false;

    /**
     * 构造响应结果
     * 
     * @param result
     *            解析后返回的数据
     * @param networkResponse
     *            网络响应数据
     */
    public static <T> Response<T> success(T result, NetworkResponse networkResponse) {
        // The cache entry takes networkResponse's data and charset, so networkResponse must not be
        // null.
        return new Response<T>(result, new DiskCache.Entry(networkResponse.data, networkResponse.charset));
    }

    /**
     * 构造包含错误的响应结果
     * 
     * @param error
     */
    public static <T> Response<T> error(NetroidError error) {
        return new Response<T>(error);
    }

    private Response(T result, DiskCache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    private Response(NetroidError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }

    /**
     * 判断是否成功的结果
     * 
     * @return 成功true, 失败 false
     */
    public boolean isSuccess() {
        // Success depends only on error being null, so a successful response may still carry a
        // null result.
        return error == null;
    }

}
