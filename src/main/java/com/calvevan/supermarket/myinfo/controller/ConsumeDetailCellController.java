/*
 * Backs one row of the consume-detail list: the constructor builds a ConsumeDetailCellView bound
 * to this controller and exposes it as view, while the click handler and the load/unload callbacks
 * do nothing.
 */
package com.calvevan.supermarket.myinfo.controller;

import android.content.Context;
import android.view.View;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.myinfo.view.ConsumeDetailCellView;

public class ConsumeDetailCellController extends AbstractBaseController implements View.OnClickListener{

	public ConsumeDetailCellView view;
	private ConsumeDetailCellController instance;
	
	public Context context;
	public ConsumeDetailCellController(Context context) {
		this.context = context;
		initVars();
		
	}
	
	/**
	 * Runs from the constructor, so view is ready as soon as the controller exists.
	 */
	private void initVars() {
		instance = this;
		view = new ConsumeDetailCellView(instance);
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public void ViewDidLoad() {
	}

	@Override
	public void ViewDidUnLoad() {
	}
}
