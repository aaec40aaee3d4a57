/*
 * Sends a password change for the signed-in user. Each overload first calls the base connectivity
 * check. If that passes, it builds a form body from its arguments plus the token, platform id and
 * member flag read from the UserInfoObj singleton, then posts the body on a new thread. The thread
 * parses the reply into a ResultObject and then its data into a result bean. It ends by sending
 * one Message to the handler given at construction: arg1 is the request id, arg2 is 0, -1 or the
 * server status, and obj is the bean or an error string.
 */
package com.calvevan.zbcs.network.http;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.zbcs.bean.more.PasswordChangeObj;
import com.calvevan.zbcs.bean.more.PasswordUpdateObj;
import com.calvevan.zbcs.bean.user.UserInfoObj;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;

public class ChangePassword extends BaseWebService
{
	/**
	 * Value placed in arg1 of every message from this class, including the base class's no-network
	 * message, so a shared handler can route replies.
	 */
	public final static int CHANGEPASSWORDREQUEST = 6633873;
	
	public ChangePassword(Handler aHandler, Context aContext)
	{
		super(aHandler, aContext);
	}
	
	public void startRequest(
			String partnerkey,
			String partnerid,
			String from,
			String deviceId,
			String platform,
			String newPwd,
			String oldPwd)
	{
		// A false return means the base has already posted the arg2 -2 message, so nothing else is
		// sent.
		if (super.startRequest(CHANGEPASSWORDREQUEST))
		{
			// Only the two passwords pass through Uri.encode; the other values go into the body as
			// given, so they must not hold characters such as '&' or '='.
			StringBuffer parameters = new StringBuffer();
			
			parameters.append("newPwd=");
			parameters.append(Uri.encode(newPwd));
			parameters.append("&");

			parameters.append("oldPwd=");
			parameters.append(Uri.encode(oldPwd));
			parameters.append("&");
			
			parameters.append("partnerKey=");
			parameters.append(partnerkey);
			parameters.append("&");
			
			parameters.append("partnerId=");
			parameters.append(partnerid);
			parameters.append("&");
			
			parameters.append("from=");
			parameters.append(from);
			parameters.append("&");

			parameters.append("deviceId=");
			parameters.append(deviceId);
			parameters.append("&");

			parameters.append("platform=");
			parameters.append(platform);
			parameters.append("&");
			
			// The token and user id are read from the UserInfoObj singleton when this method runs,
			// so they must be set before calling.
			parameters.append("checkStr=");
			parameters.append(UserInfoObj.getInstance().getToken());
			parameters.append("&");
			
			parameters.append("loginUserId=");
			parameters.append(UserInfoObj.getInstance().getPlatFormId());
			parameters.append("&");
			
			parameters.append("isMember=");
			parameters.append(UserInfoObj.getInstance().getIsMember());
			
			Thread thread = new Thread()
			{
				public void run()
				{
					super.run();
					
					Message m = new Message();
					m.arg1 = CHANGEPASSWORDREQUEST;
					try
					{
						// The body has no leading '?' because it is sent through httpSendFormBody
						// rather than appended to the URL as in the GET requests.
						HttpController hc = new HttpController(Configs.ChangePasswordUrl(), String.valueOf(parameters), context);
						String hcodeHtmlContent = hc.httpSendFormBody();
						
						ResultObject ro = new ResultObject();
						ro = (ResultObject) ro.initWithJsonStr(hcodeHtmlContent);
						// Status 0 is success; its data string is then parsed separately, so a
						// reply with status 0 but bad data gives arg2 -1 with the parse error
						// text.
						if (ro.getStatus() == 0)
						{
							try
							{
								PasswordUpdateObj passwordUpdateObj = new PasswordUpdateObj();
								passwordUpdateObj = (PasswordUpdateObj) passwordUpdateObj.initWithJsonStr(ro.getData());
								
								m.arg2 = 0;
								m.obj = passwordUpdateObj;
							}
							catch (Exception ex)
							{
								// analyze json error
								m.arg2 = -1;
								m.obj = ex.getMessage();
							}
						}
						else
						{
							// http request error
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
						// In finally so the handler gets one message per started request, whatever
						// failed above.
						handler.sendMessage(m);
					}
					
				}
			};
			
			thread.start();
		}
	}
	
	/**
	 * Same flow as the overload above but without partnerKey and partnerId, and the success data
	 * is parsed into a PasswordChangeObj instead of a PasswordUpdateObj.
	 */
	public void startRequest(
			String from,
			String deviceId,
			String platform,
			String newPwd,
			String oldPwd)
	{
		if (super.startRequest(CHANGEPASSWORDREQUEST))
		{
			StringBuffer parameters = new StringBuffer();
			
			parameters.append("newPwd=");
			parameters.append(Uri.encode(newPwd));
			parameters.append("&");

			parameters.append("oldPwd=");
			parameters.append(Uri.encode(oldPwd));
			parameters.append("&");

			parameters.append("from=");
			parameters.append(from);
			parameters.append("&");

			parameters.append("deviceId=");
			parameters.append(deviceId);
			parameters.append("&");

			parameters.append("platform=");
			parameters.append(platform);
			parameters.append("&");
			
			parameters.append("checkStr=");
			parameters.append(UserInfoObj.getInstance().getToken());
			parameters.append("&");
			
			parameters.append("loginUserId=");
			parameters.append(UserInfoObj.getInstance().getPlatFormId());
			parameters.append("&");
			
			parameters.append("isMember=");
			parameters.append(UserInfoObj.getInstance().getIsMember());
			
			Thread thread = new Thread()
			{
				public void run()
				{
					super.run();
					
					Message m = new Message();
					m.arg1 = CHANGEPASSWORDREQUEST;
					try
					{
						HttpController hc = new HttpController(Configs.ChangePasswordUrl(), String.valueOf(parameters), context);
						String hcodeHtmlContent = hc.httpSendFormBody();
						
						ResultObject ro = new ResultObject();
						ro = (ResultObject) ro.initWithJsonStr(hcodeHtmlContent);
						if (ro.getStatus() == 0)
						{
							try
							{
								PasswordChangeObj passwordChangeObj = new PasswordChangeObj();
								passwordChangeObj = (PasswordChangeObj) passwordChangeObj.initWithJsonStr(ro.getData());

								m.arg2 = 0;
								m.obj = passwordChangeObj;
							}
							catch (Exception ex)
							{
								// analyze json error
								m.arg2 = -1;
								m.obj = ex.getMessage();
							}
						}
						else
						{
							// http request error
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
						handler.sendMessage(m);
					}
				}
			};
			
			thread.start();
		}
	}
	
}
