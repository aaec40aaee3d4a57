/*
 * Builds the result screen for ListViewSearchController from activity_billlist4. It routes the
 * AutoRefreshListView's item clicks and popup scrolling to the controller and passes next-page
 * requests on to whatever LoadDataNotify was set. An ad area ViewPager starts with a single
 * ad_loading page drawn from mPageViews through the inner pager adapter. ViewDidLoad hands loading
 * to the controller.
 */
package com.calvevan.supermarket.search.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.controls.view.AutoRefreshListView;
import com.calvevan.supermarket.controls.view.LoadDataNotify;
import com.calvevan.supermarket.search.controller.ListViewSearchController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.util.ArrayList;

public class ListSearchView implements BaseViewInterface, AutoRefreshListView.AutoScrollListenerCallback {
	Context context;
	public View instance;
	public AutoRefreshListView contentList;
	public ImageView empty_iv;
	public LinearLayout pageIndicator;
	public ViewPager mViewPager;
	public RelativeLayout adarea;
	
	/**
	 * Stays null until setLoadDataNotify is called; needLoadNextPage does nothing until then.
	 */
	private LoadDataNotify loadDataNotify = null;

	public void setLoadDataNotify(LoadDataNotify pLoadDataNotify) {
		this.loadDataNotify = pLoadDataNotify;

	}
	
	public ListSearchView(ListViewSearchController controller) {

		context = controller.context;
		this.controller = controller;

		this.instance = View.inflate(this.controller.context, R.layout.activity_billlist4, null);
		this.instance.setTag(this);

		initController();
	}

	public void initController() {
		empty_iv = (ImageView) instance.findViewById(R.id.emptyiv);
		contentList = (AutoRefreshListView) instance.findViewById(R.id.contentlist);
		contentList.setOnItemClickListener(controller);
		contentList.setOnAutoScrollListener(this);
		contentList.setPopupScrollListener(controller);
		adarea=(RelativeLayout) instance.findViewById(R.id.adarea);

		
		 mViewPager = (ViewPager) instance.findViewById(R.id.myviewpager);
		 pageIndicator=(LinearLayout) instance.findViewById(R.id.indicator);
		 
		 
		 // The page list must exist before setAdapter, since the adapter's count reads it; the
		 // pager shows only a loading placeholder page here.
		 mPageViews = new ArrayList<View>();
		 mPageViews.add(View.inflate(context, R.layout.ad_loading, null));
		 
		 mViewPager.setAdapter(new MyPagerAdapter());
	}
	
	private ArrayList<View> mPageViews;
	
	public ListViewSearchController controller ;
	
	class MyPagerAdapter extends PagerAdapter {
		// 显示数目
		@Override
		public int getCount() {
			return mPageViews.size();
		}

		// 判断是否由对象生成界面
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as its key, so identity comparison
			// matches a page to its view.
			return arg0 == arg1;
		}

		// 将当前位置的视图添加到container中，并返回当前View
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mPageViews.get(position));
			return mPageViews.get(position);
		}

		// 移除一个给定位置的页面
		@Override
		public void destroyItem(View container, int position, Object object) {
			try {
				// Checks bounds and null before removing; any exception during removal is ignored.
				if (mPageViews != null && mPageViews.size() > position&& mPageViews.get(position) != null){
					((ViewPager) container).removeView(mPageViews.get(position));
				}
			} catch (Exception e) {
			}
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		// 不保存状态
		@Override
		public Parcelable saveState() {

			// Returning null means the pager keeps no adapter state across restores.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

		@Override
		public void finishUpdate(View arg0) {

		}
	}
	
	
	@Override
	public void ViewDidLoad() {

		controller.ViewDidLoad();
	}
	
	@Override
	public void ViewDidUnLoad() {
	}
	
	
	@Override
	public void needLoadNextPage(int nextPage) {

		// Forwards the page number unchanged, for example to ListViewSearchController's
		// LoadDataPage.
		if (this.loadDataNotify != null) {
			this.loadDataNotify.LoadDataPage(nextPage);
		}
	}
	
	
	@Override
	public String GetTitle() {

		return "";
	}
	
	
	@Override
	public View GetViewInstance() {

		return instance;
	}

	
	@Override
	public AbstractBaseController getController() {
		return controller;
	}

}
