/*
 * Builds a plain-text diagnostics report for the engineering screen and shows it in a single text
 * view. init injects the views, then getTextString collects the report into a StringWriter, one
 * "name = value" line per item. It covers build flags, string resources, manifest meta-data and
 * push registration state. It also includes server settings read through the native helper from
 * imsetup.ini, OS build values, screen metrics and the package signature. If any exception is
 * thrown while the report is built, the whole text is replaced with an error message instead of a
 * partial report.
 */
package com.quadania.dudu.ui.test;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.base.DuduV4Fragment;
import com.quadania.dudu.core.push.DuduPushManager;
import com.quadania.dudu.core.push.PushTagInfo;

import com.quadania.dudu.core.jni.DuduJniHelper;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Set;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.util.McApkUtil;

public class EnginnerFragment1 extends DuduV4Fragment {

    @ViewInject(R.id.tv_text)
    TextView tvText;

    @Override
    protected int getLayoutId() {
        return R.layout.fm_engineer_1;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Injection must come before the setText calls below, since tvText is null until then.
        InjectHelper.init(this, contentView);
        try {
            tvText.setText(getTextString());
        } catch (Exception e) {
            tvText.setText("Get data error.");
        }
    }

    String getTextString() throws Exception{
        // GET_META_DATA is needed so that metaData is filled in for the two push keys read below.
        ApplicationInfo appInfo = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println("DuduVersionCode = " + McApkUtil.getVersionCode(context));
        pw.println("DuduVersionName = " + McApkUtil.getVersionName(context));
        pw.println("LOGCAT = " + AppConsts.LOGCAT);
        pw.println("LOG2FILE = " + AppConsts.LOG2FILE);
        pw.println("ENGINEER_MODEL = " + AppConsts.ENGINEER_MODEL);
        pw.println("umeng_app_key = " + getString(R.string.umeng_app_key));
        pw.println("umeng_app_channel = " + getString(R.string.umeng_app_channel));
        pw.println("build_type = " + getString(R.string.build_type));
        // metaData is null when the manifest declares no application meta-data, and those two
        // lines are then left out.
        if (appInfo != null && appInfo.metaData != null){
            pw.println("JPUSH_APPKEY = " + appInfo.metaData.getString("JPUSH_APPKEY"));
            pw.println("JPUSH_CHANNEL = " + appInfo.metaData.getString("JPUSH_CHANNEL"));
        }
        pw.println("push set result = " + DuduPushManager.getInstance().isTagSuccess());
        pw.println("push alias = " + DuduPushManager.getInstance().getAlias());
        Set<PushTagInfo> pushTagInfos = DuduPushManager.getInstance().getPushTagInfos();
        pw.println("push tags = {");
        // Each tag is printed on its own line between the braces, using its toString.
        for (PushTagInfo pushTagInfo : pushTagInfos){
            pw.println(pushTagInfo.toString());
        }
        pw.println("}");
        pw.println();
        DuduJniHelper jh = new DuduJniHelper();
        // Each value comes from the "Server" section of imsetup.ini, which uses the same file name
        // and keys that EnginnerFragment2 writes.
        pw.println("FLServerAddressTelecom = " + jh.GetPrivateProfileString("Server", "FLServerAddressTelecom", "imsetup.ini"));
        pw.println("FLServerPortTelecom = " + jh.GetPrivateProfileString("Server", "FLServerPortTelecom", "imsetup.ini"));
        pw.println("IDLoginAddressTelecom = " + jh.GetPrivateProfileString("Server", "IDLoginAddressTelecom", "imsetup.ini"));
        pw.println("IDLoginPortTelecom = " + jh.GetPrivateProfileString("Server", "IDLoginPortTelecom", "imsetup.ini"));
        pw.println("verifyAddressTelecom = " + jh.GetPrivateProfileString("Server", "verifyAddressTelecom", "imsetup.ini"));
        pw.println("verifyPortTelecom = " + jh.GetPrivateProfileString("Server", "verifyPortTelecom", "imsetup.ini"));
        pw.println("game = " + jh.GetPrivateProfileString("Server", "game", "imsetup.ini"));
        pw.println("zone = " + jh.GetPrivateProfileString("Server", "zone", "imsetup.ini"));

        pw.println();
        pw.println("Build.VERSION.SDK_INT = " + android.os.Build.VERSION.SDK_INT);
        pw.println("Build.VERSION.CODENAME = " + android.os.Build.VERSION.CODENAME);
        pw.println("Build.VERSION.INCREMENTAL = " + android.os.Build.VERSION.INCREMENTAL);
        pw.println("Build.VERSION.RELEASE = " + android.os.Build.VERSION.RELEASE);
        pw.println("SCREEN_WIDTH = " + AppContext.SCREEN_WIDTH);
        pw.println("SCREEN_HEIGHT = " + AppContext.SCREEN_HEIGHT);
        pw.println("DIMEN_DPI = " + AppContext.DIMEN_DPI);
        pw.println("DIMEN_RATE = " + AppContext.DIMEN_RATE);
        pw.println();

        pw.println("SIGN = " + getSignString());

        // Closing a StringWriter has no effect, so toString can still read its contents
        // afterwards.
        try {
            sw.close();
            pw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sw.toString();
    }

    /**
     * Returns the first signature of this package as a hex character string, or an empty string
     * when the package info cannot be read or has no signatures.
     */
    String getSignString() {
        PackageManager pm = context.getPackageManager();
        PackageInfo sign_pkgi = null;
        try {
            sign_pkgi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only logged, so sign_pkgi stays null and the empty-string branch is
            // taken.
            e.printStackTrace();
        }
        if (sign_pkgi != null && sign_pkgi.signatures != null && sign_pkgi.signatures.length >0){
            return sign_pkgi.signatures[0].toCharsString();
        }
        return "";
    }

}
