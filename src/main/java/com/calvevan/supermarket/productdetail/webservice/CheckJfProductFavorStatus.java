/*
 * Asks the server whether an item, sent as scoreExchangeId, has a set check status, and reports a
 * "1" or "0" string to the Handler given to the constructor. The query is built on the calling
 * thread with session values from Vars.global_UserInfoObj. A background thread sends it, parses
 * the reply as a ResultObject and then scans its data text. The handler gets a Message with this
 * class's code in arg1 and 0, -1, the server status or -99 in arg2.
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

public class CheckJfProductFavorStatus extends BaseWebService{
	/**
	 * Used both for the base-class gate and as arg1 of the reply.
	 */
	public static final int CHECKJFPRODUCTFAVORSTATUSREQUEST = 42559873;
	
	public CheckJfProductFavorStatus(Handler messageHandler, Context context){
		super(messageHandler, context);
	}
	public void startRequest(String partnerKey, String partnerId, String from, String deviceId, String platform,
			String productId){
		// When the base class refuses this code, the method returns and the handler hears nothing.
		if(!super.startRequest(CheckJfProductFavorStatus.CHECKJFPRODUCTFAVORSTATUSREQUEST))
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
				m.arg1 = CheckJfProductFavorStatus.CHECKJFPRODUCTFAVORSTATUSREQUEST;
				try{
					HttpController hc = new HttpController(Configs.CheckJfProductFavorStatusNew()+ String.valueOf(parameters),context);
					InputStream iStream = hc.httpGetData();
					String hcodeHtmlContent = HttpController.convertStreamToString(iStream);
					ResultObject ro = new ResultObject();
					ro = (ResultObject)ro.initWithJsonStr(hcodeHtmlContent);
					if(ro.getStatus() == 0){
						try{
							m.arg2 = 0;
							// This is a plain text search, not JSON parsing. Data
							// {"checkStatus":1} gives "1", and {"checkStatus":0} gives "0". If
							// getData returns null, indexOf throws and the inner catch reports -1.
							if(ro.getData().indexOf("\"checkStatus\":1")!= -1)
								m.obj = "1";
							else{
								m.obj = "0";
							}
						}
						catch(Exception ex){
							// -1 means the server said success but its data could not be read.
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
					// -99 covers any exception thrown before or during parsing of the outer reply.
					m.arg2 = -99;
					m.obj = ex.getMessage();
				}
				finally{
					// One message is sent for each started request, whatever the outcome.
					handler.sendMessage(m);
				}
			}
		};
		
		thread.start();
	}
}
