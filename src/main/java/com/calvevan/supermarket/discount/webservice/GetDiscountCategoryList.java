/*
 * Fetches the discount categories for a partner and delivers them to the caller's Handler as a
 * PartnerCategoryContainer. startRequest checks with the base class, builds a query of partner,
 * device and platform fields plus the logged-in user's token, id and member flag, then runs the
 * GET on a new thread against Configs.GetDiscountCategoryList(). The reply is parsed in two
 * stages: first the ResultObject envelope, then its data string into the container. One Message
 * carries GETDISCOUNTCATEGORYREQUEST in arg1 and a status code in arg2: 0 with the container, the
 * server's status with its message, or -1 with an exception message.
 */
package com.calvevan.supermarket.discount.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.discount.dataobject.PartnerCategoryContainer;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.global.webservice.BaseWebService;

import java.io.InputStream;

public class GetDiscountCategoryList extends BaseWebService {

	/**
	 * Identifies this request in arg1 of the Message posted to the Handler.
	 */
	public static final int GETDISCOUNTCATEGORYREQUEST = 10049937;
	
	public GetDiscountCategoryList(Handler handler, Context context) {
		super(handler, context);
	}

	public void startRequest(final String partnerKey, final String partnerId, final String from, final String deviceId, final String platform)
	{
		// A false result from the base class ends the call here, with no thread started and no
		// Message sent.
		if(!super.startRequest(GETDISCOUNTCATEGORYREQUEST))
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
		parameters.append(Vars.global_UserInfoObj.getToken());
		parameters.append("&");
		parameters.append("loginUserId=");
		parameters.append(Vars.global_UserInfoObj.getPlatFormId());
		parameters.append("&");
		parameters.append("isMember=");
		// The query ends with isMember; unlike the other requests in this package it takes no
		// product, page or item id.
		parameters.append(Vars.global_UserInfoObj.getIsMember());
		
		Thread thread = new Thread(){
			@Override
			public void run(){
				super.run();
				Message m = new Message();
				m.arg1 = GETDISCOUNTCATEGORYREQUEST;
			
				try {
					// The query already begins with "?", so the configured URL is expected to end
					// at the path with no query of its own.
					HttpController hc = new HttpController(Configs.GetDiscountCategoryList()+String.valueOf(parameters), context);
					InputStream iStream = hc.httpGetData();
					String hcodeHtmlContent = HttpController.convertStreamToString(iStream);
					ResultObject parser = new ResultObject();
					ResultObject resultObject = (ResultObject) parser.initWithJsonStr(hcodeHtmlContent);
					if(resultObject.getStatus() == 0)
					{
						try {
							PartnerCategoryContainer partnerCategoryContainer = new PartnerCategoryContainer();
							// The data string from the envelope is parsed again into the
							// container; the cast relies on initWithJsonStr returning that type.
							partnerCategoryContainer = (PartnerCategoryContainer)partnerCategoryContainer.initWithJsonStr(resultObject.getData());
							
							m.arg2 = 0;
							m.obj  = partnerCategoryContainer;
							
						} catch (Exception ex) {
							// A failure in this inner parse still reports -1, even though the
							// server answered with status 0.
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

					// Any exception from the request, stream reading or envelope parsing lands
					// here with arg2 set to -1.
					m.arg2 = -1;
					m.obj  = ex.getMessage();
				}finally
				{
					// Posted in finally, so one Message follows every started request whichever
					// branch ran.
					handler.sendMessage(m);
				}
			}
		};
		thread.start();
	}
	
}
