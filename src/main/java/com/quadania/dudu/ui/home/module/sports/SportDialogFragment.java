/*
 * Hosts a web page in a dialog built on the com.tencent.smtt WebView and lets the page call back
 * into the app through a JavaScript bridge named native. The URL and a size type travel in the
 * fragment arguments; onCreateView sizes the window and sets up the page, and onResume loads it.
 * The bridge can share through ShareSDK, close the dialog, open a live channel in MainActivity, or
 * pass a vote request to the callback set with setIsCheckLoginCallback. sportDialog then shows a
 * vote confirmation whose amount comes from keyword and posts a vote event on the RxBus.
 */
package com.quadania.dudu.ui.home.module.sports;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.quadania.dudu.R;
import com.quadania.dudu.ui.MainActivity;
import com.quadania.dudu.ui.home.module.sports.bean.SportPlatformActionListener;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.inner.InnerEvent;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import org.liushui.mycommons.android.util.McDimenUtil;

public class SportDialogFragment extends DialogFragment {

    String url = "";
    /**
     * Vote amount as typed text; afterTextChanged overwrites it, so commit uses "10" until the
     * user edits the field, and the value stays from one sportDialog call to the next.
     */
    private String keyword = "10";
    public final static int SPORT_DIALOG_MAX = 1;
    public final static int SPORT_DIALOG_NORMAL = 0;
    /**
     * Vote requests from doCommit are posted on this bus.
     */
    protected RxBus bus = RxBus.getDefault();


    /**
     * Opens the dialog at the fixed normal size.
     */
    public static SportDialogFragment newInstance(String url) {
        return newInstance(url, SPORT_DIALOG_NORMAL);
    }

    public static SportDialogFragment newInstance(String url, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // Both values are read back from the arguments in onCreateView, so they are still there
        // when the fragment is recreated.
        bundle.putInt("size", type);
        SportDialogFragment sportDialogFragment = new SportDialogFragment();
        sportDialogFragment.setArguments(bundle);
        return sportDialogFragment;
    }

    public interface isCheckLoginCallback {
        /**
         * Gets the singer id, name, rank and ticket rate that the page passes to the bridge's vote
         * method.
         */
        void isLogin(int singerId, String name, int rank, int ticketRate);
    }

    private isCheckLoginCallback mIsCheckLoginCallback;

