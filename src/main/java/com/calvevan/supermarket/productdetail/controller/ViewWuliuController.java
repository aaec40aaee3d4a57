/*
 * Controller for the ViewWuliuView screen. Construction builds the view with this controller, and
 * ViewDidLoad sets the ifBack flag on the ProductDetailActivity reference recorded in Vars.
 */
package com.calvevan.supermarket.productdetail.controller;

import android.content.Context;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.zbcs.dialog.LoadingDialog;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.productdetail.view.ViewWuliuView;

public class ViewWuliuController extends AbstractBaseController{
	private LoadingDialog mLoadingDialog = null;
	public ViewWuliuView view;
	
	
	public Context context;

	private ViewWuliuController instance;


	public ViewWuliuController(Context paContext) {
		this.context = paContext;
		initVars();

	}

	private void initVars() {

		instance = this;
		view = new ViewWuliuView(this);
	}

	@Override
	public void ViewDidUnLoad() {

	}

	@Override
	public void ViewDidLoad() {
		// Skipped when no activity is recorded, which avoids a NullPointerException when the view
		// loads first.
		if(Vars.PproductDetailActivityContext!=null)
		{
			Vars.PproductDetailActivityContext.ifBack=true;
		}
	}

}
