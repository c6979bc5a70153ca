package giant.datasdk.data;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import giant.datasdk.internal.GADCThreadHandler;

public class GADCLocationService {
    private LocationManager mLocationManager;
    /**
     * Two minutes in milliseconds, 120000. It is the threshold for "significantly" newer or older
     * fixes.
     */
    private static final int TWO_MINUTES = 1000 * 60 * 2;
    private Context mContext;

    public GADCLocationService(Context context) {
        mContext = context;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * 判断gps是否已经开启
     *
     * @return boolean true 表示开启
     */
    private boolean isGpsEnabled() {
        if (mLocationManager == null) {
            return false;
        }
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 判断网络定位或gps定位是否开启
     */
    private boolean isLocationEnabled() {
        if (mLocationManager == null) {
            return false;
        }
        //是否支持网络定位或gps定位
        return mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ||
                mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private OnLocationChangeListener mListener;

    private GADCLocationListener mLocationListener;

    /**
     * 位置更新接口
     */
    public interface OnLocationChangeListener {
        void onLocationChanged(Location location);

        void getLastKnownLocation(Location location);

        void onStatusChanged(String provider, int status, Bundle extras);
    }


    /**
     * 注册位置更新事件
     */
    @SuppressWarnings("MissingPermission")
    public boolean registerLocation(final long minTime, final long minDistance, OnLocationChangeListener listener) {
        boolean result = false;
        if (listener == null) {
            return result;
        }
        // Either fine or coarse permission is enough to continue.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return result;
        }
        mListener = listener;

        Location gps = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location network = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        // Uses whichever last-known fix exists. If both exist, isBetterLocation decides with gps
        // as the candidate. The listener may receive null.
        Location lastLocation = (gps == null) ?
                network :
                ((network == null) ?
                        gps :
                        (isBetterLocation(gps, network) ? gps : network));

        listener.getLastKnownLocation(lastLocation);

        //是否支持GPS定位
        if (isGpsEnabled()) {
            // Registration runs through the main thread executor so the platform listener gets a
            // looper to deliver updates on.
            GADCThreadHandler.getMain().execute(new Runnable() {
                @Override
                @SuppressLint("MissingPermission")
                public void run() {
                    if (mLocationListener != null) {
                        mLocationManager.removeUpdates(mLocationListener);
                    }
                    mLocationListener = new GADCLocationListener();
                    mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, mLocationListener);
                }
            });
            result = true;

        } else if (isLocationEnabled()) {
            GADCThreadHandler.getMain().execute(new Runnable() {
                @Override
                @SuppressLint("MissingPermission")
                public void run() {
                    if (mLocationListener != null) {
                        mLocationManager.removeUpdates(mLocationListener);
                    }
                    mLocationListener = new GADCLocationListener();
                    mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, mLocationListener);
                }
            });
            result = true;
        }
        return result;
    }

    /**
     * Determines whether one Location reading is better than the current Location fix
     * 判断当前位置是否为最佳位置
     *
     * @param location            The new Location that you want to evaluate ,接受到的新的位置数据
     * @param currentBestLocation The current Location fix, to which you want to compare the new one
     *                            直到目前位置对比的最佳位置数据
     */
    private boolean isBetterLocation(Location location, Location currentBestLocation) {
        // Rules apply in order: a fix more than 2 minutes newer wins, and one more than 2 minutes
        // older loses. Otherwise a more accurate fix wins, then a newer one that is no less
        // accurate, then a newer one from the same provider that is at most 200 m worse.
        if (currentBestLocation == null) {
            // A new location is always better than no location
            return true;
        }

        //检查新的位置是否更新
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
        boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
        boolean isNewer = timeDelta > 0;

        if (isSignificantlyNewer) {
            //如果新的位置存在明显间隔，使用新的位置
            return true;
        } else if (isSignificantlyOlder) {
            //如果新的位置明显更旧，不使用
            return false;
        }

        //检查精度
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        //检查两个位置的资源是否相同
        boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());

        // Determine location quality using a combination of timeliness and accuracy
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }
        return false;
    }

    /**
     * 是否相同的位置提供者
     */
    private boolean isSameProvider(String provider1, String provider2) {
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }


    private class GADCLocationListener implements LocationListener {

        /**
         * 位置变化的回调函数
         */
        @Override
        public void onLocationChanged(Location location) {
            if (mListener != null) {
                mListener.onLocationChanged(location);
            }
            //删除位置的监听，达到只更新一次位置的目的
            mLocationManager.removeUpdates(this);
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            if (mListener != null) {
                mListener.onStatusChanged(provider, status, extras);
            }
        }
    }
}
