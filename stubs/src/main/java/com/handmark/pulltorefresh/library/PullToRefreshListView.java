/*
 * Stand-in for PullToRefresh (handmark) PullToRefreshListView: a PullToRefreshBase around a
 * ListView (id android.R.id.list) whose first row is an empty, unclickable header row, so that
 * adapter item i is list position i + 1. Whenever the list's last row comes into view (as the
 * list lays out or scrolls), the OnLastItemVisibleListener is called, once per list length.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
	private OnLastItemVisibleListener mOnLastItemVisibleListener;
	private int mNotifiedCount = -1;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		mOnLastItemVisibleListener = listener;
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new ListView(context);
		lv.setId(android.R.id.list);
		lv.addHeaderView(new FrameLayout(context), null, false);
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				boolean lastVisible = total > 1 && visible > 0 && first + visible >= total;
				if (!lastVisible) {
					mNotifiedCount = -1;
				} else if (total != mNotifiedCount) {
					mNotifiedCount = total;
					if (mOnLastItemVisibleListener != null) mOnLastItemVisibleListener.onLastItemVisible();
				}
			}
		});
		return lv;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView lv = getRefreshableView();
		if (lv.getCount() == 0) return true;
		View first = lv.getChildAt(0);
		// the empty header row has no height, so at the top the list may show row 1 first
		return lv.getFirstVisiblePosition() <= lv.getHeaderViewsCount() && (first == null || first.getTop() >= lv.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView lv = getRefreshableView();
		int last = lv.getCount() - 1;
		if (last < 0) return true;
		if (lv.getLastVisiblePosition() < last) return false;
		View v = lv.getChildAt(last - lv.getFirstVisiblePosition());
		return v == null || v.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
	}
}
