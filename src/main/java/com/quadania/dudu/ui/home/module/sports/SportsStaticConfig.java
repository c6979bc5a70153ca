/*
 * Holds an activity configuration that Gson fills from the server, and fetches a new one.
 * reqNewConfig puts room, roomId, singerId, uid, the platform tag and the app version name into a
 * query on Urls.ACT_CONFIG and queues a GET. It parses the body into a SportsStaticConfigObj and
 * passes that object's data to the static sCallback. The callback is read when the response
 * arrives, not when the request is sent, so whichever listener is set at that moment gets the
 * result.
 */
package com.quadania.dudu.ui.home.module.sports;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.ui.home.module.sports.bean.SportsStaticConfigObj;
import com.quadania.dudu.util.UtilText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.liushui.mycommons.android.util.McApkUtil;

public class SportsStaticConfig {
    int isOpen = 0;
    int loopOpen = 0;
    String logoUrl;
    List<String> animaUrl;
    int iosFontSize;
    int andFontSize;
    String fontColor;
    String bgColor;
    String loopProcUrl;
    /**
     * The class has a no-arg constructor that runs the field initializers, so Gson keeps this size
     * of 1 when the JSON omits the field.
     */
    WebWindowType webWindowType = new WebWindowType(1);
    String webUrl;
    ButtonAction btn1Action;
    ButtonAction btn2Action;

    /**
     * One static slot shared by all callers, so setting it replaces the earlier listener. While it
     * is null, responses are parsed and then dropped.
     */
    public static ConfigChangeCallback sCallback;

    public static void setsCallback(ConfigChangeCallback sCallback) {
        SportsStaticConfig.sCallback = sCallback;
    }

    public static class WebWindowType {
        public WebWindowType() {
        }

        public WebWindowType(int size) {
            this.size = size;
        }

        public int size = 0;
    }

    public static class ButtonAction {
        int isShow = 0;
        String btnSrcUrl;
        int backpackId;
        int itemType;
        int itemId;
        int numSent;


        public static class FailedAction {
            int enable;
            int actType;
            String msg;
            /**
             * Defaults to size 0 here, unlike the outer config's default of 1.
             */
            WebWindowType webWindowType = new WebWindowType(0);

        }
        FailedAction failedAction;
    }


    /**
     * All calls share the app's Volley queue; the callback fires on the main thread once the GET
     * succeeds.
     */
    public static void reqNewConfig(String room, String roomId, String singerId, String uid) {
        RequestQueue mQueue = VolleyUtil.getInstance().getRequestQueue();

        Map<String, String> params = new HashMap<>();
        params.put("room", room);
        params.put("singerId", singerId);
        params.put("roomId", roomId);
        params.put("uid", uid);
        params.put("type", "android");
        params.put("ver", McApkUtil.getVersionName(AppContext.getInstance()));

        String url = UtilText.httpBuildQuery(Urls.ACT_CONFIG, params);
        // The error listener is null, so a failed request never reaches sCallback.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                SportsStaticConfigObj obj;
                Gson gson = new Gson();
                try {
                    obj = gson.fromJson(s, SportsStaticConfigObj.class);
                } catch (IllegalStateException | JsonParseException e) {
                    e.printStackTrace();
                    return;
                }

                // An empty body gives a null obj, which is dropped. obj.data can be null when the
                // response has no data field.
                if (sCallback != null && obj != null) {
                    sCallback.onChange(obj.data);
                }
            }
        }, null);
        mQueue.add(stringRequest);
    }

    /**
     * Package-private, so only types in this package can implement it.
     */
    interface ConfigChangeCallback {
        void onChange(SportsStaticConfig newConfig);
    }
}
