/*
 * Controller for one favorites cell: the constructor creates UserProductFavorCellView with this
 * controller, and each click stores the clicked view in the global Vars.tmpEditText, replacing the
 * previous one.
 */
package com.calvevan.supermarket.myinfo.controller;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.myinfo.view.UserProductFavorCellView;

public class UserProductFavorCellController extends AbstractBaseController implements View.OnClickListener{
	/**
	 * 上下文对象 
	 */
	public Context			context	= null;
	public UserProductFavorCellView view=null;
	public UserProductFavorCellController instance =null;
	public UserProductFavorCellController(Context context) {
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
		view = new UserProductFavorCellView(this);
		instance = this;
	}


	@Override
	public void onClick(View view) {
		// The cast needs the clicked view to be an EditText; any other view type throws
		// ClassCastException.
		Vars.tmpEditText = (EditText) view;
	}
}
