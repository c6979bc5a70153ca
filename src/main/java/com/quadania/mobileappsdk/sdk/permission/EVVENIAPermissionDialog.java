/*
 * Shows a full-screen dialog that the user cannot cancel, explaining why each requested permission
 * is needed. It builds the text by matching the permission keys passed to the constructor against
 * three parallel string-array resources. onCreate loads the layout and the app label, then
 * initPromptView reads the resources, wires the confirm button and calls updateView to fill the
 * title and body. Every close goes through the overridden dismiss, which notifies the callback
 * from setDialogCallback. Since onCreate can dismiss straight away when nothing matches or setup
 * throws, the callback should be set before show.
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
public class EVVENIAPermissionDialog extends GaBaseDialog {
    public static final String TAG = "EVVENIAPermissionDialog";
    /**
     * Keys in constructor order; updateView lists matches in this order, not in resource order.
     */
    private List<String> permissionsList = new ArrayList();
    private TextView evvenia_base_id_permission_tv_title, evvenia_base_id_permission_tv_content;
    /**
     * Stays empty if the label lookup in onCreate throws, so the title then starts with a pair of
     * empty quotes.
     */
    private String appName = "";
    /**
     * Fallback prompt fragments; initPromptView overwrites both from string resources before
     * updateView reads them.
     */
    private String tipsOne = "想访问您的";
    private String tipsTwo = "权限";
    private Context context;
    /**
     * titles, contents and keys are parallel: a match on keys[j] shows titles[j] and contents[j],
     * so titles and contents must be at least as long as keys or updateView throws and onCreate
     * dismisses.
     */
    private String[] titles;
    private String[] contents;
    private String[] keys;
    private PermissionDialogCallback mCallback;
    /**
     * Called from dismiss, so it also fires when the dialog closes because no permission matched
     * or setup failed, not only on the confirm button.
     */
    public interface PermissionDialogCallback {
        void onClickConfirmBtn();
    }
    /**
     * Window setup happens here because requestWindowFeature must come before setContentView in
     * onCreate; a null permissions array throws from Collections.addAll.
     */
    public EVVENIAPermissionDialog(Context context,String[] permissions) {
        super(context);
        this.context = context;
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
        // -1 is MATCH_PARENT for both width and height, so the layout fills the screen.
        getWindow().setLayout(-1, -1);
        setContentView(ResourceUtil.getLayoutId(context, "evvenia_base_layout_dialog_permission"));
        ZTBuriedPoint.sdkBuriedPointWithGameId("10009", "");
        try {
            appName = getAppName(getContext());
        } catch (Throwable e) {

        }
        // Missing resources, missing views or short arrays all land here and close the dialog,
        // which also runs the callback.
        try {
            initPromptView();
        } catch (Throwable e) {
            dismiss();
        }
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
                ZTBuriedPoint.sdkBuriedPointWithGameId("11034", "");

                dismiss();
            }
        });
        updateView();

    }


    /**
     * Joins matched titles with '、' and matched contents with newlines. For keys {X, Y, Z} and
     * permissions [Z, X], the title reads "appName" + tipsOne + titles[2] + '、' + titles[0] +
     * tipsTwo and the body contents[2], newline, contents[0]. Permissions with no key are skipped,
     * and a key repeated in the array is shown once per occurrence. If nothing matches, the views
     * still receive the empty result before the dialog dismisses itself.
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
     * Closes through the superclass first, then reports to the callback if one is set; with no
     * callback the close just happens.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(mCallback!=null){
            mCallback.onClickConfirmBtn();
        }
    }

    /**
     * Returns the launcher label of the running package, an empty string if the package cannot be
     * found, or null if getPackageInfo returns null.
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

    public void setDialogCallback(PermissionDialogCallback callback) {
        mCallback = callback;
    }


}
