package com.quadania.dudu.third.jpush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quadania.dudu.ui.MainActivity;

/**
 * Opened by a tapped push message: hands the push action and extras on to the main screen when it
 * is up, else starts the app through its launcher screen, and closes.
 */
public class PushMvcActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity main = MainActivity.mainActivity;
        Intent launch = main != null && !main.isFinishing() ? new Intent(this, MainActivity.class)
                : getPackageManager().getLaunchIntentForPackage(getPackageName());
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
