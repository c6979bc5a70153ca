package com.quadania.mobileappsdk.sdk.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quadania.mobileappsdk.SdkGame;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.ResourceUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Before asking for permissions the game may have the SDK explain them; the answer comes on message 81. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GAPermissionManagerTest {
    private final List<String> answers = new ArrayList<>();
    private Activity game;

    @Before
    public void setUp() {
        game = SdkGame.start((type, errcode, extinfo) -> {
            if (type == 81) {
                answers.add(extinfo.optJSONObject("msg").optString("permissions"));
            }
        });
    }

    private Dialog ask(String permissions) {
        ShadowDialog.reset();
        GAPermissionManager.showPermissionView(Collections.singletonMap("permissions", permissions));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void explainsPermissionsThenAnswers() {
        IZTLibBase.getUserInfo().put(GAPermissionManager.CONFIG_PERMISSION_SWITCH, "1");
        Dialog d = ask("200,206");
        assertTrue(d instanceof GAPermissionDialog);
        TextView title = (TextView) d.findViewById(ResourceUtil.getId(game, "evvenia_base_id_permission_tv_title"));
        assertTrue(title.getText().toString().contains("位置、相机"));
        assertTrue(answers.isEmpty());

        d.findViewById(ResourceUtil.getId(game, "evvenia_base_id_permission_btn_confirm")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        assertEquals(Collections.singletonList("200,206"), answers);
    }

    @Test
    public void switchOffAnswersWithoutDialog() {
        assertNull(ask("200"));
        assertEquals(Collections.singletonList("200"), answers);
    }

    @Test
    public void onceModeExplainsOnlyNewPermissions() {
        IZTLibBase.getUserInfo().put(GAPermissionManager.CONFIG_PERMISSION_SWITCH, "1");
        IZTLibBase.getUserInfo().put(GAPermissionManager.CONFIG_PERMISSION_ONCE, "0");
        ask("200").findViewById(ResourceUtil.getId(game, "evvenia_base_id_permission_btn_confirm")).performClick();
        Dialog second = ask("200,205");
        TextView title = (TextView) second.findViewById(ResourceUtil.getId(game, "evvenia_base_id_permission_tv_title"));
        assertTrue(title.getText().toString().contains("麦克风"));
        assertFalse(title.getText().toString().contains("位置"));
        assertNull(ask("205"));
    }
}
