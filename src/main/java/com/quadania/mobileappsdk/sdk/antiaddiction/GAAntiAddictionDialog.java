/*
 * Full-screen modal dialog whose content depends on a type set before it is shown. Types 5, 6 and
 * 7 show a policy prompt with type-specific highlighted text. Type 1 shows a real-name prompt with
 * the limit and remaining minutes. Type 14 shows a channel prompt. Button handlers dismiss the
 * dialog, and one of them moves on to the real-name view through GAAntiAddictionApi. Dismissing
 * always clears the API's shared isShowing flag.
 */
package com.quadania.mobileappsdk.sdk.antiaddiction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.quadania.mobileappsdk.common.ResourceUtil;
import com.quadania.mobileappsdk.sdk.ZTBuriedPoint;

/**
 * 防沉迷弹框
 */
@Keep
public class GAAntiAddictionDialog extends GaBaseDialog {
    public static final String TAG = "GAAntiAddictionDialog";
    private Context context;
    /**
     * -1 matches no branch in onCreate, so an unset type leaves only the bottom background set up.
     */
    private int type = -1;

    public GAAntiAddictionDialog(Context context) {
        super(context);
        this.context = context;

        // Not cancellable by back or outside touch, so the dialog closes only through its buttons.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applied on every start to hide status and navigation bars; immersive mode keeps them
        // hidden until the user swipes.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * Must be called before show, since onCreate reads type to pick the layout.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setLayout(layoutParams.width, layoutParams.height);

        // Each branch calls setContentView with its own layout; types outside 1, 5, 6, 7 and 14
        // get no content layout.
        if (5 == type || 6 == type || 7 == type) {
            initPromptView();
        } else if (1 == type) {
            initRealNamePromptView();
        } else if (14 == type) {
            initChannelPromptView();
        }

        // Runs after the layout is chosen, so it can find views from whichever layout was set.
        initBottomSmallBg();
    }

    private void initPromptView() {
        setContentView(ResourceUtil.getLayoutId(context, "evvenia_base_layout_antiaddiction"));

        TextView mTVPrompt = findViewById(ResourceUtil.getId(context, "evvenia_base_id_antiaddiction_tv_prompt"));
        Button mBtnOk = findViewById(ResourceUtil.getId(context, "evvenia_base_id_antiaddiction_btn_ok"));

        mBtnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        String _policy = context.getString(ResourceUtil.getStringId(context, "evvenia_base_string_antiaddiction_policy"));
        String _deepColor = context.getString(ResourceUtil.getColorId(context, "evvenia_base_color_antiaddiction_prompt_deepentext"));
        String _policyMinorRecharge = "";

        if (5 == type) {
            _policyMinorRecharge = context.getString(ResourceUtil.getStringId(context, "evvenia_base_string_antiaddiction_policy_minorrecharge1"));

        } else if (6 == type) {
            _policyMinorRecharge = context.getString(ResourceUtil.getStringId(context, "evvenia_base_string_antiaddiction_policy_minorrecharge2"));

        } else if (7 == type) {
            _policyMinorRecharge = context.getString(ResourceUtil.getStringId(context, "evvenia_base_string_antiaddiction_policy_minorrecharge3"));
        }

        // The policy text is shown plain, followed by a comma and the type-specific text in the
        // deep colour rendered through an HTML font tag.
        mTVPrompt.setText(Html.fromHtml(String.format("%s，<font color='%s'>%s</font>", _policy, _deepColor, _policyMinorRecharge)));
    }

