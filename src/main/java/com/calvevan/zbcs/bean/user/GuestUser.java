package com.calvevan.zbcs.bean.user;

import android.content.Context;

import com.calvevan.supermarket.global.obj.ResultObject;

/**
 * Guest session data, shared through a lazily created static instance that setInstance may
 * replace.
 */
public class GuestUser extends ResultObject{
	private String showName;
	private int userId;
	// Token
	private String token;
	private int isMember;
	
	private static GuestUser instance;
	/**
	 * After setInstance(null), the next call creates a fresh, empty guest.
	 */
	public static  GuestUser getInstance() {
		if(instance==null){
			instance=new GuestUser();
		}
		return instance;
	}
	public static  void setInstance(GuestUser obj) {
		instance=obj;
	}
	/**
	 * @return the showName
	 */
	public String getShowName() {
		return showName;
	}
	/**
	 * @param showName the showName to set
	 */
	public void setShowName(String showName) {
		this.showName = showName;
	}
	/**
	 * @return the token
	 */
	public String getToken() {
		return token;
	}
	/**
	 * @param token the token to set
	 */
	public void setToken(String token) {
		this.token = token;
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
	
	/**
	 * @return the isMember
	 */
	public int getIsMember() {
		return isMember;
	}
	/**
	 * @param isMember the isMember to set
	 */
	public void setIsMember(int isMember) {
		this.isMember = isMember;
	}

	public boolean checkGuestUser(Context context){
		// A guest counts as valid only with a non-zero userId and a non-empty token. The context
		// is not used.
		if(userId==0||token==null||token.length()==0)return false;
		return true;
	}
	@Override
	public String toString() {
		return "GuestUser [showName=" + showName + ", token=" + token
				+ ", userId=" + userId + ", isMember=" + isMember + "]";
	}
}
