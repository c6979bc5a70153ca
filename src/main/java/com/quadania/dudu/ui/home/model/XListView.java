package com.quadania.dudu.ui.home.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 下拉刷新、上拉加载更多的列表
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	IXListViewListener listener;
	boolean pullRefresh, pullLoad, loading, refreshing;
	float downY;
	String refreshTime;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
		// the pull-refresh header row: callers' item positions count it (position 1 is the first item)
		addHeaderView(new View(context));
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
	}

	public void setLoadEnabled() {
		setPullLoadEnable(true);
	}

	public void setLoadDisabled() {
		setPullLoadEnable(false);
		loading = false;
	}

	public void stopRefresh() {
		refreshing = false;
	}

	public void stopLoadMore() {
		loading = false;
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
	}

	public void showOrHide(int visibility) {
		setVisibility(visibility);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && pullRefresh && !refreshing
				&& getFirstVisiblePosition() == 0 && ev.getY() - downY > getHeight() / 4f && listener != null) {
			refreshing = true;
			listener.onRefresh();
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (pullLoad && !loading && listener != null && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount && visibleItemCount < totalItemCount) {
			loading = true;
			listener.onLoadMore();
		}
	}
}
