/*
 * Sends one GET request carrying a product id to the URL from Configs.AddScProductToFavorUrl, and
 * reports the outcome to the Handler given to the constructor. It follows the same steps as
 * AddJfProductToFavor: build the query on the calling thread, send it on a new thread, then parse
 * the reply as a ResultObject. It differs in the URL, in the request code, and in sending the id
 * as productId. The reply Message carries this class's code in arg1 and 0, the server status or
 * -99 in arg2.
 */
package com.calvevan.supermarket.productdetail.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.global.webservice.BaseWebService;

import java.io.InputStream;

public class AddScProductToFavor extends BaseWebService{
	/**
	 * Reused as arg1 of the reply, so the handler can match the reply to this request.
	 */
	public static final int ADDSCPRODUCTTOFAVORREQUEST = 25782656;
	
	public AddScProductToFavor(Handler messageHandler, Context context){
		super(messageHandler, context);
	}
	public void startRequest(String partnerKey, String partnerId, String from, String deviceId, String platform,
			String productId){
		// A false return from the base class ends the call early, with no thread started and no
		// message sent.
		if(!super.startRequest(AddScProductToFavor.ADDSCPRODUCTTOFAVORREQUEST))
			return;
		StringBuffer parameters = new StringBuffer();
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
		// Token, user id and member flag come from the shared global user object at call time.
		parameters.append(Vars.global_UserInfoObj.getToken());
		parameters.append("&");
		parameters.append("loginUserId=");
		parameters.append(Vars.global_UserInfoObj.getPlatFormId());
		parameters.append("&");
		parameters.append("isMember=");
		parameters.append(Vars.global_UserInfoObj.getIsMember());
		parameters.append("&");
		parameters.append("productId=");
		parameters.append(productId);
		
		Thread thread = new Thread(){
			@Override
			public void run() {
				super.run();
				Message m = new Message();
				m.arg1 = AddScProductToFavor.ADDSCPRODUCTTOFAVORREQUEST;
				try{
					HttpController hc = new HttpController(Configs.AddScProductToFavorUrl() + String.valueOf(parameters),context);
					InputStream iStream = hc.httpGetData();
					String hcodeHtmlContent = HttpController.convertStreamToString(iStream);
					ResultObject ro = new ResultObject();
					ro = (ResultObject)ro.initWithJsonStr(hcodeHtmlContent);
					if(ro.getStatus() == 0){
						try{
							m.arg2 = 0;
							m.obj = "success";
						}
						catch(Exception ex){
							m.arg2 = -1;
							m.obj = ex.getMessage();
						}
					}
					else{
						m.arg2 = ro.getStatus();
						m.obj = ro.getMessage();
					}
				}
				catch(Exception ex){
					// -99 separates thrown exceptions from statuses the server reported.
					m.arg2 = -99;
					m.obj = ex.getMessage();
				}
				finally{
					handler.sendMessage(m);
				}
			}
		};
		
		thread.start();
	}
}
