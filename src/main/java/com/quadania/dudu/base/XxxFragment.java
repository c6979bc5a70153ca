/*
 * Sets up a fragment screen from layout fm_xxx. After injecting views, init builds a title bar
 * labelled "我" and shows its back button with a custom drawable. Clicks on that button go to
 * clickListener.
 */
package com.quadania.dudu.base;

import android.os.Bundle;
import android.view.View;

import com.quadania.dudu.R;
import com.quadania.dudu.ui.module.TitleModule;

import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.util.McViewUtil;

public class XxxFragment extends DuduV4Fragment {

	@Override
	protected int getLayoutId() {
		return R.layout.fm_xxx;
	}

	TitleModule	titleModule;

	@Override
	protected void init(Bundle savedInstanceState) {

		InjectHelper.init(this, contentView);
		titleModule = new TitleModule(activity, contentView, "我");
		McViewUtil.show(titleModule.btnBack);
		titleModule.setBackDrawable(R.drawable.ic_left_category_bg);
		titleModule.setBackClickListener(clickListener);

	}
	View.OnClickListener	clickListener	= new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											// Compares by reference, so only that exact back
											// button view matches.
											if (v == titleModule.btnBack) {

											}
										}
									};

}
