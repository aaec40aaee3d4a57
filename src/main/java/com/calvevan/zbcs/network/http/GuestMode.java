/*
 * Requests a guest session. startRequest turns the device and app details it is given into a query
 * string, then fetches the guest-mode URL on a new thread, but only when the base class accepts
 * the request id. The JSON reply is parsed into a ResultObject, and on status 0 its data is parsed
 * into a GuestUser. Each started thread posts one Message to the handler: GUESTMODEREQUEST in
 * arg1, a result code in arg2, and a GuestUser or a text message in obj.
 */
package com.calvevan.zbcs.network.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.zbcs.bean.user.GuestUser;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.zbcs.utils.CustomLog;

import java.io.InputStream;

/**
 * 游客模式
 */
public class GuestMode extends BaseWebService{

	/**
	 * Request id. The base class uses it to decide whether to start, and every reply carries it in
	 * arg1 so the handler can match the reply to this request.
	 */
	public static final int GUESTMODEREQUEST = 0x00099991;
	
	public GuestMode(Handler handler, Context context) {
		super(handler, context);
	}
	
	public void startRequest(final String from,final String deviceId,final String platform,final String Policy,final String Channel,
			final String Code,final String imei,final String macAddress,final String deviceName,
			final int screenwidth,final int screenheight,final String platform_version,final String appVersion)
	{
		// When the base class returns false, nothing is built or sent and the handler gets no
		// message.
		if(super.startRequest(GUESTMODEREQUEST))
		{

			final StringBuffer parameters = new StringBuffer();
			// The leading ? turns the buffer into a query that is appended straight onto the
			// guest-mode URL. Fields are joined with &, and the last field has none after it,
			// giving for example ?policy=P&channel=C&...&appVersion=1.0.
			parameters.append("?");
			parameters.append("policy=");parameters.append(Policy);parameters.append("&");
			parameters.append("channel=");parameters.append(Channel);parameters.append("&");
			parameters.append("code=");parameters.append(Code);parameters.append("&");
			parameters.append("from=");parameters.append(from);parameters.append("&");
			parameters.append("deviceId=");parameters.append(deviceId);parameters.append("&");
			parameters.append("platform=");parameters.append(platform);parameters.append("&");
			parameters.append("imei=");parameters.append(imei);parameters.append("&");
			parameters.append("macAddress=");parameters.append(macAddress);parameters.append("&");
			parameters.append("deviceName=");parameters.append(deviceName);parameters.append("&");
			parameters.append("screenwidth=");parameters.append(screenwidth);parameters.append("&");
			parameters.append("screenheight=");parameters.append(screenheight);parameters.append("&");
			parameters.append("platform_version=");parameters.append(platform_version);parameters.append("&");
			parameters.append("appVersion=");parameters.append(appVersion);
			
			Thread thread = new Thread(){		
		    	@Override
		        public void run() {	
		            super.run();
		            Message m = new Message();
		            m.arg1 = GUESTMODEREQUEST;
		    		try{
			            // Concatenating the StringBuffer calls toString. The query is complete
			            // before start(), so the worker only reads it.
			            HttpController hc = new HttpController(Configs.GetGuestModeUrl()+parameters, GuestMode.this.context);
		                InputStream iStream = hc.httpGetData();
		                String hcodeHtmlContent = HttpController.convertStreamToString(iStream);
		                ResultObject resultParser = new ResultObject();
		                ResultObject result = (ResultObject) resultParser.initWithJsonStr(hcodeHtmlContent);
		                CustomLog.i("test", "来宾ResultObject="+result.toJsonStr());
		                // Any status other than 0 is passed on as arg2 together with the server's
		                // message, so the handler sees the server's own code rather than -1.
		                if(result.getStatus() == 0)
		                {
		                	try{
		                		GuestUser guestUser = new GuestUser();
		                		guestUser = (GuestUser) guestUser.initWithJsonStr(result.getData());
		                		m.arg2 = 0;
		                		m.obj = guestUser;
		                	}catch(Exception ex)
		                	{
		                		m.arg2 = -1;
		                		m.obj = ex.getMessage();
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
		    			// Sending in finally means a reply goes out on every path: 0 with a
		    			// GuestUser, the server status with its message, or -1 with the exception
		    			// message.
		    			GuestMode.this.handler.sendMessage(m);
					}
		        }
		    };
		    thread.start();
		}
	}
}
