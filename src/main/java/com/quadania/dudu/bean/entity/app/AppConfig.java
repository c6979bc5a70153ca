/*
 * Holds the app's remote configuration: six URLs kept in default SharedPreferences drive
 * background fetches that fill id-keyed lookup tables and two word lists, and the dudu.cfg asset
 * seeds all six when any is empty. load reads the URLs and cached JSON and builds the scene,
 * package and public-scene tables from the cache at once. It then starts four ThreadWorker tasks
 * that download image times, scene data, mount data and word-file metadata, and these rebuild the
 * same fields. The word file is kept on disk, checked by MD5 and parsed by loadTxt; both word
 * lists are null until that runs.
 */
package com.quadania.dudu.bean.entity.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.quadania.dudu.R;
import com.quadania.dudu.app.AppConsts;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.entity.app.MountJsonObj.MountListItem;
import com.quadania.dudu.bean.entity.app.SceneJsonObj.PackageListItem;
import com.quadania.dudu.bean.entity.app.SceneJsonObj.PublicSceneItem;
import com.quadania.dudu.bean.entity.app.SceneJsonObj.SceneListItem;
import com.quadania.dudu.bean.entity.publiclive.LiveSceneInfo;
import com.quadania.dudu.bean.http.BaseHttpRequest;
import com.quadania.dudu.bean.http.obj.JsonObjHttpResponse;
import com.quadania.dudu.bean.http.obj.home.GetHomeAdsObj;
import com.quadania.dudu.bean.json.resp.system.FilterStringRespObj;
import com.quadania.dudu.core.data.DuduSharePreferences;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.core.image.ImageLoaderItem;
import com.quadania.dudu.core.thread.ThreadWorker;
import com.quadania.dudu.util.FileUtil;
import com.quadania.dudu.util.UtilNet;
import com.quadania.newdudu.bus.RxBus;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.liushui.mycommons.android.log.McLog;

public class AppConfig {

    /**
     * Asset file in java.util.Properties format whose keys match the six URL key constants below;
     * save copies it into SharedPreferences.
     */
    static final String CONFIG_FILE_NAME = "dudu.cfg";

    static final String LIVE_SCENE = "live_scene";

    /**
     * Key for the channel head-image base URL, used both in dudu.cfg and in default
     * SharedPreferences; SINGER_IMG, IMAGE_JSON, SCENE, MOUNT and FORBIDDEN_WORDS follow the same
     * pattern.
     */
    static final String CHANNEL_HEADIMG = "channel_headimg";

    /**
     * Base URL to which makeChannelHeadImageUrl appends a show id; it is "" when neither the
     * preferences nor dudu.cfg supply it.
     */
    private String channelHeadImgUrl;

    static final String SINGER_IMG = "singer_img";

    private String singerImgUrl;

    static final String IMAGE_JSON = "image_json";

    /**
     * URL of the image-time JSON; the first fetch task appends a time query to this field in
     * place.
     */
    private String imageJsonUrl;

    static final String SCENE_LIST = "scene_list";

    static final String PACKAGE_LIST = "package_list";

    static final String SCENE = "scene";

    private String sceneUrl;

    static final String MOUNT = "mount";

    private String mountUrl;

    static final String FORBIDDEN_WORDS = "forbidden_words";

    private String forbiddenWordsUrl;

    private BaseHttpRequest request;

    /**
     * Mount items keyed by mountId. It stays null until initMountListJson first runs, and load
     * only calls that after the mount download succeeds, so getMountItem returns null before then.
     */
    private SparseArray<MountJsonObj.MountListItem> mountListMap;

    /**
     * Prize items keyed by prizeId, built from the cached scene JSON in load and rebuilt when the
     * scene download finishes; null while neither has happened.
     */
    private SparseArray<SceneJsonObj.SceneListItem> sceneListMap;

    private SparseArray<SceneJsonObj.PackageListItem> packageListMap;

    private SparseArray<SceneJsonObj.PublicSceneItem> publicSceneListMap;

