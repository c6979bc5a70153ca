package giant.datasdk.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import giant.datasdk.internal.GADCHashMap;

/**
 * The network: local IPv4 address and connection type.
 */
public class GADCWifi extends GADCIData {

    public GADCWifi(Context context) {
        super(context);
    }

    @Override
    public GADCHashMap build() {
        dataMap.clear();
        dataMap.put("inner_ip", getIp());
        dataMap.put("net_type", getCurrentNetType());
        return dataMap;
    }

    /** The first non-loopback IPv4 address, "" when none. */
    public String getIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** "wifi", "mobile", another type name, or "none". */
    public String getCurrentNetType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        return info.getTypeName().toLowerCase();
    }
}
