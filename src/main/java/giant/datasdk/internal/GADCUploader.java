package giant.datasdk.internal;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import giant.datasdk.api.GADCSDKApi;
import giant.datasdk.internal.https.GADCSafeHostVerifier;

/**
 * Posts one zipped data file to the data server; the file is deleted once the server took it (HTTP 2xx).
 */
public class GADCUploader {
    public static void uploadFile(Context context, File zipFile) {
        GADCSDKApi api = GADCSDKApi.instance(context);
        HttpURLConnection conn = null;
        try {
            URL url = new URL(api.serverUrl);
            conn = (HttpURLConnection) url.openConnection();
            if (conn instanceof HttpsURLConnection) {
                ((HttpsURLConnection) conn).setHostnameVerifier(new GADCSafeHostVerifier(new String[]{url.getHost()}));
            }
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/zip");
            conn.setRequestProperty("X-GADC-Appid", String.valueOf(api.appId));
            conn.setRequestProperty("X-GADC-File", zipFile.getName());
            byte[] buf = new byte[8192];
            try (InputStream in = new FileInputStream(zipFile); OutputStream out = conn.getOutputStream()) {
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            int code = conn.getResponseCode();
            if (code >= 200 && code < 300) {
                GADCFile.delete(zipFile);
                GADCLog.i("【" + zipFile.getName() + "】uploaded");
            } else {
                GADCLog.w("upload 【" + zipFile.getName() + "】 answered " + code);
            }
        } catch (Exception e) {
            GADCLog.e(e, "upload error【" + zipFile.getAbsolutePath() + "】");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
