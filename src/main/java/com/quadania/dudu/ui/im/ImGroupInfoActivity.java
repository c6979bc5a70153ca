package com.quadania.dudu.ui.im;

import android.os.Bundle;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;

/**
 * A group's screen: its member list, for the "flockId" and "flockName" extras.
 */
public class ImGroupInfoActivity extends DuduActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_fm);
		ImFlockMemberListFragment fragment = (ImFlockMemberListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		boolean isNew = fragment == null;
		if (isNew) {
			fragment = new ImFlockMemberListFragment();
		}
		fragment.flockId = getIntent().getLongExtra("flockId", 0);
		fragment.flockName = getIntent().getStringExtra("flockName");
		if (isNew) {
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
		}
	}
}
