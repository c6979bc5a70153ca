package com.quadania.mobileappsdk.sdk;

import android.content.Context;

import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.log.GiantSDKLog;

import org.json.JSONObject;

import giant.datasdk.api.GADCSDKApi;

/**
 * Tracking points of the SDK: each becomes a data-SDK event "pt.&lt;id&gt;" with a JSON value.
 */
public class ZTBuriedPoint {
    public static void sdkBuriedPoint(String pointId, String extra) {
        send(pointId, "extra", extra, null);
    }

    public static void sdkBuriedPointWithGameId(String pointId, String extra) {
        send(pointId, "extra", extra, IZTLibBase.getUserInfo().get("game_id"));
    }

    public static void clientBuriedPoint8001(int type, String action, int result, String info) {
        send("8001", "info", info + "|type:" + type + "|action:" + action + "|result:" + result, null);
    }

    public static void clientErrorBuriedPoint2001(String gameId, String pointId, String callLog) {
        send(pointId, "calllog", callLog, gameId);
    }

    private static void send(String pointId, String key, String value, String gameId) {
        try {
            IZTLibBase base = IZTLibBase.getInstance();
            Context context = base == null ? null : base.getContext();
            if (context == null) {
                return;
            }
            JSONObject jo = new JSONObject();
            jo.put(key, value == null ? "" : value);
            if (gameId != null) {
                jo.put("game_id", gameId);
            }
            GADCSDKApi.instance(context).event("pt." + pointId, jo.toString(), 0, false);
        } catch (Throwable e) {
            GiantSDKLog.getInstance().e(IZTLibBase.TAG, "buried point " + pointId + ": " + e.getMessage());
        }
    }
}
