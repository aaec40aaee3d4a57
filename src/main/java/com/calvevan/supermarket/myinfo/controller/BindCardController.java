/*
 * Drives the bind-membership-card screen. On the bind button it checks the card, mobile and
 * ID-number fields in that order, sends a BindCard request with the Configs credentials and shows
 * a loading dialog. The handler closes the dialog when the reply arrives. On a reply with status 0
 * it stores the card number in the global user info, in SharedPreferences and in the local
 * bind-card table, then returns to the my-info screen. The request-card button pushes a
 * RequestCardController that is created up front. The context must be the IndexAcitivity.
 */
package com.calvevan.supermarket.myinfo.controller;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.zbcs.dialog.LoadingDialog;
import com.calvevan.zbcs.utils.Common;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.myinfo.DataBase.BindCardTableHelper;
import com.calvevan.supermarket.myinfo.DataObject.BindCardResult;
import com.calvevan.supermarket.myinfo.view.BindCardView;
import com.calvevan.supermarket.myinfo.webservice.BindCard;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class BindCardController extends AbstractBaseController implements View.OnClickListener{

	public BindCardView view;
	/**
	 * Self-reference handed to BindCardView, which receives this controller as its owner, likely
	 * to use it as click listener.
	 */
	private BindCardController instance;
	/**
	 * Created along with this controller, so the request-card screen already exists when its
	 * button is pressed.
	 */
	private RequestCardController requestCardController;
	public Context context;
	LoadingDialog mLoadingDialog = null;
	
	private Common common = new Common();
	
	public BindCardController(Context context) {
		
		this.context = context;
		initVars();
		
	}
	private void initVars() {
		instance = this;
		view = new BindCardView(instance);
		requestCardController = new RequestCardController(context);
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
		
		case R.id.bindbtn:
		{
			// The field checks run as a chain: each block runs only if all earlier blocks passed,
			// so the toast reports the first failing field in the order card, mobile, ID.
			boolean isSubmit = true;
			String errMsg = "";
			idnumber = view.edit_idcardnumber.getText().toString().trim();
			mobilenumber = view.edit_mobilenumber.getText().toString().trim();
			cardnumber = view.edit_cardnumber.getText().toString().trim();
			if (isSubmit) {
				    
					// Only a lower bound is checked: an 8-digit or a 10-digit card number passes,
					// and a 7-digit one fails.
					if (cardnumber.length() == 0) {
						isSubmit = false;
						errMsg = "卡号不能为空";
						}
					else if (cardnumber.length() < 8) {
							isSubmit = false;
							errMsg = "卡号必须为8位";
						}
				
				}
			if (isSubmit) {
			    
				if (mobilenumber.length() == 0) {
					isSubmit = false;
					errMsg = "手机号不能为空";
				 }
				// This is a separate if, not else-if, so an empty mobile number (length 0 < 8)
				// ends up with the "必须为13位" message instead of "不能为空". A 10-digit number passes.
				if (mobilenumber.length() < 8) {
						isSubmit = false;
						errMsg = "手机号必须为13位";
					}
			}
			if (isSubmit) {
			    
				if (idnumber.length() == 0) {
					isSubmit = false;
					errMsg = "身份证号不能为空";
				}
				// An empty ID number likewise ends with the 15/18-digit message. Any length of 15
				// or more passes, for example 16.
				if (idnumber.length() < 15) {
						isSubmit = false;
						errMsg = "身份证号必须为15位或18位";
					}
			}
			if (!isSubmit) {
				Toast.makeText(context, errMsg, 1000).show();
				break;
			}
			//BIND CARD
			BindCard findUsername = new BindCard(handler, context);
			
			// The reply comes back asynchronously through handler; the three field values stay in
			// the instance fields so the handler can still read cardnumber.
			findUsername.startRequest(Configs.partnerKey,Configs.partnerId,Configs.from,Configs.deviceId,Configs.platform,idnumber,mobilenumber,cardnumber);
			
			showLoadingDialog();
		}
		break;

		case R.id.requestcardbtn://转到申请会员卡
		{
		((IndexAcitivity) context).PushViewController(requestCardController.view.instance);
		}
		break;
		default:
			break;
		} 
	}
	
	/**
	 * These hold the values from the most recent bind click; the success branch stores whatever
	 * cardnumber holds when the reply arrives.
	 */
	String idnumber = "";
    String mobilenumber = "";
    String cardnumber = "";
	
	
	/**
	 * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
	 * constructs this controller. msg.arg1 selects the request type; for a bind reply, arg2 == 0
	 * means obj is a BindCardResult, otherwise obj is an error string.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			cancelLoadingDialog();
			switch (msg.arg1) {
		
			case BindCard.BINDCARDREQUEST:
			{
				if (msg.obj != null) {
					if (msg.arg2 == 0) {
						BindCardResult result = (BindCardResult) msg.obj;
						
						// Only status 0 triggers the store-and-navigate steps; a reply with any
						// other status closes the dialog and shows nothing.
						if( result.getStatus() == 0){
							
							Vars.global_UserInfoObj.setCardNumber(cardnumber);
							
							SharedPreferences sp=context.getSharedPreferences(Configs.partnerKey, Context.MODE_PRIVATE); 
					        SharedPreferences.Editor et = sp.edit(); 
					        et.putString("CardNumber", cardnumber);
					        // commit writes synchronously on this thread, so CardNumber is saved
					        // before the database insert and the screen change.
					        et.commit(); 
					        BindCardTableHelper bind = new BindCardTableHelper(context);
					        
					        BindCardResult bindcardresult = new BindCardResult();
					        
					        bindcardresult.setUserId(Vars.global_UserInfoObj.getPlatFormId());
					        bindcardresult.setUserToken(Vars.global_UserInfoObj.getToken());
					        bindcardresult.setCardNo(cardnumber);
					        
					        try {
								
								// If getBarCodeImg returns null or the bitmap conversion throws,
								// the empty catch swallows it and the record is still saved,
								// without a barcode image.
								if(!result.getBarCodeImg().equals("")){
									bindcardresult.setCardBarCodeImage(common.stringtoBitmap(result.getBarCodeImg()));

								}
								
							}catch (Exception e) {
							}
					        bind.AddBindCardSql(bindcardresult);
					       ((IndexAcitivity) context).EnterController(((IndexAcitivity) context).myinfoController.view.instance);
						}
						
						
					}
					else {
						String str = (String)msg.obj;
						Toast.makeText(context, str, 1000).show();
					}
				}
			}
			break;	
			// Here both arg2 outcomes show obj as a toast, so a duplicate-bind reply always shows
			// the server's message when one is present.
			case Configs.RETURNSTATUS_BINDCARDERROR_REPEAT:
			{
				if (msg.obj != null) {
					if (msg.arg2 == 0) {
						String str = (String)msg.obj;
						Toast.makeText(context, str, 1000).show();
					}
					else {
						String str = (String)msg.obj;
						Toast.makeText(context, str, 1000).show();
					}
				}
			}
			break;
			
			default:
			break;
	
	}
	
	}
	
	};
	
	/**
	 * Cancels any open dialog first so that only one loading dialog is showing; the cast requires
	 * the context to be an Activity.
	 */
	private void showLoadingDialog() {
		cancelLoadingDialog();
		mLoadingDialog = new LoadingDialog((Activity)context);
		mLoadingDialog.show();
	}
	
	/**
	 * The dialog is cancelled and dropped only if it is currently showing, so calling this from
	 * the handler with no open dialog does nothing.
	 */
	private void cancelLoadingDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.cancel();
			mLoadingDialog = null;
		}
	}
}
