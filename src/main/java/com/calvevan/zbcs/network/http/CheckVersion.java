/*
 * Asks the server for app version information with a GET request. Each overload runs the base
 * connectivity check, then builds a query string beginning with '?' that is appended to the
 * version-check URL. It then fetches and parses the reply on a new thread. The reply is read into
 * a ResultObject and, when its status is 0, its data into a CheckVersionObject. One Message per
 * started request reaches the constructor's handler, with arg1 set to the request id and arg2 to
 * 0, -1 or the server status.
 */
package com.calvevan.zbcs.network.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.zhongbai.splash.DataObject.CheckVersionObject;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.zbcs.utils.CustomLog;

import java.io.InputStream;

public class CheckVersion extends BaseWebService
{
	public final static int CHECKVERSIONREQUEST = 10066321;
	
	public CheckVersion(Handler aHandler, Context aContext)
	{
		super(aHandler, aContext);
	}
	
	public void startRequest(
			String partnerkey,
			String partnerid,
			String from,
			String deviceId,
			String platform)
	{
		// On false the base has already reported arg2 -2 with this request id.
		if (super.startRequest(CHECKVERSIONREQUEST))
		{
			StringBuffer parameters = new StringBuffer();
			
			// The leading '?' lets the buffer be concatenated straight onto the base URL.
			parameters.append("?");
			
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
			
			parameters.append("isMember=");
			// isMember is always sent as 0 here, whatever the user's state.
			parameters.append(0);
			
			Thread thread = new Thread()
			{
				public void run()
				{
					super.run();
					
					Message m = new Message();
					m.arg1 = CHECKVERSIONREQUEST;
					try
					{
						HttpController hc = new HttpController(Configs.GetCheckAppVersionUrl() + parameters, context);
						CustomLog.i("versiontest","Url()="+Configs.GetCheckAppVersionUrl() + parameters);
						// The response stream is turned into a string before JSON parsing; a
						// failure in either step lands in the outer catch with arg2 -1.
						InputStream iStream = hc.httpGetData();
						String hcodeHtmlContent = HttpController.convertStreamToString(iStream);
						
						ResultObject ro = new ResultObject();
						ro = (ResultObject) ro.initWithJsonStr(hcodeHtmlContent);
						if (ro.getStatus() == 0)
						{
							try
							{
								CheckVersionObject checkVersionObject = new CheckVersionObject();
								checkVersionObject = (CheckVersionObject) checkVersionObject.initWithJsonStr(ro.getData());
								
								m.arg2 = 0;
								m.obj = checkVersionObject;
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
	
	
	/**
	 * Adds platform_version and channel to the query; otherwise builds the same parameters as the
	 * overload above.
	 */
	public void startRequest(
			String partnerkey,
			String partnerid,
			String from,
			String deviceId,
			String platform,
			String platform_version,
			String channel)
	{
		if (super.startRequest(CHECKVERSIONREQUEST))
		{
			StringBuffer parameters = new StringBuffer();
			
			parameters.append("?");
			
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
			
			parameters.append("platform_version=");
			parameters.append(platform_version);
			parameters.append("&");
			
			parameters.append("channel=");
			parameters.append(channel);
			parameters.append("&");
			
			parameters.append("isMember=");
			parameters.append(0);
			
			Thread thread = new Thread()
			{
				public void run()
				{
					super.run();
					
					Message m = new Message();
					m.arg1 = CHECKVERSIONREQUEST;
					try
					{
						HttpController hc = new HttpController(Configs.GetCheckAppVersionUrl() + parameters, context);
						CustomLog.i("versiontest","Url()="+Configs.GetCheckAppVersionUrl() + parameters);
						InputStream iStream = hc.httpGetData();
						String hcodeHtmlContent = HttpController.convertStreamToString(iStream);
						
						ResultObject ro = new ResultObject();
						// Unlike the first overload, a body that fails to parse does not reach the
						// outer catch: the error is printed and the status check below runs on the
						// freshly constructed ResultObject.
						try
						{
							ro = (ResultObject) ro.initWithJsonStr(hcodeHtmlContent);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						// Status 0 means success; any other value is passed through as arg2, with
						// the server's message in obj.
						if (ro.getStatus() == 0)
						{
							try
							{
								CheckVersionObject checkVersionObject = new CheckVersionObject();
								checkVersionObject = (CheckVersionObject) checkVersionObject.initWithJsonStr(ro.getData());
								// Logs the raw data and the parsed object; any exception these
								// calls raise is caught below like a parse error.
								CustomLog.i("versiontest","ro.getData()="+ro.getData().toString());
								CustomLog.i("versiontest","checkVersionObject="+checkVersionObject.toString());
								m.arg2 = 0;
								m.obj = checkVersionObject;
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
						// Sent from finally so every started request produces one reply, even
						// after an unexpected exception.
						handler.sendMessage(m);
					}
				}
			};
			
			thread.start();
		}
	}
	
}
