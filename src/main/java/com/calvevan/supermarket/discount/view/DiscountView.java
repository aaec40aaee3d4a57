package com.calvevan.supermarket.discount.view;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.discount.controller.DiscountController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

/**
 * Shows a list screen from the activity_billlist layout and hands item clicks to the
 * DiscountController. Loading is delegated: ViewDidLoad passes straight to the controller.
 */
public class DiscountView implements BaseViewInterface{

	public DiscountController controller;
	public ListView contentList;
	public View instance;
	
	@Override
	public void ViewDidLoad() {
		// The view does no loading itself, so whatever fills the list happens in the controller.
		this.controller.ViewDidLoad();
	}

	@Override
	public void ViewDidUnLoad() {
	}

	Context context;
	public DiscountView (DiscountController _controller){
		context = _controller.context;
		controller = _controller;
		// The controller's context must be set before construction, because inflation uses it.
		instance = View.inflate(controller.context, R.layout.activity_billlist, null);
		instance.setTag(this);
		initController();
	}

	public void initController(){
		contentList = (ListView)instance.findViewById(R.id.contentlist);
		// The controller serves as the list's item click listener, so row taps reach it directly.
		this.contentList.setOnItemClickListener(this.controller);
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
