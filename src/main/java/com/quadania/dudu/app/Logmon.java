/*
 * Records events as one-line JSON records appended to event.log in the cache directory, compresses
 * that log and posts it as a multipart upload, and sends key events as GET query strings. A single
 * instance is created by getInstance(Context); the static onEvent and onKEvent calls do nothing
 * until it exists. initialize starts a timer that first retries any leftover event.log.gz, then
 * uploads when the remote config lists this uid for today, or when the log passes 400 KB and this
 * uid is sampled. The .gz file doubles as the "upload pending" marker and is deleted only after
 * the server answers with code 0. setActionUrl and setVersion should be called before uploads,
 * since getUrl concatenates them.
 */
package com.quadania.dudu.app;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.third.umeng.Umengs;
import com.quadania.dudu.util.TimeUtils;
import com.quadania.dudu.util.UtilText;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 监控调试日志
 */
public class Logmon {

    /**
     * Written only by getInstance(Context); the static event methods read it and silently drop
     * events while it is null.
     */
    public static Logmon instance;
    static final String TAG = Logmon.class.getSimpleName();
    private Context context;
    private String dirPath;
    private OkHttpClient mClient = null;
    private String actionUrl;
    /**
     * Replaced by CurrentUserInfo.getUID() on every saved record and every getUrl call, so a value
     * from setUid lasts only until the next of those; the timer reads it for the config match and
     * for sampling.
     */
    private int uid = 0;
    /**
     * Set once in initialize to "log" plus today's date. It serves both as the remote config key
     * and as the SharedPreferences flag that limits a commanded upload to once per key, and it
     * stays fixed at the day initialize ran.
     */
    private String date = "0";

    /*
        日志抽样
     */
    public static int umengControll = 0;
    private String version;
    private Timer timer;
    private TimerTask timerTask;
    public static boolean isInit = false;

    private Logmon(Context context) {
        this.context = context;
        this.dirPath = context.getCacheDir().getAbsolutePath();
        this.uid = 0;
    }

    private Logmon(Context context, int uid) {
        this.context = context.getApplicationContext();
        this.dirPath = context.getCacheDir().getAbsolutePath();
        this.uid = uid;
    }

    private Logmon(Context context, String dirPath) {
        this.context = context.getApplicationContext();
        this.dirPath = dirPath;
        this.uid = uid;
    }

