/*
 * Decides whether to show the permission explanation dialog and reports the outcome as a
 * "permissions" message through IZTLibBase. showPermissionView reads the switch flag from the user
 * info, asks getShowPermissions which keys still need showing, and then either sends the original
 * list at once or opens GAPermissionDialog, whose dismiss sends it. getShowPermissions keeps a
 * comma-joined record of keys already shown in shared preferences under UPDATE_PERMISSION_CONFIG.
 * When the once flag is anything but "1", it returns only keys not yet in that record.
 */
package com.quadania.mobileappsdk.sdk.permission;

import android.Manifest;
import android.text.TextUtils;
import android.util.Log;

import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.ZTMessage;
import com.quadania.mobileappsdk.common.ZTSharedPrefs;
import com.quadania.mobileappsdk.log.GiantSDKLog;

import java.util.Map;

import org.json.JSONObject;

public class GAPermissionManager {
    private static String TAG = "giant";
    public static final String UPDATE_PERMISSION_CONFIG = "update_permission_config";
    public static final String CONFIG_PERMISSION_SWITCH = "config.permission.switch";
    public static final String CONFIG_PERMISSION_ONCE = "config.permission.once";

    /**
     * Overwrites the stored value; getShowPermissions passes in the already merged string.
     */
    public static void updatePermissionConfig(String s) {
        ZTSharedPrefs.putPair(IZTLibBase.getInstance().getContext(), UPDATE_PERMISSION_CONFIG, s);
    }

    /**
     * Read errors are swallowed and return an empty string; callers test with TextUtils.isEmpty,
     * so null and empty both mean nothing has been recorded.
     */
    public static String getPermissionConfig() {
        String config = "";
        try {
            config = ZTSharedPrefs.getString(IZTLibBase.getInstance().getContext(), UPDATE_PERMISSION_CONFIG);
        } catch (Throwable e) {

        }

        return config;
    }

    public static void showPermissionView(Map<String, String> map) {
        if (map == null || TextUtils.isEmpty(map.get("permissions"))) {
            sendMsg("");
            Log.e(TAG, "showPermissionView map ==null&" + " permissions ==null");
            return;
        }
        // Unless CONFIG_PERMISSION_SWITCH is exactly "1", the dialog is skipped and the original
        // list goes straight to sendMsg; the "0" default covers a throwing lookup.
        String override = "0";
        try {
            override = IZTLibBase.getUserInfo().get(CONFIG_PERMISSION_SWITCH);
        } catch (Throwable e) {

        }
        try {
            String originalPermissions = map.get("permissions");
            if (TextUtils.isEmpty(override) || !"1".equals(override)) {
                sendMsg(originalPermissions);
                return;
            }
            GiantSDKLog.getInstance().i("Permissions", "showPermissionView:originalPermissions-" + originalPermissions);
            String permissions = getShowPermissions(originalPermissions);
            GiantSDKLog.getInstance().i("Permissions", "showPermissionView:Permissions-" + permissions);
            if (TextUtils.isEmpty(permissions)) {
                sendMsg(originalPermissions);
            } else {
                // The dialog gets the filtered keys split on commas plus the full original string,
                // which it sends from dismiss.
                GAPermissionDialog dialog = new GAPermissionDialog(IZTLibBase.getInstance().getContext(), permissions.split(","), originalPermissions);
                dialog.show();
            }
        } catch (Throwable e) {
            // Any failure here reports an empty list rather than the original one.
            sendMsg("");
        }

    }

    /**
     * With the once flag "1" (also the default if the lookup throws) every key is returned.
     * Otherwise, with "A,B" stored and "B,C" passed in, only C is missing from the stored string,
     * so the store becomes "C,A,B" and "C" is returned. If every key is already stored, the result
     * is empty and the caller skips the dialog. The first call, with nothing stored, records and
     * returns the whole list. The membership test is a substring check on the stored string.
     */
    public static String getShowPermissions(String originalPermissions) {
        String once = "1";
        try {
            once = IZTLibBase.getUserInfo().get(CONFIG_PERMISSION_ONCE);
        } catch (Throwable e) {

        }
        try {
            if (!TextUtils.isEmpty(once) && "1".equals(once)) {
                return originalPermissions;
            }

            String[] orgPermissionsArray = originalPermissions.split(",");
            String updatePermissionConfig = getPermissionConfig();
            if (TextUtils.isEmpty(updatePermissionConfig)) {
                updatePermissionConfig(originalPermissions);
                return originalPermissions;
            }
            StringBuilder newPermissions = new StringBuilder();
            for (String permissions : orgPermissionsArray) {
                if (!updatePermissionConfig.contains(permissions)) {
                    newPermissions.append(permissions).append(",");
                }
            }
            if (!TextUtils.isEmpty(newPermissions.toString())) {
                updatePermissionConfig(newPermissions.toString() + updatePermissionConfig);
                originalPermissions = newPermissions.substring(0, newPermissions.length() - 1);
            } else {
                originalPermissions = "";
            }
        } catch (Throwable e) {

        }
        return originalPermissions;
    }

    /**
     * Maps an Android permission group name to a fixed code string; an unknown group yields the
     * literal text "null", and a null argument throws from the string switch.
     */
    public static String getPermissions(String group) {
        switch (group) {
            case Manifest.permission_group.CALENDAR:
                return "203";
            case Manifest.permission_group.CAMERA:
                return "206";
            case Manifest.permission_group.CONTACTS:
                return "207";
            case Manifest.permission_group.LOCATION:
                return "200";
            case Manifest.permission_group.MICROPHONE:
                return "205";
            case Manifest.permission_group.PHONE:
                return "201";
            case Manifest.permission_group.SENSORS:
                return "199";
            case Manifest.permission_group.SMS:
                return "204";
            case Manifest.permission_group.STORAGE:
                return "202";
        }
        return "null";
    }


    /**
     * Sends {"type":"permissions","msg":{"permissions":...}} with errcode 0 through IZTLibBase
     * under message id 81; any failure while building or sending is swallowed.
     */
    public static void sendMsg(String permissions) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", "permissions");
            JSONObject msg = new JSONObject();
            msg.put("permissions", permissions);
            json.put("msg", msg);
            // 发送msg
            ZTMessage msg_obj = new ZTMessage();
            msg_obj.errcode = 0;
            msg_obj.setJson_obj(json);
            IZTLibBase.getInstance().sendMessage(81, msg_obj);
        } catch (Throwable e) {
        }
    }
}
