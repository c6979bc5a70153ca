/*
 * Collects the server endpoints the app calls, as strings built by joining a base address with a
 * path segment. Most of them are compile-time constants, which Java copies into the classes that
 * use them, so a change here also needs those classes rebuilt. BASE_ACCOUNT_URL, and the two
 * account endpoints built from it, are instead computed when Urls is first loaded, by reading a
 * string resource through AppContext.
 */
package com.quadania.dudu.core;

import android.content.Context;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;

public class Urls {
    /**
     * These are absolute addresses on their own hosts, not derived from BASE_URL, so changing
     * BASE_URL leaves them as they are.
     */
    public static final String FACEVERIFY = "http://face-verify.example:24001/facecompare";
    public static final String HOME_BANNER_LIST = "http://web.example/mobile/live2018/mobileBanner";
    public static final String HOME_SINGER_MIC = "http://img.example/singermic/";

    public static final String NOTIFY_FUNCTION_CHANGED_XML =
            "http://update.example/autopatchimsrvlist/productlist.xml";
    public static final String TEST_NOTIFY_FUNCTION_CHANGED_XML =
            "http://192.168.92.94/autopatchimsrvlist/productlist.xml";

    /**
     * Every BASE_* value below except BASE_ACCOUNT_URL and BASE_STATIC_URL is built on this one.
     * Each base keeps its trailing slash because paths are appended without a leading one; for
     * example, PL_LIVE_LIST is this value followed by mobile/live/liveList.
     */
    public static final String BASE_URL = "http://main.example/";

    /**
     * This is read during class initialization, so AppContext.getInstance() must already be able
     * to supply resources before any Urls field is first touched. An exception here fails
     * initialization, and later accesses to the class then throw NoClassDefFoundError.
     */
    public static final String BASE_ACCOUNT_URL = AppContext.getInstance().getString(R.string.dudu_cfg_base_account_url);

    public static final String BASE_HEAD_IMAGE_URL = BASE_URL + "headimg/";

    public static final String BASE_SHOW_URL = BASE_URL + "mobile/show/";
    public static final String BASE_SIGN_URL = BASE_URL + "mobile/sign/";
    public static final String BASE_LOGIN_URL = BASE_URL + "mobile/login/";
    public static final String BASE_LIVE_URL = BASE_URL + "mobile/live/";
    public static final String BASE_STATS_URL = BASE_URL + "mobile/stats/";
    public static final String BASE_AUTH_URL = BASE_URL + "mobile/auth/";
    /**
     * Sits under room/video/, outside the mobile/ path used by the other bases built on BASE_URL.
     */
    public static final String BASE_ROOM_URL = BASE_URL + "room/video/";
    public static final String BASE_ACT_URL = BASE_URL + "act/Mobile/";
    /**
     * Uses a separate host from BASE_URL, so it does not follow changes there.
     */
    public static final String BASE_STATIC_URL = "http://static.example/mobile_static/";

    public static final String ACT_CONFIG = BASE_ACT_URL + "config";

    /**
     * The path is joined directly to the resource value, so that string must end with a slash for
     * certification/register.php to come out as its own segment.
     */
    public static final String REGISTER_BY_PHONE = BASE_ACCOUNT_URL + "certification/register.php";
    public static final String CERTIFICATION_GETCODE =
            BASE_ACCOUNT_URL + "certification/getCode.php";

    /**
     * Same string as BASE_HEAD_IMAGE_URL, since both are BASE_URL followed by headimg/.
     */
    public static final String PL_HEADIMG = BASE_URL + "headimg/";
    public static final String PL_COVER = BASE_URL + "cover/";
    public static final String PL_LIVE_LIST = BASE_LIVE_URL + "liveList";
    public static final String PL_USER_CARD = BASE_LIVE_URL + "getUserCard";
    public static final String PL_FOLLOW = BASE_LIVE_URL + "follow";
    public static final String PL_FOLLOW_LIST = BASE_LIVE_URL + "myFollowList";
    public static final String PL_READY = BASE_LIVE_URL + "readyLive";

    public static final String PL_SERVER = BASE_LIVE_URL + "getServerAddr";
    public static final String PL_RTMP = BASE_LIVE_URL + "getVideoAddr";
    public static final String PL_CASH_OVERVIEW = BASE_LIVE_URL + "queryGoldOverview";

