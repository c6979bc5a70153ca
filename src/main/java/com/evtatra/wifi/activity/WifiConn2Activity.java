package com.evtatra.wifi.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtatra.wifi.R;
import com.evtatra.wifi.WifiPassword;
import com.evtatra.wifi.bean.WifiBaseBean;
import com.evtatra.wifi.bean.WifiShareBean;
import com.evtatra.wifi.core.AccessPoint;
import com.evtatra.wifi.core.SupplicantHelper;
import com.evtatra.wifi.core.WifiConnector;
import com.evtatra.wifi.core.WifiDataManager;
import com.evtatra.wifi.dao.WifiPoint;
import com.evtatra.wifi.func.NetVelocity;
import com.evtatra.wifi.http.HttpRequest2;
import com.evtatra.wifi.http.RemoteConfigRequest;
import com.evtatra.wifi.http.RequestBuilder;
import com.evtatra.wifi.http.RequestParams2;
import com.evtatra.wifi.http.ResponseCallback;
import com.evtatra.wifi.notify.WifiNotifier;
import com.evtatra.wifi.service.WifiServiceLauncher;
import com.evtatra.wifi.analytics.AnalyticsHelper;
import com.evtatra.wifi.utils.Logger;
import com.evtatra.wifi.utils.MultiMap;
import com.evtatra.wifi.utils.PreferenceManager;
import com.evtatra.wifi.utils.WifiUtil;
import com.evtatra.wifi.widget.AdvertFooter;
import com.evtatra.wifi.widget.ConnectStatusView;
import com.evtatra.wifi.widget.velocimeter.VelocimeterView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wifi连接页面
 */
public class WifiConn2Activity extends BaseActivity implements View.OnClickListener, NetVelocity.ISpeedValueCallback {

    private static final String TAG = "WifiConn2Activity";
    public static final String IS_WIFI_CONNECTED_KEY = "is_wifi_connected";

    static final long STEP_DELAY_MS = 500L;

    static final int ERROR_AUTH_FAILED = 1;
    static final int ERROR_PASSWORD = 2;
    static final int ERROR_DHCP = 3;
    static final int ERROR_CONNECT = 4;

    private static final int MSG_CHECK_NETWORK = 0;
    private static final int MSG_CHECK_FAILED = 1;
    private static final int MSG_CONNECT_TIMEOUT = 2;
    private static final int MSG_CHECK_PASSED = 3;
    private static final int MSG_NEED_AUTH = 4;
    private static final int MSG_AUTH_PAGE = 4;

    private static final int CONNECT_TIMEOUT_MS = 20 * 1000;
    private static final int SCAN_INTERVAL_MS = 10 * 1000;
    private static final int DELAY_SHORT_MS = 1000;
    private static final int DELAY_LONG_MS = 2000;

    public static final int REQUEST_SETTINGS = 1000;
    public static final int REQUEST_BROWSER = 1001;

    private static final int RESULT_CONNECT_FAILED = 0;
    private static final int RESULT_CHECK_FAILED = 1;
    private static final int RESULT_CONNECTED = 2;
    private static final int RESULT_CHECKING = 3;
    private static final int RESULT_NEED_AUTH = 4;

    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivSetting;
    private TextView tvWifiStatus;
    private TextView tvMessage;
    private TextView tvWifiNext;
    private TextView tvWifiSearch;
    private TextView tvOpenWifi;
    private RelativeLayout rlOpenWifi;
    private LinearLayout llMessage;
    private LinearLayout llWifiConnect;
    private FrameLayout flContainer;
    private AdvertFooter advertFooter;
    private ConnectStatusView connectStatusView;
    private VelocimeterView velocimeterView;
    private TextView tvTest;

    private String ssid;
    private String password;
    private String identity;
    private WifiPoint wifiPoint;
    private int savedNetworkId;
    /**
     * 该热点的pointNetworkId，可能是一个临时无效的网络id
     */
    private int pointNetworkId;

