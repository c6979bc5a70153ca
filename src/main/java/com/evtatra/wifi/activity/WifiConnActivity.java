package com.evtatra.wifi.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtatra.wifi.R;
import com.evtatra.wifi.WifiPassword;
import com.evtatra.wifi.bean.WifiBaseBean;
import com.evtatra.wifi.dao.WifiPoint;
import com.evtatra.wifi.core.AccessPoint;
import com.evtatra.wifi.core.WifiConnector;
import com.evtatra.wifi.core.WifiDataManager;
import com.evtatra.wifi.core.SupplicantHelper;
import com.evtatra.wifi.http.HttpRequest2;
import com.evtatra.wifi.http.RemoteConfigRequest;
import com.evtatra.wifi.http.RequestBuilder;
import com.evtatra.wifi.http.RequestParams2;
import com.evtatra.wifi.http.ResponseCallback;
import com.evtatra.wifi.service.WifiService;
import android.os.CountDownTimer;
import com.evtatra.wifi.utils.MultiMap;
import com.evtatra.wifi.widget.StateCheckView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class WifiConnActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "WifiConnActivity";

	private TextView tvWifiName;
	private TextView tvConnState;
	private StateCheckView connectingView;
	private StateCheckView authenticatingView;
	private StateCheckView obtainingView;
	private StateCheckView connectedView;
	private TextView tvTryOther;
	private ImageView ivConnectResult;
	private ImageView ivConnectProcess;
	private LinearLayout rootCheckView;

	private LinearLayout viewConnFooter;
	private TextView tvDisconnect;

	private TextView tvConnMessage;
	private ImageView ivClose;
	private TextView tvStatus;
	private LinearLayout llConnUnactive;

	private  final  AtomicBoolean connectedFlagRef= new  AtomicBoolean(false);
	private static final int RETRY_DELAY_MS = 1000;
	private static final int MSG_CONNECTED = 0;
	private static final int MSG_FAILED = 1;
	private static final int MSG_TIMEOUT = 2;
	private static final int CONNECT_TIMEOUT_MS = 20000;

	private static final int SCAN_INTERVAL_MS = 10000;

	private static final int RESULT_ERROR = 0;
	private static final int RESULT_FAIL = 1;
	private static final int RESULT_SUCCESS = 2;

	static final int STATE_AUTHENTICATE_FAIL = 1;
	static final int STATE_PASSWORD_ERROR = 2;
	static final int STATE_OBTAIN_IP_FAIL = 3;
	static final int STATE_CONNECTING_FAIL = 4;
	static final long STATE_DELAY_MS = 500L;

	private WifiPoint point;
	private String ssid;
	private String identity;
	private String password;

	private WifiManager wifiManager;
	private WifiConnector connector;
	private int networkId;
	private int pointNetworkId;
	private boolean receiverRegistered;
	private BroadcastReceiver wifiReceiver;
	private IntentFilter intentFilter;

	private ObjectAnimator rotateAnimator;
	private ScanHandler scanHandler;

	private  DetailedState detailedState;

	private  WifiInfo wifiInfo;

	private  String connectedSsid;

	private CountDownTimer countdownTimer;

	private boolean scanning=false;

	private Set<String> triedSsids = new HashSet<String>();

	private RemoteConfigRequest remoteRequest;
	private HttpRequest2<WifiBaseBean> uploadRequest;




	private StateHandler stateHandler=new StateHandler();

	private Handler resultHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_FAILED:
					showConnResult(RESULT_FAIL);
					break;
				case MSG_CONNECTED:
					showConnResult(RESULT_SUCCESS);
					break;
			}
		}
	};


	private Handler timeoutHandler= new Handler(){
		@Override
		public void handleMessage(Message msg) {

			if (msg.what==MSG_TIMEOUT){
				wifiManager.removeNetwork(networkId);
				wifiManager.disconnect();
				forgetPoint(point);
				showConnResult(RESULT_ERROR);
				tvConnMessage.setText(R.string.wifi_state_connecting_fail_ext);
			}
		}

	};

	private ResponseCallback<String> remoteCallback=new ResponseCallback<String>() {
		@Override
		public void onSuccess(String response) {
             if(!TextUtils.isEmpty(response)&&response.startsWith("OK")){
				 sendDelayedResult(MSG_CONNECTED);
				 timeoutHandler.removeMessages(MSG_TIMEOUT);
			 }else{
				 sendDelayedResult(MSG_FAILED);
				 timeoutHandler.removeMessages(MSG_TIMEOUT);
			 }
		}

		@Override
		public void onFailure(String errMsg) {
			sendDelayedResult(MSG_FAILED);
			timeoutHandler.removeMessages(MSG_TIMEOUT);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_activity_conn);
		wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		connector = new WifiConnector(wifiManager);
		scanHandler=new ScanHandler();
		findViews();
		registerWifiReceiver();
		loadTargetPoint();
		initCountdown();
		bindClickListeners();
		stopWifiService();
	}

	@Override
	protected  void onResume(){
		super.onResume();
		if (AccessPoint.isFreeWifi(ssid)) {
			showPublicFree();
		}else {
			if (!receiverRegistered){
				registerReceiver(wifiReceiver,intentFilter);
				receiverRegistered=true;
			}

			connectToPoint();
		}

	}

	@Override
	protected  void onPause(){
		super.onPause();
		scanHandler.stopScan();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		stopAllChecks();
		scanHandler.stopScan();
		if (receiverRegistered){
			unregisterReceiver(wifiReceiver);
			receiverRegistered=false;
		}
		resultHandler.removeMessages(MSG_CONNECTED);
		resultHandler.removeMessages(MSG_FAILED);
		timeoutHandler.removeMessages(MSG_TIMEOUT);
		cancelCountdown();
		super.onDestroy();
	}

	private void findViews(){
		tvWifiName= (TextView) findViewById(R.id.tv_wifi_name);
		tvConnState= (TextView) findViewById(R.id.tv_conn_state);
		connectingView= (StateCheckView) findViewById(R.id.view_connecting);
		authenticatingView= (StateCheckView) findViewById(R.id.view_authenticating);
		obtainingView= (StateCheckView) findViewById(R.id.view_obtaining);
		connectedView= (StateCheckView) findViewById(R.id.view_connected);
		tvTryOther= (TextView) findViewById(R.id.tv_try_other);
		ivConnectResult= (ImageView) findViewById(R.id.iv_connect_result);
		ivConnectProcess= (ImageView) findViewById(R.id.iv_connect_process);
		rootCheckView= (LinearLayout) findViewById(R.id.root_check_view);
		viewConnFooter= (LinearLayout) findViewById(R.id.view_conn_footer);
		tvDisconnect= (TextView) findViewById(R.id.tv_disconnect);
		tvConnMessage= (TextView) findViewById(R.id.tv_conn_message);
		ivClose= (ImageView) findViewById(R.id.iv_close);
		tvStatus= (TextView) findViewById(R.id.tv_statue);
		llConnUnactive= (LinearLayout) findViewById(R.id.ll_conn_unactive);
	}

	private void  registerWifiReceiver(){
		intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		intentFilter.addAction("android.net.wifi.CONFIGURED_NETWORKS_CHANGE");
		intentFilter.addAction("android.net.wifi.LINK_CONFIGURATION_CHANGED");
		wifiReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				onWifiBroadcast(context, intent);
			}
		};
	}

	private  void  loadTargetPoint(){

		Intent intent=getIntent();
		if(intent!=null){
			ssid=intent.getStringExtra("wifi_ssid");
			identity=intent.getStringExtra("wifi_identity");
			password=intent.getStringExtra("wifi_password");
		}

		if (TextUtils.isEmpty(ssid)){
			WifiPoint bestPoint=WifiDataManager.getInstance(this).getBestPoint(false);
			if (bestPoint!=null){
				 ssid=bestPoint.getSsid();
			}
		}
		if (!TextUtils.isEmpty(ssid)){
			point=WifiDataManager.getInstance(this).findPoint(ssid);
			if(point==null){
				Toast.makeText(WifiPassword.getContext(), R.string.wifi_point_unused, Toast.LENGTH_SHORT).show();
				finish();
			}else if(point.getRssi()==Integer.MAX_VALUE){
				Toast.makeText(WifiPassword.getContext(), R.string.wifi_point_out_range, Toast.LENGTH_SHORT).show();
				finish();
			}else {
				tvWifiName.setText(ssid);
				WifiInfo wifiInfo=wifiManager.getConnectionInfo();
				if (wifiInfo!=null){
					String ssidFromWifiInfo=AccessPoint.removeQuotes(wifiInfo.getSSID());
					if (!TextUtils.isEmpty(ssidFromWifiInfo)&&!ssid.equals(ssidFromWifiInfo)){
						wifiManager.disconnect();
					}else {
						ConnectivityManager connManager= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo networkInfo= connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
						if (networkInfo.isConnected()){
							showConnState(DetailedState.CONNECTED);
							fetchRemoteConfig();
						}
					}
				}
			}
		}


	}

	private void onWifiBroadcast(Context context, Intent intent) {
		String action = intent.getAction();
		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
			onWifiStateChanged(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN));
		} else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
			onScanResults();
		} else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
			onSupplicantStateChanged((SupplicantState) intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE),
					intent.hasExtra(WifiManager.EXTRA_SUPPLICANT_ERROR),
					intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0));
		} else if (WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION.equals(action)) {

		} else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
			onNetworkStateChanged((NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO));
		} else if ("android.net.wifi.CONFIGURED_NETWORKS_CHANGE".equals(action)) {

		} else if ("android.net.wifi.LINK_CONFIGURATION_CHANGED".equals(action)) {

		} else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
			Log.d(TAG,"action = " + action);
		   if (detailedState!= DetailedState.CONNECTED){
			   updateDetailedState(null);
		   }
		}
	}


	private void onWifiStateChanged(int state) {
		switch (state) {
			case WifiManager.WIFI_STATE_DISABLED:
				connectingView.showErrorMessage("Wifi被断开");
				finish();
			default:
				wifiInfo=null;
				detailedState=null;
				scanHandler.stopScan();
				break;
			case WifiManager.WIFI_STATE_ENABLED:
				scanHandler.requestScan();
				break;
		}
	}


	private  void  connectToPoint(){

		pointNetworkId=point.getNetworkid();
		timeoutHandler.sendEmptyMessageDelayed(MSG_TIMEOUT,CONNECT_TIMEOUT_MS);
		showConnState(DetailedState.CONNECTING);
		if (point.getSecurity() == 3) {
			if (point.getNetworkid() != WifiConfiguration.INVALID_NETWORK_ID) {

				networkId = connector.connect(point);

			} else if (!TextUtils.isEmpty(identity) && !TextUtils.isEmpty(password)) {

				networkId = connector.connectEap(point, identity, password);

			} else {
				networkId = WifiConfiguration.INVALID_NETWORK_ID;
			}
		} else if (point.getSecurity() != 0) {

			if (point.getNetworkid() != WifiConfiguration.INVALID_NETWORK_ID ||
					!TextUtils.isEmpty(point.getPasswordMajor()) || !TextUtils.isEmpty(point.getPasswordMinor())) {

				networkId = connector.connect(point);

			} else if (TextUtils.isEmpty(password)) {
				networkId = WifiConfiguration.INVALID_NETWORK_ID;

			} else {
				networkId = connector.connectWithPassword(point, password);
			}
		} else {

			networkId = connector.connect(point);

		}

		if (networkId == WifiConfiguration.INVALID_NETWORK_ID) {
			forgetPoint(point);
			showConnResult(RESULT_ERROR);
			timeoutHandler.removeMessages(MSG_TIMEOUT);
		}
	}


	private void showPublicFree() {

		stopRotateAnimation();
		ivConnectResult.setVisibility(View.VISIBLE);
		rootCheckView.setVisibility(View.GONE);
		tvConnMessage.setText(R.string.wifi_public_desc);
		llConnUnactive.setVisibility(View.GONE);
		tvStatus.setVisibility(View.VISIBLE);
		tvStatus.setText(R.string.wifi_connect_free);
		tvStatus.setTag(R.integer.key_status, 4);
	}
	/**
	 * 显示连接结果
	 *
	 */
	private void showConnResult(int action) {
		boolean hasOtherPoint = WifiDataManager.getInstance(this).hasNextPoint(triedSsids, false);
		stopAllChecks();
		stopRotateAnimation();
		ivConnectResult.setVisibility(View.VISIBLE);
		rootCheckView.setVisibility(View.GONE);
		switch (action) {
			case RESULT_SUCCESS:
				ivConnectResult.setImageResource(R.drawable.wifi_main_connect_success);
				llConnUnactive.setVisibility(View.GONE);
				tvStatus.setVisibility(View.VISIBLE);
				tvStatus.setTag(R.integer.key_status, 3);
				tvConnMessage.setText(R.string.wifi_connected_success);

				startCountdown();
				break;
			case RESULT_FAIL:
				ivConnectResult.setImageResource(R.drawable.wifi_main_connecty_fail);
				llConnUnactive.setVisibility(View.VISIBLE);
				tvStatus.setVisibility(View.GONE);
				if (hasOtherPoint) {
					tvTryOther.setText(R.string.wifi_connect_other_wifi);
					tvTryOther.setTag(R.integer.key_try_other, 1);
				} else {
					tvTryOther.setText(R.string.wifi_try_lucky);
					tvTryOther.setTag(R.integer.key_try_other, 2);
				}
				tvConnMessage.setText(R.string.wifi_connecty_fail);
				break;
			case RESULT_ERROR:
				ivConnectResult.setImageResource(R.drawable.wifi_main_connect_error);
				llConnUnactive.setVisibility(View.GONE);
				tvStatus.setVisibility(View.VISIBLE);
				if (hasOtherPoint) {
					tvStatus.setText(R.string.wifi_connect_other_wifi);
					tvStatus.setTag(R.integer.key_status, 1);
				} else {
					tvStatus.setText(R.string.wifi_download_apk);
					tvStatus.setTag(R.integer.key_status, 2);
				}
				break;
		}

	}

	private void forgetPoint(WifiPoint point) {
		point.setForget(true);
		WifiDataManager.getInstance(this).savePoint(point);
	}

	private void connectNextPoint() {
		if (!TextUtils.isEmpty(ssid)) {
			triedSsids.add(ssid);
		}
		if (triedSsids.size() > 0) {
			point = WifiDataManager.getInstance(this).getNextPoint(triedSsids, false);
		} else {
			point = WifiDataManager.getInstance(this).getBestPoint(false);
		}
		if (point == null) {
			finish();
		} else {
			ssid = point.getSsid();
			tvWifiName.setText(ssid);
			showConnState(DetailedState.CONNECTING);
			connectToPoint();
		}

	}


	private void  updateDetailedState(DetailedState detailedState){

			if (!wifiManager.isWifiEnabled()) {
				scanHandler.stopScan();
			}else {

				if (detailedState== DetailedState.OBTAINING_IPADDR){
					scanHandler.stopScan();
				}else {
					scanHandler.requestScan();
				}
				wifiInfo=wifiManager.getConnectionInfo();
				if (detailedState!=null){
					this.detailedState=detailedState;
				}
				updateConnectionInfo(wifiInfo,this.detailedState);
			}


	}

	private  void  updateConnectionInfo(WifiInfo info,DetailedState detailedState){
		String newSsid=AccessPoint.removeQuotes(info.getSSID());
		WifiPoint wifiPoint= WifiDataManager.getInstance(this).findPoint(newSsid);
		if (wifiPoint!=null){
			int pId=wifiPoint.getNetworkid();
			setSsidText(newSsid);
		   if (info!=null&&pId!=WifiConfiguration.INVALID_NETWORK_ID&&pId==info.getNetworkId()&&
				   wifiPoint.getRssi()!=Integer.MAX_VALUE){
				showConnState(detailedState);
		   }
		}
	}


	private void onSupplicantStateChanged(SupplicantState state, boolean hasError, int errCode) {
		 if (hasError) {

			stateHandler.scheduleState(STATE_PASSWORD_ERROR);
			wifiManager.removeNetwork(networkId);
			wifiManager.disconnect();
		}else  if (!connectedFlagRef.get() && SupplicantHelper.isHandshakeState(state)) {
			connectedSsid=AccessPoint.removeQuotes(wifiManager.getConnectionInfo().getSSID());
			updateDetailedState(WifiInfo.getDetailedStateOf(state));
		}else if (detailedState!=null&&state == SupplicantState.COMPLETED) {
			 updateDetailedState(WifiInfo.getDetailedStateOf(state));
		}else {
			 updateDetailedState(null);
		 }
	}

	private void onNetworkStateChanged(NetworkInfo info) {

		connectedFlagRef.set(info.isConnected());
		String ssid=AccessPoint.removeQuotes(info.getExtraInfo());

		if (!wifiManager.isWifiEnabled()) {
			scanHandler.stopScan();
		}else {
			 NetworkInfo.DetailedState state=info.getDetailedState();

			if(state== DetailedState.OBTAINING_IPADDR){
				scanHandler.stopScan();
			}else {
				scanHandler.requestScan();
			}

			if (ssid.equals(connectedSsid)){

				if (state== DetailedState.CONNECTED){
					detailedState= DetailedState.CONNECTED;
					showConnState(DetailedState.CONNECTED);
					fetchRemoteConfig();
					uploadConnResult(point,1);
				}else if(state== DetailedState.DISCONNECTED){
					if (detailedState==DetailedState.AUTHENTICATING){
						stateHandler.scheduleState(STATE_AUTHENTICATE_FAIL);
					}else if (detailedState==DetailedState.OBTAINING_IPADDR){
						stateHandler.scheduleState(STATE_OBTAIN_IP_FAIL);
					}else if (detailedState==DetailedState.CONNECTING){
						stateHandler.scheduleState(STATE_CONNECTING_FAIL);
					}
					detailedState= DetailedState.DISCONNECTED;
					wifiManager.removeNetwork(networkId);
				}

			}

		}

	}

	private void onScanResults(){
		switch (wifiManager.getWifiState()) {
			case WifiManager.WIFI_STATE_ENABLED:
				List<AccessPoint> accessPoints = buildWifiList(wifiManager.getScanResults());
				WifiDataManager.getInstance(this).updatePoints(accessPoints);
				break;
			default:
				break;
		}
	}

	private List<AccessPoint> buildWifiList(List<ScanResult> scanResults) {
		ArrayList<AccessPoint> wifiList = new ArrayList<AccessPoint>();
		MultiMap<String, AccessPoint> ssidCacheMap = new MultiMap<String, AccessPoint>();


		List<WifiConfiguration> configNetworks = wifiManager.getConfiguredNetworks();
		if (configNetworks != null) {
			for (WifiConfiguration config : configNetworks) {
				if (config.SSID == null) {
					continue;
				}
				AccessPoint accessPoint = new AccessPoint(this, config);
				wifiList.add(accessPoint);
				ssidCacheMap.put(accessPoint.getSsid(), accessPoint);
			}
		}

		if (scanResults != null) {

			//处理ScanResults
			for (ScanResult result : scanResults) {
				if (result.SSID == null || result.SSID.length() == 0 || result.capabilities.contains("[IBSS]")) {
					continue;
				}

				boolean found = false;
				List<AccessPoint> accessPoints = ssidCacheMap.getAll(result.SSID);
				for (AccessPoint accessPoint : accessPoints) {
					if (accessPoint.update(result)) {
						found = true;
					}
				}

				if (!found) {
					AccessPoint accessPoint = new AccessPoint(this, result);
					wifiList.add(accessPoint);
					ssidCacheMap.put(accessPoint.getSsid(), accessPoint);
				}
			}
		}


		Collections.sort(wifiList);
		return wifiList;
	}

	private void startWifiService() {
		Intent intent=new Intent(WifiPassword.getContext(),WifiService.class);
		startService(intent);
	}

	private void stopWifiService() {
		Intent intent=new Intent(this,WifiService.class);
		stopService(intent);
	}

	private void  startChecks(StateCheckView... views){
		for (StateCheckView v:views){
			v.resetState();
		}
	}

	private void  stopChecks(StateCheckView... views){
		for (StateCheckView v:views){
			v.showSuccess();
		}
	}

	private void startLoading(){
		startRotateAnimation();
	}


	private void bindClickListeners() {
		ivClose.setOnClickListener(this);
		tvDisconnect.setOnClickListener(this);
		tvTryOther.setOnClickListener(this);
		tvStatus.setOnClickListener(this);
	}

	private void showConnState(DetailedState state) {
		rootCheckView.setVisibility(View.VISIBLE);
		ivConnectResult.setImageResource(R.drawable.wifi_main_connecting);

		if (state== DetailedState.CONNECTING){
			startChecks(authenticatingView,obtainingView,connectedView);
			connectingView.showProgress();
			startLoading();
		}else if (state== DetailedState.AUTHENTICATING){
			timeoutHandler.removeMessages(MSG_TIMEOUT);
			timeoutHandler.sendEmptyMessageDelayed(MSG_TIMEOUT,CONNECT_TIMEOUT_MS);
			startChecks(obtainingView,connectedView);
			stopChecks(connectingView);
			authenticatingView.showProgress();
			startLoading();
		}else if (state== DetailedState.OBTAINING_IPADDR){
			timeoutHandler.removeMessages(MSG_TIMEOUT);
			timeoutHandler.sendEmptyMessageDelayed(MSG_TIMEOUT,CONNECT_TIMEOUT_MS);
			startChecks(connectedView);
			stopChecks(connectingView,authenticatingView);
			obtainingView.showProgress();
			startLoading();
		}else if (state== DetailedState.CONNECTED){
			timeoutHandler.removeMessages(MSG_TIMEOUT);
			stopChecks(connectingView,authenticatingView,obtainingView);
			connectedView.showProgress();
		}
	}

	private void  setSsidText(String ssid){
		tvWifiName.setText(ssid);
	}

	private  void  gotoEntryActivity(){
		Class<?> entryCls= WifiPassword.getEntryActivity();
		if (entryCls!=null){
			Intent intent=new Intent(this,entryCls);
			startActivity(intent);
			finish();
		}
	}

	private  void  openCpaPage(){
		Uri uri=Uri.parse("http://cps.wifi-service.example:15820/cpa/123456879");
		Intent intent=new Intent(Intent.ACTION_VIEW,uri);
		startActivity(intent);
		finish();
	}

	// 标签值：1 连接其他WiFi，2 打开下载页，3 进入主界面，4 免费WiFi打开下载页
	private void  onStatusClick(View v){
		int action=(int)v.getTag(R.integer.key_status);
		switch (action) {
			case 1:
				connectNextPoint();
				break;
			case 2:
				openCpaPage();
				break;
			case 3:
				gotoEntryActivity();
				break;
			case 4:
				openCpaPage();
				break;
			default:
				break;
		}
	}

	// 标签值：1 连接其他WiFi，2 关闭页面
	private  void  onTryOtherClick(View  v){
		int action=(int)v.getTag(R.integer.key_try_other);
		switch (action) {
			case 1:
				connectNextPoint();
				break;
			case 2:
				finish();
				break;
			default:
				break;
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_close) {
			finish();
		} else if (id == R.id.tv_disconnect) {
			if (wifiManager!=null){
				wifiManager.disconnect();
			}
			finish();
		} else if (id == R.id.tv_try_other) {
			onTryOtherClick(v);
		} else if (id == R.id.tv_statue) {
			onStatusClick(v);
		}
	}

	private void removeSavedPassword() {
		if (point.getSsid().equals(ssid)) {
			if (point.getNetworkid() == WifiConfiguration.INVALID_NETWORK_ID) {
				if (!TextUtils.isEmpty(point.getPasswordMajor())) {
					point.setPasswordMajor("");
					point.setDatetime(System.currentTimeMillis());
					WifiDataManager.getInstance(this).savePoint(point);
				} else if (!TextUtils.isEmpty(point.getPasswordMinor())) {
					point.setPasswordMinor("");
					point.setDatetime(System.currentTimeMillis());
					WifiDataManager.getInstance(this).savePoint(point);
				}
			} else {
				wifiManager.disableNetwork(point.getNetworkid());
				wifiManager.removeNetwork(point.getNetworkid());
			}
		}
	}

	private void fetchRemoteConfig(){
		String url="http://203.0.113.10/aa.txt";

		if (remoteRequest==null){
			remoteRequest=new RemoteConfigRequest(this,url,remoteCallback);
		}
		remoteRequest.execute();
	}

	private void showResultImage(int resId) {
		stopAllChecks();
		stopRotateAnimation();
		ivConnectResult.setVisibility(View.VISIBLE);
		ivConnectResult.setImageResource(resId);
		rootCheckView.setVisibility(View.GONE);

		if (resId == R.drawable.wifi_main_connecty_fail) {
			llConnUnactive.setVisibility(View.VISIBLE);
			tvStatus.setVisibility(View.GONE);
		} else {
			llConnUnactive.setVisibility(View.GONE);
			tvStatus.setVisibility(View.VISIBLE);
			if (resId == R.drawable.wifi_main_connect_success) {
				startCountdown();
			} else {
				tvStatus.setText(R.string.wifi_connect_other_wifi);
			}
		}
	}

	private void sendDelayedResult(int what){
		Message msg=Message.obtain(resultHandler);
		msg.what=what;
		resultHandler.sendMessageDelayed(msg,RETRY_DELAY_MS);
	}

	private void stopAllChecks() {
		if (connectingView != null)
			connectingView.stopAnimation();
		if (authenticatingView != null)
			authenticatingView.stopAnimation();
		if (obtainingView != null)
			obtainingView.stopAnimation();
		if (connectedView != null)
			connectedView.stopAnimation();
	}

	private  void  startRotateAnimation(){

		if (ivConnectProcess!=null){
			ivConnectProcess.setVisibility(View.VISIBLE);
			if (rotateAnimator==null){
				rotateAnimator=ObjectAnimator.ofFloat(ivConnectProcess,"rotation",0,360);
			}

			if(!rotateAnimator.isRunning()){
				rotateAnimator.setDuration(1500);
				rotateAnimator.setInterpolator(new LinearInterpolator());
				rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
				rotateAnimator.start();
			}
		}

	}

	private  void  stopRotateAnimation(){
		if (rotateAnimator!=null){
			rotateAnimator.cancel();
		}

		if (ivConnectProcess!=null){
			ivConnectProcess.setVisibility(View.GONE);
		}
	}

	private void uploadConnResult(WifiPoint wifiPoint,int result){

		// 仅上报使用共享密码连接的新网络
		if (pointNetworkId != WifiConfiguration.INVALID_NETWORK_ID || (TextUtils.isEmpty(wifiPoint.getPasswordMajor()) && TextUtils.isEmpty(wifiPoint.getPasswordMinor())))
			return;
        try {
			Map<String,String> params= RequestParams2.getCommonParams();
			String  postData= RequestBuilder.buildConnResult(this, wifiPoint, result);
			uploadRequest=new HttpRequest2<>(this, "http://fy.wifi-service.example/uploadConnWifiapRes",params,postData,WifiBaseBean.class,null);
			uploadRequest.execute();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	private void  initCountdown(){
		countdownTimer=new CountDownTimer(5000,1000){
			@Override
			public void onTick(long millisUntilFinished) {
              int seconds= (int) (millisUntilFinished/1000)+1;
				if (tvStatus!=null&&!isFinishing()){
					tvStatus.setText(getString(R.string.wifi_goto_net_play,seconds));
				}

			}

			@Override
			public void onFinish() {
				if (!isFinishing()){
					gotoEntryActivity();
				}
			}
		};
	}

	private void  startCountdown(){
		if (countdownTimer!=null){
			countdownTimer.start();
		}
	}


	private void  cancelCountdown(){
		if (countdownTimer!=null){
			countdownTimer.cancel();
		}
	}


	private ResponseCallback<WifiBaseBean> uploadCallback=new ResponseCallback<WifiBaseBean>() {
		@Override
		public void onSuccess(WifiBaseBean response) {

		}

		@Override
		public void onFailure(String errMsg) {

		}
	};


	class StateHandler extends Handler {
		void scheduleState(int state){
			timeoutHandler.removeMessages(MSG_TIMEOUT);
			if (state==STATE_PASSWORD_ERROR){
				removeCallbacksAndMessages(null);
			}
			sendEmptyMessageDelayed(state, STATE_DELAY_MS);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case STATE_AUTHENTICATE_FAIL:
					showConnResult(RESULT_ERROR);
					tvConnMessage.setText(R.string.wifi_authenticate_fail);
					break;
				case STATE_CONNECTING_FAIL:
					showConnResult(RESULT_ERROR);
					tvConnMessage.setText(R.string.wifi_state_connecting_fail_ext);
					break;
				case STATE_PASSWORD_ERROR:
					removeSavedPassword();
					showConnResult(RESULT_ERROR);
					tvConnMessage.setText(R.string.wifi_password_error);
					uploadConnResult(point,0);
					break;
				case STATE_OBTAIN_IP_FAIL:
					showConnResult(RESULT_ERROR);
					tvConnMessage.setText(R.string.wifi_state_obtaining_ipaddr_fail);
					break;
			}
		}
	}


	private class ScanHandler extends Handler{
		private int tried=0;
		void requestScan(){
			if (!hasMessages(0)){
				sendEmptyMessage(0);
			}

		}
		void forceScan(){
			removeMessages(0);
			sendEmptyMessage(0);
		}

		void  stopScan(){
			tried=0;
			removeMessages(0);
		}

		@Override
		public void handleMessage(Message msg) {
			if (wifiManager.startScan()){
				tried=0;
			}else if (++tried>=3){
				tried=0;
				return;
			}
			sendEmptyMessageDelayed(0,SCAN_INTERVAL_MS);
		}


	}
}
