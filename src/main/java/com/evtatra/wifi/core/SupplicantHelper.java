package com.evtatra.wifi.core;

import android.net.wifi.SupplicantState;

public class SupplicantHelper {

    /** The states between choosing a network and finishing its key exchange. */
    public static boolean isHandshakeState(SupplicantState state) {
        switch (state) {
            case AUTHENTICATING:
            case ASSOCIATING:
            case ASSOCIATED:
            case FOUR_WAY_HANDSHAKE:
            case GROUP_HANDSHAKE:
                return true;
            default:
                return false;
        }
    }
}
