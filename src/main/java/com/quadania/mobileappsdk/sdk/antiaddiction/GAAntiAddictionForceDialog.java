/*
 * Shows a full-screen anti-addiction notice that cannot be cancelled, with the panel and button
 * behaviour chosen by the type field. setType has to be called before the dialog is first shown,
 * because onCreate reads type once to pick the visible panel, the prompt text and the button
 * label. The button either just closes the dialog or stores an auto-login flag, finishes the host
 * activity and kills the process. dismiss also clears the shared GAAntiAddictionApi.isShowing
 * flag.
 */
package com.quadania.mobileappsdk.sdk.antiaddiction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.ResourceUtil;
import com.quadania.mobileappsdk.common.ZTSharedPrefs;

@Keep
public class GAAntiAddictionForceDialog extends GaBaseDialog {
    public static final String TAG = "GAAntiAddictionDialog";

    private Context context;

    /**
     * Default of 3 gives the GA panel with the app-ending button when setType is never called.
     */
    private int type = 3;

    public GAAntiAddictionForceDialog(Context context) {
        super(context);
        this.context = context;
        // Window features must be requested before content is set, so this runs here, ahead of
        // setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither the back key nor an outside touch closes the dialog, which leaves its button as
        // the way to close it from the screen.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // 设置背景
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplied on every start so the status and navigation bars are hidden while the dialog
        // is visible; with IMMERSIVE a swipe brings them back.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // The layout is chosen by the SDK's landscape setting, not by the current display metrics.
        if (IZTLibBase.getInstance().isLandscape()) {
            window.setContentView(ResourceUtil.getLayoutId(context, "evvenia_base_layout_antiaddiction_force"));
        } else {
            window.setContentView(ResourceUtil.getLayoutId(context, "evvenia_base_layout_antiaddiction_force_p"));
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager m = window.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        Display d = m.getDefaultDisplay();
        d.getMetrics(metrics);
        WindowManager.LayoutParams p = window.getAttributes();
        // -1 is MATCH_PARENT, so the window covers the whole screen and the transparent background
        // surrounds the inner panel.
        p.height = -1 ;
        p.width = -1;
        window.setAttributes(p);

        LinearLayout evvenia_base_id_antiaddiction_root_lin = (LinearLayout) findViewById(ResourceUtil.getId(context, "evvenia_base_id_antiaddiction_root_lin"));

        // The inner check swaps the sides when the metrics disagree with the configured
        // orientation, so landscape always uses the long side for width: 2400x1080 gives 1920x972,
        // and 1080x2400 gives the same 1920x972.
        if (IZTLibBase.getInstance().isLandscape()) {
            if (metrics.widthPixels > metrics.heightPixels) {
                evvenia_base_id_antiaddiction_root_lin.setLayoutParams(new LinearLayout.LayoutParams(
                        (int) (metrics.widthPixels * 0.8), (int) (metrics.heightPixels * 0.9) ));
            } else {
                evvenia_base_id_antiaddiction_root_lin.setLayoutParams(new LinearLayout.LayoutParams(
                        (int) (metrics.heightPixels * 0.8), (int) (metrics.widthPixels * 0.9) ));
            }
        } else {
            // In portrait the short side sets the width (0.94) and the long side sets the height
            // (0.65): 1080x2400 gives 1015x1560, and so does 2400x1080.
            if (metrics.widthPixels > metrics.heightPixels) {
                evvenia_base_id_antiaddiction_root_lin.setLayoutParams(new LinearLayout.LayoutParams(
                        (int) (metrics.heightPixels * 0.94), (int) (metrics.widthPixels * 0.65) ));
            } else {
                evvenia_base_id_antiaddiction_root_lin.setLayoutParams(new LinearLayout.LayoutParams(
                        (int) (metrics.widthPixels * 0.94), (int) (metrics.heightPixels * 0.65) ));
            }
        }

        Button evvenia_base_id_antiaddiction_btn_switch = (Button) findViewById(ResourceUtil.getId(context, "evvenia_base_id_antiaddiction_btn_switch"));
        evvenia_base_id_antiaddiction_btn_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first clears isShowing even on the early-return path.
                dismiss();
                // Types 8 and 18 only close the dialog; every other type ends the app.
                if (8 == type || 18 == type) {
                    return;
                }

                // The flag is written before the process is killed, since nothing runs after
                // killProcess.
                ZTSharedPrefs.putPair(context, "ga_is_auto_login", true);
                try {
                    // finish can fail when there is no current activity; that is ignored so the
                    // process is still killed.
                    IZTLibBase.getInstance().getActivity().finish();
                } catch (Throwable ignored) { }
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

        RelativeLayout evvenia_base_id_antiaddiction_rl_ga = (RelativeLayout) findViewById(ResourceUtil.getId(context, "evvenia_base_id_antiaddiction_rl_ga"));
        LinearLayout evvenia_base_id_antiaddiction_rl_channel = (LinearLayout) findViewById(ResourceUtil.getId(context, "evvenia_base_id_antiaddiction_rl_channel"));
        // Types 3, 8, 18 and 13 show the GA panel with the play-hours notice, and 12 shows the
        // channel panel asking for identity verification. Any other type leaves both panels as the
        // layout defines them.
        if (3 == type || 8 == type || 18 == type || 13 == type) {
            evvenia_base_id_antiaddiction_rl_ga.setVisibility(View.VISIBLE);
            evvenia_base_id_antiaddiction_rl_channel.setVisibility(View.GONE);

            TextView evvenia_base_id_antiaddiction_tv_prompt = (TextView) findViewById(ResourceUtil.getId(context, "evvenia_base_id_antiaddiction_tv_prompt"));
            // The colour resource is read as a string and inserted into all three font tags of the
            // HTML prompt.
            String fontColor = context.getString(ResourceUtil.getColorId(context, "evvenia_base_color_antiaddiction_prompt_deepentext"));
            evvenia_base_id_antiaddiction_tv_prompt.setText(Html.fromHtml(String.format(
                            "仅在<font color=\'%s\'>周五、周六、周日和法定节假日</font><br>" +
                                    "每日<font color=\'%s\'>20时至21时</font>向未成年人<br>" +
                                    "提供<font color=\'%s\'>1小时</font>网络游戏服务",
                    fontColor, fontColor, fontColor))
            );

            // The button is relabelled for the types whose click only closes the dialog.
            if (8 == type || 18 == type) {
                evvenia_base_id_antiaddiction_btn_switch.setText(ResourceUtil.getStringId(context, "evvenia_base_string_antiaddiction_ok"));
            }
        } else if (12 == type) {
            evvenia_base_id_antiaddiction_rl_ga.setVisibility(View.GONE);
            evvenia_base_id_antiaddiction_rl_channel.setVisibility(View.VISIBLE);
            TextView evvenia_base_id_antiaddiction_tv_channel_prompt = (TextView) findViewById(ResourceUtil.getId(context, "evvenia_base_id_antiaddiction_tv_channel_prompt"));
            evvenia_base_id_antiaddiction_tv_channel_prompt.setText("请先完成实名认证，再继续游戏");
        }

        initBottomBg();
    }

    @Override
    public void dismiss() {
        // The shared flag is cleared on every dismissal, including the one made by the button.
        super.dismiss();
        GAAntiAddictionApi.isShowing = false;
    }
}
