/*
 * Drives the Wi-Fi list screen as the view for two presenters. The list presenter refreshes the
 * grouped hotspot list. The connect presenter runs connect, disconnect and open-Wi-Fi requests and
 * calls back into the WifiListView methods here. Those callbacks switch the screen between the
 * opening, closed, no-permission and list states and show connection progress in the status
 * header. A list tap opens a guide screen, asks for a password, or hands the point straight to the
 * connect presenter. pendingPoint lets a failed password attempt reopen the dialog, and
 * StateHandler delays the header's return to its finding state by 200 ms so a newer status message
 * can cancel it.
 */
package com.evtatra.mvp.ui;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtatra.mvp.adapter.WifiListAdapter;
import com.evtatra.mvp.contract.view.ConnectStatus;
import com.evtatra.mvp.contract.view.WifiListView;
import com.evtatra.mvp.presenter.WifiConnectPresenter;
import com.evtatra.mvp.presenter.WifiListPresenter;
import com.evtatra.wifi.R;
import com.evtatra.wifi.activity.BaseActivity;
import com.evtatra.wifi.analytics.AnalyticsHelper;
import com.evtatra.wifi.dao.WifiPoint;
import com.evtatra.wifi.data.WifiDataManager;
import com.evtatra.wifi.data.WifiPointGroup;
import com.evtatra.wifi.service.WifiServiceLauncher;
import com.evtatra.wifi.utils.Logger;
import com.evtatra.wifi.utils.PreferenceManager;
import com.evtatra.wifi.utils.WifiUtil;
import com.evtatra.wifi.widget.pinnedheaderlistview.PinnedHeaderListView;

import java.util.List;

public class MvpWifiListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener, WifiListView{
	
	private static final String TAG = "WifiListActivity";
	
	/**
	 * Set in initPresenters from the application context and passed to the connect presenter.
	 */
	private static WifiManager wifiManager;
	
	/**
	 * Message codes for StateHandler. DELAY_RESET is queued with a delay to return the header to
	 * its finding state. CANCEL_RESET only removes a queued DELAY_RESET and is never queued
	 * itself.
	 */
	private static final int MSG_DELAY_RESET = 1000;
	private static final int MSG_CANCEL_RESET = 1001;
	
	/**
	 * Stays 0 below API 19. From API 19 onCreate reads it, and the root view is padded by it so
	 * content sits below the translucent status bar.
	 */
	private int statusBarHeight;
	private WifiListPresenter listPresenter;
	private WifiConnectPresenter connectPresenter;
	
	private ImageView backButton;
	private ImageView settingButton;
	
	//wifi连接区域
	private LinearLayout contentLayout;
	private ListView listView;
	private WifiListAdapter wifiListAdapter;
	private RelativeLayout footerLayout;
	private Animation viewAnimation;
	private Animation loadingAnimation;
	private ImageView loadingIcon;
	private SwipeRefreshLayout swipeRefresh;
	/**
	 * SSID last reported by showConnecting or showConnStateMessage. It decides whether the
	 * see-password action is shown, and clickSpeed and clickSeePassword pass it to the guide
	 * screen.
	 */
	private String connectingSsid;
	private TextView noWifiText;
	
	//wifi打开状态
	private LinearLayout openWifiLayout;
	private ImageView openingIcon;
	private AnimationDrawable openingAnimation;
	private TextView openWifiText;
	
	//无定位权限
	private LinearLayout noPermissionLayout;
	
	private RelativeLayout actionLayout;
	private TextView seePasswordText;
	
	//wifi连接状态显示
	private ImageView statusIcon;
	private AnimationDrawable connectingAnimation;
	private TextView wifiNameText;
	private TextView wifiStatusText;
	private TextView wifiFindText;
	private TextView loginText;
	private TextView disconnectText;
	private TextView gotoText;
	
	/**
	 * Section map reused on every refresh and handed to the adapter. Keys start at 0 with no gaps:
	 * the free group comes first when present, otherwise the password group takes key 0.
	 */
	private SparseArray<WifiPointGroup> pointGroups = new SparseArray<>();
	
	private DisconnectDialog disconnectDialog;
	private PasswordDialog passwordDialog;
	
	/**
	 * Set only when a password is typed into the dialog. It is cleared on each new list tap and
	 * whenever a status message names another SSID, so showConnectFail reopens the dialog only for
	 * the point whose typed password just failed.
	 */
	private WifiPoint pendingPoint;
	
