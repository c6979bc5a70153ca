package giant.datasdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.quadania.mobileappsdk.datasdk.api.GADCSDKConfig;
import com.quadania.mobileappsdk.datasdk.api.GADCUploadPolicy;

import org.json.JSONObject;

import java.io.IOException;

import giant.datasdk.data.GADCWrappedData;
import giant.datasdk.internal.GADCFile;
import giant.datasdk.internal.GADCLog;
import giant.datasdk.internal.GADCNoProguard;
import giant.datasdk.internal.scheduler.Job;
import giant.datasdk.internal.scheduler.JobScheduledCallback;
import giant.datasdk.internal.scheduler.JobType;
import giant.datasdk.internal.scheduler.WrapScheduler;

/**
 * The data SDK: events are written to files (with the device's basic data) and uploaded to the
 * data server by a timer (config trigger time, seconds) and when the app goes to the background or
 * foreground, as the config's upload policies say. The server address is a setting: the system
 * property "gadc.server.url" replaces the default.
 */
public class GADCSDKApi implements GADCNoProguard {
    static final String DEFAULT_SERVER_URL = "https://dc.sdk.example/gadc/upload";
    private static final int UPLOAD_JOB_ID = 1001;
    private static GADCSDKApi sInstance;

    private final Context context;
    public String appId;
    public String adId;
    public String channelId;
    public GADCSDKConfig config;
    public String serverUrl = System.getProperty("gadc.server.url", DEFAULT_SERVER_URL);
    private boolean started;
    private int startedActivities;

    private GADCSDKApi(Context context) {
        this.context = context;
    }

    public static synchronized GADCSDKApi instance(Context context) {
        if (sInstance == null) {
            sInstance = new GADCSDKApi(context.getApplicationContext());
        }
        return sInstance;
    }

    public void init(String appId, String channelId) {
        init(appId, channelId, new GADCSDKConfig());
    }

    public synchronized void init(String appId, String channelId, final GADCSDKConfig config) {
        this.appId = appId;
        this.channelId = channelId;
        this.config = config;
        if (started) {
            return;
        }
        started = true;
        WrapScheduler.getInstance(context).addJob(new Job(UPLOAD_JOB_ID, JobType.JOB_TYPE_HANDLER,
                config.getTriggerTime() * 1000L, false, new JobScheduledCallback() {
            @Override
            public void onJobScheduled(Context ctx, Job job) {
                GADCFile.traverseToZipAndUpload(ctx);
            }
        }, null));
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(Activity activity) {
                    if (startedActivities++ == 0 && config.isContainPolicy(GADCUploadPolicy.GADC_UploadDataPolicyEnterForground)) {
                        GADCFile.traverseToZipAndUpload(context);
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    if (--startedActivities == 0 && config.isContainPolicy(GADCUploadPolicy.GADC_UploadDataPolicyEnterBackground)) {
                        GADCFile.traverseToZipAndUpload(context);
                    }
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
        if (config.isShouldUploadBaseData()) {
            try {
                store("base", new JSONObject(GADCWrappedData.instance(context).buildAllData()), 0);
            } catch (RuntimeException e) {
                GADCLog.e(e, "base data not collected");
            }
        }
    }

    /**
     * Stores one event; immediately also starts an upload of everything stored.
     */
    public void event(String key, String value, int type, boolean immediately) {
        JSONObject record = new JSONObject(GADCWrappedData.instance(context).buildSimpleData());
        try {
            record.put("eventkey", key);
            record.put("eventvalue", value);
        } catch (Exception ignored) {
        }
        store("event", record, type);
        if (immediately) {
            GADCFile.traverseToZipAndUpload(context);
        }
    }

    private void store(String kind, JSONObject record, int type) {
        try {
            record.put("kind", kind);
            record.put("eventtype", type);
            GADCFile.write(context, record.toString());
        } catch (IOException e) {
            GADCLog.e(e, "store " + kind);
        } catch (Exception e) {
            GADCLog.e(e, "record " + kind);
        }
    }
}
