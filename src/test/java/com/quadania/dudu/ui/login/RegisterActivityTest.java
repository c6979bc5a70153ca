package com.quadania.dudu.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quadania.dudu.R;
import com.quadania.dudu.TestApp;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.LoginWebEndpoints;
import standin.MeWebEndpoints;
import standin.WebStandIn;
import standin.dudunet.DuduNetServer;

/** Register from the login page, by phone with the code sent to it or by name with the captcha; the new account is logged in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void aPhoneOrANameRegistersAndTheNewAccountLogsIn() throws Exception {
        LoginTestApp.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_register).performClick();
        ShadowActivity.IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(UIHelper.REQ_SHOW_LOGIN_DIALOG_REGITSER, next.requestCode);
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, next.intent).setup().get();

        String phone = "13800001111";
        ((EditText) reg.findViewById(R.id.edt_account_phone)).setText(phone);
        reg.findViewById(R.id.tv_phone_validate).performClick();
        TestApp.waitFor(() -> MeWebEndpoints.phoneInbox.containsKey(phone));
        ((EditText) reg.findViewById(R.id.edt_pwd_phone)).setText("newpass1");
        EditText code = reg.findViewById(R.id.edt_code_phone);
        code.setText("x" + MeWebEndpoints.phoneInbox.get(phone));
        reg.findViewById(R.id.btn_register_phone).performClick();
        TestApp.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        code.setText(MeWebEndpoints.phoneInbox.get(phone));
        reg.findViewById(R.id.btn_register_phone).performClick();
        TestApp.waitFor(() -> reg.isFinishing() && CurrentUserInfo.checkLogin());
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        DuduNetServer.User user = DuduNetServer.getInstance().findUser(phone);
        assertEquals("newpass1", user.password);
        assertEquals(user.id, CurrentUserInfo.getUID());

        // the other tab: an account name with the captcha the page shows (on WiFi: on mobile data no picture loads)
        ConnectivityManager cm = (ConnectivityManager) reg.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RegisterActivity byName = Robolectric.buildActivity(RegisterActivity.class, next.intent).setup().get();
        TestApp.waitFor(() -> LoginWebEndpoints.captchas.size() == 1);
        ((RadioButton) ((RadioGroup) byName.findViewById(R.id.rg_reg)).getChildAt(1)).setChecked(true);
        ((EditText) byName.findViewById(R.id.edt_account_normal)).setText("frank");
        ((EditText) byName.findViewById(R.id.edt_pwd_normal)).setText("frankpw1");
        ((EditText) byName.findViewById(R.id.edt_code_normal)).setText(LoginWebEndpoints.captchas.values().iterator().next());
        byName.findViewById(R.id.btn_register_normal).performClick();
        TestApp.waitFor(() -> byName.isFinishing() && CurrentUserInfo.getUID() == DuduNetServer.getInstance().findUser("frank").id);
        assertEquals("frankpw1", DuduNetServer.getInstance().findUser("frank").password);
        assertFalse(WebStandIn.lastQuery.get("/mobile/login/regGaint").contains("pwd"));
    }
}
