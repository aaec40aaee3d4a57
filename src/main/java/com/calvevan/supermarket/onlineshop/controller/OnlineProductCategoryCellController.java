/*
 * Holds an OnlineProductCategoryCellView created from this controller at construction, together
 * with the given context. Both lifecycle callbacks are empty, so the view is built once and never
 * refreshed here.
 */
package com.calvevan.supermarket.onlineshop.controller;

import android.content.Context;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.onlineshop.view.OnlineProductCategoryCellView;

public class OnlineProductCategoryCellController extends AbstractBaseController {

	public OnlineProductCategoryCellView view;
	public Context context;
	
	public OnlineProductCategoryCellController(Context context) {
		this.context = context;
		initVars();
	}
	
	private void initVars() {
		view = new OnlineProductCategoryCellView(this);
	}
	
	@Override
	public void ViewDidLoad() {
		
	}

	@Override
	public void ViewDidUnLoad() {
		
	}

}
