package com.quadania.dudu.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quadania.dudu.bean.entity.channel.ChannelType;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.http.VolleyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import standin.CoreWebEndpoints;
import standin.WebStandIn;

/** The channel-type lookup ChannelManager makes before entering a room, answered by the web stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GsonRequestTest {

    ChannelType answer;
    VolleyError error;

    ChannelType lookup(int channelId) throws InterruptedException {
        answer = null;
        HashMap<String, String> params = new HashMap<>();
        params.put("channelId", channelId + "");
        GsonRequest<ChannelType> request = new GsonRequest<>(UtilText.httpBuildQuery(Urls.CHANNEL_TYPE, params),
                ChannelType.class, new Response.Listener<ChannelType>() {
            @Override
            public void onResponse(ChannelType response) {
                answer = response;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                error = e;
            }
        });
        VolleyUtil.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue().add(request);
        for (int i = 0; i < 100 && answer == null && error == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer;
    }

    @Test
    public void parsedBeanArrivesOnTheMainThread() throws Exception {
        WebStandIn.start();
        CoreWebEndpoints.channelTypes.put(8123, 3);
        ChannelType type = lookup(8123);
        assertEquals(0, type.getCode());
        assertEquals(3, type.getData().getType());
        ChannelType missing = lookup(9999);
        assertEquals(1, missing.getCode());
        assertEquals("频道不存在", missing.getError());
    }
}
