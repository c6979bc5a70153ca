package com.quadania.dudu.ui.reward;

import static com.quadania.dudu.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.TestApp;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.ui.common.DuduCommonRequestParam;
import com.quadania.newdudu.manager.AppManager;
import com.quadania.newdudu.manager.user.CurrentUserInfo;
import com.quadania.newdudu.manager.user.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.dudunet.DuduNetServer;
import standin.dudunet.MeCommands;

/** The login carnival: a day's reward taken from its list, as the home banner opens it. */
@RunWith(RobolectricTestRunner.class)
public class FiestaJobsTest {

    @Test
    public void takenDayShowsItsRewardPopup() throws Exception {
        DuduNetServer.reset();
        TestApp.newProcess();
        DuduNetServer.User ann = DuduNetServer.getInstance().addUser("ann", "pw1", "Ann");
        AppManager.getInstance().register();
        LoginHelper.loginWithPassword("ann", "pw1");
        waitFor(() -> DuduNetServer.getInstance().loggedIn == ann && CurrentUserInfo.checkLogin());
        Intent i = new Intent(AppContext.getInstance(), FiestaActivity.class);
        i.putExtra("request_param", new DuduCommonRequestParam(FiestaFragment.class));
        FiestaActivity fiesta = Robolectric.buildActivity(FiestaActivity.class, i).setup().get();
        ListView days = (ListView) fiesta.findViewById(R.id.listview);
        waitFor(() -> days.getAdapter().getCount() == 5);
        days.getAdapter().getView(0, null, days).findViewById(R.id.btn_get).performClick();

        waitFor(() -> shadowOf(AppContext.getInstance()).getLatestPopupWindow() != null
                && shadowOf(AppContext.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.root).isShown());
        PopupWindow popup = shadowOf(AppContext.getInstance()).getLatestPopupWindow();
        assertEquals("鲜花x300", ((TextView) popup.getContentView().findViewById(R.id.text)).getText().toString());
        assertEquals(300, MeCommands.get().reward(ann.id).flowers);
        popup.getContentView().findViewById(R.id.tv_ok).performClick();
        assertFalse(popup.isShowing());
    }
}
