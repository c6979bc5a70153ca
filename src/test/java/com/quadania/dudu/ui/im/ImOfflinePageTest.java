package com.quadania.dudu.ui.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ViewFlipper;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The IM entry screen reads the phone's network state: offline page without one, login page once connected. */
@RunWith(RobolectricTestRunner.class)
public class ImOfflinePageTest {

    @Test
    public void offlinePageUntilTheNetworkComesBack() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<ImMainActivity> c = Robolectric.buildActivity(ImMainActivity.class).setup();
        ViewFlipper pages = (ViewFlipper) c.get().findViewById(R.id.im_vf);
        assertEquals(2, pages.getDisplayedChild());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        c.pause().resume();
        assertEquals(1, pages.getDisplayedChild());
    }
}
