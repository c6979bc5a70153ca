package com.quadania.dudu.ui.home;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadania.dudu.R;

import org.liushui.mycommons.android.annotation.ViewInject;

import pl.droidsonroids.gif.GifImageView;

/**
 * 公聊列表行
 */
public class PublicChatViewHolder {
    @ViewInject(R.id.tv_gongliao_text) public TextView text;
    @ViewInject(R.id.ll_gongliao_text) public LinearLayout textContainer;
    @ViewInject(R.id.tv_gongliao_text2) public TextView text2;
    @ViewInject(R.id.giv_gongliao) public GifImageView giv;
}
