package giant.datasdk.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import giant.datasdk.internal.GADCHashMap;

import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONArray;

@SuppressWarnings("unused")
public class GADCInstalledAppList extends GADCIData {
    public GADCInstalledAppList(Context context) {
        super(context);
    }

    @Override
    public GADCHashMap build() {
        dataMap.clear();

        // Flag 0 requests only basic package info, which is enough for the fields joined below.
        List<PackageInfo> pckInfoLst = context.getPackageManager().getInstalledPackages(0);
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < pckInfoLst.size(); i++) {
            PackageInfo packageInfo = pckInfoLst.get(i);
            //是否是非系统应用
            boolean isUserApp = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0;

            if (isUserApp) {
                // Entry format is label#package#versionCode#versionName#lastUpdate#firstInstall.
                // versionName may print as "null".
                StringBuilder sb = new StringBuilder();
                sb.append(packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
                sb.append("#").append(packageInfo.packageName);
                sb.append("#").append(packageInfo.versionCode);
                sb.append("#").append(packageInfo.versionName);
                sb.append("#").append(formatDate(packageInfo.lastUpdateTime));
                sb.append("#").append(formatDate(packageInfo.firstInstallTime));
                jsonArray.put(sb.toString());
            }
        }
        // The array is stored as its JSON text, not as a JSONArray object.
        dataMap.put("app_lists", jsonArray.toString());
        return dataMap;
    }


    /**
     * Uses the device's default time zone. For example, 0 ms in UTC+8 formats as 19700101080000.
     */
    private String formatDate(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(date);
    }

}
