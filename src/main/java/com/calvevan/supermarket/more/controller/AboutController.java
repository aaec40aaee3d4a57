/*
 * Controller for the about screen. The constructor builds an AboutView wired to this controller,
 * and MoreController pushes that view's instance when the about row is tapped. The load and unload
 * hooks do nothing.
 */
package com.calvevan.supermarket.more.controller;

import android.content.Context;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.zbcs.dialog.LoadingDialog;
import com.calvevan.supermarket.more.view.AboutView;

public class AboutController extends AbstractBaseController {
	LoadingDialog mLoadingDialog = null;
	public Context context;
	public AboutView view;

	private AboutController instance;

	public AboutController(Context context) {
		super();
		this.context = context;
		initVars();
	}

	private void initVars() {
		instance = this;
		view = new AboutView(this);
	}

	@Override
	public void ViewDidLoad() {

	}

	@Override
	public void ViewDidUnLoad() {

	}
}
