/*
 * Builds one row for the "more" list by inflating activity_morecell and exposing its left icon and
 * title text as public fields. The row tags its root view with itself, so code holding the row
 * View can reach these fields.
 */
package com.calvevan.supermarket.more.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.more.controller.MoreControllerCell;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class MoreViewCell implements BaseViewInterface{

	public ImageView leftIcon;
	public TextView titleText;
	
	Context context;
	
	public View instance;
	
	public MoreControllerCell controller;
	
	public MoreViewCell(MoreControllerCell controller) 
	{
		context = controller.context;
		this.controller = controller;
		
		instance = View.inflate(this.controller.context, 
				R.layout.activity_morecell, null);
		instance.setTag(this);
		
		initController();
	}
	
	/**
	 * Only looks up the two widgets; the icon and text stay whatever the layout sets until the
	 * controller fills them.
	 */
	public void initController()
	{
		titleText = (TextView)instance.findViewById(R.id.settingtitle);
		leftIcon = (ImageView)instance.findViewById(R.id.lefticon);
	}
	
	@Override
	public void ViewDidLoad() {
		
	}

	@Override
	public void ViewDidUnLoad() {
		
	}
	
	@Override
	public String GetTitle() {
		// A row is not a screen, so it has no title and returns an empty string.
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
