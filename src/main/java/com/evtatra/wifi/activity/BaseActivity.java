package com.evtatra.wifi.activity;

import android.app.Activity;

/**
 * Base of the WiFi module's screens.
 */
public class BaseActivity extends Activity {
}
