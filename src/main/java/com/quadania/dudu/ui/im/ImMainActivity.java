/*
 * Hosts the IM screen: a title bar with three text tabs over a FragmentTabHost holding the chat,
 * contact and group fragments, and a ViewFlipper that picks the tab content, a login page or an
 * offline page. onCreate sets the layout and runs init, which injects views, registers the tabs
 * and wires the clicks. onResume calls updateUI, which checks network and login each time the
 * activity comes back to the front. Title clicks recolor the titles and switch the tab.
 */
package com.quadania.dudu.ui.im;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;
import com.quadania.dudu.ui.common.DuduCommonRequestParam;
import com.quadania.dudu.ui.im.tab.ImContactListFragment;
import com.quadania.dudu.ui.im.tab.ImFragment;
import com.quadania.dudu.ui.im.tab.ImGroupListFragment;
import com.quadania.dudu.widget.FragmentTabHost;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.net.McUtilNet;

public class ImMainActivity extends DuduActivity implements View.OnClickListener {
	public static final int REQ_LOGIN = 101;
	public static final int REQ_REGISTER = 102;

	@ViewInject(R.id.im_vf)
	ViewFlipper imVf;

	@ViewInject(R.id.im_tabhost)
	FragmentTabHost imTabHost;

	/**
	 * Works in parallel with tags: index i gives a tab's fragment class and tag, and the order
	 * matches the TAB_ constants 0, 1 and 2. The loop runs over tags.length, so both arrays need
	 * the same length.
	 */
	Class<?>[] moduleClz = { ImFragment.class, ImContactListFragment.class,
			ImGroupListFragment.class };
	String[] tags = { ImMain.TAG_IM_TAB_CHAT, ImMain.TAG_IM_TAB_CONTACT, ImMain.TAG_IM_TAB_GROUP };
	@ViewInject(R.id.im_title_plus)
	TextView titlePlus;

	@ViewInject(R.id.im_title_back)
	ImageButton titleBack;

	@ViewInject(R.id.im_radio)
	LinearLayout titleRadio;

	@ViewInject(R.id.im_title_chat)
	TextView titleLeft;

	@ViewInject(R.id.im_title_friend)
	TextView titleCenter;

	@ViewInject(R.id.im_title_group)
	TextView titleRight;

	@ViewInject(R.id.im_text)
	TextView titleTx;

	@ViewInject(R.id.im_btn_login)
	Button btnLogin;

	@ViewInject(R.id.im_btn_register)
	Button btnRegister;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The translucent status bar is only asked for on KitKat and later.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			this.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.im_main);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateUI();
	}

	void init() {
		// Must run before any injected view is used below.
		InjectHelper.init(this, this);

		imTabHost.setup(this, this.getSupportFragmentManager(),
				R.id.imtabcontent);
		for (int i = 0; i < tags.length; i++) {
			String tag = tags[i];
			Class<?> clss = moduleClz[i];
			imTabHost.addTab(imTabHost.newTabSpec(tag).setIndicator(tag), clss,
					null);
		}

		titleLeft.setOnClickListener(this);
		titleCenter.setOnClickListener(this);
		titleRight.setOnClickListener(this);
		titleBack.setOnClickListener(this);
		titlePlus.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		// Starts on the chat tab; the title colors are left as the layout sets them.
		imTabHost.setCurrentTab(ImMain.TAB_CHAT);
	}

	/**
	 * Flipper children: 0 is the tabs, 1 login, 2 offline. The network is checked first, so a
	 * logged-in user with no connection still sees page 2.
	 */
	void updateUI() {
		if (McUtilNet.isConnectInternet()) {
			if (UIHelper.checkLogin()) {
				imVf.setDisplayedChild(0);
				titleRadio.setVisibility(View.VISIBLE);
				titleTx.setVisibility(View.GONE);
			} else {
				imVf.setDisplayedChild(1);
				titleRadio.setVisibility(View.GONE);
				titleTx.setVisibility(View.GONE);
			}
		} else {
			imVf.setDisplayedChild(2);
			titleRadio.setVisibility(View.GONE);
			titleTx.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_title_back:
			finish();
			break;
		case R.id.im_title_chat:
			// cleanBg resets all three titles to the normal color before the chosen one is
			// highlighted.
			cleanBg();
			titleLeft.setTextColor(Color.parseColor("#ff6029"));
			imTabHost.setCurrentTab(ImMain.TAB_CHAT);
			break;
		case R.id.im_title_friend:
			cleanBg();
			titleCenter.setTextColor(Color.parseColor("#ff6029"));
			imTabHost.setCurrentTab(ImMain.TAB_CONTACT);

			break;
		case R.id.im_title_group:
			cleanBg();
			titleRight.setTextColor(Color.parseColor("#ff6029"));
			imTabHost.setCurrentTab(ImMain.TAB_GROUP);
			break;
		case R.id.im_btn_login:
			// Starts login for a result with REQ_LOGIN.
			UIHelper.gotoLogin(activity, REQ_LOGIN);
			break;
		case R.id.im_btn_register:
			UIHelper.gotoRegister(activity, REQ_LOGIN);
			break;
		case R.id.im_title_plus:
			// Opens the search fragment inside the common fragment host with request code 0.
			DuduCommonFragmentActivity.lanuch(this, 0,
					new DuduCommonRequestParam(ImSearchFragment.class));
			break;
		}
	}

	void cleanBg() {
		titleLeft.setTextColor(Color.parseColor("#333f48"));
		titleCenter.setTextColor(Color.parseColor("#333f48"));
		titleRight.setTextColor(Color.parseColor("#333f48"));
	}

	/**
	 * The TAB_ indices match the position of each tag in tags and are passed to setCurrentTab.
	 */
	public interface ImMain {
		int REQ_LOGIN = 101;
		int REQ_REGISTER = 102;
		int TAB_CHAT = 0;
		int TAB_CONTACT = 1;
		int TAB_GROUP = 2;
		String TAG_IM_TAB_CHAT = "tag_im_tab_chat";
		String TAG_IM_TAB_CONTACT = "tag_im_tab_contact";
		String TAG_IM_TAB_GROUP = "tag_im_tab_group";
	}

}
