package com.quadania.dudu.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.quadania.dudu.R;
import com.quadania.dudu.ui.MainActivity;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.dudunet.DuduNetServer;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogActivityTest {

    @Test
    public void aGuestGoingLiveLogsInThroughTheDialog() throws Exception {
        MainActivity main = LoginTestApp.start();
        DuduNetServer.User erin = DuduNetServer.getInstance().addUser("erin", "secret", "Erin");
        assertFalse(CurrentUserInfo.checkLogin());

        main.findViewById(R.id.public_live_enter).performClick();
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginDialogActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(302, login.requestCode);

        LoginDialogActivity dialog = Robolectric.buildActivity(LoginDialogActivity.class, login.intent).setup().get();
        EditText account = dialog.findViewById(R.id.edt_login_account);
        EditText pwd = dialog.findViewById(R.id.edt_login_pwd);
        dialog.findViewById(R.id.btn_login).performClick();
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());

        account.setText("erin");
        pwd.setText("wrong");
        dialog.findViewById(R.id.btn_login).performClick();
        LoginTestApp.waitFor(() -> "4: 帐号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isFinishing());
        LoginTestApp.waitFor(() -> CurrentUserInfo.isLogin());

        pwd.setText("secret");
        dialog.findViewById(R.id.btn_login).performClick();
        LoginTestApp.waitFor(() -> dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertTrue(shadowOf(dialog).getResultIntent().getBooleanExtra("checkLogin", false));
        LoginTestApp.waitFor(() -> CurrentUserInfo.checkLogin());
        assertEquals(erin.id, CurrentUserInfo.getUID());
    }
}
