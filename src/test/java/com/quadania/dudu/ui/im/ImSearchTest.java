package com.quadania.dudu.ui.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.quadania.dudu.R;
import com.quadania.dudu.TestApp;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.dudunet.DuduNetServer;
import standin.dudunet.ImCommands;

@RunWith(RobolectricTestRunner.class)
public class ImSearchTest {

    @Test
    public void searchByNumberOpensTheUserOrTheGroupOrSaysNotFound() throws Exception {
        ImTestSupport.login("amy", "Amy");
        DuduNetServer server = DuduNetServer.getInstance();
        DuduNetServer.User bob = server.addUser("bob", "pw", "Bobby");
        ImCommands.Flock racers = server.im.flock("Racers", 0, bob.id);

        // the "+" of the IM screen
        ImMainActivity im = Robolectric.buildActivity(ImMainActivity.class).setup().get();
        im.findViewById(R.id.im_title_plus).performClick();
        Activity screen = Robolectric.buildActivity(DuduCommonFragmentActivity.class,
                shadowOf(im).getNextStartedActivity()).setup().get();

        ((EditText) screen.findViewById(R.id.edtSearchFriend)).setText(String.valueOf(bob.id));
        screen.findViewById(R.id.btn_title2).performClick();
        Intent[] next = new Intent[1];
        TestApp.waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(ImMemberInfoActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(bob.id, next[0].getLongExtra("DuDuId", 0));

        ((EditText) screen.findViewById(R.id.edtSearchFriend)).setText("");
        ((EditText) screen.findViewById(R.id.edtSearchGroup)).setText(String.valueOf(racers.id));
        screen.findViewById(R.id.btn_title2).performClick();
        TestApp.waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(ImGroupInfoActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(racers.id, next[0].getLongExtra("flockId", 0));

        ((EditText) screen.findViewById(R.id.edtSearchGroup)).setText("99999");
        screen.findViewById(R.id.btn_title2).performClick();
        TestApp.waitFor(() -> "该账号或群不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
