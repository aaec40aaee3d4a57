/*
 * Controller for a score purchase record cell with no click handling; the context is stored before
 * initVars, so it is already set when UserScoreBuyRecordCellView is built.
 */
package com.calvevan.supermarket.myinfo.controller;

import android.content.Context;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.myinfo.view.UserScoreBuyRecordCellView;

public class UserScoreBuyRecordCellController extends AbstractBaseController{
	/**
	 * 上下文对象 
	 */
	public Context			context	= null;
	public UserScoreBuyRecordCellView view=null;
	
	public UserScoreBuyRecordCellController(Context context) {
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
		view = new UserScoreBuyRecordCellView(this);
	}
}
