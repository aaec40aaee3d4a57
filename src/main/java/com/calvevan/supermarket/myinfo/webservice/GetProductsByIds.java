/*
 * Loads a set of products and delivers them to the caller's Handler as a ProductContainer inside
 * one Message. Three overloads choose how the request is made: a JSON body sent to
 * GetProductById(), a query string of platform ids sent to the same address, or a JSON body sent
 * to a caller-chosen URL. Each starts its own thread and unwraps the ResultObject envelope,
 * parsing the data only on status 0. Every reply carries GETPRODUCTSBYIDSREQUEST in arg1, so
 * replies from different overloads or concurrent calls can only be told apart by their content.
 */
package com.calvevan.supermarket.myinfo.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.webservice.BaseWebService;
import com.calvevan.supermarket.onlineshop.DataObject.ProductContainer;

import java.io.InputStream;

public class GetProductsByIds extends BaseWebService{
	
	public static final int GETPRODUCTSBYIDSREQUEST = 9476498;

	public GetProductsByIds(Handler handler, Context context) {
		super(handler, context);
	}
	
	/**
	 * The body is forwarded as given, and the reply text comes straight from httpSendDataBody
	 * without a stream step.
	 */
	public void startRequest(final String postJsonData){
		
		if (super.startRequest(GETPRODUCTSBYIDSREQUEST)) {
			Thread workThread = new Thread(){
				public void run(){
					super.run();
					Message m = new Message();
					m.arg1 = GETPRODUCTSBYIDSREQUEST;
					try{
						HttpController hc = new HttpController(Configs.GetProductById(), postJsonData, context);
			            String hcodeHtmlContent = hc.httpSendDataBody();
				        ResultObject ro = new ResultObject();
				        ro = (ResultObject)ro.initWithJsonStr(hcodeHtmlContent);
				        if(ro.getStatus() == 0){
				        	try{
				        		ProductContainer productContainer = new ProductContainer();
				        		productContainer = (ProductContainer)productContainer.initWithJsonStr(ro.getData());
				        		m.arg2 = 0;
				        		m.obj = productContainer;
				        	}catch(Exception e){
				        		// A parse or cast failure reports arg2 -1 with the server's
				        		// message rather than the exception's text.
				        		m.arg2 = -1;
				        		m.obj = ro.getMessage();
				        	}
				        }else{
				        	m.arg2 = ro.getStatus();
				        	m.obj = ro.getMessage();
				        }
					}catch(Exception e){
						m.arg2 = -1;
						m.obj = e.getMessage();
					}finally{
						// In finally, so each started call produces exactly one Message even when
						// the request or parsing throws.
						handler.sendMessage(m);
					}
				}
			};
			workThread.start();
		}
	}
	/**
	 * platFormIds goes into the query as a single value, so any several ids must already be
	 * combined by the caller; for platFormIds "12" and partnerId "5" the query is
	 * "?platFormIds=12&partnerId=5&partnerKey=...".
	 */
	public void startRequest(final String platFormIds, String partnerId,
			String partnerKey) {

		if (super.startRequest(GETPRODUCTSBYIDSREQUEST)) {
			final StringBuffer parameters = new StringBuffer();
			parameters.append("?");
			parameters.append("platFormIds=");
			parameters.append(platFormIds);
			parameters.append("&");
			parameters.append("partnerId=");
			parameters.append(partnerId);
			parameters.append("&");
			parameters.append("partnerKey=");
			parameters.append(partnerKey);
			Thread workThread = new Thread(){
				public void run(){
					super.run();
					Message m = new Message();
					m.arg1 = GETPRODUCTSBYIDSREQUEST;
					try{
						HttpController hc = new HttpController(Configs
								.GetProductById()
								+ String.valueOf(parameters), context);
						InputStream iStream = hc.httpGetData();
				        String hcodeHtmlContent = HttpController.convertStreamToString(iStream);
				        ResultObject ro = new ResultObject();
				        ro = (ResultObject)ro.initWithJsonStr(hcodeHtmlContent);
				        if(ro.getStatus() == 0){
				        	try{
				        		ProductContainer productContainer = new ProductContainer();
				        		productContainer = (ProductContainer)productContainer.initWithJsonStr(ro.getData());
				        		m.arg2 = 0;
				        		m.obj = productContainer;
				        	}catch(Exception e){
								m.arg2 = -1;
								m.obj = ro.getMessage();
				        	}
				        }else{
				        	m.arg2 = ro.getStatus();
				        	m.obj = ro.getMessage();
				        }
					}catch(Exception e){
						m.arg2 = -1;
						m.obj = e.getMessage();
					}finally{
						handler.sendMessage(m);
					}
				}
			};
			workThread.start();
		}
	}
	/**
	 * Uses the same parsing as the other overloads but sends to the supplied url, so that endpoint
	 * must answer with the same envelope and data that parses as a ProductContainer; otherwise the
	 * handler receives arg2 -1.
	 */
	public void startRequest(final String postJsonData, final String url){
		
		if (super.startRequest(GETPRODUCTSBYIDSREQUEST)) {
			Thread workThread = new Thread(){
				public void run(){
					super.run();
					Message m = new Message();
					m.arg1 = GETPRODUCTSBYIDSREQUEST;
					try{
						HttpController hc = new HttpController(url, postJsonData, context);
			            String hcodeHtmlContent = hc.httpSendDataBody();
				        ResultObject ro = new ResultObject();
				        ro = (ResultObject)ro.initWithJsonStr(hcodeHtmlContent);
				        if(ro.getStatus() == 0){
				        	try{
				        		ProductContainer productContainer = new ProductContainer();
				        		productContainer = (ProductContainer)productContainer.initWithJsonStr(ro.getData());
				        		m.arg2 = 0;
				        		m.obj = productContainer;
				        	}catch(Exception e){
				        		m.arg2 = -1;
				        		m.obj = ro.getMessage();
				        	}
				        }else{
				        	m.arg2 = ro.getStatus();
				        	m.obj = ro.getMessage();
				        }
					}catch(Exception e){
						m.arg2 = -1;
						m.obj = e.getMessage();
					}finally{
						handler.sendMessage(m);
					}
				}
			};
			workThread.start();
		}
	}
}
