package com.quadania.dudu.ui.im;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quadania.dudu.TestApp;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.evtatra.voicechat.contants.VoiceMessageParam;
import com.evtatra.voicechat.util.FileUtils;
import com.evtatra.voicechat.vcinterface.VoiceChatInterface;

import com.quadania.dudu.R;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;
import com.quadania.dudu.ui.home.ChannelRoomJobsTest;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.VoiceServer;
import standin.dudunet.DuduNetServer;
import standin.dudunet.ImCommands;

@RunWith(RobolectricTestRunner.class)
public class ImChatTest {

    /** Amy logs in, with Bobby among her friends; returns Bobby. */
    static DuduNetServer.User amyWithFriendBob() throws Exception {
        DuduNetServer.User me = ImTestSupport.login("amy", "Amy");
        DuduNetServer.User bob = DuduNetServer.getInstance().addUser("bob", "pw", "Bobby");
        DuduNetServer.getInstance().im.befriend(me.id, bob.id);
        return bob;
    }

    /** The chat with a friend, as the friends list opens it. */
    static Intent chatWith(DuduNetServer.User friend) {
        return new Intent(RuntimeEnvironment.getApplication(), ImChatActivity.class)
                .putExtra("chatType", 1).putExtra("nick", friend.nickname).putExtra("duDuId", (long) friend.id).putExtra("facefile", "");
    }

