/*
 * Process-wide settings shared as static fields: logging switches that AppContext.initLog
 * overwrites at startup, a privacy-policy URL chosen by APK channel, a storage layout in DuDuPaths
 * resolved once on first use, and string keys for intent extras and broadcast actions. Both
 * getPrivateUrl and DuDuPaths read AppContext.getInstance(), which stays null until the
 * application's onCreate has run, so neither may be used earlier. If DuDuPaths is touched too
 * early, its class initialization fails for good.
 */
package com.quadania.dudu.app;

import android.os.Build;
import android.os.Environment;

import com.quadania.dudu.util.UtilMetaData;
import com.quadania.dudu.util.UtilSdcard;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.liushui.mycommons.android.log.McLog;

/**
 * 常量
 */
public class AppConsts {

    /**
     * These defaults hold only until AppContext.initLog replaces them with values parsed from
     * build string resources; Boolean.parseBoolean gives false for anything except a
     * case-insensitive "true".
     */
    public static boolean LOGCAT = false;
    public static boolean LOG2FILE = false;
    public static boolean ENGINEER_MODEL = true;
    public static final int OFFICIAL_CHANNEL_ID = 10;
    public static final boolean SERVICE_AUTO_LOGIN = false;
    public static String DuduPayType;

    public static final int MAX_GONGLIAO_RECOURD_SIZE = 100;
    public static final int MAX_GONGLIAO_RECOURD_SIZE_IN_TOUCH = 500;

    public static int FulinmenRate = 30;

    public static String LICENSE_URL = "http://app-docs.example/iosAppReview/dudu/license.html";

    /**
     * The channel number comes from the APK metadata; for example OFFICIAL_CHANNEL_ID 10 is not 5,
     * 8 or 12, so it falls through to the general policy page.
     */
    public static String getPrivateUrl() {
        int channelId = UtilMetaData.getAPKChannel(AppContext.getInstance().getApplicationContext());
        // 这几个渠道使用单独的隐私政策页面
        if (channelId == 5
                || channelId == 8
                || channelId == 12) {
            return "http://app-docs.example/iosAppReview/dudu/policyzj.html";
        }

        return "http://app-docs.example/iosAppReview/dudu/policy.html";
    }

    /**
     * Static fields and the static block run once, in textual order, on first access to this
     * class: DATA_PATH and SDCARD_PATH are computed first, then the block derives every other path
     * from them.
     */
    public static class DuDuPaths {
        public static String DATA_PATH = AppContext.getInstance().getCacheDir().getAbsolutePath();
        public static String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "quadania" + File.separator + "dudu";

        public static String APP_FILE_PATH = DATA_PATH;
        public static String APP_FILE_LOG_PATH;
        public static String APP_FILE_FACE_PATH;
        public static String APP_FILE_IMAGE_PATH;
        public static String APP_FILE_TXT_PATH;
        public static String APP_IMAGE_SELECT ;

        public static final Map<String, String> pathMap = new HashMap<String, String>();

        static {
            // External storage becomes the base only if the card check passes and the OS is below
            // Android 6.0 (API 23); on API 23 and later everything stays under the internal cache
            // directory held in DATA_PATH.
            if (UtilSdcard.checkSdcard() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                APP_FILE_PATH = SDCARD_PATH;
            }

            // Each derived path ends with a separator so a file name can be appended directly,
            // e.g. base B gives B/log/ and a file name x.txt becomes B/log/x.txt.
            APP_FILE_LOG_PATH = APP_FILE_PATH + File.separator + "log" + File.separator;
            APP_FILE_FACE_PATH = APP_FILE_PATH + File.separator + "faces" + File.separator;
            APP_FILE_IMAGE_PATH = APP_FILE_PATH + File.separator + "images" + File.separator;
            APP_FILE_TXT_PATH = APP_FILE_PATH + File.separator + "txt" + File.separator;
            // Unlike the paths above, this image file always sits under SDCARD_PATH, whichever
            // base was chosen.
            APP_IMAGE_SELECT = SDCARD_PATH + File.separator + "select.jpg";

            McLog.i("APP_FILE_PATH = " + APP_FILE_PATH);
            McLog.i("APP_FILE_LOG_PATH = " + APP_FILE_LOG_PATH);
            McLog.i("APP_FILE_FACE_PATH = " + APP_FILE_FACE_PATH);
            McLog.i("APP_FILE_IMAGE_PATH = " + APP_FILE_IMAGE_PATH);
            McLog.i("APP_FILE_TXT_PATH = " + APP_FILE_TXT_PATH);
            McLog.i("SDCARD_PATH = " + SDCARD_PATH);

            // Lookup table from short keys to directories; "files" and "db" map to the same
            // internal files directory, and only the "sdcard" entry lacks a trailing separator.
            AppContext context = AppContext.getInstance();
            pathMap.put("faces", APP_FILE_FACE_PATH);
            pathMap.put("files", context.getFilesDir().getAbsolutePath() + File.separator);
            pathMap.put("db", context.getFilesDir().getAbsolutePath() + File.separator);
            pathMap.put("log", APP_FILE_LOG_PATH);
            pathMap.put("txt", APP_FILE_TXT_PATH);
            pathMap.put("sdcard", SDCARD_PATH);
            McLog.i("pathMap = " + pathMap);

            // mkdirs also creates missing parent directories, so the base directory need not exist
            // beforehand.
            if(!new File(APP_FILE_FACE_PATH).exists()) {
                new File(APP_FILE_FACE_PATH).mkdirs();
            }
            if(!new File(APP_FILE_FACE_PATH).exists()) {
                new File(APP_FILE_FACE_PATH).mkdirs();
            }
            if(!new File(APP_FILE_IMAGE_PATH).exists()) {
                new File(APP_FILE_IMAGE_PATH).mkdirs();
            }
            if(!new File(APP_FILE_LOG_PATH).exists()) {
                new File(APP_FILE_LOG_PATH).mkdirs();
            }
            if(!new File(APP_FILE_TXT_PATH).exists()) {
                new File(APP_FILE_TXT_PATH).mkdirs();
            }
            // SDCARD_PATH is created even when the internal base was chosen, because
            // APP_IMAGE_SELECT always points inside it.
            if(!new File(SDCARD_PATH).exists()) {
                new File(SDCARD_PATH).mkdirs();
            }
        }
    }

