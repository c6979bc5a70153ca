/*
 * Main screen of the app: it hosts four bottom tabs as lazily created fragments and a floating bar
 * for the channel that is playing in the background, and it routes notification intents, kick
 * notices and activity results into channel entry, login or tab changes. Channel entry is
 * requested by posting ChannelEvent messages on RxBus, usually after canEnterChannel confirms that
 * no kick or relogin dialog is blocking. A server-configuration switch, triggered by a bus message
 * or a local broadcast, downloads an XML server list on a worker thread, converts it into
 * key=value lines for the native layer and, if the user was in a channel, re-enters that channel
 * after two seconds. Going live is a chain of steps: an HTTP readiness check, then a runtime
 * permission request, then a push-address request, then the recording screen. A WiFi gift-package
 * flow and a daily sign-in dialog are started from init and again after login.
 */
package com.quadania.dudu.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quadania.dudu.R;
import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.app.Logmon;
import com.quadania.dudu.base.BaseActivity;
import com.quadania.dudu.bean.entity.channel.ChannelInfo;
import com.quadania.dudu.bean.entity.channel.SingerInfo;
import com.quadania.dudu.bean.entity.publiclive.ReadyLiveInfo;
import com.quadania.dudu.bean.http.obj.publiclive.ReadyLiveObj;
import com.quadania.dudu.bean.http.obj.publiclive.VideoPushAddrObj;
import com.quadania.dudu.bean.http.req.ReqWiFiReward;
import com.quadania.dudu.bean.json.req.user.GetFaceFilesReqData;
import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.bean.json.resp.login.ReturnLoginResultRespObj;
import com.quadania.dudu.bean.json.resp.reward.SignInRespObj;
import com.quadania.dudu.bean.json.resp.system.NotifyFunctionSwitch;
import com.quadania.dudu.bean.json.resp.user.RecvClientSleepOrActivateRespObj;
import com.quadania.dudu.core.DuduManager;
import com.quadania.dudu.core.MsgOberservers;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.data.PreferenceDefault;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.core.manager.DuduIconMangaer;
import com.quadania.dudu.core.manager.DuduNotificationManager;
import com.quadania.dudu.module.autoUpdate.AutoUpdateModule;
import com.quadania.dudu.module.video.MediaPlayerManager;
import com.quadania.dudu.permission.Acp;
import com.quadania.dudu.permission.AcpListener;
import com.quadania.dudu.permission.AcpOptions;
import com.quadania.dudu.third.umeng.UmengEvents;
import com.quadania.dudu.third.viewbadger.BadgeView;
import com.quadania.dudu.ui.alipay.PayTypeActivityNew;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;
import com.quadania.dudu.ui.common.DuduCommonRequestParam;
import com.quadania.dudu.ui.home.ChannelParam;
import com.quadania.dudu.ui.home.PageFollowFragment;
import com.quadania.dudu.ui.home.PageHotFragment;
import com.quadania.dudu.ui.home.PageLiveFragment;
import com.quadania.dudu.ui.home.TabHomeFragment;
import com.quadania.dudu.ui.im.TabDiscoveryFragment;
import com.quadania.dudu.ui.login.LoginDialogActivity;
import com.quadania.dudu.ui.me.AttentionFragment;
import com.quadania.dudu.ui.me.FulinmenTipsFragment;
import com.quadania.dudu.ui.me.SingerVerifyActivity;
import com.quadania.dudu.ui.me.TabMeFragment;
import com.quadania.dudu.ui.module.ChannelInnerModule;
import com.quadania.dudu.ui.module.FaceCacheModule;
import com.quadania.dudu.ui.other.ShowYouthModelActivity;
import com.quadania.dudu.ui.publiclive.PublicLiveRecordActivity;
import com.quadania.dudu.ui.publiclive.presenter.PublicLiveRecordPresenter;
import com.quadania.dudu.ui.publiclive.widget.ReadyLiveWidget;
import com.quadania.dudu.ui.reward.SignInWidget;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.IsInstallApkUtil;
import com.quadania.dudu.util.LogUtil;
import com.quadania.dudu.util.PicTools;
import com.quadania.dudu.util.SystemHelper;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.CircleImageView;
import com.quadania.dudu.widget.dialog.DuduProgressDialog;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.dudu.widget.dialog.MenuDialog;
import com.quadania.dudu.widget.dialog.OneButtonDialog;
import com.quadania.dudu.widget.dialog.TwoButtonCheckDialog;
import com.quadania.dudu.widget.dialog.TwoButtonDialog;
import com.quadania.dudu.widget.dialog.WiFiGiftPackageDialog;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.channel.ChannelEvent;
import com.quadania.newdudu.bus.msg.event.game.RollingGameEvent;
import com.quadania.newdudu.bus.msg.event.im.ImEvent;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;
import com.quadania.newdudu.bus.msg.jni.bean.user.RtnLogoutResultRespObj;
import com.quadania.newdudu.manager.user.CurrentUserInfo;
import com.quadania.newdudu.manager.user.LoginHelper;

import com.quadania.dudu.core.jni.JniInit;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.liushui.mycommons.android.log.McLog;
import org.liushui.mycommons.android.net.McUtilNet;
import org.liushui.mycommons.android.util.McApkUtil;
import org.liushui.mycommons.android.util.McToastUtil;
import org.liushui.mycommons.android.util.McViewUtil;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Besides being the IMain host that other screens drive through sendMessage, it receives scroll
 * callbacks from three list pages so that the bottom tab bar can slide out of view while the user
 * scrolls down.
 */
public class MainActivity extends BaseActivity implements IMain, PageHotFragment.OnScrollCallback, PageLiveFragment.OnScrollCallback, PageFollowFragment.OnScrollCallback {

    /**
     * Every tab fragment is added to this container, so only one fragment is visible at a time.
     */
    static final int FRAGMENT_CONTAINER = R.id.fragment_container;
    private static final String TAG = "MainActivity";
    /**
     * Static handle to the latest created instance, assigned in init so code that has no reference
     * to the activity can still reach it.
     */
    public static MainActivity mainActivity;
    @BindView(R.id.fragment_container)
    ViewGroup container;
    /**
     * Fragment tags indexed by tab position 0 to 3; setTabSelection uses the same index both here
     * and in its switch.
     */
    String[] tags = {
            "tag_module_home",
            "tag_module_show_photo",
            "tag_module_discovery",
            "tag_module_me",
    };
    @BindView(R.id.rbMainMenuHome)
    RadioButton rbMenuHome;
    @BindView(R.id.rbMainMenuChannel)
    RadioButton rbMenuChannel;
    @BindView(R.id.rbMenuMainMessage)
    RadioButton rbMenuMessage;
    @BindView(R.id.rbMainMenuMe)
    RadioButton rbMenuMe;
    @BindView(R.id.public_live_enter)
    ImageView enterLive;
    @BindView(R.id.iv_dot)
    ImageView iv_dot;

    /**
     * 首页
     */
    TabHomeFragment tabHome;
    /**
     * 美女秀
     */
    PageFollowFragment tabShow;
    /**
     * 消息
     */
    TabDiscoveryFragment tabDiscovery;
    /**
     * 我的
     */
    TabMeFragment tabMe;

    /**
     * Progress dialog shown while a server-configuration switch runs; it is created on first use
     * and then reused.
     */
    Dialog dialog;
    /**
     * Kick-out notice from doChannelDialog; a new notice replaces the old one, and canEnterChannel
     * dismisses it when a channel is entered.
     */
    Dialog kickedDialog;
    /**
     * Notice that the account went to sleep because of a PC login; created once in
     * doPcKickedDialog, and while it shows canEnterChannel refuses entry.
     */
    Dialog clientDialog;
    /**
     * Notice that the account logged in on another device; created once in doMobileKicked, and it
     * blocks channel entry while it is showing.
     */
    Dialog mobileDialog;
    Dialog menuDialog;
    Dialog exitConfigDialog;
    /**
     * Channel-entry progress dialog owned by showDuduProgressDialog and dismissDuduProgressDialog,
     * with a ten second automatic timeout.
     */
    Dialog loadDialog;
    FragmentManager fragmentManager;
    /**
     * Last channel target taken from an activity result, a handler message or a broadcast intent
     * before it is passed to doRequetEnterChannel.
     */
    ChannelParam channelParam;
    /**
     * A MainHandler instance created in init; sendMessage, the timeout runnable and the delayed
     * exit broadcast all go through it.
     */
    Handler handler;

    /**
     * Set to BackToMain by every activity result and reset by handleIntent, which sets Jump for
     * the singer-invite and icon-to-channel actions.
     */
    IMain.MainState mainState = IMain.MainState.Display;

    /**
     * Index of the checked tab, or -1 until the first gotoCurrentItem; the click listener compares
     * against it to tell a repeated tap from a tab change.
     */
    int currentIdx = -1;
    /**
     * True from showDuduProgressDialog until dismissDuduProgressDialog.
     */
    boolean isEnterIng = false;
    /**
     * Set once the mobile-data warning has been shown, so the warning appears at most once for
     * each activity instance.
     */
    boolean isConfig2gDialog = false;
    @BindView(R.id.radio_container)
    LinearLayout radioContainer;
    /**
     * Mirrors the tab bar's slide state, so onScroll starts only one animation per change of
     * direction.
     */
    boolean isRadioContainerVisible = true;
    @BindView(R.id.root_container)
    RelativeLayout rootContainer;

    //bgm相关的view
    View bgmView;
    /**
     * Views of the floating background-channel bar; they are filled when updateBGMView inflates it
     * and used by singerFaceChange.
     */
    RelativeLayout bgmChannel;
    ImageView bgmStop;
    CircleImageView bgmFace;
    TextView bgmName;
    ImageView bgmAnim;

    boolean isSignInShowing = false;
    /**
     * True while the floating bar is attached to rootContainer; every path that removes the bar
     * clears it.
     */
    boolean isBgming = false;

    /**
     * Timer used only for the one-second retries of sign-in and gift-package display; it is
     * cancelled in onDestroy.
     */
    private Timer mTimer;
    @BindView(R.id.main_badge)
    BadgeView badge;
    AutoUpdateModule autoUpdateModule;

    ReadyLiveWidget readyLiveDialog;
    /**
     * Channel id read as a long from a BROADCAST_CHANNEL intent and narrowed to int.
     */
    int broadCastChannelId;

