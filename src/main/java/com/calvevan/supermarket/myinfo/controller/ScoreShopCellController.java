/*
 * Owns a ScoreShopCellView for one score-shop list cell; initVars creates the view with this
 * controller, and both lifecycle hooks do nothing.
 */
package com.calvevan.supermarket.myinfo.controller;

import android.content.Context;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.myinfo.view.ScoreShopCellView;

public class ScoreShopCellController extends AbstractBaseController
{

	public ScoreShopCellView view;
	public Context context;
	
	public ScoreShopCellController(Context context)
	{
		this.context = context;
		initVars();
	}
	
	private void initVars()
	{
		view = new ScoreShopCellView(this);
	}
	@Override
	public void ViewDidLoad()
	{
		
	}

	@Override
	public void ViewDidUnLoad()
	{
		
	}

}
