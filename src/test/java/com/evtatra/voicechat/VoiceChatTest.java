package com.evtatra.voicechat;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.evtatra.voicechat.callback.PlayCallBackListener;
import com.evtatra.voicechat.callback.SendCallBackListener;
import com.evtatra.voicechat.contants.VoiceMessageParam;
import com.evtatra.voicechat.util.FileUtils;
import com.evtatra.voicechat.vcinterface.VoiceChatInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.VoiceServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceChatTest {
    private VoiceServer server;

    @Before
    public void setUp() throws Exception {
        server = VoiceServer.startForApp();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    @Test
    public void recordedVoiceIsSentAndFetchedBackById() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VoiceChatInterface.initSDK(app, 100, 100, 7);
        waitFor(() -> VoiceMessageParam.voicePort == server.getPort());

        assertEquals(1001, VoiceChatInterface.pressRecording(null, null));
        // The microphone's stand-in: what MediaRecorder would have written.
        byte[] voice = new byte[20000];
        Arrays.fill(voice, (byte) 7);
        voice[0] = '#';
        try (FileOutputStream out = new FileOutputStream(FileUtils.AMR_PATH + "RecordAudio.amr")) {
            out.write(voice);
        }
        final List<Bundle> sent = new ArrayList<>();
        final int[] code = {0};
        SendCallBackListener onSend = (c, bundle) -> {
            code[0] = c;
            sent.add(bundle);
        };
        Thread.sleep(1300); // longer than the shortest voice kept (1 s)
        assertEquals(1005, VoiceChatInterface.releaseSend(onSend));
        waitFor(() -> !sent.isEmpty());

        assertEquals(3001, code[0]);
        long id = sent.get(0).getLong("id");
        assertArrayEquals(voice, server.getVoice(id));

        // Played back elsewhere: the voice is not kept here, so it comes from the server.
        assertTrue(new File(FileUtils.AMR_PATH + id + ".amr").delete());
        final List<Integer> events = new ArrayList<>();
        assertEquals(4001, VoiceChatInterface.playVoice(id, new PlayCallBackListener() {
            @Override
            public void onEvent(int c) {
                events.add(c);
            }

            @Override
            public void onCompleted() {
            }
        }));
        waitFor(() -> !events.isEmpty());
        assertEquals(Integer.valueOf(4002), events.get(0));
        assertArrayEquals(voice, Files.readAllBytes(new File(FileUtils.AMR_PATH + id + ".amr").toPath()));
    }

    /** A later screen's send hears its own result, though the uploader is kept from the first send. */
    @Test
    public void eachSendAnswersItsOwnListener() throws Exception {
        VoiceChatInterface.initSDK(RuntimeEnvironment.getApplication(), 100, 100, 7);
        waitFor(() -> VoiceMessageParam.voicePort == server.getPort());
        final List<Integer> first = new ArrayList<>();
        final List<Integer> second = new ArrayList<>();
        for (List<Integer> codes : Arrays.asList(first, second)) {
            assertEquals(1001, VoiceChatInterface.pressRecording(null, null));
            try (FileOutputStream out = new FileOutputStream(FileUtils.AMR_PATH + "RecordAudio.amr")) {
                out.write(new byte[3000]);
            }
            Thread.sleep(1300);
            assertEquals(1005, VoiceChatInterface.releaseSend((c, bundle) -> codes.add(c)));
            waitFor(() -> !codes.isEmpty());
        }
        assertEquals(Arrays.asList(3001), first);
        assertEquals(Arrays.asList(3001), second);
    }
}
