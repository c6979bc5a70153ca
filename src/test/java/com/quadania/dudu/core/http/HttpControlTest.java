package com.quadania.dudu.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.quadania.dudu.bean.entity.channel.ChannelType;
import com.quadania.dudu.bean.http.BaseHttpRequest;
import com.quadania.dudu.bean.http.resp.JsonStrHttpResponse;
import com.quadania.dudu.core.Urls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.CoreWebEndpoints;
import standin.WebStandIn;

/** HttpControl's GET through the app's own URL, answered by the web stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpControlTest {

    JsonStrHttpResponse answer;
    Exception failure;
    final CountDownLatch done = new CountDownLatch(1);

    final SimpleHttpReqCallback callback = new SimpleHttpReqCallback() {
        @Override
        public void onJsonResponse(BaseHttpRequest request, JsonStrHttpResponse response) {
            answer = response;
            done.countDown();
        }

        @Override
        public void onException(Exception e) {
            failure = e;
            done.countDown();
        }
    };

    @Before
    public void startServer() {
        WebStandIn.start();
        CoreWebEndpoints.channelTypes.put(5201, 3);
    }

    @Test
    public void channelTypeComesBackAsJson() throws Exception {
        BaseHttpRequest request = new BaseHttpRequest(Urls.CHANNEL_TYPE);
        request.addParam(new KeyValue("channelId", "5201"));
        HttpControl.getInstance().doGet(request, callback);

        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertNull(failure);
        assertTrue(answer.isSuccess());
        assertEquals(3, new Gson().fromJson(answer.getJsonString(), ChannelType.Data.class).getType());
    }

    @Test
    public void anHttpErrorReachesOnException() throws Exception {
        HttpControl.getInstance().doGet(new BaseHttpRequest(Urls.BASE_URL + "mobile/none"), callback);

        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertNull(answer);
        assertNotNull(failure);
    }
}
