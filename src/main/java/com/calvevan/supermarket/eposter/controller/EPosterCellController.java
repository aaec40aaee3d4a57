/*
 * Builds one poster-grid cell: constructing it creates an EPosterCellView bound to this
 * controller, which EPosterAdapter reads through the public view field. The loading-dialog pair
 * cancels any showing dialog before opening a new one.
 */
package com.calvevan.supermarket.eposter.controller;

import android.app.Activity;
import android.content.Context;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.eposter.view.EPosterCellView;
import com.calvevan.zbcs.dialog.LoadingDialog;

public class EPosterCellController extends AbstractBaseController{
	public EPosterCellView view;
	public Context context;

    private LoadingDialog mLoadingDialog = null;
	
	public EPosterCellController(Context context) {
		this.context = context;
		initVars();
	}
	
	private void initVars() {
		// Runs from the constructor, so view is ready as soon as the object exists.
		view = new EPosterCellView(this);
	}
	
	@Override
	public void ViewDidLoad() {
	}

	@Override
	public void ViewDidUnLoad() {
	
	}
	
	private void showLoadingDialog() {
        cancelLoadingDialog();
        mLoadingDialog = new LoadingDialog((Activity) context);
        mLoadingDialog.show();
    }
	
	private void cancelLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }
}
