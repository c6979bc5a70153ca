/*
 * Shows the app settings screen with two switches and a back button, and writes each switch change
 * straight to PreferenceManager. onCreate sets up the window and inflates the layout. It then
 * calls initViews before loadSwitchStates, because the switches must be found and given listeners
 * before their stored states are applied. Leaving by the back button or the hardware back key sets
 * RESULT_OK before finishing, so a caller that started this screen for a result gets the same
 * outcome either way.
 */
package com.evtatra.wifi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtatra.wifi.R;
import com.evtatra.wifi.utils.PreferenceManager;
import com.evtatra.wifi.utils.WifiUtil;
import com.evtatra.wifi.widget.switchButton.SwitchButton;

/**
 * app设置界面
 */
public class WifiSettingActivity extends Activity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
    private ImageView backButton;
    private SwitchButton showSwitch;
    private SwitchButton shareSwitch;
    private RelativeLayout declareLayout;
    private boolean showEnabled;
    private boolean shareEnabled;
    /**
     * Stays 0 below KitKat, so the top padding set in onCreate adds nothing there; on KitKat and
     * above it holds the status bar height from WifiUtil.
     */
    public int statusBarHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* 透明状态栏*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // With a translucent status bar the content draws underneath it, which is why the
                // root view is then padded down by statusBarHeight.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            statusBarHeight = WifiUtil.getStatusHeight(this);
        }
        getWindow().setBackgroundDrawableResource(R.color.wifi_actionbar_background);
        setContentView(R.layout.wifi_activity_setting);
        findViewById(R.id.rootView).setPadding(0,statusBarHeight,0,0);
        initViews();
        loadSwitchStates();
    }


    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        showSwitch = (SwitchButton) findViewById(R.id.switch_show);
        shareSwitch = (SwitchButton) findViewById(R.id.switch_share);
        backButton.setOnClickListener(this);
        showSwitch.setOnCheckedChangeListener(this);
        shareSwitch.setOnCheckedChangeListener(this);
        declareLayout = (RelativeLayout) findViewById(R.id.rl_declare);
        declareLayout.setOnClickListener(this);
        declareLayout.setVisibility(View.GONE);
    }


    private void loadSwitchStates() {
        // The show switch is read with the argument true and the share switch with false. Both
        // fields keep these load-time values and are not updated when a switch changes later.
        showEnabled = PreferenceManager.getInstance().isShowEnabled(true);
        showSwitch.setChecked(showEnabled);
        shareEnabled = PreferenceManager.getInstance().isShareEnabled(false);
        shareSwitch.setChecked(shareEnabled);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            setResult(RESULT_OK);
            finish();
        } else if (id == R.id.rl_declare) {
            String title = getString(R.string.wifi_declare);
            openWebPage("file:///android_asset/wifi_declare_greentea.html",title);
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handles the back key on key-up the same way as the back button: result RESULT_OK,
        // finish, and return true to consume the event. Other keys get the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Dispatches on the view id, so one listener serves both switches; a view with any other
        // id is ignored.
        int id = buttonView.getId();
        if (id == R.id.switch_show) {
            PreferenceManager.getInstance().setShowEnabled(isChecked);
        } else if (id == R.id.switch_share) {
            PreferenceManager.getInstance().setShareEnabled(isChecked);
        }

    }

    /**
     * 打开网页
     * @param url
     * @param title
     */
    private void openWebPage(String url ,String title ) {
        // Starts WifiHtmlActivity with the page address and title as extras under the keys
        // "web_url" and "web_title".
        Intent intent = new Intent(this,WifiHtmlActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", url);
        startActivity(intent);
    }
}
