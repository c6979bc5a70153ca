/*
 * Opens the member info screen: it reads ids, a type and group names from the intent extras and
 * copies them into the ImMemberInfoFragment declared in the layout, then logs some of them. If
 * there are no extras, an empty Bundle is used, so the longs and int read 0 and the strings null.
 */
package com.quadania.dudu.ui.im;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;

import org.liushui.mycommons.android.log.McLog;

public class ImMemberInfoActivity extends DuduActivity {
	FragmentManager fragmentManager;
	ImMemberInfoFragment imMemberInfoFragment;

	long showId;
	long duDuId;
	int type;
	long flockId;
	long discussId;
	String flockName;
	String discussName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_member_info);
		Bundle b = new Bundle();
		if (getIntent() != null && getIntent().getExtras() != null) {
			b = getIntent().getExtras();
		}
		// Keys are case-sensitive; the id is read under "DuDuId", unlike the lowercase-first keys
		// that follow.
		duDuId = b.getLong("DuDuId");
		showId = b.getLong("showId");
		type = b.getInt("type");
		flockId = b.getLong("flockId");
		flockName = b.getString("flockName");
		discussId = b.getLong("discussId");
		discussName =b.getString("discussName");
		fragmentManager = getSupportFragmentManager();
		// The fragment comes from the layout inflated by setContentView, so this lookup has to
		// come after that call.
		imMemberInfoFragment = (ImMemberInfoFragment) fragmentManager
				.findFragmentById(R.id.fm_member_info);
		imMemberInfoFragment.duDuId = duDuId;
		imMemberInfoFragment.showId = showId;
		imMemberInfoFragment.type = type;
		imMemberInfoFragment.flockId = flockId;
		imMemberInfoFragment.flockName = flockName;
		imMemberInfoFragment.discussId = discussId;
		imMemberInfoFragment.discussName = discussName;
		McLog.d("type="+type);
		McLog.d("duDuId="+duDuId);
		McLog.d("flockName"+flockName);
		McLog.d("discussName"+discussName);

	}

}
