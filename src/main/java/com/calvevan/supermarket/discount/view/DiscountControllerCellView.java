/*
 * Builds one cell from the activity_discountcategory layout and exposes its product name, start
 * time and image widgets for the controller to fill. The load and unload hooks do nothing, and the
 * title is empty.
 */
package com.calvevan.supermarket.discount.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.discount.controller.DiscountControllerCellController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class DiscountControllerCellView implements BaseViewInterface{

	public DiscountControllerCellController controller;
	
	public ImageView productImage;
	public TextView productname;
	public TextView starttime;
	public View instance;
	
	@Override
	public void ViewDidLoad() {
		
	}
	
	@Override
	public void ViewDidUnLoad() {
		
	}
	
	Context context;
	public DiscountControllerCellView (DiscountControllerCellController _controller){
		// The controller's context must already be set, because the layout is inflated with it
		// during construction.
		this.context = _controller.context;
		this.controller = _controller;
		
		instance = View.inflate(controller.context, R.layout.activity_discountcategory, null);
		// Tagging the root with this holder lets code that has only the View get the holder back
		// through getTag.
		instance.setTag(this);
		// Runs after inflation, because it searches the inflated instance for its widgets.
		this.initController();
	}
	
	public void initController(){
		this.productname = (TextView)instance.findViewById(R.id.productname);
		this.starttime = (TextView)instance.findViewById(R.id.starttime);
		this.productImage = (ImageView)instance.findViewById(R.id.productimg);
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
