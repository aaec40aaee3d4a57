/*
 * Builds a list page topped by a swipeable ad area. The constructor inflates the layout and sends
 * item clicks and popup scrolling to ListContentController2. It makes this object the list's
 * auto-scroll callback, so page requests reach whatever LoadDataNotify was set. The ViewPager
 * shows the views in mPageViews, which starts with one ad-loading placeholder. Lifecycle calls go
 * to the controller, and the title is whatever the caller stored in viewTitle.
 */
package com.calvevan.supermarket.onlineshop.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.controls.view.AutoRefreshListView;
import com.calvevan.supermarket.controls.view.LoadDataNotify;
import com.calvevan.supermarket.onlineshop.controller.ListContentController2;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.util.ArrayList;

public class ListContentView2 implements BaseViewInterface, AutoRefreshListView.AutoScrollListenerCallback {
	/**
	 * Stays null until setLoadDataNotify is called, and until then page requests from the list are
	 * dropped.
	 */
	private LoadDataNotify loadDataNotify = null;
	
	Context				context;
	public ListContentController2	controller;
	public View			instance;
	public AutoRefreshListView	contentList;
	public RelativeLayout	adarea;
	public ViewPager		mViewPager;
	public LinearLayout	pageIndicator;
	private ArrayList<View> mPageViews;
	public String			viewTitle;
	
	public ListContentView2(ListContentController2 controller){
		context = controller.context;
		this.controller = controller;
		instance = View.inflate(this.controller.context, R.layout.activity_billlist3, null);
		instance.setTag(this);
		// Runs after context is set because it inflates the placeholder page with that context.
		initController();
	}
	
	public void setLoadDataNotify(LoadDataNotify notify){
		this.loadDataNotify = notify;
	}
	
	public void initController(){
		contentList = (AutoRefreshListView)instance.findViewById(R.id.contentlist);
		contentList.setOnItemClickListener(controller);
		contentList.setOnAutoScrollListener(this);
		contentList.setPopupScrollListener(controller);
		
		adarea = (RelativeLayout)instance.findViewById(R.id.adarea);
		mViewPager = (ViewPager)instance.findViewById(R.id.myviewpager);
		pageIndicator = (LinearLayout)instance.findViewById(R.id.indicator);
		mPageViews = new ArrayList<View>();
		// Adds a single placeholder so the pager has one page from the start.
		mPageViews.add(View.inflate(context, R.layout.ad_loading, null));
		mViewPager.setAdapter(new MyPagerAdapter());
	}

	/**
	 * Serves mPageViews as pages, using each view itself as the page key so no separate key
	 * objects are kept.
	 */
	class MyPagerAdapter extends PagerAdapter{ 
		
	    @Override 
	    public int getCount() { 
	        return mPageViews.size(); 
	    } 
	    
	    @Override 
	    public boolean isViewFromObject(View arg0, Object arg1) { 
	                return arg0 == arg1;   
	    } 
	                 
	    @Override 
	    public int getItemPosition(Object object) { 
	        // The base PagerAdapter answers POSITION_UNCHANGED, so notifyDataSetChanged keeps
	        // existing pages in place rather than rebuilding them.
	        return super.getItemPosition(object); 
	    } 
	                 
	    @Override 
	    public void destroyItem(View arg0, int arg1, Object arg2) { 
	    	try{
		        // Removes the view only while the position is still inside mPageViews, so a list
		        // that has shrunk does not throw; any other exception is swallowed.
		        if (mPageViews.size()>arg1 && mPageViews.get(arg1) != null)
		        	((ViewPager) arg0).removeView(mPageViews.get(arg1)); 
	    	}catch(Exception e){}
	    } 
	 
	    @Override 
	    public Object instantiateItem(View arg0, int arg1){ 
	        ((ViewPager) arg0).addView(mPageViews.get(arg1));  
	        return mPageViews.get(arg1); 
	    } 
	     
	    @Override 
	    public void restoreState(Parcelable arg0, ClassLoader arg1) { 
	         
	    } 
	 
	    @Override 
	    public Parcelable saveState() { 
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
		controller.ViewDidUnLoad();
	}

	@Override
	public String GetTitle() {
		return viewTitle;
	}

	@Override
	public View GetViewInstance() {
		return instance;
	}

	@Override
	public AbstractBaseController getController() {
		return controller;
	}

	@Override
	public void needLoadNextPage(int startpage) {
		// Forwards the requested start page; when no notifier is set, the request is ignored.
		if(loadDataNotify != null){
			loadDataNotify.LoadDataPage(startpage);
		}
	}
}
