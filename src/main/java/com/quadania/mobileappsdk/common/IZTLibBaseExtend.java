/*
 * Default implementations of SDK extension actions that subclasses can inherit or override.
 * Sharing and data forwarding reach optional modules by class name through ReflectUtils, so absent
 * modules are logged or reported rather than linked. screenshotShare captures the window into a
 * PNG file. Several static entry points take a parameter map and either forward it to ZTBaseUtils
 * or answer at once by sending a fixed result to IZTLibBase as message 81. Many of them swallow
 * any Throwable, so callers learn of failures only from logs or tracking events.
 */
package com.quadania.mobileappsdk.common;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.Keep;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.quadania.mobileappsdk.log.GiantSDKLog;
import com.quadania.mobileappsdk.sdk.ZTBuriedPoint;
import com.quadania.mobileappsdk.sdk.permission.GAPermissionManager;
import com.quadania.mobileappsdk.sharesdk.GAShareParams;
import com.quadania.mobileappsdk.sharesdk.GAShareType;
import com.quadania.mobileappsdk.utils.FileUtils;
import com.quadania.mobileappsdk.utils.ReflectUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.json.JSONObject;

@Keep
public abstract class IZTLibBaseExtend {
    public void share(Activity activity, int platform, GAShareParams params, int shareType) {
        GiantSDKLog.getInstance().d(IZTLibBase.TAG, " base share type = " + shareType);
        // The upload-share type goes to the screen-recording module with only platform and params;
        // every other type goes to the share module singleton, with the platform mapped through
        // GAShareType.getShareType.
        if (shareType == GAShareType.GAShareTypeUploadShare) {
            //分享至小视频
            ReflectUtils.reflect("com.quadania.mobileappsdk.record.ScreenRecord")
                    .method("shareRecordVideo", platform, params);
        }
        else {
            try {
                ReflectUtils.reflect("com.evvenia.gup.sharesdk.MShareSDK").method("getInstance")
                        .method("doShare", activity, GAShareType.getShareType(platform), params, shareType);
            } catch (Exception e) {
                ZTGiantCommonUtils.ZTLog.d(" no share plugin");
            }
        }
    }

    public void shareWithUI(Activity activity, GAShareParams params, int platform) {
        GiantSDKLog.getInstance().d(IZTLibBase.TAG, " base shareWithUI type = " + platform);
        try {
            ReflectUtils.reflect("com.evvenia.gup.sharesdk.ui.ShareUIDelegate").method("getInstance").
                    method("shareWithUI", activity, params, platform);
            // Tracking event 8001 records outcome 0 after a successful call and -1 with the
            // exception message on failure, both tagged with the params and platform.
            ZTBuriedPoint.clientBuriedPoint8001(1, "20", 0, "shareWithUI|param:" + params.toString() + "|type:" + platform);
        } catch (Exception e) {
            ZTGiantCommonUtils.ZTLog.d(" no share plugin ui ");
            ZTBuriedPoint.clientBuriedPoint8001(1, "20", -1, String.format("shareWithUI exception|params:%s,exception:%s", "" + params.toString() + "|type:" + platform,e.getMessage()));
        }
    }

    public String getTopActivity() {
        // The base version reports no top activity, so callers must handle null.
        return null;
    }