    /** A 600 by 400 PNG picture. */
    static byte[] png600x400() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toByteArray();
    }

    @Test
    public void sentMessageReachesTheServerAndAnAnswerShowsInTheList() throws Exception {
        final DuduNetServer.User bob = amyWithFriendBob();
        final DuduNetServer server = DuduNetServer.getInstance();

        final ImChatActivity activity = Robolectric.buildActivity(ImChatActivity.class, chatWith(bob)).setup().get();
        ((EditText) activity.findViewById(R.id.im_chat_edit_msg)).setText("hello bob");
        activity.findViewById(R.id.im_chat_send_btn).performClick();
        TestApp.waitFor(() -> !server.im.messages.isEmpty());
        assertEquals("hello bob", server.im.messages.get(0).text);
        assertEquals(bob.id, server.im.messages.get(0).to);

        server.im.sendFriendMsg(server, bob, "hi amy");
        TestApp.waitFor(() -> ImHomeTest.contains(activity.findViewById(R.id.im_chat_one_listview), "hi amy"));
        assertTrue(ImHomeTest.contains(activity.findViewById(R.id.im_chat_one_listview), "hi amy"));
    }

    @Test
    public void emojiPickedFromTheFacePanelIsSentInTheMessage() throws Exception {
        DuduNetServer.User bob = amyWithFriendBob();
        final DuduNetServer server = DuduNetServer.getInstance();

        final ImChatActivity activity = Robolectric.buildActivity(ImChatActivity.class, chatWith(bob)).setup().get();
        TestApp.idle(200);
        activity.findViewById(R.id.btn_face).performClick();
        TestApp.waitFor(() -> ChannelRoomJobsTest.emoji(activity.findViewById(R.id.emoji_widget), "0") != null
                && activity.findViewById(R.id.emoji_widget).isShown());
        ChannelRoomJobsTest.emoji(activity.findViewById(R.id.emoji_widget), "0").performClick();
        activity.findViewById(R.id.im_chat_send_btn).performClick();
        TestApp.waitFor(() -> !server.im.messages.isEmpty());
        assertEquals("【/0】", server.im.messages.get(0).text);
    }

    @Test
    public void deleteAfterOneBracketedCharacterRemovesTheClosingBracket() throws Exception {
        DuduNetServer.User bob = amyWithFriendBob();

        final ImChatActivity activity = Robolectric.buildActivity(ImChatActivity.class, chatWith(bob)).setup().get();
        TestApp.idle(200);
        EditText input = activity.findViewById(R.id.im_chat_edit_msg);
        input.setText("【好】");
        input.setSelection(3);
        activity.findViewById(R.id.btn_face).performClick();
        TestApp.waitFor(() -> deleteCell(activity.findViewById(R.id.emoji_widget)) != null
                && activity.findViewById(R.id.emoji_widget).isShown());
        deleteCell(activity.findViewById(R.id.emoji_widget)).performClick();
        assertEquals("【好", input.getText().toString());
    }

    /** The face panel's delete cell, or null. */
    private static View deleteCell(View v) {
        if (v instanceof ImageButton && v.hasOnClickListeners()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = deleteCell(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void groupChatOpensWithTheGroupsHistory() throws Exception {
        DuduNetServer.User me = ImTestSupport.login("amy", "Amy");
        DuduNetServer server = DuduNetServer.getInstance();
        DuduNetServer.User bob = server.addUser("bob", "pw", "Bobby");
        ImCommands.Flock racers = server.im.flock("Racers", 0, bob.id, me.id);
        server.im.store(bob.id, racers.id, "race at eight");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImChatActivity.class)
                .putExtra("chatType", 2).putExtra("flockId", (long) racers.id).putExtra("flockName", racers.name);
        ImChatActivity activity = Robolectric.buildActivity(ImChatActivity.class, intent).setup().get();
        TestApp.waitFor(() -> ImHomeTest.contains(activity.findViewById(R.id.im_chat_one_listview), "race at eight"));
    }

    @Test
    public void pickedPictureIsUploadedAndSentAsAPictureMessage() throws Exception {
        DuduNetServer.User bob = amyWithFriendBob();
        final DuduNetServer server = DuduNetServer.getInstance();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        byte[] png = png600x400();
        byte[] picture = png;
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(picture);
        }

        ActivityController<ImChatActivity> chat = Robolectric.buildActivity(ImChatActivity.class, chatWith(bob)).setup();
        chat.get().findViewById(R.id.iv_select_picture).performClick();
        // the gallery's answer: the picked file
        Intent pick = shadowOf(chat.get()).getNextStartedActivityForResult().intent;
        chat.pause();
        shadowOf(chat.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        chat.resume();
        TestApp.waitFor(() -> !server.im.messages.isEmpty());
        Matcher m = Pattern.compile("【i(.+)\\?(\\d+)】").matcher(server.im.messages.get(0).text);
        assertTrue(server.im.messages.get(0).text, m.matches());
        assertEquals(bob.id, server.im.messages.get(0).to);
        assertArrayEquals(picture, server.im.pictures.get(m.group(1)));
        // the sender's chat shows it, not reopened
        TestApp.waitFor(() -> thumbnail(chat.get(), R.id.im_chat_pic_right) != null);
    }

    @Test
    public void pickedPictureWithoutAFilePathIsReportedMissing() throws Exception {
        DuduNetServer.User bob = amyWithFriendBob();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ActivityController<ImChatActivity> chat = Robolectric.buildActivity(ImChatActivity.class, chatWith(bob)).setup();
        chat.get().findViewById(R.id.iv_select_picture).performClick();
        // the gallery's answer: a picture whose provider gives no file path
        Intent pick = shadowOf(chat.get()).getNextStartedActivityForResult().intent;
        chat.pause();
        shadowOf(chat.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        chat.resume();
        assertEquals("路径不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void receivedPictureShowsInTheChatAndOpensFullSize() throws Exception {
        DuduNetServer.User bob = amyWithFriendBob();
        final DuduNetServer server = DuduNetServer.getInstance();
        // a picture bob uploaded, under a name new to this run (the app keeps fetched pictures by name)
        String name = Long.toHexString(System.nanoTime()) + ".img";
        byte[] png = png600x400();
        server.im.pictures.put(name, png);

        final ImChatActivity chat = Robolectric.buildActivity(ImChatActivity.class, chatWith(bob)).setup().get();
        server.im.sendFriendMsg(server, bob, "【i" + name + "?" + System.currentTimeMillis() / 1000 + "】");
        // the row shows the picture's thumbnail
        TestApp.waitFor(() -> thumbnail(chat, R.id.im_chat_pic_left) != null);
        thumbnail(chat, R.id.im_chat_pic_left).performClick();
        Intent viewer = shadowOf(chat).getNextStartedActivityForResult().intent;
        final Activity page = Robolectric.buildActivity(DuduCommonFragmentActivity.class, viewer).setup().get();
        TestApp.waitFor(() -> size((ImageView) page.findViewById(R.id.iv_pic)).equals("600x400"));
    }

    /** A row's picture (im_chat_pic_left: received, _right: sent) showing a 600 by 400 picture's thumbnail, 250 (the chat's picture size) by 166, or null. */
    private static ImageView thumbnail(Activity chat, int side) {
        ListView list = (ListView) chat.findViewById(R.id.im_chat_one_listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView pic = (ImageView) list.getChildAt(i).findViewById(side);
            if (pic != null && pic.getVisibility() == View.VISIBLE && size(pic).equals("250x166")) {
                return pic;
            }
        }
        return null;
    }

    /** The size of the bitmap an image view shows. */
    private static String size(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return "";
        }
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return b.getWidth() + "x" + b.getHeight();
    }

    @Test
    public void recordedVoiceIsUploadedAndSentAsAVoiceMessage() throws Exception {
        final VoiceServer voices = VoiceServer.startForApp();
        try {
            DuduNetServer.User bob = amyWithFriendBob();
            final DuduNetServer server = DuduNetServer.getInstance();
            // as StartActivity does
            VoiceChatInterface.initSDK(RuntimeEnvironment.getApplication(), 100, 100, 0);
            TestApp.waitFor(() -> VoiceMessageParam.voicePort == voices.getPort());

            ImChatActivity activity = Robolectric.buildActivity(ImChatActivity.class, chatWith(bob)).setup().get();
            activity.findViewById(R.id.im_chat_type_btn).performClick();
            View record = activity.findViewById(R.id.im_chat_voice_btn);
            record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            TestApp.idle(300); // held past the 200 ms that starts recording
            // the microphone's stand-in: what MediaRecorder would have written
            byte[] voice = new byte[20000];
            Arrays.fill(voice, (byte) 7);
            voice[0] = '#';
            try (FileOutputStream out = new FileOutputStream(FileUtils.AMR_PATH + "RecordAudio.amr")) {
                out.write(voice);
            }
            Thread.sleep(1300); // longer than the shortest voice kept (1 s)
            record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
            TestApp.waitFor(() -> !server.im.messages.isEmpty());
            Matcher m = Pattern.compile("【voice/(\\d+):(\\d+)】").matcher(server.im.messages.get(0).text);
            assertTrue(server.im.messages.get(0).text, m.matches());
            assertArrayEquals(voice, voices.getVoice(Long.parseLong(m.group(1))));
        } finally {
            voices.close();
        }
    }

    @Test
    public void twoVoicesSentBeforeTheFirstUploadAnswersEachFillTheirOwnBubble() throws Exception {
        final VoiceServer voices = VoiceServer.startForApp();
        try {
            DuduNetServer.User bob = amyWithFriendBob();
            final DuduNetServer server = DuduNetServer.getInstance();
            VoiceChatInterface.initSDK(RuntimeEnvironment.getApplication(), 100, 100, 0);
            TestApp.waitFor(() -> VoiceMessageParam.voicePort == voices.getPort());

            final ImChatActivity activity = Robolectric.buildActivity(ImChatActivity.class, chatWith(bob)).setup().get();
            // the voice button, free again (the first send timed out), records a second voice before the
            // first upload's answer reaches the screen: the screen's thread takes no turn in between
            for (byte b = 1; b <= 2; b++) {
                activity.imVoiceModule.pressRecord();
                Thread.sleep(100);
                byte[] voice = new byte[20000];
                Arrays.fill(voice, b);
                try (FileOutputStream out = new FileOutputStream(FileUtils.AMR_PATH + "RecordAudio.amr")) {
                    out.write(voice);
                }
                Thread.sleep(1300);
                activity.imVoiceModule.releaseSend();
                // uploaded: the SDK renames the recording after the voice's id
                for (int i = 0; i < 500 && new File(FileUtils.AMR_PATH + "RecordAudio.amr").exists(); i++) {
                    Thread.sleep(10);
                }
            }
            Thread.sleep(200);
            TestApp.waitFor(() -> server.im.messages.size() == 2);
            for (int i = 0; i < 2; i++) {
                Matcher m = Pattern.compile("【voice/(\\d+):(\\d+)】").matcher(server.im.messages.get(i).text);
                assertTrue(server.im.messages.get(i).text, m.matches());
                assertEquals(i + 1, voices.getVoice(Long.parseLong(m.group(1)))[0]);
                // the i-th bubble shows the i-th voice
                assertEquals(server.im.messages.get(i).text, activity.chatMsgList.get(i).getMessage());
            }
        } finally {
            voices.close();
        }
    }
}
