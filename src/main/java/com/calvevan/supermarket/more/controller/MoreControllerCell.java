/*
 * Wraps one row of the More menu. The constructor builds a MoreViewCell for this controller, and
 * MoreItemAdapter fills that cell's view, title text and icon whenever no recycled row is
 * available.
 */
package com.calvevan.supermarket.more.controller;

import android.content.Context;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.more.view.MoreViewCell;

public class MoreControllerCell extends AbstractBaseController {
	public Context context;
	public MoreViewCell view;
	private MoreControllerCell instance;

	public MoreControllerCell(Context context) {
		super();
		this.context = context;
		initVars();
	}

	private void initVars() {
		instance = this;
		view = new MoreViewCell(this);
	}

	@Override
	public void ViewDidLoad() {

	}

	@Override
	public void ViewDidUnLoad() {

	}
}