    /**
     * These account-setting endpoints all share BASE_LIVE_URL, so moving that base moves every one
     * of them.
     */
    public static final String PL_SET_SEX = BASE_LIVE_URL + "setSex";
    public static final String PL_LOAD_FACE = BASE_LIVE_URL + "uploadFace";
    public static final String PL_LOAD_COVER = BASE_LIVE_URL + "uploadCover";
    public static final String PL_SET_TITLE = BASE_LIVE_URL + "setLiveTitle";
    public static final String PL_NEED_VERIFY = BASE_LIVE_URL + "needMobileVerify";
    public static final String PL_SEND_VERIFY = BASE_LIVE_URL + "mobileVerify";
    public static final String PL_VERIFY = BASE_LIVE_URL + "checkPhoneCode";
    public static final String PL_BANK_INFO = BASE_LIVE_URL + "setBankCard";
    public static final String PL_GET_BANK_INFO = BASE_LIVE_URL + "getBankCard";
    public static final String PL_EXCHANGE_INFO = BASE_LIVE_URL + "exchangeInfo";
    public static final String PL_EXCHANGE = BASE_LIVE_URL + "exchangeRMB";
    public static final String PL_EXCHANGE_RECORD = BASE_LIVE_URL + "exchangeRecord";
    public static final String PL_STATISTIC = BASE_LIVE_URL + "mobileLiveCount";

    /**
     * The registration captcha sits under the login base, not the sign base.
     */
    public static final String REG_CAPTCHA = BASE_LOGIN_URL + "captcha";
    public static final String REG_GIANT = BASE_LOGIN_URL + "regGaint";

    public static final String THIRD_QQ_LOGIN = BASE_LOGIN_URL + "loginQQ";
    public static final String THIRD_QQ_VERIFY = BASE_LOGIN_URL + "verify";
    public static final String THIRD_WX_LOGIN = BASE_LOGIN_URL + "loginWX";
    public static final String THIRD_GET_SIAN_TOKEN = BASE_LOGIN_URL + "userIsAuthentication";

    public static final String HOME_SINGER_LIST = BASE_LIVE_URL + "liveListPc";
    public static final String HOME_RECOMMEND_LIST = BASE_LIVE_URL + "recommend";

    /**
     * SI_* endpoints resolve under mobile/sign/ and SP_* ones under mobile/show/, both on
     * BASE_URL.
     */
    public static final String SI_CODE = BASE_SIGN_URL + "phoneCode";
    public static final String SI_BIND = BASE_SIGN_URL + "phoneBind";
    public static final String SI_DAILY = BASE_SIGN_URL + "signDaily";
    public static final String SI_INFO = BASE_SIGN_URL + "signInfo";

    public static final String SP_INDEX = BASE_SHOW_URL + "index";
    public static final String SP_DETAIL = BASE_SHOW_URL + "detail";
    public static final String SP_SINGER_DETAIL = BASE_SHOW_URL + "singerDetail";
    public static final String SP_SINGER_LIST = BASE_SHOW_URL + "singerList";
    public static final String SP_LIKE = BASE_SHOW_URL + "like";
    public static final String SP_COMMENT = BASE_SHOW_URL + "comment";
    public static final String SP_SUPPORT = BASE_SHOW_URL + "support";
    public static final String SP_THANKS = BASE_SHOW_URL + "thanks";
    public static final String SP_MESSAGE = BASE_SHOW_URL + "newMessage";
    public static final String SP_MESSAGE_NUM = BASE_SHOW_URL + "newMessageNumber";
    public static final String SP_UPLOAD = BASE_SHOW_URL + "ShowPic";
    public static final String SP_DELETE = BASE_SHOW_URL + "delete";
    public static final String SP_CHANGE_INFO = BASE_SHOW_URL + "changeInfo";
    public static final String SP_DELETECOMMENT = BASE_SHOW_URL + "deleteComment";

    /**
     * AUTH_* endpoints resolve under mobile/auth/ on BASE_URL.
     */
    public static final String AUTH_STATE = BASE_AUTH_URL + "verifyState";
    public static final String AUTH_SUBMIT = BASE_AUTH_URL + "verifySubmit";
    public static final String AUTH_INFO = BASE_AUTH_URL + "getVerifyInfo";

    /**
     * Built on BASE_SHOW_URL even though it is declared apart from the SP_* group, so it resolves
     * to mobile/show/changeNick.
     */
    public static final String CHANGE_NICK_NAME = BASE_SHOW_URL + "changeNick";

    // 上传日志到服务器
    public static final String UPLOAD_LOG = BASE_STATS_URL + "uploadLog";
    // 操作统计
    public static final String ACTION_COUNT = BASE_STATS_URL + "tongji";

    // 获取视屏ip
    public static final String ROOM_VIDEO = BASE_ROOM_URL + "GetVideoServer";

    // 视屏切换
    public static final String CHANNEL_TYPE =BASE_URL+"mobile/live2018/getChannelType";

    //wifi新用户显示
    public static final String WIFI_NEW_USER_SHOW = BASE_LIVE_URL + "isWifiWindow";
    //wifi新用户领取
    public static final String WIFI_NEW_USER_RECEIVE = BASE_LIVE_URL + "receiveAwards";
}
