/*
 * Fetches nearby location data from the location URL on a background thread and reports the
 * outcome to the handler given to the base class as one Message. arg1 carries MAPPOSITIONREQUEST.
 * On success, arg2 is 0 and obj is an LbsDataContainer; on any other outcome, arg2 is the server
 * status or -1 and obj is a message string. getImage separately opens a plain GET stream for a
 * URL.
 */
package com.calvevan.supermarket.localtion.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.global.webservice.BaseWebService;
import com.calvevan.supermarket.localtion.dataobject.LbsDataContainer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetMapPosition extends BaseWebService {
	
	/**
	 * Request code passed to the base class and put in arg1, so the handler can tell this reply
	 * apart from others.
	 */
	public final static int MAPPOSITIONREQUEST = 10053512;
		
	public GetMapPosition(Handler h,Context con)
	{
		super(h,con);
	}
	
	public  void  startRequest(final String partnerKey,final String partnerId,final String from,final String deviceId,final String platform,final float longtitude,final float latitude)
	{
		// When the base class refuses the request, nothing is sent to the handler.
		if(super.startRequest(GetMapPosition.MAPPOSITIONREQUEST)==false)
			return;
		
		// Builds "?key=value&…"; checkStr, loginUserId and isMember come from
		// Vars.global_UserInfoObj, which must already be set.
		final StringBuffer parameters = new StringBuffer();
		parameters.append("?");
		parameters.append("partnerKey=");
		parameters.append(partnerKey);
		parameters.append("&");
		parameters.append("partnerId=");
		parameters.append(partnerId);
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
		parameters.append(Vars.global_UserInfoObj.getToken());
		parameters.append("&");
		parameters.append("loginUserId=");
		parameters.append(Vars.global_UserInfoObj.getPlatFormId());
		parameters.append("&");
		parameters.append("isMember=");
		parameters.append(Vars.global_UserInfoObj.getIsMember());
		parameters.append("&");
		parameters.append("longtitude=");
		// Floats are appended in Float.toString form, for example 121.47 becomes "121.47".
		parameters.append(longtitude);
		parameters.append("&");
		parameters.append("latitude=");
		parameters.append(latitude);
	
		Thread trd = new Thread(){
			@Override
			public void run() {
				super.run();
				 Message m = new Message();
				 m.arg1 = GetMapPosition.MAPPOSITIONREQUEST;
				try
				{
					HttpController hc = new HttpController(Configs.GetRequestLocationUrl() + String.valueOf(parameters),context);
					InputStream iStream = hc.httpGetData();
					String hcodeHtmlContent = HttpController.convertStreamToString(iStream);
					ResultObject resultObject = new ResultObject();
					resultObject = (ResultObject)resultObject.initWithJsonStr(hcodeHtmlContent); 
					 // Status 0 means success; only then is the data field parsed as an
					 // LbsDataContainer.
					 if(resultObject.getStatus() == 0)
					 {
						try
						{
							LbsDataContainer dataContainer = new LbsDataContainer();
							dataContainer = (LbsDataContainer) dataContainer.initWithJsonStr(resultObject.getData());
							m.arg2 = 0;
							m.obj = dataContainer;
						} catch (Exception e) {
							 // A data field that fails to parse is reported like a network error:
							 // arg2 -1 with the exception text.
							 m.arg2 = -1; 
							 m.obj = e.getMessage();
						}
					}
					 else
					 {
						 // A non-zero server status is passed through as arg2, with the server's
						 // message as obj.
						 m.arg2 = resultObject.getStatus();
	    				 m.obj = resultObject.getMessage();
					 }
				}
				catch (Exception e)
				{
					 m.arg2 = -1; 
					 m.obj = e.getMessage();
				}
				finally
				{
					// Sending in finally means each started request posts exactly one message,
					// even after an exception.
					handler.sendMessage(m);
				}
			}	
		};
		 trd.start();
	}
	/**
	 * Returns null when the connection fails; otherwise the caller owns the stream and must close
	 * it. Only a 5-second connect timeout is set.
	 */
	public InputStream getImage(String path) {
		InputStream inStream = null;
		try {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(5000);
			inStream = conn.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return inStream;
	}
}
