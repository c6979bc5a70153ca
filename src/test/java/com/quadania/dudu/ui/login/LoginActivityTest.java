package com.quadania.dudu.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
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
        DuduNetServer.reset();
        DuduNetServer.getInstance().addUser("alice", "secret1", "Alice");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText account = (EditText) activity.findViewById(R.id.edt_login_account);
        EditText pwd = (EditText) activity.findViewById(R.id.edt_login_pwd);

        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());

        account.setText("alice");
        pwd.setText("wrong");
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(activity, "4: 帐号或密码错误");
        assertEquals("4: 帐号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());

        pwd.setText("secret1");
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(activity, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Alice", CurrentUserInfo.getNickname());
    }

    /** Runs the main looper until the toast shows (or, for null, the activity finishes). */
    static void waitFor(Activity activity, String toast) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end
                && (toast == null ? !activity.isFinishing() : !toast.equals(ShadowToast.getTextOfLatestToast()))) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
