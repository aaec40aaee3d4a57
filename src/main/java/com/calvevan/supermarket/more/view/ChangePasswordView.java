/*
 * Inflates the change-password layout and binds the old-password field, the two new-password
 * fields and the confirm image. It registers the controller as the confirm image's click listener
 * and exposes all four widgets as public fields for it. Everything is bound in the constructor,
 * and ViewDidLoad has nothing to do.
 */
package com.calvevan.supermarket.more.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.more.controller.ChangePasswordController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class ChangePasswordView implements BaseViewInterface{
	
	public EditText oldpassword;
	public EditText newpassword1;
	public EditText newpassword2;
	
	//确认修改的按钮
	public ImageView surebtn;
	
	Context context;
	
	public View instance;
	
	public ChangePasswordController controller;
	
	public ChangePasswordView(ChangePasswordController controller) 
	{
		context = controller.context;
		this.controller = controller;
		
		instance = View.inflate(this.controller.context, 
				R.layout.activity_changepwd, null);
		instance.setTag(this);	
		
		initController();
	}
	
	/**
	 * Runs from the constructor, so the fields are ready as soon as the object exists, before
	 * ViewDidLoad.
	 */
	public void initController()
	{
		oldpassword = (EditText)instance.findViewById(R.id.oldpassword);
		newpassword1 = (EditText)instance.findViewById(R.id.newpassword1);
		newpassword2 = (EditText)instance.findViewById(R.id.newpassword2);
		
		surebtn = (ImageView)instance.findViewById(R.id.surebtn);
		// The controller must implement View.OnClickListener; tapping the image is the only hook
		// this view gives it.
		surebtn.setOnClickListener(controller);
	}
	
	@Override
	public void ViewDidLoad() {	
	}

	@Override
	public void ViewDidUnLoad() {
		
	}
	
	@Override
	public String GetTitle() {
		return "安全设置";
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
