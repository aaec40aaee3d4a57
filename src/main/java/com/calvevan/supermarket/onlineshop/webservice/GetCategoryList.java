/*
 * Loads a page of online-shop categories on a background thread in one of two ways and posts the
 * result to the caller's Handler. The two-argument startRequest sends page index and size as a
 * JSON body via httpSendDataBody. The four-argument one appends them, with partner id and key, to
 * the same URL as a GET query. Both parse the reply as a ResultObject whose data becomes a
 * CategoryContainer, and both tag the Message with GETCATEGORYQUEST, so the handler cannot tell
 * which form ran. arg2 is 0 on success, the server status on a refused request, or -1 on any
 * failure.
 */
package com.calvevan.supermarket.onlineshop.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.webservice.BaseWebService;
import com.calvevan.supermarket.onlineshop.DataObject.CategoryContainer;
import com.calvevan.supermarket.onlineshop.DataObject.RequestDataObject;

import java.io.InputStream;

public class GetCategoryList  extends BaseWebService {
	
	public GetCategoryList(Handler handler, Context context) {
		super(handler, context);
	}

	public final static int GETCATEGORYQUEST = 10066194;
	
	public void startRequest(int pageIndex,int pageSize) {
		// Both overloads go through the base-class gate with the same id; if it refuses, nothing
		// is sent.
		if(!super.startRequest(GETCATEGORYQUEST)){return;}
		// Filled here and captured by the thread, which serialises it only inside run.
		final RequestDataObject requestDataObject = new RequestDataObject();
		requestDataObject.setPageIndex(pageIndex);
		requestDataObject.setPageSize(pageSize);
		
		Thread t = new Thread(){
			public void run() {
				super.run();
				Message m = new Message();
				m.arg1 = GETCATEGORYQUEST;
				try{
					String postJsonData = requestDataObject.toJsonStr();
					HttpController hc = new HttpController(Configs.GetOnlineCategory(), postJsonData, context);
					String hcodeHtmlContent = hc.httpSendDataBody();
					ResultObject ro = new ResultObject();
					ResultObject ro1 = (ResultObject)ro.initWithJsonStr(hcodeHtmlContent);
					if(ro1.getStatus() == 0){
						try{
							CategoryContainer categoryContainer= new CategoryContainer();
							CategoryContainer categoryContainer1= (CategoryContainer)categoryContainer.initWithJsonStr(ro1.getData());
							m.arg2 = 0;
							m.obj = categoryContainer1;
						}catch(Exception ex){
							m.arg2  = -1;
							m.obj = ro1.getMessage();
						}
					}else{
						m.arg2 = ro1.getStatus();
						m.obj = ro1.getMessage();
					}
				}catch(Exception ex){
					m.arg2 = -1;
					m.obj = ex.getMessage();
				}finally{
					// Sent from finally, so every run posts exactly one message.
					handler.sendMessage(m);
				}
			}
		};
		t.start();
	}
	
	public void startRequest(int pageIndex,int pageSize,String partnerId,String partnerKey) {
		if(!super.startRequest(GETCATEGORYQUEST)){return;}
		// For pageIndex 1, pageSize 20, partner p and key k, this yields
		// ?pageIndex=1&pageSize=20&partnerId=p&partnerKey=k, appended directly to the category
		// URL.
		final StringBuffer parameters = new StringBuffer();
		parameters.append("?");
		parameters.append("pageIndex=");
		parameters.append(pageIndex);
		parameters.append("&");
		parameters.append("pageSize=");
		parameters.append(pageSize);
		parameters.append("&");
		parameters.append("partnerId=");
		parameters.append(partnerId);
		parameters.append("&");
		parameters.append("partnerKey=");
		parameters.append(partnerKey);
		Thread t = new Thread(){
			public void run() {
				super.run();
				Message m = new Message();
				m.arg1 = GETCATEGORYQUEST;
				try{
					HttpController hc = new HttpController(Configs.GetOnlineCategory() + String.valueOf(parameters), context);
					InputStream iStream = hc.httpGetData();
					String hcodeHtmlContent = HttpController.convertStreamToString(iStream);
					ResultObject ro = new ResultObject();
					ResultObject ro1 = (ResultObject)ro.initWithJsonStr(hcodeHtmlContent);
					if(ro1.getStatus() == 0){
						try{
							CategoryContainer categoryContainer= new CategoryContainer();
							CategoryContainer categoryContainer1= (CategoryContainer)categoryContainer.initWithJsonStr(ro1.getData());
							m.arg2 = 0;
							m.obj = categoryContainer1;
						}catch(Exception ex){
							m.arg2  = -1;
							m.obj = ro1.getMessage();
						}
					}else{
						m.arg2 = ro1.getStatus();
						m.obj = ro1.getMessage();
					}
				}catch(Exception ex){
					m.arg2 = -1;
					m.obj = ex.getMessage();
				}finally{
					handler.sendMessage(m);
				}
			}
		};
		t.start();
	}
}
