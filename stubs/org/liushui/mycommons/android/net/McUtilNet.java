// Replacement of org.liushui.mycommons McUtilNet: network state from the ConnectivityManager.
package org.liushui.mycommons.android.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.liushui.mycommons.android.McApplication;

public class McUtilNet {

    /** True when some network is connected. */
    public static boolean isConnectInternet() {
        NetworkInfo ni = activeNetwork();
        return ni != null && ni.isConnected();
    }

    /** True when the connected network is a mobile (cellular) one. */
    public static boolean isMobileConnect() {
        NetworkInfo ni = activeNetwork();
        return ni != null && ni.isConnected() && ni.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) McApplication.getMcAppInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }
}
