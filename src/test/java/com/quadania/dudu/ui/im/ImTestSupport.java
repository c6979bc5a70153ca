package com.quadania.dudu.ui.im;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.quadania.dudu.TestApp;
import com.quadania.dudu.core.DuduManager;
import com.quadania.newdudu.manager.AppManager;
import com.quadania.newdudu.manager.user.CurrentUserInfo;
import com.quadania.newdudu.manager.user.LoginHelper;

import standin.dudunet.DuduNetServer;

/** Logs a user in through the app's LoginHelper against the DuDuNet stand-in and waits for answers. */
final class ImTestSupport {

    /** A new DuDuNet stand-in and login state, then this user logged in. */
    static DuduNetServer.User login(String account, String nick) throws Exception {
        DuduNetServer.reset();
        TestApp.newProcess();
        DuduNetServer.User u = DuduNetServer.getInstance().addUser(account, "pw", nick);
        // as StartActivity does: the managers and modules listen for the login request and its replies
        AppManager.getInstance().register();
        DuduManager.getInstance().init();
        LoginHelper.loginWithPassword(account, "pw");
        TestApp.waitFor(() -> CurrentUserInfo.isLogin());
        return u;
    }

    /** Waits for the list to show a row holding text, and returns that row. */
    static View rowWith(final Activity activity, final int listId, final String text) throws Exception {
        TestApp.waitFor(() -> ImHomeTest.contains(activity.findViewById(listId), text));
        ListView list = (ListView) activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ImHomeTest.contains(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
