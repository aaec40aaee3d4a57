/*
 * Registers a new user through one of two overloads. The first posts a JSON body built from a
 * RegisterObject; the second posts a URL-encoded form. Each overload starts only if the base class
 * accepts USERREGISTERQUEST, then sends the request and parses the reply on a new thread. On
 * status 0 the data becomes a UserInfoObj marked as a member. Every started thread posts one
 * Message to the handler: arg1 is the request id, arg2 is 0, the server status or -1, and obj is
 * the user or a message string.
 */
package com.calvevan.zbcs.network.http;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.register.DataObject.RegisterObject;
import com.calvevan.zbcs.bean.user.UserInfoObj;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.utilitys.PhoneInfo;

/**
 * 注册
 */
public class Register extends BaseWebService{
	
	/**
	 * Request id. The base class uses it to decide whether to start, and each reply carries it in
	 * arg1.
	 */
	public static final int USERREGISTERQUEST = 0x00999993;
	
	public Register(Handler handler, Context context) {
		super(handler, context);
	}
	
	/**
	 * 注册（POST）
	 * @param username
	 * @param password
	 * @param mobile
	 * @param idcard
	 */
	public void startRequest(final String username,final String password,final String mobile, final String idcard)
	{
		// When the base class returns false, no object is built and no message is posted.
		if(super.startRequest(USERREGISTERQUEST))
		{
			
			final RegisterObject registerObject = new RegisterObject();
			registerObject.setAccount(username);
			registerObject.setPassword(password);
			registerObject.setChannel(Configs.Channel);
			registerObject.setCode(Configs.Code);
			registerObject.setDeviceId(Configs.deviceId);
			registerObject.setNickName(username);
			registerObject.setPhone(mobile);
			registerObject.setIDCard(idcard);
			// The user id comes from the shared UserInfoObj's platform id. Any parse failure,
			// including null, non-numeric text or a value beyond the int range, leaves it at 0.
			// For example, "123" gives 123 and "abc" gives 0.
			int uid = 0;
			try{
				uid = Integer.parseInt(UserInfoObj.getInstance().getPlatFormId());
			}catch(Exception ex){
				uid = 0;
			}
			registerObject.setUserId(uid);
			// A partner id that is not a valid long falls back to 1.
			try{
				registerObject.setPartnerId(Long.parseLong(Configs.partnerId));
			}catch(Exception ex){
				registerObject.setPartnerId(1L);
			}
			registerObject.setPartnerKey(Configs.partnerKey);
			registerObject.setPlatform(Configs.platform);
			registerObject.setPolicy(Configs.Policy);
			
			Thread thread = new Thread(){		
		    	@Override
		        public void run() {
		            super.run();
		            Message m = new Message();
		            m.arg1 = USERREGISTERQUEST;
		            
		            try {
		            	//转为json
		            	String postJsonData = registerObject.toJsonStr();
			            HttpController hc = new HttpController(Configs.GetregisterUrl(), postJsonData, Register.this.context);
			            // The JSON body is sent from the worker thread.
			            String hcodeHtmlContent = hc.httpSendDataBody();	
		                
		                ResultObject resultParser = new ResultObject();
		                ResultObject result = (ResultObject) resultParser.initWithJsonStr(hcodeHtmlContent);
		                // Status 0 means success. Only then is the data parsed into a user and
		                // marked as a member with isMember 1.
		                if(result.getStatus() == 0) {
	                		try {
	                			UserInfoObj userInfo = new UserInfoObj();
	                			userInfo = (UserInfoObj) userInfo.initWithJsonStr(result.getData());
		                		userInfo.setIsMember(1);
		                		m.arg2 = 0;
		                		m.obj = userInfo;
		                	} catch(Exception ex) {
		                		// If the data fails to parse, the handler gets -1 with the
		                		// exception message.
		                		m.arg2 = -1;
		                		m.obj = ex.getMessage();
		                	}
		                } else {
		                	// For a status other than 0, that status and the server message are
		                	// passed on unchanged.
		                	m.arg2 = result.getStatus();
		                	m.obj = result.getMessage();
		                }
		            } catch(Exception ex) {
		            	m.arg2 = -1;
		        		m.obj = ex.getMessage();
		            } finally {
		            	// Sending in finally posts exactly one reply whether the request succeeds,
		            	// the server refuses it, or an exception is thrown.
		            	Register.this.handler.sendMessage(m);
					}
		        }
		    };
		    
		    thread.start();
		}
	}
	
