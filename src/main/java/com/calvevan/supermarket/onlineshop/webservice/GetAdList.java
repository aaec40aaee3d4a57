/*
 * Fetches the ad list for a category on a background thread and reports back to the caller's
 * Handler with one Message. The query joins the arguments with the global user's token, platform
 * id and member flag, and is sent as a GET to the ad-product URL. The reply is a ResultObject
 * envelope whose data is parsed into an AdContainer. arg1 names the request; arg2 is 0 with the
 * container in obj, the server status with its message, or -1 with an error text.
 */
package com.calvevan.supermarket.onlineshop.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.ad.dataobject.AdContainer;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.global.webservice.BaseWebService;

import java.io.InputStream;

public class GetAdList extends BaseWebService {
	
	public GetAdList(Handler handler, Context context) {
		super(handler, context);
	}

	public final static int GETADLISTREQUEST = 7969170;
	
	public void startRequest(String partnerKey, String partnerId, String from, String deviceId, String platform,String categoryId) {
		// When the base class refuses the start, no thread runs and no message is posted.
		if(!super.startRequest(GETADLISTREQUEST)){return;}
		final StringBuffer parameters = new StringBuffer();
		parameters.append("?");
		parameters.append("categoryId=");
		parameters.append(categoryId);
		parameters.append("&");
		parameters.append("partnerId=");
		parameters.append(partnerId);
		parameters.append("&");
		parameters.append("partnerKey=");
		parameters.append(partnerKey);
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
		// The user values are read here on the calling thread, so the query reflects the login
		// state at call time.
		parameters.append(Vars.global_UserInfoObj.getToken());
		parameters.append("&");
		parameters.append("loginUserId=");
		parameters.append(Vars.global_UserInfoObj.getPlatFormId());
		parameters.append("&");
		parameters.append("isMember=");
		parameters.append(Vars.global_UserInfoObj.getIsMember());
		Thread t = new Thread(){
			public void run() {
				super.run();
				Message m = new Message();
				m.arg1 = GETADLISTREQUEST;
				try{
					HttpController hc = new HttpController(Configs.GetADProductList() + String.valueOf(parameters), context);
					InputStream iStream = hc.httpGetData();
					String hcodeHtmlContent = HttpController.convertStreamToString(iStream);
					ResultObject ro = new ResultObject();
					ResultObject ro1 = (ResultObject)ro.initWithJsonStr(hcodeHtmlContent);
					if(ro1.getStatus() == 0){
						try{
							AdContainer adContainer  = new AdContainer();
							AdContainer adContainer1 = (AdContainer)adContainer.initWithJsonStr(ro1.getData());
							// A container without a wrapper key is reported as a failure with a
							// fixed error text instead of being handed on.
							if(adContainer1.getWrapperKey() == null){
								m.arg2 = -1;
								m.obj = "广告数据不合法";
							}else{
								m.arg2 = 0;
								m.obj = adContainer1;
							}
						}catch(Exception ex){
							m.arg2  = -1;
							m.obj = ex.getMessage();
						}
					}else{
						m.arg2 = ro1.getStatus();
						m.obj = ro1.getMessage();
					}
				}catch(Exception ex){
					m.arg2 = -1;
					m.obj = ex.getMessage();
				}finally{
					// Posting in finally means each run sends exactly one message, whether it
					// succeeds or fails.
					handler.sendMessage(m);
				}
			}
		};
		t.start();
		
	}

}
