/*
 * Fetches guest credentials through GuestMode and stores them in the global Vars unless a member
 * is already logged in. onHandleIntent starts the request on the worker thread. The reply reaches
 * handler, which either copies the guest token, member flag and user id into
 * Vars.global_UserInfoObj or, on failure, resets both the user info and the guest user to empty
 * values. CheckUserLogin decides whether guest data may overwrite the user info, and as a side
 * effect it may restore a saved login from preferences.
 */
package com.calvevan.supermarket.zhongbai.splash.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.index.webservice.GuestMode;
import com.calvevan.zbcs.bean.user.GuestUser;
import com.calvevan.supermarket.register.DataObject.UserInfoObj;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

/**
 * 游客模式
 *
 */
public class GuestModeService extends IntentService {

	GuestModeService context;

	public GuestModeService() {
		super("GuestModeService");
		// RequestGuestMode and CheckUserLogin use this field, and only this constructor sets it.
		this.context = this;
	}

	public GuestModeService(String name) {
		super(name);
	}

	//后台处理Intent请求和正常的Service是一样的，所以，我实现了用于处理消息的handler：
	private final Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			int status = msg.arg1;
			switch (status) {
			case GuestMode.GUESTMODEREQUEST:
				// A null payload is ignored. An arg2 of 0 means obj holds a GuestUser, and any
				// other value takes the reset branch.
				if (msg.obj!=null){
					if (msg.arg2==0){
						if(!CheckUserLogin()) {
							GuestUser result=(GuestUser)msg.obj;
							Vars.global_GuestUser = result;

							/**
							 * 游客模式
							 */
							if(Vars.global_UserInfoObj==null) {
								Vars.global_UserInfoObj=new UserInfoObj();
							}
							Vars.global_UserInfoObj.setToken(result.getToken());
							Vars.global_UserInfoObj.setIsMember(result.getIsMember());
							// The numeric user id is stored as a string, so 42 becomes "42".
							Vars.global_UserInfoObj.setPlatFormId(result.getUserId()+"");
						}


					}else{
						if(!CheckUserLogin()) {
							if(Vars.global_UserInfoObj==null) {
								Vars.global_UserInfoObj=new UserInfoObj();
							}
							Vars.global_UserInfoObj.setToken("");
							Vars.global_UserInfoObj.setIsMember(0);
							Vars.global_UserInfoObj.setPlatFormId("0");
						}

						// The guest user is reset whether or not a member is logged in.
						if(Vars.global_GuestUser==null) {
							Vars.global_GuestUser = new GuestUser();
						}
						Vars.global_GuestUser.setToken("");
						Vars.global_GuestUser.setIsMember(0);
						Vars.global_GuestUser.setUserId(0);
					}

				}

				break;

			}

		};
	};

	@Override
	protected void onHandleIntent(Intent intent) {
		RequestGuestMode();
	}

	public void RequestGuestMode()
	{
		GuestMode cv=new GuestMode(handler, context);
		cv.startRequest(Configs.partnerKey, Configs.partnerId,Configs.from, Configs.deviceId,Configs.platform,
				Configs.Policy,Configs.Channel,Configs.Code,Configs.platformVer,Vars.Global_Lat,Vars.Global_Lon,Configs.userAgent,context.getString(R.string.Version));
	}


	public boolean CheckUserLogin(){

		boolean isLogin=true;
		UserInfoObj tmpUserObj = Vars.global_UserInfoObj;

		// Saved login data is read only when the in-memory user is missing, has no token, or has
		// an isMember value other than 1.
		if (tmpUserObj == null || !(tmpUserObj != null && tmpUserObj.getToken() != null && tmpUserObj.getToken().length() > 0 && tmpUserObj.getIsMember() == 1)) {

			String CustomerGuid = "";
			String Email = "";
			String PlatForm = "";
			String Token = "";
			String Username = "";
			String CardNumber = "";
			String IsMember = "0";

			SharedPreferences sp = context.getSharedPreferences(Configs.partnerKey, Context.MODE_PRIVATE);
			CustomerGuid = sp.getString("CustomerGuid", "");
			Email = sp.getString("Email", "");
			PlatForm = sp.getString("PlatForm", "");
			Token = sp.getString("Token", "");
			Username = sp.getString("Username", "");
			CardNumber = sp.getString("CardNumber", "");
			IsMember = sp.getString("IsMember", "0");

			// Guid, platform, token and username must all be non-empty to restore a login, while
			// email and card number may be empty. A stored IsMember that is not a number makes
			// parseInt throw.
			if (CustomerGuid.length() > 0 && PlatForm.length() > 0 && Token.length() > 0 && Username.length() > 0) {
				UserInfoObj cc = new UserInfoObj();
				cc.setCustomerGuid(CustomerGuid);
				cc.setEmail(Email);
				cc.setPlatFormId(PlatForm);
				cc.setToken(Token);
				cc.setUsername(Username);
				cc.setCardNumber(CardNumber);
				cc.setIsMember(Integer.parseInt(IsMember));
				Vars.global_UserInfoObj = cc;
			}else{
				isLogin=false;
			}
		}
		return isLogin;
	}


}
