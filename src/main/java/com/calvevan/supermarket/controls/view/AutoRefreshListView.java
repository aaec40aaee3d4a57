/*
 * List view that asks a callback for the next page once scrolling stops with the last adapter item
 * in view, but only while the current page is below the total page. Each constructor installs an
 * inner scroll listener. The listener records the end of the visible range in onScroll and checks
 * it in onScrollStateChanged. Both events are also passed on to an optional popup scroll listener.
 * The owner must keep currentPage and totalPage up to date through the setters, because these two
 * values alone decide whether another page is requested.
 */
package com.calvevan.supermarket.controls.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AutoRefreshListView extends ListView {
	private Context context = null;
	//定义了ListView中当前页数，初始值为0
	private  int currentPage=0;
	
	//定义了初始化中的总页数，初始值为0
	private int totalPage=0;
	
	AutoScrollListenerCallback autoScrollListenerCallback=null;
	
	OnPopupScrollListener onPopupScrollListener = null;

	
	
	public AutoRefreshListView(Context context) {
		super(context);
		this.context = context;
		setOnScrollListener(new OnAutoScrollListener());
	}

	public AutoRefreshListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		setOnScrollListener(new OnAutoScrollListener());
	}
	
	public AutoRefreshListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setOnScrollListener(new OnAutoScrollListener());
	}

	/**
	 * A single instance is installed by each constructor, so callers add their own handling
	 * through setPopupScrollListener, not by setting another OnScrollListener.
	 */
	class OnAutoScrollListener implements OnScrollListener {
		private int lastItem = 0;

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Index just past the last visible row. For example, a first visible row of 10 with 5
			// rows showing gives 15, which equals an adapter count of 15 when the bottom is on
			// screen.
			lastItem = firstVisibleItem + visibleItemCount;
			
			if(onPopupScrollListener != null)
			{
				onPopupScrollListener.onScroll(view,firstVisibleItem,visibleItemCount,totalItemCount);
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			try {
				ListAdapter listAdapter = view.getAdapter();
				//note:这种方式也不能完全判断AutoRefreshList是否已经滑到了底部，不过在这里
				//再加入对currentPage和totalPage当前页和总页数的判断，基本就没有什么意外了。
				//listAdapter.getCount()为一页列表的个数lastItem为当前显示到的位置,两个相等表示已经滑到底部
				if (listAdapter != null) {
					Log.v("wwwwwwwwwwwwwwwwwwwwwwww","ssssssssssssss"+lastItem+" "+listAdapter.getCount());
					// Fires only when scrolling has settled, the bottom is reached and pages
					// remain. For example, currentPage 2 with totalPage 3 requests page 3, while 3
					// of 3 requests nothing.
					if (listAdapter.getCount() == lastItem && (currentPage < totalPage&&scrollState == SCROLL_STATE_IDLE)) {
						if(autoScrollListenerCallback!=null)
						{
							Log.v("yyyyyyyyyyyyyyyyyyyyyyy","currentPage:"+currentPage+"  totalPage:"+totalPage);
							autoScrollListenerCallback.needLoadNextPage(currentPage+1);
						}
					}
				}
				
			} catch (Exception e) {
				Log.e("AutoRefreshListView", "onScrollStateChanged failed", e);
			}
			// Runs after the paging check even when that check threw an exception, so the popup
			// listener still gets the state change.
			if(onPopupScrollListener != null)
			{
				onPopupScrollListener.onScrollStateChanged(view, scrollState);
			}
		}
	}
	
	public void setOnAutoScrollListener(AutoScrollListenerCallback autoScrollListenerCallback)
	{
		this.autoScrollListenerCallback=autoScrollListenerCallback;
	}
	
	public void setPopupScrollListener(OnPopupScrollListener onPopupScrollListener)
	{
		this.onPopupScrollListener = onPopupScrollListener;
	}
	
	
	public void setCurrentPage(int currentPage)
	{
		this.currentPage=currentPage;
	}
	
	public void setTotalPage(int totalPage)
	{
		this.totalPage=totalPage;
	}

	
	//滑动时调用
	public interface AutoScrollListenerCallback
	{
		public void needLoadNextPage(int nextPage);
	}
	
	public interface OnPopupScrollListener
	{	
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount);
		public void onScrollStateChanged(AbsListView view, int scrollState);
	}
}
