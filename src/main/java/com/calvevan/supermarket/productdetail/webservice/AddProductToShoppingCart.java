/*
 * Sends one SKU id and an amount in a GET request to the URL from
 * Configs.getAddProductToShoppingCartUrl, and reports the result to the Handler given to the
 * constructor. The query is built on the calling thread from five caller values, three session
 * values in Vars.global_UserInfoObj and the SKU data. A background thread sends it and parses the
 * reply as a ResultObject. The handler gets a Message with arg1 set to this request code and arg2
 * set to 0, the server status or -99.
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

public class AddProductToShoppingCart extends BaseWebService{
	public static final int ADDPRODUCTTOSHOPPINGCART = 137959481;
	
	public AddProductToShoppingCart(Handler handler, Context context){
		super(handler, context);
	}
	public void startRequest(String partnerKey, String partnerId, String from, String deviceId, String platform,
			String skuId, int amount){
		if(!super.startRequest(AddProductToShoppingCart.ADDPRODUCTTOSHOPPINGCART))
			return;
		// Each value is appended as key=value and joined by &. For skuId "s1" and amount 2 the
		// query ends in "&skuId=s1&amount=2".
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
		parameters.append("skuId=");
		parameters.append(skuId);
		parameters.append("&");
		parameters.append("amount=");
		// The int is appended as decimal text, so an amount of 0 or a negative amount is sent as
		// given.
		parameters.append(amount);
		
		// The network call runs off the calling thread. Its result reaches the caller only through
		// the handler.
		Thread thread = new Thread(){
			@Override
			public void run() {
				super.run();
				Message m = new Message();
				m.arg1 = AddProductToShoppingCart.ADDPRODUCTTOSHOPPINGCART;
				try{
					HttpController hc = new HttpController(Configs.getAddProductToShoppingCartUrl() + String.valueOf(parameters),context);
					InputStream iStream = hc.httpGetData();
					String hcodeHtmlContent = HttpController.convertStreamToString(iStream);
					ResultObject ro = new ResultObject();
					ro = (ResultObject)ro.initWithJsonStr(hcodeHtmlContent);
					// Only status 0 counts as success, and obj then holds the plain text
					// "success".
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
						// A non-zero server status is passed through unchanged as arg2, with the
						// server's message in obj.
						m.arg2 = ro.getStatus();
						m.obj = ro.getMessage();
					}
				}
				catch(Exception ex){
					m.arg2 = -99;
					m.obj = ex.getMessage();
				}
				finally{
					// The finally block sends one message for each started request, on success and
					// on failure alike.
					handler.sendMessage(m);
				}
			}
		};
		
		thread.start();
	}

}
