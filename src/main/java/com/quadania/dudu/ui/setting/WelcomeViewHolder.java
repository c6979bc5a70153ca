/*
 * Holds the image, header and container views of one welcome page, filled by view injection using
 * the ids in each annotation.
 */
package com.quadania.dudu.ui.setting;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quadania.dudu.R;

import org.liushui.mycommons.android.annotation.ViewInject;

public class WelcomeViewHolder {
    @ViewInject(id = R.id.iv_page_image)
    public ImageView image;
    @ViewInject(id = R.id.iv_page_header)
    public ImageView header;
    @ViewInject(id = R.id.layout_page_view)
    public RelativeLayout layout;
}