    /**
     * Only the context from the first call is used; later calls return the existing instance and
     * ignore their argument.
     */
    public static Logmon getInstance(Context context) {
        if (Logmon.instance == null) {
            synchronized (Logmon.class) {
                if (Logmon.instance == null) {
                    Logmon.instance = new Logmon(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static Logmon getInstance() {
        return Logmon.instance;
    }

    /**
     * Lazily built client shared by sendKeyEvent; upLoadFile builds its own client for every
     * upload.
     */
    public OkHttpClient getOkHttpClient() {
        if (mClient == null) {
            synchronized (OkHttpClient.class) {
                if (mClient == null) {
                    mClient = new OkHttpClient();
                }
            }
        }
        return mClient;
    }

    public static void onEvent(String function, String event) {
        Logmon instance = Logmon.getInstance();
        if (instance == null) {
            return;
        }
        instance.save(function, event);
    }


    /**
     * Stack index 1 is the direct caller of this method. Class and method names are joined without
     * a separator, e.g. "com.a.Foo" and "bar" give "com.a.Foobar".
     */
    public static void onEvent(String event) {
        // the caller's frame names the function
        StackTraceElement topE = new Exception().getStackTrace()[1];
        onEvent(topE.getClassName() + topE.getMethodName(), event);
    }


    /**
     * Builds the JSON by hand: each entry is prefixed with a comma and replaceFirst removes the
     * first one. {uid=5, channelid=9} becomes "{,"uid":5,"channelid":9}" and then
     * "{"uid":5,"channelid":9}"; an empty map gives "{}". Entry order follows the map's iteration
     * order, and dots are stripped from the event name ("a.b" becomes "ab").
     */
    public static void onKEvent(final String eventName, final Map<String, Integer> params) {
        Logmon instance = Logmon.getInstance();
        if (instance == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        for (Map.Entry<String, Integer> stringIntegerEntry : params.entrySet()) {
            sb.append(",\"" + stringIntegerEntry.getKey() + "\":" + stringIntegerEntry.getValue());
        }
        String data = sb.append("}").toString().replaceFirst(",", "");
        instance.sendKeyEvent(eventName.replace(".", ""), data);
    }

    public static void onKEvent(String eventName, int uid, int channelId) {
        HashMap<String, Integer> params = new HashMap<>();
        params.put("uid", uid);
        params.put("channelid", channelId);
        onKEvent(eventName, params);
    }

    public void initialize() {
        isInit = true;
        Log.d(TAG, "initialize: 友盟抽样 = " + umengControll);
        Log.d(TAG, "initialize: 上传地址 = " + getUrl());
        date = "log" + TimeUtils.getToday();
        Log.d(TAG, "initialize: data = " + date);
        // The null checks keep repeated calls from scheduling a second task. The first run is
        // immediate, then every 120000 ms.
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // A leftover .gz means the previous upload never got a code 0 reply, so this
                    // tick only retries it.
                    if (!isLastUploadComplete()) {
                        Log.d(TAG, "run: 重传上次的日志");
                        uploadLastFile();
                        return;
                    }
                    // The config value for today's key (default "0") is tested with a substring
                    // match against the uid's decimal text.
                    if (Umengs.getUmengConfigParams(date, "0").contains(String.valueOf(uid))) {
                        boolean b = DuduSharePreferences.getAppSp().getBoolean(date, false);
                        if (!b) {
                            Log.d(TAG, "run: 收到上传命令");
                            upload();
                            // The flag is set once the upload is queued, not when it succeeds; a
                            // failed send is still retried through the leftover .gz.
                            DuduSharePreferences.getAppSp().edit().putBoolean(date, true).commit();
                        }
                    } else if (isMaxSize()) {
                        Log.d(TAG, "run: 日志大小达到条件");
                        if (needSendLog()) {
                            upload();
                        } else {
                            deleteLogFile();
                        }
                    }
                }
            };
        }
        if (timer == null) {
            timer = new Timer();
            timer.schedule(timerTask, 0, 2 * 60 * 1000);
        }
    }

    private void deleteLogFile() {
        getFile().delete();
    }

    public Logmon setUid(int uid) {
        this.uid = uid;
        return this;
    }

    public Logmon setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
        return this;
    }

    public Logmon setUmengControll(int umengControll) {
        Logmon.umengControll = umengControll;
        return this;
    }

    private String getJsonParse(@NonNull String function, @NonNull String event) {

        uid = CurrentUserInfo.getUID();

        // Time is in seconds. function and event are inserted through %s as they are, so quotes in
        // them end up in the record unescaped.
        String jsonFormat = "{\"time\":%d,\"uid\":%d,\"function\":\"%s\",\"event\":\"%s\"}";
        return String.format(jsonFormat, System.currentTimeMillis() / 1000, uid, function, event);
    }

    private File getFile() {

        // Creates an empty log if none exists. A creation failure is only printed, and the File is
        // returned anyway.
        File file = new File(dirPath, "event.log");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    private void save(String function, String event) {
        String jsonParse = getJsonParse(function, event);
        Log.d(TAG, "save: " + jsonParse);
        File file = getFile();
        try {
            // Opened in append mode, so each call adds one line. Any failure is logged and that
            // event is lost.
            PrintWriter printWriter = new PrintWriter(new FileOutputStream(file, true));
            printWriter.println(jsonParse);
            printWriter.flush();
            printWriter.close();
        } catch (Exception e) {
            Log.e(TAG, "save: " + e.getMessage(), e);
        }
    }

    public void upload() {
        // The gzip command normally replaces event.log with event.log.gz, so the next save starts
        // a fresh log through getFile.
        String path = gzip(getFile());
        if (TextUtils.isEmpty(getUrl()) || TextUtils.isEmpty(path)) {
            return;
        }
        // The returned path is built after the gzip process has finished.
        upLoadFile(getUrl(), new File(path), uploadCallback);
    }

    public void uploadLastFile() {
        if (TextUtils.isEmpty(getUrl())) {
            return;
        }
        // Resends the existing .gz without compressing anything again.
        upLoadFile(getUrl(), new File(getFile().getAbsolutePath() + ".gz"), uploadCallback);
    }

    /**
     * Success is detected by the substring "code":0, in the body. Only then is the .gz deleted; on
     * any other reply or on failure it stays for the timer to retry.
     */
    private Callback uploadCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String string = response.body().string();
            Log.d(TAG, "onResponse: url = " + getUrl());
            Log.d(TAG, "onResponse: 上传日志:" + string);
            if (string.contains("\"code\":0,")) {
                Log.d(TAG, "onResponse: 上传成功，删除文件");
                new File(getFile().getAbsolutePath() + ".gz").delete();
            }
        }
    };

    /**
     * The request is a single-part form whose filename is always event.log.gz. enqueue runs it
     * asynchronously, so the callback fires on an OkHttp thread.
     */
    private void upLoadFile(@NonNull String url, @NonNull File file, Callback callback) {
        OkHttpClient client = new OkHttpClient();
        MediaType fileType = MediaType.parse("application/octet-stream");
        RequestBody body = RequestBody.create(fileType, file);

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addPart(Headers.of("Content-Disposition", "form-data;filename=\"event.log.gz\""), body).build();
        Request request = new Request.Builder().url(url).post(requestBody).build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * GET request whose query is built from Urls.ACTION_COUNT plus the appName, event and data
     * parameters; the reply is only logged.
     */
    private void sendKeyEvent(String event, String data) {
        Map<String, String> params = new HashMap<>();
        params.put("appName", "dudu_android_fix");
        params.put("event", event);
        params.put("data", data);
        String url = UtilText.httpBuildQuery(Urls.ACTION_COUNT, params);
        Log.d(TAG, "sendKeyEvent: " + url);
        OkHttpClient okHttpClient = getOkHttpClient();
        if (okHttpClient == null) {
            return;
        }
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse: " + response.body().string());
            }
        });
    }

    private boolean isLastUploadComplete() {
        File file = new File(getFile().getAbsolutePath() + ".gz");
        return !file.exists();
    }

    private boolean isMaxSize() {
        File file = getFile();
        Log.d(TAG, "isMaxSize: current size " + file.length());
        // The threshold is 409600 bytes, tested strictly greater-than.
        return file.length() > (1024 * 400);
    }

    private boolean needSendLog() {
        if (uid == 0) {
            return false;
        }
        if (Logmon.umengControll == 0) {
            return false;
        }

        // The last two digits of the uid pick the bucket: with umengControll 30, uid 1225 (25) is
        // sampled and uid 1234 (34) is not.
        int x = uid % 100;
        return x < Logmon.umengControll;
    }

    private String gzip(@NonNull File file) {
        String cmd = "gzip " + file.getAbsolutePath();
        Runtime r = Runtime.getRuntime();
        try {
            // Blocks until the external gzip process ends. Its exit code is not checked, so the
            // .gz path is returned whenever no exception occurs.
            r.exec(cmd).waitFor();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (InterruptedException e) {
            // Restores the interrupt flag before reporting failure with null.
            Thread.currentThread().interrupt();
            return null;
        }
        return file.getAbsolutePath() + ".gz";
    }

    public Logmon setVersion(String version) {
        this.version = version;
        return this;
    }

    private String getUrl() {
        uid = CurrentUserInfo.getUID();
        // Produces, for example, actionUrl + "?uid=7&os=android&version=1.0-MODEL-RELEASE",
        // reading the uid fresh each time.
        return this.actionUrl + "?uid=" + uid + "&os=android&version=" + version + "-" + Build.MODEL + "-" + Build.VERSION.RELEASE;
    }
}
