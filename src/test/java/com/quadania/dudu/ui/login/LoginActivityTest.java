package com.quadania.dudu.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.quadania.dudu.R;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.dudunet.DuduNetServer;

/** Log in with another account: empty account, wrong password, then the right one. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void logsInOnlyWithThePasswordTheServerHolds() throws Exception {
        LoginTestApp.start();
        DuduNetServer.User alice = DuduNetServer.getInstance().addUser("alice", "secret1", "Alice");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText account = (EditText) activity.findViewById(R.id.edt_login_account);
        EditText pwd = (EditText) activity.findViewById(R.id.edt_login_pwd);

        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());

        account.setText("alice");
        pwd.setText("wrong");
        activity.findViewById(R.id.btn_login).performClick();
        LoginTestApp.waitFor(() -> "4: 帐号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        LoginTestApp.waitFor(() -> CurrentUserInfo.isLogin());

        pwd.setText("secret1");
        activity.findViewById(R.id.btn_login).performClick();
        LoginTestApp.waitFor(() -> activity.isFinishing() && CurrentUserInfo.checkLogin());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(alice.id, CurrentUserInfo.getUID());
    }
}