    public String screenshotShare(Activity activity, int x, int y, int width, int height) {
        try {
            int statusBarHeight = 0;
            Resources resources = activity.getResources();
            // Looks up the system status bar height by resource name so the capture can skip that
            // strip.
            int resourceId = resources.getIdentifier("status_bar_height",
                    "dimen", "android");
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
            // 获取当前window
            Window window = activity.getWindow();
            // 获取到根视图
            View rootView = window.getDecorView();
            // 设置
            rootView.setDrawingCacheEnabled(true);
            //生成缓存
            rootView.buildDrawingCache();
            // 获取指定区域的bitmap
            Bitmap cacheBitmap = rootView.getDrawingCache();
            // The requested rectangle must fit within the window bitmap; otherwise the method logs
            // the sizes and returns null.
            if (x + width > cacheBitmap.getWidth()) {
                Log.e("base", "x=" + x + ",with=" + width + ",bitmap.with=" + cacheBitmap.getWidth());
                Log.e("base", "x + width must be <= bitmap.width()");
                return null;
            }
            if (y + height > cacheBitmap.getHeight()) {
                Log.e("base", "y=" + y + ",height=" + height + ",bitmap.height=" + cacheBitmap.getHeight());
                Log.e("base", "y + height must be <= bitmap.height()");
                return null;
            }
            // The capture starts below the status bar and is shortened by the bar's height; for a
            // 1080x1920 window with a 60-pixel bar, x=0, y=0, width=1080, height=1920 passes the
            // checks and crops rows 60 to 1919, a height of 1860.
            if (y <= statusBarHeight) {
                y = statusBarHeight;
            }
            Bitmap bitmap = Bitmap.createBitmap(cacheBitmap, x, y, width, height - statusBarHeight);
            // Every call writes to the same file name in the external cache directory, replacing
            // the previous capture.
            String path = activity.getExternalCacheDir().getPath() + "/marsShare" + ".png";
            if (!FileUtils.isFileExists(path)) {
                FileUtils.createOrExistsFile(path);
            }
            Log.i("", "imagePath=" + path);
            File myCaptureFile = new File(path);
            FileOutputStream out = new FileOutputStream(myCaptureFile);
            // PNG is lossless, so the quality value 90 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            rootView.setDrawingCacheEnabled(false);
            return path;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception during capture or writing, such as a missing status bar resource, ends
        // here with null.
        return null;
    }

    public void bindAccount(String jsonParam) {
        ZTBaseUtils.bindAccount(jsonParam);
    }

    public void bindLocalNotification(Map<String, String> map) {
        ZTBaseUtils.addLocalNotification(map);
    }

    /**
     * Like the group and gift helpers below, ignores any Throwable from the forwarded call.
     */
    public static void getNoticeInfo(Map<String, String> map) {
        try {
            ZTBaseUtils.getNoticeInfo(map);
        } catch (Throwable e) {
        }
    }

    @Deprecated
    public static void showPermissionView(Map<String, String> map) {
        try {
            // Only the "permissions" entry of the map is passed on; errors are printed, not
            // rethrown.
            GAPermissionManager.sendMsg(map.get("permissions"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public static void getPrivacy(Map<String, String> map) {
        try {
            // Reports an agreed privacy result at once, with errcode 0 through message 81, without
            // showing anything to the user.
            ZTMessage msg = new ZTMessage();
            msg.errcode = 0;
            msg.put("type", "agree");
            IZTLibBase.getInstance().sendMessage(81, msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public static void joinFeiShuGroup(Map<String, String> map) {
        try {
            ZTBaseUtils.addChatter(map);
        } catch (Throwable e) {
        }
    }

    public static void getGiftCodeInfo(Map<String, String> map) {
        try {
            ZTBaseUtils.getGiftInfo(map);
        } catch (Throwable e) {
        }
    }

    /**
     * 打开政策页
     * @param map
     */
    public static void openPrivacyPolicy(Map<String, String> map) {
        // The page address comes from a string resource looked up by name, with the current
        // platform appended as the channel_id query parameter; the other two policy openers build
        // their addresses the same way.
        String policyUrl = ResourceUtil.getStringForResName(IZTLibBase.getInstance().getContext(), "evvenia_base_string_privacy_rule_url");
        policyUrl += "?channel_id=" + IZTLibBase.getInstance().getPlatform();
        IZTLibBase.getInstance().openBaseWeb(policyUrl);
    }

    /**
     * 打开政策页
     * @param map
     */
    public static void openUserPolicy(Map<String, String> map) {
        String policyUrl = ResourceUtil.getStringForResName(IZTLibBase.getInstance().getContext(), "evvenia_base_string_service_rule_url");
        policyUrl += "?channel_id=" + IZTLibBase.getInstance().getPlatform();
        IZTLibBase.getInstance().openBaseWeb(policyUrl);
    }

    /**
     * 打开儿童页
     * @param map
     */
    public static void openChildPolicy(Map<String, String> map) {
        String childUrl = ResourceUtil.getStringForResName(IZTLibBase.getInstance().getContext(), "evvenia_base_string_privacy_child_url");
        childUrl += "?channel_id=" + IZTLibBase.getInstance().getPlatform();
        IZTLibBase.getInstance().openBaseWeb(childUrl);
    }

    /**
     * 检查许可证 回调
     */
    public static void checkLicense(Map<String, String> map) {
        // Answers with a successful check: a DRMCheckResult message whose inner code is 0, sent as
        // message 81.
        JSONObject msg = new JSONObject();
        JSONObject retMsg = new JSONObject();
        try {
            retMsg.put("code", 0);
            msg.put("type", "DRMCheckResult");
            msg.put("msg", retMsg);
            ZTMessage sdkMsg = new ZTMessage();
            sdkMsg.errcode = 0;
            sdkMsg.setJson_obj(msg);
            IZTLibBase.getInstance().sendMessage(81, sdkMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取已支付 列表
     */
    public static void getPaidList(Map<String, String> map) {
        ZTBaseUtils.getPaidList(map);
    }
    /**
     * 恢复购买 回调
     */
    public static void getAlreadyPayList(Map<String, String> map) {
        try {
            // Answers a restore request with a fixed success message carrying empty order,
            // transaction and product ids.
            JSONObject msg = new JSONObject();
            msg.put("info", "恢复成功");
            msg.put("code", "0");
            msg.put("orderId", "");
            msg.put("transaction_id", "");
            msg.put("product_id", "");
            JSONObject retMsg = new JSONObject();
            retMsg.put("type", "restore");
            retMsg.put("msg", msg);
            ZTMessage sdkMsg = new ZTMessage();
            sdkMsg.errcode = 0;
            sdkMsg.setJson_obj(retMsg);
            IZTLibBase.getInstance().sendMessage(81, sdkMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void querySkuDetailsAsync(Map<String, String> map) {
        ZTBaseUtils.querySkuDetailsAsync(map);
    }

    public static void saveShareDataToAthena(String jsonParam) {
        try {
            Log.d(IZTLibBase.TAG,"saveShareDataToAthena: json"+jsonParam);
            // Passes the JSON string to a module loaded by name, and records tracking event 5003
            // with 0 on success or -1 and the exception message on failure.
            ReflectUtils.reflect("com.quadania.mobileappsdk.athena.AthenaWebEnter")
                    .method("getInstance").method("shareDataToAthena",jsonParam);
            ZTBuriedPoint.clientBuriedPoint8001(1, "5003", 0, "saveShareDataToAthena");
        } catch (Exception e) {
            e.printStackTrace();
            ZTBuriedPoint.clientBuriedPoint8001(1, "5003", -1, "saveShareDataToAthena exception|" + e.getMessage());
        }
    }
}
