/*
 * Turns channel events (public chat text, gifts, packages, flowers, joins, guard openings, task
 * and lucky-door results, combo gifts) into styled rows for a live-room chat list and marquee.
 * Static parse factories copy the needed fields from one response object and set the InfoType.
 * getShowString then renders lazily: initshowText builds the sender line with wealth and fire
 * badges, and initshowText2 builds the body. The body embeds images by writing placeholder text
 * such as "[wealth]" or "[emoji]" and laying an ImageSpan exactly over it. The emoji size is
 * measured once and shared by every instance through static fields.
 */
package com.quadania.dudu.bean.entity.channel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.entity.app.SceneJsonObj;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.inner.FulinmenAwardInfoRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyBroadcastOpenGuard;
import com.quadania.dudu.bean.json.resp.inner.NotifyPresentPackageRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyStampGiveRespObj;
import com.quadania.dudu.bean.json.resp.inner.NotifyUserHitsEndRespData;
import com.quadania.dudu.bean.json.resp.inner.NotifyUserJoinChannelRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvPresentSingerFlowerRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvPresentSingerSceneRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvPublicChatRespObj;
import com.quadania.dudu.bean.json.resp.inner.RecvSingerTaskCompleteRespObj;
import com.quadania.dudu.core.data.DataCache;
import com.quadania.dudu.core.image.ImageCacheUtils;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.core.image.ImageLoaderItem;
import com.quadania.dudu.module.emoji.DuduCountRes;
import com.quadania.dudu.module.emoji.DuduEmojiFireRes;
import com.quadania.dudu.module.emoji.DuduEmojiRes;
import com.quadania.dudu.module.emoji.DuduEmojiWealthRes;
import com.quadania.dudu.module.emoji.DuduPackageHelper;
import com.quadania.dudu.module.emoji.DuduSceneHelper;
import com.quadania.dudu.module.emoji.EmojiItemInfo;
import com.quadania.dudu.ui.home.model.PackageRes;
import com.quadania.dudu.ui.module.ChannelInnerModule;
import com.quadania.newdudu.manager.user.CurrentUserInfo;

import java.util.Date;
import java.util.List;

import org.liushui.mycommons.android.log.McLog;

/**
 * Display model for one chat-list entry. The type field chooses both how jsonRespObj is cast and
 * which span layout is built, so a factory must set the two together. A type that does not match
 * the payload class makes the casts throw ClassCastException.
 */
public class PublicChatInfo {
    /**
     * Each constant selects a rendering branch in initshowText and initshowText2. Constants with
     * no case of their own there fall to the default branch or get no badge.
     */
    public enum InfoType {
        Msg, Gift, Package, Flower, TASK, Gift_Group,
        Fulinmen, Join, Award, Guard, Guard_Notify, Task_Notify
    };

    /**
     * Size in pixels of the emoji bitmap dudu_emoji_000, filled on the first default-branch render
     * that has an image and shared by all instances. Wider or taller gift and flower images are
     * clamped to it. While it is still 0 no measurement has been made.
     */
    static int emojiWidth = 0;
    static int emojiHeight = 0;

    public String account;

    /**
     * A color resource id, not an ARGB value: it is passed to Resources.getColor. It stays 0
     * unless the sender has at least one wealth star, and 0 means the name is drawn gray.
     */
    public int showTextColor;
    /**
     * Sender line, built on the first getShowString call. Before that it holds nothing, and
     * afterwards it replaces the plain account name.
     */
    public CharSequence showText;
    public CharSequence showText2;
    /**
     * Digit count of the gift quantity, set only by parseSceneObj. Gift rendering uses it to color
     * the number that follows the 2-char "送出" prefix.
     */
    public int numLength;
    public Date date;
    public String msg;
    public int duduId;
    /**
     * Drives the switch in both render methods. release sets it to null.
     */
    public InfoType type = InfoType.Msg;
    public boolean isMarquee = false;
    public boolean isMySelf = false;
    public BaseJsonRespObj jsonRespObj;
    public DuduEmojiRes.SpecialEmojiInfo specialEmojiInfo;
    /**
     * When true, a Msg body is painted white over its default dark gray.
     */
    public boolean isColorBg = false;

    Context context;

    /**
     * Renders once and caches the result: a non-null showText means both lines already exist.
     * showText2 is built from msg in list mode, with no count badge and no marquee handling.
     */
    public void getShowString() {
        if (showText != null)
            return;
        initshowText();
        showText2 = initshowText2(msg, false, false);
    }

