/*
 * A dialog whose one clickable area opens a system app-permission screen for this package. It
 * tries one vendor-specific screen first and falls back to a second vendor's permission editor if
 * starting the first throws. Only the one-argument constructor stores context and builds the
 * content. The other two constructors leave context null and llPermission unset.
 */
package com.quadania.dudu.ui.publiclive.widget;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.quadania.dudu.R;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class PermissionWidget extends Dialog {
    Context context;
    @ViewInject(R.id.ll_permission)
    LinearLayout llPermission;

    public PermissionWidget(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public PermissionWidget(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PermissionWidget(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void init(){
        View view=View.inflate(context, R.layout.dialog_permission, null);
        setContentView(view);
        // Fills the @ViewInject field llPermission from view, so it must run before the click
        // listener is attached.
        InjectHelper.init(this, view);
        llPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPermission();
            }
        });
    }
    void gotoPermission(){
        // The package name goes in as an extra so that the opened screen targets this app.
        Intent appIntent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        appIntent.addCategory(Intent.CATEGORY_DEFAULT);
        appIntent.putExtra("packageName", context.getPackageName());
        try {
            context.startActivity(appIntent);
        } catch (Exception e) {
            e.printStackTrace();
            gotoPermission2();
        }
    }
    void gotoPermission2(){
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        ComponentName componentName = new ComponentName("com.android.settings", "com.miui.securitycenter.permission.AppPermissionsEditor");
        intent.setComponent(componentName);
        intent.putExtra("extra_pkgname", context.getPackageName()); //Pkg Name
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
