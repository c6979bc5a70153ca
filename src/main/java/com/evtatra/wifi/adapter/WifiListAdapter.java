package com.evtatra.wifi.adapter;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtatra.wifi.R;
import com.evtatra.wifi.core.WifiPointGroup;
import com.evtatra.wifi.dao.WifiPoint;
import com.evtatra.wifi.widget.pinnedheaderlistview.SectionedBaseAdapter;

/**
 * The WiFi list: one section per group (free, public, password), a row per point with its
 * signal, whether it is locked, and which one is joined now.
 */
public class WifiListAdapter extends SectionedBaseAdapter {
    private static final int[] SIGNAL_ICONS = {R.drawable.wifi_signal_1, R.drawable.wifi_signal_2,
            R.drawable.wifi_signal_3, R.drawable.wifi_signal_4};
    private final Context context;
    private SparseArray<WifiPointGroup> sections = new SparseArray<WifiPointGroup>();
    private String connectedSsid = "";

    public WifiListAdapter(Context context) {
        this.context = context;
    }

    public void setSections(SparseArray<WifiPointGroup> sections) {
        this.sections = sections;
    }

    public void setConnectedSsid(String ssid) {
        connectedSsid = ssid;
    }

    @Override
    public int getSectionCount() {
        return sections.size();
    }

    @Override
    public int getCountForSection(int section) {
        return sections.valueAt(section).getPoints().size();
    }

    @Override
    public Object getItem(int section, int position) {
        return sections.valueAt(section).getPoints().get(position);
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wifi_item_point, parent, false);
        }
        WifiPoint point = (WifiPoint) getItem(section, position);
        ((TextView) convertView.findViewById(R.id.tv_ssid)).setText(point.getSsid());
        int level = WifiManager.calculateSignalLevel(point.getRssi(), SIGNAL_ICONS.length);
        ((ImageView) convertView.findViewById(R.id.iv_signal)).setImageResource(SIGNAL_ICONS[level]);
        convertView.findViewById(R.id.iv_lock).setVisibility(point.getSecurity() != 0 ? View.VISIBLE : View.GONE);
        TextView state = (TextView) convertView.findViewById(R.id.tv_state);
        if (!TextUtils.isEmpty(connectedSsid) && connectedSsid.equals(point.getSsid())) {
            state.setText(R.string.wifi_state_conntected);
        } else if (point.getNetworkid() != WifiConfiguration.INVALID_NETWORK_ID) {
            state.setText(R.string.wifi_saved);
        } else if (!TextUtils.isEmpty(point.getPasswordMajor()) || !TextUtils.isEmpty(point.getPasswordMinor())) {
            state.setText(R.string.wifi_shared);
        } else {
            state.setText("");
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wifi_item_header, parent, false);
        }
        WifiPointGroup group = sections.valueAt(section);
        ((TextView) convertView.findViewById(R.id.tv_header)).setText(group.getTitle() + " (" + group.getPoints().size() + ")");
        return convertView;
    }
}
