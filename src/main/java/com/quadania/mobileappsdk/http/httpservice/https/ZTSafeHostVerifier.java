package com.quadania.mobileappsdk.http.httpservice.https;

import giant.datasdk.internal.https.GADCSafeHostVerifier;

/**
 * The SDK's servers only (hosts under sdk.example), checked as the data SDK checks its own.
 */
public class ZTSafeHostVerifier extends GADCSafeHostVerifier {
    public ZTSafeHostVerifier() {
        super(new String[]{".sdk.example"});
    }
}
