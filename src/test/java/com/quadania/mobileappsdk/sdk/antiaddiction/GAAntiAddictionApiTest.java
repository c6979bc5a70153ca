package com.quadania.mobileappsdk.sdk.antiaddiction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quadania.mobileappsdk.SdkGame;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quadania.dudu.TestApp;
import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.ResourceUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.SdkAccountEndpoints;
import standin.WebStandIn;

/** The SDK's anti-addiction answer to a login decides which dialog the player gets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GAAntiAddictionApiTest {
    private Activity game;

    @Before
    public void setUp() {
        game = SdkGame.start((type, errcode, extinfo) -> { });
        GAAntiAddictionApi.isShowing = false;
    }

    private void login(int reject) throws Exception {
        GAAntiAddictionApi.getInstance().loginAntiAddictionResponse(new JSONObject(
                "{\"entity\":{\"openid\":\"1-42\"},\"realname\":{\"reject\":" + reject + ",\"duration\":60}}"));
    }

    private View view(Dialog d, String name) {
        return d.findViewById(ResourceUtil.getId(game, name));
    }

    @Test
    public void unverifiedPlayerMustGiveRealName() throws Exception {
        login(2);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof GARealNameDialog);
        assertTrue(d.isShowing());
        // no way to just close it: switch account or submit
        assertEquals(View.GONE, view(d, "evvenia_base_id_antiaddiction_img_close").getVisibility());
        assertEquals(View.VISIBLE, view(d, "evvenia_base_id_antiaddiction_lin_btn").getVisibility());

        // submitting an empty form only asks for the name
        view(d, "evvenia_base_id_antiaddiction_btn_next").performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
    }

    @Test
    public void realNameFormIsRefusedOrBoundByTheAccountServer() throws Exception {
        WebStandIn.start();
        System.setProperty("zt.login.url", SdkAccountEndpoints.LOGIN_URL);
        IZTLibBase.getUserInfo().put("entity", "{\"openid\":\"1-42\"}"); // the game's login
        login(2);
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) view(d, "evvenia_base_id_realname_et_name")).setText("张三");
        ((TextView) view(d, "evvenia_base_id_realname_et_id")).setText("11010119900101123");
        ((TextView) view(d, "evvenia_base_id_realname_et_contact")).setText("13800000000");
        TestApp.tapText(d.getWindow().getDecorView(), "提交认证");
        TestApp.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("server error(200): 身份证号应为18位", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());

        ((TextView) view(d, "evvenia_base_id_realname_et_id")).setText("110101199001011234");
        TestApp.tapText(d.getWindow().getDecorView(), "提交认证");
        TestApp.waitFor(() -> !d.isShowing());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void secondRejectWhileShowingIsDroppedAndZeroCloses() throws Exception {
        login(4);
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, view(first, "evvenia_base_id_antiaddiction_img_close").getVisibility());
        login(2);
        assertSame(first, ShadowDialog.getLatestDialog());
        login(0);
        assertFalse(first.isShowing());
        assertFalse(GAAntiAddictionApi.isShowing);
    }

    @Test
    public void otherRejectShowsTheRulePageOfItsType() throws Exception {
        login(3);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof GAAntiAddictionH5Dialog);
        WebView web = (WebView) ((ViewGroup) view(d, "evvenia_base_id_lin_webview_content")).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://h5.sdk.example/fcm/3.html?duration=60&t="));
    }
}
