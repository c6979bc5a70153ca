package com.quadania.mobileappsdk.sdk.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quadania.mobileappsdk.SdkGame;
import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.ResourceUtil;
import com.quadania.mobileappsdk.common.ZTConsts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The SDK's privacy prompt: the policies and the configured permissions, agreed to once the box is ticked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GAPrivacyDialogTest {

    @Test
    public void playerTicksTheBoxAndAgrees() {
        Activity game = SdkGame.start((type, errcode, extinfo) -> { });
        IZTLibBase.getUserInfo().put("config.permission.list", "200|206");
        IZTLibBase.getUserInfo().put(ZTConsts.Config.CONFIG_USER_PRIVACY_SWITCH, "1");
        final List<String> answers = new ArrayList<>();
        GAPrivacyDialog d = new GAPrivacyDialog(game);
        d.registerLoginCallback(new GAPrivacyDialog.GAPrivacyResultCallBack() {
            @Override
            public void agree() {
                answers.add("agree");
            }

            @Override
            public void disagree() {
                answers.add("disagree");
            }
        });
        d.show();
        ViewGroup permissions = (ViewGroup) d.findViewById(ResourceUtil.getId(game, "evvenia_base_id_private_permission_ll"));
        assertEquals(2, permissions.getChildCount());
        TextView location = (TextView) permissions.getChildAt(0).findViewById(ResourceUtil.getId(game, "evvenia_base_id_permission_item_tv_title"));
        assertEquals("位置", location.getText().toString());

        ((CheckBox) d.findViewById(ResourceUtil.getId(game, "evvenia_base_id_privacy_check_box"))).setChecked(true);
        d.findViewById(ResourceUtil.getId(game, "evvenia_base_privacy_agree")).performClick();
        assertFalse(d.isShowing());
        assertEquals(Collections.singletonList("agree"), answers);
    }
}
