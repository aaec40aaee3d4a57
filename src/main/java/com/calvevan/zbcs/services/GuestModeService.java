/*
 * Obtains a guest login from the server and reconciles it with any member login kept in memory or
 * in shared preferences. RequestGuestMode sends device details through GuestMode, whose reply
 * reaches handler. handler adopts the guest identity only when CheckUserLogin finds no logged-in
 * user, and clears guest state on failure. It then tells a running DMBackgroundCheckService to
 * refresh its user info.
 */
package com.calvevan.zbcs.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.calvevan.zbcs.bean.user.GuestUser;
import com.calvevan.zbcs.bean.user.UserInfoObj;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.network.http.GuestMode;
import com.calvevan.zbcs.utils.AppUtils;
import com.calvevan.zbcs.utils.CustomLog;

public class GuestModeService extends IntentService  {
    GuestModeService context;
	public GuestModeService() {
        super("GuestModeService");
        context = this;
	}
    public GuestModeService(String name) {
        super(name);
    }
    /**
     * The IntentService calls this method from the default worker thread with
     * the intent that started the service. When this method returns, IntentService
     * stops the service, as appropriate.
     */
     @Override
     protected void onHandleIntent(Intent intent) {
        RequestGuestMode();
     }
     
 	/**
	 * 游客登录
	 * */
	public void RequestGuestMode(){
	    	GuestMode request = new GuestMode(handler,context);
	    	request.startRequest(Configs.from, Configs.deviceId, Configs.platform,
	        		Configs.Policy, Configs.Channel,Configs.Code,Configs.imei,
	        		Configs.macAddress,Configs.deviceModel,Configs.screenwidth,Configs.screenheight,
	        		Configs.platform_version,Configs.version
	    			);
	}
	private final Handler handler = new Handler() {  
	    public void handleMessage(Message msg) {
			// Switches on arg1, not what; GUESTMODEREQUEST marks the guest mode reply.
			switch (msg.arg1) {
				// On success a logged-in user keeps their identity; otherwise the GuestUser in obj
				// becomes the current user, with its numeric userId stored as the platform id
				// string, e.g. 42 becomes "42".
				case GuestMode.GUESTMODEREQUEST:
						if(msg != null && msg.obj != null){
							if(msg.arg2 == 0){
								if(!CheckUserLogin()){
									GuestUser user=(GuestUser)msg.obj;
									GuestUser.setInstance(user);
									UserInfoObj.getInstance().setToken(user.getToken());
									UserInfoObj.getInstance().setIsMember(user.getIsMember());
									UserInfoObj.getInstance().setPlatFormId(new StringBuilder(String.valueOf(user.getUserId())).toString());
								}
							}else{
								// On failure GuestUser is always reset, while UserInfoObj is
								// blanked only when no login could be found.
								if(!CheckUserLogin()){
									UserInfoObj.getInstance().setToken("");
									UserInfoObj.getInstance().setIsMember(0);
									UserInfoObj.getInstance().setPlatFormId("0");
								}
								GuestUser.getInstance().setToken("");
								GuestUser.getInstance().setIsMember(0);
								GuestUser.getInstance().setUserId(0);
							}
						}
						// Runs for every GUESTMODEREQUEST reply, even when obj is null.
						setUserInfoDMService();
						CustomLog.i("test","UserInfoObj.getInstance()["+UserInfoObj.getInstance().toString()+"]");
					break;
				default:
					break;
		   }
	   }
    };
    
	/**
	 * Does nothing unless DMBackgroundCheckService is currently running.
	 */
	public void setUserInfoDMService(){
		if(AppUtils.isServiceRunning(context, DMBackgroundCheckService.class)) {
			DMBackgroundCheckService.updateUserInfo(context);
		}
	}
	
	/**
	 * 校验用户登录，如果登录返回true
	 * */
	public boolean CheckUserLogin(){
		// Stays true when the in-memory user has a non-empty token and isMember equal to 1.
		// Otherwise it tries to restore a login from the preferences file named by partnerKey and
		// installs it as the UserInfoObj instance, so calling it can replace the singleton.
		boolean isResult=true;
		UserInfoObj obj = UserInfoObj.getInstance();
		if(obj == null || obj.getToken() == null || obj.getToken().length() <= 0 || obj.getIsMember()!= 1){
		    SharedPreferences mysp=context.getSharedPreferences(Configs.partnerKey, 0);

			String CustomerGuid = mysp.getString("CustomerGuid", "");
			String Email=mysp.getString("Email", "");
			String PlatForm = mysp.getString("PlatForm", "");
			String Token=mysp.getString("checkStr", "");
			String Username = mysp.getString("Username", "");
			String CardNumber = mysp.getString("CardNumber", "");
			String ifVip=mysp.getString("isMember", "0");
			// All four of CustomerGuid, PlatForm, checkStr and Username must be non-empty to count
			// as logged in; a non-numeric stored isMember string makes parseInt throw.
			if(CustomerGuid.length() > 0 && PlatForm.length() > 0 && Token.length() > 0 && Username.length() > 0){
				UserInfoObj tempObj = new UserInfoObj();
				tempObj.setPlatFormId(PlatForm);
				tempObj.setToken(Token);
				tempObj.setUserName(Username);
				tempObj.setIsMember(Integer.parseInt(ifVip));
				UserInfoObj.setInstance(tempObj);
			}else{
				isResult=false;
			}
		}
		return isResult;
	}

}