	private StateHandler uiHandler = new StateHandler();
	
	/**
	 * Handed to the adapter for row taps. An open point with either of the two listed SSIDs logs a
	 * click event and goes to the guide screen. A secured point with no saved network id (-1) and
	 * neither password gets a new password dialog. Every other point connects directly.
	 */
	private ItemClickListener itemClickListener = new ItemClickListener() {

		@Override
		public void onItemClick(WifiPoint point) {
			Log.d(TAG, "onItemClick --- wp: " + point.getSsid());
			if(point != null){
				pendingPoint = null;
				if(point.getSecurity() == 0 && (point.getSsid().equals("CMCC-WEB") || point.getSsid().equals("ChinaNet"))){//cmcc-web公共wifi
					if (point.getSsid().equals("ChinaNet")) {
						AnalyticsHelper.onEvent("event_click_chinanet");
					} else if(point.getSsid().equals("CMCC-WEB")) {
						AnalyticsHelper.onEvent("event_click_cmcc");
					}
					showWifiGuide(point.getSsid(), R.drawable.mvp_wifi_wifipassword, "公共WiFi连接");
				}else{
					
					// Example: a never-saved security-3 point with no known password opens the
					// dialog with wifi_security 3 in its arguments; other security values leave
					// that key out.
					if (point.getNetworkid() == -1 && TextUtils.isEmpty(point.getPasswordMajor())
							&& TextUtils.isEmpty(point.getPasswordMinor()) && point.getSecurity() != 0) {
						Bundle bundle = new Bundle();
						bundle.putString("input_ssid", point.getSsid());
						if(point.getSecurity() == 3){
							bundle.putInt("wifi_security",point.getSecurity());
						}
						PasswordDialog dialog = new PasswordDialog();
						dialog.setArguments(bundle);
						dialog.setListener(passwordInputListener);
						dialog.showDialog(getFragmentManager());
					} else {
						connectPresenter.connect(point);
					}
				}
			}
		}
	};
	
	/**
	 * Marks the point as pending before connecting, so a later failure with the input helper can
	 * reopen the dialog for that same point.
	 */
	private PasswordDialog.PasswordInputListener passwordInputListener = new PasswordDialog.PasswordInputListener() {

		@Override
		public void onPasswordInput(WifiPoint wp, String...args) {
			pendingPoint = wp;
			connectPresenter.connect(wp, args);
		}
	};
	
	private DisconnectDialog.DisconnectListener disconnectListener = new DisconnectDialog.DisconnectListener() {
		
		@Override
		public void onDisconnect() {
			connectPresenter.disconnect();
		}
	};

	/**
	 * Applies the same routing as itemClickListener but logs no events and shows the shared dialog
	 * through showPasswordDialog. A failed adapter lookup or cast is printed, and the tap is then
	 * ignored.
	 */
	private PinnedHeaderListView.OnItemClickListener pinnedItemClickListener = new PinnedHeaderListView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
			try {
				pendingPoint = null;
				WifiPoint point = (WifiPoint) ((WifiListAdapter) adapterView.getAdapter()).getItem(section, position);
				if(point != null){
					if(point.getSecurity() == 0 && (point.getSsid().equals("CMCC-WEB") || point.getSsid().equals("ChinaNet"))){
						showWifiGuide(point.getSsid(), R.drawable.mvp_wifi_wifipassword, "公共WiFi连接");
					}else if (point.getNetworkid() == -1 && TextUtils.isEmpty(point.getPasswordMajor())
							&& TextUtils.isEmpty(point.getPasswordMinor()) && point.getSecurity() != 0) {
						showPasswordDialog(point, false);
					} else {
						connectPresenter.connect(point);
					}
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (ClassCastException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
		}
	};

	/**
	 * The order here matters. Views and the footer are set up before the adapter, the presenters
	 * exist before anything calls them, and then the list stays hidden behind the loading spinner.
	 */
	@TargetApi(19)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//适配4.4以上的statusbar
		if(android.os.Build.VERSION.SDK_INT >= 19){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			statusBarHeight = WifiUtil.getStatusHeight(this);
		}
		getWindow().setBackgroundDrawableResource(R.color.mvp_title_blue);
		
		setContentView(R.layout.mvp_wifi_activity_list);

		// statusBarHeight is 0 below API 19, so this padding changes nothing there.
		findViewById(R.id.rootView).setPadding(0, statusBarHeight, 0, 0);
		
		listView = (ListView) findViewById(R.id.listview);
		wifiListAdapter = new WifiListAdapter(this, itemClickListener);
		
		initViews();
		// Below API 19 a footer can only be added before the adapter is set; initViews adds it.
		listView.setAdapter(wifiListAdapter);
		initPresenters();
		startLoadingAnimation();
		startWifiService();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// actionLayout is inflated lazily on the first connect success, so it can still be null
		// here; when it exists it is hidden on every resume.
		if(actionLayout != null){
			actionLayout.setVisibility(View.GONE);
		}
		// Paired with connectPresenter.stop in onStop.
		connectPresenter.start();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		cancelAnimations();
	}

