/*
 * Copies views from a dialog layout into fields of a WiFiGiftPackageDialog, and later clears them,
 * using ButterKnife's Unbinder contract. The constructor looks up each view by resource id under
 * the given root view and stores it in the target's matching field. unbind nulls every one of
 * those fields and then drops its own reference to the target. The two calls must run in that
 * order: construction first, then a single unbind.
 */
package com.quadania.dudu.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadania.dudu.R;

/**
 * T is bounded by WiFiGiftPackageDialog, so the same binding also serves subclasses of that
 * dialog, whose inherited fields get filled.
 */
public class WiFiGiftPackageDialog_ViewBinding<T extends WiFiGiftPackageDialog> implements Unbinder {
    /**
     * Set for the whole time the views are bound; null after unbind, which is how a second unbind
     * is detected.
     */
    protected T target;

    /**
     * Runs on the UI thread with source as the inflated root of the dialog. Each lookup fails with
     * an exception if the id is missing or the view is of another class, and the quoted "field
     * '...'" text names the field in that error.
     */
    @UiThread
    public WiFiGiftPackageDialog_ViewBinding(T target, View source) {
        this.target = target;

        // Field names do not always match ids (mTop1 is bound to wifi_gift_top1, mMiddler to
        // wifi_gift_middle_phone), so renaming either the field or the layout id means editing the
        // matching line here.
        target.ll_gift_vip = Utils.findRequiredViewAsType(source, R.id.ll_gift_vip, "field 'll_gift_vip'", LinearLayout.class);
        target.ll_take_place = Utils.findRequiredViewAsType(source, R.id.ll_take_place, "field 'll_take_place'", LinearLayout.class);
        target.text_wifi_gift_vip = Utils.findRequiredViewAsType(source, R.id.text_wifi_gift_vip, "field 'text_wifi_gift_vip'", TextView.class);
        target.text_wifi_gift_car = Utils.findRequiredViewAsType(source, R.id.text_wifi_gift_car, "field 'text_wifi_gift_car'", TextView.class);
        target.text_wifi_gift_flower = Utils.findRequiredViewAsType(source, R.id.text_wifi_gift_flower, "field 'text_wifi_gift_flower'", TextView.class);
        target.mTop1 = Utils.findRequiredViewAsType(source, R.id.wifi_gift_top1, "field 'mTop1'", RelativeLayout.class);
        target.rl_play = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'rl_play'", RelativeLayout.class);
        target.rl_receive = Utils.findRequiredViewAsType(source, R.id.rl_receive, "field 'rl_receive'", RelativeLayout.class);
        target.wifi_gift_play_btn = Utils.findRequiredViewAsType(source, R.id.wifi_gift_play_btn, "field 'wifi_gift_play_btn'", ImageView.class);
        target.mMiddler = Utils.findRequiredViewAsType(source, R.id.wifi_gift_middle_phone, "field 'mMiddler'", RelativeLayout.class);
        target.mAboveBg = Utils.findRequiredViewAsType(source, R.id.wifi_gift_above_bg, "field 'mAboveBg'", ImageView.class);
        target.mSmart = Utils.findRequiredViewAsType(source, R.id.wifi_gift_smart, "field 'mSmart'", ImageView.class);
        target.mVip = Utils.findRequiredViewAsType(source, R.id.wifi_gift_vip, "field 'mVip'", ImageView.class);
        target.mRose = Utils.findRequiredViewAsType(source, R.id.wifi_gift_rose, "field 'mRose'", ImageView.class);
        target.mTop2 = Utils.findRequiredViewAsType(source, R.id.wifi_gift_top2, "field 'mTop2'", RelativeLayout.class);
        target.mBelowBg = Utils.findRequiredViewAsType(source, R.id.wifi_gift_below_bg, "field 'mBelowBg'", ImageView.class);
        target.mBelow1 = Utils.findRequiredViewAsType(source, R.id.wifi_gift_below1, "field 'mBelow1'", LinearLayout.class);
        target.mTicketNum = Utils.findRequiredViewAsType(source, R.id.wifi_gift_ticket, "field 'mTicketNum'", TextView.class);
        target.mUse1Btn = Utils.findRequiredViewAsType(source, R.id.wifi_gift_use1, "field 'mUse1Btn'", ImageView.class);
        target.mVoucherNum = Utils.findRequiredViewAsType(source, R.id.wifi_gift_voucher, "field 'mVoucherNum'", TextView.class);
        target.mUse2Btn = Utils.findRequiredViewAsType(source, R.id.wifi_gift_use2, "field 'mUse2Btn'", ImageView.class);
        target.mBelow2 = Utils.findRequiredViewAsType(source, R.id.wifi_gift_below2, "field 'mBelow2'", LinearLayout.class);
        target.mReceiveBg = Utils.findRequiredViewAsType(source, R.id.wifi_gift_receive_bg, "field 'mReceiveBg'", ImageView.class);
        target.mReceiveBtn = Utils.findRequiredViewAsType(source, R.id.wifi_gift_receive_btn, "field 'mReceiveBtn'", ImageView.class);
        target.mCloseBtn = Utils.findRequiredViewAsType(source, R.id.wifi_gift_close, "field 'mCloseBtn'", ImageView.class);
        // Both text inputs are bound as EditText, so the layout must declare these ids as EditText
        // or a subclass of it.
        target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.wifi_gift_phone_edit, "field 'mPhoneEdit'", EditText.class);
        target.mCodeEdit = Utils.findRequiredViewAsType(source, R.id.wifi_gift_code_edit, "field 'mCodeEdit'", EditText.class);
        target.mCodeBtn = Utils.findRequiredViewAsType(source, R.id.wifi_gift_code_btn, "field 'mCodeBtn'", TextView.class);
        target.mTimes = Utils.findRequiredViewAsType(source, R.id.wifi_gift_times, "field 'mTimes'", ImageView.class);
        target.img_gift_day = Utils.findRequiredViewAsType(source, R.id.img_gift_day, "field 'img_gift_day'", ImageView.class);
        // The set of fields assigned here must match the set nulled in unbind, or views stay
        // referenced after unbinding.
        target.mPrompt = Utils.findRequiredViewAsType(source, R.id.wifi_gift_prompt, "field 'mPrompt'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local so the null check and the field clearing below all use the same
        // reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field stops the dialog object from holding the view hierarchy after
        // unbinding.
        target.ll_gift_vip = null;
        target.ll_take_place = null;
        target.text_wifi_gift_vip = null;
        target.text_wifi_gift_car = null;
        target.text_wifi_gift_flower = null;
        target.mTop1 = null;
        target.rl_play = null;
        target.rl_receive = null;
        target.wifi_gift_play_btn = null;
        target.mMiddler = null;
        target.mAboveBg = null;
        target.mSmart = null;
        target.mVip = null;
        target.mRose = null;
        target.mTop2 = null;
        target.mBelowBg = null;
        target.mBelow1 = null;
        target.mTicketNum = null;
        target.mUse1Btn = null;
        target.mVoucherNum = null;
        target.mUse2Btn = null;
        target.mBelow2 = null;
        target.mReceiveBg = null;
        target.mReceiveBtn = null;
        target.mCloseBtn = null;
        target.mPhoneEdit = null;
        target.mCodeEdit = null;
        target.mCodeBtn = null;
        target.mTimes = null;
        target.img_gift_day = null;
        target.mPrompt = null;

        // Cleared last, so the guard above rejects any later call.
        this.target = null;
    }
}
