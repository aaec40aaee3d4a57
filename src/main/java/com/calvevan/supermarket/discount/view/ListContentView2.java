/*
 * Shows the activity_billlist list through an AutoRefreshListView that can ask for further pages.
 * The view registers itself as the list's auto-scroll callback and sends item clicks to the
 * controller. When the list asks for the next page, the request goes to a LoadDataNotify set with
 * setLoadDataNotify. ViewDidLoad is passed on to the controller.
 */
package com.calvevan.supermarket.discount.view;

import android.content.Context;
import android.view.View;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.controls.view.AutoRefreshListView;
import com.calvevan.supermarket.controls.view.LoadDataNotify;
import com.calvevan.supermarket.discount.controller.ListContentController2;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class ListContentView2 implements BaseViewInterface, AutoRefreshListView.AutoScrollListenerCallback{

	public ListContentController2 controller;
	public AutoRefreshListView contentList;
	/**
	 * Null until setLoadDataNotify is called. While it is null, page requests from the list are
	 * ignored.
	 */
	private LoadDataNotify loadDataNotify = null;
	
	public View instance;

	public ListContentView2 (ListContentController2 _controller){
		context = _controller.context;
		controller = _controller;
		instance = View.inflate(controller.context, R.layout.activity_billlist, null);
		instance.setTag(this);
		
		initController();
	}

	public void initController(){
		contentList = (AutoRefreshListView)instance.findViewById(R.id.contentlist);
		// Registering this view means that scroll-driven page requests arrive in needLoadNextPage.
		this.contentList.setOnAutoScrollListener(this);
		this.contentList.setOnItemClickListener(this.controller);
	}
	
	Context context;
	
	public void setLoadDataNotify(LoadDataNotify loadDataNotify)
	{
		this.loadDataNotify = loadDataNotify;
	}
	@Override
	public void ViewDidLoad() {
		this.controller.ViewDidLoad();
	}

	@Override
	public void ViewDidUnLoad() {
		
	}
	
	@Override
	public void needLoadNextPage(int nextPage) {
		// Without a notifier the requested page number is dropped, and no load starts.
		if(this.loadDataNotify!=null){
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