	@Override
	protected void onStop() {
		super.onStop();
		connectPresenter.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any queued delayed reset so the handler cannot update views after the activity is
		// destroyed.
		uiHandler.removeCallbacksAndMessages(null);
	}
	/**
	 * 取消动画
	 */
	private void cancelAnimations() {
		if (viewAnimation != null) {
			viewAnimation.cancel();
		}
		if (loadingAnimation != null) {
			loadingAnimation.cancel();
		}
		if (openingAnimation != null) {
			openingAnimation.stop();
		}
		if (connectingAnimation != null) {
			connectingAnimation.stop();
		}
	}

	//-----UI状态改变-----------------------------------------------
	@Override
	public void showOpeningWifi() {
		// The open button stays disabled while the opening animation runs; showWifiClosed enables
		// it again.
		openingIcon.setImageResource(R.drawable.mvp_wifi_opening);
		openingAnimation = (AnimationDrawable) openingIcon.getDrawable();
		openingAnimation.start();
		openWifiText.setEnabled(false);
	}

	@Override
	public void showWifiList() {
		// Leaves the no-permission state if it is showing, stops the spinner and rebuilds the
		// groups. While the header is in its finding state it also updates the found count from
		// the free points, using 0 when that list is null.
		if (noPermissionLayout.isShown()) {
			noPermissionLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
		}
		if (loadingAnimation != null) {
			loadingAnimation.cancel();
		}
		refreshListData();
		if (wifiFindText.isShown()) {
			List<WifiPoint> points = WifiDataManager.getInstance(this).getFreePoints();
			int count = points != null ? points.size() : 0;
			wifiFindText.setText(getString(R.string.wifi_find_wifi, count));
		}
		swipeRefresh.setRefreshing(false);
	}

	@Override
	public void showPermissionState() {
		// If app ops ignore fine location, both the list and the open-Wi-Fi layouts are hidden.
		// Otherwise the spinner stops, and on the first call only the empty-list text is attached
		// as the list's empty view.
		if(WifiUtil.getInstance().checkPermission(MvpWifiListActivity.this, AppOpsManager.OPSTR_FINE_LOCATION) == AppOpsManager.MODE_IGNORED){
			openWifiLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			noPermissionLayout.setVisibility(View.VISIBLE);
		}else{
			if(loadingAnimation != null){
				loadingAnimation.cancel();
			}
			if(noWifiText == null){
				noWifiText = (TextView) findViewById(R.id.tv_nowifi);
				listView.setEmptyView(noWifiText);
			}
		}
	}
	
	@Override
	public void showFindingWifi() {
		statusIcon.setImageResource(R.drawable.mvp_wifi_icon_find);
		wifiFindText.setVisibility(View.VISIBLE);
		wifiNameText.setVisibility(View.GONE);
		wifiStatusText.setVisibility(View.GONE);
		loginText.setVisibility(View.GONE);
		disconnectText.setVisibility(View.GONE);
		gotoText.setVisibility(View.GONE);
		hideActionLayout(actionLayout);
	}

	@Override
	public void reloadWifiList(boolean skipScanned) {
		// Refreshes only when skipScanned is true; a false argument does nothing.
		if(skipScanned){
			listPresenter.refresh();
		}
	}

	@Override
	public void showWifiListView() {
		if (openingAnimation != null && openingAnimation.isRunning()) {
			openingAnimation.stop();
		}
		contentLayout.setVisibility(View.VISIBLE);
		openWifiLayout.setVisibility(View.GONE);
	}

	@Override
	public void showWifiClosed() {
		contentLayout.setVisibility(View.GONE);
		openingIcon.setImageResource(R.drawable.wifi_disconnected);
		openWifiText.setEnabled(true);
		openWifiLayout.setVisibility(View.VISIBLE);
	}
	
