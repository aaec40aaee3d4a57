/*
 * Holds an OnlineProductListCellView created from this controller at construction, together with
 * the given context. ViewDidLoad and ViewDidUnLoad do nothing, so setup happens only in the
 * constructor.
 */
package com.calvevan.supermarket.onlineshop.controller;

import android.content.Context;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.onlineshop.view.OnlineProductListCellView;

public class OnlineProductListCellController extends AbstractBaseController {

	public OnlineProductListCellView view;
	public Context context;
	
	public OnlineProductListCellController(Context context) {
		this.context = context;
		initVars();
	}
	
	private void initVars() {
		view = new OnlineProductListCellView(this);
	}
	
	@Override
	public void ViewDidLoad() {
		
	}

	@Override
	public void ViewDidUnLoad() {
		
	}

}
