/*
 * Dialog that lets the user type a channel nickname or pick one at random, then sends it as an
 * UpdateChannelNickReqData through MsgHelper.jniSend. Each of the three constructors ends in init,
 * which binds the layout's views with ButterKnife. The random, submit and close taps are all
 * routed to one onClick.
 */
package com.quadania.dudu.ui.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.json.req.inner.UpdateChannelNickReqData;
import com.quadania.newdudu.bus.msg.MsgHelper;

import java.util.Random;

public class ChannelNickWidget extends Dialog implements View.OnClickListener {

    Context context;

    @BindView(R.id.et_nick_text)
    EditText etNickText;
    @BindView(R.id.iv_nick_random)
    ImageView ivNickRandom;
    @BindView(R.id.tv_nick_tips)
    TextView tvNickTips;
    @BindView(R.id.tv_nick_submit)
    TextView tvNickSubmit;
    @BindView(R.id.iv_close)
    ImageView ivClose;


    /**
     * Preset nicknames for the random button; each tap replaces the field's text with one of them.
     */
    private String[] names = {"\u95fb\u4eba\u6653\u661f", "\u59cb\u82ae\u96c5", "\u6fb9\u53f0\u79cb\u6625",
            "\u5e9a\u96c5\u971c", "\u8292\u65af\u4e54", "\u94a6\u840d\u96c5", "\u5fae\u751f\u6676\u6ee2",
            "\u6bdb\u5bfb\u51ac", "\u5fad\u683c\u83f2", "\u521a\u826f\u54f2", "\u5251\u9759\u7af9",
            "\u575a\u68a6\u51e1"};

    public ChannelNickWidget(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ChannelNickWidget(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    protected ChannelNickWidget(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        init();
    }

    /**
     * requestWindowFeature must run before setContentView, or Android throws. Binding needs the
     * inflated view, and the listeners are attached only after binding has filled the fields.
     */
    private void init(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(context, R.layout.dialog_channel_nick, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        ivNickRandom.setOnClickListener(this);
        tvNickSubmit.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity, so each branch handles exactly one bound view.
        if (view == ivNickRandom){
            //随机昵称
            etNickText.setText(getRandomText());
        } else if (view == tvNickSubmit){
            //设置频道昵称
            if (TextUtils.isEmpty(etNickText.getText().toString())){
                // An empty field only reveals the tip and keeps the dialog open. Text made only of
                // spaces is not empty and is sent as it is.
                tvNickTips.setVisibility(View.VISIBLE);
            } else {
                UpdateChannelNickReqData reqData = new UpdateChannelNickReqData();
                reqData.channelNickName = etNickText.getText().toString();
                // The request is sent with a null second argument, and the dialog closes at once
                // without waiting for any reply.
                MsgHelper.jniSend(reqData,null);
                dismiss();
            }
        } else if (view == ivClose){
            dismiss();
        }
    }

    /**
     * nextInt(names.length) returns 0 to length-1, so the index is always in range.
     */
    private String getRandomText(){
        Random random = new Random();
        return names[random.nextInt(names.length)];
    }
}