	//UI切换至wifi连接状态
	@Override
	public void showConnecting(String ssid) {
		// Only records the SSID and notifies the list presenter; later status callbacks update the
		// header.
		connectingSsid = ssid;
		listPresenter.notifyConnecting();
	}
	//wifi连接失败
	@Override
	public void showConnectFail(String ssid, String error, boolean showInputHelper) {
		Log.d(TAG, "connWifiFail --- message : " + error);
		wifiNameText.setVisibility(View.VISIBLE);
		wifiStatusText.setVisibility(View.VISIBLE);
		wifiFindText.setVisibility(View.GONE);
		wifiNameText.setText(ssid);
		wifiStatusText.setTextColor(getResources().getColor(R.color.mvp_red_100));
		wifiStatusText.setText(error);
		loginText.setVisibility(View.GONE);
		disconnectText.setVisibility(View.GONE);
		gotoText.setVisibility(View.GONE);
		if(connectingAnimation != null){
			connectingAnimation.stop();
		}
		statusIcon.setImageResource(R.drawable.mvp_wifi_icon_connect_fail);
		// Reopens the dialog in error mode only when the presenter asks for the input helper and
		// the failed point's password came through the dialog.
		if(showInputHelper && pendingPoint != null){
			showPasswordDialog(pendingPoint, true);
		}
		Logger.log(error);
	}
	//wifi连接成功
	@Override
	public void showConnectSuccess(String message) {
		Log.d(TAG, "connWifiSuccess --- message = " + message);
		wifiStatusText.setTextColor(getResources().getColor(R.color.md_white));
		wifiStatusText.setText(message);
		loginText.setVisibility(View.GONE);
		disconnectText.setVisibility(View.GONE);
		gotoText.setVisibility(View.VISIBLE);
		gotoText.setText(R.string.wifi_internet);
		if(connectingAnimation != null){
			connectingAnimation.stop();
		}
		statusIcon.setImageResource(R.drawable.mvp_wifi_icon_connected);
		// The first success inflates the action area from its stub, which makes it visible, and
		// fades it in; later successes reuse it through showActionLayout. See-password is hidden
		// for an open (security 0) point and shown otherwise; with no known SSID it keeps its
		// inflated visibility.
		if(actionLayout == null){
			actionLayout = (RelativeLayout) ((ViewStub)findViewById(R.id.vs_action)).inflate();
			seePasswordText = (TextView) actionLayout.findViewById(R.id.tv_seepassword);
			if(!TextUtils.isEmpty(connectingSsid)){
				WifiPoint wp = WifiDataManager.getInstance(this).getPoint(connectingSsid);
				if(wp != null && wp.getSecurity() == 0){
					seePasswordText.setVisibility(View.GONE);
				}else{
					seePasswordText.setVisibility(View.VISIBLE);
				}
			}
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.mvp_alpha_in);
			actionLayout.startAnimation(anim);
		}else{
			showActionLayout(actionLayout);
		}
	}
	
	@Override
	public void showConnectError(String message) {
		if(connectingAnimation != null){
			connectingAnimation.stop();
		}
		statusIcon.setImageResource(R.drawable.mvp_wifi_icon_unconnect);
		wifiStatusText.setTextColor(getResources().getColor(R.color.mvp_red_100));
		wifiStatusText.setText(message);
		// Only the auth-required message also offers the login action; every error message offers
		// disconnect.
		if(getString(R.string.wifi_auth_safe).equals(message)) {
			loginText.setVisibility(View.VISIBLE);
			disconnectText.setVisibility(View.VISIBLE);
			gotoText.setVisibility(View.GONE);
		}else{
			loginText.setVisibility(View.GONE);
			disconnectText.setVisibility(View.VISIBLE);
			gotoText.setVisibility(View.GONE);
		}
	}

	@Override
	public void showNetConnected() {
		Log.d(TAG, "connNetSuccess --- ");
		connectPresenter.onNetConnected();
	}

	//显示连接的状态信息
	@Override
	public void showConnStateMessage(String ssid, String message) {
		Log.d(TAG, "showConnStateMessage --- ssid = " + ssid + ", message = " + message);
		// A status message for a different SSID means the pending password attempt is no longer
		// the current one.
		if(pendingPoint != null && !ssid.equals(pendingPoint.getSsid())){
			pendingPoint = null;
		}
		// Cancels any queued reset so this status is not cleared 200 ms later.
		uiHandler.sendAction(MSG_CANCEL_RESET);
		connectingSsid = ssid;
		startConnectingAnimation();
		wifiFindText.setVisibility(View.GONE);
		wifiNameText.setVisibility(View.VISIBLE);
		wifiStatusText.setVisibility(View.VISIBLE);
		wifiNameText.setText(ssid);
		wifiStatusText.setTextColor(getResources().getColor(R.color.md_white));
		wifiStatusText.setText(message);
		loginText.setVisibility(View.GONE);
		disconnectText.setVisibility(View.GONE);
		gotoText.setVisibility(View.GONE);
	}

	//隐藏操作区域，延迟重置为查找状态
	@Override
	public void resetConnectState() {
		// Example: if showConnStateMessage arrives within 200 ms of this call, the queued reset is
		// removed and the header keeps the new status.
		hideActionLayout(actionLayout);
		uiHandler.sendAction(MSG_DELAY_RESET);
	}

	@Override
	public void showPreparing(String ssid) {
		//与当前连接的ssid相同时不改变状态显示
		String connectedSsid = connectPresenter.getCurrentSsid();
		// The preparing state is skipped for the SSID that is already connected. An empty current
		// SSID always shows it.
		if(TextUtils.isEmpty(connectedSsid) || !connectedSsid.equals(ssid)){
			startConnectingAnimation();
			wifiFindText.setVisibility(View.GONE);
			wifiNameText.setVisibility(View.VISIBLE);
			wifiStatusText.setVisibility(View.VISIBLE);
			wifiNameText.setText(ssid);
			wifiStatusText.setTextColor(getResources().getColor(R.color.md_white));
			wifiStatusText.setText("准备连接");
			gotoText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStatusChanged(ConnectStatus status) {
	}

	//-----end 改变UI状态-----------------------------------------------------------------------
	//初始化资源和监听器
	private void initViews() {
		contentLayout = (LinearLayout) findViewById(R.id.ll_content);
		openWifiLayout = (LinearLayout) findViewById(R.id.ll_open_wifi);
		noPermissionLayout = (LinearLayout) findViewById(R.id.ll_no_permission);
		openingIcon = (ImageView) findViewById(R.id.iv_wifi_openning);
		wifiNameText = (TextView) findViewById(R.id.tv_wifi_name);
		wifiStatusText = (TextView) findViewById(R.id.tv_wifi_status);
		wifiFindText = (TextView) findViewById(R.id.tv_wifi_find);
		loginText = (TextView) findViewById(R.id.tv_login);
		disconnectText = (TextView) findViewById(R.id.tv_disconnect);
		gotoText = (TextView) findViewById(R.id.tv_goto);
		openWifiText = (TextView) findViewById(R.id.tv_open_wifi);
		statusIcon = (ImageView) findViewById(R.id.iv_status);
		loadingIcon = (ImageView) findViewById(R.id.iv_loading);
		swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh);
		swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_red_light, android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		swipeRefresh.setOnRefreshListener(this);
		loginText.setOnClickListener(this);
		disconnectText.setOnClickListener(this);
		gotoText.setOnClickListener(this);
		openWifiText.setOnClickListener(this);

		backButton = (ImageView) findViewById(R.id.iv_back);
		settingButton = (ImageView) findViewById(R.id.iv_setting);
		backButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);

		footerLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.mvp_wifi_list_footer, null);
		footerLayout.setOnClickListener(this);
		listView.addFooterView(footerLayout);
		// The no-permission layout starts hidden; showPermissionState is what shows it.
		noPermissionLayout.setVisibility(View.GONE);
	}

	/**
	 * Both presenters take this activity as their view, and the connect presenter also gets the
	 * WifiManager.
	 */
	private void initPresenters() {
		wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		listPresenter = new WifiListPresenter(this, this);
		connectPresenter = new WifiConnectPresenter(wifiManager, this, this);
	}
	
	//刷新列表数据
	private void refreshListData() {
		// Example: 3 free and 5 password points give key 0 titled with 3 and key 1 titled with 5.
		// With no free points the password group sits at key 0, and with both lists empty the map
		// stays empty.
		pointGroups.clear();
		
		WifiPointGroup freeGroup = new WifiPointGroup();
		List<WifiPoint> freePoints = WifiDataManager.getInstance(this).getFreePoints();
		int i = 0;
		if (freePoints != null && freePoints.size() > 0) {
			freeGroup.setTitle(getString(R.string.wifi_free_header_, freePoints.size()));
			freeGroup.setPoints(freePoints);
			pointGroups.put(i, freeGroup);
			i = 1;
		}
		WifiPointGroup passwordGroup = new WifiPointGroup();
		List<WifiPoint> passwordPoints = WifiDataManager.getInstance(this).getPasswordPoints();
		if (passwordPoints != null && passwordPoints.size() > 0) {
			passwordGroup.setTitle(getString(R.string.wifi_password_header_, passwordPoints.size()));
			passwordGroup.setPoints(passwordPoints);
			pointGroups.put(i, passwordGroup);
		}
		// The adapter marks the current SSID only while a connection is in progress; an empty
		// string marks no row.
		if (connectPresenter.isConnecting()) {
			wifiListAdapter.setCurrentSsid(connectPresenter.getCurrentSsid());
		} else {
			wifiListAdapter.setCurrentSsid("");
		}
		wifiListAdapter.setGroups(pointGroups);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		Toast toast;
		if (id == R.id.tv_goto) {
			AnalyticsHelper.onEvent("event_click_internet");
			toast = Toast.makeText(getApplicationContext(), "跳转到客户的定制页面", Toast.LENGTH_SHORT);
			toast.show();
		} else if (id == R.id.tv_open_wifi) {
			connectPresenter.openWifi();
		} else if (id == R.id.iv_setting) {
			Intent settingIntent = new Intent(this, MvpWifiSettingActivity.class);
			startActivity(settingIntent);
		} else if (id == R.id.iv_back) {
			finish();
		} else if (id == R.id.tv_login) {
			Intent authIntent = new Intent(this, MvpAuthActivity.class);
			startActivity(authIntent);
		} else if (id == R.id.tv_disconnect) {
			connectPresenter.disconnect();
		} else if (id == R.id.rl_wifi_footer) {
			AnalyticsHelper.onEvent("event_click_list_footer");
			if(WifiUtil.getInstance().hasInstalled("com.evtatra.universal")){
				launchPackage(this, "com.evtatra.universal");
			}else{
				String url = PreferenceManager.getInstance().getFooterUrl();
				if(!TextUtils.isEmpty(url)){
					openUrl(url);
				}
			}
		}
	}
	
	//打开已安装程序
	private void launchPackage(Context context, String packageName){
		// Called only after hasInstalled has reported the package as present.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		startActivity(intent);
	}
	
	//打开浏览器页面
	private void openUrl(String extra) {
		Uri uri = Uri.parse(extra);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		// Starts the browser intent in a new task.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(it);
	}
	
	//闪速连接点击
	public void clickSpeed(View view) {
		AnalyticsHelper.onEvent("event_click_speed");
		showWifiGuide(connectingSsid, R.drawable.mvp_wifi_speed, ((TextView)view).getText().toString());
	}

	//查看密码
	public void clickSeePassword(View view) {
		AnalyticsHelper.onEvent("event_click_seepassword");
		showWifiGuide(connectingSsid, R.drawable.mvp_wifi_seepassword, ((TextView)view).getText().toString());
	}

	//断开wifi连接
	public void clickDisconnect(View view) {
		AnalyticsHelper.onEvent("event_click_disconnect");
		// One disconnect dialog is kept and reused, and its listener is set again on each show.
		if(disconnectDialog == null){
			disconnectDialog = new DisconnectDialog();
		}
		disconnectDialog.setListener(disconnectListener);
		disconnectDialog.showDialog(getFragmentManager());
	}

	//启动wifi服务
	private void startWifiService() {
		WifiServiceLauncher.start();
	}
	
	/**
	 * Passes the SSID, the icon resource id and the description to the guide screen as extras
	 * under these three keys.
	 */
	private void showWifiGuide(String ssid, int iconId, String desc) {
		Intent guideIntent = new Intent(this, MvpWifiGuideActivity.class);
		guideIntent.putExtra("ssid_resource", ssid);
		guideIntent.putExtra("icon_resource", iconId);
		guideIntent.putExtra("desc_resource", desc);
		startActivity(guideIntent);
	}

	//显示闪速连接，查看图标
	private void showActionLayout(final View view) {
		// Runs only when the view exists and is not on screen. The view is made visible at
		// animation start so the fade-in can be seen.
		if (view != null && !view.isShown()) {
			if(!TextUtils.isEmpty(connectingSsid)){
				WifiPoint wp = WifiDataManager.getInstance(this).getPoint(connectingSsid);
				if(wp != null && wp.getSecurity() == 0){
					seePasswordText.setVisibility(View.GONE);
				}else{
					seePasswordText.setVisibility(View.VISIBLE);
				}
			}
			viewAnimation = AnimationUtils.loadAnimation(this, R.anim.mvp_alpha_in);
			viewAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					view.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
			view.startAnimation(viewAnimation);
		}
	}

	private void hideActionLayout(final View view) {
		// The view becomes GONE only when the fade-out ends, so it stays visible while it fades.
		if (view != null && view.isShown()) {
			viewAnimation = AnimationUtils.loadAnimation(this, R.anim.mvp_alpha_out);
			viewAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					view.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
			view.startAnimation(viewAnimation);
		}
	}

	// 开始旋转动画
	private void startLoadingAnimation() {
		// The list stays hidden until the spinner's animation ends. showWifiList and
		// showPermissionState cancel it early, which ends the animation and runs this listener.
		listView.setVisibility(View.GONE);
		loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.mvp_rotate_ani);
		loadingAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				loadingIcon.clearAnimation();
				loadingIcon.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

		loadingIcon.startAnimation(loadingAnimation);
	}

	// 开始连接动画
	private void startConnectingAnimation() {
		// Starts the frame animation only if none is running, so repeated status messages do not
		// restart it.
		if (connectingAnimation == null || !connectingAnimation.isRunning()) {
			statusIcon.setImageResource(R.drawable.mvp_wifi_connecting);
			connectingAnimation = (AnimationDrawable) statusIcon.getDrawable();
			connectingAnimation.start();
		}
	}

	/**
	 * force makes the find text visible first. The count is updated only when the text is actually
	 * shown.
	 */
	private void updateFindText(boolean force) {
		if (force) {
			wifiFindText.setVisibility(View.VISIBLE);
		}
		if (wifiFindText.isShown()) {
			List<WifiPoint> points = WifiDataManager.getInstance(this).getFreePoints();
			int count = points != null ? points.size() : 0;
			wifiFindText.setText(getString(R.string.wifi_find_wifi, count));
		}
	}
	
	@Override
	public void onRefresh() {
		listPresenter.refresh();
	}
	
	/**
	 * One password dialog is reused. setArguments throws IllegalStateException when the fragment
	 * is already active; that is caught and printed, and the dialog is shown with its earlier
	 * arguments.
	 */
	private void showPasswordDialog(WifiPoint wp, boolean showInputError) {
		Bundle bundle = new Bundle();
		bundle.putString("input_ssid",wp.getSsid());
		if(wp.getSecurity() == 3){
			bundle.putInt("wifi_security",wp.getSecurity());
		}
		bundle.putBoolean("input_error", showInputError);
		
		if(passwordDialog == null){
			passwordDialog = new PasswordDialog();
		}
		try {
			passwordDialog.setArguments(bundle);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		passwordDialog.setListener(passwordInputListener);
		passwordDialog.showDialog(getFragmentManager());
	}
	
	private class StateHandler extends Handler{
		
		/**
		 * DELAY_RESET is queued after 200 ms. CANCEL_RESET removes any DELAY_RESET still waiting,
		 * and any other code is ignored.
		 */
		void sendAction(int action) {
			if (action == MSG_DELAY_RESET) {
				sendEmptyMessageDelayed(action, 200);
			} else if (action == MSG_CANCEL_RESET) {
				removeMessages(MSG_DELAY_RESET);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			// A delayed reset returns the header to its finding state: it hides the name and
			// status text, stops the connecting animation, shows the find icon with a fresh count
			// and hides every action.
			switch (msg.what) {
				case MSG_DELAY_RESET:
					wifiNameText.setVisibility(View.GONE);
					wifiStatusText.setVisibility(View.GONE);
					if(connectingAnimation != null){
						connectingAnimation.stop();
					}
					statusIcon.setImageResource(R.drawable.mvp_wifi_icon_find);
					updateFindText(true);
					loginText.setVisibility(View.GONE);
					disconnectText.setVisibility(View.GONE);
					gotoText.setVisibility(View.GONE);
					break;
			}
		}
	}
}
