package giant.datasdk.data;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class GADCWrappedData {
    private static GADCWrappedData wrappedData;
    private Context mContext;
    private GADCApp gadcApp;
    private GADCBaseStation gadcBaseStation;
    private GADCBattery gadcBattery;
    private GADCBuild gadcBuild;
    private GADCCamera gadcCamera;
    private GADCScreen gadcScreen;
    private GADCSim gadcSim;
    private GADCStorage gadcStorage;
    private GADCWifi gadcWifi;
    private GADCBasicInfo gadcBasicInfo;
    private GADCCpu gadcCpu;
    private GADCInstalledAppList gadcInstalledAppList;

    /**
     * Lazy singleton with no locking. The Context from the first call is kept for every later
     * caller.
     */
    public static GADCWrappedData instance(Context context) {
        if (wrappedData == null) {
            wrappedData = new GADCWrappedData(context);
        }
        return wrappedData;
    }

    private GADCWrappedData(Context context) {
        mContext = context;
        gadcApp = new GADCApp(context);
        gadcBaseStation = new GADCBaseStation(context);
        gadcBattery = new GADCBattery(context);
        gadcBuild = new GADCBuild(context);
        gadcCamera = new GADCCamera(context);
        gadcScreen = new GADCScreen(context);
        gadcSim = new GADCSim(context);
        gadcStorage = new GADCStorage(context, context.getPackageName());
        gadcWifi = new GADCWifi(context);
        gadcBasicInfo = new GADCBasicInfo(context);
        gadcCpu = new GADCCpu(context);
        gadcInstalledAppList = new GADCInstalledAppList(context);
    }

    //获取已经安装的App应用列表
    public Map<String, Object> appInstalledData() {
        Map<String, Object> data = new HashMap<>();
        // Copies the built map, so the result does not share state with the collector's reused
        // dataMap.
        data.putAll(new HashMap<>(gadcInstalledAppList.build()));
        return data;
    }

    /**
     * Later collectors overwrite earlier ones when keys collide, so the order of these putAll
     * calls decides which value wins.
     */
    public Map<String, Object> buildAllData() {
        Map<String, Object> data = new HashMap<>();

        data.putAll(gadcStorage.build());
        data.putAll(gadcApp.build());
        data.putAll(gadcBaseStation.build());
        data.putAll(gadcBattery.build());
        data.putAll(gadcBuild.build());
        data.putAll(gadcCamera.build());
        data.putAll(gadcScreen.build());
        data.putAll(gadcSim.build());
        data.putAll(gadcWifi.build());
        data.putAll(gadcBasicInfo.build());
        data.putAll(gadcCpu.build());
        return data;
    }

    public Map<String, Object> buildSimpleData() {
        Map<String, Object> data = new HashMap<>();
        data.putAll(gadcBasicInfo.build());
        // Fixed platform code 2 for this OS.
        data.put("os", 2);
        data.put("b_version_os", Build.VERSION.SDK_INT + "");
        data.put("inner_ip", gadcWifi.getIp());
        data.put("net_type", gadcWifi.getCurrentNetType());
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().
                getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                // The system reports the SSID wrapped in double quotes, so all quote characters
                // are stripped.
                data.put("ssid", wifiInfo.getSSID().replaceAll("\"", ""));
                data.put("bssid", wifiInfo.getBSSID());
            }
        }
        data.putAll(gadcBaseStation.build());
        return data;
    }

    public GADCApp getGadcApp() {
        return gadcApp;
    }

    public GADCBaseStation getGadcBaseStation() {
        return gadcBaseStation;
    }

    public GADCBattery getGadcBattery() {
        return gadcBattery;
    }

    public GADCBuild getGadcBuild() {
        return gadcBuild;
    }

    public GADCCamera getGadcCamera() {
        return gadcCamera;
    }

    public GADCScreen getGadcScreen() {
        return gadcScreen;
    }

    public GADCSim getGadcSim() {
        return gadcSim;
    }

    public GADCStorage getGadcStorage() {
        return gadcStorage;
    }

    public GADCWifi getGadcWifi() {
        return gadcWifi;
    }

    public GADCBasicInfo getGadcBasicInfo() {
        return gadcBasicInfo;
    }

    public GADCCpu getGadcCpu() {
        return gadcCpu;
    }
}
