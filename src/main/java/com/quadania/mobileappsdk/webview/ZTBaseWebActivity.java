/*
 * Hosts a full-screen WebView with a bottom bar of close, back, forward and refresh buttons. The
 * screen is built in code in onCreate and then pointed at the URL passed in the launch Intent
 * extras. The WebViewRequestCallback methods maintain pageStatus, which decides after each load
 * whether the retry layout or the page is shown, while the chrome client shows or hides a centred
 * loading view from the progress value. A file input in the page opens a bottom menu, and the
 * camera or gallery result returns through onActivityResult to whichever of the two stored upload
 * callbacks is pending. Every way of closing ends in finish, which also kills the whole process.
 */
package com.quadania.mobileappsdk.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Keep;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.ResourceUtil;
import com.quadania.mobileappsdk.notchtools.ZTNotchTools;
import com.quadania.mobileappsdk.sdk.view.ConfirmDialog;
import com.quadania.mobileappsdk.utils.ActivityUtils;
import com.quadania.mobileappsdk.utils.DipUtils;
import com.quadania.mobileappsdk.utils.LanguageUtils;
import com.quadania.mobileappsdk.utils.Utils;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Serves as its own page callback, bottom-bar click listener and default uncaught-exception
 * handler for every thread.
 */
public class ZTBaseWebActivity extends Activity implements WebViewRequestCallback, View.OnClickListener, Thread.UncaughtExceptionHandler {

    private static final String TAG = "ZTBaseWebActivity";

    /**
     * Bottom-bar buttons found in the inflated bottom layout; onClick tells them apart by view id,
     * so each needs a distinct id in that layout.
     */
    private ImageView evvenia_base_id_image_web_back, evvenia_base_id_image_web_previous,
            evvenia_base_id_image_web_next, evvenia_base_id_image_web_refresh;
    private TextView evvenia_base_webview_retry_tv;
    private LinearLayout retryLayout;
    /**
     * Intent extra keys read by initData; they are not final, so any code can reassign a key
     * before the activity reads it.
     */
    @Keep
    public static String WEB_ISLANDSCAPE = "web_islandscape";
    @Keep
    public static String WEB_GAMEID = "web_gameid";
    @Keep
    public static String WEB_URL = "load_url";
    @Keep
    public static String WEB_FUNCTIONTYPE = "web_functiontype";

    /**
     * Created with the application context in initView and set to null in onDestroy, so code that
     * may run later must check for null.
     */
    @Keep
    public WebView webView;
    /**
     * Stays "other" unless the launch extra holds a non-empty value.
     */
    @Keep
    public String functionType = "other";
    @Keep
    public String gameId = "";
    @Keep
    public String loadUrl = "";

    /**
     * 0 means no matching error has been seen for the current load; -1 means an error hit the
     * page's own host and scheme. It is reset to 0 when a page starts and on refresh.
     */
    private int pageStatus = 0;

    private View loadingView;

