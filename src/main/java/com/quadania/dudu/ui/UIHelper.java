/*
 * Static navigation helpers that start the main, login, register, match and engineer screens and
 * apply the matching transition animations, plus login checks delegated to CurrentUserInfo. The
 * Activity overloads can finish the caller or override its transition. The Context overloads add
 * FLAG_ACTIVITY_NEW_TASK either on request or when the context is not an Activity.
 */
package com.quadania.dudu.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quadania.dudu.R;
import com.quadania.dudu.ui.login.LoginDialogActivity;
import com.quadania.dudu.ui.login.RegisterActivity;
import com.quadania.dudu.ui.match.MatchActivity;
import com.quadania.dudu.ui.test.EngineerActivity;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

public class UIHelper {
    /**
     * Request codes a caller can pass to gotoLogin so the result can be identified in
     * onActivityResult.
     */
    public static final int REQ_SHOW_LOGIN_DIALOG_LOGIN = 1001;
    public static final int REQ_SHOW_LOGIN_DIALOG_REGITSER = 1002;

    public static void gotoMain(Activity activity) {
        gotoMain(activity, null);
    }


    /**
     * A null or empty action leaves the intent without one. The caller is finished after
     * MainActivity starts, and overridePendingTransition still applies to that switch.
     */
    public static void gotoMain(Activity activity, String action) {
        Intent intent = new Intent(activity, MainActivity.class);
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.fade, R.anim.hold);
    }

    public static void gotoMain(Context context) {
        gotoMain(context, null);
    }

    public static void gotoMain(Context context, String action) {
        gotoMain(context, action, false);
    }

    /**
     * Starting an activity from a non-Activity context generally requires FLAG_ACTIVITY_NEW_TASK,
     * so such callers should pass newTask true.
     */
    public static void gotoMain(Context context, String action, boolean newTask) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean checkLogin() {
        return CurrentUserInfo.checkLogin();
    }

    public static boolean isLogin() {
        return CurrentUserInfo.isLogin();
    }

    public static void gotoLogin(Activity context) {
        gotoLogin(context, 0);
    }

    public static void gotoLogin(Activity context, int requsetCode) {
        gotoLogin(context, requsetCode, null);
    }

    /**
     * A requestCode of 0 means no result is wanted and uses plain startActivity; any other value
     * uses startActivityForResult. For example, gotoLogin(a) passes 0 and null, so it does a plain
     * start with no extras.
     */
    public static void gotoLogin(Activity context, int requestCode, Bundle params) {
        Intent intent = new Intent(context, LoginDialogActivity.class);
        if (params != null) {
            intent.putExtras(params);
        }
        if (requestCode != 0) {
            context.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
        context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public static void gotoRegister(Activity context, int requestCode) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public static void gotoMatch(Activity context) {
        context.startActivity(new Intent(context, MatchActivity.class));
        doGotoAnim(context);
    }

    /**
     * Reuses MainActivity with a fixed action, carrying cid and sid as the extras channel_id and
     * singer_id.
     */
    public static void gotoChannelFromMatch(Activity context, int cid, int sid) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("com.quadania.dudu.action.ACTION_MATCH_GOTO_CHANNEL");
        intent.putExtra("channel_id", cid);
        intent.putExtra("singer_id", sid);
        context.startActivity(intent);
        doGotoAnim(context);
    }

    /**
     * The push_left pair is used for forward navigation and the push_right pair in doBackAnim for
     * going back; doNoneAnim passes 0, 0 to turn the transition off.
     */
    public static void doGotoAnim(Activity activity) {
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public static void doBackAnim(Activity activity) {
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    public static void doNoneAnim(Activity activity) {
        activity.overridePendingTransition(0, 0);
    }

    public static void gotoEnginner(Context activity){
        Intent intent = new Intent(activity, EngineerActivity.class);
        // Only non-Activity contexts get FLAG_ACTIVITY_NEW_TASK, so an Activity caller keeps the
        // engineer screen in its own task.
        if (!(activity instanceof Activity)){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }
}