    /**
     * The two maps come from DuduSharePreferences.getChannelImageTime: singer times at index 0 and
     * channel times at index 1.
     */
    private Map<String, String> singerImageTimeMap;

    /**
     * Keyed by the channel show id as a string, as makeChannelHeadImageUrl looks it up.
     */
    private Map<String, String> channelImageTimeMap;
    /**
     * Read by getItem, which returns null while this is unset.
     */
    private JsonObjHttpResponse<GetHomeAdsObj> getHomeAdsObjHttpResponse;
    private boolean isAdDownload = false;

    /**
     * Words from the second named section of the word file whose line ends in "1", with that
     * character removed; null until loadTxt runs.
     */
    private List<String> otherLiveWordsList;
    /**
     * The other kept words of the word file, plus words appended from FilterStringRespObj events;
     * each loadTxt replaces it with a new list.
     */
    private List<String> forbiddenWordsList;
    public AppConfig() {

        AppContext appContext = AppContext.getInstance();
        request = new BaseHttpRequest(appContext.getResources().getString(
            R.string.dudu_cfg_home_ads));

        // load runs first so URLs already in preferences take precedence; save runs only when at
        // least one URL is empty, and then overwrites all six with the asset values before the
        // second load.
        load(appContext);

        if (TextUtils.isEmpty(channelHeadImgUrl) || TextUtils.isEmpty(singerImgUrl)
            || TextUtils.isEmpty(imageJsonUrl) || TextUtils.isEmpty(sceneUrl)
            || TextUtils.isEmpty(mountUrl) || TextUtils.isEmpty(forbiddenWordsUrl)) {
            save(appContext);
            load(appContext);
        }
        // Appends the words of each FilterStringRespObj event to forbiddenWordsList; events that
        // arrive while the list is null are dropped, and a later loadTxt replaces the list,
        // discarding words appended earlier.
        RxBus.getDefault().toDefaultObservable(FilterStringRespObj.class, new Consumer<FilterStringRespObj>() {
            @Override
            public synchronized void accept(@NonNull FilterStringRespObj filterStringRespObj) throws Exception {
                if (forbiddenWordsList!=null){
                    forbiddenWordsList.addAll(Arrays.asList(filterStringRespObj.FilterStringList));
                }

            }
        });
    }

    /**
     * Reads the URLs and cached JSON synchronously, builds the tables from the cache, then starts
     * the four downloads; it returns before any download finishes.
     */
    void load(Context context) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        channelHeadImgUrl = sp.getString(CHANNEL_HEADIMG, "");
        singerImgUrl = sp.getString(SINGER_IMG, "");
        imageJsonUrl = sp.getString(IMAGE_JSON, "");
        sceneUrl = sp.getString(SCENE, "");
        mountUrl = sp.getString(MOUNT, "");
        forbiddenWordsUrl = sp.getString(FORBIDDEN_WORDS, "");

        // Indexes 0 and 1 are read without a size check, so this relies on the returned list
        // holding at least two maps.
        List<Map<String, String>> imageTimeMaps = DuduSharePreferences.getChannelImageTime();

        singerImageTimeMap = imageTimeMaps.get(0);

        channelImageTimeMap = imageTimeMaps.get(1);

        // Scene JSON saved by an earlier successful download; on first run it is null, each init
        // call below returns early, and the tables stay null until the fetch completes.
        SceneJsonObj sceneJsonObj = DuduSharePreferences.loadJsonFromSharedPreferences(
            DuduSharePreferences.getAppSp(), SceneJsonObj.class);

        LiveSceneInfo liveSceneJsonObj = DuduSharePreferences.loadJsonFromSharedPreferences(
                DuduSharePreferences.getAppSp(), LiveSceneInfo.class);

        // Cached version, or 0 when nothing is cached, so on first run any downloaded version
        // above 0 counts as newer.
        int version = 0;
        if (sceneJsonObj != null) {
            version = sceneJsonObj.version;
        }
        int pversion = 0;
        if (liveSceneJsonObj!=null){
            pversion = liveSceneJsonObj.version;
        }

