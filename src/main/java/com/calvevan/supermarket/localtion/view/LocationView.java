/*
 * Wraps the "nearby" screen: it inflates activity_location once, tags the view with this wrapper,
 * and sends the load and unload lifecycle calls straight to the LocationController it was built
 * with.
 */
package com.calvevan.supermarket.localtion.view;

import android.content.Context;
import android.view.View;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.localtion.controller.LocationController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

/***
 * 附近 界面
 */
public class LocationView implements BaseViewInterface {
	
	Context context;
	public LocationController controller;
	public View instance;

	public LocationView(LocationController controller) {
		this.context = controller.context;
		this.controller = controller;
		instance = View.inflate(this.controller.context,R.layout.activity_location, null);
		// Tagging lets code that holds only the View get back to this wrapper and its controller.
		instance.setTag(this);
	}
	
	@Override
	public void ViewDidLoad() {
		this.controller.ViewDidLoad();
	}
	@Override
	public void ViewDidUnLoad() {
		this.controller.ViewDidUnLoad();
	}
	@Override
	public String GetTitle() {
		return "附近";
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
