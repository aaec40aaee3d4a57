/*
 * Sends one GET request that passes an item id to the server under the name scoreExchangeId, then
 * reports the outcome to the Handler given to the constructor. startRequest builds the query on
 * the calling thread, taking the session token, user id and member flag from
 * Vars.global_UserInfoObj. A new thread then performs the request and parses the reply as a
 * ResultObject. The reply arrives as a Message whose arg1 is this class's request code, whose arg2
 * is 0, the server status or -99, and whose obj is text.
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

public class AddJfProductToFavor extends BaseWebService{
	/**
	 * Used both as the key given to the base startRequest and as arg1 of the reply, so one handler
	 * can tell this reply from the others.
	 */
	public static final int ADDJFPRODUCTTOFAVORREQUEST = 42559872;
	
	public AddJfProductToFavor(Handler messageHandler, Context context){
		super(messageHandler, context);
	}
	public void startRequest(String partnerKey, String partnerId, String from, String deviceId, String platform,
			String productId){
		// If the base class refuses this code, no thread starts and the handler receives no
		// message.
		if(!super.startRequest(AddJfProductToFavor.ADDJFPRODUCTTOFAVORREQUEST))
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
		// Session values are read when startRequest runs, not when the thread sends the request.
		parameters.append(Vars.global_UserInfoObj.getToken());
		parameters.append("&");
		parameters.append("loginUserId=");
		parameters.append(Vars.global_UserInfoObj.getPlatFormId());
		parameters.append("&");
		parameters.append("isMember=");
		parameters.append(Vars.global_UserInfoObj.getIsMember());
		parameters.append("&");
		parameters.append("scoreExchangeId=");
		parameters.append(productId);
		
		Thread thread = new Thread(){
			@Override
			public void run() {
				super.run();
				Message m = new Message();
				m.arg1 = AddJfProductToFavor.ADDJFPRODUCTTOFAVORREQUEST;
				try{
					HttpController hc = new HttpController(Configs.AddJfProductToFavorUrlNew() + String.valueOf(parameters),context);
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
					// -99 marks any exception thrown while requesting, reading or parsing, with
					// its message in obj.
					m.arg2 = -99;
					m.obj = ex.getMessage();
				}
				finally{
					// Sending from finally means every started request ends in exactly one
					// message, whether it worked or failed.
					handler.sendMessage(m);
				}
			}
		};
		
		thread.start();
	}
}
