/*
 * Launch screen that shows a full-screen policy popup until the user has accepted the privacy
 * terms, and otherwise starts the app directly. Acceptance is stored through
 * DuduSharePreferences.setShowPolicy(1) and leads to gotoMain, while refusal stores 0 and ends the
 * process. gotoMain starts a background thread that downloads an XML server list. parseElement
 * flattens that list into "[section]key=value" lines in the shared strings list, which is then
 * handed to JniInit. Meanwhile, native libraries, SDKs and services are set up on delays, and
 * after 150 ms the app registers, attempts auto-login and replaces this screen with MainActivity.
 */
package com.quadania.dudu.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.smtt.sdk.QbSdk;
import com.selvalio.ulive.UStreamingContext;
import com.evtatra.voicechat.vcinterface.VoiceChatInterface;
import com.quadania.dudu.R;
import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.app.DuduGlobals;
import com.quadania.dudu.app.Logmon;
import com.quadania.dudu.core.DuduManager;
import com.quadania.dudu.core.DuduService;
import com.quadania.dudu.core.ImService;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.third.umeng.Umengs;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;
import com.quadania.dudu.ui.common.DuduCommonWebFragment;
import com.quadania.dudu.ui.reward.Rewards;
import com.quadania.dudu.util.LogUtil;
import com.quadania.dudu.widget.dialog.AgreePrivacyDialog;
import com.quadania.newdudu.manager.AppManager;
import com.quadania.newdudu.manager.user.CurrentUserInfo;
import com.quadania.newdudu.manager.user.LoginHelper;