    /**
     * Starts from the account name, reads wealth level and stars from the type-specific payload,
     * and wraps the name in spans. The badge is inserted only when a wealth resource exists. The
     * fire icon and the wealth color are used only when the star count is positive, since fire is
     * read only in the branch where showTextColor is non-zero. The local int type shadows the
     * field inside this method.
     */
    void initshowText() {
        this.showText = account;
        int wealthres = 0;
        int fire = 0;
        // 1 marks a join welcome line
        int type = 0;

        // Every listed case reads the same three things from a different payload class. Types with
        // no case keep wealthres and fire at 0 and get the plain gray layouts below.
        switch (this.type) {
            case Msg:
                RecvPublicChatRespObj chatRespObj = (RecvPublicChatRespObj) this.jsonRespObj;
                wealthres = DuduEmojiWealthRes.getWealthRes(chatRespObj.srcWealthLevel, chatRespObj.srcWealthStar);
                if (chatRespObj.srcWealthStar > 0) {
                    showTextColor = DuduEmojiWealthRes.getWealthColor(chatRespObj.srcWealthLevel);
                    fire = DuduEmojiFireRes.getFireRes(chatRespObj.srcWealthStar);
                }
                break;

            case Flower:
                RecvPresentSingerFlowerRespObj flowerRespObj = (RecvPresentSingerFlowerRespObj) this.jsonRespObj;
                wealthres = DuduEmojiWealthRes.getWealthRes(flowerRespObj.srcWealthLevel, flowerRespObj.srcWealthStar);
                if (flowerRespObj.srcWealthStar > 0) {
                    showTextColor = DuduEmojiWealthRes.getWealthColor(flowerRespObj.srcWealthLevel);
                    fire = DuduEmojiFireRes.getFireRes(flowerRespObj.srcWealthStar);
                }
                break;

            case Gift:
                RecvPresentSingerSceneRespObj singerSceneRespObj = (RecvPresentSingerSceneRespObj) this.jsonRespObj;
                wealthres = DuduEmojiWealthRes.getWealthRes(singerSceneRespObj.srcWealthLevel,
                        singerSceneRespObj.srcWealthStar);
                if (singerSceneRespObj.srcWealthStar > 0) {
                    showTextColor = DuduEmojiWealthRes.getWealthColor(singerSceneRespObj.srcWealthLevel);
                    fire = DuduEmojiFireRes.getFireRes(singerSceneRespObj.srcWealthStar);
                }
                break;
            case Package:
                NotifyPresentPackageRespObj packageRespObj = (NotifyPresentPackageRespObj) this.jsonRespObj;
                wealthres = DuduEmojiWealthRes.getWealthRes(packageRespObj.presenterWealthLevel,
                        packageRespObj.presenterWealthStar);
                if (packageRespObj.presenterWealthStar > 0) {
                    showTextColor = DuduEmojiWealthRes.getWealthColor(packageRespObj.presenterWealthLevel);
                    fire = DuduEmojiFireRes.getFireRes(packageRespObj.presenterWealthStar);

                }
                break;
            case Join:
                NotifyUserJoinChannelRespObj joinChannelRespObj = (NotifyUserJoinChannelRespObj) this.jsonRespObj;
                wealthres = DuduEmojiWealthRes.getWealthRes(joinChannelRespObj.wealthLevel,
                        joinChannelRespObj.wealthStar);
                if (joinChannelRespObj.wealthStar > 0) {
                    showTextColor = DuduEmojiWealthRes.getWealthColor(joinChannelRespObj.wealthLevel);
                    fire = DuduEmojiFireRes.getFireRes(joinChannelRespObj.wealthStar);
                }
                // Join is the only case that switches to the welcome-sentence layout.
                type = 1;
                break;
            case Guard:
                NotifyBroadcastOpenGuard openGuard = (NotifyBroadcastOpenGuard) this.jsonRespObj;
                wealthres = DuduEmojiWealthRes.getWealthRes(openGuard.wdWealthLevel, openGuard.wdWealthStar);
                if (openGuard.wdWealthStar > 0) {
                    showTextColor = DuduEmojiWealthRes.getWealthColor(openGuard.wdWealthLevel);
                    fire = DuduEmojiFireRes.getFireRes(openGuard.wdWealthStar);
                }
                break;
            default:
                break;
        }

        // With a badge, "[wealth]" (8 chars) is put into the string and covered by an ImageSpan,
        // so the image replaces those characters when drawn.
        if (wealthres != 0) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            SpannableString spannableString;
            // Bounds must be set before the drawable goes into an ImageSpan, or it is drawn with
            // empty bounds. The intrinsic size keeps the badge at its natural size.
            Drawable wealthDrawable = AppContext.getInstance().getResources().getDrawable(wealthres);
            wealthDrawable.setBounds(0, 0, wealthDrawable.getIntrinsicWidth(), wealthDrawable.getIntrinsicHeight());
            ImageSpan wealthImageSpan = new ImageSpan(wealthDrawable, ImageSpan.ALIGN_BOTTOM);
            // Welcome layout: "欢迎 " takes indices 0..3 and is blue, the badge takes 3..11, and the
            // name starts at 11 in gray. For a 4-char name, gray covers 11..15 and the trailing "
            // 进入直播间~!" is blue from 15 to the end.
            if (type != 0) {
                spannableString = new SpannableString("欢迎 [wealth]" + showText + " 进入直播间~!");
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#28acff")), 0, 3,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                spannableString.setSpan(wealthImageSpan, 3, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#808080")), 11,
                        11 + showText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#28acff")), 11 + showText.length(),
                        spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                spannableStringBuilder.append(spannableString);
            } else {

                // Without a wealth color, the whole "[wealth]name" is gray, and only the badge
                // span at 0..8 is added afterwards.
                if (showTextColor == 0) {
                    spannableString = new SpannableString("[wealth]" + showText);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#808080")), 0,
                            spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    Drawable fireDrawable = AppContext.getInstance().getResources().getDrawable(fire);
                    fireDrawable.setBounds(0, 0, fireDrawable.getIntrinsicWidth(), fireDrawable.getIntrinsicHeight());
                    ImageSpan fireImageSpan = new ImageSpan(fireDrawable, ImageSpan.ALIGN_BOTTOM);

                    // "[wealth][fire]  " is 8 + 6 + 2 chars: the wealth badge covers 0..8, the
                    // fire icon 8..14, and two spaces sit before the name at index 16. The color
                    // span covers the whole string, placeholders included.
                    spannableString = new SpannableString("[wealth][fire]  " + showText);
                    spannableString.setSpan(fireImageSpan, 8, 8 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(
                            new ForegroundColorSpan(AppContext.getInstance().getResources().getColor(showTextColor)),
                            0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                spannableString.setSpan(wealthImageSpan, 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spannableString);
            }
            this.showText = spannableStringBuilder;
        } else {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            SpannableString spannableString;
            if (type != 0) {
                spannableString = new SpannableString("欢迎 " + showText + " 进入直播间~!");
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#28acff")), 0, 3,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#808080")), 3, 3 + showText.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#28acff")), 3 + showText.length(),
                        spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                spannableStringBuilder.append(spannableString);
            } else {
                if (showTextColor == 0) {
                    spannableString = new SpannableString(showText);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#808080")), 0,
                            spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    Drawable fireDrawable = AppContext.getInstance().getResources().getDrawable(fire);
                    fireDrawable.setBounds(0, 0, fireDrawable.getIntrinsicWidth(), fireDrawable.getIntrinsicHeight());
                    ImageSpan fireImageSpan = new ImageSpan(fireDrawable, ImageSpan.ALIGN_BOTTOM);

                    spannableString = new SpannableString("[fire]  " + showText);
                    spannableString.setSpan(fireImageSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(
                            new ForegroundColorSpan(AppContext.getInstance().getResources().getColor(showTextColor)),
                            0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }

                spannableStringBuilder.append(spannableString);
            }
            this.showText = spannableStringBuilder;

        }
    }

    /**
     * Builds the message body. msg is the leading text, needCount adds a quantity badge after the
     * gift image, and isMarqee turns off the gift-number highlight, which only lines up when msg
     * starts with "送出" and the count. Here type always means the field, so the layout depends on
     * the stored InfoType and the payload class, not on the arguments. Only the default branch
     * uses needCount.
     */
    CharSequence initshowText2(String msg, boolean needCount, boolean isMarqee) {
        SpannableString spannableString;

        switch (this.type) {
            case Msg:
                // Chat text keeps its characters, and each emoji code found by EmojiItemInfo.parse
                // is covered by its image. item.end is inclusive, hence the +1 on the exclusive
                // span end.
                spannableString = new SpannableString(msg);
                List<EmojiItemInfo> emojis = EmojiItemInfo.parse(msg);

                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#424242")), 0, spannableString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                for (EmojiItemInfo item : emojis) {
                    Drawable drawable = AppContext.getInstance().getResources().getDrawable(item.resId);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    spannableString.setSpan(imageSpan, item.begin, item.end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Added after the gray span with the same range, so the white one takes effect for
                // the whole message.
                if (isColorBg) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannableString.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                break;
            case Join:
                // A join row shows everything in the sender line, so the body is empty.
                spannableString = new SpannableString("");
                break;
            case Fulinmen:
                spannableString = new SpannableString(msg);
                break;
            case Gift_Group: {
                NotifyUserHitsEndRespData hitsEndRespData = (NotifyUserHitsEndRespData) this.jsonRespObj;
                // Built from the payload, not from msg. The literal "scene" (5 chars) is a
                // placeholder for the gift image and begins right after the name plus " 送出" (3
                // chars). For the name "abc" the image covers 6..11.
                spannableString = new SpannableString(hitsEndRespData.userName + " 送出scene "
                        + hitsEndRespData.sceneNum + "x " + hitsEndRespData.sceneGroup + " 连击");
                // The cached image key is the scene image URL plus "_". On a cache miss, and
                // always for scene ids 30 and 31, a background load is queued with no callback.
                // This row still gets a drawable made from the bitmap it has, which may be null.
                String url = DuduSceneHelper.getInstance().getSceneImageUrl(hitsEndRespData.sceneId) + "_";
                Bitmap bitmap = ImageCacheUtils.decodeUrl(url);
                if (bitmap == null || hitsEndRespData.sceneId == 30 || hitsEndRespData.sceneId == 31) {
                    ImageLoaderItem item = new ImageLoaderItem(url, hitsEndRespData.sceneId);
                    ImageLoader.getInstance().loadImage(item, null);
                }
                Drawable sceneGroupDrawable = new BitmapDrawable(AppContext.getInstance().getResources(), bitmap);
                // Gift-group images larger than the emoji size are drawn at 1.5 times the emoji
                // size. This branch reads the static emoji size but does not measure it, so the
                // value comes from an earlier default-branch render.
                if (emojiWidth < sceneGroupDrawable.getIntrinsicWidth()
                        || emojiHeight < sceneGroupDrawable.getIntrinsicHeight()) {
                    sceneGroupDrawable.setBounds(0, 0, (int) (1.5 * emojiWidth), (int) (1.5 * emojiHeight));
                } else {
                    sceneGroupDrawable.setBounds(0, 0, sceneGroupDrawable.getIntrinsicWidth(),
                            sceneGroupDrawable.getIntrinsicHeight());
                }
                spannableString.setSpan(new ImageSpan(sceneGroupDrawable, ImageSpan.ALIGN_BASELINE),
                        3 + hitsEndRespData.userName.length(), 3 + hitsEndRespData.userName.length() + 5,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Black for the whole line comes first, then white for the name range 0..name
                // length.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, spannableString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0,
                        hitsEndRespData.userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The group number is the digits just before the 3-char " 连击". For sceneGroup 520
                // and a text length of 30, it covers 24..27.
                spannableString.setSpan(new StyleSpan(Typeface.BOLD_ITALIC),
                        spannableString.length() - 3 - String.valueOf(hitsEndRespData.sceneGroup).length(),
                        spannableString.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new RelativeSizeSpan(3.0F),
                        spannableString.length() - 3 - String.valueOf(hitsEndRespData.sceneGroup).length(),
                        spannableString.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#35f2da")),
                        spannableString.length() - 3 - String.valueOf(hitsEndRespData.sceneGroup).length(),
                        spannableString.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                break;
            }
            // Shared layout for gifts, packages, flowers, tasks, awards and guards: msg, then
            // "[emoji]" (7 chars), then "[count]" (7 chars) when needCount is true. Award and
            // Guard replace the text with their own sentence. For "送出5个玫瑰" without a count, the
            // text is 13 chars and the image covers 6..13. With a count the badge covers 13..20.
            default: {
                Drawable drawable = null;
                int resId = 0;
                int count = 0;
                String extendStr = "";
                AppContext appContext = AppContext.getInstance();
                if (needCount) {
                    extendStr = "[count]";
                }
                String text = msg + "[emoji]" + extendStr;
                spannableString = new SpannableString(text);

                if (type == InfoType.Gift) {
                    RecvPresentSingerSceneRespObj sceneInfo = (RecvPresentSingerSceneRespObj) this.jsonRespObj;
                    count = sceneInfo.sceneNum;
                    String url = DuduSceneHelper.getInstance().getSceneImageUrl(sceneInfo.sceneId) + "_";
                    McLog.e("PublicChatInfo: sceneId:" + sceneInfo.sceneId);
                    McLog.e("PublicChatInfo: url:" + url);
                    Bitmap sceneBitmap = ImageCacheUtils.decodeUrl(url);
                    // Gift images use the same "_" cache key and the same reload rule for scene
                    // ids 30 and 31 as the combo branch.
                    if (sceneBitmap == null || sceneInfo.sceneId == 30 || sceneInfo.sceneId == 31) {
                        ImageLoaderItem item = new ImageLoaderItem(url, sceneInfo.sceneId);
                        McLog.e("PublicChatInfo item.singerId=" + item.id);
                        ImageLoader.getInstance().loadImage(item, null);
                    }
                    drawable = new BitmapDrawable(AppContext.getInstance().getResources(), sceneBitmap);
                    // Colors and bolds the quantity. For sceneNum 520 the msg is "送出520个…",
                    // numLength is 3, and the span covers 2..5.
                    if (!isMarqee) {
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fa7d40")), 2,
                                numLength + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 2, numLength + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else if (type == InfoType.Package) {
                    NotifyPresentPackageRespObj packageRespObj = (NotifyPresentPackageRespObj) this.jsonRespObj;
                    count = packageRespObj.packageNum;
                    String url = DuduPackageHelper.getInstance().getPackageImageUrl(packageRespObj.packageId) + "_";
                    McLog.e("PublicChatInfo: packageId:" + packageRespObj.packageId);
                    McLog.e("PublicChatInfo: url:" + url);
                    Bitmap packageBitmap = ImageCacheUtils.decodeUrl(url);
                    // Packages queue a load only on a cache miss, and they have no always-reload
                    // ids.
                    if (packageBitmap == null) {
                        ImageLoaderItem item = new ImageLoaderItem(url, packageRespObj.packageId);
                        McLog.e("PublicChatInfo item.singerId=" + item.id);
                        ImageLoader.getInstance().loadImage(item, null);
                    }
                    drawable = new BitmapDrawable(AppContext.getInstance().getResources(), packageBitmap);
                } else if (type == InfoType.Flower) {
                    RecvPresentSingerFlowerRespObj flowerInfo = (RecvPresentSingerFlowerRespObj) this.jsonRespObj;
                    count = flowerInfo.flowerNum;
                    // The colored rose appears only for 99 or more flowers, and only in a video
                    // channel. Every other flower row uses the plain flower emoji.
                    if (isRainbowRose(flowerInfo.flowerNum) && ChannelInnerModule.getInstance().isVideoChannel()) {
                        resId = R.drawable.color_rose;
                    } else {
                        resId = R.drawable.emoji_flower;
                    }
                } else if (type == InfoType.TASK) {
                    resId = R.drawable.emoji_task_start;
                } else if (type == InfoType.Award) {
                    // Awards get no image: the break leaves the switch before the image step. The
                    // whole line is teal at first, then the 3-char "获得 " prefix is painted black.
                    spannableString = new SpannableString("获得 " + msg);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#77e5d2")), 0,
                            spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 3,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                } else if (type == InfoType.Guard) {
                    NotifyBroadcastOpenGuard openGuard = (NotifyBroadcastOpenGuard) this.jsonRespObj;
                    // The prefix "成功加入守护团，成为" is 10 chars, so the nickname covers 10..10+n. After
                    // "的" at 10+n, "守护者" covers 11+n..14+n in red, with "!" last. With no drawable
                    // and no resId, this text is returned as it is.
                    spannableString = new SpannableString("成功加入守护团，成为" + openGuard.strSingerNickname + "的守护者!");
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fd7f2c")), 10,
                            10 + openGuard.strSingerNickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")),
                            11 + openGuard.strSingerNickname.length(), 14 + openGuard.strSingerNickname.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Reached only when an image exists, either a bitmap-backed drawable (gift or
                // package) or a resource id (flower or task).
                if (drawable != null || resId != 0) {
                    if (drawable == null) {
                        drawable = appContext.getResources().getDrawable(resId);
                    }

                    // The reference emoji is decoded once, only its size is kept, and the bitmap
                    // is recycled at once. Afterwards every instance reuses the static size.
                    if (emojiHeight == 0) {
                        Bitmap bitmap = BitmapFactory.decodeResource(AppContext.getInstance().getResources(),
                                R.drawable.dudu_emoji_000);
                        emojiWidth = bitmap.getWidth();
                        emojiHeight = bitmap.getHeight();
                        bitmap.recycle();
                    }
                    // Images larger in either dimension are forced to exactly the emoji size,
                    // which may change their aspect ratio. Smaller ones keep their natural size.
                    if (emojiWidth < drawable.getIntrinsicWidth() || emojiHeight < drawable.getIntrinsicHeight()) {
                        drawable.setBounds(0, 0, emojiWidth, emojiHeight);
                    } else {
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    }
                    ImageSpan emojiImageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    // The offsets are counted back from the end of the text, so any msg length
                    // works. The image covers the 7-char "[emoji]" before the optional count
                    // placeholder.
                    spannableString.setSpan(emojiImageSpan, text.length() - extendStr.length() - "[emoji]".length(),
                            text.length() - extendStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (needCount) {
                        // Maps the quantity to a digit-badge drawable that covers the final 7-char
                        // "[count]" placeholder.
                        int countResId = DuduCountRes.getDuduCountRes(count);
                        Drawable countDrawable = appContext.getResources().getDrawable(countResId);
                        countDrawable.setBounds(0, 0, countDrawable.getIntrinsicWidth(),
                                countDrawable.getIntrinsicHeight());
                        ImageSpan countImageSpan = new ImageSpan(countDrawable, ImageSpan.ALIGN_BOTTOM);
                        spannableString.setSpan(countImageSpan, text.length() - extendStr.length(), text.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                }
            }
        }
        return spannableString;
    }

    /**
     * Builds the one-line marquee version with isMarqee set, so the gift-number highlight is
     * skipped. Gifts, packages and flowers get "name送出", the image and a count badge. Task and
     * stamp payloads reuse msg with no count. Any other payload returns null, and so does a gift
     * with scene id 75, because that case falls through to the final return. The rendered branch
     * is still chosen by the type field, so it must match the payload class.
     */
    public CharSequence getMarqeeShowText() {
        String nick = this.account;
        if (jsonRespObj instanceof RecvPresentSingerSceneRespObj) {
            nick = nick + "送出";
            if (((RecvPresentSingerSceneRespObj) jsonRespObj).sceneId != 75) {
                return initshowText2(nick, true, true);
            }
        } else if (jsonRespObj instanceof NotifyPresentPackageRespObj) {
            nick = nick + "送出";
            return initshowText2(nick, true, true);
        } else if (jsonRespObj instanceof RecvPresentSingerFlowerRespObj) {
            return initshowText2(nick + "送出", true, true);
        } else if (jsonRespObj instanceof RecvSingerTaskCompleteRespObj) {
            return initshowText2(msg, false, true);
        } else if (this.jsonRespObj instanceof NotifyStampGiveRespObj) {
            return initshowText2(msg, false, true);

        }
        return null;
    }

    /**
     * Drops the references to text, payload and rendered spans. Numeric fields and flags keep
     * their values. Because showText becomes null, a later getShowString call would render again
     * from the cleared fields.
     */
    public void release() {
        date = null;
        account = null;
        msg = null;
        type = null;
        jsonRespObj = null;
        showText = null;
        showText2 = null;
    }

    /**
     * The server timestamp is in seconds and is multiplied by 1000L for Date. The long literal
     * keeps the product from overflowing int. duduId takes the show id, while the isMySelf check
     * compares the internal user id with the current user.
     */
    public static PublicChatInfo parseChatObj(RecvPublicChatRespObj jsonRespObj) {
        PublicChatInfo info = new PublicChatInfo();
        info.account = jsonRespObj.srcDisplayName;
        info.date = new Date(jsonRespObj.timestamp * 1000L);
        info.msg = jsonRespObj.text;
        info.specialEmojiInfo = DuduEmojiRes.getSpecialEmojiInfo(jsonRespObj.text);
        info.duduId = jsonRespObj.srcDuDuShowID;
        info.type = InfoType.Msg;
        info.jsonRespObj = jsonRespObj;
        info.isMySelf = jsonRespObj.srcDuDuID == CurrentUserInfo.getUID();
        return info;
    }

    /**
     * Join rows carry only the nickname and payload: no date or msg. The welcome sentence comes
     * from initshowText.
     */
    public static PublicChatInfo parseJoinObj(NotifyUserJoinChannelRespObj jsonRespObj) {
        PublicChatInfo info = new PublicChatInfo();
        info.account = jsonRespObj.channelNickName;
        info.type = InfoType.Join;
        info.jsonRespObj = jsonRespObj;
        return info;
    }

    /**
     * Returns an entry only for 99 or more flowers and only when the caller asks for one,
     * otherwise null. The count is shown in hundreds and is at least 1: 99 gives "送上1朵玫瑰", 250
     * gives 2, and 300 gives 3.
     */
    public static PublicChatInfo parseFlowerObj(RecvPresentSingerFlowerRespObj jsonRespObj, boolean chatNeedInfo) {
        if (isRainbowRose(jsonRespObj.flowerNum)) {
            if (chatNeedInfo) {
                PublicChatInfo info = new PublicChatInfo();
                info.account = jsonRespObj.presenterName;
                info.duduId = jsonRespObj.presenterId;
                info.date = new Date();
                StringBuilder sb = new StringBuilder();
                sb.append("送上");
                if (jsonRespObj.flowerNum % 100 == 0) {
                    sb.append(jsonRespObj.flowerNum / 100);
                } else {
                    int n = jsonRespObj.flowerNum / 100;
                    if (n < 1) {
                        n = 1;
                    }
                    sb.append(n);
                }
                sb.append("朵玫瑰");
                info.msg = sb.toString();
                info.type = InfoType.Flower;
                info.jsonRespObj = jsonRespObj;
                info.isMySelf = jsonRespObj.presenterId == CurrentUserInfo.getUID();
                return info;
            }
        }
        return null;
    }

    /**
     * The gift name comes from the app config's scene list when the id is known, and from the
     * payload's own sceneName otherwise. msg always starts with "送出" followed by the count, which
     * the numLength highlight depends on.
     */
    public static PublicChatInfo parseSceneObj(RecvPresentSingerSceneRespObj jsonRespObj) {
        PublicChatInfo info = new PublicChatInfo();
        info.account = jsonRespObj.presenterName;
        info.duduId = jsonRespObj.PresenterShowId;
        SceneJsonObj.SceneListItem sceneItem = DataCache.getInstance().getAppConfig().getSceneItem(jsonRespObj.sceneId);
        if (sceneItem != null) {
            info.msg = "送出" + jsonRespObj.sceneNum + "个" + sceneItem.prizeName;
        } else {
            info.msg = "送出" + jsonRespObj.sceneNum + "个" + jsonRespObj.sceneName;
        }

        info.date = new Date();
        info.type = InfoType.Gift;
        info.jsonRespObj = jsonRespObj;
        info.isMySelf = jsonRespObj.presenterId == CurrentUserInfo.getUID();
        info.numLength = Integer.toString(jsonRespObj.sceneNum).length();
        return info;
    }

    /**
     * Same pattern as gifts: the config package name when known, otherwise the name from
     * PackageRes. numLength is not set, and package rows do not use it.
     */
    public static PublicChatInfo parsePackageObj(NotifyPresentPackageRespObj jsonRespObj) {
        PublicChatInfo info = new PublicChatInfo();
        info.account = jsonRespObj.presenterName;
        info.duduId = jsonRespObj.presenterShowId;
        SceneJsonObj.PackageListItem packageItem = DataCache.getInstance().getAppConfig()
                .getPackageItem(jsonRespObj.packageId);
        if (packageItem != null) {
            info.msg = "送出" + jsonRespObj.packageNum + "个" + packageItem.packageName;
        } else {
            info.msg = "送出" + jsonRespObj.packageNum + "个" + PackageRes.getPackageRes(jsonRespObj.packageId);
        }
        info.date = new Date();
        info.type = InfoType.Package;
        info.jsonRespObj = jsonRespObj;
        info.isMySelf = jsonRespObj.presenterId == CurrentUserInfo.getUID();
        return info;
    }

    /**
     * Has no payload: the award text goes into msg and is rendered as "获得 " plus that text.
     */
    public static PublicChatInfo parseAwardObj(String account, String award) {
        PublicChatInfo info = new PublicChatInfo();
        info.account = account;
        info.msg = award;
        info.type = InfoType.Award;
        return info;
    }

    /**
     * The sender line uses the user's nickname, and the body is built entirely from the payload's
     * singer nickname. msg stays unset.
     */
    public static PublicChatInfo parseGuardObj(NotifyBroadcastOpenGuard jsonRespObj) {
        PublicChatInfo info = new PublicChatInfo();
        info.account = jsonRespObj.strUserNickname;
        info.jsonRespObj = jsonRespObj;
        info.type = InfoType.Guard;
        return info;
    }

    /**
     * msg is filled, but the Gift_Group body ignores it and reads name, count, group and scene id
     * from the payload.
     */
    public static PublicChatInfo parseContinueSceneObj(NotifyUserHitsEndRespData jsonRespObj) {
        PublicChatInfo info = new PublicChatInfo();
        info.account = jsonRespObj.userName;
        info.duduId = jsonRespObj.userOuterId;
        info.msg = "我送出了" + jsonRespObj.sceneNum + "个 x" + jsonRespObj.sceneGroup + "组的" + jsonRespObj.sceneName;
        info.date = new Date();
        info.type = InfoType.Gift_Group;
        info.jsonRespObj = jsonRespObj;
        info.isMySelf = jsonRespObj.userOuterId == CurrentUserInfo.getUID();
        return info;
    }

    /**
     * A null payload gives null instead of an entry. The body shows the congratulation text
     * followed by the task-start emoji.
     */
    public static PublicChatInfo parseRecvSingerTaskCompleteRespObj(RecvSingerTaskCompleteRespObj jsonRespObj) {
        if (jsonRespObj == null) {
            return null;
        } else {
            PublicChatInfo info = new PublicChatInfo();
            info.account = jsonRespObj.presenterName;
            info.duduId = jsonRespObj.presenterId;
            info.msg = "恭喜" + jsonRespObj.presenterName + "开启幸运转盘";
            info.date = new Date();
            info.type = InfoType.TASK;
            info.jsonRespObj = jsonRespObj;
            info.isMySelf = jsonRespObj.presenterId == CurrentUserInfo.getUID();
            return info;
        }
    }

    /**
     * Builds "在<door>获得了" followed by comma-separated awards. A null payload gives null.
     */
    public static PublicChatInfo parseFulinmenAwardInfoObj(FulinmenAwardInfoRespObj jsonRespObj) {
        if (jsonRespObj == null) {
            return null;
        } else {
            PublicChatInfo info = new PublicChatInfo();
            info.account = jsonRespObj.nickName;
            info.duduId = jsonRespObj.userShowId;
            StringBuffer msg = new StringBuffer("在");
            String[] name = new String[] { "幸运门", "运通门", "财富门 ", "吉祥门", "双喜门", "如意门", "五福门" };
            // doorType indexes the seven door names, valid from 0 to 6. Any other value falls back
            // to the generic "福临门".
            if (jsonRespObj.doorType >= 0 && jsonRespObj.doorType < name.length) {
                msg.append(name[jsonRespObj.doorType] + "获得了");
            } else {
                msg.append("福临门获得了");
            }

            FulinmenAwardInfoRespObj.Award awardList[] = jsonRespObj.awardList;
            // 嘟币 amounts are divided by 100 as floats, so 250 gives "2.5嘟币". 会员 amounts use
            // integer division into days, so 3000 gives "30天会员". Any other type prints the raw
            // number, two spaces, then the type name.
            for (int j = 0; j < awardList.length; j++) {
                if (awardList[j].awardType.equals("嘟币")) {
                    msg.append(awardList[j].awardNum / 100f + awardList[j].awardType + ",");
                } else if (awardList[j].awardType.equals("会员")) {
                    msg.append(awardList[j].awardNum / 100 + "天" + awardList[j].awardType + ",");
                } else {
                    msg.append(awardList[j].awardNum + "  " + awardList[j].awardType + ",");
                }
            }
            // Removes the trailing comma after the last award. With an empty award list it removes
            // the final "了" instead.
            msg.deleteCharAt(msg.length() - 1);
            info.msg = msg.toString();
            info.type = InfoType.Fulinmen;
            info.date = new Date();
            info.jsonRespObj = jsonRespObj;
            info.isMySelf = jsonRespObj.userId == CurrentUserInfo.getUID();
            return info;
        }
    }

    /**
     * 99 is the flower count from which a present counts as a rainbow rose, and it controls both
     * the chat entry and the colored-rose image.
     */
    public static boolean isRainbowRose(int num) {
        return num >= 99;
    }
}