    /**
     * Only one of these is set per chooser request, depending on which WebView entry point fired;
     * each is set back to null once it has been answered.
     */
    private ValueCallback<Uri> mUploadMessage;            //5.0之前的回调
    private ValueCallback<Uri[]> mUploadCallbackAboveL;   //5.0之后的回调
    /**
     * Written by createImageFilePath before each camera launch and read back in onActivityResult
     * to build the returned URI.
     */
    private String mImageFilePath; //用来存拍照的路径
    /**
     * FILECHOOSER_RESULTCODE and REQ_CAMERA are matched in onActivityResult, and
     * CAMERA_PERMISSIONS_REQUEST_CODE in onRequestPermissionsResult.
     */
    private static final int FILECHOOSER_RESULTCODE = 0x65; //打开文件选择
    private static final int REQ_CAMERA = 0x66;             //打开相机
    private static final int REQ_CHOOSE = 0x67;
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x68;//拍照授权

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.d(TAG, "onCreate");
        // Window features must be requested before setContentView, so the no-title and fullscreen
        // setup comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // From here on, an uncaught exception on any thread finishes the activity and so ends the
        // process.
        Thread.setDefaultUncaughtExceptionHandler(this);
        try {
            // Notch handling is best effort; any failure is ignored and the screen still opens.
            ZTNotchTools.getFullScreenTools().fullScreenDontUseStatus(this);
        } catch (Throwable throwable) {
        }
        try {
            // If building the view throws, doWithException reports it and shows a closing dialog;
            // initData still runs afterwards on a possibly incomplete view, and its own failure is
            // only printed.
            setContentView(initView());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            doWithException(throwable);
        }
        try {
            initData();
            Utils.init(getApplication());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Sets the client and settings before anything loads, reads the extras, runs the otherInit
     * hook, and only then loads loadUrl, so an override of otherInit can still change loadUrl or
     * the WebView.
     */
    public void initData() {
        webView.setWebViewClient(new DefaultWebViewClient(this, this, ""));
        initWebView();

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            gameId = extras.getString(WEB_GAMEID);
            boolean isLandscape = extras.getBoolean(WEB_ISLANDSCAPE);
            loadUrl = extras.getString(WEB_URL);
            if (!TextUtils.isEmpty(extras.getString(WEB_FUNCTIONTYPE))) {
                functionType = extras.getString(WEB_FUNCTIONTYPE);
            }

            // Orientation follows the boolean extra, which is false when the key is absent.
            ActivityUtils.setRequestedOrientation(ZTBaseWebActivity.this, isLandscape);
        }

        otherInit();
        webView.loadUrl(loadUrl);
    }