    private void initRealNamePromptView() {
        ZTBuriedPoint.sdkBuriedPoint("10012", "");
        setContentView(ResourceUtil.getLayoutId(context, "evvenia_base_layout_antiaddiction_jump"));

        TextView mTVPrompt = findViewById(ResourceUtil.getId(context, "evvenia_base_id_antiaddiction_tv_prompt"));
        Button mBtnRegistration = findViewById(ResourceUtil.getId(context, "evvenia_base_id_antiaddiction_btn_registration"));
        Button mBtnConfirm = findViewById(ResourceUtil.getId(context, "evvenia_base_id_antiaddiction_btn_confirm"));

        mBtnRegistration.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (1 == type) {
                    ZTBuriedPoint.sdkBuriedPoint("11052", "");
                }
                dismiss();
                // Dismiss runs first so isShowing is false; otherwise the API call would be
                // ignored. Type 4 then opens the real-name dialog.
                GAAntiAddictionApi.getInstance().gotoAntiAddictionView(context, 4);
            }
        });

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (1 == type) {
                    ZTBuriedPoint.sdkBuriedPoint("11053", "");
                }
                dismiss();
            }
        });

        String _policy = context.getString(ResourceUtil.getStringId(context, "evvenia_base_string_antiaddiction_policy1"));
        String _deepColor = context.getString(ResourceUtil.getColorId(context, "evvenia_base_color_antiaddiction_prompt_deepentext"));

        // With duration 0 only the one-hour limit is highlighted. With duration 30 a second
        // sentence follows with "30分钟。" highlighted.
        if (1 == type) {
            if (GAAntiAddictionApi.duration == 0) {
                mTVPrompt.setText(Html.fromHtml(String.format("%s<font color='%s'>%s</font>", _policy, _deepColor, "1小时。")));
            } else {
                String _policy2 = context.getString(ResourceUtil.getStringId(context, "evvenia_base_string_antiaddiction_policy5"));
                mTVPrompt.setText(Html.fromHtml(String.format("%s<font color='%s'>%s</font>，%s<font color='%s'>%s</font>", _policy, _deepColor, "1小时", _policy2, _deepColor, GAAntiAddictionApi.duration + "分钟。")));
            }
        }

        final TextView mTVPromptRealname = findViewById(ResourceUtil.getId(context, "evvenia_base_id_antiaddiction_tv_prompt_realname"));
        String _dynamicPrompt = context.getString(ResourceUtil.getStringId(context, "evvenia_base_string_antiaddiction_registration_prompt"));
        String _deepKey = context.getString(ResourceUtil.getStringId(context, "evvenia_base_string_antiaddiction_registration_prompt_deep"));

        // An empty key shows the prompt as-is. Otherwise the key is highlighted in the text around
        // it.
        if (TextUtils.isEmpty(_deepKey)) {
            mTVPromptRealname.setText(_dynamicPrompt);
        } else {
            String _fmt = _dynamicPrompt;
            // split treats _deepKey as a regular expression. The prompt must contain the key with
            // text after it so _split[1] exists.
            String[] _split = _fmt.split(_deepKey);
            String _dynamicPrompt_Html = String.format("%s<font color='%s'>%s</font>%s", _split[0], _deepColor, _deepKey, _split[1]);
            mTVPromptRealname.setText(Html.fromHtml(_dynamicPrompt_Html));
        }

    }

    private void initChannelPromptView() {
        setContentView(ResourceUtil.getLayoutId(context, "evvenia_base_layout_antiaddiction_channel"));

        TextView mTVPrompt = findViewById(ResourceUtil.getId(context, "evvenia_base_id_antiaddiction_tv_prompt"));
        Button mBtnConfirm = findViewById(ResourceUtil.getId(context, "evvenia_base_id_antiaddiction_btn_confirm"));

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        String _policyMinorRecharge = context.getString(ResourceUtil.getStringId(context, "evvenia_base_string_antiaddiction_policy_minorrecharge4"));
        String _policy = context.getString(ResourceUtil.getStringId(context, "evvenia_base_string_antiaddiction_policy"));
        String _deepColor = context.getString(ResourceUtil.getColorId(context, "evvenia_base_color_antiaddiction_prompt_deepentext"));

        mTVPrompt.setText(Html.fromHtml(String.format("%s，<font color='%s'>%s</font>", _policy, _deepColor, _policyMinorRecharge)));


    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears the API's gate on every dismissal, button-driven or dismissed by the API, so the
        // next gotoAntiAddictionView call can open a dialog.
        GAAntiAddictionApi.isShowing = false;
    }

}
