package giant.datasdk.data;

import android.content.Context;
import android.content.pm.PackageInfo;

import giant.datasdk.internal.GADCHashMap;
import giant.datasdk.internal.GADCLog;

/**
 * The app itself: package, version name and code.
 */
public class GADCApp extends GADCIData {

    public GADCApp(Context context) {
        super(context);
    }

    @Override
    public GADCHashMap build() {
        dataMap.clear();
        dataMap.put("app_package", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            dataMap.put("app_version", info.versionName);
            dataMap.put("app_version_code", info.versionCode);
        } catch (Exception e) {
            GADCLog.w(e, "cannot get package info");
        }
        return dataMap;
    }
}
