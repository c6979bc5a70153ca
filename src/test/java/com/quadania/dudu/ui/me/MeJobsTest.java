package com.quadania.dudu.ui.me;

import static com.quadania.dudu.TestApp.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quadania.dudu.TestApp;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.json.resp.reward.SignInRespObj;
import com.quadania.dudu.core.DuduService;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.cash.CashAccountFragment;
import com.quadania.dudu.ui.cash.InComeFragment;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;
import com.quadania.dudu.ui.common.DuduCommonRequestParam;
import com.quadania.dudu.ui.common.DuduCommonWebFragment;
import com.quadania.dudu.ui.home.ChannelParam;
import com.quadania.dudu.ui.module.ChannelInnerModule;
import com.quadania.dudu.ui.other.YouthModelDetailActivity;
import com.quadania.dudu.ui.reward.GamecardFragment;
import com.quadania.dudu.ui.reward.RewardActivity;
import com.quadania.dudu.ui.reward.SignInWidget;
import com.quadania.dudu.ui.setting.MessageSettingActivity;
import com.quadania.dudu.ui.setting.PrivateActivity;
import com.quadania.dudu.ui.setting.SelectActivity;
import com.quadania.dudu.ui.setting.SettingFragment;
import com.quadania.dudu.ui.test.EngineerActivity;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.event.user.UserInfoEvent;
import com.quadania.newdudu.manager.AppManager;
import com.quadania.newdudu.manager.user.CurrentUserInfo;
import com.quadania.newdudu.manager.user.LoginHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.HomeWebEndpoints;
import standin.MeWebEndpoints;
import standin.WebStandIn;
import standin.dudunet.DuduNetServer;
import standin.dudunet.MeCommands;

