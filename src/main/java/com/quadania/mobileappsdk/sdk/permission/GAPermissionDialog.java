/*
 * Shows a full-screen dialog that the user cannot cancel, explaining requested permissions like
 * the callback-based dialog, but it reports its result to GAPermissionManager instead of to a
 * listener. GAPermissionManager.showPermissionView creates it with the filtered keys to display
 * and the full comma-separated list it received. onCreate loads the layout and app label,
 * initPromptView reads the parallel title, content and key arrays and wires the confirm button,
 * and updateView fills the views. Whatever closes the dialog, the overridden dismiss sends the
 * full original list back through GAPermissionManager.sendMsg.
 */
package com.quadania.mobileappsdk.sdk.permission;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quadania.mobileappsdk.common.ResourceUtil;
import com.quadania.mobileappsdk.sdk.ZTBuriedPoint;
import com.quadania.mobileappsdk.sdk.antiaddiction.GaBaseDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Keep
public class GAPermissionDialog extends GaBaseDialog {
    public static final String TAG = "GAPermissionDialog";
    private List<String> permissionsList = new ArrayList();
    private TextView evvenia_base_id_permission_tv_title, evvenia_base_id_permission_tv_content;
    private String appName = "";
    private String tipsOne = "想访问您的";
    private String tipsTwo = "权限";
    private Context context;
    /**
     * Parallel arrays indexed together: a match on keys[j] shows titles[j] and contents[j], so
     * titles and contents must be at least as long as keys.
     */
    private String[] titles;
    private String[] contents;
    private String[] keys;
    /**
     * The unfiltered comma-separated string from the caller; dismiss passes it to sendMsg, so the
     * message carries every permission, not only the ones shown.
     */
    private String originalPermissions;

    /**
     * permissions holds the keys to display; originalPermissions is kept only for the message sent
     * on dismiss.
     */
    public GAPermissionDialog(Context context, String[] permissions, String originalPermissions) {
        super(context);
        this.context = context;
        this.originalPermissions = originalPermissions;
        Collections.addAll(permissionsList, permissions);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.parseColor("#00000000")));
    }


    @Override
    protected void onStart() {
        super.onStart();
        getWindow().getDecorView().setSystemUiVisibility(2822);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(-1, -1);
        setContentView(ResourceUtil.getLayoutId(context, "evvenia_base_layout_dialog_permission"));
        try {
            appName = getAppName(getContext());
        } catch (Throwable e) {

        }
        try {
            // Any failure building the prompt, such as a missing resource or an array shorter than
            // keys, closes the dialog and so still sends the message.
            initPromptView();
        } catch (Throwable e) {
            dismiss();
        }
        // Logged after initPromptView, so the event is recorded even when the dialog has already
        // dismissed itself.
        ZTBuriedPoint.sdkBuriedPointWithGameId("10009", "");
        initBottomSmallBg();
    }


    private void initPromptView() {
        tipsOne = context.getString(
                ResourceUtil.getStringId(context, "evvenia_base_string_permission_tips_one"));
        tipsTwo = context.getString(
                ResourceUtil.getStringId(context, "evvenia_base_string_permission_tips_two"));
        titles = getContext().getResources().getStringArray(getContext().getResources().getIdentifier("evvenia_base_string_permission_title", "array", getContext().getPackageName()));
        contents = getContext().getResources().getStringArray(getContext().getResources().getIdentifier("evvenia_base_string_permission_value", "array", getContext().getPackageName()));
        keys = getContext().getResources().getStringArray(getContext().getResources().getIdentifier("evvenia_base_string_permission_name", "array", getContext().getPackageName()));
        evvenia_base_id_permission_tv_title = (TextView) findViewById(
                ResourceUtil.getId(context, "evvenia_base_id_permission_tv_title"));
        evvenia_base_id_permission_tv_content = (TextView) findViewById(
                ResourceUtil.getId(context, "evvenia_base_id_permission_tv_content"));
        evvenia_base_id_permission_tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        Button confirmBtn = (Button) findViewById(ResourceUtil.getId(context, "evvenia_base_id_permission_btn_confirm"));
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is sent from dismiss, so it goes out before this click event is
                // logged.
                dismiss();
                ZTBuriedPoint.sdkBuriedPointWithGameId("11034", "");

            }
        });
        updateView();

    }


    /**
     * Keys are matched against the key array. For keys {A, B} and permissions [B, C], C has no key
     * and is skipped, the title is "appName" + tipsOne + titles[1] + tipsTwo and the body is
     * contents[1]. When no key matches, isError stays true and dismiss sends originalPermissions
     * at once.
     */
    private void updateView() {
        StringBuilder titleStr = new StringBuilder();
        StringBuilder contentStr = new StringBuilder();
        boolean isError = true;
        if (permissionsList != null && permissionsList.size() > 0) {
            for (int i = 0; i < permissionsList.size(); i++) {
                String p = permissionsList.get(i);
                for (int j = 0; j < keys.length; j++) {
                    if (p.equals(keys[j])) {
                        isError = false;
                        if (titleStr.length() != 0) {
                            titleStr.append("、");
                            contentStr.append("\n");
                        }
                        titleStr.append(titles[j]);
                        contentStr.append(contents[j]);
                    }

                }
            }
        }
        evvenia_base_id_permission_tv_title.setText(
                "\"" + appName + "\"" + tipsOne + titleStr + tipsTwo);
        evvenia_base_id_permission_tv_content.setText(contentStr);

        if (isError) {
            dismiss();
        }

    }

    /**
     * Every close, including the error paths in onCreate and updateView, forwards
     * originalPermissions once the window has been dismissed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        GAPermissionManager.sendMsg(originalPermissions);

    }

    /**
     * Label of the running package; an empty string when the package lookup fails, null if no
     * PackageInfo comes back.
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo == null ?
                    null : packageInfo.applicationInfo.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
