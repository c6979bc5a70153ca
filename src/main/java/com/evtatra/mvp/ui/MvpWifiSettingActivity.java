/*
 * Settings screen with two switches whose states are read from PreferenceManager at creation,
 * using arguments true for show and false for share. Every toggle writes the new state straight
 * back. The title's back button and the back key both close the screen; only the key path also
 * sets RESULT_OK.
 */
package com.evtatra.mvp.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtatra.wifi.R;
import com.evtatra.wifi.utils.PreferenceManager;
import com.evtatra.wifi.utils.WifiUtil;
import com.evtatra.wifi.widget.switchButton.SwitchButton;

public class MvpWifiSettingActivity extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	private ImageView backButton;
	private TextView titleText;
	private ImageView settingIcon;

	private SwitchButton showSwitch;
	private SwitchButton shareSwitch;

	private boolean showEnabled;
	private boolean shareEnabled;
	private int statusBarHeight;

	/**
	 * From API 19 the status bar is translucent, and the root view is padded by its height; below
	 * that the padding stays 0.
	 */
	@TargetApi(19)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			statusBarHeight = WifiUtil.getStatusHeight(this);
		}
		getWindow().setBackgroundDrawableResource(R.color.mvp_title_blue);
		
		setContentView(R.layout.mvp_wifi_activity_setting);
		findViewById(R.id.rootView).setPadding(0, statusBarHeight, 0, 0);
		backButton = (ImageView) findViewById(R.id.iv_back);
		titleText = (TextView) findViewById(R.id.tv_title);
		settingIcon = (ImageView) findViewById(R.id.iv_setting);
		settingIcon.setVisibility(View.GONE);
		
		showSwitch = (SwitchButton) findViewById(R.id.switch_show);
		shareSwitch = (SwitchButton) findViewById(R.id.switch_share);
		
		showSwitch.setOnCheckedChangeListener(this);
		shareSwitch.setOnCheckedChangeListener(this);
		
		backButton.setOnClickListener(this);
		titleText.setText(R.string.wifi_setting);

		loadSwitchStates();
	}

	private void loadSwitchStates(){
		showEnabled = PreferenceManager.getInstance().isShowEnabled(true);
		showSwitch.setChecked(showEnabled);
		
		shareEnabled = PreferenceManager.getInstance().isShareEnabled(false);
		shareSwitch.setChecked(shareEnabled);
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.iv_back) {
			finish();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key is consumed on key-up, sets RESULT_OK and finishes; every other key falls
		// through to the default handling.
		boolean handle = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			setResult(RESULT_OK);
			finish();
			handle = true;
		}else{
			handle = super.onKeyUp(keyCode, event);
		}
		return handle;
	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean isChecked) {
		// Each switch is told apart by its view id and saves only its own preference.
		int id = view.getId();
		if(id == R.id.switch_show){
			PreferenceManager.getInstance().setShowEnabled(isChecked);
		}else if(id == R.id.switch_share){
			PreferenceManager.getInstance().setShareEnabled(isChecked);
		}
	}
}
