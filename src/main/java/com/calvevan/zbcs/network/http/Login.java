/*
 * Logs a user in through one of two overloads. The first sends a JSON body built from a
 * LoginObject; the second sends a URL-encoded form. Each overload runs only if the base class
 * accepts USERLOGINQUEST, then does the network call on a new thread and parses the reply into a
 * ResultObject. On status 0 the data becomes a UserInfoObj. Each thread posts one Message to the
 * handler: arg1 is the request id, arg2 is 0, the server status or -1, and obj is the user or a
 * message string.
 */
package com.calvevan.zbcs.network.http;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.register.DataObject.LoginObject;
import com.calvevan.zbcs.bean.user.UserInfoObj;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.zbcs.utils.CustomLog;
import com.calvevan.supermarket.global.utilitys.PhoneInfo;

/**
 * 登录
 */
public class Login extends BaseWebService{

	/**
	 * Request id. It goes to the base class to decide whether to start and into arg1 of each
	 * reply.
	 */
	public static final int USERLOGINQUEST = 0x00999992;
	private String TAG = "Login";
	
	public Login(Handler handler, Context context) {
		super(handler, context);
	}
	
	/**
	 * 登录 （POST）
	 * @param username
	 * @param password
	 * @param type
	 */
	public void startRequest(final String username,final String password, final String type){

		// If the base class returns false, the call does nothing and posts no message.
		if(super.startRequest(USERLOGINQUEST)){
			
			final LoginObject loginObject = new LoginObject();
			loginObject.setAccount(username);
			loginObject.setPassword(password);
			loginObject.setChannel(Configs.Channel);
			loginObject.setCode(Configs.Code);
			loginObject.setDeviceId(Configs.deviceId);
			// The nickname is filled with the account name.
			loginObject.setNickName(username);
			loginObject.setAccountType(type);
			
			// Long.parseLong throws on null or non-numeric text, so the partner id falls back to
			// 1. For example, "42" gives 42 and "abc" gives 1.
			try{
				loginObject.setPartnerId(Long.parseLong(Configs.partnerId));
			}catch(Exception ex){
				loginObject.setPartnerId(1L);
			}
			
			loginObject.setPartnerKey(Configs.partnerKey);
			loginObject.setPlatform(Configs.platform);
			loginObject.setPolicy(Configs.Policy);
			
			Thread thread = new Thread(){
		    	@Override
		        public void run() {
		            super.run();
		            Message m = new Message();
		            m.arg1 = USERLOGINQUEST;
		            
		            try {
		            	//转为json
		            	String postJsonData = loginObject.toJsonStr();
		            	//create a client to perform networking
			            HttpController hc = new HttpController(Configs.GetloginUrl(), postJsonData, Login.this.context);
			            // The body is sent from the worker thread, so the caller's thread never
			            // blocks on the network.
			            String hcodeHtmlContent = hc.httpSendDataBody();	
		                
		                ResultObject resultParser = new ResultObject();
		                ResultObject result = (ResultObject) resultParser.initWithJsonStr(hcodeHtmlContent);
		                
		                if(result.getStatus() == 0){
		                	try{
		                		UserInfoObj userInfo = new UserInfoObj();
		                		userInfo = (UserInfoObj) userInfo.initWithJsonStr(result.getData());
		                		// Users parsed by this JSON path are marked as members (isMember
		                		// 1) before being handed on.
		                		userInfo.setIsMember(1);
		                		m.arg2 = 0;
		                		m.obj = userInfo;
		                	}catch(Exception ex){
		                		// If the data fails to parse, the handler gets -1 together with
		                		// the server's own message, not the exception text.
		                		m.arg2 = -1;
		                		m.obj = result.getMessage();
		                	}
		                }else{
		                	m.arg2 = result.getStatus();
		                	m.obj = result.getMessage();
		                }
		                
		            } catch (Exception ex) {
		            	m.arg2 = -1;
		        		m.obj = ex.getMessage();
		            }finally {
		            	// Sending in finally guarantees exactly one reply per thread, even when
		            	// building, sending or parsing throws.
		            	Login.this.handler.sendMessage(m);
					}
		        }
		    };
		    
		    thread.start();
		}
	}
	
	/**
	 * 登录（POST 表单）
	 * @param username
	 * @param password
	 */
	public void startRequest(final String username,final String password,final String type,final String partnerId,final String partnerKey)
	{
		if(super.startRequest(USERLOGINQUEST))
		{

			final StringBuffer parameters = new StringBuffer();
			// The account and password are encoded with Uri.encode so that characters such as & or
			// = inside them cannot split or add form fields. For example, "a&b" is sent as a%26b.
			parameters.append("account=");parameters.append(Uri.encode(username));parameters.append("&");
			parameters.append("channel=");parameters.append(Configs.Channel);parameters.append("&");
			parameters.append("password=");parameters.append(Uri.encode(password));parameters.append("&");
			parameters.append("code=");parameters.append(Configs.Code);parameters.append("&");
			parameters.append("policy=");parameters.append(Configs.Policy);parameters.append("&");
			parameters.append("deviceId=");parameters.append(Configs.deviceId);parameters.append("&");
			parameters.append("platform=");parameters.append(Configs.platform);parameters.append("&");
			parameters.append("screenwidth=");parameters.append(Configs.screenwidth);parameters.append("&");
			parameters.append("screenheight=");parameters.append(Configs.screenheight);parameters.append("&");
			// The location is read from the context when the form is built, before the thread
			// starts.
			parameters.append("latitude=");parameters.append(PhoneInfo.getLatitude(context));parameters.append("&");
			parameters.append("longtitude=");parameters.append(PhoneInfo.getLongitude(context));
			Thread thread = new Thread(){		
		    	@Override
		        public void run() {	
		            super.run();
		            Message m = new Message();
		            m.arg1 = USERLOGINQUEST;
		            
		    		try{
			            HttpController hc = new HttpController(Configs.GetloginUrl(), String.valueOf(parameters), Login.this.context);
		                String hcodeHtmlContent = hc.httpSendFormBody();
		                ResultObject resultParser = new ResultObject();
		                ResultObject result = (ResultObject) resultParser.initWithJsonStr(hcodeHtmlContent);
		                // On status 0 the data is parsed into the user. A parse failure yields -1
		                // with the server message; any other status is forwarded unchanged.
		                if(result.getStatus() == 0){
				            	try{
			                		UserInfoObj userInfo = new UserInfoObj();
			                		CustomLog.i(TAG, "ro.getData="+result.getData());
			                		userInfo = (UserInfoObj) userInfo.initWithJsonStr(result.getData());
			                		m.arg2 = 0;
			                		m.obj = userInfo;
			                	}catch(Exception ex){
			                		m.arg2 = -1;
			                		m.obj = result.getMessage();
			                	}
		                }else{
		                	m.arg2 = result.getStatus();
		                	m.obj = result.getMessage();
		                }
		                
		    		}catch(Exception ex)
		    		{
		    			m.arg2 = -1;
		        		m.obj = ex.getMessage();
		    		}finally {
		    			// Sending in finally means the handler gets a reply even if the request
		    			// throws before any result is parsed.
		    			Login.this.handler.sendMessage(m);
					}
		        }
		    };
		    
		    thread.start();
		}
	}
}