    /**
     * 连接过程步骤，由WifiManager Broadcast触发
     */
    private StepHandler stepHandler = new StepHandler();
    /**
     * 连接超时处理
     */
    private Handler connectTimeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONNECT_TIMEOUT:
                    wifiManager.removeNetwork(savedNetworkId);
                    wifiManager.disconnect();
                    forgetPoint(wifiPoint);
                    handleConnectResult(RESULT_CONNECT_FAILED);
                    showToast(R.string.wifi_state_connecting_fail_ext);
                    break;
            }
        }
    };
    /**
     * 尝试下一个
     */
    private Handler retryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    connectNextPoint(false);
                    break;
            }
        }
    };
    private WifiInfo wifiInfo;
    private NetworkInfo.DetailedState lastDetailedState;
    /**
     * 处理广播事件
     */
    private BroadcastReceiver wifiReceiver;
    private WifiManager wifiManager;
    private WifiConnector wifiConnector;
    private boolean receiverRegistered;
    private IntentFilter broadcastFilter;
    /**
     * 当前显示的连接状态
     */
    private NetworkInfo.DetailedState connectState = NetworkInfo.DetailedState.IDLE;
    /**
     * 连接成功，准备获取远程配置，需要检查当前网络连接状态
     */
    private ConnectedHandler connectedHandler;
    private String connectedSsid;
    private RemoteConfigRequest remoteConfigTask;
    private ResponseCallback<String> remoteConfigCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String response) {
            remoteConfigRunning = false;
            if (!TextUtils.isEmpty(response) && response.startsWith("OK")) {
                sendDelayedMessage(MSG_CHECK_NETWORK, DELAY_SHORT_MS);
                connectTimeoutHandler.removeMessages(MSG_CONNECT_TIMEOUT);
            } else {
                sendDelayedMessage(MSG_NEED_AUTH, DELAY_SHORT_MS);
                connectTimeoutHandler.removeMessages(MSG_CONNECT_TIMEOUT);
            }
        }

        @Override
        public void onFailure(String message) {
            remoteConfigRunning = false;
            sendDelayedMessage(MSG_CHECK_FAILED, DELAY_SHORT_MS);
            connectTimeoutHandler.removeMessages(MSG_CONNECT_TIMEOUT);
        }
    };
    private ScanHandler scanHandler;
    private NetVelocity netVelocity;

    private WifiNotifier wifiNotifier;
    /**
     * 上传密码
     */
    private ResponseCallback<WifiBaseBean> shareCallback = new ResponseCallback<WifiBaseBean>() {
        @Override
        public void onSuccess(WifiBaseBean response) {
            if (response != null) {
                Log.d(TAG, "bean.code = " + response.getCode());
            }
        }

        @Override
        public void onFailure(String errorMsg) {
        }
    };
    private ResponseCallback<WifiBaseBean> emptyCallback = new ResponseCallback<WifiBaseBean>() {
        @Override
        public void onSuccess(WifiBaseBean response) {
        }

        @Override
        public void onFailure(String errorMsg) {
        }
    };
    private HttpRequest2<WifiBaseBean> connResultUploader;
    private int statusBarHeight;
    private int clickFrom = 0;
    private boolean remoteConfigRunning = false;
    private boolean browserReturned = false;
    private boolean settingsReturned = false;
    //个人中心配置项
    private boolean showAdvert;
    private boolean publicWifiOnly;
    private String entryUrl;
    private final AtomicBoolean networkConnected = new AtomicBoolean(false);
    private Set<String> triedSsids = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            statusBarHeight = WifiUtil.getStatusHeight(this);
        }

        getWindow().setBackgroundDrawableResource(R.color.wifi_actionbar_background);
        setContentView(R.layout.wifi_activity_conn2);
        findViewById(R.id.rootView).setPadding(0, statusBarHeight, 0, 0);

        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiConnector = new WifiConnector(wifiManager);

        // 初始化连接成功消息处理
        connectedHandler = new ConnectedHandler();
        // 初始化scan
        scanHandler = new ScanHandler();

        netVelocity = new NetVelocity(WifiPassword.getContext());
        netVelocity.setSpeedValueCallback(this);

        loadSettings();
        findViews();
        bindClickListeners();
        initIntentFilter();
        readIntentExtras();
        startBackgroundService();
    }

    private void loadSettings() {
        showAdvert = PreferenceManager.getInstance().isShowAdvert(false);
        publicWifiOnly = PreferenceManager.getInstance().isPublicWifiOnly(false);
        entryUrl = PreferenceManager.getInstance().getEntryUrl();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            clickFrom = intent.getIntExtra("click_from", 0);
        }

        switch (clickFrom) {
            case 0: {
                //来自于Notification
                AnalyticsHelper.onEvent("event_click_notification");
                if (WifiPassword.getEventListener() != null) {
                    WifiPassword.getEventListener().clickNotification();
                }

                wifiPoint = WifiDataManager.getInstance(this).getBestPoint(publicWifiOnly);
                if (wifiPoint == null) {
                    Logger.show(getString(R.string.wifi_no_point));
                    finish();
                } else {
                    ssid = wifiPoint.getSsid();
                }
                break;
            }
            case 1: {
                //来自于Widget
                AnalyticsHelper.onEvent("event_widget_entry");
                break;
            }
            case 2: {
                //来自于Dialog
                ssid = intent.getStringExtra("wifi_ssid");
                identity = intent.getStringExtra("wifi_identity");
                password = intent.getStringExtra("wifi_password");
                break;
            }
        }
    }

    private void checkConnectionOnStart() {
        String curSsid = null;

        switch (clickFrom) {
            case 0: {
                //来自于Notification
                if (isWifiConnected()) {
                    ssid = AccessPoint.removeQuotes(wifiManager.getConnectionInfo().getSSID());
                    connectStatusView.setWifiConnected(ssid);
                    updateConnectState(NetworkInfo.DetailedState.CONNECTED);
                    connectedHandler.scheduleConnected();
                } else {
                    connectToPoint();
                }
                break;
            }
            case 1: {
                //来自于Widget
                if (isWifiConnected()) {
                    ssid = AccessPoint.removeQuotes(wifiManager.getConnectionInfo().getSSID());
                    connectStatusView.setWifiConnected(ssid);
                    updateConnectState(NetworkInfo.DetailedState.CONNECTED);
                    connectedHandler.scheduleConnected();
                } else {
                    resetVelocity();
                    connectStatusView.setWifiDisconnected();
                    tvWifiStatus.setText("");

                    tvWifiSearch.setEnabled(true);
                    tvWifiNext.setTextColor(getResources().getColor(R.color.wifi_text_enable));
                    tvWifiNext.setEnabled(true);
                }
                break;
            }
            case 2: {
                //来自于Dialog
                boolean connWifi = false;

                if (isWifiConnected()) {
                    connWifi = true;
                    curSsid = AccessPoint.removeQuotes(wifiManager.getConnectionInfo().getSSID());
                }

                if (!connWifi) {
                    wifiPoint = WifiDataManager.getInstance(this).findPoint(ssid);
                    connectToPoint();
                } else if (!TextUtils.isEmpty(ssid)) {
                    if (ssid.equals(curSsid)) {
                        connectStatusView.setWifiConnected(ssid);
                        updateConnectState(NetworkInfo.DetailedState.CONNECTED);
                        connectedHandler.scheduleConnected();
                    } else {
                        wifiManager.disconnect();
                        wifiPoint = WifiDataManager.getInstance(this).findPoint(ssid);
                        connectToPoint();
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.onEvent("event_connect_activity");
        if (!receiverRegistered) {
            registerReceiver(wifiReceiver, broadcastFilter);
            receiverRegistered = true;
        }

        if (browserReturned) {
            //从浏览器返回，仍在连接过程中
        } else if (settingsReturned) {
            restoreConnectedState();
        } else {
            checkConnectionOnStart();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SETTINGS) {
            browserReturned = true;
        } else if (requestCode == REQUEST_BROWSER) {
            settingsReturned = true;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanHandler.cancelScan();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        scanHandler.cancelScan();
        connectedHandler.cancelConnected();
        if (receiverRegistered) {
            unregisterReceiver(wifiReceiver);
            receiverRegistered = false;
        }

        removePendingMessages();

        netVelocity.stopVelocity();
        if (netVelocity != null) {
            netVelocity.destory();
        }

        stopBackgroundService();
        super.onDestroy();
    }

    private void removePendingMessages() {
        uiHandler.removeMessages(MSG_CHECK_NETWORK);
        uiHandler.removeMessages(MSG_CHECK_FAILED);
        uiHandler.removeMessages(MSG_CHECK_PASSED);
        connectTimeoutHandler.removeMessages(MSG_CONNECT_TIMEOUT);
        stepHandler.removeMessages(ERROR_AUTH_FAILED);
        stepHandler.removeMessages(ERROR_PASSWORD);
        stepHandler.removeMessages(ERROR_DHCP);
        stepHandler.removeMessages(ERROR_CONNECT);
        retryHandler.removeMessages(0);
    }

    /**
     * 从其他页面返回时，恢复已连接状态的显示
     */
    private void restoreConnectedState() {
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info != null) {
            ssid = AccessPoint.removeQuotes(info.getSSID());
            connectedSsid = ssid;
            if (!TextUtils.isEmpty(ssid)) {
                connectStatusView.setWifiConnected(ssid);
            }
        }

        updateConnectState(NetworkInfo.DetailedState.CONNECTED);
        connectedHandler.scheduleConnected();
    }

    private void findViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivSetting = (ImageView) findViewById(R.id.iv_setting);
        tvWifiStatus = (TextView) findViewById(R.id.tv_wifi_status);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        llMessage = (LinearLayout) findViewById(R.id.ll_message);
        tvWifiSearch = (TextView) findViewById(R.id.tv_wifi_search);
        tvOpenWifi = (TextView) findViewById(R.id.tv_open_wifi);
        rlOpenWifi = (RelativeLayout) findViewById(R.id.rl_open_wifi);
        llWifiConnect = (LinearLayout) findViewById(R.id.ll_wifi_connect);
        connectStatusView = (ConnectStatusView) findViewById(R.id.view_status);
        velocimeterView = (VelocimeterView) findViewById(R.id.view_velocimeter);
        tvTest = (TextView) findViewById(R.id.tv_test);
        tvWifiNext = (TextView) findViewById(R.id.tv_wifi_next);
        advertFooter = (AdvertFooter) findViewById(R.id.advert_footer);

        if (showAdvert) {
            advertFooter.setVisibility(View.VISIBLE);
        } else {
            advertFooter.setVisibility(View.GONE);
        }

        wifiNotifier = new WifiNotifier(this);
    }

    private void bindClickListeners() {
        ivBack.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        tvWifiSearch.setOnClickListener(this);
        tvOpenWifi.setOnClickListener(this);
        llMessage.setOnClickListener(this);
        tvWifiNext.setOnClickListener(this);
    }

    private void initIntentFilter() {
        broadcastFilter = new IntentFilter();
        broadcastFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        broadcastFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        broadcastFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        broadcastFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        broadcastFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        broadcastFilter.addAction("android.net.wifi.CONFIGURED_NETWORKS_CHANGE");
        broadcastFilter.addAction("android.net.wifi.LINK_CONFIGURATION_CHANGED");
        wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleWifiBroadcast(context, intent);
            }
        };
    }

    private void handleWifiBroadcast(Context context, Intent intent) {
        String action = intent.getAction();
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            //wifi状态
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            handleWifiState(state);
        } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
            scanWifiPoints();
        } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
            //认证状态
            SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            boolean hasError = intent.hasExtra(WifiManager.EXTRA_SUPPLICANT_ERROR);
            int errorCode;
            if (hasError) {
                errorCode = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0);
            } else {
                errorCode = 0;
            }

            handleSupplicantState(state, hasError, errorCode);
        } else if (WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION.equals(action)) {
            //waiting for SUPPLICANT_STATE_CHANGED_ACTION
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            //连接状态
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            handleNetworkChange(networkInfo);
        } else if ("android.net.wifi.CONFIGURED_NETWORKS_CHANGE".equals(action)) {
            //done add point
        } else if ("android.net.wifi.LINK_CONFIGURATION_CHANGED".equals(action)) {
            //done update point
        } else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
            //信号强度变化
            if (lastDetailedState != NetworkInfo.DetailedState.CONNECTED && lastDetailedState != NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                updateFromWifiState(null);
            }
        }
    }

    private void handleWifiState(int state) {
        switch (state) {
            case WifiManager.WIFI_STATE_DISABLED: {
                // 显示开启wifi布局
                tvOpenWifi.setText(R.string.wifi_enabled);
                tvOpenWifi.setEnabled(true);
                llWifiConnect.setVisibility(View.GONE);
                rlOpenWifi.setVisibility(View.VISIBLE);
                // 重置状态
                resetVelocity();
                connectStatusView.setWifiDisconnected();
                tvWifiStatus.setText("");
                break;
            }
            case WifiManager.WIFI_STATE_ENABLING: {
                // 开启Wifi中
                if (rlOpenWifi.isShown()) {
                    wifiNotifier.show();
                    wifiNotifier.update(false);
                }
                break;
            }
            case WifiManager.WIFI_STATE_ENABLED: {
                scanHandler.requestScan();
                llWifiConnect.setVisibility(View.VISIBLE);
                rlOpenWifi.setVisibility(View.GONE);
                wifiNotifier.hide();
                return;
            }
        }

        // 清除连接信息并停止扫描
        wifiInfo = null;
        lastDetailedState = null;
        scanHandler.cancelScan();
    }

    private void resetVelocity() {
        netVelocity.stopVelocity();
        tvTest.setText("");
        velocimeterView.setValueAnimated(0, false);
    }

    /**
     * 判断当前连接网络是否是Wifi
     */
    private boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return netInfo.isConnected();
        }
        return false;
    }

    private void connectToPoint() {
        if (wifiPoint == null) {
            Logger.show(getString(R.string.wifi_point_unused));
            return;
        }

        connectedSsid = "";
        /**
         * 连接前保存 networkId
         */
        pointNetworkId = wifiPoint.getNetworkid();
        /**
         * 发送定时消息，无法处理连接状态
         */
        connectTimeoutHandler.sendEmptyMessageDelayed(MSG_CONNECT_TIMEOUT, CONNECT_TIMEOUT_MS);
        updateConnectState(NetworkInfo.DetailedState.CONNECTING);

        if (wifiPoint.getSecurity() == 3) {
            //认证连接
            if (wifiPoint.getNetworkid() != WifiConfiguration.INVALID_NETWORK_ID) {
                // 已保存
                savedNetworkId = wifiConnector.connect(wifiPoint);
            } else if (TextUtils.isEmpty(identity) || TextUtils.isEmpty(password)) {
                // 未保存，但账号密码为空
                savedNetworkId = WifiConfiguration.INVALID_NETWORK_ID;
            } else {
                // 未保存
                savedNetworkId = wifiConnector.connectEap(wifiPoint, identity, password);
            }
        } else if (wifiPoint.getSecurity() != 0) {
            // 认证连接
            if (wifiPoint.getNetworkid() != WifiConfiguration.INVALID_NETWORK_ID
                    || !TextUtils.isEmpty(wifiPoint.getPasswordMajor())
                    || !TextUtils.isEmpty(wifiPoint.getPasswordMinor())) {
                // 已保存网络，或曾经保存过密码
                savedNetworkId = wifiConnector.connect(wifiPoint);
            } else if (TextUtils.isEmpty(password)) {
                // 没有密码
                savedNetworkId = WifiConfiguration.INVALID_NETWORK_ID;
            } else {
                // 刚输入密码
                savedNetworkId = wifiConnector.connectWithPassword(wifiPoint, password);
            }
        } else {
            // 普通连接
            savedNetworkId = wifiConnector.connect(wifiPoint);
        }

        if (savedNetworkId == WifiConfiguration.INVALID_NETWORK_ID) {
            forgetPoint(wifiPoint);
            handleConnectResult(RESULT_CONNECT_FAILED);
            connectTimeoutHandler.removeMessages(MSG_CONNECT_TIMEOUT);
        }
    }

    private void showCarrierSupport(String ssid) {
        tvWifiStatus.setText(R.string.wifi_carrier_support);
        tvWifiStatus.setTextColor(getResources().getColor(R.color.md_green_300));
        tvWifiNext.setVisibility(View.VISIBLE);
        tvWifiSearch.setText(getString(R.string.wifi_connect_now_public));
        tvWifiSearch.setEnabled(true);
        tvWifiNext.setTextColor(getResources().getColor(R.color.wifi_text_enable));
    }


    private void handleConnectResult(int state) {
        boolean hasRetryPoint;

        /**
         * 将尝试的连接加入triedSsids
         */
        if (!TextUtils.isEmpty(ssid)) {
            triedSsids.add(ssid);
        }

        /**
         * 查检是否连接下一个热点
         */
        hasRetryPoint = WifiDataManager.getInstance(this).hasNextPoint(triedSsids, publicWifiOnly);
        releaseResources();

        switch (state) {
            case RESULT_CONNECT_FAILED: {
                //连接失败
                if (hasRetryPoint) {
                    retryHandler.sendEmptyMessageDelayed(0, DELAY_LONG_MS);
                    tvWifiStatus.setText(R.string.wifi_conn_fail_next);
                    tvWifiStatus.setTextColor(getResources().getColor(R.color.wifi_color_b2b2b2));
                    connectStatusView.setWifiDisconnected();
                } else {
                    tvWifiStatus.setText(R.string.wifi_conn_fail);
                    tvWifiStatus.setTextColor(getResources().getColor(R.color.md_red_300));
                    connectStatusView.setWifiDisconnected();
                }
                break;
            }
            case RESULT_CHECK_FAILED: {
                //验证失败
                if (hasRetryPoint) {
                    retryHandler.sendEmptyMessageDelayed(0, DELAY_LONG_MS);
                    tvWifiStatus.setText(R.string.wifi_active_fail_netx);
                    tvWifiStatus.setTextColor(getResources().getColor(R.color.wifi_color_b2b2b2));
                } else {
                    tvWifiStatus.setText(R.string.wifi_conn_fail);
                    tvWifiStatus.setTextColor(getResources().getColor(R.color.md_red_300));
                    connectStatusView.setWifiDisconnected();
                }

                showToast(R.string.wifi_connecty_fail);
                break;
            }
            case RESULT_CONNECTED: {
                //验证成功
                tvWifiStatus.setText(R.string.wifi_conn_success);
                tvWifiStatus.setTextColor(getResources().getColor(R.color.md_green_300));
                showToast(R.string.wifi_connected_success);
                connectStatusView.setWifiAlived(TextUtils.isEmpty(connectedSsid) ? ssid : connectedSsid);
                tvWifiSearch.setEnabled(true);
                netVelocity.startVelocity();

                AnalyticsHelper.onEvent("event_connect_success");
                if (WifiPassword.getEventListener() != null) {
                    WifiPassword.getEventListener().connectSuccess();
                }

                shareWifiPassword();
                break;
            }
            case RESULT_CHECKING: {
                tvWifiStatus.setText(R.string.wifi_check_safe);
                tvWifiStatus.setTextColor(getResources().getColor(R.color.wifi_color_b2b2b2));
                sendDelayedMessage(MSG_CHECK_PASSED, DELAY_LONG_MS);
                break;
            }
            case RESULT_NEED_AUTH: {
                tvWifiStatus.setText(R.string.wifi_auth_safe);
                tvWifiStatus.setTextColor(getResources().getColor(R.color.md_red_300));
                openAuthPage();
                break;
            }
        }
    }

    /**
     * 认证过程出错时，删除该热点
     */
    private void forgetPoint(WifiPoint point) {
        if (point != null) {
            point.setForget(true);
            WifiDataManager.getInstance(this).savePoint(point);
        }
    }

    /**
     * 连接下一个Point
     */
    private void connectNextPoint(boolean fromUser) {
        identity = "";
        password = "";
        tvWifiNext.setEnabled(false);
        tvWifiNext.setTextColor(getResources().getColor(R.color.wifi_text_disable));
        if (!TextUtils.isEmpty(ssid)) {
            triedSsids.add(ssid);
        }

        if (triedSsids.size() > 0) {
            wifiPoint = WifiDataManager.getInstance(this).getNextPoint(triedSsids, publicWifiOnly);
        } else {
            wifiPoint = WifiDataManager.getInstance(this).getBestPoint(publicWifiOnly);
        }

        if (wifiPoint == null) {
            if (WifiDataManager.getInstance(this).getAvailablePoints().size() > 0) {
                Logger.log("connectNextPoint --- 有可连接的Wifi，但信号强度不够");
            }
            if (fromUser) {
                if (isWifiConnected()) {
                    Logger.show(getString(R.string.wifi_obtain_available_wifi_conn));
                } else {
                    Logger.show(getString(R.string.wifi_obtain_available_wifi_error));
                }
            }
        } else {
            ssid = wifiPoint.getSsid();
            connectStatusView.setWifiConnecting(ssid);
            updateConnectState(NetworkInfo.DetailedState.CONNECTING);
            connectToPoint();
        }
    }

    private void updateFromWifiState(NetworkInfo.DetailedState detailedState) {
        if (!wifiManager.isWifiEnabled()) {
            scanHandler.cancelScan();
        } else {
            if (detailedState == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                scanHandler.cancelScan();
            } else {
                scanHandler.requestScan();
            }

            wifiInfo = wifiManager.getConnectionInfo();
            if (detailedState != null) {
                lastDetailedState = detailedState;
            }
            updateConnectingView(wifiInfo, lastDetailedState);
        }
    }

    private void updateConnectingView(WifiInfo info, NetworkInfo.DetailedState state) {
        String ssid = AccessPoint.removeQuotes(info.getSSID());
        WifiPoint point = WifiDataManager.getInstance(this).findPoint(ssid);
        if (point == null) {
            return;
        }

        int networkid = point.getNetworkid();
        if (state == NetworkInfo.DetailedState.AUTHENTICATING || state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
            connectStatusView.setWifiConnecting(ssid);
        }

        if (info != null && networkid != WifiConfiguration.INVALID_NETWORK_ID
                && networkid == info.getNetworkId()) {
            if (point.getRssi() != Integer.MAX_VALUE) {
                updateConnectState(state);
            }
        }
    }

    private void handleSupplicantState(SupplicantState state, boolean hasError, int errorCode) {
        Log.w(TAG, "handleSupplicantStateChanged --- state = " + state);
        if (hasError) {
            // 连接错误
            stepHandler.scheduleStep(ERROR_PASSWORD);
            wifiManager.removeNetwork(savedNetworkId);
            wifiManager.disconnect();
        } else if (!networkConnected.get() && SupplicantHelper.isHandshakeState(state)) {
            // 连接中
            connectedSsid = AccessPoint.removeQuotes(wifiManager.getConnectionInfo().getSSID());
            updateFromWifiState(WifiInfo.getDetailedStateOf(state));
        } else if (lastDetailedState != null && state == SupplicantState.COMPLETED) {
            // 返回
            updateFromWifiState(WifiInfo.getDetailedStateOf(state));
        } else {
            updateFromWifiState(null);
        }
    }

    private void handleNetworkChange(NetworkInfo networkInfo) {
        networkConnected.set(networkInfo.isConnected());
        String ssid = AccessPoint.removeQuotes(networkInfo.getExtraInfo());

        if (!wifiManager.isWifiEnabled()) {
            scanHandler.cancelScan();
        } else {
            NetworkInfo.DetailedState state = networkInfo.getDetailedState();
            if (state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                scanHandler.cancelScan();
            } else {
                scanHandler.requestScan();
            }

            if (ssid.equals(connectedSsid)) {
                if (state == NetworkInfo.DetailedState.CONNECTED) {
                    //连接完成
                    lastDetailedState = NetworkInfo.DetailedState.CONNECTED;
                    connectedHandler.scheduleConnected();
                    uploadConnectResult(wifiPoint, 1);
                } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
                    //连接断开
                    if (lastDetailedState == NetworkInfo.DetailedState.AUTHENTICATING) {
                        stepHandler.scheduleStep(ERROR_AUTH_FAILED);
                    } else if (lastDetailedState == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                        stepHandler.scheduleStep(ERROR_DHCP);
                    } else if (lastDetailedState == NetworkInfo.DetailedState.CONNECTING) {
                        stepHandler.scheduleStep(ERROR_CONNECT);
                    }

                    lastDetailedState = NetworkInfo.DetailedState.DISCONNECTED;
                    wifiManager.removeNetwork(savedNetworkId);
                    resetVelocity();
                    connectStatusView.setWifiDisconnected();
                    tvWifiStatus.setText("");
                }
            }
        }
    }

    /**
     * 根据扫描结果更新热点列表
     */
    private void scanWifiPoints() {
        int wifiState = wifiManager.getWifiState();
        switch (wifiState) {
            case WifiManager.WIFI_STATE_ENABLED:
                List<AccessPoint> pointList = buildPointList(wifiManager.getScanResults());
                WifiDataManager.getInstance(this).updatePoints(pointList);
                break;
        }
    }

    private List<AccessPoint> buildPointList(List<ScanResult> scanResults) {
        ArrayList<AccessPoint> pointList = new ArrayList<>();
        MultiMap<String, AccessPoint> pointMap = new MultiMap<>();
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();

        if (configs != null) {
            for (WifiConfiguration config : configs) {
                if (config.SSID == null) {
                    continue;
                }

                AccessPoint point = new AccessPoint(this, config);
                pointList.add(point);
                pointMap.put(point.getSsid(), point);
            }
        }

        if (scanResults != null) {
            for (ScanResult result : scanResults) {
                // Ignore hidden and ad-hoc networks.
                if (result.SSID == null || result.SSID.length() == 0 ||
                        result.capabilities.contains("[IBSS]")) {
                    continue;
                }

                boolean found = false;
                for (AccessPoint point : pointMap.getAll(result.SSID)) {
                    if (point.update(result))
                        found = true;
                }

                if (!found) {
                    AccessPoint point = new AccessPoint(this, result);
                    pointList.add(point);
                    pointMap.put(point.getSsid(), point);
                }
            }
        }

        // Pre-sort Accesspoints
        Collections.sort(pointList);
        return pointList;
    }

    private void updateConnectState(NetworkInfo.DetailedState detailedState) {
        if (connectState != detailedState) {
            connectState = detailedState;
            if (detailedState == NetworkInfo.DetailedState.CONNECTING) {
                //连接目标网络热点
                tvWifiSearch.setEnabled(false);
                tvWifiNext.setTextColor(getResources().getColor(R.color.wifi_text_disable));
                tvWifiNext.setEnabled(false);
                tvWifiStatus.setText(R.string.wifi_state_connecting);
                tvWifiStatus.setTextColor(getResources().getColor(R.color.wifi_color_b2b2b2));
            } else if (detailedState == NetworkInfo.DetailedState.AUTHENTICATING) {
                //向目标网络发送请求报文进行身份验证
                tvWifiSearch.setEnabled(false);
                tvWifiNext.setTextColor(getResources().getColor(R.color.wifi_text_disable));
                tvWifiNext.setEnabled(false);
                connectTimeoutHandler.removeMessages(MSG_CONNECT_TIMEOUT);
                connectTimeoutHandler.sendEmptyMessageDelayed(MSG_CONNECT_TIMEOUT, CONNECT_TIMEOUT_MS);
                tvWifiStatus.setText(R.string.wifi_state_authenticating);
                tvWifiStatus.setTextColor(getResources().getColor(R.color.wifi_color_b2b2b2));
            } else if (detailedState == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                //发送DHCP请求分配IP地址
                tvWifiSearch.setEnabled(false);
                tvWifiNext.setTextColor(getResources().getColor(R.color.wifi_text_disable));
                tvWifiNext.setEnabled(false);
                connectTimeoutHandler.removeMessages(MSG_CONNECT_TIMEOUT);
                connectTimeoutHandler.sendEmptyMessageDelayed(MSG_CONNECT_TIMEOUT, CONNECT_TIMEOUT_MS);
                tvWifiStatus.setText(R.string.wifi_state_obtaining_ipaddr);
                tvWifiStatus.setTextColor(getResources().getColor(R.color.wifi_color_b2b2b2));
            } else if (detailedState == NetworkInfo.DetailedState.CONNECTED) {
                //成功获取到IP地址可以连接网络
                tvWifiSearch.setEnabled(false);
                tvWifiNext.setTextColor(getResources().getColor(R.color.wifi_text_disable));
                tvWifiNext.setEnabled(false);
                connectTimeoutHandler.removeMessages(MSG_CONNECT_TIMEOUT);
                tvWifiStatus.setText(R.string.wifi_state_conntected);
                tvWifiStatus.setTextColor(getResources().getColor(R.color.wifi_color_b2b2b2));
            }
        }
    }

    private void showConnecting(String ssid) {
        connectStatusView.setWifiConnecting(ssid);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            exitToEntry();
        } else if (id == R.id.iv_setting) {
            openSettings();
        } else if (id == R.id.tv_wifi_search) {
            exitToEntry();
        } else if (id == R.id.tv_open_wifi) {
            wifiManager.setWifiEnabled(true);
        } else if (id == R.id.ll_message) {
            openEntryUrl();
        } else if (id == R.id.tv_wifi_next) {
            connectNextPoint(true);
        }
    }

    private void openSettings() {
        Intent intent = new Intent(this, WifiSettingActivity.class);
        startActivityForResultWithFlags(intent, REQUEST_SETTINGS);
    }

    private void openBrowserWithPackage() {
        if (!TextUtils.isEmpty(entryUrl)) {
            Uri url = Uri.parse(entryUrl);
            Intent intent = new Intent();
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setAction("android.intent.action.VIEW");
            String packageName = WifiPassword.getContext().getPackageName();
            String activityName = packageName + ".BrowserActivity";
            intent.setComponent(new ComponentName(packageName, activityName));
            intent.setData(url);
            startActivityForResultWithFlags(intent, REQUEST_SETTINGS);
        }
    }

    private void openEntryUrl() {
        if (!TextUtils.isEmpty(entryUrl)) {
            Uri url = Uri.parse(entryUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResultWithFlags(intent, REQUEST_SETTINGS);
        }
    }

    private void openAuthPage() {
        if (WifiPassword.getBrowser() != null) {
            Intent intent = new Intent(this, WifiPassword.getBrowser());
            startActivityForResultWithFlags(intent, REQUEST_BROWSER);
        } else {
            openEntryUrl();
        }
    }

    private void startActivityForResultWithFlags(Intent intent, int result) {
        browserReturned = false;
        settingsReturned = false;
        startActivityForResult(intent, result);
    }

    private void clearSavedPassword() {
        if (wifiPoint != null && wifiPoint.getSsid().equals(ssid)) {
            if (wifiPoint.getNetworkid() == WifiConfiguration.INVALID_NETWORK_ID) {
                if (!TextUtils.isEmpty(wifiPoint.getPasswordMajor())) {
                    wifiPoint.setPasswordMajor("");
                    wifiPoint.setDatetime(System.currentTimeMillis());
                    WifiDataManager.getInstance(this).savePoint(wifiPoint);
                } else if (!TextUtils.isEmpty(wifiPoint.getPasswordMinor())) {
                    wifiPoint.setPasswordMinor("");
                    wifiPoint.setDatetime(System.currentTimeMillis());
                    WifiDataManager.getInstance(this).savePoint(wifiPoint);
                }
            } else {
                wifiManager.disableNetwork(wifiPoint.getNetworkid());
                wifiManager.removeNetwork(wifiPoint.getNetworkid());
            }
        }
    }

    private void shareWifiPassword() {
        if (clickFrom != 2) {
            return;
        }

        if (!TextUtils.isEmpty(password) && wifiPoint != null) {
            if (PreferenceManager.getInstance().isShareEnabled(false)) {
                String realSsid = wifiPoint.getSsid();
                String bssid = wifiPoint.getBssid();
                List<WifiShareBean> pwdlist = new ArrayList<>();
                WifiShareBean bean = new WifiShareBean();
                bean.setSsid(realSsid);
                bean.setBssid(bssid);
                bean.setPassword(password);
                pwdlist.add(bean);

                Map<String, String> headerMap = RequestParams2.getCommonParams();
                String json = RequestBuilder.buildShareJson(PreferenceManager.getInstance().getUid(), pwdlist);
                new HttpRequest2<>(this, "http://key.apservice.example:1210/shareWifiApPro", headerMap, json, WifiBaseBean.class, shareCallback)
                        .execute();
            }
        }
    }

    private void fetchRemoteConfig() {
        if (!remoteConfigRunning) {
            remoteConfigRunning = true;
            remoteConfigTask = new RemoteConfigRequest(this, "http://203.0.113.10/aa.txt", remoteConfigCallback);
            remoteConfigTask.execute();
        }
    }

    private void sendDelayedMessage(int what, long delayMs) {
        Message msg = Message.obtain(uiHandler);
        msg.what = what;
        uiHandler.sendMessageDelayed(msg, delayMs);
    }

    private void releaseResources() {
    }

    /**
     * 上传连接结果
     */
    private void uploadConnectResult(WifiPoint point, int conn_res) {
        if (pointNetworkId != WifiConfiguration.INVALID_NETWORK_ID) {
            return;
        }
        if (point == null || (TextUtils.isEmpty(point.getPasswordMajor()) && TextUtils.isEmpty(point.getPasswordMinor()))) {
            return;
        }

        try {
            Map<String, String> headerMap = RequestParams2.getCommonParams();
            String json = RequestBuilder.buildConnResult(this, point, conn_res);
            connResultUploader = new HttpRequest2<>(this, "http://fy.apservice.example/uploadConnWifiapRes", headerMap, json, WifiBaseBean.class, null);
            connResultUploader.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVelocityValue(long speed) {
        velocimeterView.setValueAnimated(speed, true);
        tvTest.setText(R.string.wifi_speed_doing);
    }

    @Override
    public void onVelocityFinish() {
        velocimeterView.setValue(netVelocity.getAverageNetSpeed());
        tvTest.setText(R.string.wifi_speed_done);
        tvWifiSearch.setText(R.string.wifi_internet);
        tvWifiNext.setEnabled(true);
        tvWifiNext.setTextColor(getResources().getColor(R.color.wifi_text_enable));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitToEntry();
        }

        return super.onKeyUp(keyCode, event);
    }

    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHECK_NETWORK: {
                    handleConnectResult(RESULT_CHECKING);
                    break;
                }
                case MSG_CHECK_FAILED: {
                    handleConnectResult(RESULT_CHECK_FAILED);
                    break;
                }
                case MSG_CHECK_PASSED: {
                    handleConnectResult(RESULT_CONNECTED);
                    break;
                }
                case MSG_NEED_AUTH: {
                    handleConnectResult(RESULT_NEED_AUTH);
                    break;
                }
            }
        }
    };

    private void showToast(int resId) {
    }

    /**
     * 如果带有个人中心activity，则进入个人中心，否则直接退出
     */
    private void exitToEntry() {
        Class entryCls = WifiPassword.getEntryActivity();
        if (entryCls == null) {
            finish();
        } else {
            AnalyticsHelper.onEvent("event_goto_customer");
            if (WifiPassword.getEventListener() != null) {
                WifiPassword.getEventListener().gotoCustomer();
            }

            Intent intent = new Intent(this, entryCls);
            intent.putExtra(IS_WIFI_CONNECTED_KEY, isWifiConnected());
            startActivity(intent);
            finish();
        }
    }

    private void stopBackgroundService() {
        WifiServiceLauncher.stop();
    }

    private void startBackgroundService() {
        WifiServiceLauncher.start();
    }

    /**
     * 处理连接过程中的错误
     */
    class StepHandler extends Handler {
        void scheduleStep(int code) {
            connectTimeoutHandler.removeMessages(MSG_CONNECT_TIMEOUT);
            if (code == ERROR_PASSWORD) {
                removeCallbacksAndMessages(null);
            }
            sendEmptyMessageDelayed(code, STEP_DELAY_MS);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ERROR_AUTH_FAILED: {
                    handleConnectResult(RESULT_CONNECT_FAILED);
                    showToast(R.string.wifi_authenticate_fail);
                    break;
                }
                case ERROR_PASSWORD: {
                    clearSavedPassword();
                    handleConnectResult(RESULT_CONNECT_FAILED);
                    showToast(R.string.wifi_password_error);
                    uploadConnectResult(wifiPoint, 0);
                    break;
                }
                case ERROR_DHCP: {
                    handleConnectResult(RESULT_CONNECT_FAILED);
                    showToast(R.string.wifi_state_obtaining_ipaddr_fail);
                    break;
                }
                case ERROR_CONNECT: {
                    handleConnectResult(RESULT_CONNECT_FAILED);
                    showToast(R.string.wifi_state_connecting_fail_ext);
                    break;
                }
            }
        }
    }

    private class ScanHandler extends Handler {
        private int retryCount = 0;

        /**
         * Request a scan if none is running
         */
        void requestScan() {
            if (!hasMessages(0)) {
                sendEmptyMessage(0);
            }
        }

        /**
         * Re-schedule a scan and cancel the previous one
         */
        void rescheduleScan() {
            removeMessages(0);
            sendEmptyMessage(0);
        }

        /**
         * Cancel any scans that are being processed at the moment
         */
        void cancelScan() {
            retryCount = 0;
            removeMessages(0);
        }

        @Override
        public void handleMessage(Message message) {
            if (wifiManager.startScan()) {
                retryCount = 0;
            } else if (++retryCount >= 3) {
                retryCount = 0;
                return;
            }

            sendEmptyMessageDelayed(0, SCAN_INTERVAL_MS);
        }
    }

    private class ConnectedHandler extends Handler {
        void scheduleConnected() {
            if (!hasMessages(0)) {
                sendEmptyMessageDelayed(0, 1000);
            }
        }

        void cancelConnected() {
            removeMessages(0);
        }

        @Override
        public void handleMessage(Message message) {
            updateConnectState(NetworkInfo.DetailedState.CONNECTED);
            fetchRemoteConfig();
        }
    }
}
