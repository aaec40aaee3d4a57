/*
 * Fetches recommended products for a product and a category with one GET request, and delivers a
 * parsed RecommandContainer to the Handler given to the constructor. startRequest builds the query
 * on the calling thread from caller values and the session values in Vars.global_UserInfoObj. A
 * new thread sends it to the URL from Configs.getRelativeProductADUrl. The thread parses the outer
 * reply as a ResultObject and its data as a RecommandContainer. The handler's Message carries this
 * request code in arg1. arg2 tells whether obj is the container (0) or an error text (-1, a server
 * status, or -99).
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
import com.calvevan.supermarket.productdetail.dataobject.RecommandContainer;

import java.io.InputStream;

public class GetRecommandedProduct extends BaseWebService{
	/**
	 * Sent back as arg1 so the handler can route this reply.
	 */
	public static final int GETRECOMMANDEDPRODUCTREQUEST = 19491207;
	
	public GetRecommandedProduct(Handler messageHandler, Context context){
		super(messageHandler, context);
	}
	public void startRequest(String partnerKey, String partnerId, String from, String deviceId, String platform,
			String productId, String categoryId){
		// A false return from the base class stops the call before any query is built or thread
		// started.
		if(!super.startRequest(GetRecommandedProduct.GETRECOMMANDEDPRODUCTREQUEST))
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
		parameters.append("productId=");
		parameters.append(productId);
		parameters.append("&");
		// For productId "p" and categoryId "c" the query ends with "&productId=p&categoryId=c".
		parameters.append("categoryId=");
		parameters.append(categoryId);
		
		Thread thread = new Thread(){
			@Override
			public void run() {
				super.run();
				Message m = new Message();
				m.arg1 = GetRecommandedProduct.GETRECOMMANDEDPRODUCTREQUEST;
				try{
					HttpController hc = new HttpController(Configs.getRelativeProductADUrl()+ String.valueOf(parameters),context);
					InputStream iStream = hc.httpGetData();
					String hcodeHtmlContent = HttpController.convertStreamToString(iStream);
					ResultObject ro = new ResultObject();
					ro = (ResultObject)ro.initWithJsonStr(hcodeHtmlContent);
					// The data is parsed a second time only when the outer status is 0.
					if(ro.getStatus() == 0){
						/* 解析返回的json数据 */
						try {
							RecommandContainer pContainer = new RecommandContainer();
							pContainer = (RecommandContainer) pContainer
									.initWithJsonStr(ro.getData());
							m.arg2 = 0;
							// obj has a different type in each case, so the handler must check
							// arg2 before casting obj to RecommandContainer.
							m.obj = pContainer;
						} catch (Exception ex) {
							// -1 marks a server success whose data failed to parse as a
							// RecommandContainer.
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
					// -99 marks failures in the request or the outer parse, which sets them apart
					// from the inner parse failure above.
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
