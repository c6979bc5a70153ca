/*
 * Produces the identity fields attached to each event: a persistent app-unique id, app id, ad id,
 * channel id and an event timestamp. The constructor reads a MAC address and IMEI once; getAppunid
 * combines them with a base-32 timestamp to make a new id, and handleStorageAppUnid loads or saves
 * that id through GADCPreferences in external or internal storage depending on write permission.
 * Ad id and channel id come from GADCSDKApi when set there, otherwise from reflective calls into
 * another library, falling back to empty strings when that library or its methods are missing.
 */
package giant.datasdk.data;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import giant.datasdk.api.GADCSDKApi;
import giant.datasdk.internal.GADCHashMap;
import giant.datasdk.internal.GADCLog;
import giant.datasdk.internal.GADCPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GADCBasicInfo extends GADCIData {
    /**
     * Result of mac(); holds the text "null", not an empty value, when no hardware address is
     * found.
     */
    String mmac;
    /**
     * Cached after the first load; build() only goes to storage while it is empty.
     */
    String appUnid;
    /**
     * Result of imei(); an empty string when the reflective call fails.
     */
    String imei;

    /**
     * MAC and IMEI are captured once here, so an id generated later by this instance uses these
     * values even if the device state changes.
     */
    @SuppressLint("ApplySharedPref")
    public GADCBasicInfo(Context context) {
        super(context);
        mmac = mac();
        imei = imei();
    }

    @Override
    public GADCHashMap build() {
        dataMap.clear();

        if (TextUtils.isEmpty(appUnid)) {
            handleStorageAppUnid();
        }
        dataMap.put("appunid", appUnid);

        GADCSDKApi gadcsdkApi = GADCSDKApi.instance(context);
        dataMap.put("appid", gadcsdkApi.appId);

        // Values set on GADCSDKApi take precedence; reflection runs only when they are empty, and
        // again on every build() while they stay empty.
        if (TextUtils.isEmpty(gadcsdkApi.adId)) {
            dataMap.put("adid", adid());
        } else {
            dataMap.put("adid", gadcsdkApi.adId);
        }

        if (TextUtils.isEmpty(gadcsdkApi.channelId)) {
            dataMap.put("channelid", channelId());
        } else {
            dataMap.put("channelid", gadcsdkApi.channelId);
        }

        // Device-local time at build(), formatted to whole seconds.
        DateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        dataMap.put("eventtime", mDateFormat.format(date));

        return dataMap;
    }

    /**
     * Lookup order is external storage (only with write permission), then internal storage, then a
     * new id; writeToExternal records that the external copy was missing, so an id found
     * internally is copied out when write permission exists.
     */
    private void handleStorageAppUnid() {
        boolean writeToExternal = false;

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            appUnid = GADCPreferences.getAppUnid(context);
        }

        if (TextUtils.isEmpty(appUnid)) {
            writeToExternal = true;
            //try to get from internal
            appUnid = GADCPreferences.getAppUnidInternal(context);
        }

        // A newly generated id is saved in one place only: external storage when writable,
        // otherwise internal.
        if (TextUtils.isEmpty(appUnid)) {
            appUnid = getAppunid();

            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) {
                GADCPreferences.saveAppUnid(context, appUnid);
            } else {
                GADCPreferences.saveAppUnidInternal(context, appUnid);
            }
        } else if (writeToExternal && ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            GADCPreferences.saveAppUnid(context, appUnid);
        }

    }

    /**
     * Calls a static getUserInfo on a class loaded by name, then get("config.ad_id") on the object
     * it returns; any of the caught exceptions yields "".
     */
    private String adid() {
        String adid;

        try {
            Class<?> clazz = Class.forName("com.quadania.mobileappsdk.common.IZTLibBase");
            Method method = clazz.getMethod("getUserInfo");
            // Passing the Class object as receiver works because the receiver argument is ignored
            // for a static method.
            Object obj = method.invoke(clazz);
            Class<?> clazz2 = obj.getClass();
            Method method2 = clazz2.getMethod("get", String.class);
            adid = (String) method2.invoke(obj, "config.ad_id");
        } catch (ClassNotFoundException classe) {
            adid = "";
            GADCLog.w(classe, "cannot get adid");
        } catch (NoSuchMethodException nme) {
            adid = "";
            GADCLog.w(nme, "cannot get adid");
        } catch (IllegalAccessException iae) {
            adid = "";
            GADCLog.w(iae, "cannot get adid");
        } catch (InvocationTargetException ite) {
            adid = "";
            GADCLog.w(ite, "cannot get adid");
        } catch (NullPointerException npe) {
            adid = "";
            GADCLog.w(npe, "cannot get adid");
        }
        return adid;
    }

    /**
     * Returns Object because getPlatform's result is passed through with whatever type it has; the
     * map receives either that value or "".
     */
    private Object channelId() {
        Object platform;

        try {
            Class<?> clazz = Class.forName("com.quadania.mobileappsdk.common.IZTLibBase");
            Method method = clazz.getMethod("getInstance");
            // A null receiver invokes getInstance as a static method.
            Object obj = method.invoke(null);
            Method method2 = clazz.getMethod("getPlatform");
            platform = method2.invoke(obj);
        } catch (ClassNotFoundException classe) {
            platform = "";
            GADCLog.w(classe, "cannot get channelId");
        } catch (NoSuchMethodException nme) {
            platform = "";
            GADCLog.w(nme, "cannot get channelId");
        } catch (IllegalAccessException iae) {
            platform = "";
            GADCLog.w(iae, "cannot get channelId");
        } catch (InvocationTargetException ite) {
            platform = "";
            GADCLog.w(ite, "cannot get channelId");
        } catch (NullPointerException npe) {
            platform = "";
            GADCLog.w(npe, "cannot get adid");
        }

        return platform;
    }

    /* Appunid 计算方法
    * 1.将时间戳(yyyyMMddHHmmssSSSSS)转换成32进制数
    * 2.前缀：有Mac 地址时为 2+Mac
    *        Mac 为空且Imei 有效时为 3+Imei
    *        以上都没有时写死为 2+7abb1499522e
    * 3.前缀与时间拼接后整体逆序
    * 4.长度大于15时，把前4位移到第15位之前
    */

    /**
     * 生成APPunid
     */
    public String getAppunid() {
        String mAppunid = null;
        String mMac = "7abb1499522e";
        //都没有时使用的默认前缀
        String mHead = "2" + mMac;

        //时间数字
        DateFormat mDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSSSS");
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        // Gives 19 digits: year, month, day, hour, minute, second, then milliseconds zero-padded
        // to five digits by "SSSSS".
        String time = mDateFormat.format(date);

        //时间 转换成32进制数
        BigInteger bigInteger = new BigInteger(time);
        // Digits 10 to 31 become A to V; the 19-digit value yields about 13 base-32 characters.
        String str = baseString(bigInteger, 32);

        try {
            if (TextUtils.isEmpty(mmac)) {
                // The IMEI prefix is used only when the MAC is empty and the IMEI is non-empty and
                // not fifteen zeros; otherwise the default prefix stays.
                if (!TextUtils.isEmpty(imei) && !"000000000000000".equals(imei)) {
                    mHead = "3" + imei;
                }
            } else {
                // Colons are removed, so "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
                mMac = mmac.replaceAll(":", "");
                mHead = "2" + mMac;
            }
            mHead = mHead + str;
            mAppunid = reverseString(mHead);
            // Moves the first four characters to just before index 15 and keeps the length, e.g.
            // "ABCDEFGHIJKLMNOPQ" becomes "EFGHIJKLMNO" + "ABCD" + "PQ".
            if (mAppunid.length() > 15) {
                mAppunid = mAppunid.substring(4, 15) + mAppunid.substring(0, 4) + mAppunid.substring(15);
            }
        } catch (Exception e) {
            //出现意外 　就写死2
            mHead = "2" + mMac + str;
            mAppunid = reverseString(mHead);
            if (mAppunid.length() > 15) {
                mAppunid = mAppunid.substring(4, 15) + mAppunid.substring(0, 4) + mAppunid.substring(15);
            }
        }

        return mAppunid;
    }

    /**
     * 逆序字符串（递归对调左右两半）
     */
    private String reverseString(String text) {
        // Swaps the halves recursively, e.g. "abcd" becomes rev("cd") + rev("ab") = "dc" + "ba" =
        // "dcba"; recursion depth grows with log2 of the length.
        int size = text.length();
        if (size > 1) {
            text = reverseString(text.substring(size / 2, size)) +
                    reverseString(text.substring(0, size / 2));
        }
        return text;
    }


    /**
     * 整数转换成 radix 进制字符串
     *
     * @param value    10进制整数
     * @param radix    进制
     */
    private String baseString(int value, int radix) {
        // The recursive call for value/radix comes first, so the most significant digit leads,
        // e.g. 33 in radix 32 gives "1" + "1" = "11"; zero gives "", not "0".
        String str = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        if (value == 0)
            return "";
        return baseString(value / radix, radix) + str.charAt(value % radix);
    }

    private String baseString(BigInteger value, int radix) {
        String str = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        String returnStr;
        // Same digit order as the int version; mod returns a value below radix, so shortValue
        // indexes the digit string exactly, e.g. 31 gives "V".
        if (value.signum() == 0) {
            returnStr = "";
        } else {
            BigInteger bigInteger = BigInteger.valueOf(radix);
            returnStr = baseString(value.divide(bigInteger), radix) + str.charAt(value.mod(bigInteger).shortValue());
        }
        return returnStr;
    }

    /**
     * 获取Mac
     */
    private String mac() {
        // Returns the first hardware address found as colon-separated uppercase hex; when any
        // interface is named wlan0, ignoring case, only that interface is considered.
        String rst = "null";
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            HashMap<String, byte[]> nifName = new HashMap<>();
            boolean hasWlan0 = false;
            String name;
            for (NetworkInterface nif : all) {
                name = nif.getName();
                if (name.equalsIgnoreCase("wlan0")) {
                    hasWlan0 = true;
                }
                // Keyed by name in a HashMap, so the loop below follows the map's order, not the
                // system's, and a repeated name keeps the last interface.
                nifName.put(name, nif.getHardwareAddress());
            }
            for (Map.Entry<String, byte[]> entry : nifName.entrySet()) {
                name = entry.getKey();
                byte[] bytes = entry.getValue();
                if (hasWlan0 && !name.equalsIgnoreCase("wlan0")) {
                    continue;
                }
                // Interfaces without a hardware address return null and are skipped; if wlan0 has
                // none, the result stays "null".
                if (bytes != null) {
                    StringBuilder res1 = new StringBuilder();
                    for (byte b : bytes) {
                        //Mac 用16进制的格式　表示时如果出现落两位数表示的情况，前面补0
                        res1.append(String.format("%02X:", b));
                    }
                    if (res1.length() > 0) {
                        // Drops the trailing colon left by the format loop, e.g. "AA:BB:" becomes
                        // "AA:BB".
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    rst = res1.toString();
                    return rst;
                }
            }
        } catch (SocketException ex) {

        }
        return rst;
    }

    /**
     * Looks up getImei by name; a missing method, access failure or exception thrown inside
     * getImei (wrapped in InvocationTargetException) is logged and yields "".
     */
    private String imei() {
        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        try {

            Class cls = tManager.getClass();
            Method mMethod = cls.getMethod("getImei");
            mMethod.setAccessible(true);
            return (String) mMethod.invoke(tManager);
        } catch (NoSuchMethodException e) {
            GADCLog.e(e, "reflect error");
        } catch (InvocationTargetException e) {
            GADCLog.e(e, "reflect error");
        } catch (IllegalAccessException e) {
            GADCLog.e(e, "reflect error");
        }

        return "";
    }

}
