/*
 * Builds the result list screen for ListViewSearchController2 from activity_billlist. It wires
 * item clicks and popup scrolling to that controller and passes next-page requests on to the
 * registered LoadDataNotify. ViewDidLoad hands loading to the controller.
 */
package com.calvevan.supermarket.search.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.controls.view.AutoRefreshListView;
import com.calvevan.supermarket.controls.view.LoadDataNotify;
import com.calvevan.supermarket.search.controller.ListViewSearchController2;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class ListSearchView2 implements BaseViewInterface, AutoRefreshListView.AutoScrollListenerCallback {
	Context context;
	public View instance;
	public AutoRefreshListView contentList;
	public ImageView empty_iv;
	
	private LoadDataNotify loadDataNotify = null;

	public void setLoadDataNotify(LoadDataNotify pLoadDataNotify) {
		this.loadDataNotify = pLoadDataNotify;

	}
	
	public ListSearchView2(ListViewSearchController2 controller2) {

		context = controller2.context;
		this.controller = controller2;

		// Inflation reads the controller's context, so the controller must set it before creating
		// this view.
		this.instance = View.inflate(this.controller.context, R.layout.activity_billlist, null);
		this.instance.setTag(this);

		initController();
	}

	public void initController() {
		empty_iv = (ImageView) instance.findViewById(R.id.emptyiv);
		contentList = (AutoRefreshListView) instance.findViewById(R.id.contentlist);
		contentList.setOnItemClickListener(controller);
		contentList.setOnAutoScrollListener(this);
		contentList.setPopupScrollListener(controller);
	}
	
	public ListViewSearchController2 controller ;
	
	@Override
	public void ViewDidLoad() {

		controller.ViewDidLoad();
	}
	
	@Override
	public void ViewDidUnLoad() {
	}
	
	
	@Override
	public void needLoadNextPage(int nextPage) {

		// With no notify set, page requests from the list are dropped.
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
