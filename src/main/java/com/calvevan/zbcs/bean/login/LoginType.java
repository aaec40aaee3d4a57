/*
 * Maps a login-type label to one of four int constants.
 */
package com.calvevan.zbcs.bean.login;

public class LoginType {

	public static final int USERNAME = 0;
	public static final int CARDNUMBER = 1;
	public static final int PHONENUMBER = 2;
	public static final int IDCARD = 3;
	
	/**
	 * Matching is exact and case-sensitive, so null or any unrecognized label, e.g. "phone", falls
	 * through to the USERNAME default of 0.
	 */
	public int getLoginType(String type) {
		int result = USERNAME;
		if ("CardNumber".equals(type)) {
			result = CARDNUMBER;
		} else if ("IDCard".equals(type)){
			result = IDCARD;
		} else if ("Username".equals(type)){
			result = USERNAME;
		} else if ("Phone".equals(type)){
			result = PHONENUMBER;
		}

		return result;

	}

	
/**	CardNumber
	IDCard
	Username
	Phone
*/	
	
}
