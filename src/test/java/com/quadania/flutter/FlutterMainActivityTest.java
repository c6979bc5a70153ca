package com.quadania.flutter;

import static org.junit.Assert.assertEquals;

import io.flutter.plugin.common.BinaryMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FlutterMainActivityTest {

    @Test
    public void callOnTheImChannelReachesTheHandlerAndItsResultComesBack() {
        FlutterMainActivity activity = Robolectric.buildActivity(FlutterMainActivity.class).setup().get();
        final Object[] got = new Object[1];
        BinaryMessenger.Reply reply = new BinaryMessenger.Reply() {
            @Override
            public void success(Object result) {
                got[0] = result;
            }

            @Override
            public void error(String code, String message, Object details) {
                got[0] = code;
            }

            @Override
            public void notImplemented() {
                got[0] = "notImplemented";
            }
        };
        activity.getFlutterView().send("dudu.quadania.com/im", "setIMToken",
                new ArrayList<>(Arrays.asList("token-1")), reply);
        assertEquals(0, got[0]);
        activity.getFlutterView().send("dudu.quadania.com/im", "setIMToken", new ArrayList<>(), reply);
        assertEquals(1, got[0]);
        activity.getFlutterView().send("dudu.quadania.com/im", "noSuchCall", null, reply);
        assertEquals("notImplemented", got[0]);
    }
}
