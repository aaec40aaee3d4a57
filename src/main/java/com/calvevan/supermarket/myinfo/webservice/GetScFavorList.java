/*
 * Fetches a page of a member's favorites for one merchant. Query parameters, including the session
 * token and paging values, are built on the calling thread. A worker thread then requests
 * RequestScProductFavorListUrl(), rewrites escaped quotes in the reply, and parses it into a
 * ResultObject and then a ScoreProductListTotal. The outcome reaches the Handler as one Message
 * with GETSCFAVORLISTREQUEST in arg1.
 */
package com.calvevan.supermarket.myinfo.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.global.webservice.BaseWebService;
import com.calvevan.supermarket.myinfo.DataObject.ScoreProductListTotal;

import java.io.InputStream;

/**
 * 【MW】查询 会员某种商户 收藏列表
 */
public class GetScFavorList extends BaseWebService {
	
	public static final int GETSCFAVORLISTREQUEST = 1640856;
	
	public GetScFavorList(Handler handler, Context context) {
		super(handler, context);
	}
	public void startRequest(String partnerKey, String partnerId,String from, 
			String deviceId, String platform,String userToken,String userId,String curPage,String fetchNum) {

		// Nothing is built or sent unless super.startRequest accepts this request code.
		if (super.startRequest(GETSCFAVORLISTREQUEST)) {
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
			// Vars.global_UserInfoObj must be set before calling; this read happens before the
			// thread starts, so a failure here throws to the caller instead of producing a
			// Message.
			parameters.append(Vars.global_UserInfoObj.getIsMember());
			Thread workThread = new Thread(){
				public void run(){
					super.run();
					Message m = new Message();
					m.arg1 = GETSCFAVORLISTREQUEST;
					try{
						HttpController hc = new HttpController(Configs
								.RequestScProductFavorListUrl()
								+ String.valueOf(parameters), context);
						InputStream iStream = hc.httpGetData();
				        
				        // turn double-escaped quotes into single quotes
				        String hcodeHtmlContent = HttpController.convertStreamToString(iStream).replace("\\\\\"", "'");
				        ResultObject ro = new ResultObject();
				        ro = (ResultObject)ro.initWithJsonStr(hcodeHtmlContent);
				        // Reply codes are arg2 0 with the list on success, the server's status and
				        // message when that status is nonzero, and -1 with the exception text when
				        // anything throws.
				        if(ro.getStatus() == 0){
				        	try{
					        	ScoreProductListTotal scoreProductListTotal = new ScoreProductListTotal();
					        	scoreProductListTotal = (ScoreProductListTotal)scoreProductListTotal.initWithJsonStr(ro.getData());
					        	m.arg2 = 0;
					        	m.obj = scoreProductListTotal;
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
						// In finally, so the handler hears back once even when the request or
						// parsing fails.
						handler.sendMessage(m);
					}
				}
			};
			workThread.start();
		}
	}
}