    /**
     * Returns the resource id of the bottom-bar layout; initView looks the same layout name up
     * itself and does not call this method.
     */
    public int setBottomLayout() {
        return ResourceUtil.getLayoutId(ZTBaseWebActivity.this, "evvenia_base_webview_bottom");
    }

    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setAllowFileAccess(false); //禁止访问文件
        webView.getSettings().setSupportZoom(false); //不支持缩放
        webView.getSettings().setUseWideViewPort(true);//自动适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);//自动适应内容
        webView.getSettings().setDefaultTextEncodingName("UTF-8");//设置编码格式
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webView.getSettings().setLoadsImagesAutomatically(true); //支持自动加载图片
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);     //缓存模式
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);

        // setMixedContentMode exists only from API 21, so older devices keep the WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Downloads are not handled in the WebView; the URL is handed to whatever app answers
        // ACTION_VIEW for it.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                //用默认浏览器打开下载
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        Log.i(TAG, "new webview");
        // Runs last so that its restrictions are applied after the general settings above.
        bugFixed();
    }

    /**
     * Turns off password saving and access from file URLs, and on API 11 and above removes the
     * three named JavaScript interfaces from the WebView.
     */
    private void bugFixed() {
        webView.getSettings().setSavePassword(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } else {
            removeJavascriptInterface(webView);
        }
    }

    /**
     * Does nothing on API 11 and above, and any reflection failure on older levels is swallowed.
     */
    public void removeJavascriptInterface(WebView webView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            try {
                Method method = webView.getClass().getDeclaredMethod("removeJavascriptInterface");
                method.invoke("searchBoxJavaBridge_");
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Hides the WebView and shows the retry layout; only onPageFinishedCallBack calls this, when
     * pageStatus is -1.
     */
    private void showErrorPage() {
        retryLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }

    private void showDefaultPage() {
        retryLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }


    /**
     * Leaves the WebView's visibility unchanged; it comes back through showDefaultPage when the
     * reloaded page finishes.
     */
    private void showLoadingPage() {
        retryLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 动态初始化view
     */
    @SuppressLint("InflateParams")
    private View initView() {
        RelativeLayout layout = new RelativeLayout(this);
        layout.setBackgroundColor(Color.WHITE);
        webView = new WebView(getApplicationContext());
        webView.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The 45dp bottom margin matches the 45dp height of the bottom bar below, so the bar does
        // not cover page content; change both together.
        layoutParams.setMargins(0, 0, 0, DipUtils.dip2px(45, this));
        layout.addView(webView, layoutParams);

        loadingView = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(this, "evvenia_base_loading"), null);
        RelativeLayout.LayoutParams pLayoutParams = new RelativeLayout.LayoutParams(DipUtils.dip2px(100, this), DipUtils.dip2px(100, this));
        pLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView.setLayoutParams(pLayoutParams);
        layout.addView(loadingView);

        retryLayout = new LinearLayout(this);
        LinearLayout.LayoutParams noNetRequestParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        View inflate = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(this, "evvenia_base_webview_load_fail"), null);
        evvenia_base_webview_retry_tv = (TextView) inflate.findViewById(ResourceUtil.getId(this, "evvenia_base_webview_retry_tv"));
        // The retry text is hidden and has no listener, so reloading from the error page goes
        // through the refresh button.
        evvenia_base_webview_retry_tv.setVisibility(View.GONE);
        inflate.setLayoutParams(noNetRequestParams);
        retryLayout.setLayoutParams(noNetRequestParams);
        retryLayout.setOrientation(LinearLayout.VERTICAL);
        retryLayout.addView(inflate);
        layout.addView(retryLayout);

        // Starts hidden; only a failed load makes it visible.
        retryLayout.setVisibility(View.GONE);

        LinearLayout bottomLayout = new LinearLayout(this);
        RelativeLayout.LayoutParams bottomParams;
        LinearLayout.LayoutParams params;

        bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DipUtils.dip2px(45, this));
        View view = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(this, "evvenia_base_webview_bottom"), null);
        evvenia_base_id_image_web_back = (ImageView) view.findViewById(ResourceUtil.getId(this, "evvenia_base_id_image_web_back"));
        evvenia_base_id_image_web_previous = (ImageView) view.findViewById(ResourceUtil.getId(this, "evvenia_base_id_image_web_previous"));
        evvenia_base_id_image_web_next = (ImageView) view.findViewById(ResourceUtil.getId(this, "evvenia_base_id_image_web_next"));
        evvenia_base_id_image_web_refresh = (ImageView) view.findViewById(ResourceUtil.getId(this, "evvenia_base_id_image_web_refresh"));
        evvenia_base_id_image_web_back.setOnClickListener(this);
        evvenia_base_id_image_web_previous.setOnClickListener(this);
        evvenia_base_id_image_web_next.setOnClickListener(this);
        evvenia_base_id_image_web_refresh.setOnClickListener(this);
        view.setLayoutParams(params);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(bottomParams);
        bottomLayout.addView(view);
        layout.addView(bottomLayout);

        // Set here rather than in initWebView so progress and file-chooser handling exist as soon
        // as the view is built.
        webView.setWebChromeClient(new ChromeClientImpl());
        return layout;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        finish();
    }

    /**
     * Reports the failure as event "pt.1001" with a JSON message, then shows a dialog whose button
     * closes the activity. For example, a message "boom" produces {"code":0,"msg":"boom"}.
     */
    private void doWithException(Throwable throwable) {
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            gameId = extras.getString(WEB_GAMEID);
        }
        String temp = throwable.getLocalizedMessage();
        String pt = "pt.1001";
        String v = "{\"code\":" + 0 + ",\"msg\":\"" + temp + "\"}";
        Log.e("giant", "0-----------" + temp);
        // newInstance is called first so that getInstance has an instance bound to this activity.
        IZTLibBase.newInstance(ZTBaseWebActivity.this);
        IZTLibBase.getInstance().onGAEvent(gameId,
                pt, v, 0,
                true);
        // Gives the dialog a white background, because the content view may never have been set.
        getWindow().setBackgroundDrawableResource(android.R.color.white);
        ConfirmDialog dialog = new ConfirmDialog(ZTBaseWebActivity.this, getString(ResourceUtil.getStringId(this, "evvenia_base_webview_alert_msg")));
        dialog.setDialogCallback(new ConfirmDialog.ConfirmDialogCallback() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onPageFinishedCallBack(WebView view, String url) {
        if (pageStatus == -1) {
            showErrorPage();
        } else {
            showDefaultPage();
        }
        statueNavigationBtns();
    }

    @Override
    public void onReceivedErrorCallBack(WebView view, int errorCode, String description, String failingUrl) {
        String baseUrl = view.getUrl();
        Log.d("WebView", "onReceivedErrorCallBack  code  = " + errorCode);
        try {
            if (!TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(failingUrl)) {
                Uri baseUri = Uri.parse(baseUrl);
                Uri failingUri = Uri.parse(failingUrl);
                if (baseUri.getHost().equals(failingUri.getHost())) {
                    if (baseUri.getScheme().equals(failingUri.getScheme())) {
                        pageStatus = -1;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPageStartedCallBack(WebView view, String url, Bitmap facIcon) {
        // Clears any error from the previous load, so a new navigation starts out as successful.
        pageStatus = 0;
    }

    @Override
    public boolean shouldOverrideUrlLoadingCallBack(WebView view, String url) {
        return false;
    }

    @Override
    public void onReceivedSslErrorCallBack(WebView view, SslErrorHandler handler, SslError error) {

    }

    @Override
    public void shouldInterceptRequest(WebView view, String url) {

    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == evvenia_base_id_image_web_back.getId()) {
            finish();
        } else if (viewId == evvenia_base_id_image_web_previous.getId()) {
            if (webView != null) {
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        } else if (viewId == evvenia_base_id_image_web_next.getId()) {
            if (webView != null) {
                if (webView.canGoForward()) {
                    webView.goForward();
                }
            }
        } else if (viewId == evvenia_base_id_image_web_refresh.getId()) {
            pageStatus = 0;
            showLoadingPage();
            webView.reload();
        }
    }

    /**
     * Picks the "sel" or "nor" drawable for each arrow from the WebView's current history. It is
     * called after every finished page, so the icons always reflect the most recent load.
     */
    public void statueNavigationBtns() {
        if (webView.canGoBack()) {
            evvenia_base_id_image_web_previous.setImageResource(ResourceUtil.getDrawableId(this, "evvenia_base_image_web_previous_sel"));
        } else {
            evvenia_base_id_image_web_previous.setImageResource(ResourceUtil.getDrawableId(this, "evvenia_base_image_web_previous_nor"));
        }

        if (webView.canGoForward()) {
            evvenia_base_id_image_web_next.setImageResource(ResourceUtil.getDrawableId(this, "evvenia_base_image_web_next_sel"));
        } else {
            evvenia_base_id_image_web_next.setImageResource(ResourceUtil.getDrawableId(this, "evvenia_base_image_web_next_nor"));
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();
        Log.d(TAG, "uncaughtException");
        finish();
    }

    @Keep
    public void otherInit() {

    }

    //webView 处理文件的上传的方法
    private class ChromeClientImpl extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Any value below 100 shows the loader again, so each new load brings it back until
            // that load completes.
            if (newProgress == 100) {
                loadingView.setVisibility(View.INVISIBLE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        // For Android 3.0-
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            Log.e(TAG, "openFileChooser > < 3.0");
            openFileChooser(valueCallback, "");
        }

        // For Android 3.0+
        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            Log.e(TAG, "openFileChooser > for 3.0+");
            mUploadMessage = valueCallback;
            showFileChooser();
        }

        //For Android 4.1
        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            Log.e(TAG, "openFileChooser > 4.1.1");
            openFileChooser(valueCallback, acceptType);
        }

        //For Android > 5.0
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uriValueCallback, FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = uriValueCallback;
            showFileChooser(); //调用android的图片选择（文件选择）
            return true;
        }
    }

    /**
     * The menu's left option goes to the camera through the permission check, and the right option
     * opens the image picker. When the menu is dismissed, any callback still pending gets an empty
     * array or null and is cleared, so the page is not left waiting on it.
     */
    private void showFileChooser() {
        DialogBottomMenu bottomDialog = new DialogBottomMenu(ZTBaseWebActivity.this, new DialogBottomMenu.BottomDialogCallBack() {
            @Override
            public void onClickLeft() {
                checkCameraPermission();
            }

            @Override
            public void onClickRight() {
                takePhoto();
            }

            @Override
            public void dismiss() {
                if (mUploadMessage != null || mUploadCallbackAboveL != null) {
                    Uri[] results = new Uri[]{};
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(results);
                        mUploadCallbackAboveL = null;
                    }
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    }
                }
            }
        });
        bottomDialog.show();
    }

    /**
     * Both CAMERA and WRITE_EXTERNAL_STORAGE are required; if either is missing both are
     * requested, and the camera opens later from onRequestPermissionsResult.
     */
    public void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    CAMERA_PERMISSIONS_REQUEST_CODE);
        } else {
            showCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showCamera();
                } else {
                    Toast.makeText(this, getString(ResourceUtil.getStringId(this, "evvenia_base_toast_no_camera_permission")),
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * The path must be created before getImageUri reads it. The camera writes the full-size image
     * to that URI, and onActivityResult rebuilds a URI from the same path.
     */
    public void showCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        createImageFilePath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
        startActivityForResult(intent, REQ_CAMERA);
    }

    /**
     * The fixed name temp.jpg under "giantcameratemp" in the external cache means each capture
     * overwrites the previous one.
     */
    private void createImageFilePath() {
        mImageFilePath = getExternalCacheDir().getPath() + File.separator +
                "giantcameratemp" + File.separator + "temp.jpg";
    }

    /**
     * Creates the parent folder if needed. Below API 24 it returns a file URI; from API 24 on it
     * returns a FileProvider URI whose authority is the package name plus ".giantfileProvider",
     * for example com.x.y.giantfileProvider, and that authority must match a provider declared for
     * the app.
     */
    private Uri getImageUri() {
        File pictureFile = new File(mImageFilePath);
        File pictureFileParent = pictureFile.getParentFile();
        if (!pictureFileParent.exists()) {
            pictureFileParent.mkdirs();
        }

        Uri imageUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            imageUri = Uri.fromFile(pictureFile);
        } else {
            imageUri = FileProvider.getUriForFile(this,
                    this.getPackageName() + ".giantfileProvider", pictureFile);
            Log.i("---", imageUri.toString());
        }
        return imageUri;
    }

    //打开相册或者视频选择文件的方法
    private void takePhoto() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            if (requestCode == FILECHOOSER_RESULTCODE) {
                // Null when the picker was cancelled or returned no Intent.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

                if (mUploadCallbackAboveL != null) {
                    onActivityResultAboveL(requestCode, resultCode, intent);
                } else if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            } else if (requestCode == REQ_CAMERA) {
                if (mUploadCallbackAboveL != null) {
                    Uri[] uri = new Uri[1];
                    // Both callback kinds receive a file URI built from mImageFilePath, even on
                    // levels where the camera was given a FileProvider URI.
                    uri[0] = Uri.fromFile(new File(mImageFilePath));
                    mUploadCallbackAboveL.onReceiveValue(resultCode == RESULT_OK ? uri : new Uri[]{});
                    mUploadCallbackAboveL = null;
                } else if (mUploadMessage != null) {
                    Uri uri = Uri.fromFile(new File(mImageFilePath));
                    mUploadMessage.onReceiveValue(resultCode == RESULT_OK ? uri : null);
                    mUploadMessage = null;
                }
            }
        } catch (Exception e) {
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                results = new Uri[]{};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        Uri uri = item.getUri();
                        results[i] = uri;
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {
            results = new Uri[]{};
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }
    }

    /**
     * 杀死该进程
     */
    private void killProcessBypid() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
        killProcessBypid();
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            webView.loadUrl("about:blank");
            webView.clearHistory();
            webView.setTag(null);
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.removeAllViews();
            webView = null;
        } catch (Exception e) {

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null) {
                if (webView.canGoBack()) {
                    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    webView.goBack();
                } else {
                    finish();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The language is applied before the base context is attached, so every resource lookup in
        // this activity uses that locale.
        newBase = LanguageUtils.updateLanguage(newBase);
        super.attachBaseContext(newBase);
    }
}
