/*
 * Fills the account-details screen. ViewDidLoad starts a GetUserProfile request and shows a
 * loading dialog. When the reply arrives, handler closes the dialog and either toasts the error
 * text or copies the identity number, phone and account name into the view's edit fields. Clicks
 * are received, but no button is handled.
 */
package com.calvevan.supermarket.more.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.zbcs.dialog.LoadingDialog;
import com.calvevan.supermarket.more.DataObject.UserInfo;
import com.calvevan.supermarket.more.DataObject.UserTotal;
import com.calvevan.supermarket.more.view.ChangeUserInfoView;
import com.calvevan.supermarket.more.webservice.GetUserProfile;

public class ChangeUserInfoController extends AbstractBaseController
		implements android.view.View.OnClickListener {
	LoadingDialog mLoadingDialog = null;
	public Context context;
	public ChangeUserInfoView view;
	private ChangeUserInfoController instance;
	/**
	 * A non-zero arg2 means obj is an error String. Otherwise obj is a UserTotal; when its
	 * UserInfo is null, only the account name is filled in.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			cancelLoadingDialog();
			switch (msg.arg1) {
			// user profile task
			case GetUserProfile.USERPROFILEREQUEST: {
				if (msg.arg2 != 0) {
					String errorStr = (String) msg.obj;
					Toast.makeText(context, errorStr, 1000).show();
					return;
				}
				UserTotal user = (UserTotal) msg.obj;
				UserInfo userInfo=user.getUserInfo();
				if (userInfo!=null){
				view.edit_idno.setText(userInfo.getIdentityNum());
				view.edit_mobile.setText(userInfo.getPhone());}
				if (user!=null){
					view.edit_username.setText(user.getUser().getAccount());
				}
				break;
			}
			default:
				break;
			}
		}
	};

	public ChangeUserInfoController(Context context) {
		super();
		this.context = context;
		initVars();
	}

	private void initVars() {
		instance = this;
		view = new ChangeUserInfoView(this);
	}

	@Override
	public void ViewDidLoad() {
		GetUserProfile mGetUserProfile = new GetUserProfile(handler, context);
		mGetUserProfile.startRequest(Configs.partnerKey, Configs.partnerId,
				Configs.from, Configs.deviceId, Configs.platform);
		showLoadingDialog();
	}

	@Override
	public void ViewDidUnLoad() {

	}

	/**
	 * Cancels any open loading dialog before creating a new one, so only one is referenced at a
	 * time. The context must be an Activity for the cast.
	 */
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

	@Override
	public void onClick(android.view.View v) {
		int viewid = v.getId();
		switch (viewid) {

		default:
			break;
		}
	}

}
