/*
 * Creates a BrandCellView for one brand row and keeps the context that the view is built with.
 */
package com.calvevan.supermarket.search.controller;

import android.content.Context;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.search.view.BrandCellView;

public class BrandCellController extends AbstractBaseController {

	public BrandCellView view;
	public Context context;

	public BrandCellController(Context context)
	{
		this.context = context;
		// The context is assigned before initVars, so it is already set when the BrandCellView is
		// constructed.
		initVars();
	}
	
	@Override
	public void ViewDidLoad() {

	}

	@Override
	public void ViewDidUnLoad() {

	}
	
	private void initVars()
	{
		view = new BrandCellView(this);
	}

}
