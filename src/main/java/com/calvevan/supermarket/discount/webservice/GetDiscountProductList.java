/*
 * Fetches one page of discounted products in a partner category and delivers it to the caller's
 * Handler as a DiscountInfoDisplayPageContainer. startRequest gets permission from the base class,
 * then builds a query from the partner, device and platform arguments, the logged-in user's token,
 * id and member flag, the requested page and the category id. A new thread requests
 * Configs.GetDiscountProductListUrl() with that query. It parses the ResultObject envelope and
 * then its data into the container. The single Message it posts has GETDISCOUNTPRODUCTREQUEST in
 * arg1, and arg2 is 0 with the page, the server's status with its message, or -1 with an exception
 * message.
 */
package com.calvevan.supermarket.discount.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.discount.dataobject.DiscountInfoDisplayPageContainer;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.global.webservice.BaseWebService;

import java.io.InputStream;

public class GetDiscountProductList extends BaseWebService {

	/**
	 * Tags the reply Message in arg1 so this page result can be told apart from other replies on
	 * the same Handler.
	 */
	public static final int GETDISCOUNTPRODUCTREQUEST = 10037649;
	
	public GetDiscountProductList(Handler handler, Context context) {
		super(handler, context);
	}

	public void startRequest(final String partnerKey, final String partnerId, final String from, final String deviceId, final String platform, final String curPage, final String partnerCategoryId)
	{
		// Returning here skips the whole request, so the caller's Handler receives nothing for
		// this call.
		if(!super.startRequest(GETDISCOUNTPRODUCTREQUEST))
		{
			return ;
		}
		
		final StringBuffer parameters = new StringBuffer();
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
		// The user values come from the shared Vars.global_UserInfoObj and are fixed into the
		// query before the thread runs.
		parameters.append(Vars.global_UserInfoObj.getToken());
		parameters.append("&");
		parameters.append("loginUserId=");
		parameters.append(Vars.global_UserInfoObj.getPlatFormId());
		parameters.append("&");
		parameters.append("isMember=");
		parameters.append(Vars.global_UserInfoObj.getIsMember());
		parameters.append("&");
		// The page number goes under the key condition.curPage as the given string; for example
		// curPage "2" and category "5" end the query with
		// &condition.curPage=2&partnerCategoryId=5.
		parameters.append("condition.curPage=");
		parameters.append(curPage);
		parameters.append("&");
		parameters.append("partnerCategoryId=");
		parameters.append(partnerCategoryId);
		
		Thread thread = new Thread(){
			@Override
			public void run(){
				super.run();
				
				Message m = new Message();
				m.arg1 = GETDISCOUNTPRODUCTREQUEST;
			
				try {
					// The query starts with "?" and is appended straight onto the configured list
					// URL.
					HttpController hc = new HttpController(Configs.GetDiscountProductListUrl()+String.valueOf(parameters), context);
					InputStream iStream = hc.httpGetData();
					String hcodeHtmlContent = HttpController.convertStreamToString(iStream);
					ResultObject parser = new ResultObject();
					ResultObject resultObject = (ResultObject) parser.initWithJsonStr(hcodeHtmlContent);
					// Only status 0 leads to parsing the page; any other value is reported as is,
					// together with the server's message.
					if(resultObject.getStatus() == 0)
					{
						try {
							DiscountInfoDisplayPageContainer discountInfoDisplayPageContainer = new DiscountInfoDisplayPageContainer();
							// The cast relies on initWithJsonStr returning a
							// DiscountInfoDisplayPageContainer; if that parse fails, a status-0
							// reply is reported as -1.
							discountInfoDisplayPageContainer = (DiscountInfoDisplayPageContainer)discountInfoDisplayPageContainer.initWithJsonStr(resultObject.getData());
							
							m.arg2 = 0;
							m.obj  = discountInfoDisplayPageContainer;
							
						} catch (Exception ex) {
							m.arg2 = -1;
							m.obj  = ex.getMessage();
						}
					}
					else
					{
						m.arg2 = resultObject.getStatus();
						m.obj  = resultObject.getMessage();
					}
				} catch (Exception ex) {
					// -1 covers every exception from the connection, the stream conversion or the
					// envelope parse, with the exception message in obj.
					m.arg2 = -1;
					m.obj  = ex.getMessage();
				}finally
				{
					// The finally block posts the Message on every path, once per started thread.
					handler.sendMessage(m);
				}
			}
		};
		thread.start();
	}
	
}
