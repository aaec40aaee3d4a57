/*
 * Requests map advertisements near a coordinate. startRequest builds a query string from its
 * arguments and the current user's token, id and member flag, then fetches it on a new thread and
 * reports back through the Handler given to the constructor. The reply is parsed first as a
 * ResultObject; on status 0, its data text is parsed into an LbsAdvertListContainer. Exactly one
 * message is sent for each request that starts, tagged with MAPADREQUEST in arg1.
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
import com.calvevan.supermarket.localtion.dataobject.LbsAdvertListContainer;

import java.io.InputStream;

/**
 * 获取当前位置附近的地图广告
 */
public class GetMapAd extends BaseWebService {
	
	/**
	 * This tag goes into arg1 of every message this service sends, so a shared handler can tell
	 * its replies apart.
	 */
	public final static int MAPADREQUEST = 312043400;
		
	public GetMapAd(Handler h,Context con)
	{
		super(h,con);
	}
	
	public  void  startRequest(final String partnerKey,final String partnerId,final String from,final String deviceId,final String platform,final float longtitude,final float latitude)
	{
		// When the base class refuses to start, no thread is created and no message is sent.
		if(super.startRequest(GetMapAd.MAPADREQUEST)==false)
			return;
		
		// Declared final so the anonymous thread can read it. Floats are appended in Java's
		// decimal form, so 121.5 becomes longtitude=121.5.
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
		// The user fields are read on the calling thread at request time, so a later login change
		// does not alter this request.
		parameters.append(Vars.global_UserInfoObj.getToken());
		parameters.append("&");
		parameters.append("loginUserId=");
		parameters.append(Vars.global_UserInfoObj.getPlatFormId());
		parameters.append("&");
		parameters.append("isMember=");
		parameters.append(Vars.global_UserInfoObj.getIsMember());
		parameters.append("&");
		parameters.append("longtitude=");
		parameters.append(longtitude);
		parameters.append("&");
		parameters.append("latitude=");
		parameters.append(latitude);
	
		// 在线程中请求；arg2 为 0 时 obj 是 LbsAdvertListContainer，否则 obj 是出错信息
		Thread trd = new Thread(){
			@Override
			public void run() {
				super.run();
				 Message m = new Message();
				 m.arg1 = GetMapAd.MAPADREQUEST;
				try
				{
					HttpController hc = new HttpController(Configs.getMapADUrl() + String.valueOf(parameters),context);
					InputStream iStream = hc.httpGetData();
					String hcodeHtmlContent = HttpController.convertStreamToString(iStream);
					ResultObject resultObject = new ResultObject();
					resultObject = (ResultObject)resultObject.initWithJsonStr(hcodeHtmlContent); 
					 if(resultObject.getStatus() == 0)
					 {
						try
						{
							LbsAdvertListContainer dataContainer = new LbsAdvertListContainer();
							// getData returns the data part as JSON text, which is parsed a second
							// time into the container. A failure here is reported as -1 with the
							// exception message.
							dataContainer = (LbsAdvertListContainer) dataContainer.initWithJsonStr(resultObject.getData());
							m.arg2 = 0;
							m.obj = dataContainer;
						} catch (Exception e) {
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
					// This is in finally so the handler always gets a reply, whatever failed
					// above; sendMessage delivers it on the handler's own thread.
					handler.sendMessage(m);
				}
			}	
		};
		 trd.start();
	}
}
