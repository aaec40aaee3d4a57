/*
 * Sends a paged score-shop product query on a background thread and reports the outcome to the
 * caller's Handler as one Message. Each request method first asks the base class to start the
 * request id and builds the query string on the calling thread. The worker thread then fetches
 * over HTTP, reads the ResultObject envelope and parses its data field into a typed result.
 * startRequest and startRequestNew differ only in endpoint and result type, and both tag the
 * Message with the same arg1, so a receiver tells them apart by the type of obj.
 */
package com.calvevan.supermarket.myinfo.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.global.webservice.BaseWebService;
import com.calvevan.supermarket.myinfo.DataObject.ScoreProductListTotal;
import com.calvevan.supermarket.scoreshop.DataObject.ScoreProductResults;

import java.io.InputStream;

public class GetScoreProductList extends BaseWebService{
	/**
	 * Request id copied into arg1 of every Message this class sends, so that one Handler serving
	 * several services can route the replies.
	 */
	public static final int GETSCOREPRODUCTLISTREQUEST = 10066311;
	
	/**
	 * Kept alongside the copies passed to the base constructor; the worker threads below read
	 * these two fields, not the base class's.
	 */
	private Handler handler = null;
	private Context context = null;
	
	public GetScoreProductList(Handler handler, Context context) {
		super(handler, context);
		this.handler = handler;
		this.context = context;
	}
	
	/**
	 * curPage and fetchNum go into pageCondition.curPage and pageCondition.fetchNum unchanged.
	 * When the base startRequest returns false, the method returns and the handler receives
	 * nothing.
	 */
	public void startRequest(String partnerKey, String partnerId, String from, String deviceId, String platform, 
							 String userToken, String userId, String curPage, String fetchNum) {
		if (!super.startRequest(GETSCOREPRODUCTLISTREQUEST))
			return;
		
		// Built before the thread starts and declared final so the anonymous Thread can capture
		// it. The finished text has the form "?checkStr=...&loginUserId=...&...&isMember=...",
		// with isMember read from the global user info at call time on the calling thread.
		final StringBuffer parameters = new StringBuffer();
		parameters.append("?");
		parameters.append("checkStr=");
		parameters.append(userToken);
		parameters.append("&");
		parameters.append("loginUserId=");
		parameters.append(userId);
		parameters.append("&");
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
		parameters.append("pageCondition.curPage=");
		parameters.append(curPage);
		parameters.append("&");
		parameters.append("pageCondition.fetchNum=");
		parameters.append(fetchNum);
		parameters.append("&");
		parameters.append("isMember=");
		parameters.append(Vars.global_UserInfoObj.getIsMember());
		
		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				
				InputStream iStream = null;
				String hcodeHtmlContent = null;
				ResultObject resultObject = null;
				
				// arg2 ends as 0 on success, as the server's status when the envelope status is
				// non-zero, or as -1 when any step throws. obj then holds the parsed result or a
				// message string, which may be null when an exception carries no message.
				Message m = new Message();
				m.arg1 = GETSCOREPRODUCTLISTREQUEST;
				try {
					// The full URL is the endpoint string with the query appended verbatim, and
					// the whole response body is read into a string before any JSON parsing.
					HttpController hcontroller = new HttpController(Configs.GetScoreShopUrl() + String.valueOf(parameters), context);
					iStream = hcontroller.httpGetData();
					hcodeHtmlContent = HttpController.convertStreamToString(iStream);
					
					resultObject = new ResultObject();
					resultObject = (ResultObject)resultObject.initWithJsonStr(hcodeHtmlContent);
					// Status 0 marks success; only then is the data field parsed as a
					// ScoreProductListTotal.
					if (resultObject.getStatus() == 0) {
						try {
							ScoreProductListTotal scoreProductListTotal = new ScoreProductListTotal();
							// If this parse throws, the message goes out with arg2 -1.
							scoreProductListTotal = (ScoreProductListTotal)scoreProductListTotal.initWithJsonStr(resultObject.getData());
							m.arg2 = 0;
							m.obj = scoreProductListTotal;
						}
						catch (Exception ex) {
							m.arg2 = -1;
							m.obj = ex.getMessage();
						}
					}
					else {
						m.arg2 = resultObject.getStatus();
						m.obj = resultObject.getMessage();
					}
				}
				catch (Exception ex) {
					m.arg2 = -1;
					m.obj = ex.getMessage();
				}
				finally {
					// Running in finally means exactly one Message is sent per started thread,
					// whichever branch or exception set arg2.
					GetScoreProductList.this.handler.sendMessage(m);
				}
			}
		};
		thread.start();
	}
	
	
	/**
	* @Title: startRequestNew 
	* @Description: 获取积分数据
	 */
	public void startRequestNew(String partnerKey, String partnerId, String from, String deviceId, String platform, 
			 String userToken, String userId, String curPage, String fetchNum) {
			if (!super.startRequest(GETSCOREPRODUCTLISTREQUEST))
				return;
			
			// final for capture by the anonymous Thread; the membership flag is fixed here, before
			// run() starts.
			final StringBuffer parameters = new StringBuffer();
			parameters.append("?");
			parameters.append("checkStr=");
			parameters.append(userToken);
			parameters.append("&");
			parameters.append("loginUserId=");
			parameters.append(userId);
			parameters.append("&");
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
			parameters.append("pageCondition.curPage=");
			parameters.append(curPage);
			parameters.append("&");
			parameters.append("pageCondition.fetchNum=");
			parameters.append(fetchNum);
			parameters.append("&");
			parameters.append("isMember=");
			parameters.append(Vars.global_UserInfoObj.getIsMember());
			
			Thread thread = new Thread() {
				@Override
				public void run() {
					super.run();
					
					Message m = new Message();
					m.arg1 = GETSCOREPRODUCTLISTREQUEST;
					try {
						HttpController hcontroller = new HttpController(Configs.GetScoreShopUrlNew() + String.valueOf(parameters), context);
						InputStream iStream = hcontroller.httpGetData();
						String hcodeHtmlContent = HttpController.convertStreamToString(iStream);
						
						ResultObject resultObject = new ResultObject();
						resultObject = (ResultObject)resultObject.initWithJsonStr(hcodeHtmlContent);
						
						if (resultObject.getStatus() == 0) {
							try {
								ScoreProductResults	 scoreProductListTotal = new ScoreProductResults();
								scoreProductListTotal = (ScoreProductResults)scoreProductListTotal.initWithJsonStr(resultObject.getData());
								m.arg2 = 0;
								m.obj = scoreProductListTotal;
							}
							catch (Exception e) {
								// Parse failures are logged and reported with arg2 -1.
								Log.v("JSON PASE",e.toString());
								m.arg2 = -1;
								m.obj = e.getMessage();
							}
						} else {
							m.arg2 = resultObject.getStatus();
							m.obj = resultObject.getMessage();
						}
					}
					catch (Exception ex) {
						m.arg2 = -1;
						m.obj = ex.getMessage();
					}
					finally {
						// As in startRequest, the send sits in finally, so the handler always
						// hears back once the thread runs.
						GetScoreProductList.this.handler.sendMessage(m);
					}
				}
			};
			thread.start();
	}
}
