/*
 * Label that follows system Wi-Fi broadcasts while the view is attached to a window. A receiver
 * for Wi-Fi state and network state changes is registered on attach and unregistered on detach,
 * and the registered flag keeps the two calls paired. A connected network shows "已连接". A
 * disconnected network, or Wi-Fi switched on or off, shows "免费WiFi". Transitional and unknown
 * states leave the text unchanged.
 */
package com.evtatra.wifi.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtatra.wifi.R;

/**
 * WifiStatusView
 * 用于显示wifi打开状态
 */
public class WifiStatusView extends RelativeLayout {

    private Context context;
    private TextView statusText;

    public WifiStatusView(Context context) {
        this(context, null);
    }

    public WifiStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View statusView = inflater.inflate(R.layout.wifi_view_status, this);
        this.statusText = (TextView) statusView.findViewById(R.id.tv_wifi_status);
    }

    /**
     * Static and built once in the static block, so every instance shares one filter covering both
     * actions.
     */
    static final IntentFilter filter = new IntentFilter();

    static {
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
    }

    /**
     * Tracks whether receiver is currently registered, so repeated attach or detach calls neither
     * register it twice nor unregister it when it is not registered.
     */
    private boolean registered;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onWifiEvent(context, intent);
        }
    };

    private void onWifiEvent(Context context, Intent intent) {
        String action = intent.getAction();
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // A missing extra counts as WIFI_STATE_UNKNOWN, which leaves the text unchanged.
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            updateWifiState(state);
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            // Network-state broadcasts carry a NetworkInfo extra, and its connected flag chooses
            // between the two labels.
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            boolean connected = info.isConnected();
            if (connected) {
                statusText.setText("已连接");
            } else {
                statusText.setText("免费WiFi");
            }
        }
    }

    private void updateWifiState(int state) {
        // Only DISABLED and ENABLED change the text, and both set the same label; the other states
        // change nothing.
        switch (state) {
            case WifiManager.WIFI_STATE_DISABLED:
                statusText.setText("免费WiFi");
                break;
            case WifiManager.WIFI_STATE_DISABLING:
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                statusText.setText("免费WiFi");
                break;
            case WifiManager.WIFI_STATE_ENABLING:
                break;
            case WifiManager.WIFI_STATE_UNKNOWN:
                break;
            default:
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!registered) {
            registered = true;
            // Registers with the same context the view was created with.
            getContext().registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (registered) {
            getContext().unregisterReceiver(receiver);
            registered = false;
        }
    }
}
