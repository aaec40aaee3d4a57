/*
 * Builds the controller for a card consumption cell and, in its constructor, creates the
 * UserCardConsumeCellView bound to it; the lifecycle hooks and the click handler are empty, so
 * clicks routed here have no effect.
 */
package com.calvevan.supermarket.myinfo.controller;

import android.content.Context;
import android.view.View;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.myinfo.view.UserCardConsumeCellView;

public class UserCardConsumeCellController extends AbstractBaseController implements View.OnClickListener{
	/**
	 * 上下文对象 
	 */
	public Context			context	= null;
	public UserCardConsumeCellView view=null;
	private UserCardConsumeCellController instance =null;
	public UserCardConsumeCellController(Context context) {
		super();
		this.context = context;
		
		initVars();
	}

	@Override
	public void ViewDidLoad() {
		
	}

	@Override
	public void ViewDidUnLoad() {
		
	}

	
	private void initVars() {
		instance = this;
		view = new UserCardConsumeCellView(instance);
	}


	@Override
	public void onClick(View v) {

	}
}
