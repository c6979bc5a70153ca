/*
 * Shows the signed-in user's profile tab: avatar, nickname, coin balance, level and medal icons,
 * follow and fan counts, the pending RMB amount and the singer verification state. It also sends
 * taps on its rows to other screens. init reads the first-use flag, subscribes to three event
 * types, wires the verification row and fires three network requests whose callbacks write
 * straight into the bound views. onResume re-renders from the cached user info after a short
 * delay, and onActivityResult repeats the requests. The verifyInfo field is filled by the
 * verification response and later decides both the verification screen launch and whether the
 * statistics entry opens.
 */
package com.quadania.dudu.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.entity.me.VerifyStateInfo;
import com.quadania.dudu.bean.http.obj.cash.GoldOverviewObj;
import com.quadania.dudu.bean.http.obj.me.VerifyStateObj;
import com.quadania.dudu.bean.http.obj.publiclive.UserCardObj;
import com.quadania.dudu.bean.json.resp.duduhelper.RecvPaySuccessRespObj;
import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.bean.json.resp.user.ReturnMyFollowRespObj;
import com.quadania.dudu.core.Urls;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.dudu.module.emoji.DuduAnchorHelper;
import com.quadania.dudu.third.umeng.Umengs;
import com.quadania.dudu.ui.IMain;
import com.quadania.dudu.ui.MainActivity;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.alipay.GiantPointConvertActivity;
import com.quadania.dudu.ui.alipay.PayNumberActivity;
import com.quadania.dudu.ui.cash.InComeFragment;
import com.quadania.dudu.ui.common.DuduCommonFragment;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;
import com.quadania.dudu.ui.common.DuduCommonRequestParam;
import com.quadania.dudu.ui.module.TitleModule;
import com.quadania.dudu.ui.setting.SettingFragment;
import com.quadania.dudu.util.GsonRequest;
import com.quadania.dudu.util.UtilText;
import com.quadania.dudu.widget.dialog.DuduToast;
import com.quadania.newdudu.manager.user.CurrentUserInfo;
import com.quadania.newdudu.manager.user.UserManager;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import org.liushui.mycommons.android.log.McLog;
import org.liushui.mycommons.android.msg.MsgHelper;

/**
 * Fields marked with BindView are filled, and the OnClick methods wired, by
 * TabMeFragment_ViewBinding before the views are used.
 */
public class TabMeFragment extends DuduCommonFragment {

    private static final String TAG = "TabMeFragment";
    @BindView(R.id.iv_me_face)
    ImageView ivFace;
    @BindView(R.id.tv_me_nickname)
    TextView tvNick;
    @BindView(R.id.tvTabMeVerifyState)
    TextView tvTabMeVerifyState;
    @BindView(R.id.tvTabMeCoins)
    TextView tvTabMeCoins;
    @BindView(R.id.tvTabMeFollow)
    TextView tvTabMeFollow;
    @BindView(R.id.tvTabMeFans)
    TextView tvTabMeFans;
    @BindView(R.id.ll_me_medal)
    LinearLayout llMeMedal;
    @BindView(R.id.ll_me_level)
    LinearLayout llMeLevel;
    @BindView(R.id.llTabMeAccount)
    LinearLayout llMeAccount;
    @BindView(R.id.llTabMeStatistic)
    LinearLayout llStatistic;
    @BindView(R.id.llTabIncome)
    LinearLayout llIncome;
    @BindView(R.id.llTabMeSingerVerify)
    LinearLayout llMeVerify;
    @BindView(R.id.tv_me_money)
    TextView tvRMB;
    TitleModule titleModule;
    private String baseUrl = "http://app.example/act/advertise/earn";

    /**
     * Request codes for startActivityForResult; whatever code comes back, onActivityResult first
     * refreshes everything through doRequest.
     */
    static final int REQ_ACCOUNT = 100;
    static final int REQ_NICK_NAME = 101;
    static final int REQ_MOOD = 102;
    static final int REQ_PAY = 103;
    static final int REQ_SETTING = 104;
    static final int REQ_NOTIFY = 107;
    static final int REQ_SINGER_VERIFY = 108;
    /**
     * Overwritten from DuduSharePreferences in init, so the initial true only holds until init
     * runs.
     */
    boolean isFirstUse = true;
    /**
     * Stays null until the verification request returns code 0; while null, the verify row shows a
     * toast and the statistics row is refused.
     */
    VerifyStateInfo verifyInfo;

