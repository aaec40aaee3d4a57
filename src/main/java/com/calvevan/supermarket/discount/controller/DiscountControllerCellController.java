/*
 * Controller for one category row: it only creates the DiscountControllerCellView, passing itself
 * in, and leaves both load and unload hooks empty.
 */
package com.calvevan.supermarket.discount.controller;

import android.content.Context;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.discount.view.DiscountControllerCellView;

public class DiscountControllerCellController extends AbstractBaseController {

    public Context context = null;
	
	public DiscountControllerCellView view = null;
	
	public DiscountControllerCellController(Context context){
		this.context = context;
		initVars();
	}
	
	private void initVars(){
		
		view = new DiscountControllerCellView(this);
	}
	
	@Override
	public void ViewDidLoad(){
		
	}
	@Override
	public void ViewDidUnLoad(){
		
	}

}
