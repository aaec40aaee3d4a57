/*
 * Fetches a member's favorited points-exchange products on a background thread and reports the
 * outcome to the caller's Handler as one Message. Each entry point builds a query string on the
 * calling thread. A worker thread then performs the request, parses the reply envelope into a
 * ResultObject, and on status 0 parses the nested data into a typed result. startRequest and
 * startRequestNew differ in URL, in whether escaped quotes are rewritten, and in result type. Both
 * tag replies with the same arg1, so the handler can only tell them apart by the type of obj.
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
import com.calvevan.supermarket.myinfo.DataObject.JfProductTotal;
import com.calvevan.supermarket.scoreshop.DataObject.ScoreProductFavorResults;

import java.io.InputStream;

/**
 * 【MW积分】查询 会员某种商户 积分兑换商品收藏列表
 */
public class GetJfFavorList extends BaseWebService {

	/**
	 * Value placed in Message.arg1 of every reply and passed to super.startRequest, which must
	 * return true for any work to start.
	 */
	public static final int GETJFFAVORLISTREQUEST = 10062232;
	
	public GetJfFavorList(Handler handler, Context context) {
		super(handler, context);
	}

	/**
	 * Parameters are joined in a fixed order and appended to RequestJfProductFavorListUrl(); for
	 * example curPage "2" and fetchNum "10" give
	 * "...&pageCondition.curPage=2&pageCondition.fetchNum=10&isMember=...".
	 */
	public void startRequest(String partnerKey, String partnerId,
			String from, String deviceId, String platform,String userToken,String userId,String curPage,String fetchNum) {

		if (super.startRequest(GETJFFAVORLISTREQUEST)) {
			StringBuffer parameters = new StringBuffer();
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
			// Read on the calling thread before the worker starts, so Vars.global_UserInfoObj must
			// already be set; if this read throws, the exception escapes the method and no Message
			// is sent.
			parameters.append(Vars.global_UserInfoObj.getIsMember());
			Thread workThread = new Thread(){
				public void run(){
					super.run();
					Message m = new Message();
					m.arg1 = GETJFFAVORLISTREQUEST;
					try{
						HttpController hc = new HttpController(Configs
								.RequestJfProductFavorListUrl()
								+ String.valueOf(parameters), context);
						InputStream iStream = hc.httpGetData();
				        
				        // turn double-escaped quotes into single quotes
				        String hcodeHtmlContent = HttpController.convertStreamToString(iStream).replace("\\\\\"", "'");
				        ResultObject ro = new ResultObject();
				        ro = (ResultObject)ro.initWithJsonStr(hcodeHtmlContent);
				        // Status 0 is the only success path and yields arg2 0 with the parsed
				        // JfProductTotal; a nonzero status is copied into arg2 with the server's
				        // message as obj.
				        if(ro.getStatus() == 0){
				        	try{
					        	JfProductTotal jfProductTotal = new JfProductTotal();
					        	jfProductTotal = (JfProductTotal)jfProductTotal.initWithJsonStr(ro.getData());
					        	m.arg2 = 0;
					        	m.obj = jfProductTotal;
				        	}catch(Exception e){
				        		m.arg2 = -1;
				        		m.obj = e.getMessage();
				        	}
				        }else{
				        	m.arg2 = ro.getStatus();
				        	m.obj = ro.getMessage();
				        }
					}catch(Exception e){
						m.arg2 = -1;
						m.obj = e.getMessage();
					}finally{
						// Sent in finally so exactly one Message reaches the handler per started
						// request, whatever fails once the thread is running; the Handler delivers
						// it on its Looper's thread.
						handler.sendMessage(m);
					}
				}
			};
			workThread.start();
		}
	}
	
	/**
	 * Same query and flow as startRequest, but it targets RequestJfProductFavorListUrlNew(), skips
	 * the quote rewriting and parses the data as ScoreProductFavorResults.
	 */
	public void startRequestNew(String partnerKey, String partnerId,
			String from, String deviceId, String platform,String userToken,String userId,String curPage,String fetchNum) {

		if (super.startRequest(GETJFFAVORLISTREQUEST)) {
			StringBuffer parameters = new StringBuffer();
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
			Thread workThread = new Thread(){
				public void run(){
					super.run();
					Message m = new Message();
					m.arg1 = GETJFFAVORLISTREQUEST;
					try{
						HttpController hc = new HttpController(Configs
								.RequestJfProductFavorListUrlNew()
								+ String.valueOf(parameters), context);
						InputStream iStream = hc.httpGetData();
				        
				        String hcodeHtmlContent = HttpController.convertStreamToString(iStream);
				        ResultObject ro = new ResultObject();
				        ro = (ResultObject)ro.initWithJsonStr(hcodeHtmlContent);
				        if(ro.getStatus() == 0){
				        	try{
				        		ScoreProductFavorResults scoreProductFavorResults = new ScoreProductFavorResults();
				        		scoreProductFavorResults = (ScoreProductFavorResults)scoreProductFavorResults.initWithJsonStr(ro.getData());
					        	m.arg2 = 0;
					        	m.obj = scoreProductFavorResults;
				        	}catch(Exception e){
				        		// Only this variant logs the parse failure before reporting arg2
				        		// -1.
				        		Log.e("GetJfFavorList:", e.toString());
				        		m.arg2 = -1;
				        		m.obj = e.getMessage();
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
