/*
 * Holds one view injected by view id for a layout in this package.
 */
package com.quadania.dudu.ui.login;

import android.widget.TextView;

import com.quadania.dudu.R;

import org.liushui.mycommons.android.annotation.ViewInject;

class ViewHolder {
    @ViewInject(id=R.id.iv_face)public TextView face;
}
