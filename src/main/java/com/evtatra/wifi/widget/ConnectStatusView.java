/*
 * Status row with an icon, a network name, a status line and a separate connecting line. The
 * public setters switch between two arrangements: connected states show the name and status and
 * hide the connecting line, while connecting and disconnected states show only the connecting line
 * with the not-connected icon. Each public setter sets the visibility of all three text views, so
 * any call order leaves a consistent display.
 */
package com.evtatra.wifi.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtatra.wifi.R;

/**
 * ConnectStatusView
 * 用于显示连接状态
 */
public class ConnectStatusView extends LinearLayout {

    private Context context;

    private ImageView iconView;
    private TextView nameView;
    private TextView statusView;
    private TextView connectingView;

    public ConnectStatusView(Context context) {
        this(context, null);
    }

    public ConnectStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to this view. The
     * local variable shadows the statusView field, which is why the field is written through this.
     */
    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View statusView = inflater.inflate(R.layout.wifi_layout_conn_status, this);
        iconView = (ImageView) statusView.findViewById(R.id.iv_icon);
        nameView = (TextView) statusView.findViewById(R.id.tv_name);
        this.statusView = (TextView) statusView.findViewById(R.id.tv_status);
        connectingView = (TextView) statusView.findViewById(R.id.tv_connecting);
    }

    private void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }

    private void setName(String name) {
        nameView.setText(name);
    }

    private void setStatus(String status) {
        statusView.setText(status);
    }

    private void setConnecting(String connecting) {
        connectingView.setText(connecting);
    }

    public void setWifiConnected(String name) {
        iconView.setImageResource(R.drawable.wifi_icon_connected);

        connectingView.setVisibility(View.GONE);

        nameView.setVisibility(View.VISIBLE);
        nameView.setText(name);
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(R.string.wifi_connected_internal);
    }

    /**
     * Identical to setWifiConnected except for the wifi_connected_alive status text.
     */
    public void setWifiAlived(String ssid) {
        iconView.setImageResource(R.drawable.wifi_icon_connected);

        connectingView.setVisibility(View.GONE);

        nameView.setVisibility(View.VISIBLE);
        nameView.setText(ssid);
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(R.string.wifi_connected_alive);
    }

    public void setWifiConnecting(String ssid) {
        iconView.setImageResource(R.drawable.wifi_icon_noconnect);
        connectingView.setVisibility(View.VISIBLE);
        // Puts the SSID into the wifi_connecting_ssid format string, so the connecting line names
        // the network.
        connectingView.setText(context.getString(R.string.wifi_connecting_ssid, ssid));
        nameView.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
    }

    /**
     * Uses the same arrangement as setWifiConnecting but shows the fixed wifi_noconnected text.
     */
    public void setWifiDisconnected() {
        iconView.setImageResource(R.drawable.wifi_icon_noconnect);
        connectingView.setVisibility(View.VISIBLE);
        connectingView.setText(R.string.wifi_noconnected);
        nameView.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
    }
}
