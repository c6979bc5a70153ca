/*
 * Hosts the SDK WebView in a borderless dialog that shows a local bowl-grabbing HTML page and
 * passes data both ways between page and native code. The page calls nativeSeizeBowl through the
 * "native" interface, which checks login and posts a request event on the RxBus. Native results
 * and notifications reach the page by calling functions on its vm object. The webView field is set
 * only in onCreateView, so any method that uses it without a null check needs the view created
 * first.
 */
package com.quadania.dudu.ui.home.module;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.resp.inner.NotifyCurRobBowlUserList;
import com.quadania.dudu.bean.json.resp.inner.NotifySomeOneAward;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.home.ChannelActivity;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.inner.InnerEvent;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.Vector;

public class BowlDialogFragment extends DialogFragment {

    private static final String TAG = "BowlDialogFragment";
    WebView webView;
    String url = "file:///android_asset/html/bowl/bowl.html";
    Gson gson = new Gson();
    boolean isOpen = true;
    /**
     * Set again from the arguments in onCreateView and cleared after the first page load, so later
     * loads resume instead of starting over.
     */
    public boolean isFirstRun = true;
    public int bowlId = 0;

    /**
     * The flags go into the arguments Bundle so they survive re-creation of the fragment, and
     * onCreateView reads them back from there.
     */
    public static BowlDialogFragment newInstance(boolean fistRun, int bowlId){
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFirst",fistRun);
        bundle.putInt("bowlId",bowlId);
        BowlDialogFragment dialogFragment = new BowlDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //设置 没有标题
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //设置 透明背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Needs creation through newInstance; without arguments this is null and the next line
        // throws.
        Bundle bundle = getArguments();
        isFirstRun = bundle.getBoolean("isFirst");
        bowlId = bundle.getInt("bowlId");

        View view = inflater.inflate(R.layout.view_rob_bowl, container, false);

        webView = (WebView) view.findViewById(R.id.webview);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Page scripts reach the @JavascriptInterface methods of this fragment under the name
        // "native".
        webView.addJavascriptInterface(this,"native");
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            //这是一个回调函数，WebView自己加载完毕后会回调此方法
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // For example, the first load calls vm.begin() and clears the flag, and a reload
                // with bowlId 7 calls vm.scBegin(7).
                if (isFirstRun){
                    view.loadUrl("JavaScript:vm.begin()");
                    Log.d(TAG, "onPageFinished: "+isFirstRun);
                    isFirstRun = false;
                }else {
                    view.loadUrl("JavaScript:vm.scBegin("+bowlId+")");
                }

            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The page reloads on every start, so onPageFinished runs again each time the dialog
        // becomes visible.
        webView.loadUrl(url);
    }

    @JavascriptInterface
    public void nativeSeizeBowl(){
        CurrentUserInfo.getUID();
        // If the user is not logged in, the host activity (cast to ChannelActivity) handles login
        // and the dialog closes without posting a request.
        if (!UIHelper.checkLogin()){
            ((ChannelActivity)getActivity()).checkLogin();
            dismiss();
            return;
        }
        Log.d(TAG, "nativeSeizeBowl: 点击了抢碗");
        RxBus.getDefault().post(new InnerEvent.InnerGameEvent.ReqBobBowlEvent(null));
    }

    public  void retSeizeBowl(int ret){
        int uid = CurrentUserInfo.getUID();
        // For example, uid 1001 and ret 0 load "JavaScript:vm.recvSeizeBowlData(1001,0)".
        webView.loadUrl("JavaScript:vm.recvSeizeBowlData("+uid+","+ret+")");
    }

    /**
     * 收到在抢碗的用户的数据
     */
    public void onReceiveCurBowlUserList(NotifyCurRobBowlUserList curBowlUserList){
        String json = gson.toJson(curBowlUserList.UserList);
        Log.d(TAG, "onReceiveCurBowlUserList: "+json);
        // The list is encoded twice, first to JSON text and then to a quoted, escaped JS string
        // literal, so vm.recvUsers receives a string rather than an object.
        webView.evaluateJavascript("vm.recvUsers("+gson.toJson(json)+")", null);
    }

    /**
     * Holds every winner received while this fragment lives; nothing in this class clears it.
     */
    Vector<NotifyCurRobBowlUserList.UserListItem> userList = new Vector<>();
    /**
     * 收到中奖对象信息
     */
    public void onReceiveBowlSomeOneAward(NotifySomeOneAward someOneAward){
        Log.d(TAG, "onReceiveBowlSomeOneAward: "+someOneAward.dOnlyAdd);
        // Accumulates winners across notifications; a batch is skipped only when every entry is
        // already held, and from a partly new batch only the entries not already held are
        // appended.
        if (userList.containsAll(someOneAward.UserList)){
            //上次是这份数据，不用填入
        }else {
            //发来的这份数据没在列表中，即添加进列表
            for (NotifyCurRobBowlUserList.UserListItem item : someOneAward.UserList) {
                if (!userList.contains(item)) {
                    userList.add(item);
                }
            }
        }

        String json = gson.toJson(userList);
        Log.d(TAG, "onReceiveBowlSomeOneAward: "+json);
        // Sends the whole accumulated list rather than only the new batch, using the same double
        // encoding.
        webView.evaluateJavascript("vm.recvLuckyPerson("+gson.toJson(json)+")", null);
    }

    public void setOpen(boolean open){
        isOpen = open;
        if (isOpen){
            // During a first run, onPageFinished calls begin itself. The null check covers calls
            // made before onCreateView.
            if (!isFirstRun && webView!=null){
                webView.loadUrl("JavaScript:vm.begin()");
            }
        }else if (webView != null) {
            webView.loadUrl("JavaScript:vm.isOpen=false");
        }

    }
}
