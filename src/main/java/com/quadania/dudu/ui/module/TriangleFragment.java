package com.quadania.dudu.ui.module;

import android.support.v4.app.Fragment;

/**
 * 巅峰榜ViewPager的一页: 页面本身为空, 当前阶段由ViewPagerIndicator的三角标示, 榜单在下方列表中
 */
public class TriangleFragment extends Fragment {

	public static TriangleFragment newInstance() {
		return new TriangleFragment();
	}
}
