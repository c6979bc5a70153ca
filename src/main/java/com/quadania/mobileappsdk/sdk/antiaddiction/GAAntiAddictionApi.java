/*
 * Shows anti-addiction dialogs and, while a session lasts, reports play time to a server at a
 * fixed interval. Login and payment responses pass their "realname" block in, which can set the
 * shared static intval and duration. The block's reject code goes through rejectToView, which
 * either starts the host's own real-name flow or opens a dialog via gotoAntiAddictionView. A login
 * with a non-zero intval starts a main-thread timer. Each tick signs and posts the time span since
 * time_begin, and the server's reply can stop the timer or route a new reject code. The static
 * isShowing flag is shared with the dialogs, whose dismiss clears it.
 */
package com.quadania.mobileappsdk.sdk.antiaddiction;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.ZTDeviceUtil;
import com.quadania.mobileappsdk.http.RequestParams;
import com.quadania.mobileappsdk.http.httpservice.ZTHttpService;
import com.quadania.mobileappsdk.http.httpservice.callback.ZTDefaultAsynCallback;
import com.quadania.mobileappsdk.http.httpservice.response.ZTHttpBaseBean;
import com.quadania.mobileappsdk.log.GiantSDKLog;
import com.quadania.mobileappsdk.sdk.Md5Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 防沉迷接口
 */
public final class GAAntiAddictionApi {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private volatile static GAAntiAddictionApi instance;
    /**
     * Minutes between play-time reports; 0 means no polling, and both the timer and the response
     * handler check it before going on.
     */
    public static volatile int intval = 0;
    public static int duration = 0;
    /**
     * One minute in milliseconds; with intval 5 the timer fires every 5 * 60000 = 300000 ms.
     */
    private static final int delayMillis = 60 * 1000;
    private Handler mGAAAMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set while an anti-addiction dialog is open, so only one is shown at a time; dialog dismiss
     * resets it.
     */
    public static boolean isShowing = false;

    private GARealNameDialog mGARealNameDialog;
    private GAAntiAddictionH5Dialog mGAAntiAddictionH5Dialog;

