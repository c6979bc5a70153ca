package com.quadania.dudu.ui.other;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.ui.module.TitleModule;

/**
 * Youth mode page: turns the mode on or off. The mode is the "exit_youth" preference MainActivity
 * reads at start (false: youth mode is on).
 */
public class YouthModelDetailActivity extends DuduActivity {

    TextView tvState;
    Button btnSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_youth_model_detail);
        new TitleModule(activity, "青少年模式");
        tvState = (TextView) findViewById(R.id.tv_youth_state);
        btnSwitch = (Button) findViewById(R.id.btn_youth_switch);
        btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DuduSharePreferences.getAppSp().edit().putBoolean("exit_youth", isYouthOn()).commit();
                updateUI();
            }
        });
        updateUI();
    }

    boolean isYouthOn() {
        return !DuduSharePreferences.getAppSp().getBoolean("exit_youth", true);
    }

    void updateUI() {
        boolean on = isYouthOn();
        tvState.setText(on ? "青少年模式已开启" : "青少年模式未开启");
        btnSwitch.setText(on ? "关闭青少年模式" : "开启青少年模式");
    }
}
