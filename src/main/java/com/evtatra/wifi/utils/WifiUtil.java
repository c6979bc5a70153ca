/*
 * Gathers device, package and display facts for the Wi-Fi module and wraps password encoding. A
 * lazily created shared instance caches the telephony, package and app-ops services taken from
 * WifiPassword's context when it is constructed, and the instance methods read those cached
 * services. The static helpers fetch the context or preferences themselves on each call. Password
 * encoding and decoding both go through JniUtil with mode 1 and a key read from PreferenceManager,
 * so both depend on that key being stored first. Most lookups catch their expected exceptions and
 * fall back to an empty string, a default, false or the unchanged input.
 */
package com.evtatra.wifi.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.evtatra.wifi.WifiPassword;
import com.evtatra.wifi.account.SyncProvider;
import com.evtatra.wifisdk.utils.JniUtil;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

public class WifiUtil {
	public static final String SSID_KEY = "wifi_ssid";
    public static final String IDENTITY_KEY = "wifi_identity";
    public static final String PASSWORD_KEY = "wifi_password";
    public static final String CLICK_FROM_KEY = "click_from";
    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final int TWO = 2;
    /**
     * Value returned by getVersion.
     */
    public static final String VERSION = "W1.0.2";
    public static final String DEFAULT_CODE = "100";
    public static final String ENCRYPTION_KEY = "e5b08fe5a4a9e5a4a9e79c9fe7aca821";
    /**
     * Manifest meta-data name that getWifiAppKey reads from the application's own entry.
     */
    private static final String APP_KEY_META_NAME = "WIFI_APPKEY";
    private static WifiUtil instance;
    private TelephonyManager telephonyManager;
    private PackageManager packageManager;
    private AppOpsManager appOpsManager;

    /**
     * The services are only fetched when WifiPassword already has a context; otherwise all three
     * fields stay null.
     */
    public WifiUtil() {
        if (WifiPassword.getContext() != null) {
            telephonyManager = (TelephonyManager) WifiPassword.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            packageManager = WifiPassword.getContext().getPackageManager();
            appOpsManager = (AppOpsManager) WifiPassword.getContext().getSystemService(Context.APP_OPS_SERVICE);
        }
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards, so the services
     * it caches come from whatever context existed at that first call.
     */
    public static WifiUtil getInstance() {
        if (instance == null) {
            instance = new WifiUtil();
        }
        return instance;
    }

    /**
     * Returns "" when the device id is null, and null when a SecurityException is thrown because
     * the caller lacks the phone-state permission.
     */
    public String getIMEI() {
        String ret = null;
        try {
            ret = telephonyManager.getDeviceId() == null ? "" : telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Same result rules as getIMEI: "" for a null number, null when a SecurityException is thrown.
     */
    public String getMSISDN() {
        String ret = null;
        try {
            ret = telephonyManager.getLine1Number() == null ? "" : telephonyManager.getLine1Number();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Looks up the given context's own package and returns its user-visible label, or "" when the
     * package cannot be found.
     */
    public String getApkName(Context context) {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return (String) (applicationInfo == null ? "" : packageManager.getApplicationLabel(applicationInfo));
    }

    /**
     * Starts from a default authority, for example "com.example.app.wifisdk.provider" for package
     * com.example.app. It is replaced by the authority declared for SyncProvider when the package
     * manager finds that provider.
     */
    public String getProviderAuthority(Context context) {
        String authority = context.getPackageName() + ".wifisdk.provider";
        ProviderInfo info;
        ComponentName componentName = new ComponentName(context.getPackageName(), SyncProvider.class.getName());
        try {
            info = packageManager.getProviderInfo(componentName, PackageManager.GET_META_DATA);
            authority = info.authority;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return authority;
    }

    /**
     * The argument is used as a package name. Returns false when there is no context or the
     * package lookup throws.
     */
    public static boolean isAppInstalled(String uri) {
        boolean installed = false;
        Context context = WifiPassword.getContext();
        if (context != null) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(uri, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (packageInfo == null) {
                installed = false;
            } else {
                installed = true;
            }
        }
        return installed;
    }

    /**
     * get status bar height
     */
    public static int getStatusHeight(Activity activity) {
        // The top of the visible display frame equals the status bar height once the window is
        // laid out below the bar. It reads 0 before layout or for a full-screen window, and that
        // triggers the fallback below.
        Rect frame = new Rect();
        //获取状态栏高度
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        if (0 == statusBarHeight) {
            Class<?> c = null;
            Object obj = null;
            Field field = null;
            int resourceId = 0;
            try {
                // The fallback reads the platform's internal dimen resource id by reflection and
                // converts it to pixels. Any of the caught failures leaves the result at 0.
                c = Class.forName("com.android.internal.R$dimen");
                obj = c.newInstance();
                field = c.getField("status_bar_height");
                resourceId = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * Encodes only when both the password and the stored key are non-empty; otherwise the input is
     * returned unchanged, so null and "" pass through.
     */
    public static String encodePassword(String password) {
        String encode = PreferenceManager.getInstance().getPasswordKey();
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(encode)) {
            return JniUtil.EncodeParams(1, encode, password);
        }
        return password;
    }

    /**
     * Uses the same mode and key as encodePassword and returns the input unchanged under the same
     * conditions.
     */
    public static String decodePassword(String password) {
        String encode = PreferenceManager.getInstance().getPasswordKey();
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(encode)) {
            return JniUtil.DecodeResults(1, encode, password);
        }
        return password;
    }

    /**
     * Returns "" when there is no context or package manager. The NullPointerException catch
     * covers an application with no meta-data bundle, and that case also leaves "".
     */
    public static String getWifiAppKey() {
        Context context = WifiPassword.getContext();
        String appKey = "";
        if (context == null || context.getPackageManager() == null) {
            return appKey;
        }

        ApplicationInfo info = null;
        try {
            info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Log.d("jdoe", "uid = " + info.uid);
            if (info != null) {
                // Bundle.getString returns null when the WIFI_APPKEY entry is absent, so callers
                // can receive null as well as "".
                appKey = info.metaData.getString(APP_KEY_META_NAME);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return appKey;
    }

    public static String getVersion() {
        return VERSION;
    }

    /**
     * Collects the names of every installed package, then checks membership. Returns false when
     * the list is null or the name is absent.
     */
    public boolean hasInstalled(String packageName) {
        boolean hasInstalled = false;
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new LinkedList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        hasInstalled = pName.contains(packageName);
        return hasInstalled;
    }

    /**
     * Passes the given string as an app-op name with the calling uid and returns the resulting op
     * mode.
     */
    public int checkPermission(Context context, String permission) {
        // -1 remains the result below KitKat and whenever the check throws, since the exception is
        // swallowed.
        int ret = -1;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ret = appOpsManager.checkOpNoThrow(permission, Binder.getCallingUid(), context.getPackageName());
            }
        } catch (Exception e) {

        }
        return ret;
    }
}
