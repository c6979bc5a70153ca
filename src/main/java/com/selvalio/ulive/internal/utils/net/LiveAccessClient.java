/*
 * Sends a signed access request for a streaming domain to a fixed endpoint and returns the parsed
 * reply. The reply carries an optimal IP list built by SecretKeyDataModel.
 */
package com.selvalio.ulive.internal.utils.net;

import com.selvalio.ucommon.Utils;
import com.selvalio.ucommon.xlog.L;

import java.io.IOException;
import java.util.List;

public class LiveAccessClient {
    private static String ACCESS_URL = "http://access.streaming.example/GetLiveAccess";
    private static LiveAccessClient instance = null;

    public static LiveAccessClient getInstance() {
        if (instance == null) {
            synchronized (LiveAccessClient.class) {
                if (instance == null) {
                    instance = new LiveAccessClient();
                }
            }
        }
        return instance;
    }

    /**
     * The request body is the model's JSON. The IOException declared by this method is not caught
     * here and reaches the caller. An empty reply becomes retCode -3 in parseResponse.
     */
    public static SecretKeyDataModel requestAccess(String domain, String action, List<String> originIpList,
                                                   String version, String timestamp, String signature) throws IOException {
        SecretKeyDataModel model = new SecretKeyDataModel(domain, action, originIpList, version, timestamp, signature);
        L.d("UEasyStreaming", "secret key request cgi request ->" + model.toJson());
        String serverResponse = Utils.postJson(ACCESS_URL, model.toJson());
        L.d("UEasyStreaming", "secret key request cgi return -> " + serverResponse);
        return model.parseResponse(serverResponse);
    }

}
