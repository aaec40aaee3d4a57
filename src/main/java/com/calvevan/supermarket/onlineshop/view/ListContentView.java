/*
 * Wraps the inflated bill-list layout as a page for the base view framework. The constructor
 * inflates the layout, binds the AutoRefreshListView, and sends item clicks and scroll events
 * straight to the ListContentController. The load and unload lifecycle calls are forwarded to that
 * same controller.
 */
package com.calvevan.supermarket.onlineshop.view;

import android.content.Context;
import android.view.View;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.controls.view.AutoRefreshListView;
import com.calvevan.supermarket.onlineshop.controller.ListContentController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class ListContentView implements BaseViewInterface, AutoRefreshListView.AutoScrollListenerCallback {
	Context				context;
	public ListContentController	controller;
	public View			instance;
	public AutoRefreshListView	contentList;
	
	public ListContentView(ListContentController controller){		
		context = controller.context;
		this.controller = controller;
		instance = View.inflate(this.controller.context, R.layout.activity_billlist, null);
		// Storing the wrapper as the view's tag lets code that holds only the inflated View get
		// this object back with getTag.
		instance.setTag(this);
		// Runs last because it reads instance and controller, which are both set above.
		initController();
	}
	
	public void initController(){
		contentList = (AutoRefreshListView)instance.findViewById(R.id.contentlist);
		contentList.setOnItemClickListener(controller);
		contentList.setOnScrollListener(controller);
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
		return "示例店铺";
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
	}
}
