package com.quadania.dudu.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.core.data.DuduSharePreferences;

/**
 * 青少年模式开启时, MainActivity 启动后先显示的提示页. 模式关闭后("exit_youth"为 true)自行结束.
 */
public class ShowYouthModelActivity extends DuduActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_show_youth_model);
        findViewById(R.id.btn_youth_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_youth_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, YouthModelDetailActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (DuduSharePreferences.getAppSp().getBoolean("exit_youth", true)) {
            finish();
        }
    }
}
