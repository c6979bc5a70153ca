/*
 * Shows a full-screen consent dialog that cannot be cancelled. It presents the privacy terms and,
 * when the user config lists permission keys, a list of permission rows, then reports the user's
 * choice through a registered callback. onCreate picks one of three layouts from the config and
 * the screen orientation. It then calls initView to bind views and load resources, initPrivate to
 * turn policy names in two text blocks into colored links, an optional list builder, and finally
 * initData to wire the buttons. A static flag on GAAntiAddictionApi is set while the dialog is
 * built and cleared on dismiss.
 */
package com.quadania.mobileappsdk.sdk.permission;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.ResourceUtil;
import com.quadania.mobileappsdk.common.ZTConsts;
import com.quadania.mobileappsdk.common.ZTSharedPrefs;
import com.quadania.mobileappsdk.log.GiantSDKLog;
import com.quadania.mobileappsdk.sdk.antiaddiction.GAAntiAddictionApi;
import com.quadania.mobileappsdk.sdk.antiaddiction.GaBaseDialog;
import com.quadania.mobileappsdk.utils.RegexUtils;
import com.quadania.mobileappsdk.utils.ToastUtils;

@Keep
public class GAPrivacyDialog extends GaBaseDialog {

    /**
     * Preference key that the agree button stores as true after a confirmed acceptance;
     * disagreeing never writes it.
     */
    public final static String GIANT_USER_AGREE_PRIVACY = "giant_user_agree_privacy";
    public final static String TAG="GAPrivacyDialog";
    protected Context context;
    protected Button disAgreePrivacy;
    protected Button agreePrivacy;
    private TextView evvenia_base_id_tv_privacy_content;
    private CheckBox evvenia_base_id_privacy_check_box;
    private TextView evvenia_base_id_privacy_check_text;
    private String service_rule_url;
    private String privacy_rule_url;
    private String privacy_kids_rule_url;
    private String serviceRule;
    private String privacyRule;
    private String childrenRule;
    private GAPrivacyResultCallBack gaPrivacyResultCallBack;
    /**
     * Default list of permission keys; onCreate always replaces it with the split config value
     * before any list is built.
     */
    String permissions[] = new String[]{"201"};
    /**
     * titles, contents, keys and images are parallel arrays loaded in initView: index k in keys
     * selects the row title, description and drawable name at the same index, so the other three
     * must have at least as many entries as keys.
     */
    private String[] titles;
    private String[] contents;
    private String[] keys;
    private String[] images;
    private LinearLayout evvenia_base_id_private_permission_ll;
    private TextView evvenia_base_id_tv_privacy_content_end;


