package com.quadania.dudu.ui.im;

import android.os.Bundle;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;

/**
 * A discussion group's screen: its member list, for the "discussId" and "discussName" extras.
 */
public class ImDiscussInfoActivity extends DuduActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_fm);
		ImDiscussMemberListFragment fragment = (ImDiscussMemberListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		boolean restored = fragment != null;
		if (!restored) {
			fragment = new ImDiscussMemberListFragment();
		}
		fragment.discussId = getIntent().getLongExtra("discussId", 0);
		fragment.discussName = getIntent().getStringExtra("discussName");
		if (!restored) {
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
		}
	}
}
