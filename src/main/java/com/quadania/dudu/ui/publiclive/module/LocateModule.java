/*
 * Obtains the user's city from the AMap location SDK and hands it to an OnLocateCallback.
 * doLocate() builds the client and attaches the listener, then setLocationOption() configures and
 * starts continuous high-accuracy location. When a callback is set, the first update delivered
 * stops and destroys the client. A failed fix reports a fixed fallback name instead of a city.
 */
package com.quadania.dudu.ui.publiclive.module;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.quadania.dudu.app.Logmon;

public class LocateModule {
    private static final String TAG = LocateModule.class.getSimpleName();
    AMapLocationClient mLocationClient;
    Context context;
    boolean isLocated = false;
    OnLocateCallback onLocateCallback;

    public LocateModule(Context context,OnLocateCallback onLocateCallback) {
        this.onLocateCallback = onLocateCallback;
        // Keeps the application context, so the location client built from it holds no reference
        // to the caller's Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Must run before any location update: it creates mLocationClient, which setLocationOption()
     * then configures and starts.
     */
    public void doLocate() {
        ShareSDK.initSDK(context);
        mLocationClient = new AMapLocationClient(context);
        mLocationClient.setLocationListener(mLocationListener);
        setLocationOption();
    }

    /**
     * 设置定位参数
     */
    void setLocationOption() {
        AMapLocationClientOption locationOption = new AMapLocationClientOption();

        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置返回地址信息
        locationOption.setNeedAddress(true);
        // 设置持续定位
        locationOption.setOnceLocation(false);
        // 设置强制刷新WIFI
        locationOption.setWifiActiveScan(true);
        // 设置不允许模拟位置
        locationOption.setMockEnable(false);
        // 设置定位间隔,单位毫秒
        locationOption.setInterval(2000);
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(locationOption);
        // 启动定位
        mLocationClient.startLocation();
    }

    /**
     * Handles only an update that arrives while isLocated is false and a callback is set. On
     * success it passes the city and sets isLocated; on failure it logs the error code through
     * Logmon and passes the fallback name. In both cases the client is stopped, destroyed and
     * cleared.
     */
    AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {

            if (!isLocated) {
                if (onLocateCallback != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        String userCity = amapLocation.getCity();
                        onLocateCallback.onResult(userCity);
                        isLocated = true;
                    } else {
                        Logmon.onEvent(TAG + "onLocationChanged", "定位出错，错误码=" + amapLocation.getErrorCode());
                        onLocateCallback.onResult("嘟嘟星球");
                    }

                    //停止并销毁高德定位客户端
                    mLocationClient.stopLocation();
                    mLocationClient.onDestroy();
                    mLocationClient = null;
                }

            }
        }
    };

    /**
     * Receives the located city, or the fallback name after a failed fix.
     */
    public interface OnLocateCallback {
        void onResult(String city);
    }
}