        initSceneListJson(sceneJsonObj, false);
        initPackageListJson(sceneJsonObj, false);
        initPublicSceneListJson(sceneJsonObj, false);

        // Copy of version for the anonymous Runnables to capture, since version is reassigned
        // above and so is not effectively final.
        int finalVersion = version;
        ThreadWorker.execute(new Runnable() {

            @Override
            public void run() {

                if (!TextUtils.isEmpty(imageJsonUrl)) {
                    // Appending the current epoch milliseconds, e.g. "?12345", makes each request
                    // URL distinct so no HTTP cache answers with an older copy; the field itself
                    // keeps the suffixed URL.
                    imageJsonUrl = imageJsonUrl + "?" + (new Date().getTime());
                    String imageJsonResult = UtilNet.doGetJson(imageJsonUrl);

                    if (!TextUtils.isEmpty(imageJsonResult)) {
                        // Stores the raw JSON, then re-reads it through getChannelImageTime so the
                        // maps come from the same parsing used at startup.
                        DuduSharePreferences.saveChannelImageTime(imageJsonResult);
                        List<Map<String, String>> imageTimeMaps =
                            DuduSharePreferences.getChannelImageTime();

                        singerImageTimeMap = imageTimeMaps.get(0);

                        channelImageTimeMap = imageTimeMaps.get(1);
                    }
                }
            }
        });

        ThreadWorker.execute(new Runnable() {
            @Override
            public void run() {
                Log.d("AppConfigjson-sceneUrl",sceneUrl);
                if (!TextUtils.isEmpty(sceneUrl)) {
                    sceneUrl = sceneUrl + "?" + (new Date().getTime());
                    String sceneResult = UtilNet.doGetJson(sceneUrl);
                    if (!TextUtils.isEmpty(sceneResult)) {
                        // The raw text is cached before parsing, so the next load starts from it
                        // even if parsing here throws.
                        DuduSharePreferences.saveJsonToSharedPreferences(
                            DuduSharePreferences.getAppSp(), SceneJsonObj.class, sceneResult);
                        try {
                            SceneJsonObj sceneJsonObj =
                                new Gson().fromJson(sceneResult, SceneJsonObj.class);
                            // A version above the cached one passes ignoreTime true through to
                            // ImageLoader.loadImage; an equal or lower version still rebuilds all
                            // three tables, with false.
                            if (sceneJsonObj.version > finalVersion) {
                                initSceneListJson(sceneJsonObj, true);
                                initPackageListJson(sceneJsonObj, true);
                                initPublicSceneListJson(sceneJsonObj, true);
                            } else {
                                initSceneListJson(sceneJsonObj, false);
                                initPackageListJson(sceneJsonObj, false);
                                initPublicSceneListJson(sceneJsonObj, false);
                            }
                        } catch (Exception e) {
                            McLog.w(e);
                        }
                    }
                }
            }
        });

        ThreadWorker.execute(new Runnable() {

            @Override
            public void run() {
                if (!TextUtils.isEmpty(mountUrl)) {
                    mountUrl = mountUrl + "?" + (new Date().getTime());
                    String mountResult = UtilNet.doGetJson(mountUrl);

                    if (!TextUtils.isEmpty(mountResult)) {
                        DuduSharePreferences.saveJsonToSharedPreferences(
                            DuduSharePreferences.getAppSp(), MountJsonObj.class, mountResult);
                        try {
                            MountJsonObj mountJsonObj =
                                new Gson().fromJson(mountResult, MountJsonObj.class);
                            // ignoreTime is chosen by comparing against finalVersion, the version
                            // of the cached scene data.
                            if (mountJsonObj.version > finalVersion) {
                                initMountListJson(mountJsonObj, true);
                            } else {
                                initMountListJson(mountJsonObj, false);
                            }
                        } catch (Exception e) {
                            McLog.w(e);
                        }
                    }
                }
            }
        });