import com.quadania.dudu.core.jni.DuduJniHelper;
import com.quadania.dudu.core.jni.JniInit;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.liushui.mycommons.android.log.McLog;
import org.liushui.mycommons.android.util.McApkUtil;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class StartActivity extends AppCompatActivity {
    /**
     * Runs showRunnable on the main thread; it is created in init, so showPopWindow must not run
     * before init.
     */
    private Handler mHandler;
    /**
     * The full-screen policy popup, built in showPolicyWindow; each dismissal in this file also
     * sets it to null.
     */
    PopupWindow popupBigPhoto;
    /**
     * Anchor view for showAtLocation; showRunnable waits until it has a nonzero size.
     */
    TextView tv_center;

    /**
     * Read only by the popup's dismiss listener, so each click handler sets it before calling
     * dismiss.
     */
    private boolean agreePolicy = false; //同意隐私政策；
    /**
     * Kept for the anonymous listeners and the download thread, which need this activity as a
     * Context.
     */
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(null);
        requestWindowFeature(11);
        setContentView(R.layout.act_start_new);
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private static final String BUGLY_KEY = "YOUR_BUGLY_APP_ID";
    private static final String FEEDBACK_KEY = "YOUR_FEEDBACK_APP_KEY";
    private static final String UCLOUD_KEY = "YOUR_UCLOUD_ACCESS_KEY";

    /**
     * Must run before showPolicyWindow or gotoMain, since both rely on mHandler, tv_center and
     * activity being set here.
     */
    void init() {
        tv_center = (TextView) findViewById(R.id.tv_center);
        mHandler = new Handler();
        activity = this;

        // A stored 1 means the terms were already accepted; any other value, including the 0
        // written on refusal, shows the popup again.
        if (DuduSharePreferences.getShowPolicy() == 1) {
            gotoMain();
        } else {
            showPolicyWindow();
        }
    }

    /**
     * Order matters: javaInit runs first, the XML download runs on its own thread while the rest
     * continues here, and MainActivity opens only 150 ms later, after registration and auto-login.
     */
    private void gotoMain() {
        DuduJniHelper.javaInit();
        doGetIPFunction();
        initWebView();
        initSDK();

        AppContext.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppManager.getInstance().register();
                LoginHelper.autoLogin();

                gotoMainActivity();
            }
        }, 150);
    }

    /**
     * Turns on two class-loading options in the web view SDK's settings map.
     */
    private void initWebView() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
    }

    private void initSDK() {
        Log.d("initSDK", "开始初始化SDK");
        Umengs.init(getApplicationContext());

        // Libraries load synchronously on the main thread; if one is missing, loadLibrary throws
        // UnsatisfiedLinkError and START_LOGIN_IN is never set.
        System.loadLibrary("iconv");
        System.loadLibrary("pl_droidsonroids_gif");
        System.loadLibrary("DuDuNet");
        DuduGlobals.START_LOGIN_IN = true;
        Log.d("dspeed", "run: JNI加载完毕");
        // The remaining SDKs and both services start one second later, after the native libraries
        // above have loaded.
        AppContext.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 初始化语音通话sdk
                VoiceChatInterface.initSDK(
                        getApplicationContext(), 100, 100, 0);
                UStreamingContext.init(getApplicationContext(), UCLOUD_KEY);
                DuduManager.getInstance().init();
                //打开log上传
                Logmon.getInstance(getApplicationContext())
                        .setUid(CurrentUserInfo.getUID())
                        .setUmengControll(Rewards.getLogUpdateLimit())
                        .setActionUrl(Urls.UPLOAD_LOG)
                        .setVersion(McApkUtil.getVersionName(getApplicationContext()))
                        .initialize();
                // Both services are started the same way; a SecurityException from startService is
                // logged and swallowed, so the second service and the rest of start-up still run.
                Intent tmpintent = new Intent(getApplicationContext(), DuduService.class);
                tmpintent.setAction("com.quadania.dudu.action.ACTION_DUDU_SERVICE");
                try {
                    startService(tmpintent);
                } catch (SecurityException e) {
                    McLog.d("对OPPO的特殊处理");
                }

                Intent imintent = new Intent(getApplicationContext(), ImService.class);
                imintent.setAction("com.quadania.dudu.action.ACTION_IM_SERVICE");
                try {
                    startService(imintent);
                } catch (SecurityException e) {
                    McLog.d("对OPPO的特殊处理");
                }
            }
        }, 1000);
    }

    /**
     * Output of the XML download: cleared and refilled by the thread in doGetIPFunction, each
     * entry a line such as "[Server]zone=value" for JniInit.copyStringFile.
     */
    ArrayList<String> strings = new ArrayList<>();

    private void doGetIPFunction() {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Network and parsing run off the main thread and nothing waits for them, so MainActivity
        // may open before the list reaches JniInit.
        Thread getIPThread = new Thread() {
            @Override
            public void run() {
                super.run();

                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder;
                try {
                    builder = factory.newDocumentBuilder();
                    // Blocks until the whole document is downloaded and parsed; a network or XML
                    // failure lands in the catch blocks below, and JniInit is then never called.
                    Document doc = builder.parse(new URL("http://update.example/autopatchimsrvlist/productlist.xml").openStream());
                    //返回xml文档
                    Element element = doc.getDocumentElement();
                    LogUtil.logShow("开始解析");
                    // Cleared first so the list holds only this run's entries.
                    strings.clear();
                    // built-in update address; a server entry, written after it, takes its place
                    strings.add("[update]" + "updateip=" + "172.17.12.137");
                    // Appends one or two lines for each recognised leaf element, after the default
                    // update line.
                    parseElement(element);


                    for (int i = 0; i < strings.size(); i++) {
                        LogUtil.logShow("获取IP配置 : " + strings.get(i));
                    }

                    // Hands the complete list, in insertion order, to the native side through
                    // JniInit.
                    JniInit.copyStringFile(activity, strings);

                } catch (ParserConfigurationException e) {
                    LogUtil.logShow("开始获取IP配置 ParserConfigurationException" + e.toString());
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    LogUtil.logShow("开始获取IP配置 MalformedURLException" + e.toString());
                    e.printStackTrace();
                } catch (IOException e) {
                    LogUtil.logShow("开始获取IP配置 IOException" + e.toString());
                    e.printStackTrace();
                } catch (SAXException e) {
                    LogUtil.logShow("开始获取IP配置 SAXException" + e.toString());
                    e.printStackTrace();
                }
            }
        };
        getIPThread.start();
    }

    /**
     * Builds the popup content, creates the PopupWindow, then wires the agree and refuse buttons;
     * both end by dismissing the popup, which triggers the dismiss listener.
     */
    private void showPolicyWindow() {
        View vMenu = getLayoutInflater().inflate(R.layout.view_show_policy, null);
        vMenu.setFocusable(true);
        TextView tv_content = (TextView) vMenu.findViewById(R.id.text_content);
        tv_content.setText("");
        // Replaces the empty text with clickable spans that open the two agreement pages.
        setContent(tv_content);

        TextView tv_check = (TextView) vMenu.findViewById(R.id.text_check);
        tv_check.setText("");
        setCheckText(tv_check);

        CheckBox check = (CheckBox) vMenu.findViewById(R.id.check);
        Button agree = (Button) vMenu.findViewById(R.id.btn_agree);
        TextView not_agree = (TextView) vMenu.findViewById(R.id.btn_not_agree);

        // Focusable, full-screen and not closed by outside touches, so only the buttons or the
        // dialog below can dismiss it.
        if (popupBigPhoto == null) {
            popupBigPhoto = new PopupWindow(vMenu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupBigPhoto.setOutsideTouchable(false);
            popupBigPhoto.setSplitTouchEnabled(false);
            popupBigPhoto.setBackgroundDrawable(null);
            // Decides the outcome: agreement saves 1 and continues start-up, while anything else
            // saves 0 and ends the process with System.exit(0).
            popupBigPhoto.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (agreePolicy) {
                        DuduSharePreferences.setShowPolicy(1);
                        gotoMain();
                    } else {
                        DuduSharePreferences.setShowPolicy(0);
                        System.exit(0);
                    }
                }
            });
        }

        // On a first call the popup is new and not showing, so it is shown; if it is already
        // showing, it is dismissed, and the current agreePolicy decides the result.
        if (popupBigPhoto.isShowing()) {
            popupBigPhoto.dismiss();
            popupBigPhoto = null;
        } else {
            // Showing is deferred to showRunnable because the anchor may not be laid out yet
            // during onCreate.
            showPopWindow();
        }

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing requires the checkbox; without it, a second confirmation dialog appears
                // instead.
                if (check.isChecked()) {
                    agreePolicy = true;
                    popupBigPhoto.dismiss();
                    popupBigPhoto = null;
                } else {
                    showAgreePrivacyDialog();
                }
            }
        });

        not_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refusal clears agreePolicy before dismissing, so the listener exits the app.
                agreePolicy = false;
                popupBigPhoto.dismiss();
                popupBigPhoto = null;

            }
        });
    }

    /**
     * Second-chance dialog shown when agree is pressed with the box unchecked: OK counts as
     * agreement and closes the popup, while cancel closes only the dialog and leaves the popup
     * open for another choice.
     */
    private void showAgreePrivacyDialog() {
        AgreePrivacyDialog dialog = new AgreePrivacyDialog(activity);
        dialog.setOnDialogCalback(new AgreePrivacyDialog.OnDialogCallback() {
            @Override
            public void onOk(AgreePrivacyDialog dialog) {
                agreePolicy = true;
                dialog.dismiss();
                // Null check needed because the popup reference is cleared after each dismissal.
                if (popupBigPhoto != null) {
                    popupBigPhoto.dismiss();
                    popupBigPhoto = null;
                }
            }

            @Override
            public void onCancel(AgreePrivacyDialog dialog) {
                dialog.dismiss();
            }
        });
        Dialog dialogWindow = dialog.create();
        // Back presses and outside touches do not close the dialog, leaving its OK and cancel
        // callbacks.
        dialogWindow.setCancelable(false);
        dialogWindow.setCanceledOnTouchOutside(false);
        dialogWindow.show();
    }

    /**
     * Shared by both texts below; opens the service agreement in a web page screen with request
     * code 101.
     */
    private final ClickableSpan licenseSpan = new ClickableSpan() {
        @Override
        public void onClick(View v) {
            DuduCommonWebFragment.DuduCommonWebFragmentRequestParam requestParam = new DuduCommonWebFragment.DuduCommonWebFragmentRequestParam();
            requestParam.title = "嘟嘟用户服务协议";
            requestParam.url = AppConsts.LICENSE_URL;
            requestParam.fragmentClass = DuduCommonWebFragment.class;
            DuduCommonFragmentActivity.lanuch(activity, 101,
                    requestParam);
        }

        // Draws the link text in the accent colour without an underline.
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#EA7348"));
            ds.setUnderlineText(false);
        }
    };

    /**
     * Same as licenseSpan, but opens the privacy policy URL returned by AppConsts.getPrivateUrl().
     */
    private final ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void onClick(View v) {
            DuduCommonWebFragment.DuduCommonWebFragmentRequestParam requestParam = new DuduCommonWebFragment.DuduCommonWebFragmentRequestParam();
            requestParam.title = "嘟嘟隐私政策";
            requestParam.url = AppConsts.getPrivateUrl();
            requestParam.fragmentClass = DuduCommonWebFragment.class;
            DuduCommonFragmentActivity.lanuch(activity, 101,
                    requestParam);

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#EA7348"));
            ds.setUnderlineText(false);
        }
    };

    @SuppressLint("ResourceAsColor")
    private void setContent(TextView tv_coment) {
        tv_coment.setTextColor(R.color.black);
        SpannableString sbs = new SpannableString("在您使用我们（嘟嘟）服务前，请您务必审慎阅读，充分理解用户协议、隐私保护协议。同时，您特别注意前述协议中免除或者限制我们责任的条款、对您权力进行限制的条款、约定争议解决方式和司法管辖的条款。如您已详细阅读并同意，请点击“同意”开始使用我们的服务。");
        // Offsets index into the literal: 27 to 31 covers 用户协议, and the privacy span starts at 32,
        // the first character of 隐私保护协议; editing the text means recounting these.
        sbs.setSpan(licenseSpan, 27, 31, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sbs.setSpan(privacySpan, 32, 39, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_coment.setText(sbs);
        // The transparent highlight hides the tap flash, and LinkMovementMethod is what lets the
        // spans receive clicks.
        tv_coment.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tv_coment.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @SuppressLint("ResourceAsColor")
    private void setCheckText(TextView tv_coment) {
        tv_coment.setTextColor(R.color.black);
        SpannableString span = new SpannableString("已详细阅读并同意用户协议、隐私保护协议");
        // Here 8 to 12 covers 用户协议 and 13 to 19 covers 隐私保护协议, ending at the string's length of
        // 19.
        span.setSpan(licenseSpan, 8, 12, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(privacySpan, 13, 19, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_coment.setText(span);
        tv_coment.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tv_coment.setMovementMethod(LinkMovementMethod.getInstance());
    }


    // Retries until tv_center has been laid out, then shows the policy popup
    Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            // A zero width or height means tv_center is not laid out yet; the runnable re-posts
            // itself every 100 ms until it is.
            if (tv_center != null && tv_center.getWidth() > 0 && tv_center.getHeight() > 0) {
                popupBigPhoto.showAtLocation(tv_center, Gravity.CENTER, 0, 0);
                // Drops any other pending copy of this runnable once the popup is shown.
                mHandler.removeCallbacks(this);
            } else {
                mHandler.postDelayed(this, 100);
            }
        }
    };

    private void showPopWindow() {
        mHandler.post(showRunnable);
    }


    /**
     * For a singer-invite launch, keeps the launch intent with its action and extras and only
     * redirects it to MainActivity; any other launch gets a plain intent. finish removes this
     * screen from the back stack.
     */
    void gotoMainActivity() {
        Intent intent = getIntent();
        if ("com.quadania.dudu.action.SINGER_INVITE".equals(intent.getAction())) {
            ComponentName comp = new ComponentName(this, MainActivity.class);
            intent.setComponent(comp);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.fade, R.anim.hold);
        finish();
    }

    /**
     * Walks the tree depth first: elements with children are recursed into, and only childless
     * elements are read by tag name, so values must sit in attributes rather than in text.
     */
    private void parseElement(Element element) {

        NodeList nodeList = element.getChildNodes();
        LogUtil.logShow("开始解析 nodeList.length = " + nodeList.getLength());
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            //如果当前节点属于ELEMENT_NODE
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                //如果当前节点存在子节点
                if (node.hasChildNodes()) {
                    LogUtil.logShow("开始解析 ELEMENT_NODE :");
                    parseElement((Element) node);
                } else {

                    if (node.getNodeType() != Node.COMMENT_NODE) {
                        // Names not listed keep type -1 and fall to default, so unknown tags are
                        // ignored.
                        int type = -1;
                        switch (node.getNodeName()) {
                            case "updateip":
                                type = 5;
                                break;
                            case "":
                                type = 6;
                                break;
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
                        }
                        switch (type) {
                            case 0: {
                                NamedNodeMap map = node.getAttributes();
                                // Takes the first two attributes in the map as address and port,
                                // and writes each as a separate line.
                                Attr addrAttr = (Attr) map.item(0);
                                Attr portAttr = (Attr) map.item(1);

                                strings.add("[Server]" + "FLServerAddressTelecom=" + addrAttr.getValue());
                                strings.add("[Server]" + "FLServerPortTelecom=" + portAttr.getValue());

                                LogUtil.logShow("开始解析 addr :" + addrAttr.getValue());
                                LogUtil.logShow("开始解析 port :" + portAttr.getValue());
                                break;
                            }
                            case 1: {
                                NamedNodeMap map = node.getAttributes();
                                Attr addrAttr = (Attr) map.item(0);
                                Attr portAttr = (Attr) map.item(1);

                                strings.add("[Server]" + "IDLoginAddressTelecom=" + addrAttr.getValue());
                                strings.add("[Server]" + "IDLoginPortTelecom=" + portAttr.getValue());

                                LogUtil.logShow("开始解析 addr :" + addrAttr.getValue());
                                LogUtil.logShow("开始解析 port :" + portAttr.getValue());
                                break;
                            }
                            case 2: {
                                NamedNodeMap map = node.getAttributes();
                                Attr addrAttr = (Attr) map.item(0);
                                Attr portAttr = (Attr) map.item(1);

                                // Keeps only the part before the first colon, e.g. "host:9000"
                                // gives "host"; a value without a colon is kept whole.
                                String[] tempAddr = addrAttr.getValue().split(":");
                                String[] tempPort = portAttr.getValue().split(":");
                                strings.add("[Server]" + "verifyAddressTelecom=" + tempAddr[0]);
                                strings.add("[Server]" + "verifyPortTelecom=" + tempPort[0]);

                                LogUtil.logShow("开始解析 addr :" + addrAttr.getValue());
                                LogUtil.logShow("开始解析 port :" + portAttr.getValue());
                                break;
                            }
                            case 3: {
                                NamedNodeMap map = node.getAttributes();
                                Attr addrAttr = (Attr) map.item(0);

                                strings.add("[Server]" + "game=" + addrAttr.getValue());
                                break;
                            }
                            case 4: {
                                NamedNodeMap map = node.getAttributes();
                                Attr addrAttr = (Attr) map.item(0);

                                strings.add("[Server]" + "zone=" + addrAttr.getValue());
                                break;
                            }
                            case 5: {
                                NamedNodeMap map = node.getAttributes();
                                Attr addrAttr = (Attr) map.item(0);

                                strings.add("[update]" + "updateip=" + addrAttr.getValue());
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }
}
