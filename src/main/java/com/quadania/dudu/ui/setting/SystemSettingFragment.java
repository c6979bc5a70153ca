/*
 * Shows system settings as four checkboxes, each restored in init either from the app's shared
 * preferences or, for the status box, from the current user's state. After restoring, one shared
 * listener is attached to all four. For the three preference-backed boxes it writes the new value
 * back under the same key with a synchronous commit. The status box instead posts a login-state
 * change on the bus and stores its flag under its own key. The back button reports RESULT_CANCELED
 * before leaving.
 */
package com.quadania.dudu.ui.setting;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.quadania.dudu.R;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.data.PreferenceDefault;
import com.quadania.dudu.ui.common.DuduCommonFragment;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class SystemSettingFragment extends DuduCommonFragment{

    TitleModule titleModule;
    @ViewInject(R.id.cb_system_setting_load_photo)
    CheckBox cbSystemSetting23gLoadPhoto;
    @ViewInject(R.id.cb_system_setting_recv_msg)
    CheckBox cbSystemSettingExitAppRecvMsg;
    @ViewInject(R.id.cb_system_setting_my_state)
    CheckBox cbSystemSettingMyState;
    @ViewInject(R.id.cb_system_setting_hd)
    CheckBox cbSystemSettingHd;


    @Override
    protected int getLayoutId() {
        return R.layout.fm_system_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        InjectHelper.init(this,contentView);
        titleModule = new TitleModule(activity,contentView,"系统设置");
        titleModule.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before onBackPressed so it is in place when the host activity
                // finishes.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.onBackPressed();
            }
        });

        // Each default comes from PreferenceDefault, except the HD flag, whose default is false.
        SharedPreferences sp = DuduSharePreferences.getAppSp();

        cbSystemSetting23gLoadPhoto.setChecked(
               sp.getBoolean("system_setting_23g_not_load_image",
                       PreferenceDefault.DEFAULT_SYSTEM_SETTING_23G_NOT_LOAD_IMAGE)
        );
        cbSystemSettingExitAppRecvMsg.setChecked(
                sp.getBoolean("system_setting_exit_app_recv_msg",
                        PreferenceDefault.DEFAULT_SYSTEM_SETTING_EXIT_APP_RECV_IMAGE)
        );

        // The status box reads the current user's state, not a preference, although its change is
        // saved to a preference below.
        cbSystemSettingMyState.setChecked(CurrentUserInfo.isStateInvisialbe());
        cbSystemSettingHd.setChecked(sp.getBoolean("is_hd",false));
        // Listeners are attached only after every setChecked call; attached earlier, restoring a
        // value would fire onCheckedChanged and write it back or post a state change.
        cbSystemSetting23gLoadPhoto.setOnCheckedChangeListener(checklListener);
        cbSystemSettingExitAppRecvMsg.setOnCheckedChangeListener(checklListener);
        cbSystemSettingMyState.setOnCheckedChangeListener(checklListener);
        cbSystemSettingHd.setOnCheckedChangeListener(checklListener);

    }

    CompoundButton.OnCheckedChangeListener  checklListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The branch is chosen by view id, and each branch reads its own checkbox, which
            // matches isChecked because only that box changed.
            switch (buttonView.getId()) {
                case R.id.cb_system_setting_load_photo:
                    DuduSharePreferences.getAppSp()
                            .edit()
                            .putBoolean("system_setting_23g_not_load_image", cbSystemSetting23gLoadPhoto.isChecked())
                            .commit();
                    break;
                case R.id.cb_system_setting_recv_msg:
                    DuduSharePreferences.getAppSp()
                            .edit()
                            .putBoolean("system_setting_exit_app_recv_msg", cbSystemSettingExitAppRecvMsg.isChecked())
                            .commit();
                    break;
                case R.id.cb_system_setting_my_state:
                    // Checked posts state 2 and unchecked posts state 6.
                    if (isChecked) {
                        changeState(2);
                    } else {
                        changeState(6);
                    }
                    // commit writes synchronously, so the value is on disk before the listener
                    // returns.
                    DuduSharePreferences.getAppSp()
                            .edit()
                            .putBoolean("key_login_state_is_stealth", isChecked)
                            .commit();
                    break;

                case R.id.cb_system_setting_hd:
                    DuduSharePreferences.getAppSp()
                            .edit()
                            .putBoolean("is_hd", cbSystemSettingHd.isChecked())
                            .commit();

                    break;
            }

        }
    };

    /**
     * Posts the state change with a null callback, so no success or failure is reported back to
     * this screen.
     */
    void changeState (int state) {
        bus.post(new UserInfoEvent.ReqChangeLoginStateEvent(state, null));
    }
}