    /**
     * Intent extra keys; the sender and the receiver must use the same constant for a value to be
     * found.
     */
    public static class DuduExtras {
        public static final String EXTRA_CHANNEL_ID = "channel_id";
        public static final String EXTRA_CHANNEL_PARAM = "channel_param";
        public static final String EXTRA_CHANNEL_SUB_ID = "channel_sub_id";
        public static final String EXTRA_TEXT = "text";
        public static final String EXTRA_SINGER_ID = "singer_id";
        public static final String EXTRA_CLIENT_SLEEP_OR_ACTIVATE = "client_sleep_or_activate";

    }

    /**
     * Every action except ACTION_SECRET_CODE is BASE_ACTION plus a suffix, and the suffix is not
     * always the constant's name: ACTION_PC_KICK is "com.quadania.dudu.action.PC_KICK", while
     * ACTION_DUDU_SERVICE keeps its ACTION_ prefix in the value.
     */
    public static class DuduActions {
        static final String BASE_ACTION = "com.quadania.dudu.action.";
        public static final String ACTION_CHANGE_CHANNEL = BASE_ACTION + "CHANGE_CHANNEL";
        public static final String ACTION_CHANGE_LIVE_CHANNEL = BASE_ACTION + "CHANGE_LIVE_CHANNEL";

        public static final String ACTION_CHANNELEXIT_BYOTHERLOGIN = BASE_ACTION + "ACTION_CHANNELEXIT_BYOTHERLOGIN";
        public static final String ACTION_PC_KICK = BASE_ACTION + "PC_KICK";
        public static final String ACTION_MOBILE_KICK = BASE_ACTION + "MOBILE_KICK";

        public static final String ACTION_CHANNEL_KICK_USER_TOO_MANY = BASE_ACTION + "ACTION_CHANNEL_KICK_USER_TOO_MANY";

        public static final String ACTION_CHANNEL_KICK = BASE_ACTION + "CHANNEL_KICK";
        public static final String ACTION_CHANNEL_OLD = BASE_ACTION + "CHANNEL_OLD";
        public static final String ACTION_CHANNEL_NEW = BASE_ACTION + "CHANNEL_NEW";
        public static final String ACTION_NET_CHANGE = BASE_ACTION + "NET_CHANGE";
        public static final String ACTION_DEFAULT = BASE_ACTION + "DEFAULT";
        public static final String ACTION_DUDU_SERVICE = BASE_ACTION + "ACTION_DUDU_SERVICE";
        public static final String ACTION_IM_SERVICE = BASE_ACTION + "ACTION_IM_SERVICE";
        public static final String ACTION_ICON_GOTO_CHANNEL = BASE_ACTION + "ICON_GOTO_CHANNEL";
        public static final String ACTION_IM_NOTIFICATION = BASE_ACTION + "IM_NOTIFICATION";
        public static final String ACTION_APP_NOTIFICATION = BASE_ACTION + "APP_NOTIFICATION";
        /**
         * Android's own telephony secret-code broadcast action, so it carries no app prefix.
         */
        public static final String ACTION_SECRET_CODE = "android.provider.Telephony.SECRET_CODE";
        public static final String ACTION_BROADCAST_CHANNEL = BASE_ACTION + "BROADCAST_CHANNEL";
        /**
         * AppConsts.DuduActions.BASE_ACTION is the same field as BASE_ACTION, so these two follow
         * the common prefix rule.
         */
        public static final String ACTION_NOTIFY_SHOW = AppConsts.DuduActions.BASE_ACTION + "ACTION_NOTIFY_SHOW";
        public static final String ACTION_NOTIFY_HIDEN = AppConsts.DuduActions.BASE_ACTION + "ACTION_NOTIFY_HIDEN";
        public static final String ACTION_MAIN_DEFAULT = BASE_ACTION + "MAIN_DEFAULT";
        public static final String ACTION_ALIAS_PUSH = BASE_ACTION + "ALIAS_PUSH";
        public static final String ACTION_SINGER_INVITE = BASE_ACTION + "SINGER_INVITE";
        public static final String ACTION_GROUP_IM_PUSH = BASE_ACTION + "GROUP_IM_PUSH";
        public static final String ACTION_ENTER_CHANNEL_FROM_TOP = BASE_ACTION + "ENTER_CHANNEL_FROM_TOP";
        public static final String ACTION_EXIT_CHANNEL = BASE_ACTION + "EXIT_CHANNEL";
        public static final String ACTION_MATCH_GOTO_CHANNEL = BASE_ACTION + "ACTION_MATCH_GOTO_CHANNEL";

    }
}