        ThreadWorker.execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(forbiddenWordsUrl)) {
                    // No time query is added here; this response is metadata giving the word
                    // file's URL and MD5, not the words themselves.
                    String forbiddenResult = UtilNet.doGetJson(forbiddenWordsUrl);
                    try {
                        // Any exception in this block, such as a missing data object, is logged by
                        // the catch and leaves both word lists as they were.
                        ForbiddenWordsObj forbiddenWordsObj = new Gson().fromJson(forbiddenResult, ForbiddenWordsObj.class);
                        File forbiddenTxt = new File(AppConsts.DuDuPaths.APP_FILE_TXT_PATH + "all.txt");
                        // There are three outcomes: with no local file it downloads; with a file
                        // whose MD5 matches it parses now; with any other file it downloads again
                        // over it.
                        if (!forbiddenTxt.exists()) {
                            startDownloadTxt(forbiddenWordsObj.data.url,forbiddenWordsObj.data.md5, forbiddenTxt);
                        } else {
                            if(forbiddenWordsObj.data.md5.equals(FileUtil.getFileMD5String(forbiddenTxt))){
                                loadTxt(forbiddenTxt);
                                Log.d("forbiddenTxt","forbiddenTxt已存在");
                            }else {
                                startDownloadTxt(forbiddenWordsObj.data.url,forbiddenWordsObj.data.md5, forbiddenTxt);
                                Log.d("fbd","重新下载");
                            }
                        }
                    } catch (Exception e) {
                        McLog.w(e);
                    }

                }
            }
        });
    }
    /**
     * Builds two new lists and assigns them before reading, so callers can see partly filled lists
     * while parsing runs; a read error is printed to stderr and the words read so far are kept.
     */
    private void loadTxt(File forbiddenTxt) {

        forbiddenWordsList = new ArrayList<>();
        otherLiveWordsList = new ArrayList<>();
        try {
            InputStreamReader isr = new InputStreamReader(new FileInputStream(forbiddenTxt), "utf-8");
            BufferedReader bufferedReader = new BufferedReader(isr);
            String lineTxt = null;

            // Lines starting with "//" name the section the following words belong to
            String section="";
            while ((lineTxt = bufferedReader.readLine()) != null) {
                if (TextUtils.isEmpty(lineTxt)) {
                    continue;
                }
                if (lineTxt.startsWith("//")){
                    section = lineTxt.substring(2);
                }else {
                    // Words in the section headed by the first literal are dropped; words before
                    // any header fall under section "" and go to forbiddenWordsList.
                    if (section.equals("运营敏感词")){
                        continue;
                    }else if (section.equals("竞品敏感词")){
                        // In the section headed by the second literal, a line ending in "1" goes
                        // to otherLiveWordsList with that character cut, e.g. "abc1" becomes
                        // "abc"; other lines there go to forbiddenWordsList.
                        if (lineTxt.endsWith("1")){
                            otherLiveWordsList.add(lineTxt.substring(0,lineTxt.length()-1));
                        }else{
                            forbiddenWordsList.add(lineTxt);
                        }
                        continue;
                    }
                    forbiddenWordsList.add(lineTxt);
                }



            }
            bufferedReader.close();

        } catch (Exception e) {
            System.err.println("read errors :" + e);
        }
    }
    /**
     * Downloads url into txtFile on an OkHttp callback thread and parses it only when its MD5
     * equals md5; the method itself returns at once.
     */
    private void startDownloadTxt(String url,String md5,File txtFile) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Any status other than 200, including other 2xx codes, leaves the file and the
                // word lists untouched.
                if (response.code()!=200){
                    Log.d("fbd", "onResponse: 下载失败");
                    return;
                }

                InputStream is  = response.body().byteStream();
                FileOutputStream fos = null;
                try {
                    // This overwrites any existing file, so a failed check below still leaves the
                    // new bytes on disk; the next load sees the mismatch and downloads again.
                    fos = new FileOutputStream(txtFile);
                    byte[] buf = new byte[2048];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d("fbd",txtFile.getName()+"文件下载成功 file="+txtFile.length());
                // On a match, loadTxt runs on this callback thread and replaces both word lists.
                if (md5.equals(FileUtil.getFileMD5String(txtFile))){
                    loadTxt(txtFile);
                }else{
                    Log.d("fbd", "md5校验失败");
                }
            }

            // Network failures are ignored, so the word lists keep their previous state until the
            // next load.
            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }
    /**
     * A null object keeps the old table; an object without mountList leaves a new empty table, so
     * every getMountItem then returns null.
     */
    void initMountListJson(MountJsonObj mountJsonObj, boolean ignoreTime) {

        McLog.m(this, "initMountListJson");
        
        if (mountJsonObj == null) {
            return;
        }

        mountListMap = new SparseArray<MountListItem>();

        if (mountJsonObj.mountList == null) {
            return;
        }

        ImageLoader imageLoader = ImageLoader.getInstance();
        for (MountListItem item : mountJsonObj.mountList) {
            // Prefixes the image name in place, e.g. imageUrl "base/" and "a.png" give
            // "base/a.png", so the same object must not pass through twice or the prefix repeats.
            item.mountImage = mountJsonObj.imageUrl + item.mountImage;
            // SparseArray.put replaces existing entries, so with a duplicate mountId the later
            // item wins.
            mountListMap.put(item.mountId, item);
            imageLoader.loadImage(new ImageLoaderItem("mount", item.mountId, item.mountImage, item.mountImagemd5), null, ignoreTime);
        }
    }

    /**
     * Follows the same pattern as initMountListJson for prizeList keyed by prizeId; each image
     * request also carries the item's zip and zipmd5.
     */
    void initSceneListJson(SceneJsonObj sceneJsonObj, boolean ignoreTime) {

        McLog.m(this, "initSceneListJson");

        if (sceneJsonObj == null) {
            return;
        }

        sceneListMap = new SparseArray<SceneListItem>();
        if (sceneJsonObj.prizeList == null) {
            return;
        }

        ImageLoader imageLoader = ImageLoader.getInstance();
        for (SceneListItem item : sceneJsonObj.prizeList) {
            item.prizeImage = sceneJsonObj.imageUrl + item.prizeImage;
            // An empty effectGif stays empty instead of becoming the bare imageUrl.
            if (!TextUtils.isEmpty(item.effectGif)) {
                item.effectGif = sceneJsonObj.imageUrl + item.effectGif;
            }


            sceneListMap.put(item.prizeId, item);
            imageLoader.loadImage(new ImageLoaderItem(item.prizeImage, item.prizeId, item.zip,
                item.zipmd5), null, ignoreTime);
        }
    }

    /**
     * Sets visible on prize ids 89, 111 and 93 and leaves every other item as it is.
     */
    @SuppressWarnings("unused")
	private void testCodeInject(SceneListItem item) {

        if (item.prizeId == 89) {
            item.visible = true;
        }

        if (item.prizeId == 111) {
            item.visible = true;
        }

        if (item.prizeId == 93) {
            item.visible = true;
        }
    }

    /**
     * Builds packageListMap from packageList keyed by packageId and requests each image without a
     * zip.
     */
    void initPackageListJson(SceneJsonObj sceneJsonObj, boolean ignoreTime) {
        McLog.m(this, "initPackageListJson");
        if (sceneJsonObj == null) {
            return;
        }

        packageListMap = new SparseArray<PackageListItem>();
        if (sceneJsonObj.packageList == null) {
            return;
        }

        ImageLoader imageLoader = ImageLoader.getInstance();
        for (PackageListItem item : sceneJsonObj.packageList) {
            item.packageImage = sceneJsonObj.imageUrl + item.packageImage;

            packageListMap.put(item.packageId, item);
            imageLoader.loadImage(new ImageLoaderItem(item.packageImage, item.packageId), null,
                ignoreTime);
        }
    }

    /**
     * Builds publicSceneListMap from pSceneList keyed by sceneId, with the same in-place prefixing
     * and zip request as prize items.
     */
    void initPublicSceneListJson(SceneJsonObj sceneJsonObj, boolean ignoreTime) {

        McLog.m(this, "LiveSceneInfo");

        if (sceneJsonObj == null) {
            return;
        }

        publicSceneListMap = new SparseArray<PublicSceneItem>();
        if (sceneJsonObj.pSceneList == null) {
            return;
        }

        ImageLoader imageLoader = ImageLoader.getInstance();
        for (PublicSceneItem item : sceneJsonObj.pSceneList) {
            item.sceneImage = sceneJsonObj.imageUrl + item.sceneImage;
            publicSceneListMap.put(item.sceneId, item);
            imageLoader.loadImage(new ImageLoaderItem(item.sceneImage, item.sceneId,
                item.zip, item.zipmd5), null, ignoreTime);
        }
    }

    /**
     * Copies the six URL properties from the dudu.cfg asset into default SharedPreferences.
     */
    void save(Context context) {

        try {
            InputStream stream = context.getResources().getAssets().open(CONFIG_FILE_NAME);

            Properties props = new Properties();
            props.load(stream);

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sp.edit();
            // A property missing from the file gives null, and putString with null removes the
            // key, so load then reads it as "".
            editor.putString(CHANNEL_HEADIMG, props.getProperty(CHANNEL_HEADIMG));
            editor.putString(SINGER_IMG, props.getProperty(SINGER_IMG));
            editor.putString(IMAGE_JSON, props.getProperty(IMAGE_JSON));
            editor.putString(SCENE, props.getProperty(SCENE));
            editor.putString(MOUNT, props.getProperty(MOUNT));
            editor.putString(FORBIDDEN_WORDS, props.getProperty(FORBIDDEN_WORDS));
            // commit writes synchronously, so the load that follows in the constructor already
            // sees the values.
            editor.commit();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The channel's head image: the configured base URL plus the show id, with the image's time
     * from the image list (when listed) as query, so a changed image gets a new cache entry.
     */
    public String makeChannelHeadImageUrl(int channelShowId) {
        String time = channelImageTimeMap == null ? null : channelImageTimeMap.get(String.valueOf(channelShowId));
        // E.g. base "x/", id 42 and listed time "7" give "x/42?7"; an unlisted id gives "x/42".
        return channelHeadImgUrl + channelShowId + (time == null ? "" : "?" + time);
    }

    /**
     * Returns null when the table is not built yet or holds no such id; the other get*Item methods
     * follow the same rule.
     */
    public MountListItem getMountItem(int mountId) {
        return mountListMap ==null ? null : mountListMap.get(mountId);
    }

    public SceneListItem getSceneItem(int prizeId) {
        return sceneListMap ==null ? null : sceneListMap.get(prizeId);
    }

    public PackageListItem getPackageItem(int packageId) {

        return packageListMap == null ? null : packageListMap.get(packageId);
    }

    public PublicSceneItem getPublicSceneItem(int sceneId) {

        return publicSceneListMap == null ? null : publicSceneListMap.get(sceneId);
    }

    /**
     * Removes the item from the in-memory table only; the next rebuild from scene JSON brings it
     * back.
     */
    public void deleteSceneItem(int prizeId) {
        if (null != getSceneItem(prizeId)) {
            sceneListMap.remove(prizeId);
        }
    }

    public void deletePackageItem(int packageId) {
        if (null != getPackageItem(packageId)) {
            packageListMap.remove(packageId);
        }
    }

    /**
     * Returns the last entry of the config array, or null while the response is unset or the array
     * is empty.
     */
    public GetHomeAdsObj.AdsConfigItem getItem(){
        if (getHomeAdsObjHttpResponse == null || getHomeAdsObjHttpResponse.jsonObj.config.length <= 0){
            return null;
        }else {
            return getHomeAdsObjHttpResponse.jsonObj.config[getHomeAdsObjHttpResponse.jsonObj.config.length - 1];
        }
    }
    /**
     * Returns the field itself, so callers see later appends from bus events; null until loadTxt
     * has run.
     */
    public List<String> getForbiddenList(){
        return forbiddenWordsList;
    }
    public List<String> getOtherLiveList(){
        return otherLiveWordsList;
    }
}