    //添加是否是第一次使用的标识
    boolean isFirstUse = true;
    private boolean isFromWiFiNewUser = false;//wifi新用户变化
    /**
     * Makes sure the first user-info message after start triggers initReqShowReward just once.
     */
    private boolean firstUserInfo = true;
    /**
     * Reused gift-package dialog for logged-out users; init and showWifiPackage give it different
     * login callbacks.
     */
    WiFiGiftPackageDialog dialogType3;
    /**
     * Result of the WiFi-app install check done in init; the reward requests run only when it is
     * true.
     */
    private boolean isInstallWiFi = false;
    /**
     * Device id read in init and sent as "deviceid" with both WiFi reward requests and to the gift
     * dialogs.
     */
    private String androidId;
    private boolean isPackageForWifi = false;

    /**
     * Lines of the server configuration, rebuilt on each run of doFunctionSwitchReLogin and passed
     * to the native layer.
     */
    ArrayList<String> strings = new ArrayList<>();
    /**
     * Registered in init for the "com.dudu.ip_changed" action and unregistered in onDestroy; it
     * waits 200 ms and then starts the same configuration switch that the bus message starts.
     */
    public class IPChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // The receiver is registered without a handler, so onReceive runs on the main thread
            // and this Handler posts back to the main looper.
            new android.os.Handler().postDelayed(new Runnable() {
                public void run() {
                    handlerNotifyFunctionSwitch();
                }
            },200);

        }

    }

    IPChangedReceiver ipChangedReceiver;
    IntentFilter intentFilter;

    @Override
    protected int getLayout() {
        return R.layout.act_main;
    }

    /**
     * Window features have to be requested before any content view is set, so the transition and
     * translucent-status requests run before super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);

    }

    /**
     * The order matters: init binds listeners and creates the handler that later calls use, initUI
     * shows the first tab, and only after that are the bus subscriptions added.
     */
    @Override
    protected void initEventAndData() {
        init();
        initUI();

        initSubscribe();

        // The preference defaults to true, so youth mode opens only when "exit_youth" has been
        // stored as false.
        if (!DuduSharePreferences.getAppSp().getBoolean("exit_youth",true)) {
            Intent intent = new Intent(MainActivity.this, ShowYouthModelActivity.class);
            MainActivity.this.startActivity(intent);
        }
    }


    private void tetstIPChanted(){
        new android.os.Handler().postDelayed(new Runnable() {
            public void run() {
            }
        },8000);
    }
    /**
     * Subscribes to four bus messages: the server-switch notice, singer-face changes for the
     * floating bar, unread IM counts for the badge, and the first user-info load that starts the
     * reward flow.
     */
    private void initSubscribe(){
        addSubscribe(NotifyFunctionSwitch.class, new Consumer<NotifyFunctionSwitch>() {
            @Override
            public void accept(@NonNull NotifyFunctionSwitch notifyFunctionSwitch) throws Exception {

                    // Stays 3 when no "duduserverchange" key is present, so a message that lacks
                    // the key only records 3 as the last value.
                    int value = 3;

                    LogUtil.logShow("IP配置变化消息1 "+notifyFunctionSwitch.toString());
                    if (notifyFunctionSwitch==null||notifyFunctionSwitch.keylist==null){
                        return;
                    }
                    for (int i = 0;i<notifyFunctionSwitch.keylist.size();i++){
                        if (notifyFunctionSwitch.keylist.get(i).keyString.equals("duduserverchange")){
                            value = notifyFunctionSwitch.keylist.get(i).valueString;
                            break;
                        }
                    }

                    // A switch runs only on a change from 0 to 1. For example, values 0, 1, 1, 0,
                    // 1 start a switch at the second and fifth messages; the third message is
                    // ignored because the stored value is already 1.
                    if (value == 1) {
                        if ((DuduSharePreferences.getLastServerChange()) == 0) {
                            DuduSharePreferences.setLastServerChange(value);
                            handlerNotifyFunctionSwitch();
                        }else{
                            LogUtil.logShow("IP配置无变化,开关误触发");
                        }
                    } else {
                        // Saving any value other than 1, including the default 3, rearms the 0
                        // check only when that value is 0.
                        DuduSharePreferences.setLastServerChange(value);
                        LogUtil.logShow("IP配置无变化");
                    }

            }
        });

        addSubscribe(MsgOberservers.ChannelSingerFaceChange.class, new Consumer<MsgOberservers.ChannelSingerFaceChange>() {
            @Override
            public void accept(@NonNull MsgOberservers.ChannelSingerFaceChange channelSingerFaceChange) throws Exception {
                singerFaceChange();
            }
        });

        addSubscribe(ImEvent.NotifyImUnreadMsgCountChangeEvent.class, new Consumer<ImEvent.NotifyImUnreadMsgCountChangeEvent>() {
            @Override
            public void accept(ImEvent.NotifyImUnreadMsgCountChangeEvent imUnreadMsgCountChangeEvent) {
                updateUnreadCount(imUnreadMsgCountChangeEvent.unreadCount);
            }
        });
        // User info can arrive many times, but the gift and reward check should run once per
        // activity, after the user data is available.
        addSubscribe(GetMainCharInfoObj.class, new Consumer<GetMainCharInfoObj>() {
            @Override
            public void accept(@NonNull GetMainCharInfoObj getMainCharInfoObj) throws Exception {
                if (firstUserInfo) {
                    initReqShowReward();
                    firstUserInfo = false;
                }

            }
        });
    }
    /**
     * Shows a blocking progress dialog and starts the background reload of the server list. If a
     * channel id is stored, it also leaves the channel without clearing that id, so that
     * doFunctionSwitchReInChannel can use it two seconds later.
     */
    private void handlerNotifyFunctionSwitch(){
        LogUtil.logShow("IP配置有变化");
        showNotifyFunctionSwitchProgressing();
        doFunctionSwitchReLogin();

        if (DuduSharePreferences.getChannelId() != 0) {
            // Type 1 keeps the stored channel id; type 0 would reset it to 0, and the later
            // re-entry would then have nothing to enter.
            channelLogout(1);
            new android.os.Handler().postDelayed(new Runnable() {
                public void run() {
                    doFunctionSwitchReInChannel();
                }
            },2000);
        }
    }
    /**
     * Re-enters the channel that was left during a configuration switch, unless a kick or relogin
     * dialog blocks entry or no channel id is stored.
     */
    private void doFunctionSwitchReInChannel(){
        dismissNotifyFunctionSwitchProgressing();
        int channelid = DuduSharePreferences.getChannelId();
        if (canEnterChannel()) {
            if (channelid == 0) {
                return;
            }
            RxBus.getDefault().post(new ChannelEvent.ReqGoToChannelEvent(channelid));
        }
    }

    /**
     * Downloads the XML server list on a new thread, because network I/O is not allowed on the
     * main thread. It flattens the list into "[section]key=value" lines, hands them to JniInit
     * and, if the user is logged in, runs the relogin step. The finally block closes the progress
     * dialog whether the parse succeeds or fails.
     */
    private void doFunctionSwitchReLogin() {
        LogUtil.logShow("开始获取IP配置");
        new Thread() {
            public void run() {
                super.run();
                //创建一个解析XML的工厂对象
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                //不加载外部实体
                try {
                    // Turns off loading of external general and parameter entities. A parser that
                    // does not support a feature throws ParserConfigurationException, which is
                    // ignored here, and the parse then goes ahead with the default setting.
                    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException ignored) {
                }
                dbf.setExpandEntityReferences(false);
                try {
                    //创建一个解析xml的对象
                    DocumentBuilder db = dbf.newDocumentBuilder();
                    //解析xml
                    Document document = db.parse(new URL("http://config.example/autopatchimsrvlist/productlist.xml").openStream());
                    //获取根元素
                    Element rootElement = document.getDocumentElement();
                    LogUtil.logShow("开始解析");
                    // The list is a shared field, so it is cleared before each run to keep lines
                    // from an earlier download out of the result.
                    strings.clear();
                    // built-in update address; a server entry, written after it, takes its place
                    String uri = "[update]updateip=172.17.12.137";
                    strings.add(uri);
                    // Appends the parsed entries after the built-in line, so the entries come
                    // after it in the list that JniInit receives.
                    parseElement(rootElement);
                    for (int i = 0; i<strings.size(); i++){
                        LogUtil.logShow("获取IP配置 : " + strings.get(i));
                    }

                    JniInit.copyStringFile(MainActivity.this.activity, strings);
                    // Relogin happens only after the new configuration lines have been handed to
                    // the native layer, so the new login uses the updated servers.
                    if (UIHelper.checkLogin()) {
                        doFunctionChangeRelogin();
                    }

                } catch (ParserConfigurationException e) {
                    LogUtil.logShow("开始获取IP配置 ParserConfigurationException"+e.toString());
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    LogUtil.logShow("开始获取IP配置 MalformedURLException"+e.toString());
                    e.printStackTrace();
                } catch (IOException e) {
                    LogUtil.logShow("开始获取IP配置 IOException"+e.toString());
                    e.printStackTrace();
                } catch (SAXException e) {
                    LogUtil.logShow("开始获取IP配置 SAXException"+e.toString());
                    e.printStackTrace();
                } finally {

                    dismissNotifyFunctionSwitchProgressing();
                }
            }

        }.start();
    }


    /**
     * 解析元素
     * @param element
     */
    private void parseElement(Element element) {
        // Walks the tree depth-first. An element that has any child node, including whitespace or
        // text, is walked into; an element with no child nodes at all is treated as a server entry
        // and read through its attributes. As a result, only empty, attribute-only elements
        // produce lines.
        NodeList nodeList = element.getChildNodes();
        LogUtil.logShow("开始解析 nodeList.length = "+nodeList.getLength());
        //解析子元素
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            //判断是否是元素
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                if (node.hasChildNodes()){
                    LogUtil.logShow("开始解析 ELEMENT_NODE :");
                    parseElement((Element) node);
                }else if (node.getNodeType() != Node.COMMENT_NODE) {
                        String name = node.getNodeName();
                        // Names not listed in the switch leave type at -1. Type -1, and the type 6
                        // given to an empty name, have no case in the second switch, so those
                        // elements add nothing.
                        int type = -1;
                        switch (name){
                            case "FLServerTelecom":
                                type = 0;
                                break;
                            case "IDLoginServerTelecom":
                                type = 1;
                                break;
                            case "TokenVerifyServerTelecom":
                                type = 2;
                                break;
                            case "game":
                                type = 3;
                                break;
                            case "zone":
                                type = 4;
                                break;
                            case "updateip":
                                type = 5;
                                break;

                            case "":
                                type = 6;
                                break;
                        }

                        switch (type) {
                            case 0:
                                    // Uses the first two attributes by position, as address and
                                    // then port, without reading attribute names.
                                    NamedNodeMap attributes1 = node.getAttributes();
                                    Attr addr = (Attr) attributes1.item(0);
                                    Attr port = (Attr) attributes1.item(1);

                                strings.add("[Server]FLServerAddressTelecom=" + addr.getValue());
                                strings.add("[Server]FLServerPortTelecom=" + port.getValue());
                                LogUtil.logShow("开始解析 addr :" + addr.getValue());
                                LogUtil.logShow("开始解析 port :" + port.getValue());
                                break;
                            case 1:
                                    NamedNodeMap attributes11 = node.getAttributes();
                                    Attr idaddr = (Attr) attributes11.item(0);
                                    Attr idport = (Attr) attributes11.item(1);

                                strings.add("[Server]IDLoginAddressTelecom=" + idaddr.getValue());
                                strings.add("[Server]IDLoginPortTelecom=" + idport.getValue());
                                LogUtil.logShow("开始解析 addr :" + idaddr.getValue());
                                LogUtil.logShow("开始解析 port :" + idport.getValue());
                                break;
                            case 2:
                                    NamedNodeMap attributes2 = node.getAttributes();
                                    Attr vAddr = (Attr)attributes2.item(0);
                                    Attr vPort = (Attr)attributes2.item(1);
                                // Keeps only the text before the first colon of each attribute.
                                // For example, "a:b" becomes "a", and a value with no colon is
                                // kept whole.
                                String addr1 = vAddr.getValue();
                                String[] add_str = addr1.split(":");
                                String port1 = vPort.getValue();
                                String[] port_str = port1.split(":");

                                strings.add("[Server]verifyAddressTelecom=" + add_str[0]);
                                strings.add("[Server]verifyPortTelecom=" + port_str[0]);
                                LogUtil.logShow("开始解析 addr :" + vAddr.getValue());
                                LogUtil.logShow("开始解析 port :" + vPort.getValue());
                                break;
                            case 3:
                                    // These entries have a single value each, read from the
                                    // element's first attribute.
                                    Attr svAddr = (Attr)node.getAttributes().item(0);
                                strings.add("[Server]game=" + svAddr.getValue());
                                break;

                            case 4:
                                    Attr zone = (Attr)node.getAttributes().item(0);
                                strings.add("[Server]zone=" + zone.getValue());
                                break;

                            // An updateip element adds its own line after the built-in one.
                            case 5:
                                    Attr update = (Attr)node.getAttributes().item(0);
                                strings.add("[update]updateip=" + update.getValue());
                                break;
                        }

                }

            }
        }
    }

    /**
     * Builds the dialog lazily and skips show() once the activity is finishing, because showing a
     * dialog on a finishing activity's window can fail.
     */
    private void showNotifyFunctionSwitchProgressing() {
        if (dialog == null) {
            dialog = DuduProgressDialog.makeDuduProgressDialog(activity, "正在更新IP配置，请稍后...");
        }
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void dismissNotifyFunctionSwitchProgressing() {
        // The dialog is dismissed only if it exists and is showing, so this can also be called
        // when no switch dialog was ever shown.
        if (null != dialog && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
        }
    }

    /**
     * Registers the server-change receiver, initialises the managers and the handler, wires the
     * tab buttons and the live button to the shared click listener, starts the update check, and
     * then runs the daily sign-in or gift logic. The gift logic runs only when the stored sign-in
     * date differs from today's date.
     */
    void init() {
        ipChangedReceiver = new IPChangedReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.dudu.ip_changed");
        registerReceiver(ipChangedReceiver, intentFilter);

        isInstallWiFi = IsInstallApkUtil.isWiFiAvilible();
        // Secure.ANDROID_ID is a per-device hex string; it is sent as the device id with the WiFi
        // reward requests.
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        mainActivity = this;

        mTimer = new Timer();

        DuduManager.getInstance().init();

        isFirstUse = DuduSharePreferences.isFirstUse();

        handler = new MainHandler();
        fragmentManager = getSupportFragmentManager();
        rbMenuHome.setOnClickListener(onClickListener);
        rbMenuChannel.setOnClickListener(onClickListener);
        rbMenuMessage.setOnClickListener(onClickListener);
        rbMenuMe.setOnClickListener(onClickListener);
        enterLive.setOnClickListener(onClickListener);
        McViewUtil.hiden(badge);
        autoUpdateModule = new AutoUpdateModule(this);
        // Starts the update check 500 ms later so it does not compete with the first layout.
        autoUpdateModule.startWithUmengParamAndDelayed(500);

        radioContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //非常重要!否则下面的RootContainer会点到
            }
        });


        dialogType3 = new WiFiGiftPackageDialog(context, null, androidId, 3);
        // A null stored date, for example on a first run, counts as different from today, so
        // sign-in or reward logic runs.
        if (DuduSharePreferences.getCurrentDate() == null || !DuduSharePreferences.getCurrentDate().equals(SignInWidget.getCurrentDate())) {
            // A logged-in user with the WiFi app gets the type 2 reward check; other logged-in
            // users get the daily sign-in dialog.
            if (UIHelper.checkLogin()) {
                if (isInstallWiFi) {
                    reqShowReward(2);
                } else {
                    requestShowSignIn();
                }
            } else {
                // In the logged-out case, the gift dialog's login button opens login with request
                // code 315, which leads to doSignIn after a successful login.
                dialogType3.setOnSignInCallback(new WiFiGiftPackageDialog.OnSignInCallback() {
                    @Override
                    public void onLogin() {
                        Intent intent = new Intent(MainActivity.this.context, LoginDialogActivity.class);
                        startActivityForResult(intent, 315);
                        dialogType3.dismiss();
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
                Log.d("wifi礼包", "-----1");
                if (!isFinishing() && !dialogType3.isShowing()) {
                    if (UIHelper.checkLogin()) {
                        return;
                    }
                    // The gift dialog is shown only to logged-out users who have no recorded gift
                    // date and only when isPackageForWifi is set.
                    if (DuduSharePreferences.getGiftCurrentDate() == null) {
                        if (isPackageForWifi) {
                            dialogType3.show();
                        }
                    }
                }
            }
        }
    }


    /**
     * Asks for sign-in data over the bus and shows the dialog on success. Every failure schedules
     * another attempt one second later on mTimer, and the attempts continue until one succeeds or
     * the timer is cancelled in onDestroy.
     */
    private void requestShowSignIn() {
        bus.post(new UserInfoEvent.ReqSigninDataEvent(new EventCallback<SignInRespObj.SignInInfo>(SignInRespObj.SignInInfo.class) {
            @Override
            public void onSuccess(SignInRespObj.SignInInfo signInInfo) {
                showSignInDialog(signInInfo);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        requestShowSignIn();
                    }
                }, 1000);
            }
        })
        );


    }

    /**
     * Selects tab 0 twice over: setCurrentItem checks the radio button, possibly after the
     * mobile-data prompt, and setTabSelection attaches the home fragment.
     */
    void initUI() {
        setCurrentItem(0, null);
        setTabSelection(0);
    }

    /**
     * Hides every fragment created so far and then adds or shows the one for index. Each tab
     * fragment is built once on first selection and later only shown again, so its state is kept
     * between switches.
     */
    private void setTabSelection(int index) {

        // Skips the work when the activity is finishing, because a transaction would have no
        // visible screen to change.
        if (isFinishing()) {
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (tabHome == null) {
                    tabHome = new TabHomeFragment();
                    transaction.add(FRAGMENT_CONTAINER, tabHome, tags[0]);
                } else {
                    transaction.show(tabHome);
                }
                break;
            case 1:
                if (tabShow == null) {
                    tabShow = new PageFollowFragment();
                    // Both callbacks of the follow list enter channels through the same bus event;
                    // a live room id is narrowed from long to int for that event.
                    tabShow.setOnFollowListCallback(new PageFollowFragment.OnFollowListCallback() {
                        @Override
                        public void onEnterChannel(int channelId) {
                            RxBus.getDefault().post(new ChannelEvent.ReqGoToChannelEvent(channelId));
                        }

                        @Override
                        public void onEnterLiveChannel(long roomId) {
                            RxBus.getDefault().post(new ChannelEvent.ReqGoToChannelEvent((int) roomId));
                        }
                    });
                    transaction.add(FRAGMENT_CONTAINER, tabShow, tags[1]);
                } else {
                    transaction.show(tabShow);
                }
                UmengEvents.onEvent("show_enter");
                break;
            case 2:
                if (tabDiscovery == null) {
                    tabDiscovery = new TabDiscoveryFragment();
                    // The discovery tab gets the current WiFi new-user flag when it is created;
                    // later changes reach it through reqShowReward.
                    tabDiscovery.setFromWiFiNewUser(isFromWiFiNewUser);
                    transaction.add(FRAGMENT_CONTAINER, tabDiscovery, tags[2]);
                } else {
                    transaction.show(tabDiscovery);
                }
                break;
            case 3:
                if (tabMe == null) {
                    tabMe = new TabMeFragment();
                    transaction.add(FRAGMENT_CONTAINER, tabMe, tags[3]);
                } else {
                    transaction.show(tabMe);
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss does not throw when it runs after onSaveInstanceState, as it can
        // when a tab is switched from an intent or a result; the cost is that the change can be
        // lost on a state restore.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Hides only fragments that already exist; tabs that were never opened are still null and are
     * skipped.
     */
    void hideFragments(FragmentTransaction transaction) {

        if (tabHome != null) {
            transaction.hide(tabHome);
        }

        if (tabShow != null) {
            transaction.hide(tabShow);
        }

        if (tabDiscovery != null) {
            transaction.hide(tabDiscovery);
        }

        if (tabMe != null) {
            transaction.hide(tabMe);
        }

    }

    /**
     * Attaches the floating bar for the channel that keeps playing in the background. Nothing
     * happens when there is no current channel (id 0) or when the bar is already attached.
     */
    void updateBGMView() {
        ChannelInfo info = ChannelInnerModule.getInstance().getCurrentChannelInfo();
        int channel_id = info.channelId;
        if (channel_id == 0) {
            return;
        }

        if (!isBgming) {
            isBgming = true;
            bgmView = View.inflate(context, R.layout.view_bgm, null);
            bgmChannel = (RelativeLayout) bgmView.findViewById(R.id.bgm_channel);
            bgmStop = (ImageView) bgmView.findViewById(R.id.bgm_stop);
            bgmFace = (CircleImageView) bgmView.findViewById(R.id.bgm_face);
            bgmName = (TextView) bgmView.findViewById(R.id.bgm_name);
            bgmAnim = (ImageView) bgmView.findViewById(R.id.bgm_anim);
            bgmChannel.setOnClickListener(onClickListener);
            bgmStop.setOnClickListener(onClickListener);



            // The bar's animation drawable is started by hand; an AnimationDrawable does not run
            // until start() is called.
            AnimationDrawable ad = (AnimationDrawable) bgmAnim.getDrawable();
            ad.start();

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            // The bottom margin equals the tab bar's height, so the bar sits just above the tabs.
            // If the tab bar has not been laid out yet, its height is 0 and the bar sits at the
            // very bottom.
            lp.bottomMargin = radioContainer.getHeight();
            rootContainer.addView(bgmView, lp);

            // Fills in the singer name and face right away instead of waiting for the next
            // face-change message.
            singerFaceChange();
        }
    }

    /**
     * Stops playback, asks the channel layer to exit and removes the floating bar. Type 0 also
     * resets the stored channel id to 0, which means that neither the server-switch re-entry nor
     * any other reader of that id will return to the channel.
     */
    public void channelLogout(int type) {
        MediaPlayerManager.logout();
        if (type == 0) {
            DuduSharePreferences.setChannelId(0);
        }
        bus.post(new ChannelEvent.ReqExitCurrentChannelEvent(null));
        rootContainer.removeView(bgmView);
        isBgming = false;
    }

    /**
     * Updates the floating bar's name and avatar from the current singer; it does nothing until
     * updateBGMView has inflated the bar.
     */
    private void singerFaceChange() {
        SingerInfo info = ChannelInnerModule.getInstance().getCurrentSingerInfo();
        if (bgmView == null) {
            return;
        }
        if (bgmName == null){
            bgmName = (TextView) bgmView.findViewById(R.id.bgm_name);
        }
        if (info != null) {
            bgmName.setText(info.displayName);
        }

        // 加载主播头像
        if (info != null && !TextUtils.isEmpty(info.faceFile)) {
            // The face loads asynchronously; the callback checks bgmView again because the bar may
            // have been removed by the time the bitmap arrives.
            FaceCacheModule.getInstance().loadFace(new GetFaceFilesReqData.FaceListItem(info.duDuId, info.faceFile), new FaceCacheModule.OnGetFaceCallback() {
                @Override
                public void onCallback(GetFaceFilesReqData.FaceListItem faceListItem, Bitmap bitmap) {
                    if (bgmView != null) {
                        bgmFace.setImageBitmap(bitmap);
                    }
                }
            });
        } else {
            // 没有就直接显示一个空白bitmap
            if (bgmView != null) {
                // A 1×1 transparent bitmap replaces any earlier singer's face when the new singer
                // has none.
                Bitmap blankBmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                bgmFace.setImageBitmap(blankBmp);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming to the foreground clears the system auto-login flag and removes the app, IM and
        // system notifications.
        DuduManager.getInstance().setAutoLoginBySystem(false);
        DuduNotificationManager.getInstance().cancelAppNotification();
        DuduNotificationManager.getInstance().cancelImNotification();
        DuduNotificationManager.getInstance().cancelSystemNotification();
    }

    /**
     * Part of IMain: other screens queue work here, and MainHandler decides what to do by the
     * message's what code.
     */
    @Override
    public void sendMessage(Message msg) {
        sendMessageDelay(msg, 0);
    }

    @Override
    public void sendMessageDelay(Message msg, long delay) {
        // Both branches hand the message to MainHandler; a delay of zero or less sends it at once.
        if (delay > 0) {
            handler.sendMessageDelayed(msg, delay);
        } else {
            handler.sendMessage(msg);
        }
    }

    /**
     * Returns the current login state. When the user is not logged in, it also opens the login
     * screen with request code 302, and a successful login then refreshes the Me tab and the
     * reward check in onActivityResult.
     */
    @Override
    public boolean checkLogin() {
        boolean isLogin = UIHelper.checkLogin();
        if (!isLogin) {
            Intent intent = new Intent(context, LoginDialogActivity.class);
            startActivityForResult(intent, 302);
            UIHelper.doGotoAnim(activity);
        }

        return isLogin;
    }


    @Override
    public void onHotScroll(int dy) {
        onScroll(dy);
    }

    @Override
    public void onLiveScroll(int dy) {
        onScroll(dy);
    }

    @Override
    public void onFollowScroll(int dy) {
        onScroll(dy);
    }

    /**
     * Passing -1 counts as an upward scroll, so switching tabs always brings the tab bar back into
     * view.
     */
    public void onSwitchPage() {
        onScroll(-1);
    }

    /**
     * A positive dy (content moving up) slides the bar down by its own height, and a negative dy
     * moves it back to 0; a dy of 0 changes nothing. For example, scrolling 30 and then 12 starts
     * one hide animation only, because the flag is already false on the second call.
     */
    private void onScroll(int dy) {
        if (dy > 0) {
            if (isRadioContainerVisible) {
                isRadioContainerVisible = false;
                // translationYBy adds to the current offset, and the visibility flag keeps this
                // from running twice in a row, so the offset never goes past one bar height.
                radioContainer.animate().translationYBy(radioContainer.getHeight()).setDuration(200).start();
            }
        } else if (dy < 0) {
            if (!isRadioContainerVisible) {
                isRadioContainerVisible = true;
                radioContainer.animate().translationY(0).setDuration(200).start();
            }
        }
    }

    /**
     * Checks a tab's radio button, but on mobile data it may first show a one-time warning dialog.
     * Choosing either button saves the preferences and calls this method again; the second call
     * passes straight through because isConfig2gDialog is now true.
     */
    void setCurrentItem(final int pos, final Bundle data) {

        // McUtilNet.isMobileConnect tells whether the active connection is mobile data; Wi-Fi or
        // no connection skips the warning.
        boolean is23G = McUtilNet.isMobileConnect();


        if (!is23G) {
            gotoCurrentItem(pos, data);
            return;
        } else {

            SharedPreferences sp = DuduSharePreferences.getAppSp();
            boolean notLoadImage = sp.getBoolean("23g_not_load_image_dialog", PreferenceDefault.DEFAULT_23G_NOT_LOAD_IMAGE_DIALOG);
            // The warning is skipped if it was already shown to this activity instance or if the
            // user has stored "don't remind again".
            if (isConfig2gDialog || notLoadImage) {
                gotoCurrentItem(pos, data);
                return;
            } else {
                isConfig2gDialog = true;
                TwoButtonCheckDialog checkDialog = new TwoButtonCheckDialog(context);
                checkDialog.setButtonText("节省流量", "继续使用");
                checkDialog.setTitle("温馨提示");
                checkDialog.setMessage("您正在使用移动数据网络，继续使用会产生流量费用(由运营商收取)，是否继续？");
                checkDialog.setOnDialogCalback(new TwoButtonCheckDialog.OnDialogCallback() {
                    @Override
                    public void onOk(TwoButtonCheckDialog dialog, boolean isChecked) {
                        doResult(dialog, true, isChecked);
                    }

                    @Override
                    public void onCancel(TwoButtonCheckDialog dialog, boolean isChecked) {
                        doResult(dialog, false, isChecked);
                    }

                    void doResult(TwoButtonCheckDialog dialog, boolean notLoadImage, boolean isChecked) {
                        dialog.dismiss();
                        SharedPreferences sp = DuduSharePreferences.getAppSp();
                        // "Save data" stores true for not loading images, and "continue" stores
                        // false. The checkbox decides whether the warning is shown on later
                        // launches.
                        sp.edit().putBoolean("system_setting_23g_not_load_image", notLoadImage).commit();
                        sp.edit().putBoolean("23g_not_load_image_dialog", isChecked).commit();
                        setCurrentItem(pos, data);
                    }
                });
                Dialog dialog = checkDialog.create();
                checkDialog.getCheckBox().setText("不再提示");
                // The checkbox starts unchecked, because this branch is reached only when the
                // stored value is false.
                checkDialog.getCheckBox().setChecked(notLoadImage);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
    }

    /**
     * Opens DuduCommonFragmentActivity with the fragment chosen by fmId. fmId is also used as the
     * request code, so a 308 result returns through the channel-entry branch of onActivityResult;
     * unknown ids open nothing.
     */
    void gotoIndexFm(int fmId) {
        Intent intent = new Intent(activity, DuduCommonFragmentActivity.class);
        DuduCommonRequestParam param = new DuduCommonRequestParam();

        switch (fmId) {
            case 308:
                param.fragmentClass = AttentionFragment.class;
                break;
            case 312:
                param.fragmentClass = FulinmenTipsFragment.class;
                break;
        }

        if (param.fragmentClass != null) {
            intent.putExtra("request_param", param);
            startActivityForResult(intent, fmId);
            UIHelper.doGotoAnim(activity);
        }
    }

    /**
     * Records the index and updates the radio buttons only; the fragment itself is swapped by
     * setTabSelection.
     */
    void gotoCurrentItem(int currentItem, Bundle data) {
        this.currentIdx = currentItem;
        updateTabMenu(currentItem);
    }


    /**
     * Exactly one of the four buttons ends up checked for indexes 0 to 3; any other index leaves
     * all four unchecked.
     */
    void updateTabMenu(int currentItem) {
        rbMenuHome.setChecked(currentItem == 0);
        rbMenuChannel.setChecked(currentItem == 1);
        rbMenuMessage.setChecked(currentItem == 2);
        rbMenuMe.setChecked(currentItem == 3);
    }

    /**
     * Channel entry runs through a bus request using only the channel id, so the other
     * ChannelParam fields are not used here.
     */
    void doRequetEnterChannel(ChannelParam channelParam) {
        RxBus.getDefault().post(new ChannelEvent.ReqGoToChannelEvent(channelParam.channelId));
    }

    /**
     * Removes the floating bar if it is attached and returns true only while the activity is
     * resumed and alive, so the caller knows whether the main screen is in the foreground.
     */
    public boolean cleanBgmView() {
        if (isBgming) {
            rootContainer.removeView(bgmView);
            isBgming = false;
        }
        return !isPause && !isFinishing() && !isDestroyed();
    }

    /**
     * The badge shows the count on a one-digit background for 1 to 9 and on a wider background for
     * 10 to 99. Counts of 100 or more show "99+", and zero or negative counts hide the badge. For
     * example, 7 shows "7" and 250 shows "99+".
     */
    void updateUnreadCount(int count) {
        if (null == badge) {
            return;
        }
        McLog.d("unread count:" + count);
        badge.setText("" + count);
        if (count > 0 && count < 10) {
            badge.setBackgroundResource(R.drawable.un_read_count_1);
            McViewUtil.show(badge);
        } else if (count >= 10 && count < 100) {
            badge.setBackgroundResource(R.drawable.un_read_count_2);
            McViewUtil.show(badge);
        } else if (count >= 100) {
            badge.setText("99+");
            badge.setBackgroundResource(R.drawable.un_read_count_2);
            McViewUtil.show(badge);
        } else {
            McViewUtil.hiden(badge);
        }
    }

    /**
     * Shared handler for the four tab buttons, the live button and the two floating-bar views.
     * Only tab buttons set idx; the other views do their own action, leave idx at -1, and so never
     * cause a tab switch.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int idx = -1;
            switch (v.getId()) {
                case R.id.rbMainMenuHome:
                    idx = 0;
                    UmengEvents.onEvent("home");
                    break;
                case R.id.rbMainMenuChannel:
                    idx = 1;
                    UmengEvents.onEvent("channel_list");
                    break;
                case R.id.rbMenuMainMessage:
                    idx = 2;
                    UmengEvents.onEvent("im");
                    break;
                case R.id.rbMainMenuMe:
                    idx = 3;
                    break;

                // Going live requires a login, a gap of at least five seconds since the last
                // accepted tap, and API 18 or newer; after those checks the readiness check in
                // checkMyInfo begins.
                case R.id.public_live_enter: {
                    if (checkLogin()) {
                        if (!SystemHelper.isFastClick(5000)) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                DuduToast.shortShow("手机系统版本过低，不支持开启直播");
                                return;
                            }
                            Log.d("直播", "进入直播流程");
                            checkMyInfo();
                        }
                    }

                }
                break;
                // Opening the bar's channel stops background playback and removes the bar, but it
                // keeps the stored channel id.
                case R.id.bgm_channel:
                    doBgmGotoChannel();
                    MediaPlayerManager.logout();
                    rootContainer.removeView(bgmView);
                    isBgming = false;
                    break;
                case R.id.bgm_stop: {
                    channelLogout(0);
                }
                break;
            }

            // A second tap on the current Home or Follow tab scrolls that list to the top and
            // returns without switching; the other two tabs ignore a repeated tap.
            if (idx == currentIdx) {
                switch (currentIdx) {
                    case 0:
                        if (tabHome instanceof TabHomeFragment) {
                            tabHome.scrollToTop();
                            return;
                        }
                        break;
                    case 1:
                        if (tabShow instanceof PageFollowFragment) {
                            tabShow.scrollToTop();
                            return;
                        }
                        break;
                    case 2:
                        break;
                    case 3:
                        break;
                }

            }

            // A real tab change swaps the fragment, updates the buttons through setCurrentItem,
            // and brings the tab bar back into view with onSwitchPage.
            if (idx != -1 && idx != currentIdx) {
                setTabSelection(idx);
                MainActivity.this.setCurrentItem(idx, null);
                onSwitchPage();
            }
        }
    };


    /**
     * Posted with a ten second delay by showDuduProgressDialog and removed by
     * dismissDuduProgressDialog. If it still fires while the dialog is showing, channel entry is
     * treated as failed: it logs the event and shows a network error toast.
     */
    Runnable autoDismissRunnable = new Runnable() {
        @Override
        public void run() {
            // When the dialog was already closed some other way, the timeout does nothing.
            if (!loadDialog.isShowing()) return;
            MainActivity.this.dismissDuduProgressDialog();
            Logmon.onEvent("MainActivity.autoDismissRunnable.run", "进入频道失败,可能是网络异常,请稍后重试");
            DuduToast.show("进入频道失败,可能是网络异常,请稍后重试");
        }
    };

    /**
     * The dialog is built on the first call and reused afterwards, so it keeps the message from
     * that first call. Each call also posts another ten second timeout.
     */
    public void showDuduProgressDialog(String message) {

        isEnterIng = true;

        if (null == loadDialog) {
            loadDialog = DuduProgressDialog.makeDuduProgressDialog(context, message);
        }
        handler.postDelayed(autoDismissRunnable, 10 * 1000);
        loadDialog.show();
    }

    /**
     * Removing the timeout callback here prevents a late failure toast after a channel entry that
     * succeeded.
     */
    public void dismissDuduProgressDialog() {

        isEnterIng = false;
        handler.removeCallbacks(autoDismissRunnable);

        if (null != loadDialog) {
            loadDialog.dismiss();
        }
    }

    /**
     * The menu key and the back key both open the exit menu and return true, so the back key never
     * reaches the base onKeyUp.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            UmengEvents.onEvent("menu_click");
            showMenu();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showMenu();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Works as a toggle: if the menu is showing, it is dismissed and the reference cleared;
     * otherwise a new one-item menu is built whose only item leads to the exit confirmation.
     */
    void showMenu() {


        if (null != menuDialog && menuDialog.isShowing()) {
            menuDialog.dismiss();
            menuDialog = null;
        } else {
            MenuDialog menu = new MenuDialog(context);
            menuDialog = menu.create();
            menu.setItems(new String[]{"退出嘟嘟直播"});
            menu.setOnItemSelectCallback(new MenuDialog.OnItemSelectCallback() {
                @Override
                public void onItemSelect(MenuDialog dialog, int position) {
                    showExitConfig();
                    onCancel(dialog);
                }

                @Override
                public void onCancel(MenuDialog dialog) {
                    if (null != menuDialog && menuDialog.isShowing()) {
                        menuDialog.dismiss();
                    }
                }
            });
            menuDialog.show();
        }
    }

    void showExitConfig() {
        TwoButtonDialog dialog = new TwoButtonDialog(context);
        dialog.setButtonText("确认", "取消");
        dialog.setTitle("退出");
        dialog.setMessage("\n您确定退出嘟嘟直播？");
        dialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
            @Override
            public void onOk(TwoButtonDialog dialog) {
                // Confirming closes the whole app through AppContext and then closes this dialog.
                AppContext.getInstance().exitApp();
                onCancel(dialog);
            }

            @Override
            public void onCancel(TwoButtonDialog dialog) {
                if (null != exitConfigDialog && exitConfigDialog.isShowing()) {
                    exitConfigDialog.dismiss();
                }
            }
        });
        exitConfigDialog = dialog.create();
        exitConfigDialog.show();
    }

    /**
     * Instead of finishing, a back press sends the user to the launcher, which keeps this activity
     * and any background channel alive.
     */
    @Override
    public void onBackPressed() {
        doDuduBack();
    }

    /**
     * Starts the home screen as a new task and shows the floating icon, so the user can return to
     * the channel.
     */
    void doDuduBack() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // 频道在后台时显示浮标，点击回到频道
        DuduIconMangaer.getInstance().showIcon();
    }

    @Override
    protected void onPause() {
        super.onPause();

        DuduIconMangaer.getInstance().setIsShowGuide(false);
        // Pending Volley requests tagged with this activity are cancelled only when the activity
        // is really finishing, not on an ordinary pause.
        if (isFinishing()) {
            VolleyUtil.getInstance().getRequestQueue().cancelAll(this);
        }
    }

    /**
     * Cleans up resources started by this activity: the channel-entry timeout, media playback, the
     * retry timer and the broadcast receiver registered in init.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDuduProgressDialog();
        MediaPlayerManager.logout();

        mTimer.cancel();

        unregisterReceiver(ipChangedReceiver);
    }




    /**
     * Every result marks the state BackToMain before the request code is handled; codes that are
     * not listed change only that state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        mainState = IMain.MainState.BackToMain;

        switch (requestCode) {
            // A successful 301 result continues to the login screen, and its own result comes back
            // as 302.
            case 301:
                if (resultCode == RESULT_OK) {
                    UIHelper.gotoLogin(activity, 302);
                }
                break;
            case 302:
                if (resultCode == RESULT_OK) {
                    if (tabMe != null && tabMe instanceof TabMeFragment) {
                        tabMe.doRequest();
                    }
                    initReqShowReward();
                }
                break;
            // Anything other than RESULT_OK for request 303 closes the whole app.
            case 303:
                if (resultCode != RESULT_OK) {
                    AppContext.getInstance().exitApp();
                }
                break;
            // These requests all return a serialized ChannelParam under "channel_param" when the
            // user picked a channel.
            case 305:
            case 307:
            case 308:
            case 310:
                if (resultCode == RESULT_OK) {
                    channelParam = (ChannelParam) intent.getSerializableExtra("channel_param");
                    doRequetEnterChannel(channelParam);
                }
                break;
            // Login started from the sign-in or gift dialogs goes ahead to sign-in only when the
            // result extras report "checkLogin" as true.
            case 315:
                if (resultCode == RESULT_OK && intent.getExtras().getBoolean("checkLogin")) {
                    doSignIn();
                }
                break;
            // Cancel puts the floating bar back for the channel that is still playing, OK enters
            // the returned channel id, and the custom code -111 enters the given channel only when
            // its id is not 0.
            case 316:
                if (resultCode == RESULT_CANCELED) {
                    updateBGMView();
                } else if (resultCode == RESULT_OK) {
                    channelParam = new ChannelParam();
                    channelParam.channelId = intent.getIntExtra("channelId", 0);
                    channelParam.showId = channelParam.channelId;
                    channelParam.name = null;
                    doRequetEnterChannel(channelParam);
                } else if (resultCode == -111) {
                    int channelId = intent.getIntExtra("channelId", 0);
                    if (0 != channelId) {
                        RxBus.getDefault().post(new ChannelEvent.ReqGoToChannelEvent(channelId));
                    }
                }
                break;
            // Gallery (318) and camera (319) results are both cropped to 100×100, and the crop
            // result comes back as request 321.
            case 318:
                if (resultCode == RESULT_OK) {
                    Uri uri = intent.getData();
                    PicTools.startPhotoZoom(uri, 321, 100, 100, this);
                }
                break;
            case 319:
                if (resultCode == RESULT_OK) {
                    File f = new File(AppConsts.DuDuPaths.APP_IMAGE_SELECT);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(AppContext.getInstance(), "com.quadania.dudu.fileprovider", f);
                    } else {
                        uri = Uri.fromFile(f);
                    }
                    PicTools.startPhotoZoom(uri, 321, 100, 100, this);
                }
                break;
            // The cropped picture is saved by PicTools, and an open live-setup dialog is pointed
            // at the saved image path.
            case 321:
                if (resultCode == RESULT_OK && intent != null) {
                    PicTools.setPicToView(intent);
                    if (null != readyLiveDialog) {
                        readyLiveDialog.setPath(AppConsts.DuDuPaths.APP_IMAGE_SELECT);
                    }
                }
                break;
            // Entering a channel from request 330 also needs a login; without one, checkLogin
            // opens the login screen.
            case 330:
                if (resultCode == RESULT_OK) {
                    int channelId = intent.getIntExtra("channelId", 0);
                    if (channelId != 0 && checkLogin()) {
                        RxBus.getDefault().post(new ChannelEvent.ReqGoToChannelEvent(channelId));
                    }
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one before handleIntent reads it, because
        // handleIntent uses getIntent.
        setIntent(intent);
        handleIntent();
    }

    /**
     * Dispatches on the action of the stored intent to switch tabs, show kick dialogs, or enter a
     * channel. At the end it clears the stored intent, so a later call does nothing until a new
     * intent arrives.
     */
    void handleIntent() {

        final Intent intent = getIntent();
        if (null == intent) return;

        String action = intent.getAction();

        // Reset to Display first; only singer invites and icon jumps change it to Jump.
        mainState = IMain.MainState.Display;

        if ("com.quadania.dudu.action.IM_NOTIFICATION".equals(action)) {
            setCurrentItem(1, null);
        } else if ("com.quadania.dudu.action.APP_NOTIFICATION".equals(action)) {
            setCurrentItem(0, null);
        } else if ("com.quadania.dudu.action.MAIN_DEFAULT".equals(action)) {
            setCurrentItem(0, null);
        } else if ("com.quadania.dudu.action.CHANNEL_KICK".equals(action)) {
            String text = intent.getStringExtra("text");
            doChannelDialog(text);
            MediaPlayerManager.logout();
            if (bgmView != null) {
                rootContainer.removeView(bgmView);
            }
        } else if ("com.quadania.dudu.action.PC_KICK".equals(action)) {
            RecvClientSleepOrActivateRespObj obj = (RecvClientSleepOrActivateRespObj) intent.getSerializableExtra("client_sleep_or_activate");
            if (null != obj) {
                doPcKickedDialog(obj);
            }
        } else if ("com.quadania.dudu.action.MOBILE_KICK".equals(action)) {
            doMobileKicked();
        } else if ("com.quadania.dudu.action.SINGER_INVITE".equals(action)) {
            mainState = IMain.MainState.Jump;
            doSingerInvite(intent);
        } else if ("com.quadania.dudu.action.ALIAS_PUSH".equals(action)) {
            doAliasPush();
        } else if ("com.quadania.dudu.action.GROUP_IM_PUSH".equals(action)) {
            doGroupImPush();
        } else if ("com.quadania.dudu.action.ICON_GOTO_CHANNEL".equals(action)) {
            mainState = IMain.MainState.Jump;
            doIconGotoChannel(intent);
        } else if ("com.quadania.dudu.action.ACTION_MATCH_GOTO_CHANNEL".equals(action)) {
            doGotoChannelFromMatch(intent);
        } else if ("com.quadania.dudu.action.ACTION_CHANNEL_KICK_USER_TOO_MANY".equals(action)) {
            doChannelDialog("当前频道人数太多，您已经被踢出频道");
        } else if ("com.quadania.dudu.action.CHANGE_CHANNEL".equals(action)) {
            setTabSelection(0);
            setCurrentItem(0, null);
            doIconGotoChannel(intent);
        } else if ("com.quadania.dudu.action.ENTER_CHANNEL_FROM_TOP".equals(action)) {
            doIconGotoChannel(intent);
        } else if ("com.quadania.dudu.action.CHANGE_LIVE_CHANNEL".equals(action)) {
            int channelId = intent.getIntExtra("channelId", 0);
            if (channelId != 0) {
                RxBus.getDefault().post(new ChannelEvent.ReqGoToChannelEvent(channelId));
            }
        } else if ("com.quadania.dudu.action.BROADCAST_CHANNEL".equals(action)) {
            // The id is sent as a long and narrowed to int before entry.
            broadCastChannelId = (int) intent.getLongExtra("channelId", 0);

            channelParam = new ChannelParam();
            channelParam.channelId = broadCastChannelId;
            channelParam.showId = broadCastChannelId;
            channelParam.name = null;
            doRequetEnterChannel(channelParam);
        }

        // Clearing the intent prevents the same action, such as a channel entry or a kick dialog,
        // from running again on a later call.
        setIntent(null);

    }



    /**
     * Exits the channel, replaces any earlier kick notice with a new one that has a single OK
     * button, and keeps a reference so canEnterChannel can dismiss it.
     */
    void doChannelDialog(String msg) {
        exitChannel();

        if (null != kickedDialog) {
            kickedDialog.dismiss();
            kickedDialog = null;
        }

        OneButtonDialog dialog = new OneButtonDialog(context);
        dialog.setButtonText("确定");
        dialog.setMessage(msg);
        dialog.setOnPromptDialogCallback(new OneButtonDialog.OnPromptDialogCallback() {
            @Override
            public void onOk(OneButtonDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.setTitle("系统提示");
        kickedDialog = dialog.create();
        kickedDialog.show();
    }

    /**
     * The sleep dialog is built once and reused. The channel is always left with the stored id
     * cleared; isSleep 1 shows the dialog and hides the other-device dialog, and any other value
     * dismisses the sleep dialog.
     */
    void doPcKickedDialog(RecvClientSleepOrActivateRespObj obj) {

        if (null == clientDialog) {
            TwoButtonDialog dialog = new TwoButtonDialog(context);
            dialog.setButtonText("重新登录", "切换账号");
            dialog.setTitle("系统消息");
            dialog.setMessage("您的账号在PC端登录\n手机端将进入休眠状态");
            dialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
                @Override
                public void onOk(TwoButtonDialog dialog) {
                    dialog.dismiss();
                    doRelogin();
                }

                @Override
                public void onCancel(TwoButtonDialog dialog) {
                    dialog.dismiss();
                    doGuestLogin();
                }
            });
            clientDialog = dialog.create();
            clientDialog.setCancelable(false);
            clientDialog.setCanceledOnTouchOutside(false);
        }

        // This runs for both sleep and wake notices, so even a wake notice leaves the channel and
        // clears the stored id.
        channelLogout(0);

        if (obj.isSleep == 1) {
            exitChannel();
            if (null != mobileDialog && mobileDialog.isShowing()) {
                mobileDialog.dismiss();
            }
            clientDialog.show();
        } else {
            clientDialog.dismiss();
        }
    }

    /**
     * Same pattern as the PC case, but always shows the dialog. It leaves the channel, clears the
     * stored id, and hides the PC dialog so that only one kick dialog is visible.
     */
    void doMobileKicked() {
        if (null == mobileDialog) {
            TwoButtonDialog dialog = new TwoButtonDialog(context);
            dialog.setButtonText("重新登录", "切换账号");
            dialog.setTitle("系统消息");
            dialog.setMessage("您的账号在其他设备中登录\n请退出或者重新登录嘟嘟直播");
            dialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
                @Override
                public void onOk(TwoButtonDialog dialog) {
                    dialog.dismiss();
                    doRelogin();
                }

                @Override
                public void onCancel(TwoButtonDialog dialog) {
                    dialog.dismiss();
                    doGuestLogin();
                }
            });
            mobileDialog = dialog.create();
            mobileDialog.setCancelable(false);
            mobileDialog.setCanceledOnTouchOutside(false);
        }

        exitChannel();
        channelLogout(0);

        if (null != clientDialog && clientDialog.isShowing()) {
            clientDialog.dismiss();
        }

        mobileDialog.show();
    }

    /**
     * Logs out, then logs in as a guest. The progress dialog is closed only when the guest login
     * succeeds; otherwise the ten second timeout closes it.
     */
    private void doGuestLogin() {
        showDuduProgressDialog("正在退出登录，请稍后...");
        // Records that the user left the account on purpose before the logout request is sent.
        DuduSharePreferences.getAppSp().edit().putBoolean("last_exit_account", true).commit();
        bus.post(new UserInfoEvent.ReqLogoutEvent(new EventCallback<RtnLogoutResultRespObj>(RtnLogoutResultRespObj.class) {
            @Override
            public void onSuccess(RtnLogoutResultRespObj rtnLogoutResultRespObj) {
                LoginHelper.loginWithGuest(new EventCallback<ReturnLoginResultRespObj>(ReturnLoginResultRespObj.class) {
                    @Override
                    public void onSuccess(ReturnLoginResultRespObj msg) {

                        dismissDuduProgressDialog();
                        // The Me tab is refreshed 500 ms after the guest login so the new user
                        // data is in place.
                        AppContext.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (tabMe != null) {
                                    tabMe.updateUI(CurrentUserInfo.getCurrentUserInfo());
                                }
                            }
                        }, 500);

                    }
                });
            }
        }));
    }

    /**
     * An invite with no channel id (0) is dropped; otherwise entry goes ahead unless a kick or
     * relogin dialog blocks it.
     */
    void doSingerInvite(Intent intent) {

        int channel_id = intent.getIntExtra("channel_id", 0);
        if (channel_id == 0) return;

        if (canEnterChannel()) {
            RxBus.getDefault().post(new ChannelEvent.ReqGoToChannelEvent(channel_id));
        }

    }

    /**
     * Alias pushes lead to the Home tab, and group IM pushes lead to the Message tab (index 2).
     */
    void doAliasPush() {
        setTabSelection(0);
        setCurrentItem(0, null);
    }

    void doGroupImPush() {
        setTabSelection(2);
        setCurrentItem(2, null);
    }

    /**
     * Re-enters the channel shown in the floating bar when entry is allowed and a channel is
     * current.
     */
    void doBgmGotoChannel() {
        ChannelInfo info = ChannelInnerModule.getInstance().getCurrentChannelInfo();
        if (canEnterChannel() && info.channelId != 0) {
            RxBus.getDefault().post(new ChannelEvent.ReqGoToChannelEvent(info.channelId));
        }
    }

    /**
     * canEnterChannel runs before the extra is read, so a blocked entry shows its toast even if
     * the intent carries no ChannelParam.
     */
    void doIconGotoChannel(Intent intent) {
        if (canEnterChannel()) {
            ChannelParam param = (ChannelParam) intent.getSerializableExtra("channel_param");
            if (null == param) return;
            RxBus.getDefault().post(new ChannelEvent.ReqGoToChannelEvent(param.channelId));
        }
    }

    /**
     * The sub-channel id is read but not used; entry uses only the main channel id, and an id of 0
     * is ignored.
     */
    void doGotoChannelFromMatch(Intent intent) {
        if (canEnterChannel()) {
            int channel_id = intent.getIntExtra("channel_id", 0);
            int channel_sub_id = intent.getIntExtra("channel_sub_id", 0);
            if (channel_id == 0) return;
            RxBus.getDefault().post(new ChannelEvent.ReqGoToChannelEvent(channel_id));
        }
    }

    /**
     * Exits through DuduManager right away and sends the EXIT_CHANNEL broadcast 1.5 seconds later
     * through the main handler.
     */
    void exitChannel() {
        DuduManager.getInstance().exitChannel();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("com.quadania.dudu.action.EXIT_CHANNEL");
                sendBroadcast(intent);
            }
        }, 1500);
    }


    /**
     * Returns false, with a toast, while the other-device, PC-login or relogin dialog is showing.
     * An open kick notice does not block entry; it is dismissed, and the method returns true.
     */
    boolean canEnterChannel() {

        if (null != mobileDialog && mobileDialog.isShowing()) {
            McToastUtil.show("您的账号在其他设备登录\n暂时不能进入频道");
            return false;
        }

        if (null != clientDialog && clientDialog.isShowing()) {
            McToastUtil.show("您的账号在PC端登录\n暂时不能进入频道");
            return false;
        }

        // The relogin dialog field is not declared in this class.
        if (null != reLgoinDialog && reLgoinDialog.isShowing()) {
            McToastUtil.show("您的账号正在登录\n暂时请稍后进入频道");
            return false;
        }

        if (null != kickedDialog && kickedDialog.isShowing()) {
            kickedDialog.dismiss();
        }

        return true;
    }


    /**
     * Called after login from the sign-in or gift dialog. Unlike requestShowSignIn, it does not
     * retry; it shows the failure message as a toast.
     */
    @Override
    public void doSignIn() {
        bus.post(new UserInfoEvent.ReqSigninDataEvent(new EventCallback<SignInRespObj.SignInInfo>(SignInRespObj.SignInInfo.class) {
            @Override
            public void onSuccess(SignInRespObj.SignInInfo signInInfo) {
                showSignInDialog(signInInfo);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                DuduToast.shortShow(msg);
            }
        }));
    }


    /**
     * Shows at most one sign-in dialog at a time: the flag is set before showing and cleared only
     * by the dialog's onDismiss callback, so any second request made in between is dropped.
     */
    void showSignInDialog(final SignInRespObj.SignInInfo roomInfo) {


        if (isSignInShowing) return;
        if (isFinishing()) return;
        isSignInShowing = true;

        final SignInWidget signDialog = new SignInWidget(context, roomInfo);
        signDialog.setOnSignInCallback(new SignInWidget.OnSignInCallback() {
            @Override
            public void onLogin() {
                Intent intent = new Intent(MainActivity.this.context, LoginDialogActivity.class);
                startActivityForResult(intent, 315);
                signDialog.dismiss();
            }

            @Override
            public void onDismiss() {
                isSignInShowing = false;
            }
        });
        Window window = signDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        signDialog.show();
    }

    /**
     * Asks for camera, microphone, storage and phone-state permissions together. Only when all are
     * granted does it stop any background channel and request the push address; a denial shows a
     * toast and ends the flow.
     */
    void checkMyPermission(final int isCoverOk) {
        Acp.getInstance(MainActivity.this).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE)
                        .setRationalMessage("如要开启直播功能需要申请打开相机和录音权限、" +
                                "缓存视频所需的写文件权限," +
                                " 以及为了保护您的隐私, 在您接到电话时自动终止直播, " +
                                "需要获取电话状态权限。")
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        // The background channel is stopped first, so its audio stream does not
                        // run alongside the live recording.
                        Log.d("直播", "isBgming = " + isBgming);
                        //结束频道内的推流
                        if (isBgming) {
                            MediaPlayerManager.logout();
                            bus.post(new ChannelEvent.ReqExitCurrentChannelEvent(null));
                            rootContainer.removeView(bgmView);
                            isBgming = false;
                        }
                        Log.d("直播", "enterPublicLiveRoom ");
                        //开始创建直播间,开始直播
                        enterPublicLiveRoom(isCoverOk);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        Toast.makeText(MainActivity.this, "缺少权限没有办法为您开启直播哦~", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //检查自己的信息,满足开直播的条件
    void checkMyInfo() {
        // Sends uid and token to the readiness endpoint. In the response, checkOther has priority:
        // errcode 2 offers singer verification and any other failure shows its message. After
        // that, a failed checkUserInfo opens the nickname and avatar dialog, and a pass on both
        // continues to the permission request along with the cover-check result.
        final HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(CurrentUserInfo.getUID()));
        params.put("token", String.valueOf(CurrentUserInfo.getToken()));
        final GsonRequest<ReadyLiveObj> repCheckInfoObj = new GsonRequest<>(
                UtilText.httpBuildQuery(Urls.PL_READY, params),
                ReadyLiveObj.class, new Response.Listener<ReadyLiveObj>() {
            @Override
            public void onResponse(ReadyLiveObj response) {
                // A non-zero response code shows the server's error text; network errors are
                // dropped silently by the empty error listener.
                if (response.code == 0) {
                    // The face-verify flag from the response is stored locally before any of the
                    // checks are evaluated.
                    DuduSharePreferences.setFaceVerify(response.data.faceVerify);
                    boolean okUserInfo = response.data.checkUserInfo.isOk != 0;
                    boolean okBindPhone = response.data.checkBindPhone.isOk != 0;
                    boolean okOther = response.data.checkOther.isOk != 0;
                    Log.d("直播", "okOther = " + okOther);
                    if (!okOther) {
                        if (response.data.checkOther.errcode == 2) {
                            TwoButtonDialog dialog = new TwoButtonDialog(activity);
                            dialog.setButtonText("去认证", "取消");
                            dialog.setTitle("提示");
                            dialog.setMessage("" + response.data.checkOther.err);
                            dialog.setOnDialogCalback(new TwoButtonDialog.OnDialogCallback() {
                                @Override
                                public void onOk(TwoButtonDialog dialog) {
                                    dialog.dismiss();
                                    gotoSingerVerify(okBindPhone);
                                }

                                @Override
                                public void onCancel(TwoButtonDialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.create();
                            dialog.show();
                        } else {
                            DuduToast.show(response.data.checkOther.err);
                        }
                    } else {
                        Log.d("直播", "okUserInfo = " + okUserInfo);
                        if (!okUserInfo) {
                            showUserInfoDialog(response.data.checkUserInfo);
                        } else {
                            //添加权限判断
                            checkMyPermission(response.data.checkCover.isOk);
                        }
                    }
                } else {
                    DuduToast.shortShow(response.error);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Volley's DefaultRetryPolicy with a 1000 ms timeout, two retries and a multiplier of 1
        // makes up to three attempts, with the timeout doubling from 1 s to 2 s and then 4 s.
        repCheckInfoObj.setRetryPolicy(new DefaultRetryPolicy(1000, 2, 1f));
        VolleyUtil.getInstance(getApplicationContext()).getRequestQueue().add(repCheckInfoObj);
    }

    //跳转到主播认证的界面
    void gotoSingerVerify(boolean okBindPhone) {
        // Passes whether a phone is bound and a starting verification state of 0 to the
        // verification screen.
        Intent i = new Intent();
        i.setClass(context, SingerVerifyActivity.class);
        i.putExtra("isBind", okBindPhone);
        i.putExtra("verifyState", 0);
        context.startActivity(i);
    }

    //弹出的填写用户昵称和上传头像的Dialog
    void showUserInfoDialog(final ReadyLiveInfo.CheckUserInfo checkUserInfo) {
        // The dialog is kept in readyLiveDialog so that a cropped avatar (result 321) can be
        // passed to it later.
        readyLiveDialog = new ReadyLiveWidget(activity, context, checkUserInfo);
        Window window = readyLiveDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // Sets the dialog to four fifths of the screen width; for example, a 1080 px screen gives
        // 864 px.
        params.width = AppContext.SCREEN_WIDTH * 4 / 5;
        window.setAttributes(params);
        readyLiveDialog.show();
    }

    //获取RTMP地址,请求播放器配置
    void enterPublicLiveRoom(final int isCoverOk) {
        // Requests a push address for a room whose id is the user's own uid, then starts the
        // recording screen with the first returned server URL and the stream settings from the
        // response.
        Log.d("直播", "获取RTMP地址及播放器配置 ");
        final HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(CurrentUserInfo.getUID()));
        params.put("token", String.valueOf(CurrentUserInfo.getToken()));
        params.put("ispush", "1");
        params.put("os", "android");
        params.put("version", McApkUtil.getVersionName(AppContext.getInstance()));
        params.put("roomId", String.valueOf(CurrentUserInfo.getUID()));
        params.put("deviceType", "android");
        params.put("sdk", "ucloud");
        GsonRequest<VideoPushAddrObj> req = new GsonRequest<>(UtilText.httpBuildQuery(Urls.PL_RTMP, params), VideoPushAddrObj.class,
                new Response.Listener<VideoPushAddrObj>() {
                    @Override
                    public void onResponse(VideoPushAddrObj response) {
                        Log.d("直播", "onResponse response " + response.toString());
                        Log.d("直播", "onResponse response.code = " + response.code);
                        if (response.code == 0) {
                            PublicLiveRecordPresenter.VideoConfig config = new PublicLiveRecordPresenter.VideoConfig();
                            // If the server list is empty, the push URL in the config is left
                            // unset.
                            if (response.data.serverList.size() > 0) {
                                config.pushUrl = response.data.serverList.get(0);
                            }
                            config.audioBitRate = response.data.config.audioBitRate;
                            config.videoBitRate = response.data.config.videoBitRate;
                            config.videoMaxBitRate = response.data.config.videoMaxBitRate;
                            config.videoMinBitRate = response.data.config.videoMinBitRate;
                            config.fps = response.data.config.fps;
                            config.plugFlow = response.data.config.plugFlow;
                            // Uses the second entry of the size list, at index 1, and only when
                            // the list has at least two entries; otherwise the config's default
                            // size stays.
                            if (response.data.config.videoSize.size() > 1) {
                                config.videoSize = response.data.config.videoSize.get(1);
                            }
                            Log.d("直播", "进入推流直播间");
                            Intent intent = new Intent(MainActivity.this.context, PublicLiveRecordActivity.class);
                            intent.putExtra("isCoverOk", isCoverOk);
                            intent.putExtra("config", config);
                            MainActivity.this.startActivity(intent);
                            UIHelper.doGotoAnim(activity);
                            UmengEvents.onEvent("live_enter_record");
                        } else {
                            DuduToast.shortShow(response.error);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        req.setRetryPolicy(new DefaultRetryPolicy(1000, 2, 1f));
        VolleyUtil.getInstance().getRequestQueue().add(req);
    }

    /**
     * Puts needNum into the extras under "dubiNum" and duBi under "rmbNum" for the payment screen.
     */
    public void gotoPayChargePage(String needNum, String duBi) {
        Intent i = new Intent(this, PayTypeActivityNew.class);
        Bundle dubi = new Bundle();
        dubi.putString("dubiNum", needNum);
        dubi.putString("rmbNum", duBi);
        i.putExtras(dubi);
        startActivity(i);
    }

    /**
     * Does nothing when the WiFi app is absent. Logged-out users get the gift-package flow, and
     * logged-in users get the type 1 reward check.
     */
    private void initReqShowReward() {
        if (isInstallWiFi) {
            if (!UIHelper.checkLogin()) {
                showWifiPackage();
            } else {
                reqShowReward(1);
            }
        }
    }

    /**
     * Logged-out path: sets the WiFi icon on the home tab and shows the gift dialog. If anything
     * throws, such as when the home fragment has not been created yet, the whole method is retried
     * one second later on mTimer.
     */
    void showWifiPackage() {
        if (UIHelper.checkLogin())
            return;
        try {
            if (isPackageForWifi) {
                tabHome.setWifiIconVisibility(true);
            } else {
                tabHome.setWifiIconVisibility(false);
            }
            dialogType3.setOnSignInCallback(new WiFiGiftPackageDialog.OnSignInCallback() {
                @Override
                public void onLogin() {
                    Intent intent = new Intent(MainActivity.this.context, LoginDialogActivity.class);
                    intent.putExtra("WIFI_PACKAGE", "WIFI_PACKAGE");
                    startActivityForResult(intent, 302);
                    dialogType3.dismiss();
                }

                @Override
                public void onDismiss() {
                }
            });
            Log.d("wifi礼包", "-----2");
            if (!isFinishing() && !dialogType3.isShowing()) {
                if (isPackageForWifi) {
                    dialogType3.show();
                }
            }
        } catch (Exception ex) {
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    showWifiPackage();
                }
            }, 1000);
        }
    }

    /**
     * Asks the server for the user's WiFi reward status. The response drives the home-tab icon,
     * the new-user flag sent on the bus, and either an automatic claim (phone bound) or a claim
     * dialog. Logged-out calls go to showWifiPackage instead.
     */
    public void reqShowReward(final int type) {
        Log.d("wifi新用户活动","----1");
        if (!UIHelper.checkLogin()){
            showWifiPackage();
            return;}
        final GetMainCharInfoObj charObj = CurrentUserInfo.getCurrentUserInfo();
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", "" + charObj.duDuId);
        map.put("deviceid", androidId);
        map.put("optype", "" + type);
        final GsonRequest<ReqWiFiReward> reqreward = new GsonRequest<>(
                UtilText.httpBuildQuery(Urls.WIFI_NEW_USER_SHOW, map),
                ReqWiFiReward.class,
                new Response.Listener<ReqWiFiReward>() {
                    @Override
                    public void onResponse(ReqWiFiReward response) {
                        Log.d("wifi新用户活动", "----" + response.getCode());
                        if (response.getCode() != 0)
                            return;

                        int retcode = response.getData().getRetcode();
                        Log.d("wifi获取reCode", "----retCode =" + retcode);
                        Log.d("wifi获取type", "----type =" + type);

                        if (isPackageForWifi) {
                            // Return codes 2, 6, 8 and 9 hide the WiFi icon, and any other code
                            // shows it; the icon is changed only when isPackageForWifi is set.
                            if (retcode == 2 || retcode == 8 || retcode == 9 || retcode == 6) {
                                tabHome.setWifiIconVisibility(false);

                            } else {
                                tabHome.setWifiIconVisibility(true);
                            }
                        }
                        Log.d("wifi获取isshowgames", "----Isshowgames =" + response.getData().getIsshowgames());
                        // The new-user flag needs both the server's isshowgames of 1 and the WiFi
                        // app installed; for example, isshowgames 1 without the app still gives
                        // false.
                        isFromWiFiNewUser = response.getData().getIsshowgames() == 1 && isInstallWiFi ? true : false;
                        bus.post(new RollingGameEvent.ReqSetWifiFlag_GiftRoll2Event(
                                isFromWiFiNewUser ? 1 : 0));
                        // Only type 1 calls push the flag to an existing discovery tab; a
                        // discovery tab created later reads the field when it is built.
                        if (tabDiscovery != null && type == 1) {
                            tabDiscovery.setFromWiFiNewUser(isFromWiFiNewUser);
                        }

                        // 如果满足未领取的条件，才显示领取礼包的窗口
                        if (retcode != 1) {
                            return;
                        }
                        // Reached only for retcode 1, meaning the reward is not yet claimed. With
                        // a phone bound it is claimed at once; without one, a claim dialog opens
                        // instead.
                        if (response.getData().getIsbindphone() == 1) {
                            // 绑定了手机号
                            reqReceiveReward();
                        } else {
                            // 没有绑定手机号
                            Log.d("wifi礼包", "-----3");
                            WiFiGiftPackageDialog dialog = new WiFiGiftPackageDialog(context, response, androidId, type);
                            if (!isFinishing()) {
                                dialog.show();
                            }
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        VolleyUtil.getInstance(this).getRequestQueue().add(reqreward);
    }


    /**
     * Claims the reward with optype 1, records how many claims have been made, and shows the
     * result in a type 2 gift dialog.
     */
    private void reqReceiveReward() {
        final GetMainCharInfoObj charObj = CurrentUserInfo.getCurrentUserInfo();
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", "" + charObj.duDuId);
        map.put("deviceid", androidId);
        map.put("optype", "1");
        final GsonRequest<ReqWiFiReward> reqreward = new GsonRequest<>(
                UtilText.httpBuildQuery(Urls.WIFI_NEW_USER_RECEIVE, map),
                ReqWiFiReward.class,
                new Response.Listener<ReqWiFiReward>() {
                    @Override
                    public void onResponse(ReqWiFiReward response) {
                        if (response.getCode() != 0)
                            return;
                        Log.d("wifi礼包", "-----4");
                        wifiStatistics(response.getData().getRewordtimes());
                        WiFiGiftPackageDialog dialog = new WiFiGiftPackageDialog(context, response, androidId, 2);
                        if (!isFinishing()) {
                            dialog.show();
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        VolleyUtil.getInstance(context).getRequestQueue().add(reqreward);
    }

    /**
     * Maps the claim count to an analytics event; counts 3 and 4 share one event, and counts
     * outside 1 to 7 send nothing.
     */
    private void wifiStatistics(int times) {
        switch (times) {
            case 1:
                UmengEvents.onEvent("wifi_receive_reward1");
                break;
            case 2:
                UmengEvents.onEvent("wifi_receive_reward2");
                break;
            case 3:
            case 4:
                UmengEvents.onEvent("wifi_receive_reward3_4");
                break;
            case 5:
                UmengEvents.onEvent("wifi_receive_reward5");
                break;
            case 6:
                UmengEvents.onEvent("wifi_receive_reward6");
                break;
            case 7:
                UmengEvents.onEvent("wifi_receive_reward7");
                break;
        }
    }


    /**
     * Runs on the main thread because init creates it there. It handles the what codes sent
     * through sendMessage: 201 and 204 change the tab (201 also passes a Bundle), 203 enters the
     * channel in msg.obj, 205 opens a page by fragment id, and 206 enters a live room.
     */
    class MainHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 201:
                    int idx = msg.arg1;
                    setCurrentItem(idx, msg.getData());
                    break;
                case 203:

                    channelParam = (ChannelParam) msg.obj;
                    doRequetEnterChannel(channelParam);

                    break;
                case 204:
                    idx = msg.arg1;
                    setCurrentItem(idx, null);
                    break;
                case 205:
                    gotoIndexFm(msg.arg1);
                    break;
                case 206: {
                    //跳转直播间
                    String rtmpUrl = msg.getData().getString("rtmpUrl");
                    // Without an "rtmpUrl" the room is entered as an ordinary channel by id; with
                    // one, the public-channel event carries both the channel id and the stream
                    // URL.
                    if (null == rtmpUrl) {
                        RxBus.getDefault().post(new ChannelEvent.ReqGoToChannelEvent(msg.getData().getInt("channelId")));
                    } else {
                        String msgRtmpUrl = msg.getData().getString("rtmpUrl");
                        int msgChannelId = msg.getData().getInt("channelId");
                        RxBus.getDefault().post(new ChannelEvent.ReqGoToPublicChannelEvent(msgChannelId, msgRtmpUrl));
                    }
                }
                break;
            }

        }
    }
}
