/*
 * Starts password recovery through GET requests to the forget-password URL. Both overloads run the
 * base connectivity check and build a query string. They then fetch and parse on a new thread that
 * ends by sending one Message with arg1 set to the request id. The first overload picks a retType
 * from the retry flag and the account's form, and can ask the caller to retry. The second sends
 * account and mobile and returns a FindPasswordResultObj on success.
 */
package com.calvevan.zbcs.network.http;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.zbcs.bean.login.FindPasswordResultObj;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;

import java.io.InputStream;

public class ForgetPassword extends BaseWebService
{
	/**
	 * Request id placed in arg1, also used by the base class for its no-network message.
	 */
	public final static int FORGETPASSWORDQUEST = 0x00199992;
	
	public ForgetPassword(Handler aHandler, Context aContext)
	{
		super(aHandler, aContext);
	}
	
	public void startRequest(
			String partnerkey, 
			String partnerid,
			String from,
			String deviceId,
			String platform,
			String retAccount,
			String verfiyNum,
			boolean retry)
	{
		if (super.startRequest(FORGETPASSWORDQUEST))
		{			
			final StringBuffer parameters = new StringBuffer();
			parameters.append("?");
			
			parameters.append("retAccount=");
			parameters.append(Uri.encode(retAccount));
			parameters.append("&");
			
			parameters.append("verfiyNum=");
			parameters.append(verfiyNum);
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
			
			parameters.append("isMember=0");

			// retType rule: a first attempt always sends 1; a retry sends 2 when retAccount is all
			// digits and 1 otherwise. For example "12345" sends 1, then 2 on retry, while "a12"
			// sends 1 both times. An empty account fails the match, since the pattern needs at
			// least one digit.
			if (!retry)
			{
				parameters.append("&");
				parameters.append("retType=1");
			}
			else
			{
				boolean result = retAccount.matches("[0-9]+");
				if (result)
				{
					parameters.append("&");
					parameters.append("retType=2");
				}
				else
				{
					parameters.append("&");
					parameters.append("retType=1");
				}
			}
			
			Thread thread = new Thread()
			{
				public void run()
				{
					super.run();
					
					Message m = new Message();
					m.arg1 = FORGETPASSWORDQUEST;
					try
					{
						HttpController hc = new HttpController(Configs.GetForgetPasswordUrl() + parameters, context);
						InputStream iStream = hc.httpGetData();
						String hcodeHtmlContent = HttpController.convertStreamToString(iStream);
						
						ResultObject ro = new ResultObject();
						ro = (ResultObject) ro.initWithJsonStr(hcodeHtmlContent);
						if (ro.getStatus() == 0)
						{
							try
							{
								// Success carries no parsed data: the caller gets only the string
								// "ok" with arg2 0.
								m.arg2 = 0;
								m.obj = "ok";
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
							if (!retry)
							{
								boolean result = retAccount.matches("[0-9]+");
								if (result)
								{
									m.arg2 = 0;
									m.obj = "retry";
								}
								else
								{
									// http request error
									m.arg2 = ro.getStatus();
									// A failed first attempt whose account is not all digits
									// reports the server's status and message directly.
									m.obj = ro.getMessage();
								}
							}
							else
							{
								// http request error
								m.arg2 = ro.getStatus();
								m.obj = ro.getMessage();
							}
							
						}
					}
					catch (Exception ex)
					{
						m.arg2 = -1;
						m.obj = ex.getMessage();
					}
					finally
					{
						// Sent in finally so one message reaches the handler whichever branch ran.
						handler.sendMessage(m);
					}
				}
			};
			
			thread.start();
		}
	}
	
	/**
	 * Second flow: sends account, Uri-encoded, and mobile as given, with no retType, and parses
	 * the success data into a FindPasswordResultObj.
	 */
	public void startRequest(
			String from,
			String deviceId,
			String platform,
			String account,
			String mobile)
	{
		if (super.startRequest(FORGETPASSWORDQUEST))
		{
			final StringBuffer parameters = new StringBuffer();
			parameters.append("?");
			
			parameters.append("account=");
			parameters.append(Uri.encode(account));
			parameters.append("&");

			parameters.append("mobile=");
			parameters.append(mobile);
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
			
			parameters.append("isMember=0");
			
			Thread thread = new Thread()
			{
				public void run()
				{
					super.run();
					
					Message m = new Message();
					m.arg1 = FORGETPASSWORDQUEST;
					try
					{
						HttpController hc = new HttpController(Configs.GetForgetPasswordUrl() + parameters, context);
						InputStream iStream = hc.httpGetData();
						String hcodeHtmlContent = HttpController.convertStreamToString(iStream);
						
						ResultObject ro = new ResultObject();
						ro = (ResultObject) ro.initWithJsonStr(hcodeHtmlContent);
						// A status-0 reply whose data will not parse is reported as arg2 -1 with
						// the parse error text.
						if (ro.getStatus() == 0)
						{
							try
							{
								FindPasswordResultObj findPasswordResultObj = new FindPasswordResultObj();
								findPasswordResultObj = (FindPasswordResultObj) findPasswordResultObj.initWithJsonStr(ro.getData());
								
								m.arg2 = 0;
								m.obj = findPasswordResultObj;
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
