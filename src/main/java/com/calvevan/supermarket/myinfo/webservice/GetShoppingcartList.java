/*
 * Retrieves the user's favourites list page by page on a background thread and hands the outcome
 * to a Handler as a single Message. The arguments and the global isMember flag become a query
 * string before the thread starts. The worker downloads the body, rewrites one escape sequence,
 * parses the ResultObject envelope and, on status 0, parses its data field.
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
import com.calvevan.supermarket.myinfo.DataObject.ProductFavorContainer;

import java.io.InputStream;

/**
 * Requests Configs.GetFavorListUrl with paging. Posts a ProductFavorContainer, or a status and
 * message, to the handler under GETSHOPPINGCARTLISTREQUEST.
 */
public class GetShoppingcartList extends BaseWebService {
	/**
	 * Stored in arg1 of each reply so the receiving Handler can route it.
	 */
	public static final int GETSHOPPINGCARTLISTREQUEST = 10065817;

	public GetShoppingcartList(Handler handler, Context context) {
		super(handler, context);
	}
	
	/**
	 * Returns without starting a thread, and so without sending any reply, when the base
	 * startRequest refuses the id.
	 */
	public void startRequest(String partnerKey, String partnerId, String from, String deviceId, String platform, 
							 String userToken, String userId, String curPage, String fetchNum) {
		if (!super.startRequest(GETSHOPPINGCARTLISTREQUEST))
			return;
		
		// final for capture by the anonymous Thread. The text is fixed before run() starts, so
		// later changes to the global user info do not affect this request.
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

		Thread workThread = new Thread() {
				@Override
				public void run() {
					super.run();

					InputStream iStream = null;
					String hcodeHtmlContent = null;
					ResultObject resultObject = null;

					// arg2 ends as 0, the server status, or -1 if anything throws. obj holds the
					// container or the message text.
					Message m = new Message();
					m.arg1 = GETSHOPPINGCARTLISTREQUEST;
					try {
						HttpController hcontroller = new HttpController(Configs.GetFavorListUrl() + String.valueOf(parameters), GetShoppingcartList.this.context);
						iStream = hcontroller.httpGetData();
						hcodeHtmlContent = HttpController.convertStreamToString(iStream);
						
						// The literal "\\\\\"" is backslash, backslash, double quote. Each such
						// run becomes a single quote before parsing, so body text a\\"b reaches
						// the JSON parser as a'b.
						hcodeHtmlContent = hcodeHtmlContent.replace("\\\\\"", "'");
						
						resultObject = new ResultObject();
						resultObject = (ResultObject)resultObject.initWithJsonStr(hcodeHtmlContent);
						// A non-zero status skips parsing and forwards the server's status and
						// message unchanged.
						if (resultObject.getStatus() == 0) {
							try {
								ProductFavorContainer productFavorContainer = new ProductFavorContainer();
								// If this throws, arg2 is set to -1 and obj carries the exception message.
								productFavorContainer = (ProductFavorContainer)productFavorContainer.initWithJsonStr(resultObject.getData());
								m.arg2 = 0;
								m.obj = productFavorContainer;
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
						// Sent from finally, so one Message arrives per started thread whatever
						// failed.
						GetShoppingcartList.this.handler.sendMessage(m);
					}
				}
			};
			workThread.start();
	}
}
