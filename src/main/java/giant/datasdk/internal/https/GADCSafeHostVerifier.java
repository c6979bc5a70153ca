/*
 * Checks TLS hostnames in two stages: the name must contain one of the configured safe-host
 * strings, and only then is it passed to the platform's default HttpsURLConnection verifier, so
 * both checks must pass.
 */
package giant.datasdk.internal.https;

import giant.datasdk.internal.GADCLog;

import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * SafeHost校验实现类
 */
public class GADCSafeHostVerifier implements HostnameVerifier {
    private String[] safeHosts;

    public GADCSafeHostVerifier(String[] safeHosts) {
        this.safeHosts = safeHosts;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        boolean result = false;
        // A null list rejects every host, and an empty array does too, because the loop never sets
        // result.
        if (safeHosts == null) {
            return result;
        }
        for (String safeHost : safeHosts) {
            if (hostname.contains(safeHost)) {
                result = true;
                break;
            }
        }
        if (!result) {
            GADCLog.w(hostname + " not in safeHosts: " + toString()+ " ");
            return result;
        }
        // Passing the list check does not accept the host by itself; the default verifier still
        // decides for this session.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    @Override
    public String toString() {
        return Arrays.toString(safeHosts);
    }
}
