package com.quadania.mobileappsdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quadania.mobileappsdk.log.GiantSDKLog;
import com.quadania.mobileappsdk.utils.ActivityUtils;
import com.quadania.mobileappsdk.webview.ZTBaseWebActivity;
import com.quadania.mobileappsdk.sdk.Md5Util;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import giant.datasdk.api.GADCSDKApi;

import org.json.JSONObject;

/**
 * The SDK base: one channel adapter instance, the game's listener, the pay info and the
 * "config.*" settings (manifest meta-data) in getUserInfo().
 */
public abstract class IZTLibBase extends IZTLibBaseExtend {
    public static final String TAG = "GiantSDK";
    /** The channel adapter built into this app. */
    private static final String ADAPTER_CLASS = "com.quadania.pay.sdk.ZTLibPaySdk";
    private static final String PAY_SIGN_VERSION = "1.0";

    private static IZTLibBase sInstance;
    private static final Map<String, String> sUserInfo = new HashMap<>();

    protected Activity mActivity;
    private IZTListener mListener;
    private ZTPayInfo mPayInfo;
    private boolean mLandscape;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static IZTLibBase newInstance(Activity activity) {
        try {
            if (sInstance == null) {
                sInstance = (IZTLibBase) Class.forName(ADAPTER_CLASS).newInstance();
            }
        } catch (Exception e) {
            throw new IllegalStateException("no channel adapter " + ADAPTER_CLASS, e);
        }
        sInstance.mActivity = activity;
        ActivityUtils.init(activity.getApplication());
        sInstance.loadConfig(activity);
        return sInstance;
    }

    public static IZTLibBase getInstance() {
        return sInstance;
    }

    public static Map<String, String> getUserInfo() {
        return sUserInfo;
    }

    /** Reads the application's "config.*" meta-data into getUserInfo(). */
    private void loadConfig(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                for (String key : meta.keySet()) {
                    if (key.startsWith("config.")) {
                        sUserInfo.put(key, String.valueOf(meta.get(key)));
                    }
                }
            }
        } catch (Exception e) {
            GiantSDKLog.getInstance().e(TAG, "loadConfig " + e.getMessage());
        }
    }

    public void enableDebugMode() {
        GiantSDKLog.getInstance().setDebug(true);
    }

    public void initQuadaNia(String uniqueId, String gameName, boolean bOrientationLandscape, IZTListener ztMsgListener) {
        mListener = ztMsgListener;
        mLandscape = bOrientationLandscape;
        sUserInfo.put("game_id", uniqueId);
        GADCSDKApi.instance(mActivity).init(uniqueId, String.valueOf(getPlatform()));
    }

    public void loginQuadaNia(String serverId, String roleId, boolean bAutoLogin) {
        sUserInfo.put("server_id", serverId);
        sUserInfo.put("role_id", roleId);
    }

    public void switchAccountQuadaNia() {
        sUserInfo.remove("accid");
        sUserInfo.remove("entity");
        sUserInfo.remove("sign");
    }

    public abstract int getPlatform();

    public abstract boolean isLogined();

    public abstract String getAdapter();

    public abstract String getChannelSDKVersion();

    public int getFrameworkCode() {
        return 1;
    }

    public boolean payQuadaNia(ZTPayInfo ztPayInfo) {
        setPayInfo(ztPayInfo);
        covertPayParams(ztPayInfo);
        postPayQuadaNia();
        return true;
    }

    protected abstract void postPayQuadaNia();

    public ZTPayInfo getPayInfo() {
        return mPayInfo;
    }

    public void setPayInfo(ZTPayInfo payInfo) {
        mPayInfo = payInfo;
    }

    /**
     * Turns the game's pay info into the signed order parameters of the pay page (JSON extra):
     * the values sorted by key, joined as k=v with '&', the app key appended, MD5.
     */
    protected void covertPayParams(ZTPayInfo info) {
        try {
            Map<String, String> p = new TreeMap<>();
            p.put("appid", info.getGameId());
            p.put("pid", info.getProductId());
            p.put("subject", info.getProductName());
            p.put("fee", String.valueOf(info.getAmount()));
            p.put("uid", info.getOpenid());
            p.put("order3rd", info.getOrderId() == null ? "" : info.getOrderId());
            p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            p.put("notify", nonNull(sUserInfo.get("config.pay.notify")));
            p.put("ter", "android");
            p.put("v", PAY_SIGN_VERSION);
            p.put("viewtype", mLandscape ? "2" : "1");
            StringBuilder sb = new StringBuilder();
            JSONObject jo = new JSONObject();
            for (Map.Entry<String, String> e : p.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(e.getKey()).append('=').append(nonNull(e.getValue()));
                jo.put(e.getKey(), nonNull(e.getValue()));
            }
            jo.put("viewtype", mLandscape ? 2 : 1);
            jo.put("sign", Md5Util.strMD5(sb + nonNull(sUserInfo.get("config.app_key"))));
            info.setJsonExtra(jo);
        } catch (Exception e) {
            GiantSDKLog.getInstance().e(TAG, "covertPayParams " + e.getMessage());
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Hands a message to the game's listener on the main thread.
     */
    public void sendMessage(final int type, final ZTMessage msg) {
        GiantSDKLog.getInstance().d(TAG, "sendMessage type=" + type + ",errcode=" + msg.errcode);
        final IZTListener listener = mListener;
        if (listener == null) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                listener.onFinished(type, msg.errcode, msg.getJson_obj());
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mMainHandler.post(r);
        }
    }

    public Activity getActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mActivity;
    }

    public boolean isLandscape() {
        return mLandscape;
    }

    /** The channel has no real-name flow of its own; the SDK's dialog is used. */
    public boolean isHasRealNameAuth() {
        return false;
    }

    public void realNameAuth() {
    }

    /** The SDK's dialog bound a real name (the server's answer); this channel has nothing of its own to update. */
    public void channelRealNameCallBack(JSONObject result) {
    }

    /** Opens a page (policies, rule pages) in the SDK's web screen. */
    public void openBaseWeb(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(mActivity, ZTBaseWebActivity.class);
        intent.putExtra(ZTBaseWebActivity.WEB_URL, url);
        intent.putExtra(ZTBaseWebActivity.WEB_GAMEID, sUserInfo.get("game_id"));
        intent.putExtra(ZTBaseWebActivity.WEB_ISLANDSCAPE, mLandscape);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }

    /** A data-SDK event of the game (key, JSON value); immediately uploads at once. */
    public void onGAEvent(String gameId, String key, String value, int type, boolean immediately) {
        GADCSDKApi api = GADCSDKApi.instance(mActivity);
        if (api.appId == null) {
            api.appId = gameId;
        }
        api.event(key, value, type, immediately);
    }
}
