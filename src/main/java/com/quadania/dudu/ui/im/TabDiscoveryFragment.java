package com.quadania.dudu.ui.im;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduV4Fragment;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;
import com.quadania.dudu.ui.common.DuduCommonRequestParam;
import com.quadania.dudu.ui.im.tab.ImContactListFragment;
import com.quadania.dudu.ui.im.tab.ImFragment;
import com.quadania.dudu.ui.im.tab.ImGroupListFragment;

/**
 * The messages tab of the main screen: recent chats, friends and groups as the IM screen has
 * them, picked by the title buttons; the plus button opens the search.
 */
public class TabDiscoveryFragment extends DuduV4Fragment implements View.OnClickListener {

	Class<?>[] moduleClz = { ImFragment.class, ImContactListFragment.class, ImGroupListFragment.class };
	String[] tags = { ImMainActivity.ImMain.TAG_IM_TAB_CHAT, ImMainActivity.ImMain.TAG_IM_TAB_CONTACT,
			ImMainActivity.ImMain.TAG_IM_TAB_GROUP };
	TextView[] titles;
	boolean isFromWiFiNewUser;

	public void setFromWiFiNewUser(boolean fromWiFiNewUser) {
		isFromWiFiNewUser = fromWiFiNewUser;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fm_tab_discovery;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		titles = new TextView[] { (TextView) contentView.findViewById(R.id.im_title_chat),
				(TextView) contentView.findViewById(R.id.im_title_friend),
				(TextView) contentView.findViewById(R.id.im_title_group) };
		for (TextView t : titles) {
			t.setOnClickListener(this);
		}
		contentView.findViewById(R.id.im_title_plus).setOnClickListener(this);
		setCurrentTab(ImMainActivity.ImMain.TAB_CHAT);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.im_title_plus) {
			DuduCommonFragmentActivity.lanuch(activity, 0, new DuduCommonRequestParam(ImSearchFragment.class));
			return;
		}
		for (int i = 0; i < titles.length; i++) {
			if (titles[i] == v) {
				setCurrentTab(i);
			}
		}
	}

	void setCurrentTab(int index) {
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < tags.length; i++) {
			Fragment f = fm.findFragmentByTag(tags[i]);
			titles[i].setTextColor(Color.parseColor(i == index ? "#ff6029" : "#333f48"));
			if (i == index) {
				if (f == null) {
					ft.add(R.id.discovery_content, Fragment.instantiate(context, moduleClz[i].getName()), tags[i]);
				} else {
					ft.show(f);
				}
			} else if (f != null) {
				ft.hide(f);
			}
		}
		ft.commitAllowingStateLoss();
	}
}
