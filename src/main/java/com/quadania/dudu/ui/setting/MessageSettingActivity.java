package com.quadania.dudu.ui.setting;

import android.os.Bundle;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.ui.module.TitleModule;

/** The message reminder screen the settings open (REQ_NOTIFY). */
public class MessageSettingActivity extends DuduActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fm_xxx);
        new TitleModule(activity, "消息提醒");
    }
}
