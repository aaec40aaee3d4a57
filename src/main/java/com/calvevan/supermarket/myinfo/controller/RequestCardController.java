/*
 * Handles the card-application form: onClick checks that the card, mobile and ID fields are filled
 * in and sends a RequestCard web request whose reply comes back to handler. On success the user
 * sees a confirmation toast and returns to the my-info screen; on failure the server's error text
 * is shown.
 */
package com.calvevan.supermarket.myinfo.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.zbcs.dialog.LoadingDialog;
import com.calvevan.zbcs.utils.Common;
import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.myinfo.view.RequestCardView;
import com.calvevan.supermarket.myinfo.webservice.RequestCard;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class RequestCardController extends AbstractBaseController implements View.OnClickListener {

	
	public Context context;
	public RequestCardView view;
	private RequestCardController instance;
	LoadingDialog mLoadingDialog = null;
	private Common common = new Common();
	String idnumber = "";
	String mobilenumber = "";
	String cardnumber = "";
	/**
	 * Each reply first closes any loading dialog, then acts only on REQUESTCARDREQUEST replies
	 * with a non-null obj.
	 */
	private final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			cancelLoadingDialog();
			switch (msg.arg1) {
			
			case RequestCard.REQUESTCARDREQUEST:
				
				if (msg.obj != null) {
					// arg2 0 means the application was accepted; obj is only checked for null here
					// and is not read.
					if (msg.arg2 == 0) {// 用户的申请信息回执
						Toast.makeText(context, "数字会员卡申请成功",
								1000).show();
						((IndexAcitivity)context).EnterController(
								((IndexAcitivity)context).myinfoController.view.instance);
						
					}
					else
					{
						String errinfo = (String) msg.obj;
						Toast.makeText(context, errinfo,
								1000).show();								
					}
				} 
				
				break;
			default:
				break;
			}
		}
	};

	public RequestCardController(Context context) {
		this.context = context;
		initVars();
	}

	private void initVars() {
		instance = this;
		view = new RequestCardView(this);
	}

	@Override
	public void ViewDidLoad() {

	}

	@Override
	public void ViewDidUnLoad() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		
			
		case R.id.requestcardbtn:
			// The card number is not trimmed while the other two are, so a card field of only
			// spaces passes the empty check.
			String bindcardnumber = view.edit_cardnumber.getText().toString();
			String mobilenumber = view.edit_mobilenumber.getText().toString().trim();
			String idcardnumber = view.edit_idcardnumber.getText().toString().trim();
			if(bindcardnumber.equals("")||mobilenumber.equals("")||idcardnumber.equals(""))
			{
				Toast.makeText(context, "请输入正确的数字会员卡信息", 1000).show();
			}
			else
			{
				
				//发请求申请      
				RequestCard reqcard = new RequestCard(handler,
						context);
				// Sends the three values as checked above; the reply arrives on handler.
				reqcard.startRequest(Configs.partnerKey,
						Configs.partnerId, Configs.from,
						Configs.deviceId, Configs.platform, bindcardnumber,mobilenumber,idcardnumber);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Cancels any open dialog before showing a new one, so at most one is open.
	 */
	private void showLoadingDialog() {
		cancelLoadingDialog();
		mLoadingDialog = new LoadingDialog((Activity) this.context);
		mLoadingDialog.show();
	}

	private void cancelLoadingDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.cancel();
			mLoadingDialog = null;
		}
	}
}