    public void setIsCheckLoginCallback(isCheckLoginCallback mIsCheckLoginCallback) {
        this.mIsCheckLoginCallback = mIsCheckLoginCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style has to be set before super.onCreate and before the dialog is built, or the
        // no-title theme has no effect.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        super.onCreate(savedInstanceState);
    }

    ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent background lets the shape of the inflated layout show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        int size = getArguments().getInt("size");
        // Normal gives a 328 by 438 dp window and max fills the screen; any other type keeps the
        // default dialog size.
        if (size == SPORT_DIALOG_NORMAL)
            window.setLayout(McDimenUtil.dp2Px(328), McDimenUtil.dp2Px(438));
        else if (size == SPORT_DIALOG_MAX) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }
        View view = inflater.inflate(R.layout.sports_dialog, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        url = getArguments().getString("url");
        webView = (WebView) view.findViewById(R.id.webview);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 设置WebView属性，能够执行Javascript脚本
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView finishedView, String s) {
                super.onPageFinished(finishedView, s);
                // The 200 ms delay shows the web view and hides the spinner a moment after the
                // page reports it has finished loading.
                progressBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                },200);
            }
        });
        WebSettings s = webView.getSettings();
        // Wide viewport together with overview mode scales the page to fit the dialog width.
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setJavaScriptEnabled(true);
        // Page scripts reach the bridge methods below through the global object named native.
        webView.addJavascriptInterface(new SportsShareBrigeForJS(), "native");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The URL is loaded on every resume, so the page starts over each time the dialog comes
        // back to the front.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.loadUrl(url);


    }

    WebView webView;

    public class SportsShareBrigeForJS {
        @JavascriptInterface
        public void share(String type, String title, String text, String imageUrl, String url) {
            if (TextUtils.isEmpty(type)) {
                Toast.makeText(getContext(), "分享失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // The same url fills the page, site and title links, and the title also serves as the
            // site name.
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setTitle(title);
            sp.setSite(title);
            sp.setText(text);
            sp.setImageUrl(imageUrl);
            sp.setUrl(url);
            sp.setSiteUrl(url);
            sp.setTitleUrl(url);
            platformName(type, sp);
        }

        @JavascriptInterface
        public void close() {
            dismiss();
        }

        @JavascriptInterface
        public void vote(String token, int singerId, String name, int rank, int ticketRate) {
            mIsCheckLoginCallback.isLogin(singerId, name, rank, ticketRate);
        }

        @JavascriptInterface
        public void getLive(int type, long channelId, int singerId) {
            Log.e("singerId-------------", type + "   " + channelId + "   " + singerId);
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.setAction("com.quadania.dudu.action.BROADCAST_CHANNEL");
            intent.putExtra("channelId", channelId);
            startActivity(intent);
        }

    }

    /**
     * Maps the type, after uppercasing, to a ShareSDK platform and shares with it. Example: "qq"
     * becomes "QQ" and picks QQ.NAME; any type that matches none of the four names falls back to
     * WechatMoments. The dialog closes and a toast appears as soon as the share has been started.
     */
    private void platformName(String type, Platform.ShareParams sp) {
        String platformName = WechatMoments.NAME;
        type = type.toUpperCase();
        if ("WECHAT".equals(type)) {
            platformName = Wechat.NAME;
        } else if ("QQ".equals(type)) {
            platformName = QQ.NAME;
        } else if ("QZONE".equals(type)) {

            platformName = QZone.NAME;
        } else if ("SINAWEIBO".equals(type)) {
            platformName = SinaWeibo.NAME;
        }
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(new SportPlatformActionListener());
        platform.share(sp);
        dismiss();
        Toast.makeText(getContext(), "正在跳转分享...", Toast.LENGTH_LONG).show();
    }

    /**
     * Builds and shows the vote confirmation for one singer. The balance is the user's coin count
     * divided by 100 with integer division, so 1234 shows as 12.
     */
    public void sportDialog(int singerId, String name, int rank, int ticketRate) {
        final AlertDialog.Builder mConfirmDialog = new AlertDialog.Builder(getActivity());

        LayoutInflater factory = LayoutInflater.from(getActivity());
        View mView = factory.inflate(R.layout.sport_dialog_vote, null);
        mConfirmDialog.setView(mView);

        ImageView mClose = (ImageView) mView.findViewById(R.id.sport_dialog_close);
        TextView mCommit = (TextView) mView.findViewById(R.id.sport_dialog_commit);
        TextView mName = (TextView) mView.findViewById(R.id.sport_dialog_name);
        TextView mRank = (TextView) mView.findViewById(R.id.sport_dialog_rank);
        TextView mTicket = (TextView) mView.findViewById(R.id.sport_dialog_ticket);
        TextView mBalance = (TextView) mView.findViewById(R.id.sport_dialog_balance);
        EditText mEdit = (EditText) mView.findViewById(R.id.sport_dialog_edit);
        initEdit(mEdit);
        mBalance.setText("余额：" + CurrentUserInfo.getCoin() / 100 + " (嘟币)");
        mName.setText(name);
        mRank.setText("排名：" + rank);
        mTicket.setText("1嘟币=" + ticketRate + "票");

        final AlertDialog mAlertDialog = mConfirmDialog.create();
        mAlertDialog.show();
        // The decor view is only ready after show, and a zero alpha hides the default dialog
        // background behind the custom layout.
        mAlertDialog.getWindow().getDecorView().getBackground().setAlpha(0);
        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: empty text, a value of zero or less, then a balance
                // lower than the amount. Example: balance 12 with keyword "15" shows the
                // insufficient balance toast, and "10" sends the vote and closes the dialog.
                if (TextUtils.isEmpty(keyword)) {
                    DuduToast.show("请输入金额！");
                } else if (Integer.parseInt(keyword) <= 0) {
                    DuduToast.show("输入金额必须大于0！");
                } else {
                    if (CurrentUserInfo.getCoin() / 100 >= Integer.parseInt(keyword)) {
                        doCommit(singerId, keyword, 67);
                        mAlertDialog.dismiss();
                    } else {
                        DuduToast.show("余额不足！");
                    }
                }
            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialog.dismiss();
            }
        });

    }

    /**
     * singerId arrives here as orderId. On failure the toast joins code and message with no
     * separator, so 500 and "error" shows as "500error".
     */
    private void doCommit(int orderId, String value, int giftID) {
        bus.post(new InnerEvent.ReqSportVoteEvent(orderId, value, giftID, new EventCallback<Object>(null) {
            @Override
            public void onSuccess(@Nullable Object data) {
                DuduToast.show("投票成功！");
            }

            @Override
            public void onFail(int code, String error) {
                super.onFail(code, error);
                DuduToast.show(code + error);
            }
        }));
    }

    private void initEdit(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the field text into keyword after every change, which is what the commit
                // button reads.
                SportDialogFragment.this.keyword = s.toString();
            }
        });
    }
}
