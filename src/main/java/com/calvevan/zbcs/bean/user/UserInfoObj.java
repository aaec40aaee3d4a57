/*
 * Keeps the current user's name, token, platform id, member flag and user id in one lazily created
 * static instance. checkUserLogin accepts that instance only when it has a non-empty token and
 * isMember is 1. Otherwise it rebuilds the instance from the SharedPreferences file named by
 * Configs.partnerKey. logout copies the saved guest values onto that file's login keys and resets
 * the instance. Both methods act on the static instance, not on the object they are called on.
 */
package com.calvevan.zbcs.bean.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.zbcs.configs.Configs;

/**
 *  用户实例
 **/ 
public class UserInfoObj extends ResultObject {
	private String TAG="UserInfoObj";
	private  String userName = "";
	private  String token="";
	private  String platFormId="0";
	private  int isMember = 0; // 1 会员 0 非会员
	
	private int userId=0;
	public UserInfoObj()
	{
		userName = "";
		token = "";
		platFormId="0";
		isMember = 0;
	}
	private boolean isFistLogin=false;
	public boolean isFistLogin() {
		return isFistLogin;
	}

	public void setFistLogin(boolean isFistLogin) {
		this.isFistLogin = isFistLogin;
	}

	/**
	 * @return the userId
	 */
	public int getUserId() {
		return userId;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}

	private static UserInfoObj userInfoObj ;
	public static  UserInfoObj getInstance() {
		if(userInfoObj==null){
			userInfoObj=new UserInfoObj();
		}
		return userInfoObj;
	}
	public static  void setInstance(UserInfoObj obj) {
		userInfoObj=obj;
	}
	/**
	 * @category Form to Get the Value of isMember:1-member,0-customer
	 * @return isMember
	 */
	
	
	public int getIsMember() {
		return isMember;
	}
	/**
	 * @category Form to set the Value of isMember:1-member,0-customer
	 * @param isMember the isMember to set
	 */
	
	public void setIsMember(int isMember) {
		this.isMember = isMember;
	}
	/**
	 * @category Get the Value of userName
	 * @return username
	 */
	
	public String getUserName() {
		return userName;
	}
	/**
	 * @category Form to set the Value of username
	 * @param username the username to set
	 */
	
	public void setUserName(String username) {
		this.userName = username;
	}

	/**
	 * @category Get the Value of userName(check)
	 * @return Check Token Value
	 */
	
	public String getToken() {
		return token;
	}
	/**
	 * @category Form to set the Value of Token
	 * @param token the token to set
	 */
	
	public void setToken(String token) {
		this.token = token;
	}
	
	public String getPlatFormId() {
		return platFormId;
	}
	public void setPlatFormId(String platFormId) {
		// An empty id is stored as "0", the same as the field default; a null argument throws
		// NullPointerException from equals.
		this.platFormId = platFormId.equals("")?"0":platFormId;
	}

	/**
	 * Reads the four guest values before changing anything, then copies them onto the login keys
	 * PlatForm, checkStr, Username and isMember. It also clears CustomerGuid and Email and sets
	 * loginUserId to "0"; commit writes all of this synchronously.
	 */
	public  void logout(Context context){
		SharedPreferences sharedPre = context.getApplicationContext().getSharedPreferences(Configs.partnerKey, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		String PlatForm_Guest=sharedPre.getString("PlatForm_Guest", "");
		String Token_Guest=sharedPre.getString("Token_Guest", "");
		String Username_Guest=sharedPre.getString("Username_Guest", "");
		String isMember_Guest=sharedPre.getString("IsMember_Guest", "0");
		
		editor.putString("CustomerGuid", "");
		editor.putString("Email", "");
		editor.putString("PlatForm", PlatForm_Guest);
		editor.putString("checkStr", Token_Guest);
		editor.putString("Username", Username_Guest);
		editor.putString("isMember", isMember_Guest);
		editor.putString("loginUserId", "0");
		editor.commit();
		// In memory the token becomes "0" and isMember becomes 0, so checkUserLogin rejects this
		// state and reloads from preferences, which now hold the guest values.
		UserInfoObj.getInstance().setToken("0");
		UserInfoObj.getInstance().setUserName(Username_Guest);
		UserInfoObj.getInstance().setIsMember(0);
		UserInfoObj.getInstance().setPlatFormId("0");
		UserInfoObj.getInstance().setUserId(0);
		
	}
	@Override
	public String toString() {
		return "UserInfoObj [userName=" + userName + ", token=" + token
				+ ", platFormId=" + platFormId + ", isMember=" + isMember
				+ ", userId=" + userId + ", isFistLogin=" + isFistLogin + "]";
	}
	
	/**
	 * Returns true at once when the shared instance has a non-empty token and isMember is 1.
	 * Otherwise it reloads from preferences, which succeeds only if PlatForm, checkStr and
	 * Username are all non-empty, and it then returns true even when the stored isMember is "0".
	 * Example: after logout with guest values PlatForm "2", checkStr "abc" and Username "guest",
	 * the reload installs a guest instance with userId 0 and returns true. With no guest values
	 * saved, PlatForm is empty and the method returns false.
	 */
	public boolean checkUserLogin(Context context) {
		UserInfoObj userObj = UserInfoObj.getInstance();
		
		if (userObj == null || userObj.getToken() == null || userObj.getToken().length() <= 0 || userObj.getIsMember() != 1) {
			SharedPreferences sharedPreferences = context
					.getApplicationContext()
					.getSharedPreferences(Configs.partnerKey, Context.MODE_PRIVATE);
			sharedPreferences.getString("CustomerGuid", "");
			String PlatForm = sharedPreferences.getString("PlatForm", "");
			String Token = sharedPreferences.getString("checkStr", "");
			String Username = sharedPreferences.getString("Username", "");
			String isMember= sharedPreferences.getString("isMember", "0");
			String nuserId = sharedPreferences.getString("loginUserId", "0");
			if (PlatForm.length() > 0 && Token.length() > 0
					&& Username.length() > 0) {
				UserInfoObj tmpUserObj = new UserInfoObj();
				tmpUserObj.setPlatFormId(PlatForm);
				tmpUserObj.setToken(Token);
				tmpUserObj.setUserName(Username);
				// loginUserId and isMember are stored as strings; a non-numeric value makes
				// parseInt throw NumberFormatException, which this method does not catch.
				tmpUserObj.setUserId(Integer.parseInt(nuserId));
				tmpUserObj.setIsMember(Integer.parseInt(isMember));
				
				// The shared instance is replaced only after every field is set, so a failing
				// parse leaves the previous instance in place.
				UserInfoObj.setInstance(tmpUserObj);
			} else {
				return false;
			}
		}
		return true;
	}
	
}
