/*
 * Inflates the "more" screen, which holds a single list, and registers the controller as the
 * list's item click listener. ViewDidLoad only forwards to the controller, which handles the
 * list's loading.
 */
package com.calvevan.supermarket.more.view;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.more.controller.MoreController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class MoreView implements BaseViewInterface {
	
	public ListView morelistview;
	
	public View instance;
	
	public MoreController controller;
	
	Context context;
	
	public MoreView(MoreController controller) 
	{
		context = controller.context;
		
		this.controller = controller;
		
		instance = View.inflate(this.controller.context, R.layout.activity_more, null);
		instance.setTag(this);	
		
		initController();
	}
	
	public void initController()
	{
		morelistview = (ListView)instance.findViewById(R.id.morelistview);
		// The controller must implement AdapterView.OnItemClickListener.
		morelistview.setOnItemClickListener(controller);
	}
	
	@Override
	public void ViewDidLoad() {
		
		controller.ViewDidLoad();
		
	}

	@Override
	public void ViewDidUnLoad() {
		
	}
	
	@Override
	public String GetTitle() {
		return "更多";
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
