/*
 * Sends playback reports to a fixed HTTP endpoint. The public step methods supply fixed product
 * and step codes. reportStep derives vid, host and format from the stream URL and adds a random
 * pid, the build version, a device string and a timestamp. It hands the DataModel to postReport,
 * which appends the model's toUrl query to the endpoint and issues a GET. Exceptions are logged or
 * swallowed rather than thrown to callers, and the only state kept is the singleton.
 */
package com.selvalio.ucommon.report;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.selvalio.ucommon.UBuild;
import com.selvalio.ucommon.Utils;
import com.selvalio.ucommon.xlog.L;

import java.util.UUID;

public class DataModelHttpApi {

    private static DataModelHttpApi sInstance;

    /**
     * Lazily creates the shared instance; the second null check inside the class lock stops two
     * first callers from both constructing one.
     */
    public static DataModelHttpApi getInstance() {
        if (null == sInstance) {
            synchronized (DataModelHttpApi.class) {
                if (null == sInstance) {
                    sInstance = new DataModelHttpApi();
                }
            }
        }
        return sInstance;
    }

    private static final String URL_LIVE_REPORT = "http://report.video.example:8080/report";

    /**
     * Returns true only when a model was given and Utils.get returned a non-empty body; a null
     * model, an empty reply or any exception all give false.
     */
    private boolean postReport(DataModel model) {
        boolean isPost = false;
        try {
            if (model != null) {
                String response = Utils.get(URL_LIVE_REPORT + "?" + model.toUrl());
                isPost = !TextUtils.isEmpty(response);
            }
        } catch (Exception e) {}
        return isPost;
    }

    // api
    public void reportStep20(String url, String timeInMilli, String timeInCache, String timeInMicro, String errorcode, String cameraId, String ip, int consumeTime, int recTimes) {
        // Fixes product 1, step 20 and bi "0", passing the other arguments straight through to
        // reportStep in the order shown.
        reportStep(1, 20, timeInMilli, timeInCache, timeInMicro, "0", errorcode, url, cameraId, ip, consumeTime, recTimes);
    }

    public void reportStep120(String url, String timeToRender, String timeInCache, String timeInMicro, String errorcode, String cameraId, String ip, int consumeTime, int loadDurationInMill) {
        // Same as reportStep20, but with product 0 and step 120.
        reportStep(0, 120, timeToRender, timeInCache, timeInMicro, "0", errorcode, url, cameraId, ip, consumeTime, loadDurationInMill);
    }

    /**
     * Maps the type name from Utils to a small code, e.g. "WIFI" gives 1 and "LTE" gives 4. An
     * empty name, a name not listed, or an exception gives 0.
     */
    public static int network(Context context) {
        try {
            String network = Utils.getNetworkTypeName(context);
            if (!TextUtils.isEmpty(network)) {
                switch (network) {
                    case "WIFI":
                        return 1;
                    case "EVDO":
                    case "HSDPA":
                    case "UMTS":
                        return 2;
                    case "CDMA":
                        return 3;
                    case "LTE":
                        return 4;
                    case "EGDE":
                    case "GPRS":
                        return 5;
                    case "ETHERNET":
                        return 6;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            L.d(UBuild.NAME, e.toString());
        }

        return 0;
    }

    /**
     * Returns "unknown" for an empty URL; otherwise returns whatever Uri reports as the host.
     */
    private String host(String url) {
        String host = "unknown";
        if (!TextUtils.isEmpty(url)) {
            try {
                host = Uri.parse(url).getHost();
            } catch (Exception e) {
                L.d(UBuild.NAME, "data parse host failed.");
            }
        }
        return host;
    }

    private static String vid(String url) {
        String vid = "unknown";
        if (!TextUtils.isEmpty(url)) {
            try {
                vid = Uri.parse(url).getPath();
            } catch (Exception e) {
                L.d(UBuild.NAME, "data parse host failed.");
            }
        }
        return vid;
    }

    /**
     * The path suffix tests for mp4 and flv run before the rtmp scheme test, so a URL matching
     * both takes the path code; "/live/a.flv" gives 2, and anything unmatched gives 0.
     */
    private static int format(String url) {
        String vid = vid(url);
        if (Utils.endIgnoreCaseWith(Utils.makeSafe(vid), "mp4")) {
            return 1;
        } else if (Utils.endIgnoreCaseWith(Utils.makeSafe(vid), "flv")) {
            return 2;
        } else if (Utils.startIgnoreCaseWith(Utils.makeSafe(url), "rtmp")) {
            return 3;
        } else if (Utils.endIgnoreCaseWith(Utils.makeSafe(vid), "m3u8")) {
            return 4;
        }
        return 0;
    }

    private void reportStep(int product,
                            int step,
                            String val,
                            String val1,
                            String val2,
                            String bi,
                            String bt,
                            String url,
                            String ip,
                            String cameraId,
                            int platform,
                            int network) {

        try {
            DataModel model = new DataModel();
            // The pid is an MD5 of a random UUID plus the current millis, so each report carries a
            // fresh id. The version comes out as "UCommon-1.0.4", and env as "Android:" followed
            // by brand, model and SDK level joined by underscores. vals repeats the same step.
            model.vid(vid(url))
                    .host(host(url))
                    .step(step)
                    .loc(ip)
                    .vurl(url)
                    .pid(Utils.md5(UUID.randomUUID().toString() + System.currentTimeMillis()))
                    .version(UBuild.NAME + "-" + UBuild.VERSION)
                    .env("Android:" + Utils.getDeviceBrand().trim() + "_" + Utils.getDeviceModel().trim() + "_" + Utils.getAndroidSDKVersionInt())
                    .vals(step, val, val1, val2, bi, bt)
                    .cmid(cameraId)
                    .platform(platform + "")
                    .timestamp(Utils.getDateFormatString())
                    .format(format(url))
                    .network(network + "")
                    .product(product);

            // The outcome is only logged; a failed post is not retried.
            boolean state = postReport(model);
            L.d(UBuild.NAME, "product:" + model.product + " report state = " + state);
        } catch (Exception e) {
            L.d(UBuild.NAME, e.toString());
        }
    }
}