/** The me tab's jobs, each from the screen's own launch, answered by the DuDuNet and web stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    DuduNetServer.User ann;

    @Before
    public void logIn() throws Exception {
        DuduNetServer.reset();
        TestApp.newProcess();
        MeWebEndpoints.reset();
        WebStandIn.start();
        ann = DuduNetServer.getInstance().addUser("ann", "pw1", "Ann");
        AppManager.getInstance().register();
        LoginHelper.loginWithPassword("ann", "pw1");
        waitFor(() -> DuduNetServer.getInstance().loggedIn == ann && ann.token.equals(String.valueOf(CurrentUserInfo.getToken()))
                && "Ann".equals(CurrentUserInfo.getNickname()));
    }

    static Activity open(Class<? extends Fragment> fragment) {
        Intent i = new Intent(AppContext.getInstance(), DuduCommonFragmentActivity.class);
        i.putExtra("request_param", new DuduCommonRequestParam(fragment));
        return Robolectric.buildActivity(DuduCommonFragmentActivity.class, i).setup().get();
    }

    static Activity next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        return (Activity) Robolectric.buildActivity(DuduCommonFragmentActivity.class, i).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void edit(Activity me, int row, String text) {
        me.findViewById(row).performClick();
        Intent editIntent = shadowOf(me).getNextStartedActivityForResult().intent;
        Activity edit = Robolectric.buildActivity(DuduCommonFragmentActivity.class, editIntent).setup().get();
        ((EditText) edit.findViewById(R.id.edt)).setText(text);
        edit.findViewById(R.id.btn_title2).performClick();
        shadowOf(me).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
    }

    @Test
    public void nicknameAndMoodEditedOnTheProfileReachTheServer() throws Exception {
        Activity me = open(MeFragment.class);
        assertEquals("Ann", text(me, R.id.tv_me_nickname));
        edit(me, R.id.ll_me_nick, "安妮");
        waitFor(() -> "安妮".equals(ann.nickname) && "安妮".equals(CurrentUserInfo.getNickname()));
        assertEquals("安妮", text(me, R.id.tv_me_nickname));

        // the nickname's user-info update reloads the face while the mood is saved
        edit(me, R.id.ll_me_mood, "晴");
        waitFor(() -> "晴".equals(ann.mood));
        assertEquals("晴", text(me, R.id.tv_me_mood));
    }

    @Test
    public void accountRemovalSendsTheUserIdAndTheGiantAccountIdUnderTheirOwnKeys() throws Exception {
        waitFor(() -> CurrentUserInfo.getGaintAccId() == ann.id);
        Activity me = open(MeFragment.class);
        me.findViewById(R.id.ll_me_remove_account).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_normal_dialog_ok).performClick();
        Intent web = shadowOf(me).getNextStartedActivityForResult().intent;
        Uri url = Uri.parse(((DuduCommonWebFragment.DuduCommonWebFragmentRequestParam) web.getSerializableExtra("request_param")).url);
        assertEquals(String.valueOf(ann.id), url.getQueryParameter("uid"));
        assertEquals(Collections.singletonList(String.valueOf(ann.id)), url.getQueryParameters("accid"));
    }

    @Test
    public void receivingMessagesAfterExitIsTurnedOffInSystemSettings() throws Exception {
        Activity setting = open(SettingFragment.class);
        setting.findViewById(R.id.ll_setting_system).performClick();
        Activity system = next(setting);
        CheckBox recv = (CheckBox) system.findViewById(R.id.cb_system_setting_recv_msg);
        assertTrue(recv.isChecked());
        recv.performClick();

        assertFalse(DuduSharePreferences.getAppSp().getBoolean("system_setting_exit_app_recv_msg", true));
        AppContext.getInstance().exitApp();
        assertEquals(DuduService.class.getName(),
                shadowOf(AppContext.getInstance()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void withdrawalAboveTheBalanceIsRefused() throws Exception {
        MeWebEndpoints.Account a = MeWebEndpoints.account(ann.id);
        a.income = 300;
        a.bank = new HashMap<>();
        a.bank.put("bankType", "1");
        a.bank.put("bankCard", "6222000011112222");
        a.bank.put("pwd", "888888");
        a.bankState = 2;
        Activity income = open(InComeFragment.class);
        waitFor(() -> text(income, R.id.tv_income_day).equals("300.0"));
        income.findViewById(R.id.tv_income_withdraw).performClick();
        Activity withdraw = next(income);
        waitFor(() -> text(withdraw, R.id.tv_cash_withdraw_wait).contains("300"));

        ((EditText) withdraw.findViewById(R.id.et_cash_withdraw_money)).setText("500");
        ((EditText) withdraw.findViewById(R.id.et_cash_withdraw_pwd)).setText("888888");
        withdraw.findViewById(R.id.tv_cash_withdraw_btn).performClick();
        assertEquals("余额不足！", ShadowToast.getTextOfLatestToast());
        assertEquals(300, a.income, 0);

        ((EditText) withdraw.findViewById(R.id.et_cash_withdraw_money)).setText("200");
        withdraw.findViewById(R.id.tv_cash_withdraw_btn).performClick();
        waitFor(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, a.income, 0);
        assertFalse(WebStandIn.lastQuery.get("/mobile/live/exchangeRMB").contains("pwd"));
    }

    @Test
    public void withdrawalAccountFormIsSentForReviewOutsideTheUrl() throws Exception {
        MeWebEndpoints.Account a = MeWebEndpoints.account(ann.id);
        a.phoneVerified = true;
        Activity form = open(CashAccountFragment.class);
        ((EditText) form.findViewById(R.id.et_cash_account_name)).setText("安妮");
        ((EditText) form.findViewById(R.id.et_cash_account_addr)).setText("北京分行");
        ((EditText) form.findViewById(R.id.et_cash_account_bankid)).setText("6222000011112222");
        ((EditText) form.findViewById(R.id.et_cash_account_identity)).setText("110101199001011234");
        ((EditText) form.findViewById(R.id.et_cash_account_pwd)).setText("888888");
        ((EditText) form.findViewById(R.id.et_cash_account_repwd)).setText("888888");
        form.findViewById(R.id.tv_cash_account_submit).performClick();

        waitFor(() -> a.bankState == 1);
        assertEquals("888888", a.bank.get("pwd"));
        assertFalse(WebStandIn.lastQuery.get("/mobile/live/setBankCard").contains("pwd"));
    }

    @Test
    public void dailySignInStampsTodayAndRecordsItOnTheServer() throws Exception {
        MeWebEndpoints.account(ann.id).phone = "13800000000";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<SignInRespObj.SignInInfo> info = new AtomicReference<>();
        RxBus.getDefault().post(new UserInfoEvent.ReqSigninDataEvent(
                new EventCallback<SignInRespObj.SignInInfo>(SignInRespObj.SignInInfo.class) {
                    @Override
                    public void onSuccess(SignInRespObj.SignInInfo i) {
                        info.set(i);
                    }
                }));
        waitFor(() -> info.get() != null);
        assertEquals(1, info.get().signInItemId);
        SignInWidget sign = new SignInWidget(host, info.get());
        sign.show();
        sign.findViewById(R.id.sign_sign).performClick();

        waitFor(() -> "今日已签".equals(((TextView) sign.findViewById(R.id.sign_text)).getText().toString()));
        assertEquals(View.VISIBLE, sign.findViewById(R.id.sign_day1).findViewById(R.id.sign_is).getVisibility());
        assertEquals(10, MeCommands.get().reward(ann.id).flowers);
    }

    @Test
    public void rewardCardDrawSpendsACard() throws Exception {
        MeCommands.get().random = new Random(1);
        Activity reward = Robolectric.buildActivity(RewardActivity.class).setup().get();
        waitFor(() -> text(reward, R.id.remain_card).equals("剩余签到卡：1"));
        reward.findViewById(R.id.card_five).performClick();

        waitFor(() -> text(reward, R.id.remain_card).equals("剩余签到卡：0"));
        assertEquals(0, MeCommands.get().reward(ann.id).cards);
    }

    @Test
    public void claimedSignInCardsCanBeDrawn() throws Exception {
        MeCommands.get().random = new Random(1);
        Activity reward = Robolectric.buildActivity(RewardActivity.class).setup().get();
        waitFor(() -> text(reward, R.id.remain_card).equals("剩余签到卡：1") && reward.findViewById(R.id.get_card).isEnabled());
        reward.findViewById(R.id.get_card).performClick();
        waitFor(() -> text(reward, R.id.remain_card).equals("剩余签到卡：3"));
        reward.findViewById(R.id.card_five).performClick();

        waitFor(() -> text(reward, R.id.remain_card).equals("剩余签到卡：2"));
    }

    /** Name and shown id of a row of the me screens' channel lists. */
    @Test
    public void engineerModeSavesTheChosenServerPreset() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.gotoEnginner(host);
        Intent i = shadowOf(host).getNextStartedActivity();
        Activity engineer = Robolectric.buildActivity(EngineerActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        engineer.findViewById(R.id.radio0).performClick();
        engineer.findViewById(R.id.btn_save).performClick();

        BufferedReader r = new BufferedReader(new InputStreamReader(engineer.openFileInput("imsetup.ini")));
        assertEquals("[Server]FLServerAddressTelecom=203.0.113.20", r.readLine());
        r.close();
    }
}
