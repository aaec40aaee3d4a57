/*
 * Adds a product to the user's favourites through a web request and reports the outcome to the
 * caller's Handler. startRequest first asks the base class whether the request may start. If it
 * may, startRequest builds a query string from its arguments plus the logged-in user's token, id
 * and member flag on the calling thread, then starts a background thread that fetches
 * Configs.AddProductToFavorUrl() with that query and parses the reply into a ResultObject. The
 * thread posts one Message: arg1 is ADDPRODUCTTOFAVORREQUEST, and arg2 is 0 with the data string
 * in obj, the server's nonzero status with its message, or -1 with an exception message.
 */
package com.calvevan.supermarket.discount.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.global.webservice.BaseWebService;

import java.io.InputStream;

public class AddProductToFavor extends BaseWebService {

	public AddProductToFavor(Handler handler, Context context) {
		super(handler, context);
	}

	/**
	 * Placed in arg1 of the result Message so a Handler shared by several requests can tell which
	 * reply this is.
	 */
	public static final int ADDPRODUCTTOFAVORREQUEST = 10049943; 
	
	public void startRequest(final String partnerKey, final String partnerId, final String from, final String deviceId, final String platform, final String productId)
	{
		// If the base class refuses, the method returns before building parameters or starting a
		// thread, so no Message reaches the Handler for this call.
		if(!super.startRequest(ADDPRODUCTTOFAVORREQUEST))
		{
			return ;
		}
		
		// The query is built before the thread starts and captured as a final buffer, so the
		// shared user fields below are read once, on the calling thread.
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
		// checkStr, loginUserId and isMember come from the shared Vars.global_UserInfoObj, not
		// from the arguments, so a user must be set there before this is called.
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
		
		Thread thread = new Thread(){
			@Override
			public void run(){
				super.run();
				
				Message m = new Message();
				m.arg1 = ADDPRODUCTTOFAVORREQUEST;
				try {
					HttpController hc = new HttpController(Configs.AddProductToFavorUrl()+String.valueOf(parameters), context);
					InputStream iStream = hc.httpGetData();
					String hcodeHtmlContent = HttpController.convertStreamToString(iStream);
					ResultObject parser = new ResultObject();
					ResultObject resultObject = (ResultObject) parser.initWithJsonStr(hcodeHtmlContent);
					// Only status 0 counts as success; the reply's data is passed on as a plain
					// string without further parsing.
					if(resultObject.getStatus() == 0)
					{
						try {
							String string = new String();
							string = resultObject.getData();
							m.arg2 = 0;
							m.obj  = string;
							
						} catch (Exception ex) {
							m.arg2 = -1;
							m.obj  = ex.getMessage();
						}
					}
					else
					{
						// A nonzero server status is passed through unchanged in arg2, so the
						// Handler sees the server's own code rather than -1.
						m.arg2 = resultObject.getStatus();
						m.obj  = resultObject.getMessage();
					}
				} catch (Exception ex) {
					// -1 marks a local failure such as a network, read or JSON error; getMessage()
					// may be null, so obj may be null here.
					m.arg2 = -1;
					m.obj  = ex.getMessage();
				}finally
				{
					// Sending from finally gives the Handler exactly one Message for each started
					// thread, on success and on every failure path.
					handler.sendMessage(m);
				}
			}
		};
		thread.start();
	}
}
