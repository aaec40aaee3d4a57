/*
 * Wraps one inflated activity_brandcell row and exposes its productname text view. The root view
 * is tagged with this wrapper, so a reused row view can be traced back to it. Its lifecycle
 * methods do nothing, and its title is empty.
 */
package com.calvevan.supermarket.search.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.search.controller.BrandCellController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class BrandCellView implements BaseViewInterface {
	Context context;
	public View instance;
	public TextView productname;
	public BrandCellView(BrandCellController controller) {

		context = controller.context;
		this.controller = controller;

		// Inflating uses controller.context, so the controller must already hold its context.
		this.instance = View.inflate(this.controller.context, R.layout.activity_brandcell, null);
		this.instance.setTag(this);

		initController();
	}

	public void initController() {

		productname = (TextView) instance.findViewById(R.id.productname);
	}
	
	public BrandCellController controller ;
	
	@Override
	public void ViewDidLoad() {
		
	}

	@Override
	public void ViewDidUnLoad() {
		
	}
	
	
	@Override
	public String GetTitle() {

		return "";
	}
	
	
	@Override
	public View GetViewInstance() {

		return instance;
	}

	
	@Override
	public AbstractBaseController getController() {
		return controller;
	}

}