	/**
	 * 注册（POST 表单）
	 * @param username
	 * @param password
	 * @param mobile
	 * @param partnerId
	 * @param partnerKey
	 */
	public void startRequest(final String username,final String password,final String mobile, final String idcard,final String partnerId,final String partnerKey)
	{
		if(super.startRequest(USERREGISTERQUEST))
		{

			final StringBuffer parameters = new StringBuffer();
			// User-supplied values, including the partner id and key, are encoded with Uri.encode
			// so embedded & or = cannot break the form. The Configs values and screen sizes are
			// appended as they are.
			parameters.append("account=");parameters.append(Uri.encode(username));parameters.append("&");
			parameters.append("password=");parameters.append(Uri.encode(password));parameters.append("&");
			parameters.append("phone=");parameters.append(Uri.encode(mobile));parameters.append("&");
			parameters.append("idCard=");parameters.append(Uri.encode(idcard));parameters.append("&");
			parameters.append("channel=");parameters.append(Configs.Channel);parameters.append("&");
			parameters.append("code=");parameters.append(Configs.Code);parameters.append("&");
			parameters.append("deviceId=");parameters.append(Configs.deviceId);parameters.append("&");
			parameters.append("policy=");parameters.append(Configs.Policy);parameters.append("&");
			parameters.append("platform=");parameters.append(Configs.platform);parameters.append("&");
			parameters.append("screenwidth=");parameters.append(Configs.screenwidth);parameters.append("&");
			parameters.append("screenheight=");parameters.append(Configs.screenheight);parameters.append("&");
			// The location is taken from the context while the form is built, on the calling
			// thread.
			parameters.append("latitude=");parameters.append(PhoneInfo.getLatitude(context));parameters.append("&");
			parameters.append("longtitude=");parameters.append(PhoneInfo.getLongitude(context));parameters.append("&");
			parameters.append("partnerId=");parameters.append(Uri.encode(partnerId));parameters.append("&");
			parameters.append("partnerKey=");parameters.append(Uri.encode(partnerKey));
			
			Thread thread = new Thread(){		
		    	@Override
		        public void run() {	
		            super.run();
		            Message m = new Message();
		            m.arg1 = USERREGISTERQUEST;
		            
		            try{
			            // String.valueOf gives the finished form text. The buffer is complete
			            // before start(), so the worker only reads it.
			            HttpController hc = new HttpController(Configs.GetregisterUrl(), String.valueOf(parameters), Register.this.context);
		                String hcodeHtmlContent = hc.httpSendFormBody();
		                
		                ResultObject resultParser = new ResultObject();
		                ResultObject result = (ResultObject) resultParser.initWithJsonStr(hcodeHtmlContent);
		                // This branch is handled the same way as the JSON overload: status 0
		                // parses a member user, a parse failure gives -1 with the exception
		                // message, and any other status is forwarded with the server message.
		                if(result.getStatus() == 0) {
	                		try {
	                			UserInfoObj userInfo = new UserInfoObj();
			                	userInfo = (UserInfoObj) userInfo.initWithJsonStr(result.getData());
		                		userInfo.setIsMember(1);
		                		m.arg2 = 0;
		                		m.obj = userInfo;
		                	} catch(Exception ex) {
		                		m.arg2 = -1;
		                		m.obj = ex.getMessage();
		                	}
		                } else {
		                	m.arg2 = result.getStatus();
		                	m.obj = result.getMessage();
		                }
		            } catch (Exception ex) {
		            	m.arg2 = -1;
		        		m.obj = ex.getMessage();
		            } finally {
		            	// Sending in finally means the handler always receives one reply for this
		            	// thread.
		            	Register.this.handler.sendMessage(m);
					}
		        }
		    };
		    
		    thread.start();
		}
	}
}
