package com.quadania.dudu.ui.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.TestApp;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;
import com.quadania.dudu.ui.common.DuduCommonRequestParam;
import com.quadania.dudu.ui.common.ICommon;
import com.quadania.dudu.ui.me.AccountFragment;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.dudunet.DuduNetServer;

/** The account page: going invisible, and the switch (the accounts saved on this device but the current one; one tap logs in as it). */
@RunWith(RobolectricTestRunner.class)
public class ChangeAccountActivityTest {

    @Test
    public void goesInvisibleThenSwitchesToASavedAccount() throws Exception {
        LoginTestApp.start();
        DuduNetServer.User alice = DuduNetServer.getInstance().addUser("alice", "pw-alice", "Alice");
        DuduNetServer.getInstance().addUser("bob", "pw-bob", "Bob");
        LoginTestApp.loginAs("alice", "pw-alice");
        LoginTestApp.loginAs("bob", "pw-bob");

        Intent it = new Intent(RuntimeEnvironment.getApplication(), DuduCommonFragmentActivity.class);
        it.putExtra(ICommon.REQUEST_PARAM, new DuduCommonRequestParam(AccountFragment.class));
        DuduCommonFragmentActivity page = Robolectric.buildActivity(DuduCommonFragmentActivity.class, it).setup().get();
        TextView online = page.findViewById(R.id.tvOnline);
        TextView offline = page.findViewById(R.id.tvOffline);
        page.findViewById(R.id.llOnline).performClick();
        TestApp.waitFor(() -> online.getCompoundDrawables()[2] != null && offline.getCompoundDrawables()[2] == null);
        page.findViewById(R.id.llOffline).performClick();
        TestApp.waitFor(() -> offline.getCompoundDrawables()[2] != null && online.getCompoundDrawables()[2] == null);
        assertEquals(2, DuduNetServer.getInstance().loggedIn.loginState);

        page.findViewById(R.id.btn_change_account).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        login.findViewById(R.id.tv_login_change_account).performClick();
        ChangeAccountActivity change = Robolectric.buildActivity(ChangeAccountActivity.class,
                shadowOf(login).getNextStartedActivityForResult().intent).setup().get();

        ListView list = change.findViewById(R.id.listview);
        TestApp.waitFor(() -> change.adapater.getCount() == 1);
        shadowOf(list).populateItems();
        assertEquals("Alice", ((TextView) list.getChildAt(0).findViewById(R.id.tv_me_nick)).getText().toString());

        shadowOf(list).performItemClick(0);
        TestApp.waitFor(() -> change.isFinishing() && CurrentUserInfo.checkLogin() && CurrentUserInfo.getUID() == alice.id);
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
    }
}