    @Override
    protected void init(Bundle bundle) {
        isFirstUse = DuduSharePreferences.isFirstUse();
        initSubscribe();
        initEvent();
        doRequest();
    }

    @Override
    protected void initSubscribe() {
        super.initSubscribe();

        // Re-renders the header each time a GetMainCharInfoObj is published, using the same path
        // as onResume.
        addSubscribe(GetMainCharInfoObj.class, new Consumer<GetMainCharInfoObj>() {
            @Override
            public void accept(GetMainCharInfoObj getMainCharInfoObj) throws Exception {
                updateUI(getMainCharInfoObj);
            }
        });

        // After a successful payment this only asks CurrentUserInfo to reload; no view is touched
        // here.
        addSubscribe(RecvPaySuccessRespObj.class, new Consumer<RecvPaySuccessRespObj>() {
            @Override
            public void accept(RecvPaySuccessRespObj recvPaySuccessRespObj) throws Exception {
                CurrentUserInfo.updateUserInfo();
            }
        });

        // The follow label shows the length of the returned list, e.g. 12 entries gives "关注 12",
        // replacing the count updateUI derived from the cached follow list.
        addSubscribe(ReturnMyFollowRespObj.class,new Consumer<ReturnMyFollowRespObj>() {
            @Override
            public void accept(ReturnMyFollowRespObj returnMyFollowRespObj) throws Exception {
                tvTabMeFollow.setText("关注 " + returnMyFollowRespObj.list.length);
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with unRegistMsg in onPause, so messages are only received
        // while the fragment is resumed.
        MsgHelper.getInstance().registMsg(this);
        // The 500 ms delay defers reading the cached user info and the logout check until after
        // resume has finished. The runnable is not tied to the fragment's lifecycle, so it does
        // nothing once the fragment is no longer added; the next resume posts it again.
        AppContext.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                updateUI(CurrentUserInfo.getCurrentUserInfo());
                // The logout path needs both a failed login check and the app-wide isLogout flag;
                // clearing the flag afterwards stops the next resume from repeating channelLogout.
                // The host activity is cast to MainActivity, so this fragment assumes that host.
                if (!UIHelper.checkLogin() && AppContext.getInstance().isLogout) {
                    ((MainActivity) getActivity()).channelLogout(0);
                    AppContext.getInstance().isLogout = false;
                }
            }
        }, 500);

    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    public void onPause() {
        super.onPause();
        MsgHelper.getInstance().unRegistMsg(this);
    }

    /**
     * Login is checked through the host's IMain.checkLogin; the four verification fields are
     * passed as extras, and the REQ_SINGER_VERIFY result refreshes the tab through
     * onActivityResult.
     */
    void initEvent() {
        llMeVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((IMain) getActivity()).checkLogin()) {
                    if (verifyInfo != null) {
                        Intent intent = new Intent();
                        intent.setClass(context, SingerVerifyActivity.class);
                        intent.putExtra("isBind", verifyInfo.isBind);
                        intent.putExtra("failReason", verifyInfo.reason);
                        intent.putExtra("phoneNum", verifyInfo.phone);
                        intent.putExtra("verifyState", verifyInfo.verifyState);
                        startActivityForResult(intent, REQ_SINGER_VERIFY);
                    } else {
                        DuduToast.shortShow("未获取到认证状态");
                    }
                }
            }
        });
    }

    /**
     * Sends three independent GET requests, each with uid and token appended by
     * UtilText.httpBuildQuery; their responses may arrive in any order and each only updates its
     * own views. Error listeners are empty, so a failed request leaves the views as they were.
     */
    public void doRequest() {

        Log.d("debug:TabMeFragment", "doRequest: 请求数据");
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(CurrentUserInfo.getUID()));
        params.put("token", String.valueOf(CurrentUserInfo.getToken()));
        GsonRequest<GoldOverviewObj> req1 = new GsonRequest<>(UtilText.httpBuildQuery(Urls.PL_CASH_OVERVIEW, params), GoldOverviewObj.class, new Response.Listener<GoldOverviewObj>() {
            @Override
            public void onResponse(GoldOverviewObj response) {
                // Code 0 shows the waitExchangeRMB amount; any other code shows "0".
                if (response.code == 0) {
                    tvRMB.setText(String.valueOf(response.data.waitExchangeRMB));
                } else {
                    tvRMB.setText("0");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        VolleyUtil.getInstance().getRequestQueue().add(req1);

        HashMap<String, String> params2 = new HashMap<>();
        params2.put("uid", String.valueOf(CurrentUserInfo.getUID()));
        params2.put("token", String.valueOf(CurrentUserInfo.getToken()));
        GsonRequest<VerifyStateObj> req2 = new GsonRequest<VerifyStateObj>(UtilText.httpBuildQuery(Urls.AUTH_STATE, params2), VerifyStateObj.class, new Response.Listener<VerifyStateObj>() {
            @Override
            public void onResponse(VerifyStateObj response) {
                // verifyState 0, 1 and 3 map to fixed labels, while 2 shows the server's
                // signChannel text; any other value leaves the label unchanged. Code 210 shows the
                // unverified label without setting verifyInfo, so a first load still leaves
                // verifyInfo null.
                if (response.code == 0) {
                    verifyInfo = response.data;
                    switch (verifyInfo.verifyState) {
                        case 0:
                            tvTabMeVerifyState.setText("未认证");
                            break;
                        case 1:
                            tvTabMeVerifyState.setText("认证中");
                            break;
                        case 2:
                            tvTabMeVerifyState.setText(response.data.signChannel);
                            break;
                        case 3:
                            tvTabMeVerifyState.setText("认证失败");
                            break;
                    }
                } else if (response.code == 210) {
                    tvTabMeVerifyState.setText("未认证");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        VolleyUtil.getInstance().getRequestQueue().add(req2);

        HashMap<String, String> params4 = new HashMap<>();
        params4.put("uid", String.valueOf(CurrentUserInfo.getUID()));
        params4.put("token", String.valueOf(CurrentUserInfo.getToken()));
        // otherId is the user's own uid, so the card fetched is the user's own; only myFansNum is
        // used.
        params4.put("otherId", String.valueOf(CurrentUserInfo.getUID()));
        GsonRequest<UserCardObj> req4 = new GsonRequest<UserCardObj>(UtilText.httpBuildQuery(Urls.PL_USER_CARD, params4), UserCardObj.class, new Response.Listener<UserCardObj>() {
            @Override
            public void onResponse(UserCardObj response) {
                if (response.code == 0) {
                    tvTabMeFans.setText("粉丝 " + response.data.myFansNum);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        VolleyUtil.getInstance().getRequestQueue().add(req4);

    }

    /**
     * A null obj leaves every view unchanged.
     */
    public void updateUI(GetMainCharInfoObj obj) {
        Log.d("debug:TabMeFragment", "updateUI: 更新UI");

        if (null != obj) {
            // A duDuId above 1000000000 shows a follow count of 0; otherwise the size of the
            // cached follow list is shown, e.g. duDuId 1000000001 gives "关注 0".
            tvTabMeFollow.setText("关注 " + (obj.duDuId > 1000000000 ? 0 : CurrentUserInfo.getFollowList().size()));

            String headImgUrl = UserManager.getInstance().getSelfHeadUrl();

            // The avatar URL comes from UserManager, not from obj. Disk caching is off so the
            // image is fetched again on each load, the memory cache stays on, and a failed load
            // shows account_icon.
            Glide.with(context)
                    .load(headImgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(false)
                    .error(R.drawable.account_icon)
                    .into(ivFace);


            tvNick.setText(obj.nickname);

            // Coins are held in hundredths: 250 gives "2.5嘟币". Zero gets the literal "0嘟币" instead
            // of "0.0嘟币" from the float division.
            if (obj.duDuCoins == 0) {
                tvTabMeCoins.setText("0嘟币");
            } else {
                tvTabMeCoins.setText(obj.duDuCoins / 100.0f + "嘟币");
            }

            // Level icons are rebuilt from scratch on every call so repeated updates don't stack
            // duplicate icons.
            llMeLevel.removeAllViews();
            for (int res : DuduAnchorHelper.parseLevel2Icon(obj.level)) {
                ImageView imageView = new ImageView(context);
                imageView.setBackgroundResource(res);
                llMeLevel.addView(imageView);
            }

            // keep the first child, drop the previously added medal icons
            while (llMeMedal.getChildCount() > 1) {
                llMeMedal.removeViewAt(llMeMedal.getChildCount() - 1);
            }

            // Only vipState feeds the medal icons, the other two arguments being 0; a resource id
            // of 0 means no icon and is skipped.
            for (int res: DuduAnchorHelper.parseCharm2Icon(0, obj.vipState,0)) {
                if (res != 0) {
                    ImageView imageView = new ImageView(context);
                    imageView.setBackgroundResource(res);
                    llMeMedal.addView(imageView);
                }
            }
            // Forces a redraw and relayout after children were removed and added.
            llMeMedal.invalidate();
            llMeMedal.requestLayout();

            // Guests always see "0" RMB at this point, whatever the overview request showed
            // before.
            if (obj.isGuest == 1) {
                tvRMB.setText("0");
            }
        }
    }

    @OnClick({R.id.tvTabMeFollow, R.id.llTabIncome, R.id.llTabMeSetting, R.id.llTabMeFeedback, R.id.llTabMeStatistic})
    public void onClickFirst(View view) {
        IMain mainInterface = (IMain) getActivity();
        boolean loginCheck = true;
        DuduCommonRequestParam param = new DuduCommonRequestParam();
        int fragment_id = 0;
        switch (view.getId()) {

            case R.id.llTabIncome://收益
                loginCheck = true;
                fragment_id = 317;
                param.fragmentClass = InComeFragment.class;
                break;
            case R.id.llTabMeFeedback:

                loginCheck = false;
                Umengs.doFeedback(activity);
                break;
            case R.id.llTabMeSetting:
                loginCheck = false;
                fragment_id = 311;
                param.fragmentClass = SettingFragment.class;
                break;
            case R.id.llTabMeStatistic:
                loginCheck = true;
                if (verifyInfo != null && verifyInfo.verifyState == 2) {
                    fragment_id = 323;
                    param.fragmentClass = StatisticFragment.class;
                } else {
                    DuduToast.shortShow("只有签约艺人才能查看哦~");
                    return;
                }
                break;
            case R.id.tvTabMeFollow:
                loginCheck = true;
                fragment_id = 308;
                param.fragmentClass = AttentionFragment.class;
                break;
            default:
                break;

        }
        // Launches only when the login check passes or isn't needed, and a target was chosen
        // (nonzero id).
        if ((loginCheck ? mainInterface.checkLogin() : true) && fragment_id != 0) {
            DuduCommonFragmentActivity.lanuch(activity, fragment_id, param);
        }
    }

    @OnClick({R.id.llgiantpoint, R.id.llTabMePay, R.id.llTabMeAccount})
    public void onClickSecond(View view) {
        boolean loginCheck = true;
        IMain mainInterface = (IMain) getActivity();
        if ((loginCheck ? mainInterface.checkLogin() : true)) {
            int fragment_id = 0;
            Class fragmentClass;
            switch (view.getId()) {

                case R.id.llTabMeAccount:
                    loginCheck = true;
                    fragment_id = 100;
                    fragmentClass = MeFragment.class;
                    DuduCommonRequestParam param = new DuduCommonRequestParam(fragmentClass);
                    DuduCommonFragmentActivity.lanuch(this, fragment_id, param);
                    break;
                case R.id.llgiantpoint:
                    if (CurrentUserInfo.canCharge())
                    {
                        startActivityForResult(new Intent(context,GiantPointConvertActivity.class),REQ_PAY);
                        UIHelper.doGotoAnim(activity);
                    }else
                    {
                        DuduToast.show("抱歉，您的账号暂不支持充值");
                    }
                    break;
                case R.id.llTabMePay:
                    if (CurrentUserInfo.canCharge()) {
                        startActivityForResult(new Intent(context, PayNumberActivity.class), REQ_PAY);
                        UIHelper.doGotoAnim(activity);
                    } else {
                        DuduToast.show("不好意思，您的账号暂不支持充值!");
                    }
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_tab_me;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        McLog.m(this, "onActivityResult");

        doRequest();
        switch (requestCode) {
            case REQ_MOOD:
                if (resultCode == Activity.RESULT_OK) {
                    EditCommonFragment.EditParam param = (EditCommonFragment.EditParam) data.getSerializableExtra("request_param");
                }
                break;
        }
    }
}
