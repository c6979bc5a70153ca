package com.quadania.dudu.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.TestApp;
import com.quadania.dudu.ui.login.widget.MibaoCardDialog;
import com.quadania.dudu.ui.login.widget.MibaoDialog;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.dudunet.DuduNetServer;

/** An account with a security password or card: the login asks for it, a wrong one is refused. */
@RunWith(RobolectricTestRunner.class)
public class LoginSecurityTest {

    @Test
    public void theLoginAsksForTheSecurityPasswordOrCard() throws Exception {
        LoginTestApp.start();
        DuduNetServer.User carol = DuduNetServer.getInstance().addUser("carol", "pw-carol", "Carol");
        carol.passpod = "87654321";
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = first.get();

        Dialog asked = logIn(login, "carol", "pw-carol", MibaoDialog.class);
        ((EditText) asked.findViewById(R.id.cet_dialog_mibao_pwd)).setText("11111111");
        asked.findViewById(R.id.btn_dialog_base_ok).performClick();
        TestApp.waitFor(() -> "30: 密保不正确，请重新进行登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        TestApp.waitFor(() -> CurrentUserInfo.isLogin() && login.btnLogin.isEnabled());

        asked = logIn(login, "carol", "pw-carol", MibaoDialog.class);
        ((EditText) asked.findViewById(R.id.cet_dialog_mibao_pwd)).setText("87654321");
        asked.findViewById(R.id.btn_dialog_base_ok).performClick();
        TestApp.waitFor(() -> login.isFinishing() && CurrentUserInfo.checkLogin());
        assertEquals(carol.id, CurrentUserInfo.getUID());

        DuduNetServer.User dave = DuduNetServer.getInstance().addUser("dave", "pw-dave", "Dave");
        dave.card = new LinkedHashMap<>();
        for (String c : new String[]{"A1", "B2", "C3", "D4"}) {
            dave.card.put(c, c.substring(1) + c.substring(1));
        }
        first.destroy();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        asked = logIn(again, "dave", "pw-dave", MibaoCardDialog.class);
        int[] coordinates = {R.id.tv_dialog_mibao_coordinate_1, R.id.tv_dialog_mibao_coordinate_2, R.id.tv_dialog_mibao_coordinate_3};
        int[] fields = {R.id.et_dialog_mibao_pwd_1, R.id.et_dialog_mibao_pwd_2, R.id.et_dialog_mibao_pwd_3};
        for (int i = 0; i < 3; i++) {
            String coordinate = ((TextView) asked.findViewById(coordinates[i])).getText().toString();
            ((EditText) asked.findViewById(fields[i])).setText(dave.card.get(coordinate));
        }
        asked.findViewById(R.id.btn_dialog_base_ok).performClick();
        TestApp.waitFor(() -> again.isFinishing() && CurrentUserInfo.getUID() == dave.id);
    }

    static Dialog logIn(LoginActivity login, String account, String pwd, Class<? extends Dialog> prompt) throws Exception {
        ((EditText) login.findViewById(R.id.edt_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.edt_login_pwd)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
        TestApp.waitFor(() -> prompt.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
