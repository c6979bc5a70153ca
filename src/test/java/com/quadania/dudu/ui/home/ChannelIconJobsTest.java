package com.quadania.dudu.ui.home;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.quadania.dudu.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The floating channel icon. A class of its own: the icon manager keeps the application of the
 * test that first made it, so it must be made in this test.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelIconJobsTest {

    final ChannelRoomJobsTest room = new ChannelRoomJobsTest();

    @Before
    public void setUp() throws Exception {
        room.setUp();
    }

    @Test
    public void floatingIconTapOpensMainWhichReentersTheRoom() throws Exception {
        room.leave(room.enter(9002));
        room.main.onBackPressed();
        shadowOf(room.main).getNextStartedActivityForResult(); // the launcher
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        View icon = null;
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v.findViewById(R.id.icon) != null) {
                icon = v;
            }
        }
        assertNotNull(icon);
        long t = SystemClock.uptimeMillis();
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        room.mainCtl.newIntent(room.startedWith("com.quadania.dudu.action.ICON_GOTO_CHANNEL"));
        HomeJobsTest.openRoom(room.main, 9002);
    }
}