    public static GAAntiAddictionApi getInstance() {
        if (instance == null) {
            synchronized (GAAntiAddictionApi.class) {
                if (null == instance) {
                    instance = new GAAntiAddictionApi();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so two callers cannot both pass the isShowing check. While a dialog is open,
     * type 0 dismisses whichever dialog is visible and any other type is ignored.
     */
    public synchronized void gotoAntiAddictionView(Context context, int type) {
        if (isShowing) {
            if (type == 0) {
                if (null != mGARealNameDialog && mGARealNameDialog.isShowing()) {
                    mGARealNameDialog.dismiss();
                } else if (null != mGAAntiAddictionH5Dialog && mGAAntiAddictionH5Dialog.isShowing()) {
                    mGAAntiAddictionH5Dialog.dismiss();
                }
            }
            return;
        }
        // Claimed before any dialog is built; every branch below either shows a dialog or resets
        // the flag.
        isShowing = true;

        // 实名认证
        if (2 == type || 4 == type) {
            // 实名认证
            if (null != mGARealNameDialog && mGARealNameDialog.isShowing()) {
                return;
            }
            // Types 2 and 4 always get a fresh real-name dialog with the type passed in.
            mGARealNameDialog = new GARealNameDialog(context);
            mGARealNameDialog.setType(type);
            mGARealNameDialog.show();

            return;
        }

        // Any other non-zero type opens the H5 dialog. Type 0 with nothing showing only releases
        // the flag it just set.
        if (type != 0) {
            if (null != mGAAntiAddictionH5Dialog && mGAAntiAddictionH5Dialog.isShowing()) {
                return;
            }

            mGAAntiAddictionH5Dialog = new GAAntiAddictionH5Dialog(context);
            mGAAntiAddictionH5Dialog.setType(type);
            mGAAntiAddictionH5Dialog.show();
        } else {
            isShowing = false;
        }
    }

    /**
     * For reject 12 or 14, a host that supplies its own real-name auth gets polling stopped and
     * its flow started instead of the SDK dialog. Every other code, 0 included, goes straight to
     * gotoAntiAddictionView.
     */
    private void rejectToView(int reject) {
        if (12 == reject) {

            if (IZTLibBase.getInstance().isHasRealNameAuth()) {
                clear();
                IZTLibBase.getInstance().realNameAuth();
            } else {
                gotoAntiAddictionView(IZTLibBase.getInstance().getContext(), reject);
            }

        } else if (14 == reject) {

            if (IZTLibBase.getInstance().isHasRealNameAuth()) {
                clear();
                IZTLibBase.getInstance().realNameAuth();
            } else {
                gotoAntiAddictionView(IZTLibBase.getInstance().getContext(), reject);
            }

        } else {
            gotoAntiAddictionView(IZTLibBase.getInstance().getContext(), reject);
        }
    }

    /**
     * 充值拦截
     */
    public void payAntiAddictionResponse(JSONObject _jObject) {

        // Only a "realname" object holding a "reject" key does anything; parse errors are logged
        // and swallowed.
        try {
            if (_jObject.has("realname")) {
                JSONObject _realnameJsonObject = _jObject.getJSONObject("realname");

                if (_realnameJsonObject.has("reject")) {
                    rejectToView(_realnameJsonObject.optInt("reject"));
                }
            }
        } catch (Throwable throwable) {
            GiantSDKLog.getInstance().e(IZTLibBase.TAG, "GAAntiAddictionApi:payAntiAddictionResponse-" + throwable.getMessage());
        }
    }

    /**
     * Start of the play-time span being reported, in epoch milliseconds; reset at login and after
     * each accepted report.
     */
    private long time_begin = 0;

    /**
     * 登录防沉迷验证
     */
    public void loginAntiAddictionResponse(JSONObject _jObject) {

        // Reset first, so a response with no intval stops any polling left over from a previous
        // login.
        intval = 0;
        try {
            if (_jObject.has("entity")) {
                JSONObject _effectiveJsonObject = _jObject.getJSONObject("entity");
                if (_effectiveJsonObject.has("openid")) {
                    // For an openid without the "1-" prefix, the call with type 0 closes any
                    // dialog already open.
                    if (!_effectiveJsonObject.optString("openid").startsWith("1-")) {
                        gotoAntiAddictionView(IZTLibBase.getInstance().getContext(), 0);
                    }
                }
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        try {
            if (_jObject.has("realname")) {
                JSONObject _realnameJsonObject = _jObject.getJSONObject("realname");

                if (_realnameJsonObject.has("reject")) {

                    // duration is read by the real-name prompt to show remaining minutes; both
                    // values are only updated when a reject is present.
                    if (_realnameJsonObject.has("duration")) {
                        duration = _realnameJsonObject.optInt("duration");
                    }
                    if (_realnameJsonObject.has("intval")) {
                        intval = _realnameJsonObject.optInt("intval");
                    }

                    rejectToView(_realnameJsonObject.optInt("reject"));
                }
            }

        } catch (Throwable throwable) {
            GiantSDKLog.getInstance().e(IZTLibBase.TAG, "GAAntiAddictionApi:loginAntiAddictionResponse-" + throwable.getMessage());
        }

        // Either branch restarts the span. Polling is cancelled or rescheduled, so a repeat login
        // never leaves two timers queued.
        if (intval == 0) {
            cancelActive();
            time_begin = System.currentTimeMillis();
        } else {
            time_begin = System.currentTimeMillis();
            postActive();
        }
    }

    /**
     * Reposts itself after each report while intval is non-zero. The post is async, so the next
     * tick does not wait for the server reply.
     */
    private Runnable activeRunnable = new Runnable() {
        @Override
        public void run() {
            active();
            if (intval == 0) {
                return;
            }
            mGAAAMainHandler.postDelayed(this, intval * delayMillis);
        }
    };

    private void active() {
        // Without a logged-in account id nothing is sent; the timer still reschedules.
        final String openid = IZTLibBase.getUserInfo().get("accid");
        if (TextUtils.isEmpty(openid)) {
            GiantSDKLog.getInstance().i(IZTLibBase.TAG, "GAAntiAddictionApi:active：openid is null");
            return;
        }

        RequestParams _params = new RequestParams();
        _params.put("game_id", IZTLibBase.getUserInfo().get("game_id"));
        _params.put("channel_id", "" + IZTLibBase.getInstance().getPlatform());
        _params.put("openid", openid);
        _params.put("game_type", "2");
        _params.put("timespan", "" + intval);
        _params.put("time_begin", "" + time_begin);
        _params.put("time_end", "" + System.currentTimeMillis());
        _params.put("device_udid", ZTDeviceUtil.getDeviceUdid(IZTLibBase.getInstance().getContext()));

        // account_type is added only when the stored entity parses as JSON and holds the key;
        // otherwise the request goes without it.
        String _entity = IZTLibBase.getUserInfo().get("entity");
        try {
            JSONObject jsonObject = new JSONObject(_entity);
            if (jsonObject.has("account_type")) {
                _params.put("account_type", "" + jsonObject.optInt("account_type"));
            }
        } catch (Throwable e) {

        }

        // Signed after every other parameter is set, so the signature covers all of them but not
        // itself.
        _params.put("sign", sign(_params));
        ZTHttpService.post().url("https://beacon.sdk.example/certification/active").addParams(_params).enqueue(new ZTDefaultAsynCallback<ZTHttpBaseBean>() {
            @Override
            public void onSuccess(ZTHttpBaseBean response) {
                super.onSuccess(response);

                String _rawResponse = response.rawResponse;
                int _errorCode = response.errorCode;
                try {
                    // Polling may have been stopped while the request was in flight; a late reply
                    // is then ignored.
                    if (intval == 0) {
                        GiantSDKLog.getInstance().d(IZTLibBase.TAG, "GAAntiAddictionApi:active-onSuccess：intval==0");
                        return;
                    }

                    String _openid = IZTLibBase.getUserInfo().get("accid");
                    // Dropped if the user logged out or switched accounts since the request was
                    // built.
                    if (TextUtils.isEmpty(_openid) || !openid.equals(_openid)) {
                        GiantSDKLog.getInstance().d(IZTLibBase.TAG, "GAAntiAddictionApi:active-onSuccess：openid change or is null");
                        return;
                    }

                    GiantSDKLog.getInstance().d(IZTLibBase.TAG, "GAAntiAddictionApi:active-onSuccess：" + _rawResponse);
                    JSONObject _jsonObject = new JSONObject(_rawResponse);
                    int _code = -1;
                    if (_jsonObject.has("code")) {
                        _code = _jsonObject.getInt("code");
                    }
                    if (_code == 0) {
                        // A successful report starts the next span now, so spans do not overlap.
                        time_begin = System.currentTimeMillis();
                        if (_jsonObject.has("data")) {
                            JSONObject _dataJsonObject = _jsonObject.getJSONObject("data");
                            int _stop = 0;
                            if (_dataJsonObject.has("stop")) {
                                _stop = _dataJsonObject.optInt("stop");
                            }
                            // A stop value of 1 ends polling without touching any dialog.
                            if (1 == _stop) {
                                cancelActive();
                                return;
                            }
                            int _reject = 0;
                            if (_dataJsonObject.has("reject")) {
                                _reject = _dataJsonObject.optInt("reject");
                            }
                            // A missing reject routes 0, which dismisses an open dialog.
                            rejectToView(_reject);
                        }
                    }
                } catch (Throwable throwable) {

                }
            }

            @Override
            public void onServerFailure(int errorCode, String errorMessage) {
                super.onServerFailure(errorCode, errorMessage);
            }

            @Override
            public void onNetFailure(Throwable e) {
                super.onNetFailure(e);
                GiantSDKLog.getInstance().e(IZTLibBase.TAG, "GAAntiAddictionApi:active-onNetFailure：" + e.getMessage());
            }
        });
    }

    /**
     * Cancelling first keeps at most one pending runnable on the handler.
     */
    private void postActive() {
        cancelActive();
        if (intval == 0) {
            return;
        }
        mGAAAMainHandler.postDelayed(activeRunnable, intval * delayMillis);
    }

    public void cancelActive() {
        try {
            mGAAAMainHandler.removeCallbacks(activeRunnable);
        } catch (Throwable e) {
            GiantSDKLog.getInstance().e(IZTLibBase.TAG, "GAAntiAddictionApi:cancelActive-" + e.getMessage());
        }
    }

    /**
     * Values are joined in ascending key order, without keys, and the joined string is doubled
     * before hashing. For example, {b:"2", a:"1"} gives "12", then "1212", then its MD5. On a
     * failure the hash of an empty string is returned.
     */
    private String sign(Map<String, String> parms) {

        String _origin = "";
        try {
            List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(parms.entrySet());
            Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
                @Override
                public int compare(Map.Entry<String, String> lhs, Map.Entry<String, String> rhs) {
                    return lhs.getKey().compareTo(rhs.getKey());
                }
            });

            StringBuilder _md5SB = new StringBuilder();
            for (Map.Entry<String, String> entry : infoIds) {
                _md5SB.append(entry.getValue());
            }

            _origin = _md5SB.toString() + _md5SB.toString();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return Md5Util.strMD5(_origin);
    }


    /**
     * Stops polling and zeroes intval, so a running tick will not reschedule.
     */
    public void clear() {
        intval = 0;
        cancelActive();
    }
}
