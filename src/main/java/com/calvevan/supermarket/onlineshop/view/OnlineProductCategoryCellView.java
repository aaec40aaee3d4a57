/*
 * Holds one category row. The constructor inflates the row layout, tags the root with this
 * wrapper, and looks up the name, start-time and image-container views, exposing them as public
 * fields for the caller to fill.
 */
package com.calvevan.supermarket.onlineshop.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.onlineshop.controller.OnlineProductCategoryCellController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class OnlineProductCategoryCellView implements BaseViewInterface {
	Context context;
	public OnlineProductCategoryCellController	controller;
	public View			instance;
	public TextView		productname;
	public TextView		starttime;
	public LinearLayout	productImage;
	public OnlineProductCategoryCellView(OnlineProductCategoryCellController controller){
		context = controller.context;
		this.controller = controller;
		instance = View.inflate(this.controller.context, R.layout.activity_onlineproductcategory, null);
		// The tag lets code that holds only the row View get this wrapper back with getTag.
		instance.setTag(this);
		initController();
	}
	
	public void initController(){
		productname = (TextView)instance.findViewById(R.id.productname);
		starttime = (TextView)instance.findViewById(R.id.starttime);
		productImage = (LinearLayout)instance.findViewById(R.id.productimg);
	}
	
	/**
	 * Rows keep no lifecycle work; unlike the list pages, nothing is forwarded to the controller.
	 */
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
