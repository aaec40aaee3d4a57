/*
 * Maps a login type name to one of four int codes.
 */
package com.calvevan.supermarket.register.DataObject;

public class LoginType {
    public static final int USERNAME = 0;               //用户名登录
    public static final int CARDNUMBER = 1;             //卡号登录
    public static final int PHONENUMBER = 2;            //电话号码登录
    public static final int IDCARD = 3;                 //身份证登录
    
    public LoginType() {
        super();
    }
    
    public int getLoginType(String loginType) {
    		// Unmatched or null input falls through to USERNAME, so "Email" gives 0; calling
    		// equals on the literal means null never throws.
    		int loginTypeIndex = USERNAME;
    		if("CardNumber".equals(loginType)) {
    			loginTypeIndex = CARDNUMBER;
    		} else if("IDCard".equals(loginType)) {
    			loginTypeIndex = IDCARD;
    		} else if("Username".equals(loginType)) {
    			loginTypeIndex = USERNAME;
    		} else if("Phone".equals(loginType)) {
    			loginTypeIndex = PHONENUMBER;
    		}
    		return loginTypeIndex;
   }
    
}
