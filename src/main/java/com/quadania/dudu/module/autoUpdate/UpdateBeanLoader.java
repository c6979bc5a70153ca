/*
 * Fetches update information over HTTP and keeps the last parsed result in a lazily built
 * singleton. doLoader builds a GET query from the install channel, the current version name, the
 * user id and the package name, and queues the request on the shared Volley queue. The response
 * body is AES-decrypted, parsed with Gson into UpdateBean, and only the nested VersionConfigEntity
 * is passed to the callback. Later calls that have a callback reuse the cached bean without a
 * request. Decrypt and parse failures end silently, while a network error only logs an event to
 * Logmon.
 */
package com.quadania.dudu.module.autoUpdate;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.app.Logmon;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.util.AesDecrypt;
import com.quadania.dudu.util.UtilMetaData;
import com.quadania.dudu.util.UtilText;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.HashMap;
import java.util.Map;

import org.liushui.mycommons.android.util.McApkUtil;

public class UpdateBeanLoader {
    private static UpdateBeanLoader instance;

    private static final String TAG = "UpdateBeanLoader";

    private static final String updateURL = "http://update.example/version.php";

    private UpdateBeanLoader() {

    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static UpdateBeanLoader getInstance() {
        if (instance == null) {
            synchronized (UpdateBeanLoader.class) {
                if (instance == null)
                    instance = new UpdateBeanLoader();
            }
        }
        return instance;
    }

    public interface UdpateBeanLoaderCallback {
        void onSuccess(UpdateBean.VersionConfigEntity versionConfigEntity);
    }

    /**
     * Shared by every caller of the singleton and written only inside onResponse.
     */
    private UpdateBean bean = null;


    public void doLoader(final UdpateBeanLoaderCallback callback) {
        // A cached result is only reused when there is a callback to deliver it to
        if (bean != null && bean.getVersionConfig() != null && callback != null) {
            callback.onSuccess(bean.getVersionConfig());
            return;
        }
        // Example: channel 5, version name 2.1.0 and uid 42 become the parameters channel=5,
        // curVersion=2.1.0 and uid=42, plus packageName, joined onto the update URL by
        // httpBuildQuery.
        Map<String, String> params = new HashMap<>();
        params.put("channel", "" + UtilMetaData.getAPKChannel(AppContext.getInstance()));
        Log.e("doLoader", UtilMetaData.getAPKChannel(AppContext.getInstance()) + "");
        params.put("curVersion", McApkUtil.getVersionName(AppContext.getInstance()));
        params.put("uid", CurrentUserInfo.getUID() + "");
        params.put("packageName", AppContext.getInstance().getPackageName());
        String updateUrl = UtilText.httpBuildQuery(updateURL, params);
        Log.d(TAG, "doLoader: updateUrl=" + updateUrl);
        Log.e("ddd", "doLoader: updateUrl=" + updateUrl);
        StringRequest request = new StringRequest(Request.Method.GET, updateUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The body is expected to be encrypted; a null from decrypt ends the handler with
                // no callback and leaves the cache unchanged.
                String json = AesDecrypt.decrypt(response);
                if (json == null) {
                    return;
                } else {
                    Gson gson = new Gson();
                    try {
                        // The bean is replaced before the null checks, so a parsed response
                        // without versionConfig overwrites an earlier good cache, and the next
                        // call fetches again.
                        bean = gson.fromJson(json, UpdateBean.class);
                    } catch (Exception e) {
                        // Malformed JSON is dropped without a callback, and the previous bean
                        // stays in place.
                        return;
                    }
                    if (bean != null && bean.getVersionConfig() != null) {
                        if (callback != null)
                            callback.onSuccess(bean.getVersionConfig());

                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The callback has no failure method, so on a network error the caller is never
                // notified.
                Logmon.onEvent("UpdateBeanLoder.doLoader", "请求更新信息失败");
            }
        });
        // The request runs asynchronously, so doLoader returns before onSuccess, which may never
        // fire.
        VolleyUtil.getInstance(AppContext.getInstance()).getRequestQueue().add(request);

    }
}
