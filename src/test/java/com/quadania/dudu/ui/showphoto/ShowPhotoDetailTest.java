package com.quadania.dudu.ui.showphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.newdudu.manager.AppManager;
import com.quadania.newdudu.manager.user.CurrentUserInfo;
import com.quadania.newdudu.manager.user.LoginHelper;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PhotoWebEndpoints;
import standin.WebStandIn;
import standin.dudunet.DuduNetServer;

/** The photo detail screen as the feed opens it: loads the show from the server, and a like reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class ShowPhotoDetailTest {

    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    @Test
    public void detailShowsTheServersShowAndSendsALike() throws Exception {
        WebStandIn.start();
        PhotoWebEndpoints.shows.clear();
        final PhotoWebEndpoints.Show show = PhotoWebEndpoints.addShow(77, 501, "小甜", "今天的晚霞");
        show.city = "上海";
        DuduNetServer.reset();
        DuduNetServer.User dora = DuduNetServer.getInstance().addUser("dora", "pw", "Dora");
        DuduNetServer.getInstance().savedAccounts.add(dora);
        AppManager.getInstance().register();
        LoginHelper.autoLogin();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CurrentUserInfo.isLogin();
            }
        });

        Intent it = new Intent(RuntimeEnvironment.getApplication(), ShowPhotoDetailActivity.class);
        it.putExtra("showInfoId", 77);
        final ShowPhotoDetailActivity detail = Robolectric.buildActivity(ShowPhotoDetailActivity.class, it).setup().get();
        final TextView content = (TextView) detail.findViewById(R.id.spd_content);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "今天的晚霞".equals(content.getText().toString());
            }
        });
        assertEquals("上海", ((TextView) detail.findViewById(R.id.spd_addr)).getText().toString());

        detail.findViewById(R.id.spd_btn_like).performClick();
        final TextView tabLike = (TextView) detail.findViewById(R.id.spd_tab_like);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "点赞 1".equals(tabLike.getText().toString());
            }
        });
        assertEquals(1, show.likes.size());
        assertEquals(CurrentUserInfo.getUID(), show.likes.get(0).get("senderId").getAsInt());
    }
}
