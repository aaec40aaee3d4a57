/*
 * Drives the change-password screen. Tapping the confirm button validates the three password
 * fields; if validation returns an empty string, it starts a ChangePassword request and shows a
 * loading dialog. The reply comes back through handler, which closes the dialog and toasts either
 * the error text or the outcome, and on success pops this screen from IndexAcitivity. The context
 * must be that Activity, because both the dialog and the pop cast it.
 */
package com.calvevan.supermarket.more.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.zbcs.dialog.LoadingDialog;
import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.more.DataObject.PasswordUpdateObj;
import com.calvevan.supermarket.more.view.ChangePasswordView;
import com.calvevan.supermarket.more.webservice.ChangePassword;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class ChangePasswordController extends AbstractBaseController implements
		android.view.View.OnClickListener {
	LoadingDialog mLoadingDialog = null;
	public Context context;
	public ChangePasswordView view;
	private ChangePasswordController instance;
	/**
	 * arg1 names the request. A non-zero arg2 means obj holds an error String; otherwise obj holds
	 * a PasswordUpdateObj.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			cancelLoadingDialog();
			switch (msg.arg1) {
			// password update task
			case ChangePassword.CHANGEPASSWORDREQUEST: {
				if (msg.arg2 != 0){
					String errorStr = (String) msg.obj;
					Toast.makeText(context,
							errorStr, 1000).show();
					return;
				}
				PasswordUpdateObj object = (PasswordUpdateObj) msg.obj;
				// An updateStatus below zero counts as failure; zero or above counts as success,
				// and the screen is closed.
				if (object.getUpdateStatus() < 0){
					String errorStr = "密码修改失败";
					Toast.makeText(context,errorStr, 1000).show();
				}else {
					String errorStr = "密码修改成功";
					Toast.makeText(context, errorStr, 1000).show();
					((IndexAcitivity)context).PopViewController();
				}
				
				break;
			}
			default:
				break;
			}
		}
	};
	public ChangePasswordController(Context context) {
		super();
		this.context = context;
		initVars();
	}
	private void initVars() {
		instance = this;
		view = new ChangePasswordView(this);
	}

	@Override
	public void ViewDidLoad() {

	}

	@Override
	public void ViewDidUnLoad() {

	}

	@Override
	public void onClick(android.view.View v) {
		int viewid = v.getId();
		switch (viewid) {
		case R.id.surebtn:
			String s=checkEditText();
			if (s.length()==0){
			ChangePassword mChangePassword = new ChangePassword(handler,
					context);
			// The first password argument is the new one from newpassword1 and the second is the
			// old one.
			mChangePassword.startRequest(Configs.partnerKey, Configs.partnerId,
					Configs.from, Configs.deviceId, Configs.platform,
					view.newpassword1.getText().toString(), view.oldpassword
							.getText().toString());
			showLoadingDialog();}else {
				Toast.makeText(context, s, 1000).show();
			}
			break;
		default:
			break;
		}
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
	/**
	 * Each failing check overwrites error, so the last failing check wins. For example, with all
	 * three fields empty the mismatch check passes, because two empty strings are equal, so the
	 * message for the missing repeat entry is returned. An empty result means all fields are
	 * filled and both new entries match.
	 */
	private String checkEditText() {
		String oldpassString=view.oldpassword.getText().toString();
		String newpassString1=view.newpassword1.getText().toString();
		String newpassString2=view.newpassword2.getText().toString();
		String error="";
		if (oldpassString.length()==0){
			error="原始密码不能为空";
		}
		if (newpassString1.length()==0){
			error="新密码不能为空";
		}
		if (newpassString2.length()==0){
			error="请再填写一次新密码";
		}
		if (!newpassString2.equals(newpassString1)){
			error="两次密码填写不一致";
		}
		return error;
	}
}
