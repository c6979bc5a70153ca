package com.quadania.dudu.third.jpush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened by a tapped push message: starts the app through its launcher screen, handing on the
 * push action and extras, and closes.
 */
public class PushMvcActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            launch.setAction(getIntent().getAction());
            if (getIntent().getExtras() != null) {
                launch.putExtras(getIntent().getExtras());
            }
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launch);
        }
        finish();
    }
}
