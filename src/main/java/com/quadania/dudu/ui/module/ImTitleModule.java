/*
 * Builds a reusable title bar from an existing layout: annotated fields are bound by InjectHelper,
 * either from the activity or from a supplied view, before anything else touches them. Every
 * constructor funnels into the six-argument one, which binds the views, applies back/edit/centre
 * visibility, sets the title and installs a default back action that finishes the activity with a
 * slide-out animation. The public setters then let a screen swap icons, text and click listeners
 * after construction.
 */
package com.quadania.dudu.ui.module;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.util.UtilImageText;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.util.McViewUtil;

public class ImTitleModule {
    // =============================== 公用 ======================================

    @ViewInject(id = R.id.title)
    public View container;

    // =============================== 标题文字 ======================================
    // 标题 标题显示
    @ViewInject(id = R.id.tv_title)
    public TextView tvTitle;

    // ===============================返回 btn======================================
    @ViewInject(id = R.id.btn_title1)
    public ImageButton btnBack;

    // ===============================  编辑 btn======================================
    @ViewInject(id = R.id.btn_title2)
    public ImageButton btnEdit;

    // ===============================  顶部middle显示 ======================================
    // 是否显示 LinearLayout
    @ViewInject(id = R.id.ll_center)
    public LinearLayout llCenter;

    // 三个按钮
    @ViewInject(id = R.id.btn_center1)
    public ImageButton btnCenter1;
    @ViewInject(id = R.id.btn_center2)
    public ImageButton btnCenter2;
    @ViewInject(id = R.id.btn_center3)
    public ImageButton btnCenter3;

    /**
     * Kept for finishing the screen on back, resolving string resources and rendering back-button
     * text.
     */
    Activity activity;

    public ImTitleModule(Activity activity) {
        // Empty title with back shown and edit and centre hidden, through the five-argument
        // constructor.
        this(activity, "");
    }

    // =============================== 构造函数 ======================================
    public ImTitleModule(Activity activity, String title) {
        this(activity, true, false, false, title);
    }

    public ImTitleModule(Activity activity, int titleResId) {
        // The resource is resolved to a String up front, so titleResId must name a string
        // resource.
        this(activity, true, false, false, activity.getString(titleResId));
    }

    public ImTitleModule(Activity activity, View contentView, String title) {
        // Unlike the other shortcuts, this one hides back and edit and shows the centre group, and
        // it binds views inside contentView.
        this(activity, contentView, false, false, true, title);
    }

    public ImTitleModule(Activity activity, boolean isShowBack, boolean isShowEdit, boolean isShowMiddle, String title) {
        this(activity, null, isShowBack, isShowEdit, isShowMiddle, title);
    }

    public ImTitleModule(Activity activity, View contentView, boolean isShowBack, boolean isShowEdit, boolean isShowMiddle, String title) {
        this.activity = activity;
        // Injection has to come first: showBack, showEdit, showCenter and setTitle all dereference
        // the bound fields. A null contentView searches the activity; otherwise only the given
        // view is searched.
        if (contentView == null) {
            InjectHelper.init(this, activity);
        } else {
            InjectHelper.init(this, contentView);
        }

        showBack(isShowBack);
        showEdit(isShowEdit);
        showCenter(isShowMiddle);
        setTitle(title);

        // Guarded because btnBack is left null when the layout has no btn_title1;
        // setBackClickListener later replaces this default listener.
        if (btnBack != null)
            btnBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v == btnBack) {
                        activity.finish();
                        // The slide animation is applied right after finish so the closing screen
                        // leaves with push_right_out.
                        activity.overridePendingTransition(R.anim.push_right_in,
                                R.anim.push_right_out);
                    }
                }
            });
    }

    // =============================== 标题文字 ======================================
    public void setTitle(String title) {
        // Only the exact text "消息" turns the title white; the colour is never set back, so later
        // titles on the same bar stay white.
        if ("消息".equals(title)) {
            tvTitle.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));
        }
        tvTitle.setText(title);
    }

    public void setTitle(int titleResId) {
        // This overload skips the colour check and leaves the single-line setting untouched.
        tvTitle.setText(titleResId);
    }

    public void setTitle(SpannableString spannableString) {
        // Multi-line is switched on for spanned titles and stays on for any later setTitle call.
        tvTitle.setSingleLine(false);
        tvTitle.setText(spannableString);
    }

    // =============================== 后退 按钮======================================

    public void showBack(boolean isShow) {
        McViewUtil.showORHiden(btnBack, isShow);
    }
    // =============================== 编辑 按钮======================================

    public void showEdit(boolean isShow) {
        McViewUtil.showORHiden(btnEdit, isShow);
    }

    public void setEditDrawable(int resId) {
        btnEdit.setImageResource(resId);
    }

    public void setEditClickListener(View.OnClickListener onClickListener) {
        btnEdit.setOnClickListener(onClickListener);
    }

    // =============================== 中间 按钮======================================
    public void showCenter(boolean isShow) {
        McViewUtil.showORHiden(llCenter, isShow);
    }
    // =============================== Back 按钮======================================

    public void setBackText(int resId) {
        setBackText(activity.getString(resId));
    }

    public void setBackText(String text) {
        // The text is drawn into a bitmap by UtilImageText and shown as the button image,
        // replacing any drawable set before.
        Bitmap b = UtilImageText.makeTextBitmap(activity, text);
        btnBack.setImageBitmap(b);
    }

    public void setBackDrawable(int resId) {
        btnBack.setImageResource(resId);
    }

    public void setBackClickListener(View.OnClickListener onClickListener) {
        btnBack.setOnClickListener(onClickListener);
    }

    // =============================== btnCenter1 ======================================

    public void setCenter1Drawable(int resId) {
        // The centre buttons take their drawable as a background, whereas back and edit use
        // setImageResource.
        btnCenter1.setBackgroundResource(resId);
    }

    // =============================== btnCenter2 ======================================

    public void setCneter2Drawable(int resId) {
        btnCenter2.setBackgroundResource(resId);
    }

    // =============================== btnCenter3 ======================================

    public void setCneter3Drawable(int resId) {
        btnCenter3.setBackgroundResource(resId);
    }

    public void setCenter1ClickListener(View.OnClickListener onClickListener) {
        btnCenter1.setOnClickListener(onClickListener);
    }

    public void setCenter2ClickListener(View.OnClickListener onClickListener) {
        btnCenter2.setOnClickListener(onClickListener);
    }

    public void setCenter3ClickListener(View.OnClickListener onClickListener) {
        btnCenter3.setOnClickListener(onClickListener);
    }
}
