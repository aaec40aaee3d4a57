/*
 * Fetches the detail of one discount entry and hands it to the caller's Handler as a
 * DiscountInfoDisplayPageContainer. startRequest first checks with the base class, then builds a
 * query from the partner, device and platform arguments, the logged-in user's token, id and member
 * flag, and the discountInfoId and partnerCategoryId of the entry. A background thread then
 * requests Configs.GetDiscountDetailUrl() with that query. It parses the ResultObject envelope,
 * then parses its data into the container. One Message goes to the Handler with
 * GETDISCOUNTDETAILREQUEST in arg1 and, in arg2, 0 on success, the server's status on a refused
 * call, or -1 on any exception.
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

public class GetDiscountDetail extends BaseWebService {

	/**
	 * Request code copied into arg1 of the reply Message so the Handler can route it.
	 */
	public static final int GETDISCOUNTDETAILREQUEST = 10037657;
	
	public GetDiscountDetail(Handler handler, Context context) {
		super(handler, context);
	}
	
	public void startRequest(final String partnerKey, final String partnerId, final String from, final String deviceId, final String platform, final String discountInfoId, final String partnerCategoryId)
	{
		// No thread and no Message when the base class does not allow this request to start.
		if(!super.startRequest(GETDISCOUNTDETAILREQUEST))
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
		// The token, user id and member flag are read from Vars.global_UserInfoObj at this point,
		// before the thread starts, not when the request is sent.
		parameters.append(Vars.global_UserInfoObj.getToken());
		parameters.append("&");
		parameters.append("loginUserId=");
		parameters.append(Vars.global_UserInfoObj.getPlatFormId());
		parameters.append("&");
		parameters.append("isMember=");
		parameters.append(Vars.global_UserInfoObj.getIsMember());
		parameters.append("&");
		// The two ids that select the entry come last in the query and are appended exactly as the
		// caller passed them.
		parameters.append("discountInfoId=");
		parameters.append(discountInfoId);
		parameters.append("&");
		parameters.append("partnerCategoryId=");
		parameters.append(partnerCategoryId);
		
		Thread thread = new Thread(){
			@Override
			public void run(){

				super.run();
				
				Message m = new Message();
				m.arg1 = GETDISCOUNTDETAILREQUEST;
			
				try {
					// The URL is the configured base plus the query; the query begins with "?", so
					// it is appended directly.
					HttpController hc = new HttpController(Configs.GetDiscountDetailUrl()+String.valueOf(parameters), context);
					InputStream iStream = hc.httpGetData();
					String hcodeHtmlContent = HttpController.convertStreamToString(iStream);
					ResultObject parser = new ResultObject();
					ResultObject resultObject = (ResultObject) parser.initWithJsonStr(hcodeHtmlContent);
					// Status 0 means success; otherwise arg2 and obj carry the server's status and
					// message, for example status 3 gives arg2 3.
					if(resultObject.getStatus() == 0)
					{
						try {
							DiscountInfoDisplayPageContainer discountInfoDisplayPageContainer = new DiscountInfoDisplayPageContainer();
							// Uses the same container type as the product list request; a parse or
							// cast failure here turns a status-0 reply into arg2 -1.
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

					// Network, stream and envelope-parsing errors all collapse to -1, with the
					// exception text, possibly null, as obj.
					m.arg2 = -1;
					m.obj  = ex.getMessage();
				}finally
				{
					// Always runs once the thread has started, so the Handler gets exactly one
					// reply per started request.
					handler.sendMessage(m);
				}
			}
		};
		thread.start();
	}
	
}
