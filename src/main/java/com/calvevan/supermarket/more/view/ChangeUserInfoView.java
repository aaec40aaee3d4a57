/*
 * Shows account details: a username label and three edit fields for the mobile number, the real
 * name and the ID number. All three fields are made non-focusable, so they act as display-only
 * text. The constructor binds the widgets and wires the confirm image to the controller.
 * ViewDidLoad fills in the username from the global user info and then hands off to the
 * controller's own ViewDidLoad.
 */
package com.calvevan.supermarket.more.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.more.controller.ChangeUserInfoController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class ChangeUserInfoView implements BaseViewInterface{
	
	//用户名
	public TextView username;
	//手机号码
	public EditText edit_mobile;
	//真实姓名
	public EditText edit_username;
	//身份证号码
	public EditText edit_idno;
	
	//确认修改的按钮
	public ImageView surebtn;
	
	Context context;
	
	public View instance;
	
	public ChangeUserInfoController controller;
	
	public ChangeUserInfoView(ChangeUserInfoController controller) 
	{
		context = controller.context;
		this.controller = controller;
		
		instance = View.inflate(this.controller.context, 
				R.layout.activity_changeuserinfo, null);
		instance.setTag(this);	
		
		initController();
	}
	
	public void initController()
	{
		edit_mobile = (EditText)instance.findViewById(R.id.editmobile);
		edit_username = (EditText)instance.findViewById(R.id.editusername);
		edit_idno = (EditText)instance.findViewById(R.id.editidno);
		
		// Turning off the cursor and both focus flags stops a tap from opening the keyboard; each
		// field gets the same three calls.
		edit_mobile.setCursorVisible(false);
		edit_mobile.setFocusable(false);
		edit_mobile.setFocusableInTouchMode(false);
		
		edit_username.setCursorVisible(false);
		edit_username.setFocusable(false);
		edit_username.setFocusableInTouchMode(false);
		
		edit_idno.setCursorVisible(false);
		edit_idno.setFocusable(false);
		edit_idno.setFocusableInTouchMode(false);
		
		surebtn = (ImageView)instance.findViewById(R.id.surebtn);
		// The controller must implement View.OnClickListener to receive the confirm tap.
		surebtn.setOnClickListener(controller);
		
		username = (TextView)instance.findViewById(R.id.username);
	}
	
	@Override
	public void ViewDidLoad() {
		
		// Vars.global_UserInfoObj must be set before this runs, or the call fails. The username is
		// filled in before the controller's load step runs.
		username.setText(Vars.global_UserInfoObj.getUsername());
		controller.ViewDidLoad();
	}

	@Override
	public void ViewDidUnLoad() {
		
	}
	
	@Override
	public String GetTitle() {
		return "帐号详细信息";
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
