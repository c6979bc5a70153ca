package com.evtatra.wifi.download;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL in the background; the speed test (discard = true) only pulls the bytes
 * through the network, else they go to a file in the cache folder.
 */
public class DownloadTask2 extends AsyncTask<Void, Long, Boolean> {

    public interface TaskCallback {
        void onCancel();

        void onPost();

        void onPrepare();
    }

    private final Context context;
    private final String url;
    private final boolean discard;
    private volatile boolean downloading;
    private volatile boolean stopped;
    private TaskCallback taskCallback;

    public DownloadTask2(Context context, String url, boolean discard) {
        this.context = context;
        this.url = url;
        this.discard = discard;
    }

    public void setTaskCallback(TaskCallback callback) {
        taskCallback = callback;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void prepare() {
        stopped = false;
        if (taskCallback != null) {
            taskCallback.onPrepare();
        }
    }

    public void stopDownload() {
        stopped = true;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        downloading = true;
        HttpURLConnection connection = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            if (!discard) {
                out = new FileOutputStream(new File(context.getCacheDir(), fileName(url)));
            }
            byte[] buffer = new byte[8192];
            int n;
            while (!stopped && !isCancelled() && (n = in.read(buffer)) != -1) {
                if (out != null) {
                    out.write(buffer, 0, n);
                }
            }
            return !stopped;
        } catch (Exception e) {
            return false;
        } finally {
            downloading = false;
            try {
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
            if (connection != null) connection.disconnect();
        }
    }

    private static String fileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (taskCallback != null) {
            taskCallback.onPost();
        }
    }

    @Override
    protected void onCancelled() {
        if (taskCallback != null) {
            taskCallback.onCancel();
        }
    }
}