    /**
     * The dialog has no title, and both the back key and outside touches are disabled, so the two
     * buttons are the only ways to close it.
     */
    public GAPrivacyDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
    }

    /**
     * Reapplies immersive full-screen flags each time the dialog starts, hiding the status and
     * navigation bars over the dialog window.
     */
    @Override
    protected void onStart() {
        super.onStart();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

     /**
      * Resolves a view id by resource name at runtime and casts to whatever type the caller
      * assigns. The cast is unchecked, so a view of the wrong type fails with ClassCastException
      * where the result is used, not here.
      */
     public <T> T findCastViewById(String idName) {
        return (T) findViewById(ResourceUtil.getId(context, idName));
     }

    /**
     * Builds the content in a fixed order: initView must run first because initPrivate, the list
     * builders and initData all use the views, strings and arrays it loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Reads the permission key list from the user config, split with a regex for a literal
        // pipe, for example a value of a|b gives the keys a and b.
        permissions = RegexUtils.getSplits(IZTLibBase.getUserInfo().get("config.permission.list"), "\\|");
        // Falls back to the layout without a permission list when the split yields nothing or the
        // raw config value is empty; only this branch skips the list builders.
        if (permissions==null||permissions.length==0|| TextUtils.isEmpty(IZTLibBase.getUserInfo().get("config.permission.list"))){//没有权限相关信息
            setContentView(ResourceUtil.getLayoutId(context, "evvenia_base_layout_privacy_no_permission"));
            initView();
            initPrivate();
        }else {
            // With permissions present, the landscape layout and its row builder are used when the
            // library reports landscape, otherwise the portrait variants ending in _p.
            if (IZTLibBase.getInstance().isLandscape())//横屏
            {
                setContentView(ResourceUtil.getLayoutId(context, "evvenia_base_layout_privacy"));
                initView();
                initPrivate();
                initPermissionList();
            }
            else {
                setContentView(ResourceUtil.getLayoutId(context, "evvenia_base_layout_privacy_p"));
                initView();
                initPrivate();
                initPPermissionList();
            }
        }

        // Buttons are wired last, after whichever layout above has supplied them.
        initData();
        initBottomSmallBg();
    }

    /**
     * Shared by every instance because it is static, so a click on any dialog counts against the
     * same 800 ms window.
     */
    @SuppressWarnings("all")
    private static long lastClickTime;
    /**
     * Returns true when less than 800 ms has passed since the last accepted click, and then does
     * not update the timestamp. For example, clicks at 1000, 1500 and 1900 ms give gaps of 500
     * (rejected) and 900 measured from 1000 (accepted, new timestamp 1900). A gap of zero, or a
     * negative gap after a clock change, counts as accepted.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if ( 0 < timeD && timeD < 800 ) {
            GiantSDKLog.getInstance().d("主人，慢点儿敲......");
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Disagree closes the dialog immediately with no throttle and stores nothing; the callback, if
     * any, runs after dismiss.
     */
    protected void initData() {
        disAgreePrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (gaPrivacyResultCallBack != null) {
                    gaPrivacyResultCallBack.disagree();
                }
            }
        });
        agreePrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The throttle runs before the checkbox test, so even a tap with the box unchecked
                // resets the timer, and a second tap within 800 ms is silently ignored.
                if (isFastDoubleClick()) {
                    return;
                }
                // Without the checkbox ticked, the agree button only shows a toast and the dialog
                // stays open.
                if (!evvenia_base_id_privacy_check_box.isChecked()) {
                    ToastUtils.showToast(context, ResourceUtil.getStringId(context, "evvenia_base_string_need_private_read"), Toast.LENGTH_SHORT);
                    return;
                }
                dismiss();
                // The agreement flag is persisted before the callback, so code reached from
                // agree() can already read it.
                ZTSharedPrefs.putPair(context,GIANT_USER_AGREE_PRIVACY,true);
                if (gaPrivacyResultCallBack != null) {
                    gaPrivacyResultCallBack.agree();
                }
            }
        });
    }

    /**
     * Sets the shared showing flag as soon as the views are bound; dismiss clears it. The four
     * permission arrays are looked up by name with getIdentifier, so a missing array resource
     * fails here at runtime.
     */
    protected void initView() {
        GAAntiAddictionApi.isShowing=true;
        titles = getContext().getResources().getStringArray(getContext().getResources().getIdentifier("evvenia_base_string_permission_title","array",getContext().getPackageName()));
        contents = getContext().getResources().getStringArray(getContext().getResources().getIdentifier("evvenia_base_string_permission_value","array",getContext().getPackageName()));
        keys = getContext().getResources().getStringArray(getContext().getResources().getIdentifier("evvenia_base_string_permission_name","array",getContext().getPackageName()));
        images = getContext().getResources().getStringArray(getContext().getResources().getIdentifier("evvenia_base_string_permission_icon","array",getContext().getPackageName()));
        disAgreePrivacy = (Button) findCastViewById("evvenia_base_privacy_dis_agree");
        agreePrivacy = (Button) findCastViewById("evvenia_base_privacy_agree");
        evvenia_base_id_tv_privacy_content = (TextView) findCastViewById("evvenia_base_id_tv_privacy_content");
        evvenia_base_id_privacy_check_box = (CheckBox) findCastViewById("evvenia_base_id_privacy_check_box");
        evvenia_base_id_privacy_check_text = (TextView) findCastViewById("evvenia_base_id_privacy_check_text");
        // The three URLs and the three policy names are fixed resource strings. Each name must
        // appear verbatim inside the longer text that initPrivate links, because it is located
        // with indexOf.
        service_rule_url = context.getString(ResourceUtil.getStringId(context, "evvenia_base_string_service_rule_url"));
        privacy_rule_url = context.getString(ResourceUtil.getStringId(context, "evvenia_base_string_privacy_rule_url"));
        privacy_kids_rule_url = context.getString(ResourceUtil.getStringId(context, "evvenia_base_string_privacy_child_url"));
        serviceRule = context.getString(ResourceUtil.getStringId(context, "evvenia_base_string_privacy_user_policy"));
        privacyRule = context.getString(ResourceUtil.getStringId(context, "evvenia_base_string_privacy_policy"));
        childrenRule = context.getString(ResourceUtil.getStringId(context, "evvenia_base_string_kids_policy"));
    }

    /**
     * Adds one row per config key that matches an entry in keys, in config order. Unknown keys add
     * nothing, and a key repeated in the config adds its row again. This runs only for the
     * landscape layout.
     */
    public void initPermissionList() {

        evvenia_base_id_private_permission_ll = (LinearLayout) findCastViewById("evvenia_base_id_private_permission_ll");
        evvenia_base_id_tv_privacy_content_end = (TextView) findCastViewById("evvenia_base_id_tv_privacy_content_end");
        for (int i=0;i<permissions.length;i++){
            String key = permissions[i];
            for (int k=0;k<keys.length;k++){
                if(key.equals(keys[k])){
                    initItem(k);
                }
            }
        }
        // The list's layout params are cast to FrameLayout params, so its parent in the landscape
        // layout must be a FrameLayout. They are changed in place during onCreate, before the
        // first layout pass.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) evvenia_base_id_private_permission_ll.getLayoutParams();

        // Fewer than six rows are centered in the frame; six or more keep the gravity from the
        // layout file.
        if(evvenia_base_id_private_permission_ll.getChildCount()<6){
            params.gravity= Gravity.CENTER;
        }
    }

    /**
     * Portrait counterpart of initPermissionList: the same matching and centering rule, but each
     * row is inflated from the _p item layout through initPItem.
     */
    public void initPPermissionList() {

        evvenia_base_id_private_permission_ll = (LinearLayout) findCastViewById("evvenia_base_id_private_permission_ll");
        evvenia_base_id_tv_privacy_content_end = (TextView) findCastViewById("evvenia_base_id_tv_privacy_content_end");
        for (int i=0;i<permissions.length;i++){
            String key = permissions[i];
            for (int k=0;k<keys.length;k++){
                if(key.equals(keys[k])){
                    initPItem(k);
                }
            }
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) evvenia_base_id_private_permission_ll.getLayoutParams();

        if(evvenia_base_id_private_permission_ll.getChildCount()<6){
            params.gravity= Gravity.CENTER;
        }
    }


    /**
     * Chooses how many policy links to show from two config switches. Only the exact value "1"
     * turns a switch on, and the children switch is read only when the privacy switch is on. Both
     * on gives three links, the privacy switch alone gives two, and anything else gives only the
     * privacy policy link.
     */
    public void initPrivate(){
        String privacy_switch = IZTLibBase.getUserInfo().get(ZTConsts.Config.CONFIG_USER_PRIVACY_SWITCH);
        String kids_switch = IZTLibBase.getUserInfo().get(ZTConsts.Config.CONFIG_CHILDREN_PRIVACY_SWITCH);

        if(!TextUtils.isEmpty(privacy_switch)&&"1".equals(privacy_switch)){
            if(!TextUtils.isEmpty(kids_switch)&&"1".equals(kids_switch)){
                //高亮用户协议、隐私政策和儿童隐私政策
                initPrivateTop3();
                initPrivateBottom3();
            }else {
                //高亮用户协议和隐私政策
                initPrivateTop2();
                initPrivateBottom2();
            }
        }else {
            //只高亮隐私政策
            initPrivateTop1();
            initPrivateBottom1();
        }
    }

    /**
     * Links the privacy policy name inside the channel variant of the main text. indexOf finds
     * only the first occurrence, and the name must be present: a result of -1 would give setSpan a
     * negative start.
     */
    public void initPrivateTop1(){
        String privacy = context.getString(ResourceUtil.getStringId(context, "evvenia_base_string_privacy_channel_content"));
        int start2 = privacy.indexOf(privacyRule);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(privacy);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The link opens the policy URL with the current platform appended as a channel_id
                // query parameter, read at click time rather than when the span is built.
                IZTLibBase.getInstance().openBaseWeb(privacy_rule_url+"?channel_id="+(IZTLibBase.getInstance().getPlatform()));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(ResourceUtil.getColorId(context, "evvenia_base_color_privacy_policy")));
            }
        }, start2, start2+privacyRule.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes touches on the text to the ClickableSpan objects;
        // without it the links would be colored but inert. The transparent highlight color removes
        // the tinted background shown while a link is pressed.
        evvenia_base_id_tv_privacy_content.setMovementMethod(LinkMovementMethod.getInstance());
        evvenia_base_id_tv_privacy_content.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        evvenia_base_id_tv_privacy_content.setText(spannableStringBuilder);
    }

    /**
     * Two-link version for the main text: the service terms and the privacy policy. Each span runs
     * from the first index of its name for that name's length, so if the two names overlap in the
     * text, both spans cover the shared characters.
     */
    public void initPrivateTop2(){
        String privacy = context.getString(ResourceUtil.getStringId(context, "evvenia_base_string_privacy_content"));
        int start2 = privacy.indexOf(serviceRule);
        int start3 = privacy.indexOf(privacyRule);
        // The start array only groups the indexes found above; entry 0 is the service terms and
        // entry 1 is the privacy policy.
        int[] start = {start2, start3};
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(privacy);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                IZTLibBase.getInstance().openBaseWeb(service_rule_url+"?channel_id="+(IZTLibBase.getInstance().getPlatform()));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(ResourceUtil.getColorId(context, "evvenia_base_color_privacy_policy")));
            }
        }, start[0], start[0]+serviceRule.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                IZTLibBase.getInstance().openBaseWeb(privacy_rule_url+"?channel_id="+(IZTLibBase.getInstance().getPlatform()));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(ResourceUtil.getColorId(context, "evvenia_base_color_privacy_policy")));
            }
        }, start[1], start[1]+privacyRule.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        evvenia_base_id_tv_privacy_content.setMovementMethod(LinkMovementMethod.getInstance());
        evvenia_base_id_tv_privacy_content.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        evvenia_base_id_tv_privacy_content.setText(spannableStringBuilder);
    }

    /**
     * Three-link version for the main text that adds the children's policy, read from a separate
     * resource text that must contain all three names.
     */
    public void initPrivateTop3(){
        String privacy = context.getString(ResourceUtil.getStringId(context, "evvenia_base_string_privacy_content_children"));
        int start2 = privacy.indexOf(serviceRule);
        int start3 = privacy.indexOf(privacyRule);
        // Found with indexOf like the others. If the children's name contains the privacy name,
        // indexOf may land inside it, so the wording in the resource text decides which span is
        // hit first.
        int start4 = privacy.indexOf(childrenRule);
        int[] start = {start2, start3,start4};
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(privacy);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                IZTLibBase.getInstance().openBaseWeb(service_rule_url+"?channel_id="+(IZTLibBase.getInstance().getPlatform()));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(ResourceUtil.getColorId(context, "evvenia_base_color_privacy_policy")));
            }
        }, start[0], start[0]+serviceRule.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                IZTLibBase.getInstance().openBaseWeb(privacy_rule_url+"?channel_id="+(IZTLibBase.getInstance().getPlatform()));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(ResourceUtil.getColorId(context, "evvenia_base_color_privacy_policy")));
            }
        }, start[1], start[1]+privacyRule.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The children's link uses its own URL and the same channel_id suffix as the other
                // two links.
                IZTLibBase.getInstance().openBaseWeb(privacy_kids_rule_url+"?channel_id="+(IZTLibBase.getInstance().getPlatform()));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(ResourceUtil.getColorId(context, "evvenia_base_color_privacy_policy")));
            }
        }, start[2], start[2]+childrenRule.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        evvenia_base_id_tv_privacy_content.setMovementMethod(LinkMovementMethod.getInstance());
        evvenia_base_id_tv_privacy_content.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        evvenia_base_id_tv_privacy_content.setText(spannableStringBuilder);
    }

    /**
     * Same one-link build as initPrivateTop1, but applied to the label beside the checkbox and
     * taken from the channel variant of the bottom text.
     */
    public void initPrivateBottom1(){
        String privacy = context.getString(ResourceUtil.getStringId(context, "evvenia_base_string_private_bottom_channel_read"));
        int start2 = privacy.indexOf(privacyRule);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(privacy);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                IZTLibBase.getInstance().openBaseWeb(privacy_rule_url+"?channel_id="+(IZTLibBase.getInstance().getPlatform()));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(ResourceUtil.getColorId(context, "evvenia_base_color_privacy_policy")));
            }
        }, start2, start2+privacyRule.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        evvenia_base_id_privacy_check_text.setMovementMethod(LinkMovementMethod.getInstance());
        evvenia_base_id_privacy_check_text.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        evvenia_base_id_privacy_check_text.setText(spannableStringBuilder);
    }

    /**
     * Two-link label for the checkbox, with the service terms and privacy policy linked in the
     * bottom text.
     */
    public void initPrivateBottom2(){
        String privacy = context.getString(ResourceUtil.getStringId(context, "evvenia_base_string_private_bottom_read"));
        int start2 = privacy.indexOf(serviceRule);
        int start3 = privacy.indexOf(privacyRule);
        int[] start = {start2, start3};
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(privacy);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                IZTLibBase.getInstance().openBaseWeb(service_rule_url+"?channel_id="+(IZTLibBase.getInstance().getPlatform()));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(ResourceUtil.getColorId(context, "evvenia_base_color_privacy_policy")));
            }
        }, start[0], start[0]+serviceRule.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                IZTLibBase.getInstance().openBaseWeb(privacy_rule_url+"?channel_id="+(IZTLibBase.getInstance().getPlatform()));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(ResourceUtil.getColorId(context, "evvenia_base_color_privacy_policy")));
            }
        }, start[1], start[1]+privacyRule.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        evvenia_base_id_privacy_check_text.setMovementMethod(LinkMovementMethod.getInstance());
        evvenia_base_id_privacy_check_text.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        evvenia_base_id_privacy_check_text.setText(spannableStringBuilder);
    }

    /**
     * Three-link label for the checkbox. Its source text, like the top text, must contain the
     * service, privacy and children's names.
     */
    public void initPrivateBottom3(){
        String privacy = context.getString(ResourceUtil.getStringId(context, "evvenia_base_string_private_bottom_read_children"));
        int start2 = privacy.indexOf(serviceRule);
        int start3 = privacy.indexOf(privacyRule);
        int start4 = privacy.indexOf(childrenRule);
        int[] start = {start2, start3,start4};
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(privacy);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                IZTLibBase.getInstance().openBaseWeb(service_rule_url+"?channel_id="+(IZTLibBase.getInstance().getPlatform()));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(ResourceUtil.getColorId(context, "evvenia_base_color_privacy_policy")));
            }
        }, start[0], start[0]+serviceRule.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                IZTLibBase.getInstance().openBaseWeb(privacy_rule_url+"?channel_id="+(IZTLibBase.getInstance().getPlatform()));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(ResourceUtil.getColorId(context, "evvenia_base_color_privacy_policy")));
            }
        }, start[1], start[1]+privacyRule.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                IZTLibBase.getInstance().openBaseWeb(privacy_kids_rule_url+"?channel_id="+(IZTLibBase.getInstance().getPlatform()));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(ResourceUtil.getColorId(context, "evvenia_base_color_privacy_policy")));
            }
        }, start[2], start[2]+childrenRule.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        evvenia_base_id_privacy_check_text.setMovementMethod(LinkMovementMethod.getInstance());
        evvenia_base_id_privacy_check_text.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        evvenia_base_id_privacy_check_text.setText(spannableStringBuilder);
    }

    /**
     * Inflates a single landscape row for array index k and appends it to the list. It is inflated
     * with a null parent, so the row's root layout params from XML are not applied when it is
     * added. images[k] is a drawable name resolved at runtime, not a resource id.
     */
    public void initItem(int k){
        View inflate = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "evvenia_base_layout_permission_list_item"), null);
        ImageView item_iv = (ImageView)inflate.findViewById(ResourceUtil.getId(context, "evvenia_base_id_permission_item_iv"));
        TextView item_tv_title = (TextView)inflate.findViewById(ResourceUtil.getId(context, "evvenia_base_id_permission_item_tv_title"));
        TextView item_tv_content = (TextView)inflate.findViewById(ResourceUtil.getId(context, "evvenia_base_id_permission_item_tv_content"));
        item_iv.setImageResource(ResourceUtil.getDrawableId(context,images[k]));
        item_tv_title.setText(titles[k]);
        item_tv_content.setText(contents[k]);
        evvenia_base_id_private_permission_ll.addView(inflate);
    }

    /**
     * Portrait row builder; identical to initItem except for the item layout it inflates.
     */
    public void initPItem(int k){
        View inflate = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "evvenia_base_layout_permission_list_item_p"), null);
        ImageView item_iv = (ImageView)inflate.findViewById(ResourceUtil.getId(context, "evvenia_base_id_permission_item_iv"));
        TextView item_tv_title = (TextView)inflate.findViewById(ResourceUtil.getId(context, "evvenia_base_id_permission_item_tv_title"));
        TextView item_tv_content = (TextView)inflate.findViewById(ResourceUtil.getId(context, "evvenia_base_id_permission_item_tv_content"));
        item_iv.setImageResource(ResourceUtil.getDrawableId(context,images[k]));
        item_tv_title.setText(titles[k]);
        item_tv_content.setText(contents[k]);
        evvenia_base_id_private_permission_ll.addView(inflate);
    }

    /**
     * Clears the shared showing flag after the window closes. Both buttons close through here, so
     * the flag drops whichever choice is made.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        GAAntiAddictionApi.isShowing=false;
    }

    /**
     * Holds a single callback and replaces any earlier one. A null value is allowed: both click
     * handlers check for null before calling it.
     */
    public void registerLoginCallback(GAPrivacyResultCallBack gaLoginResultCallBack) {
        this.gaPrivacyResultCallBack = gaLoginResultCallBack;
    }

    /**
     * agree() runs only after the box was ticked, the dialog dismissed and the preference saved;
     * disagree() runs right after dismiss.
     */
    public interface GAPrivacyResultCallBack {
        void agree();

        void disagree();
    }

}
