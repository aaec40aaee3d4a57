/*
 * Sends a change-password request on a background thread and reports the result to the caller's
 * Handler as exactly one Message. startRequest first checks with the base class using its request
 * code. It then builds a form body from the two passwords, the caller's partner and device values
 * and the session values in Vars.global_UserInfoObj, and posts it to Configs.ChangePasswordUrl. In
 * the Message, arg1 is CHANGEPASSWORDREQUEST. On success arg2 is 0 and obj is a PasswordUpdateObj;
 * on a non-zero server status arg2 is that status and obj its message; on any failure arg2 is -1
 * and obj is the exception text.
 */
package com.calvevan.supermarket.more.webservice;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.global.webservice.BaseWebService;
import com.calvevan.supermarket.more.DataObject.PasswordUpdateObj;

/**
 * @function 修改密码
 *
 */
public class ChangePassword extends BaseWebService
{
	/**
	 * Tags the reply Message in arg1 and is passed to the base class check, so handlers can tell
	 * this reply apart.
	 */
	public static final int CHANGEPASSWORDREQUEST = 6633873;
		
	public ChangePassword(Handler handler, Context context)
	{
		super(handler, context);
	}
	
	public void startRequest(final String partnerKey,
			final String partnerId,
			final String from,
			final String deviceId,
			final String platform,
			final String newPwd, 
			final String oldPwd) 
	{
		// When the base class returns false, nothing is sent and no Message is posted.
		if (!super.startRequest(CHANGEPASSWORDREQUEST))
			return;
		
		final StringBuffer parameters = new StringBuffer();
		// Only the two passwords are URL-encoded; every other value is appended as given.
		parameters.append("newPwd").append("=").append(Uri.encode(newPwd));
		parameters.append("&");
		parameters.append("oldPwd").append("=").append(Uri.encode(oldPwd));
		parameters.append("&");
		parameters.append("partnerKey").append("=").append(partnerKey);
		parameters.append("&");
		parameters.append("partnerId").append("=").append(partnerId);
		parameters.append("&");
		parameters.append("from").append("=").append(from);
		parameters.append("&");
		parameters.append("deviceId").append("=").append(deviceId);
		parameters.append("&");
		parameters.append("platform").append("=").append(platform);
		parameters.append("&");		
		// The session values are read on the calling thread while the body is built, before the
		// worker thread starts.
		parameters.append("checkStr").append("=").append(Vars.global_UserInfoObj.getToken());
		parameters.append("&");
		parameters.append("loginUserId").append("=").append(Vars.global_UserInfoObj.getPlatFormId());
		parameters.append("&");
		parameters.append("isMember").append("=").append(Vars.global_UserInfoObj.getIsMember());
			
		Thread thread = new Thread(){
			public void run(){
				super.run();
				
				Message m = new Message();
				m.arg1 = CHANGEPASSWORDREQUEST;
				
				try
				{
					HttpController hc = new HttpController(Configs.ChangePasswordUrl(), String.valueOf(parameters), context);
					String hcodeHtmlContent = hc.httpSendFormBody();
					
					ResultObject ro = new ResultObject();
					ro = (ResultObject)ro.initWithJsonStr(hcodeHtmlContent);
					
					// Only status 0 leads to parsing the data field; any other status is passed
					// through in arg2 with the server's message.
					if(ro.getStatus() == 0)
					{
						try 
						{
							// 还原并解析含有T数据的类对象
							PasswordUpdateObj passwordUpdateObj = new PasswordUpdateObj();
							passwordUpdateObj = (PasswordUpdateObj)passwordUpdateObj.initWithJsonStr(ro.getData());
							
							m.arg2 = 0;
							m.obj = passwordUpdateObj;
						}
						catch (Exception ex)
						{
							// A success status with data that does not parse still reports -1, the
							// same code as a network failure.
							m.arg2 = -1;
							m.obj = ex.getMessage();
						}
					}
					else
					{
						m.arg2 = ro.getStatus();
						m.obj = ro.getMessage();
					}
					
				}
				catch (Exception ex)
				{
					m.arg2 = -1;
					m.obj = ex.getMessage();
				}
				finally 
				{
					// Sending from finally means every started request posts one Message,
					// whichever branch ran. obj may be null when an exception has no message.
					handler.sendMessage(m);
				}
			}
		};
		thread.start();
	}

}
